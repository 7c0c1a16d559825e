/*
 * Builds one OkHttp client and one Retrofit-generated Demandware interface in the constructor,
 * then offers an asynchronous method per shop endpoint: categories, products, search, auth,
 * customers, baskets, content, stores, product lists, gift certificates and orders. Most methods
 * enqueue their call at once and hand the outcome to an ApiCallback, usually through
 * ExceptionParsingRetrofitCallbackWrapper or SetETagParseExceptionCallback; some also return the
 * enqueued Call so the caller can cancel it. The authorization string is held by the interceptor
 * that the shared client runs, not by this class. A few flows chain requests: product lists are
 * fetched in chunks of 50, registration first obtains a guest token, and getBasketOrCreate looks
 * up baskets before fetching or creating one, while getSearchSuggestions(String) alone blocks.
 */
package io.getpivot.demandware.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.github.aurae.retrofit2.LoganSquareConverterFactory;

import io.getpivot.api.ApiCallback;
import io.getpivot.api.ResponseCallback;
import io.getpivot.api.exception.HttpException;
import io.getpivot.api.exception.NullBodyException;
import io.getpivot.demandware.api.request.AuthRequest;
import io.getpivot.demandware.api.request.BasketPaymentInstrumentRequest;
import io.getpivot.demandware.api.request.CustomerPaymentInstrumentRequest;
import io.getpivot.demandware.api.request.GiftCertificateRequest;
import io.getpivot.demandware.api.request.OrderSearchRequest;
import io.getpivot.demandware.api.request.PriceAdjustmentRequest;
import io.getpivot.demandware.api.result.BasketsResult;
import io.getpivot.demandware.api.result.ContentFolderResult;
import io.getpivot.demandware.api.result.ContentResult;
import io.getpivot.demandware.api.result.ContentSearchResult;
import io.getpivot.demandware.api.result.CustomerAddressResult;
import io.getpivot.demandware.api.result.CustomerOrderResult;
import io.getpivot.demandware.api.result.CustomerPaymentInstrumentResult;
import io.getpivot.demandware.api.result.NotesResult;
import io.getpivot.demandware.api.result.OrderPaymentInstrumentRequest;
import io.getpivot.demandware.api.result.OrderSearchResult;
import io.getpivot.demandware.api.result.PaymentMethodResult;
import io.getpivot.demandware.api.result.ProductListItemResult;
import io.getpivot.demandware.api.result.ProductListResult;
import io.getpivot.demandware.api.result.ProductResult;
import io.getpivot.demandware.api.result.ProductSearchResult;
import io.getpivot.demandware.api.result.PromotionResult;
import io.getpivot.demandware.api.result.ShippingMethodResult;
import io.getpivot.demandware.api.result.StoreResult;
import io.getpivot.demandware.api.result.SuggestionResult;
import io.getpivot.demandware.exception.DemandwareException;
import io.getpivot.demandware.exception.NoApiKeyException;
import io.getpivot.demandware.model.Basket;
import io.getpivot.demandware.model.Category;
import io.getpivot.demandware.model.Content;
import io.getpivot.demandware.model.ContentFolder;
import io.getpivot.demandware.model.CouponItem;
import io.getpivot.demandware.model.CustomObject;
import io.getpivot.demandware.model.Customer;
import io.getpivot.demandware.model.CustomerAddress;
import io.getpivot.demandware.model.CustomerInfo;
import io.getpivot.demandware.model.CustomerPaymentInstrument;
import io.getpivot.demandware.model.CustomerRegistration;
import io.getpivot.demandware.model.GiftCertificate;
import io.getpivot.demandware.model.GiftCertificateItem;
import io.getpivot.demandware.model.Note;
import io.getpivot.demandware.model.Order;
import io.getpivot.demandware.model.OrderAddress;
import io.getpivot.demandware.model.PasswordChange;
import io.getpivot.demandware.model.PasswordReset;
import io.getpivot.demandware.model.Product;
import io.getpivot.demandware.model.ProductItem;
import io.getpivot.demandware.model.ProductList;
import io.getpivot.demandware.model.ProductListItem;
import io.getpivot.demandware.model.Recommendation;
import io.getpivot.demandware.model.Shipment;
import io.getpivot.demandware.model.ShippingMethod;
import io.getpivot.demandware.model.Site;
import io.getpivot.demandware.util.DemandwareUrlBuilder;
import io.getpivot.demandware.util.ExpandBuilder;
import io.getpivot.demandware.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Base class for Demandware's APIs
 */
public class DemandwareApi {
    /**
     * The raw base URL as passed in; Retrofit is given the URL built from this, the storefront and
     * the version, not this value.
     */
    protected String mBaseUrl;
    protected String mStorefront;
    protected String mClientId;
    protected String mVersion;

    /**
     * Built once in the constructor with both interceptors and the optional authenticator; every
     * Retrofit call made through demandware runs on this client.
     */
    protected OkHttpClient mOkHttpClient;

    /**
     * Holds the authorization value read and written by getAuthorization and setAuthorization; the
     * same instance is added to the client, so there is one value per DemandwareApi.
     */
    private AuthorizationInterceptor authorizationInterceptor;
    /**
     * Receives the client id once in the constructor and is added to the client before the
     * authorization interceptor.
     */
    private ClientIdInterceptor clientIdInterceptor;

    /**
     * Retrofit-generated implementation of the Demandware interface; every request method below
     * goes through it.
     */
    private Demandware demandware;

    /**
     * Name of the category refinement; searchProducts joins it to the category id as "cgid=<id>".
     */
    public static final String PARAM_CATEGORY_ID = "cgid";

