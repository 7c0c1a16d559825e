/*
 * Declares the HTTP endpoints of a commerce REST API as a Retrofit interface, so Retrofit can
 * generate the client from the annotations alone. Each method only builds a Call, and nothing is
 * sent until the caller executes or enqueues it. Relative paths are resolved against the base URL
 * the Retrofit instance was built with, while the @Url methods fetch whatever URL is handed to
 * them. Most basket writes, a customer address update and an order payment update send an entity
 * tag in If-Match, which ties each write to the version of the resource the caller last read.
 */
package io.getpivot.demandware.api;

import io.getpivot.demandware.api.request.AuthRequest;
import io.getpivot.demandware.api.request.BasketPaymentInstrumentRequest;
import io.getpivot.demandware.api.request.CustomerPaymentInstrumentRequest;
import io.getpivot.demandware.api.request.GiftCertificateRequest;
import io.getpivot.demandware.api.request.OrderSearchRequest;
import io.getpivot.demandware.api.request.PriceAdjustmentRequest;
import io.getpivot.demandware.api.result.BasketsResult;
import io.getpivot.demandware.api.result.CategoryResult;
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
import io.getpivot.demandware.model.Shipment;
import io.getpivot.demandware.model.ShippingMethod;
import io.getpivot.demandware.model.Site;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface Demandware {

    /**
     * Both refinement prefixes hold the same text. Neither is used by the annotations here, so
     * refinement keys are built by the caller; for example, the prefix plus 1 gives refine_1, the
     * fixed key the product searches send.
     */
    String CONTENT_SEARCH_QUERY_REFINE_PREFIX = "refine_";
    String PRODUCT_SEARCH_QUERY_REFINE_PREFIX = "refine_";
    /**
     * Used as the sort parameter name by searchContent below; no product search method sends a
     * sort parameter.
     */
    String PRODUCT_SEARCH_QUERY_SORT = "sort";
    /**
     * The value names the response header that carries an entity tag; the methods below send such
     * a tag back under If-Match.
     */
    String KEY_IF_MATCH_HEADER = "ETag";

    /**
     * The id fills one path segment and Retrofit percent-encodes it, so a slash inside an id does
     * not split the path.
     */
    @GET("content/{id}")
    Call<Content> getContent(@Path("id") String contentId);

    /**
     * The whole string goes inside the parentheses, so several ids are passed already joined; for
     * example, a,b requests content/(a,b).
     */
    @GET("content/({ids})")
    Call<ContentResult> getContents(@Path("ids") String contentIds);

    @GET("folders/{id}")
    Call<ContentFolder> getFolder(@Path("id") String folderId);

    /**
     * Uses the same parenthesised id list form as getContents.
     */
    @GET("folders/({ids})")
    Call<ContentFolderResult> getFolders(@Path("ids") String folderIds);

    /**
     * Each refinements entry becomes its own query parameter with its key sent exactly as given,
     * e.g. refine_1 mapped to c1. Retrofit rejects a null map or a null value inside it, while a
     * null query or sort is simply left out.
     */
    @GET("content_search")
    Call<ContentSearchResult> searchContent(@Query("q") String query,
                                            @QueryMap HashMap<String, String> refinements,
                                            @Query(PRODUCT_SEARCH_QUERY_SORT) String sort);

    /**
     * An absolute URL is used as given and a relative one is resolved against the base URL, so a
     * complete search link can be requested with no other parameters added.
     */
    @GET()
    Call<ContentSearchResult> searchContentByUrl(@Url String url);

    @GET("categories/{id}")
    Call<Category> getCategory(@Path("id") String categoryId);

    @GET("categories/({ids})")
    Call<CategoryResult> getCategories(@Path("ids") String categoryIds);

    /**
     * The three overloads share this endpoint and differ only in their trailing arguments. Here
     * count is a primitive, so it is always sent; for example, 20 adds count=20.
     */
    @GET("product_search")
    Call<ProductSearchResult> searchProducts(@Query("q") String query,
                                             @Query("refine_1") String refinement,
                                             @Query("count") int maxResults);

    /**
     * Takes the same two leading parameters as above. A null expandVars drops the expand
     * parameter, leaving a search with a single refinement.
     */
    @GET("product_search")
    Call<ProductSearchResult> searchProducts(@Query("q") String query,
                                             @Query("refine_1") String refinement,
                                             @Query("expand") String expandVars);

    /**
     * The map adds further refinements beside refine_1. If the map also holds a refine_1 key,
     * Retrofit sends that name twice rather than replacing the fixed one.
     */
    @GET("product_search")
    Call<ProductSearchResult> searchProducts(@Query("q") String query,
                                             @Query("refine_1") String refinement,
                                             @Query("expand") String expandVars,
                                             @QueryMap Map<String, String> refinements);

    /**
     * Follows a complete search URL in the same way as searchContentByUrl.
     */
    @GET()
    Call<ProductSearchResult> searchProductsByUrl(@Url String url);

    /**
     * Ids go inside parentheses as in getContents. expandVars is sent verbatim and is left out
     * when null.
     */
    @GET("products/({ids})")
    Call<ProductResult> getProducts(@Path("ids") String productIds, @Query("expand") String expandVars);

    @GET("products/{id}")
    Call<Product> getProduct(@Path("id") String productId, @Query("expand") String expandVars);

    @GET("products/{id}/variations")
    Call<Product> getProductVariations(@Path("id") String productId);

    @GET("products/{id}/recommendations")
    Call<Product> getProductRecommendations(@Path("id") String productId);

    /**
     * Void means no body is converted, so the caller sees only the status and headers of the
     * response.
     */
    @POST("sessions")
    Call<Void> getSession();

    @GET("site")
    Call<Site> getSite();

    /**
     * The expand query is fixed in the relative path and goes out on every call. Retrofit allows a
     * static query there, but not a {} placeholder inside it.
     */
    @GET("customers/{customer_id}?expand=addresses")
    Call<Customer> getCustomer(@Path("customer_id") String customerId);

    /**
     * Goes out as POST with an override header naming PUT. The raw ResponseBody comes back
     * unconverted and must be closed by whoever consumes it.
     */
    @POST("customers/{customer_id}/password")
    @Headers("x-dw-http-method-override: PUT")
    Call<ResponseBody> updatePassword(@Path("customer_id") String customerId, @Body PasswordChange passwordChange);

    @POST("customers/password_reset")
    Call<Void> resetPassword(@Body PasswordReset passwordReset);

    /**
     * The Authorization value is supplied per call and is omitted entirely when null. Addresses
     * are expanded by the same fixed query as getCustomer.
     */
    @POST("customers/auth?expand=addresses")
    Call<Customer> auth(@Header("Authorization") String authorization, @Body AuthRequest authRequest);

    /**
     * Uses the same per-call Authorization header as auth.
     */
    @POST("customers?expand=addresses")
    Call<Customer> registerCustomer(@Header("Authorization") String authorization,
                                    @Body CustomerRegistration customerRegistration);

    /**
     * Sends the whole Customer as the patch body with no If-Match, unlike updateCustomerAddress.
     */
    @PATCH("customers/{customer_id}?expand=addresses")
    Call<Customer> updateCustomer(@Path("customer_id") String customerId, @Body Customer customer);

    @GET("customers/{customer_id}/addresses")
    Call<CustomerAddressResult> getCustomerAddresses(@Path("customer_id") String customerId);

    @GET
    Call<CustomerAddressResult> getCustomerAddressesByUrl(@Url String url);

    @GET("customers/{customer_id}/addresses/{address_id}")
    Call<CustomerAddress> getCustomerAddress(@Path("customer_id") String customerId, @Path("address_id") String addressId);

    @POST("customers/{customer_id}/addresses")
    Call<CustomerAddress> addCustomerAddress(@Path("customer_id") String customerId,
                                             @Body CustomerAddress address);

    /**
     * The eTag is sent as If-Match, and passing null omits that header. makeCustomerAddressDefault
     * patches the same path without any tag.
     */
    @PATCH("customers/{customer_id}/addresses/{address_id}")
    Call<CustomerAddress> updateCustomerAddress(@Path("customer_id") String customerId,
                                                @Path("address_id") String addressId,
                                                @Body CustomerAddress address,
                                                @Header("If-Match") String eTag);

    /**
     * Performs the same PATCH as updateCustomerAddress, but never sends an If-Match header.
     */
    @PATCH("customers/{customer_id}/addresses/{address_id}")
    Call<CustomerAddress> makeCustomerAddressDefault(@Path("customer_id") String customerId,
                                                     @Path("address_id") String addressId,
                                                     @Body CustomerAddress address);

    @DELETE("customers/{customer_id}/addresses/{address_id}")
    Call<Void> deleteCustomerAddress(@Path("customer_id") String customerId, @Path("address_id") String addressId);

    /**
     * A null paymentMethodId drops that query parameter, so the list is requested without a
     * payment method filter.
     */
    @GET("customers/{customer_id}/payment_instruments")
    Call<CustomerPaymentInstrumentResult> getCustomerPaymentInstruments(@Path("customer_id") String customerId,
                                                                        @Query("payment_method_id") String paymentMethodId);

    @GET("customers/{customer_id}/payment_instruments/{payment_instrument_id}")
    Call<CustomerPaymentInstrument> getCustomerPaymentInstrument(@Path("customer_id") String customerId,
                                                                 @Path("payment_instrument_id") String paymentInstrumentId);

    @POST("customers/{customer_id}/payment_instruments")
    Call<CustomerPaymentInstrument> addCustomerPaymentInstrument(@Path("customer_id") String customerId,
                                                                 @Body CustomerPaymentInstrumentRequest customerPaymentInstrument);

    @DELETE("customers/{customer_id}/payment_instruments/{payment_instrument_id}")
    Call<Void> deleteCustomerPaymentInstrument(@Path("customer_id") String customerId,
                                               @Path("payment_instrument_id") String paymentInstrumentId);

    @GET("search_suggestion")
    Call<SuggestionResult> getSearchSuggestions(@Query("q") String query);

    /**
     * The mile unit is fixed in the path, so maxDistance is given against miles. The boxed
     * arguments let any of them be null and be left out, but a call whose first two arguments are
     * both null literals cannot choose between this and the postal overload without casts.
     */
    @GET("stores?distance_unit=mi")
    Call<StoreResult> getStores(@Query("latitude") Double latitude,
                                @Query("longitude") Double longitude,
                                @Query("max_distance") Integer maxDistance,
                                @Query("count") Integer count);

    /**
     * Searches by country and postal code instead of coordinates, with the same unit and optional
     * count as above.
     */
    @GET("stores?distance_unit=mi")
    Call<StoreResult> getStores(@Query("country_code") String countryCode,
                                @Query("postal_code") String postalCode,
                                @Query("max_distance") Integer maxDistance,
                                @Query("count") Integer count);

    /**
     * Sends no body; the new basket is the response. Later basket writes take a basketETag that
     * callers read from an earlier basket response.
     */
    @POST("baskets")
    Call<Basket> createBasket();

    /**
     * Returns Void, so a successful delete yields no basket. A null basketETag leaves out
     * If-Match.
     */
    @DELETE("baskets/{basket_id}")
    Call<Void> deleteBasket(@Path("basket_id") String basketId,
                            @Header("If-Match") String basketETag);

    @GET("baskets/{basket_id}")
    Call<Basket> getBasket(@Path("basket_id") String basketId);

    /**
     * Like the other basket writes here, this returns the whole basket rather than just the new
     * shipment.
     */
    @POST("baskets/{basket_id}/shipments")
    Call<Basket> createBasketShipment(@Path("basket_id") String basketId,
                                      @Body Shipment shipment,
                                      @Header("If-Match") String basketETag);

    @PATCH("baskets/{basket_id}/shipments/{shipment_id}")
    Call<Basket> updateBasketShipment(@Path("basket_id") String basketId,
                                      @Path("shipment_id") String shipmentId,
                                      @Body Shipment shipment,
                                      @Header("If-Match") String basketETag);

    /**
     * Sent as POST with a PUT override, like updatePassword. Retrofit does not care about the
     * order of the two method annotations.
     */
    @Headers("x-dw-http-method-override: PUT")
    @POST("baskets/{basket_id}/shipments/{shipment_id}/shipping_address")
    Call<Basket> setBasketShipmentShippingAddress(@Path("basket_id") String basketId,
                                                  @Path("shipment_id") String shipmentId,
                                                  @Body OrderAddress shippingAddress,
                                                  @Header("If-Match") String basketETag);

    /**
     * Uses the same override pattern as the shipping address call, with a ShippingMethod as the
     * body.
     */
    @Headers("x-dw-http-method-override: PUT")
    @POST("baskets/{basket_id}/shipments/{shipment_id}/shipping_method")
    Call<Basket> setBasketShipmentShippingMethod(@Path("basket_id") String basketId,
                                                 @Path("shipment_id") String shipmentId,
                                                 @Body ShippingMethod shippingMethod,
                                                 @Header("If-Match") String basketETag);

    /**
     * The list is serialised as one body, so several product items are added in a single request.
     */
    @POST("baskets/{basket_id}/items")
    Call<Basket> addItemToBasket(@Path("basket_id") String basketId,
                                 @Body List<ProductItem> productItems,
                                 @Header("If-Match") String basketETag);

    @PATCH("baskets/{basket_id}/items/{item_id}")
    Call<Basket> updateItemInBasket(@Path("basket_id") String basketId,
                                    @Path("item_id") String itemId,
                                    @Body ProductItem productItem,
                                    @Header("If-Match") String basketETag);

    /**
     * A DELETE that still returns the updated basket, unlike deleteBasket, which returns Void.
     */
    @DELETE("baskets/{basket_id}/items/{item_id}")
    Call<Basket> removeItemFromBasket(@Path("basket_id") String basketId,
                                      @Path("item_id") String itemId,
                                      @Header("If-Match") String basketETag);

    /**
     * Coupon add and remove both return the basket and send the basket's tag, as the item calls
     * do.
     */
    @POST("baskets/{basket_id}/coupons")
    Call<Basket> addCouponToBasket(@Path("basket_id") String basketId,
                                   @Body CouponItem couponItem,
                                   @Header("If-Match") String basketETag);

    @DELETE("baskets/{basket_id}/coupons/{coupon_item_id}")
    Call<Basket> removeCouponFromBasket(@Path("basket_id") String basketId,
                                        @Path("coupon_item_id") String couponItemId,
                                        @Header("If-Match") String basketETag);

    @POST("baskets/{basket_id}/gift_certificate_items")
    Call<Basket> addGiftCertificateToBasket(@Path("basket_id") String basketId,
                                            @Body GiftCertificateItem giftCertificateItem,
                                            @Header("If-Match") String basketETag);

    /**
     * Replaces the billing address through the same POST-with-PUT-override form as the shipment
     * address call.
     */
    @Headers("x-dw-http-method-override: PUT")
    @POST("baskets/{basket_id}/billing_address")
    Call<Basket> setBasketBillingAddress(@Path("basket_id") String basketId,
                                         @Body OrderAddress billingAddress,
                                         @Header("If-Match") String basketETag);

    @Headers("x-dw-http-method-override: PUT")
    @POST("baskets/{basket_id}/customer")
    Call<Basket> updateBasketCustomerInformation(@Path("basket_id") String basketId,
                                                 @Body CustomerInfo customerInfo,
                                                 @Header("If-Match") String basketETag);

    /**
     * Patches the basket without If-Match, unlike the other basket writes here.
     */
    @PATCH("baskets/{basket_id}")
    Call<Basket> updateBasket(@Path("basket_id") String basketId, @Body Basket basket);

    /**
     * Add and update share the request type; update also names the instrument in the path.
     */
    @POST("baskets/{basket_id}/payment_instruments")
    Call<Basket> addBasketPaymentInstrument(@Path("basket_id") String basketId,
                                            @Body BasketPaymentInstrumentRequest paymentInstrument,
                                            @Header("If-Match") String basketETag);

    @PATCH("baskets/{basket_id}/payment_instruments/{payment_instrument_id}")
    Call<Basket> updateBasketPaymentInstrument(@Path("basket_id") String basketId,
                                               @Path("payment_instrument_id") String paymentInstrumentId,
                                               @Body BasketPaymentInstrumentRequest paymentInstrument,
                                               @Header("If-Match") String basketETag);

    @DELETE("baskets/{basket_id}/payment_instruments/{payment_instrument_id}")
    Call<Basket> removeBasketPaymentInstrument(@Path("basket_id") String basketId,
                                               @Path("payment_instrument_id") String paymentInstrumentId,
                                               @Header("If-Match") String basketETag);

    @POST("baskets/{basket_id}/price_adjustments")
    Call<Basket> addBasketPriceAdjustment(@Path("basket_id") String basketId,
                                          @Body PriceAdjustmentRequest priceAdjustment,
                                          @Header("If-Match") String basketETag);

    @DELETE("baskets/{basket_id}/price_adjustments/{price_adjustment_id}")
    Call<Basket> removeBasketPriceAdjustment(@Path("basket_id") String basketId,
                                             @Path("price_adjustment_id") String priceAdjustmentId,
                                             @Header("If-Match") String basketETag);

    @GET("baskets/{basket_id}/notes")
    Call<NotesResult> getBasketNotes(@Path("basket_id") String basketId);

    /**
     * Returns the notes list rather than the basket, and sends no If-Match.
     */
    @POST("baskets/{basket_id}/notes")
    Call<NotesResult> addBasketNote(@Path("basket_id") String basketId,
                                    @Body Note note);

    /**
     * Removing a note returns the basket, while adding one returns notes; neither call sends an
     * entity tag.
     */
    @DELETE("baskets/{basket_id}/notes/{note_id}")
    Call<Basket> removeBasketNote(@Path("basket_id") String basketId,
                                  @Path("note_id") String noteId);

    /**
     * The basket is posted as the body to the orders collection with its tag in If-Match, and the
     * response is the created Order rather than a basket.
     */
    @POST("orders")
    Call<Order> submitBasket(@Body Basket basket,
                             @Header("If-Match") String basketETag);

    @GET("baskets/{basket_id}/payment_methods")
    Call<PaymentMethodResult> getBasketPaymentMethods(@Path("basket_id") String basketId);

    /**
     * Needs both ids, because shipping methods are listed for one shipment within the basket.
     */
    @GET("baskets/{basket_id}/shipments/{shipment_id}/shipping_methods")
    Call<ShippingMethodResult> getBasketShipmentShippingMethods(@Path("basket_id") String basketId,
                                                                @Path("shipment_id") String shipmentId);

    @GET("orders/{order_id}/payment_methods")
    Call<PaymentMethodResult> getOrderPaymentMethods(@Path("order_id") String orderId);

    @POST("product_lists")
    Call<ProductList> createProductList(@Body ProductList productList);

    /**
     * Product list writes take no entity tag, so no If-Match is sent for them.
     */
    @PATCH("product_lists/{list_id}")
    Call<ProductList> updateProductList(@Path("list_id") String listId, @Body ProductList productList);

    @DELETE("product_lists/{list_id}")
    Call<Void> deleteProductList(@Path("list_id") String listId);

    @GET("product_lists/{list_id}")
    Call<ProductList> getProductList(@Path("list_id") String listId);

    @GET()
    Call<ProductList> getProductListByUrl(@Url String url);

    /**
     * All three filters are optional, and any null one is left out of the query.
     */
    @GET("product_lists")
    Call<ProductListResult> getProductLists(@Query("email") String email,
                                            @Query("firstname") String firstName,
                                            @Query("lastname") String lastName);

    @POST("product_lists/{list_id}/items")
    Call<ProductListItem> addItemToProductList(@Path("list_id") String listId,
                                               @Body ProductListItem productListItem);

    @PATCH("product_lists/{list_id}/items/{item_id}")
    Call<ProductListItem> updateProductListItem(@Path("list_id") String listId,
                                                @Path("item_id") String itemId,
                                                @Body ProductListItem productListItem);

    @DELETE("product_lists/{list_id}/items/{item_id}")
    Call<Void> deleteProductListItem(@Path("list_id") String listId,
                                     @Path("item_id") String itemId);

    /**
     * Fetches list items from a complete URL, which makes paging links usable as they are.
     */
    @GET()
    Call<ProductListItemResult> getProductListItemResultByUrl(@Url String url);

    /**
     * The argument named paymentMethodId fills the payment_instrument_id segment, so it must hold
     * the instrument id. orderETag plays the same If-Match role that basketETag plays for baskets.
     */
    @PATCH("orders/{order_id}/payment_instruments/{payment_instrument_id}")
    Call<Order> updateOrderPaymentMethods(@Path("order_id") String orderId,
                                          @Path("payment_instrument_id") String paymentMethodId,
                                          @Body OrderPaymentInstrumentRequest orderPaymentInstrument,
                                          @Header("If-Match") String orderETag);

    /**
     * A lookup sent as POST, so the request object travels in the body rather than in the URL.
     */
    @POST("gift_certificate")
    Call<GiftCertificate> retrieveGiftCertificate(@Body GiftCertificateRequest giftCertificate);

    @POST("order_search")
    Call<OrderSearchResult> searchOrders(@Body OrderSearchRequest orderSearchRequest);

    /**
     * The type and the key each fill their own encoded path segment.
     */
    @GET("custom_objects/{object_type}/{key}")
    Call<CustomObject> getCustomObject(@Path("object_type") String objectType,
                                       @Path("key") String objectKey);

    @GET("customers/{customer_id}/baskets")
    Call<BasketsResult> getCustomerBaskets(@Path("customer_id") String customerId);

    @GET("customers/{customer_id}/orders")
    Call<CustomerOrderResult> getCustomerOrders(@Path("customer_id") String customerId);

    /**
     * The primitive offset and limit are always sent; for example, 20 and 10 add
     * start=20&count=10. The one-argument overload sends no paging parameters at all.
     */
    @GET("customers/{customer_id}/orders")
    Call<CustomerOrderResult> getCustomerOrders(@Path("customer_id") String customerId,
                                                @Query("start") int offset,
                                                @Query("count") int limit);

    @GET()
    Call<CustomerOrderResult> getCustomerOrdersByUrl(@Url String url);

    /**
     * A null campaignId drops the filter, so promotions are requested without a campaign
     * parameter.
     */
    @GET("promotions")
    Call<PromotionResult> getPromotions(@Query("campaign_id") String campaignId);

    /**
     * Uses the same parenthesised id list as getContents; for example, p1,p2 requests
     * promotions/(p1,p2).
     */
    @GET("promotions/({ids})")
    Call<PromotionResult> getPromotionsByIds(@Path("ids") String ids);
}