    /**
     * The builder passed in is changed here: both interceptors, and the authenticator when given,
     * are added to it before build, so a builder reused for a second instance carries these
     * additions too.
     */
    public DemandwareApi(String baseUrl, final String clientId, String storefront, String version,
                         OkHttpClient.Builder okHttpBuilder, Converter.Factory converterFactory,
                         CredentialsAuthenticator authenticator) {
        mBaseUrl = baseUrl;
        mClientId = clientId;
        mStorefront = storefront;
        mVersion = version;
        clientIdInterceptor = new ClientIdInterceptor();
        clientIdInterceptor.setClientId(mClientId);
        authorizationInterceptor = new AuthorizationInterceptor();
        // The client-id interceptor is added first, so it runs before the authorization
        // interceptor on each request.
        okHttpBuilder.addInterceptor(clientIdInterceptor);
        okHttpBuilder.addInterceptor(authorizationInterceptor);
        // A null authenticator leaves the builder's own authenticator setting as it was.
        if (authenticator != null) {
            okHttpBuilder.authenticator(authenticator);
        }
        mOkHttpClient = okHttpBuilder.build();
        // The Retrofit base URL combines base URL, storefront and version; the stored mBaseUrl
        // keeps the raw value for getBaseUrl.
        String baseUrlComputed = DemandwareUrlBuilder.buildUrl(baseUrl, storefront, version);

        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrlComputed).client(mOkHttpClient);
        // With no converter factory given, LoganSquare is used to turn JSON into the model
        // classes.
        if (converterFactory == null) {
            converterFactory = LoganSquareConverterFactory.create();
        }
        builder = builder.addConverterFactory(converterFactory);
        Retrofit retrofit = builder.build();
        // Retrofit only accepts an interface here; the generated object is kept and reused for all
        // requests.
        this.demandware = retrofit.create(Demandware.class);
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public String getStorefront() {
        return mStorefront;
    }

    public String getClientId() {
        return mClientId;
    }

    public String getVersion() {
        return mVersion;
    }

    /**
     * Reads the value stored on the interceptor installed in the client, not a copy kept by this
     * class.
     */
    public String getAuthorization() {
        return authorizationInterceptor.getAuthorization();
    }

    /**
     * Stores the value on the interceptor instance that the shared client runs, so calls made
     * after this through this instance's client see the new value.
     */
    public void setAuthorization(String auth) {
        authorizationInterceptor.setAuthorization(auth);
    }

    /*
        Retrofit Interface
     */
    public Demandware getDemandware() {
        // Exposes the generated interface for endpoints that have no wrapper method in this class.
        return this.demandware;
    }

    /**
     * Returns the same client Retrofit uses, including the interceptors added in the constructor.
     */
    public OkHttpClient getOkHttpClient() {
        return this.mOkHttpClient;
    }

    /*
        Category
     */
    public <T extends Category> Call<T> getCategory(String categoryId, final ApiCallback<T>
            callback) {
        // The double cast through raw Call lets a Call of the interface's declared type be treated
        // as Call<T>; if the server body is not a T subclass the mismatch only shows up where the
        // caller uses the result.
        Call<T> call = (Call<T>) (Call) demandware.getCategory(categoryId);
        // Success and failure are forwarded as they are, with no DemandwareException parsing,
        // unlike most other methods here.
        call.enqueue(new ResponseCallback<T>() {
            @Override
            protected void success(T result) {
                deliver((T) result);
            }

            protected void deliver(T response) {
                callback.onResponse(response);
            }

            @Override
            protected void failure(Throwable error) {
                callback.onFailure(error);
            }
        });

        // The returned Call is already enqueued; Retrofit allows a Call to run only once, so it is
        // useful to the caller for cancel, not for executing again.
        return call;
    }

    // call demandware API while split it to multiple request if needed.
    public <T extends Product, P extends ProductResult> ArrayList<Call<P>> getProductsList(List<String> ids, ExpandBuilder eb, final ApiCallback<ArrayList<T>> callback) {
        // An empty id list makes no request; the empty result is posted to the main looper so the
        // callback still arrives later, on the main thread, rather than inside this call.
        if (ids.isEmpty()) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResponse(new ArrayList<T>());
                }
            });
            // No request was made, so there is nothing to cancel and the returned list of calls is
            // empty.
            return new ArrayList<>();

        }
        // Ids are sent in chunks of at most 50, one call per chunk. All chunks share the products
        // list and the completion list, and the callback fires once: onFailure at the first failing
        // chunk, or onResponse when every chunk has succeeded.
        final ArrayList<Call<P>> calls = new ArrayList<>();
        final ArrayList<T> products = new ArrayList<>();
        int start = 0;
        // Built once and shared by every chunk, so each request carries the same expansions; a
        // null builder gives a null string.
        final String expand = expansionsOf(eb);
        final ArrayList<Integer> completed = new ArrayList<>();
        // Number of chunks, rounded up; for example 120 ids give ceil(120 / 50.0) = 3, which the
        // completion check compares against.
        final int count = (int) Math.ceil(ids.size() / 50D);
        // With 120 ids the loop requests ids 0 to 49, 50 to 99 and 100 to 119, because min caps
        // the last end at ids.size(); do-while is fine because the empty case has already
        // returned.
        do {
            // subList returns a view of ids; it is turned into a CSV string before
            // fetchProductsChunk returns, so later changes to ids do not alter the request already
            // built.
            Call<P> call = fetchProductsChunk(ids.subList(start, Math.min(start + 50, ids.size())), expand, count, completed, products, callback);
            calls.add(call);
            start += 50;
        } while (start < ids.size());
        // The caller can cancel the chunks through these calls; a cancelled chunk goes through
        // failure like any other error.
        return calls;
    }

    /**
     * Every chunk, success or failure, adds one entry to the completed list: 0 for a success and
     * 1 for a failure. The first failing chunk calls onFailure, and onResponse is called only when
     * the last chunk completes and no chunk has failed.
     */
    private <T extends Product, P extends ProductResult>Call<P> fetchProductsChunk(List<String> ids, String expand, final int count, final ArrayList<Integer> completed, final ArrayList<T> products, final ApiCallback<ArrayList<T>> callback) {
        // The chunk ids become one comma-separated value passed to the products endpoint.
        String csv = StringUtil.listToCsv(ids);
        // Each chunk's response is cast to P, the caller's ProductResult type, in the same
        // unchecked way as the other methods.
        Call<P> call = (Call<P>) (Call) demandware.getProducts(csv, expand);
        call.enqueue(new ResponseCallback<P>() {
            @Override
            protected void success(P result) {
                deliver((P) result);
            }

            protected void deliver(P response) {
                // Products are appended in the order chunks arrive, not the order of the original
                // ids, since requests run concurrently.
                synchronized (products) {
                    // A chunk whose body has no data still counts as completed, it just adds no
                    // products.
                    if (response.getData() != null) {
                        products.addAll((List<T>) response.getData());
                    }
                    // The lock on completed is taken inside the lock on products; failure only
                    // takes completed, so the two paths never wait on each other in opposite
                    // order.
                    synchronized (completed) {
                        completed.add(0);
                        // Example with count 3: the third success finds size 3 and no 1 entry and
                        // delivers; if any chunk failed earlier, the 1 entry blocks delivery even
                        // after all three finish.
                        if (completed.size() == count && !completed.contains(1)) {
                            // The shared products list itself is handed over, not a copy.
                            callback.onResponse(products);
                        }
                    }
                }
            }

            @Override
            protected void failure(Throwable error) {
                synchronized (completed) {
                    // Checked before adding, so a second or third failing chunk sees an existing 1
                    // and stays silent; the callback therefore gets at most one onFailure.
                    boolean firstFailure = !completed.contains(1);
                    completed.add(1);
                    if (firstFailure) {
                        callback.onFailure(error);
                    }
                }
            }
        });
        return call;
    }

    /*
        Product
     */
    public <T extends Product> Call<T> getProduct(String id, ExpandBuilder eb, final ApiCallback<T>
            callback) {
        // A null ExpandBuilder gives a null expand value to the interface.
        final String expand = expansionsOf(eb);
        Call<T> call = (Call<T>) (Call) demandware.getProduct(id, expand);
        call.enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
        return call;
    }

    /**
     * Returns nothing, so the caller cannot cancel this request.
     */
    public void getProductVariations(final String productId, final ApiCallback<? extends
            Product> callback) {
        Call<Product> productCall = demandware.getProductVariations(productId);
        productCall.enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * Get recommended products for productId.
     *
     * @param productId the product ID to query for recommended products
     * @param callback the callback which returns the list of recommended products, or failure
     */
    public void getRecommendedProducts(String productId,
                                       final ApiCallback<List<Recommendation>> callback) {
        // Only the recommendations of the returned product reach the callback, and failures are
        // passed on unparsed; the Call is not returned.
        demandware.getProductRecommendations(productId)
                .enqueue(new ResponseCallback<Product>() {
                    @Override
                    protected void success(Product result) {
                        deliver((Product) result);
                    }

                    protected void deliver(Product response) {
                        // The list is passed as the product holds it, which may be null if the
                        // response had none.
                        callback.onResponse(response.getRecommendations());
                    }

                    @Override
                    protected void failure(Throwable error) {
                        callback.onFailure(error);
                    }
                });
    }

    /*
        Product Search
     */
    public Call<ProductSearchResult> searchProducts(String query,
                                                    String categoryId,
                                                    ExpandBuilder eb,
                                                    Map<String, String> refinements,
                                                    final ApiCallback<ProductSearchResult> callback) {
        Call<ProductSearchResult> productSearchResultCall;
        final String expand = expansionsOf(eb);
        // The category becomes a single "cgid=<id>" string, for example "mens" gives "cgid=mens";
        // with no category the value is null.
        final String cgid = (categoryId != null) ? PARAM_CATEGORY_ID + "=" + categoryId : null;
        // A null refinement map picks the interface overload that takes no map at all.
        if (refinements == null) {
            productSearchResultCall = demandware.searchProducts(query, cgid, expand);
        } else {
            productSearchResultCall = demandware.searchProducts(query, cgid, expand, refinements);
        }
        productSearchResultCall
                .enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
        return productSearchResultCall;
    }

    /**
     * Takes a full URL, such as a paging link from an earlier search result, instead of building
     * query parameters.
     */
    public Call<ProductSearchResult> searchProductsByUrl(String url,
                                                         final ApiCallback<ProductSearchResult> callback) {
        Call<ProductSearchResult> productSearchResultCall = demandware.searchProductsByUrl(url);
        productSearchResultCall.enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
        return productSearchResultCall;
    }

    /*
        Auth
     */
    public <T extends Customer> Call<T> auth(AuthRequest request, final ApiCallback<T> callback) {
        // Sends the auth request with no Authorization value.
        return authenticate(null, request, callback);
    }

    public <T extends Customer> void auth(String username,
            String password,
            AuthRequest request,
            final ApiCallback<T> callback) {
        // Basic credentials are sent only when both username and password are present; if either
        // is null the request carries no Authorization value, as with auth(request, callback).
        String auth = null;
        if (username != null && password != null) {
            // OkHttp builds the header as "Basic " followed by the Base64 of username:password.
            auth = Credentials.basic(username, password);
        }

        // The enqueued Call returned by authenticate is discarded here, so this overload cannot be
        // cancelled.
        authenticate(auth, request, callback);
    }

    /**
     * Shared by both auth overloads; success requires a non-empty Authorization response header,
     * which is copied onto the returned customer.
     */
    private <T extends Customer> Call<T> authenticate(String authorization, AuthRequest request, final ApiCallback<T> callback) {
        Call<T> call = (Call<T>) (Call) demandware.auth(authorization, request);
        call.enqueue(new ResponseCallback<T>() {
            @Override
            public void success(T result) {
                deliver((T) result);
            }

            public void deliver(T response) {
                // attach the returned Authorization header to the customer
                String jwt = getResponse().headers().get("Authorization");
                // A successful HTTP response without the header is still reported as a failure,
                // with NoApiKeyException, so callers never get a customer lacking its token.
                if (TextUtils.isEmpty(jwt)) {
                    callback.onFailure(new NoApiKeyException());
                } else {
                    response.setCustomerAuth(jwt);
                    callback.onResponse(response);
                }
            }

            @Override
            public void failure(Throwable error) {
                // Only HTTP errors are parsed; network and conversion errors are passed on
                // unchanged.
                if (error instanceof HttpException) {
                    // parse the error from the Salesforce endpoint
                    DemandwareException exception = DemandwareException.create((HttpException) error);
                    // DemandwareException.create may return null when the error body cannot be
                    // parsed, and then the original HttpException is passed on.
                    if (exception != null) {
                        callback.onFailure(exception);
                    } else {
                        callback.onFailure(error);
                    }
                } else {
                    callback.onFailure(error);
                }
            }
        });
        return call;
    }

    public <T extends Customer> Call<T> refreshAuth(final ApiCallback<Customer> callback) {
        // Sends a "refresh" auth request with no Authorization value and goes straight to the
        // wrapper, not through authenticate, so the header check and setCustomerAuth step there
        // are not run for this call.
        Call<T> call = (Call<T>) (Call) demandware.auth(null, AuthRequest.create("refresh"));
        // The raw ApiCallback cast lets the Customer callback accept the generic T response.
        call.enqueue(new ExceptionParsingRetrofitCallbackWrapper<>((ApiCallback) callback));
        return call;
    }

    /**
     * Makes two requests in sequence: a guest auth, then the registration using the token from it;
     * a failure in either step ends the flow with onFailure.
     */
    public <T extends Customer> void registerCustomer(final CustomerRegistration registration,
            final ApiCallback<T> callback) {
        // Obtains a guest authorization first, then registers the customer with it.
        auth(null, null, AuthRequest.create("guest"), new ApiCallback<T>() {
            @Override
            public void onResponse(T response) {
                // Forwards to the outer deliver, which holds the step that starts the second
                // request.
                deliver(response);
            }

            public void deliver(T response) {
                final String jwt = response.getCustomerAuth();
                // Guards the guest token before it is sent as the registration's authorization.
                if (TextUtils.isEmpty(jwt)) {
                    callback.onFailure(new NoApiKeyException());
                } else {
                    // now register with the given credentials
                    demandware.registerCustomer(jwt, registration).enqueue((Callback<Customer>) (Callback) new ResponseCallback<T>() {
                        @Override
                        public void success(T result) {
                            // Calls the inner deliver declared just below, which shadows the outer
                            // one in this anonymous class.
                            deliver((T) result);
                        }

                        public void deliver(T response) {
                            // attach the guest authorization to the registered customer
                            response.setCustomerAuth(jwt);
                            callback.onResponse(response);
                        }

                        @Override
                        public void failure(Throwable error) {
                            if (error instanceof HttpException) {
                                // parse the error from the Salesforce endpoint
                                DemandwareException exception = DemandwareException.create((HttpException) error);
                                // Falls back to the raw HttpException when the error body does not
                                // parse into a DemandwareException.
                                callback.onFailure(exception != null ? exception : error);
                            } else {
                                callback.onFailure(error);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // Failures from the guest auth step, including a missing token, end the flow here
                // and registration is never sent.
                callback.onFailure(e);
            }
        });
    }

    /**
     * Like the second step of registerCustomer, but the caller supplies the authorization, which
     * is then attached to the returned customer.
     */
    public <T extends Customer> void registerGuest(final String authorization,
                                                   CustomerRegistration
                                                           registration, final ApiCallback<T> callback) {
        demandware.registerCustomer(authorization, registration)
                .enqueue((Callback<Customer>) (Callback) new ResponseCallback<T>() {
                    @Override
                    public void success(T result) {
                        deliver((T) result);
                    }

                    public void deliver(T response) {
                        // The given authorization string is attached as it is, whatever the server
                        // returned.
                        response.setCustomerAuth(authorization);
                        callback.onResponse(response);
                    }

                    @Override
                    public void failure(Throwable error) {
                        if (error instanceof HttpException) {
                            // parse the error from the Salesforce endpoint
                            DemandwareException exception = DemandwareException.create((HttpException) error);
                            callback.onFailure(exception != null ? exception : error);
                        } else {
                            callback.onFailure(error);
                        }
                    }
                });
    }

    /*
        Customer
     */
    public <T extends CustomerAddressResult> Call<T> getCustomerAddresses(String customerId,
                                                               ApiCallback<? extends
                                                                       CustomerAddressResult> callback) {
        // Returns the enqueued call; the raw ApiCallback cast lets the wildcard callback accept T.
        Call<T> addressesCall = (Call<T>) (Call) demandware.getCustomerAddresses(customerId);
        addressesCall.enqueue(new ExceptionParsingRetrofitCallbackWrapper<>((ApiCallback) callback));
        return addressesCall;
    }

    /**
     * Takes a full URL, such as a paging link from an earlier address result.
     */
    public void getCustomerAddressesByUrl(String url,
                                          ApiCallback<? extends CustomerAddressResult> callback) {
        demandware.getCustomerAddressesByUrl(url)
                .enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * Uses SetETagParseExceptionCallback, as do the address add and update methods, whereas
     * listing and deleting use the plain wrapper.
     */
    public void getCustomerAddress(String customerId,
                                   String addressId,
                                   final ApiCallback<CustomerAddress> callback) {
        demandware.getCustomerAddress(customerId, addressId)
                  .enqueue(new SetETagParseExceptionCallback<>(callback));
    }

    public void addCustomerAddress(String customerId, CustomerAddress address,
                                   final ApiCallback<CustomerAddress> callback) {
        demandware.addCustomerAddress(customerId, address)
                .enqueue(new SetETagParseExceptionCallback<>(callback));
    }

    /**
     * ifMatch is sent with the update; the matching value comes from an earlier read of this
     * address.
     */
    public void updateCustomerAddress(String customerId, String addressId,
                                      CustomerAddress address, String ifMatch,
                                      final ApiCallback<CustomerAddress> callback) {
        demandware.updateCustomerAddress(customerId, addressId, address, ifMatch)
                .enqueue(new SetETagParseExceptionCallback<>(callback));
    }

    /**
     * Sends a minimal address holding only the id and the preferred flag, rather than a full
     * address.
     */
    public void makeCustomerAddressDefault(String customerId, String addressId,
                                           ApiCallback<CustomerAddress> callback) {
        CustomerAddress address = CustomerAddress.create(addressId);
        address.setIsPreferred(true);
        demandware.makeCustomerAddressDefault(customerId, addressId, address)
                .enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * The callback receives Void, so only success or failure carries meaning.
     */
    public void deleteCustomerAddress(String customerId, String addressId,
                                      ApiCallback<Void> callback) {
        demandware.deleteCustomerAddress(customerId, addressId)
                .enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * The reset payload pairs the email with the fixed identification type "email".
     */
    public void resetPassword(String email,
                              ApiCallback<Void> callback) {
        PasswordReset payload = PasswordReset.create(email, "email");
        demandware.resetPassword(payload).enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * The callback receives the raw ResponseBody instead of a parsed model.
     */
    public void updatePassword(String customerId, String oldPassword, String newPassword,
                               ApiCallback<ResponseBody> callback) {
        PasswordChange payload = new PasswordChange(oldPassword, newPassword);
        demandware.updatePassword(customerId, payload)
                .enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * Returns the enqueued call so the caller can cancel it.
     */
    public <T extends Customer> Call<T> getCustomer(String customerId,
                                       ApiCallback<? extends T> callback) {
        Call<T> customerCall = (Call<T>) (Call) demandware.getCustomer(customerId);
        customerCall.enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
        return customerCall;
    }

    /**
     * Sends the given customer object as the update body for customerId.
     */
    public <T extends Customer> Call<T> updateCustomer(String customerId, Customer customer,
                                          ApiCallback<? extends T> callback) {
        Call<T> customerCall = (Call<T>) (Call) demandware.updateCustomer(customerId, customer);
        customerCall.enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
        return customerCall;
    }

    /**
     * Fetches the orders with no start or count, leaving paging to the server's defaults.
     */
    public <T extends CustomerOrderResult> Call<T> getCustomerOrders(String customerId, final ApiCallback<T> callback) {
        Call<T> ordersCall = (Call<T>) (Call) demandware.getCustomerOrders(customerId);
        ordersCall.enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
        return ordersCall;
    }

    /**
     * start and count select the page, for example start 20 and count 10 for the third page of
     * ten.
     */
    public <T extends CustomerOrderResult> Call<T> getCustomerOrders(String customerId, int start, int count,
                                                         final ApiCallback<T> callback) {
        Call<T> ordersCall = (Call<T>) (Call) demandware.getCustomerOrders(customerId, start, count);
        ordersCall.enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
        return ordersCall;
    }

    /**
     * Takes a full URL, such as a next-page link from an earlier order result.
     */
    public void getCustomerOrdersByUrl(String url, final ApiCallback<? extends
            CustomerOrderResult> callback) {
        demandware.getCustomerOrdersByUrl(url)
                .enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * Lists every basket of the customer; getBasketOrCreate builds on this call.
     */
    public <T extends BasketsResult> Call<T> getCustomerBaskets(String customerId, final ApiCallback<T> callback) {
        Call<T> customerCall = (Call<T>) (Call) demandware.getCustomerBaskets(customerId);
        customerCall.enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
        return customerCall;
    }

    public void getCustomerPaymentInstrument(String customerId, String paymentInstrumentId,
            ApiCallback<? extends CustomerPaymentInstrument> callback) {
        demandware.getCustomerPaymentInstrument(customerId, paymentInstrumentId)
                .enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * expand is a ready-made string here, not an ExpandBuilder.
     */
    public void getCustomerPaymentInstruments(String customerId, String expand,
            ApiCallback<? extends CustomerPaymentInstrumentResult> callback) {
        demandware.getCustomerPaymentInstruments(customerId, expand)
                .enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * Any CustomerPaymentInstrumentRequest subclass can be the payload, since it goes to the
     * interface unchanged.
     */
    public <T extends CustomerPaymentInstrumentRequest> void addCustomerPaymentInstrument(
            String customerId, T payload,
            ApiCallback<? extends CustomerPaymentInstrument> callback) {
        demandware.addCustomerPaymentInstrument(customerId, payload)
                .enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    public void deleteCustomerPaymentInstrument(String customerId, String paymentInstrumentId,
                                                ApiCallback<Void> callback) {
        demandware.deleteCustomerPaymentInstrument(customerId, paymentInstrumentId)
                .enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * Store's API
     */
    public void getStores(String postalCode, String countryCode, Integer count,
                          ApiCallback<? extends StoreResult> callback) {
        // Searches by postal and country code limited by count, passing null for distance.
        demandware.getStores(postalCode, countryCode, null, count)
                .enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * The same endpoint as getStores by postal code, but limited by distance, with null for count.
     */
    public void getStoresWithinDistance(String postalCode, String countryCode, Integer distance,
                                        ApiCallback<? extends StoreResult> callback) {
        demandware.getStores(postalCode, countryCode, distance, null)
                .enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * Coordinate search; count and distance may be null to leave them unset.
     */
    public void getStores(double latitude, double longitude, Integer count, Integer distance,
                          ApiCallback<? extends StoreResult> callback) {
        demandware.getStores(latitude, longitude, count, distance)
                .enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * Defaults to 25 stores and no distance limit.
     */
    public void getStores(double latitude, double longitude,
                          ApiCallback<? extends StoreResult> callback) {
        getStores(latitude, longitude, 25, null, callback);
    }

    /**
     * Single-basket reads and changes go through SetETagParseExceptionCallback.
     */
    public <T extends Basket> void getBasket(String basketId, ApiCallback<T> callback) {
        demandware.getBasket(basketId).enqueue(new SetETagParseExceptionCallback<>(callback));
    }

    /**
     * Creates a basket with no body sent from here.
     */
    public <T extends Basket> void createBasket(ApiCallback<T> callback) {
        demandware.createBasket().enqueue(new SetETagParseExceptionCallback<>(callback));
    }

    /**
     * Takes the customer's baskets first, then either fetches the first one in full or, with none,
     * creates one; any failure on either step reaches callback.onFailure.
     */
    public <T extends Basket> void getBasketOrCreate(String customerId, final ApiCallback<T> callback) {
        getCustomerBaskets(customerId, new ApiCallback<BasketsResult>() {
            @Override
            public void onResponse(BasketsResult response) {
                deliver(response);
            }

            public void deliver(BasketsResult response) {
                // A null list and an empty list are both treated as no basket.
                if (response.getBaskets() == null || response.getBaskets().isEmpty()) {
                    // The caller's callback is handed to createBasket directly, so it gets the new
                    // basket.
                    createBasket(callback);
                } else {
                    // only the customer's first basket is used
                    Basket basket = response.getBaskets().get(0);
                    // The summary from the basket list is not passed on; the basket is read again
                    // by id and the callback gets that result.
                    getBasket(basket.getBasketId(), new ApiCallback<T>() {
                        @Override
                        public void onResponse(T response) {
                            deliver(response);
                        }

                        public void deliver(T response) {
                            callback.onResponse(response);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            callback.onFailure(e);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(e);
            }
        });
    }

    /**
     * Sends the whole basket object as the update body, without an ifMatch value.
     */
    public <T extends Basket> void updateBasket(String basketId, Basket basket, ApiCallback<T> callback) {
        demandware.updateBasket(basketId, basket)
                .enqueue(new SetETagParseExceptionCallback<>(callback));
    }

    /**
     * Deletion takes ifMatch but uses the plain wrapper, since there is no basket left in the
     * response.
     */
    public void deleteBasket(String basketId, String ifMatch,
                             ApiCallback<Void> callback) {
        demandware.deleteBasket(basketId, ifMatch)
                .enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * All items are added in one request for the basket id.
     */
    public <T extends Basket> void addItemsToBasket(String cartId, List<ProductItem> items, String ifMatch, ApiCallback<T> callback) {
        demandware.addItemToBasket(cartId, items, ifMatch)
                .enqueue(new SetETagParseExceptionCallback<>(callback));
    }

    /**
     * Returns the enqueued call so a pending quantity change can be cancelled.
     */
    public <T extends Basket> Call<T> updateItemInBasket(String cartId, String itemId, ProductItem item, String ifMatch, ApiCallback<T> callback) {
        Call<T> updateItemCall = (Call<T>) (Call) demandware.updateItemInBasket(cartId, itemId, item, ifMatch);
        updateItemCall.enqueue(new SetETagParseExceptionCallback<>(callback));
        return updateItemCall;

    }

    /**
     * Returns the enqueued call so a pending removal can be cancelled.
     */
    public <T extends Basket> Call<T> removeItemFromBasket(String basketId, String productItemId, String ifMatch, ApiCallback<T> callback) {
        Call<T> deleteItemCall = (Call<T>) (Call) demandware.removeItemFromBasket(basketId, productItemId, ifMatch);
        deleteItemCall.enqueue(new SetETagParseExceptionCallback<>(callback));
        return deleteItemCall;
    }

    /**
     * Adds one coupon item; ifMatch comes from the caller's latest basket.
     */
    public <T extends Basket> void addCouponToBasket(String basketId, CouponItem couponItem, String ifMatch, ApiCallback<T> callback) {
        demandware.addCouponToBasket(basketId, couponItem, ifMatch).enqueue(new SetETagParseExceptionCallback<>(callback));
    }

    /**
     * Removes the coupon by its coupon item id, not by coupon code.
     */
    public <T extends Basket> void removeCouponFromBasket(String basketId, String couponItemId, String ifMatch, ApiCallback<T> callback) {
        demandware.removeCouponFromBasket(basketId, couponItemId, ifMatch)
                .enqueue(new SetETagParseExceptionCallback<>(callback));
    }

    /**
     * Sets the customer info on the basket, using ifMatch like the other basket changes.
     */
    public <T extends Basket> void updateBasketCustomerInformation(String basketId, CustomerInfo customerInfo, String ifMatch,
                                                        ApiCallback<T> callback) {
        demandware.updateBasketCustomerInformation(basketId, customerInfo, ifMatch)
                .enqueue(new SetETagParseExceptionCallback<>(callback));
    }

    /**
     * Adds one gift certificate item to the basket.
     */
    public <T extends Basket> void addGiftCertificateToBasket(String basketId, GiftCertificateItem gcItem,
                                                   String ifMatch, ApiCallback<T> callback) {
        demandware.addGiftCertificateToBasket(basketId, gcItem, ifMatch)
                .enqueue(new SetETagParseExceptionCallback<>(callback));
    }

    /**
     * Sets the billing address; shipping addresses are set per shipment below.
     */
    public <T extends Basket> void setBasketBillingAddress(String basketId, OrderAddress billingAddress,
                                                      String ifMatch, ApiCallback<T> callback) {
        demandware.setBasketBillingAddress(basketId, billingAddress, ifMatch)
                .enqueue(new SetETagParseExceptionCallback<>(callback));
    }

    /**
     * Notes use the plain wrapper, and neither notes method takes ifMatch.
     */
    public <T extends NotesResult> void getBasketNotes(String basketId, ApiCallback<T> callback) {
        demandware.getBasketNotes(basketId)
                .enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    public <T extends NotesResult> void addBasketNote(String basketId, Note note, ApiCallback<T> callback) {
        demandware.addBasketNote(basketId, note)
                .enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * Any BasketPaymentInstrumentRequest subclass can be sent as the payload.
     */
    public <T extends BasketPaymentInstrumentRequest> void addBasketPaymentInstrument(String basketId,
                                                                 T payload,
                                                                 String ifMatch,
                                                                 ApiCallback<? extends Basket> callback) {
        demandware.addBasketPaymentInstrument(basketId, payload, ifMatch)
                .enqueue(new SetETagParseExceptionCallback<>(callback));
    }

    /**
     * Replaces the given payment instrument on the basket with the new payload.
     */
    public <T extends BasketPaymentInstrumentRequest> void updateBasketPaymentInstrument(String basketId,
                                                                  String paymentInstrumentId,
                                                                  T instrument,
                                                                  String ifMatch,
                                                                  ApiCallback<? extends Basket> callback) {
        demandware.updateBasketPaymentInstrument(basketId, paymentInstrumentId, instrument, ifMatch)
                .enqueue(new SetETagParseExceptionCallback<>(callback));
    }

    /**
     * Removes the payment instrument by id; the callback gets the updated basket.
     */
    public <T extends Basket> void removeBasketPaymentInstrument(String basketId,
                                                       String paymentInstrumentId,
                                                       String ifMatch,
                                                       ApiCallback<T> callback) {
        demandware.removeBasketPaymentInstrument(basketId, paymentInstrumentId, ifMatch)
                .enqueue(new SetETagParseExceptionCallback<>(callback));
    }

    /**
     * Lists the payment methods the server offers for this basket.
     */
    public void getBasketPaymentMethods(String basketId,
                                        ApiCallback<? extends PaymentMethodResult> callback) {
        demandware.getBasketPaymentMethods(basketId)
                .enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * Adds a price adjustment described by the request, with ifMatch.
     */
    public <T extends Basket> void addBasketPriceAdjustment(String basketId,
                                                  PriceAdjustmentRequest request,
                                                  String ifMatch,
                                                  ApiCallback<T> callback) {
        demandware.addBasketPriceAdjustment(basketId, request, ifMatch)
                .enqueue(new SetETagParseExceptionCallback<>(callback));
    }

    /**
     * Removes a price adjustment by its id.
     */
    public <T extends Basket> void removeBasketPriceAdjustment(String basketId,
                                                     String priceAdjId,
                                                     String ifMatch,
                                                     ApiCallback<T> callback) {
        demandware.removeBasketPriceAdjustment(basketId, priceAdjId, ifMatch)
                .enqueue(new SetETagParseExceptionCallback<>(callback));
    }

    /**
     * Creates a new shipment on the basket from the payload.
     */
    public <T extends Basket> void createBasketShipment(String basketId,
                                             Shipment payload,
                                             String ifMatch,
                                             ApiCallback<T> callback) {
        demandware.createBasketShipment(basketId, payload, ifMatch)
                .enqueue(new SetETagParseExceptionCallback<>(callback));
    }

    /**
     * Updates the shipment identified by shipmentId with the payload.
     */
    public <T extends Basket> void updateBasketShipment(String basketId,
                                             String shipmentId,
                                             Shipment payload,
                                             String ifMatch,
                                             ApiCallback<T> callback) {
        demandware.updateBasketShipment(basketId, shipmentId, payload, ifMatch)
                .enqueue(new SetETagParseExceptionCallback<>(callback));
    }

    /**
     * Sets the shipping address of one shipment within the basket.
     */
    public <T extends Basket> void setBasketShipmentShippingAddress(String basketId,
                                                          String shipmentId,
                                                          OrderAddress shippingAddress,
                                                          String ifMatch,
                                                          ApiCallback<T> callback) {
        demandware.setBasketShipmentShippingAddress(basketId, shipmentId, shippingAddress, ifMatch)
                .enqueue(new SetETagParseExceptionCallback<>(callback));
    }

    /**
     * Sets the shipping method of one shipment within the basket.
     */
    public <T extends Basket> void setBasketShipmentShippingMethod(String basketId,
                                                          String shipmentId,
                                                          ShippingMethod shippingMethod,
                                                          String ifMatch,
                                                          ApiCallback<T> callback) {
        demandware.setBasketShipmentShippingMethod(basketId, shipmentId, shippingMethod, ifMatch)
                .enqueue(new SetETagParseExceptionCallback<>(callback));
    }

    /**
     * Lists the shipping methods available to one shipment of the basket.
     */
    public <T extends ShippingMethodResult> void getShippingMethods(String basketId,
                                                       String shipmentId,
                                                       ApiCallback<T> callback) {
        demandware.getBasketShipmentShippingMethods(basketId, shipmentId)
                .enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * The content ids are joined into one comma-separated value, so one request fetches all of
     * them.
     */
    public <T extends ContentResult> Call<T> getContent(List<String> ids, final ApiCallback<T> callback) {
        String csv = StringUtil.listToCsv(ids);
        Call<T> contentCall = (Call<T>) (Call) demandware.getContents(csv);
        contentCall.enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
        return contentCall;
    }

    /**
     * Fetches one content asset by id and returns the enqueued call.
     */
    public <T extends Content> Call<T> getContent(String contentId, ApiCallback<T> callback) {
        Call<T> contentCall = (Call<T>) (Call) demandware.getContent(contentId);
        contentCall.enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
        return contentCall;
    }

    /**
     * Searches with an empty refinement map and no fields value.
     */
    public void searchContent(String query,
                              ApiCallback<? extends ContentSearchResult> callback) {
        searchContent(query, new HashMap<String, String>(), null, callback);
    }

    /**
     * refinements and fields are passed to the interface unchanged.
     */
    public void searchContent(String query,
                              HashMap<String, String> refinements,
                              String fields,
                              ApiCallback<? extends ContentSearchResult> callback) {
        demandware.searchContent(query, refinements, fields)
                .enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * Takes a full URL, such as a paging link from an earlier content search result.
     */
    public void searchContentByUrl(String url, ApiCallback<? extends ContentSearchResult> callback) {
        demandware.searchContentByUrl(url)
                .enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * Fetches one custom object by its type and id.
     */
    public void getCustomObject(String objectType,
                                String objectId,
                                ApiCallback<? extends CustomObject> callback) {
        demandware.getCustomObject(objectType, objectId)
                .enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * Asynchronous form; the overload below without a callback blocks instead.
     */
    public void getSearchSuggestions(String query,
                                     ApiCallback<? extends SuggestionResult> callback) {
        demandware.getSearchSuggestions(query)
                .enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * Fetches one content folder by id.
     */
    public void getFolder(String folderId,
                          ApiCallback<? extends ContentFolder> callback) {
        demandware.getFolder(folderId).enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * Fetches folders through the folders endpoint for the given folder id.
     */
    public void getFolders(String folderId,
                           ApiCallback<? extends ContentFolderResult> callback) {
        demandware.getFolders(folderId).enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * Runs the request on the calling thread with execute, so on Android it must not run on the
     * main thread.
     */
    public SuggestionResult getSearchSuggestions(String query) {
        Call<SuggestionResult> searchSuggestions = demandware.getSearchSuggestions(query);
        SuggestionResult result = null;
        try {
            Response<SuggestionResult> response = searchSuggestions.execute();
            // A non-2xx response gives null, the same result as a network error.
            if (response.isSuccessful()) {
                result = response.body();
            }
        } catch (IOException e) {
            // IGNORED
        }
        // Null means no suggestions could be fetched; the cause is not reported.
        return result;
    }

    /**
     * Fetches promotions for the given language value.
     */
    public void getPromotions(String lang,
                              ApiCallback<? extends PromotionResult> callback) {
        demandware.getPromotions(lang).enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * ids is passed as one ready-made string; no joining is done here.
     */
    public void getPromotionsByIds(String ids,
                              ApiCallback<? extends PromotionResult> callback) {
        demandware.getPromotionsByIds(ids).enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * The customer must not be null; only its first name, last name and email are used.
     */
    public void getProductLists(Customer customer, ApiCallback<? extends ProductListResult> callback) {
        getProductLists(customer.getFirstName(), customer.getLastName(), customer.getEmail(),
                callback);
    }

    public void getProductLists(String firstName, String lastName, String email,
      ApiCallback<? extends ProductListResult> callback) {
        // The interface takes the email first, so the arguments are passed in a different order
        // from this method's parameters.
        demandware.getProductLists(email, firstName, lastName).enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * Takes a full URL rather than a list id.
     */
    public void getProductList(String productListItemsHref,
      ApiCallback<? extends ProductList> callback) {
        demandware.getProductListByUrl(productListItemsHref).enqueue(
          new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * Takes a full URL for the list's items rather than a list id.
     */
    public void getProductListItemResult(String productListItemsHref,
      ApiCallback<? extends ProductListItemResult> callback) {
        demandware.getProductListItemResultByUrl(productListItemsHref).enqueue(
          new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * Creates a new product list from the given object.
     */
    public void createProductList(ProductList productList,
      ApiCallback<? extends ProductList> callback) {
        demandware.createProductList(productList).enqueue(
          new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * Replaces the list identified by productListId with the given object.
     */
    public void updateProductList(String productListId, ProductList productList,
      ApiCallback<? extends ProductList> callback) {
        demandware.updateProductList(productListId, productList)
          .enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * The callback receives Void, so only success or failure carries meaning.
     */
    public void deleteProductList(String productListId, ApiCallback<Void> callback) {
        demandware.deleteProductList(productListId)
          .enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * Adds the item to the list with the given id.
     */
    public void addToProductList(String productListId, ProductListItem item,
      ApiCallback<? extends ProductListItem> callback) {
        demandware.addItemToProductList(productListId, item)
          .enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * The item's own id is the path id, so the item must not be null and must already have an id.
     */
    public void updateProductListItem(String productListId, ProductListItem item, ApiCallback<ProductListItem> callback) {
        demandware.updateProductListItem(productListId, item.getId(), item)
                .enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * Deletes one item by its id from the list.
     */
    public void deleteProductListItem(String productListId, String productListItemId,
                                      ApiCallback<Void> callback) {
        demandware.deleteProductListItem(productListId, productListItemId)
          .enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * Retrieves the gift certificate matching the given request.
     *
     * @param request the gift certificate request to make.
     * @param callback the callback that contains the GiftCertificate, or a Throwable response.
     */
    public void retrieveGiftCertificate(GiftCertificateRequest request,
                                        ApiCallback<? extends GiftCertificate> callback) {
        demandware.retrieveGiftCertificate(
                request).enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * Turns the basket into an order; ifMatch comes from the caller's latest basket.
     */
    public void submitBasket(Basket basket,
                             String ifMatch,
                             ApiCallback<? extends Order> callback) {
        demandware.submitBasket(basket, ifMatch).
                enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * Changes one payment instrument of an existing order, identified by order number and the
     * instrument's uid.
     */
    public void updatePaymentInstrument(String orderNo, String ocapiPaymentUid,
               OrderPaymentInstrumentRequest payload, String ifMatch,
               ApiCallback<? extends Order> callback) {
        demandware.updateOrderPaymentMethods(orderNo, ocapiPaymentUid, payload, ifMatch)
                .enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * Collects every Set-Cookie header of the session response; the callback gets onFailure with
     * NullBodyException when there are none.
     */
    public Call<Void> getSession(final ApiCallback<ArrayList<Cookie>> callback) {
        Call<Void> headCall = demandware.getSession();
        // A plain Retrofit Callback is used, so onResponse also runs for non-2xx responses and
        // their cookies are parsed the same way.
        headCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                List<String> cookies = response.headers().values("Set-Cookie");
                ArrayList<Cookie> cookieList = new ArrayList<>();
                for (String cookie : cookies) {
                    // Each cookie is parsed against the URL that was actually requested, which
                    // gives the default domain and path for cookies that do not set them.
                    cookieList.add(Cookie.parse(response.raw().request().url(), cookie));
                }
                if (cookieList.isEmpty()) {
                    callback.onFailure(new NullBodyException());
                } else {
                    callback.onResponse(cookieList);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onFailure(t);
            }
        });
        return headCall;
    }

    /**
     * Fetches the site settings for the configured storefront.
     */
    public void getSite(ApiCallback<Site> callback) {
        demandware.getSite()
                .enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * Sends the search request as given; the callback gets the parsed OrderSearchResult.
     */
    public void searchOrders(OrderSearchRequest request, ApiCallback<OrderSearchResult> callback) {
        demandware.searchOrders(request)
                .enqueue(new ExceptionParsingRetrofitCallbackWrapper<>(callback));
    }

    /**
     * Shared by the methods that take an ExpandBuilder: a null builder gives null, otherwise the
     * built string.
     */
    private String expansionsOf(ExpandBuilder eb){
        String expand = null;
        if (eb != null) {
            expand = eb.build();
        }
        return expand;
    }
}
