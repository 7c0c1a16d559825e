/*
 * Keeps one customer's remote shopping basket in step with the app. Every public remote operation
 * first fetches or creates the basket for the stored customer id. It then sends one change request
 * using the basket id and ETag it just received. Change responses go through BasketFetchCallback,
 * which stores the returned basket as the local copy and tells each registered BasketListener
 * before the caller's callback runs. Submitting or deleting the basket clears the local copy and
 * fires the matching listener event, and setCustomer must be called before any remote operation
 * because checkCustomerId throws otherwise.
 */
package io.getpivot.demandware.util;

import android.os.AsyncTask;

import io.getpivot.api.ApiCallback;
import io.getpivot.api.exception.HttpException;
import io.getpivot.demandware.api.Demandware;
import io.getpivot.demandware.api.DemandwareApi;
import io.getpivot.demandware.api.request.BasketPaymentInstrumentRequest;
import io.getpivot.demandware.api.request.OrderPaymentCardRequest;
import io.getpivot.demandware.api.result.NotesResult;
import io.getpivot.demandware.api.result.ShippingMethodResult;
import io.getpivot.demandware.exception.DemandwareException;
import io.getpivot.demandware.model.Basket;
import io.getpivot.demandware.model.CouponItem;
import io.getpivot.demandware.model.CustomerInfo;
import io.getpivot.demandware.model.GiftCertificateItem;
import io.getpivot.demandware.model.Order;
import io.getpivot.demandware.model.OrderAddress;
import io.getpivot.demandware.model.OrderPaymentInstrument;
import io.getpivot.demandware.model.Product;
import io.getpivot.demandware.model.ProductItem;
import io.getpivot.demandware.model.Shipment;
import io.getpivot.demandware.model.ShippingMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

import retrofit2.Response;

/**
 * T is the basket model that the API layer returns, and the same type flows to the local copy, the
 * listeners and the callers' callbacks. Changing the customer with setCustomer does not clear
 * localBasket or the stored cards, so those carry over to the next customer unless
 * removeLocalBasket is called.
 */
public class BasketManager<T extends Basket> {

    /**
     * Source of all basket requests; its getDemandware() also supplies the lower-level service
     * that PaymentInstrumentRemover calls synchronously.
     */
    private DemandwareApi api;
    /**
     * Null until setCustomer is called; checkCustomerId guards every remote method against that
     * case.
     */
    private String customerId;
    /**
     * Used only to run PaymentInstrumentRemover tasks for removeAllPaymentInstrumentsOfType.
     */
    private Executor executor = AsyncFactory.generateExecutor();

    /**
     * Last basket received from a fetch or change, or null after submit, delete or
     * removeLocalBasket; getBasketNotes also overwrites it without telling listeners.
     */
    private T localBasket;
    /**
     * Created lazily on the first add, so every reader checks for null first; duplicates are
     * allowed, and a listener added twice is notified twice per event.
     */
    private List<BasketListener> listeners;

    /**
     * Card request data keyed by payment instrument id, filled by addPaymentInstrument for
     * CREDIT_CARD instruments and by addPaymentCard; entries stay as long as this manager lives,
     * since no method here removes them.
     */
    private HashMap<String, OrderPaymentCardRequest> paymentCards;

    /**
     * customerId starts null here, so setCustomer has to follow before any remote call.
     */
    public BasketManager(DemandwareApi api) {
        this.api = api;
        paymentCards = new HashMap<>();
    }

    /**
     * Only stores the id; it neither fetches the basket nor clears the previous customer's local
     * basket or cards.
     */
    public void setCustomer(String customer) {
        this.customerId = customer;
    }

    /**
     * Listeners receive onBasketFetched for every basket a change or getBasket returns, plus the
     * submit and delete events.
     */
    public void addBasketListener(BasketListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    /**
     * ArrayList.remove drops only the first matching entry, so a listener added twice stays
     * registered once.
     */
    public void removeBasketListener(BasketListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * This is the last basket seen, not a fresh fetch; it can be null, and getBasket refreshes it.
     */
    public T getLocalBasket() {
        return localBasket;
    }

    /**
     * Clears only the in-memory copy; the remote basket and the listeners are untouched and no
     * event fires.
     */
    public void removeLocalBasket() {
        localBasket = null;
    }

    /**
     * Returns null for an id never stored, such as the id of an instrument that was not added as a
     * credit card.
     */
    public OrderPaymentCardRequest getPaymentCard(String key) {
        return paymentCards.get(key);
    }

    /**
     * Replaces any card already stored under the same key.
     */
    public void addPaymentCard(String key, OrderPaymentCardRequest card) {
        paymentCards.put(key, card);
    }

    /**
     * Refreshes the local basket and notifies listeners without a caller callback.
     */
    public void getBasket() {
        getBasket(null);
    }

    /**
     * Fetches or creates the customer's basket. Unlike the change methods, the callback may be
     * null here, and a failure of this fetch is converted to a DemandwareException when one can be
     * built.
     */
    public void getBasket(final ApiCallback<T> callback) {
        checkCustomerId();
        api.getBasketOrCreate(customerId, new BasketFetchCallback() {
            @Override
            public void onResponse(T body) {
                // Routes through notifyBasketFetched so the local copy and listeners update before
                // the caller hears of the result.
                notifyBasketFetched(body);
            }

            @Override
            public void notifyBasketFetched(T body) {
                // Calling super first means the callback sees a basket that is already stored as
                // localBasket.
                super.notifyBasketFetched(body);
                if (callback != null) {
                    callback.onResponse(body);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null) {
                    // Only HTTP errors are candidates for conversion; any other throwable reaches
                    // the caller unchanged.
                    if (t instanceof HttpException) {
                        // create can return null, in which case the original HttpException is
                        // passed on as is.
                        DemandwareException demandwareException = DemandwareException.create((HttpException) t);
                        if (demandwareException != null) {
                            callback.onFailure(demandwareException);
                        } else {
                            callback.onFailure(t);
                        }
                    } else {
                        callback.onFailure(t);
                    }
                }
            }
        });
    }

    /**
     * Adds one product by id in two requests: fetch the basket, then post a one-item list to it.
     * The callback must be non-null, because every success and failure path calls it.
     */
    public void addProductToBasket(final String pid, final double quantity, final ApiCallback<T> callback) {
        checkCustomerId();
        // The basket is fetched every time rather than taken from localBasket, so the id and ETag
        // sent next come from the server's current copy.
        api.getBasketOrCreate(customerId, new ApiCallback<T>() {
            @Override
            public void onResponse(T body) {
                handleBasket(body);
            }

            public void handleBasket(T basket) {
                ArrayList<ProductItem> itemRequests = new ArrayList<>();
                // Quantity is a double in this overload, while the updateProductInBasket overload
                // with a product id takes an int.
                itemRequests.add(ProductItem.createProductItemForBasket(pid, quantity));
                // The ETag of the basket just fetched travels with the add request.
                api.addItemsToBasket(basket.getBasketId(), itemRequests, basket.getETag(), new BasketFetchCallback() {
                    @Override
                    public void onResponse(T body) {
                        notifyBasketFetched(body);
                    }

                    @Override
                    public void notifyBasketFetched(T body) {
                        super.notifyBasketFetched(body);
                        // The caller gets the basket from the add response, after the local copy
                        // and listeners have been updated.
                        callback.onResponse(body);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // An HTTP error from the add is converted to DemandwareException when
                        // possible; other throwables pass through untouched.
                        if (t instanceof HttpException) {
                            DemandwareException demandwareException = DemandwareException.create((HttpException) t);
                            if (demandwareException != null) {
                                callback.onFailure(demandwareException);
                            } else {
                                callback.onFailure(t);
                            }
                        } else {
                            callback.onFailure(t);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable t) {
                // A failure of the initial fetch goes to the caller unconverted, unlike in
                // getBasket.
                callback.onFailure(t);
            }
        });
    }

    /**
     * Same two-step flow as the single-product add, but the caller supplies the whole ProductItem
     * list and it is sent in one request, so several items are added with one ETag.
     */
    public void addProductsToBasket(final List<ProductItem> items, final ApiCallback<T> callback) {
        checkCustomerId();
        api.getBasketOrCreate(customerId, new ApiCallback<T>() {
            @Override
            public void onResponse(T body) {
                handleBasket(body);
            }

            public void handleBasket(T basket) {
                api.addItemsToBasket(basket.getBasketId(), items, basket.getETag(), new BasketFetchCallback() {
                    @Override
                    public void onResponse(T body) {
                        notifyBasketFetched(body);
                    }

                    @Override
                    public void notifyBasketFetched(T body) {
                        super.notifyBasketFetched(body);
                        // The caller sees the basket after all the items in the list were added in
                        // that single request.
                        callback.onResponse(body);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (t instanceof HttpException) {
                            DemandwareException demandwareException = DemandwareException.create((HttpException) t);
                            if (demandwareException != null) {
                                callback.onFailure(demandwareException);
                            } else {
                                callback.onFailure(t);
                            }
                        } else {
                            callback.onFailure(t);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Variant whose callback receives the Product passed in rather than the updated basket;
     * localBasket and listeners still get the new basket.
     */
    public void addProductToBasket(final Product product, final double quantity, final ApiCallback<Product> callback) {
        checkCustomerId();
        api.getBasketOrCreate(customerId, new ApiCallback<T>() {
            @Override
            public void onResponse(T body) {
                handleBasket(body);
            }

            public void handleBasket(final T basket) {
                ArrayList<ProductItem> itemRequests = new ArrayList<>();
                // Only the product id and quantity go into the request; no other Product field is
                // sent.
                itemRequests.add(ProductItem.createProductItemForBasket(product.getId(), quantity));
                api.addItemsToBasket(basket.getBasketId(), itemRequests, basket.getETag(), new BasketFetchCallback() {
                    @Override
                    public void onResponse(T body) {
                        notifyBasketFetched(body);
                    }

                    @Override
                    public void notifyBasketFetched(T body) {
                        super.notifyBasketFetched(body);
                        // Answers with the caller's own product object, so a caller needing the
                        // basket reads localBasket or listens for onBasketFetched.
                        callback.onResponse(product);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (t instanceof HttpException) {
                            DemandwareException demandwareException = DemandwareException.create((HttpException) t);
                            if (demandwareException != null) {
                                callback.onFailure(demandwareException);
                            } else {
                                callback.onFailure(t);
                            }
                        } else {
                            callback.onFailure(t);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Replaces the basket entry itemId with the given ProductItem, using the id and ETag of the
     * basket just fetched.
     */
    public void updateProductInBasket(final String itemId, final ProductItem item, final ApiCallback<T> callback) {
        checkCustomerId();
        api.getBasketOrCreate(customerId, new ApiCallback<T>() {
            @Override
            public void onResponse(T body) {
                handleBasket(body);
            }

            public void handleBasket(T basket) {
                api.updateItemInBasket(basket.getBasketId(), itemId, item, basket.getETag(), new BasketFetchCallback() {

                    @Override
                    public void onResponse(T body) {
                        notifyBasketFetched(body);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (t instanceof HttpException) {
                            DemandwareException demandwareException = DemandwareException.create((HttpException) t);
                            if (demandwareException != null) {
                                callback.onFailure(demandwareException);
                            } else {
                                callback.onFailure(t);
                            }
                        } else {
                            callback.onFailure(t);
                        }
                    }

                    // The override is declared after onFailure here, but it runs in the same order
                    // as in the add methods: store, notify listeners, then answer the caller.
                    @Override
                    public void notifyBasketFetched(T body) {
                        super.notifyBasketFetched(body);
                        callback.onResponse(body);
                    }
                });
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Overload that builds the replacement item from a product id and integer quantity with the
     * same factory the add methods use, then follows the same update flow.
     */
    public void updateProductInBasket(final String itemId, final String pid, final int quantity, final ApiCallback<T> callback) {
        checkCustomerId();
        api.getBasketOrCreate(customerId, new ApiCallback<T>() {
            @Override
            public void onResponse(T body) {
                handleBasket(body);
            }

            public void handleBasket(T basket) {
                api.updateItemInBasket(basket.getBasketId(), itemId, ProductItem.createProductItemForBasket(pid, quantity), basket.getETag(), new BasketFetchCallback() {

                    @Override
                    public void onResponse(T body) {
                        notifyBasketFetched(body);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (t instanceof HttpException) {
                            DemandwareException demandwareException = DemandwareException.create((HttpException) t);
                            if (demandwareException != null) {
                                callback.onFailure(demandwareException);
                            } else {
                                callback.onFailure(t);
                            }
                        } else {
                            callback.onFailure(t);
                        }
                    }

                    @Override
                    public void notifyBasketFetched(T body) {
                        super.notifyBasketFetched(body);
                        callback.onResponse(body);
                    }

                });
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Deletes one basket entry by id; the basket returned by the delete becomes the local copy.
     */
    public void removeProductFromBasket(final String itemId, final ApiCallback<T> callback) {
        checkCustomerId();
        api.getBasketOrCreate(customerId, new ApiCallback<T>() {
            @Override
            public void onResponse(T body) {
                handleBasket(body);
            }

            public void handleBasket(T basket) {
                // The request carries the fetched basket's ETag, like every change in this class.
                api.removeItemFromBasket(basket.getBasketId(), itemId, basket.getETag(), new BasketFetchCallback() {
                    @Override
                    public void onResponse(T body) {
                        notifyBasketFetched(body);
                    }

                    @Override
                    public void notifyBasketFetched(T body) {
                        super.notifyBasketFetched(body);
                        callback.onResponse(body);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (t instanceof HttpException) {
                            DemandwareException demandwareException = DemandwareException.create((HttpException) t);
                            if (demandwareException != null) {
                                callback.onFailure(demandwareException);
                            } else {
                                callback.onFailure(t);
                            }
                        } else {
                            callback.onFailure(t);
                        }
                    }

                });
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Adds a shipment to the basket; the caller and listeners receive the whole updated basket,
     * not the shipment alone.
     */
    public void createShipment(final Shipment shipment, final ApiCallback<T> callback) {
        checkCustomerId();
        api.getBasketOrCreate(customerId, new ApiCallback<T>() {
            @Override
            public void onResponse(T body) {
                handleBasket(body);
            }

            public void handleBasket(T basket) {
                api.createBasketShipment(basket.getBasketId(), shipment, basket.getETag(), new BasketFetchCallback() {
                    @Override
                    public void onResponse(T body) {
                        notifyBasketFetched(body);
                    }

                    @Override
                    public void notifyBasketFetched(T body) {
                        super.notifyBasketFetched(body);
                        callback.onResponse(body);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (t instanceof HttpException) {
                            DemandwareException demandwareException = DemandwareException.create((HttpException) t);
                            if (demandwareException != null) {
                                callback.onFailure(demandwareException);
                            } else {
                                callback.onFailure(t);
                            }
                        } else {
                            callback.onFailure(t);
                        }
                    }

                });
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Sends the address for shipment shipmentId of the freshly fetched basket, along with its
     * ETag, and broadcasts the basket that comes back.
     */
    public void createShipmentShippingAddress(final String shipmentId, final OrderAddress address, final ApiCallback<T> callback) {
        checkCustomerId();
        api.getBasketOrCreate(customerId, new ApiCallback<T>() {
            @Override
            public void onResponse(T body) {
                handleBasket(body);
            }

            public void handleBasket(T basket) {
                api.setBasketShipmentShippingAddress(basket.getBasketId(), shipmentId, address, basket.getETag(), new BasketFetchCallback() {
                    @Override
                    public void onResponse(T body) {
                        notifyBasketFetched(body);
                    }

                    @Override
                    public void notifyBasketFetched(T body) {
                        super.notifyBasketFetched(body);
                        callback.onResponse(body);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (t instanceof HttpException) {
                            DemandwareException demandwareException = DemandwareException.create((HttpException) t);
                            if (demandwareException != null) {
                                callback.onFailure(demandwareException);
                            } else {
                                callback.onFailure(t);
                            }
                        } else {
                            callback.onFailure(t);
                        }
                    }

                });
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Sets the basket's billing address through the same fetch, change and notify sequence as the
     * other basket edits.
     */
    public void createBillingAddress(final OrderAddress address, final ApiCallback<T> callback) {
        checkCustomerId();
        api.getBasketOrCreate(customerId, new ApiCallback<T>() {
            @Override
            public void onResponse(T body) {
                handleBasket(body);
            }

            public void handleBasket(T basket) {
                api.setBasketBillingAddress(basket.getBasketId(), address, basket.getETag(), new BasketFetchCallback() {
                    @Override
                    public void onResponse(T body) {
                        notifyBasketFetched(body);
                    }

                    @Override
                    public void notifyBasketFetched(T body) {
                        super.notifyBasketFetched(body);
                        callback.onResponse(body);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (t instanceof HttpException) {
                            DemandwareException demandwareException = DemandwareException.create((HttpException) t);
                            if (demandwareException != null) {
                                callback.onFailure(demandwareException);
                            } else {
                                callback.onFailure(t);
                            }
                        } else {
                            callback.onFailure(t);
                        }
                    }

                });
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Asks for the shipping methods available to the basket's first shipment. The callback
     * receives a ShippingMethodResult, and localBasket and listeners are not updated, because this
     * inner callback is a plain ApiCallback rather than a BasketFetchCallback.
     */
    public void getShippingMethods(final ApiCallback<ShippingMethodResult> callback) {
        checkCustomerId();
        api.getBasketOrCreate(customerId, new ApiCallback<T>() {
            @Override
            public void onResponse(T body) {
                handleBasket(body);
            }

            public void handleBasket(T basket) {
                // The null and empty checks come before get(0), which would throw
                // IndexOutOfBoundsException on an empty list; with several shipments, only the
                // first one is queried.
                if (basket.getShipments() != null && !basket.getShipments().isEmpty()) {
                    Shipment shipment = basket.getShipments().get(0);
                    api.getShippingMethods(basket.getBasketId(), shipment.getShipmentId(), new ApiCallback<ShippingMethodResult>() {
                        @Override
                        public void onResponse(ShippingMethodResult body) {
                            handleResult(body);
                        }

                        public void handleResult(ShippingMethodResult result) {
                            // The result goes to the caller as it arrived, with no change to local
                            // state.
                            callback.onResponse(result);
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            if (t instanceof HttpException) {
                                DemandwareException demandwareException = DemandwareException.create((HttpException) t);
                                if (demandwareException != null) {
                                    callback.onFailure(demandwareException);
                                } else {
                                    callback.onFailure(t);
                                }
                            } else {
                                callback.onFailure(t);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Sets the shipping method on the first shipment, the same one getShippingMethods queries, so
     * a method picked from that result applies to the shipment it was listed for.
     */
    public void updateShippingMethod(final ShippingMethod method, final ApiCallback<T> callback) {
        checkCustomerId();
        api.getBasketOrCreate(customerId, new ApiCallback<T>() {
            @Override
            public void onResponse(T body) {
                handleBasket(body);
            }

            public void handleBasket(T basket) {
                // Guards get(0) the same way getShippingMethods does.
                if (basket.getShipments() != null && !basket.getShipments().isEmpty()) {
                    Shipment shipment = basket.getShipments().get(0);
                    api.setBasketShipmentShippingMethod(basket.getBasketId(), shipment.getShipmentId(), method, basket.getETag(), new BasketFetchCallback() {
                        @Override
                        public void onResponse(T body) {
                            notifyBasketFetched(body);
                        }

                        @Override
                        public void notifyBasketFetched(T body) {
                            super.notifyBasketFetched(body);
                            // Runs after the local copy holds the basket with the new method.
                            callback.onResponse(body);
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            if (t instanceof HttpException) {
                                DemandwareException demandwareException = DemandwareException.create((HttpException) t);
                                if (demandwareException != null) {
                                    callback.onFailure(demandwareException);
                                } else {
                                    callback.onFailure(t);
                                }
                            } else {
                                callback.onFailure(t);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Adds a payment instrument and, for credit cards, remembers the card request locally under
     * the new instrument's id. The ids present before the add are captured so the new instrument
     * can be picked out of the response.
     */
    public <E extends BasketPaymentInstrumentRequest> void addPaymentInstrument(final E request, final ApiCallback<T> callback) {
        checkCustomerId();
        api.getBasketOrCreate(customerId, new ApiCallback<T>() {
            @Override
            public void onResponse(T body) {
                handleBasket(body);
            }

            public void handleBasket(final T basket) {
                // Captured from the fetched basket before the add, since the response only shows
                // the list after it; for example, ids a and b before and a, b and c after make c
                // the new one.
                final ArrayList<String> beforePaymentInstrumentIds = new ArrayList<>();
                // A basket without instruments leaves this list empty, so the first instrument in
                // the response counts as new and is the one taken.
                if (basket.getPaymentInstruments() != null) {
                    for (OrderPaymentInstrument opi : basket.getPaymentInstruments()) {
                        beforePaymentInstrumentIds.add(opi.getPaymentInstrumentId());
                    }
                }
                api.addBasketPaymentInstrument(basket.getBasketId(), request, basket.getETag(), new BasketFetchCallback() {
                    @Override
                    public void onResponse(T body) {
                        notifyBasketFetched(body);
                    }

                    @Override
                    public void notifyBasketFetched(T body) {
                        super.notifyBasketFetched(body);

                        // Remember the card data under the id of the first instrument that was not there before
                        if (request.getPaymentMethodId().equals("CREDIT_CARD")) {
                            for (OrderPaymentInstrument opi : body.getPaymentInstruments()) {
                                boolean isNew = true;
                                // isNew stays true only if no earlier id matches; the inner loop
                                // keeps going after a match, but the outcome is the same.
                                for (String id : beforePaymentInstrumentIds) {
                                    if (id.equals(opi.getPaymentInstrumentId())) {
                                        isNew = false;
                                    }
                                }
                                if (isNew) {
                                    addPaymentCard(opi.getPaymentInstrumentId(), request.getPaymentCard());
                                    // The break keeps exactly one stored card per add, even if the
                                    // response shows several ids that were not there before.
                                    break;
                                }
                            }

                        }

                        // Runs after the card is stored, so the caller can look it up with
                        // getPaymentCard straight away.
                        callback.onResponse(body);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (t instanceof HttpException) {
                            DemandwareException demandwareException = DemandwareException.create((HttpException) t);
                            if (demandwareException != null) {
                                callback.onFailure(demandwareException);
                            } else {
                                callback.onFailure(t);
                            }
                        } else {
                            callback.onFailure(t);
                        }
                    }

                });
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Changes instrument paymentInstrumentId on the server; the entry for that id in paymentCards
     * is not touched, even if the request carries new card data.
     */
    public <E extends BasketPaymentInstrumentRequest> void updatePaymentInstrument(final String paymentInstrumentId, final E request, final ApiCallback<T> callback) {
        checkCustomerId();
        api.getBasketOrCreate(customerId, new ApiCallback<T>() {
            @Override
            public void onResponse(T body) {
                handleBasket(body);
            }

            public void handleBasket(T basket) {
                api.updateBasketPaymentInstrument(basket.getBasketId(), paymentInstrumentId, request, basket.getETag(), new BasketFetchCallback() {
                    @Override
                    public void onResponse(T body) {
                        notifyBasketFetched(body);
                    }

                    @Override
                    public void notifyBasketFetched(T body) {
                        super.notifyBasketFetched(body);
                        callback.onResponse(body);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (t instanceof HttpException) {
                            DemandwareException demandwareException = DemandwareException.create((HttpException) t);
                            if (demandwareException != null) {
                                callback.onFailure(demandwareException);
                            } else {
                                callback.onFailure(t);
                            }
                        } else {
                            callback.onFailure(t);
                        }
                    }

                });
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Removes one instrument by its id; a card stored under that id in paymentCards stays there.
     */
    public void removePaymentInstrument(final String paymentInstrumentId, final ApiCallback<T> callback) {
        checkCustomerId();
        api.getBasketOrCreate(customerId, new ApiCallback<T>() {
            @Override
            public void onResponse(T body) {
                handleBasket(body);
            }

            public void handleBasket(T basket) {
                api.removeBasketPaymentInstrument(basket.getBasketId(), paymentInstrumentId, basket.getETag(), new BasketFetchCallback() {
                    @Override
                    public void onResponse(T body) {
                        notifyBasketFetched(body);
                    }

                    @Override
                    public void notifyBasketFetched(T body) {
                        super.notifyBasketFetched(body);
                        callback.onResponse(body);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (t instanceof HttpException) {
                            DemandwareException demandwareException = DemandwareException.create((HttpException) t);
                            if (demandwareException != null) {
                                callback.onFailure(demandwareException);
                            } else {
                                callback.onFailure(t);
                            }
                        } else {
                            callback.onFailure(t);
                        }
                    }

                });
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Removes every instrument whose payment method id is listed in ids, on a background task,
     * because each removal needs the ETag returned by the previous one.
     */
    public void removeAllPaymentInstrumentsOfType(final String[] ids, final ApiCallback<T> callback) {
        checkCustomerId();
        api.getBasketOrCreate(customerId, new ApiCallback<T>() {
            @Override
            public void onResponse(T body) {
                handleBasket(body);
            }

            public void handleBasket(T basket) {
                // With no instruments there is nothing to remove, so the fetched basket goes
                // straight back to the caller; on neither path are localBasket or the listeners
                // updated.
                if (basket.getPaymentInstruments() != null && !basket.getPaymentInstruments().isEmpty()) {
                    // The task calls the lower-level service synchronously on the executor's
                    // thread and reports back through onPostExecute, which AsyncTask runs on the
                    // main thread.
                    new PaymentInstrumentRemover(api.getDemandware(), basket, callback).executeOnExecutor(executor, ids);
                } else {
                    callback.onResponse(basket);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Sends customerInfo to the basket and, like the other edits, stores and broadcasts the basket
     * that comes back.
     */
    public void updateCustomerInfo(final CustomerInfo customerInfo, final ApiCallback<T> callback) {
        checkCustomerId();
        api.getBasketOrCreate(customerId, new ApiCallback<T>() {
            @Override
            public void onResponse(T body) {
                handleBasket(body);
            }

            public void handleBasket(T basket) {
                api.updateBasketCustomerInformation(basket.getBasketId(), customerInfo, basket.getETag(), new BasketFetchCallback() {
                    @Override
                    public void onResponse(T body) {
                        notifyBasketFetched(body);
                    }

                    @Override
                    public void notifyBasketFetched(T body) {
                        super.notifyBasketFetched(body);
                        callback.onResponse(body);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (t instanceof HttpException) {
                            DemandwareException demandwareException = DemandwareException.create((HttpException) t);
                            if (demandwareException != null) {
                                callback.onFailure(demandwareException);
                            } else {
                                callback.onFailure(t);
                            }
                        } else {
                            callback.onFailure(t);
                        }
                    }

                });
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Applies a coupon item to the basket; if the server answers with an HTTP error, the caller
     * gets a DemandwareException when create can build one, else the HttpException itself.
     */
    public void addCouponToBasket(final CouponItem coupon, final ApiCallback<T> callback) {
        checkCustomerId();
        api.getBasketOrCreate(customerId, new ApiCallback<T>() {
            @Override
            public void onResponse(T body) {
                handleBasket(body);
            }

            public void handleBasket(T basket) {
                api.addCouponToBasket(basket.getBasketId(), coupon, basket.getETag(), new BasketFetchCallback() {
                    @Override
                    public void onResponse(T body) {
                        notifyBasketFetched(body);
                    }

                    @Override
                    public void notifyBasketFetched(T body) {
                        super.notifyBasketFetched(body);
                        callback.onResponse(body);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (t instanceof HttpException) {
                            DemandwareException demandwareException = DemandwareException.create((HttpException) t);
                            if (demandwareException != null) {
                                callback.onFailure(demandwareException);
                            } else {
                                callback.onFailure(t);
                            }
                        } else {
                            callback.onFailure(t);
                        }
                    }

                });
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * couponId names the coupon entry to drop from the freshly fetched basket.
     */
    public void removeCouponFromBasket(final String couponId, final ApiCallback<T> callback) {
        checkCustomerId();
        api.getBasketOrCreate(customerId, new ApiCallback<T>() {
            @Override
            public void onResponse(T body) {
                handleBasket(body);
            }

            public void handleBasket(T basket) {
                api.removeCouponFromBasket(basket.getBasketId(), couponId, basket.getETag(), new BasketFetchCallback() {
                    @Override
                    public void onResponse(T body) {
                        notifyBasketFetched(body);
                    }

                    @Override
                    public void notifyBasketFetched(T body) {
                        super.notifyBasketFetched(body);
                        callback.onResponse(body);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (t instanceof HttpException) {
                            DemandwareException demandwareException = DemandwareException.create((HttpException) t);
                            if (demandwareException != null) {
                                callback.onFailure(demandwareException);
                            } else {
                                callback.onFailure(t);
                            }
                        } else {
                            callback.onFailure(t);
                        }
                    }

                });
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Adds a gift certificate item with the same fetch, change and notify flow as the product
     * adds.
     */
    public void addGiftCertificateToBasket(final GiftCertificateItem giftCertificate, final ApiCallback<T> callback) {
        checkCustomerId();
        api.getBasketOrCreate(customerId, new ApiCallback<T>() {
            @Override
            public void onResponse(T body) {
                handleBasket(body);
            }

            public void handleBasket(T basket) {
                api.addGiftCertificateToBasket(basket.getBasketId(), giftCertificate, basket.getETag(), new BasketFetchCallback() {
                    @Override
                    public void onResponse(T body) {
                        notifyBasketFetched(body);
                    }

                    @Override
                    public void notifyBasketFetched(T body) {
                        super.notifyBasketFetched(body);
                        callback.onResponse(body);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (t instanceof HttpException) {
                            DemandwareException demandwareException = DemandwareException.create((HttpException) t);
                            if (demandwareException != null) {
                                callback.onFailure(demandwareException);
                            } else {
                                callback.onFailure(t);
                            }
                        } else {
                            callback.onFailure(t);
                        }
                    }

                });
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Reads the basket notes; the result type E is fixed by the caller's callback and passed
     * through to the API call.
     */
    public <E extends NotesResult> void getBasketNotes(final ApiCallback<E> callback) {
        checkCustomerId();
        api.getBasketOrCreate(customerId, new ApiCallback<T>() {
            @Override
            public void onResponse(T body) {
                handleBasket(body);
            }

            public void handleBasket(final T basket) {
                // Stores the fetched basket as the local copy before the notes request; listeners
                // are not told here, unlike in BasketFetchCallback.
                localBasket = basket;
                api.getBasketNotes(basket.getBasketId(), new ApiCallback<E>() {
                    @Override
                    public void onResponse(E body) {
                        handleResult(body);
                    }

                    public void handleResult(E result) {
                        // The notes result goes to the caller only; it does not change
                        // localBasket.
                        callback.onResponse(result);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (t instanceof HttpException) {
                            DemandwareException demandwareException = DemandwareException.create((HttpException) t);
                            if (demandwareException != null) {
                                callback.onFailure(demandwareException);
                            } else {
                                callback.onFailure(t);
                            }
                        } else {
                            callback.onFailure(t);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Turns the basket into an order. On success the local copy is cleared, listeners get
     * onBasketSubmitted, and then the caller gets the order.
     */
    public void submitBasket(final ApiCallback<Order> callback) {
        checkCustomerId();
        api.getBasketOrCreate(customerId, new ApiCallback<T>() {
            @Override
            public void onResponse(T body) {
                handleBasket(body);
            }

            public void handleBasket(T basket) {
                // The whole basket object is sent here, not only its id, together with its ETag.
                api.submitBasket(basket, basket.getETag(), new ApiCallback<Order>() {
                    @Override
                    public void onResponse(Order body) {
                        handleOrder(body);
                    }

                    public void handleOrder(Order order) {
                        // Cleared before listeners run, so a listener that reads getLocalBasket
                        // sees null.
                        localBasket = null;
                        if (listeners != null) {
                            for (BasketListener listener : listeners) {
                                listener.onBasketSubmitted(order);
                            }
                        }
                        callback.onResponse(order);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // On failure localBasket and the listeners are left as they were, so the
                        // old basket is still the local copy.
                        if (t instanceof HttpException) {
                            DemandwareException demandwareException = DemandwareException.create((HttpException) t);
                            if (demandwareException != null) {
                                callback.onFailure(demandwareException);
                            } else {
                                callback.onFailure(t);
                            }
                        } else {
                            callback.onFailure(t);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Deletes the remote basket and, on success, clears the local copy and fires onBasketDeleted
     * before answering the caller.
     */
    public void deleteBasket(final ApiCallback<Void> callback) {
        checkCustomerId();
        api.getBasketOrCreate(customerId, new ApiCallback<T>() {
            @Override
            public void onResponse(T body) {
                handleBasket(body);
            }

            public void handleBasket(T basket) {
                api.deleteBasket(basket.getBasketId(), basket.getETag(), new ApiCallback<Void>() {
                    @Override
                    public void onResponse(Void body) {
                        handleDeletion(body);
                    }

                    public void handleDeletion(Void v) {
                        // Cleared before the listeners run, as in submitBasket.
                        localBasket = null;
                        if (listeners != null) {
                            for (BasketListener listener : listeners) {
                                listener.onBasketDeleted();
                            }
                        }
                        // A Void result carries no value, so null is the only thing to pass.
                        callback.onResponse(null);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (t instanceof HttpException) {
                            DemandwareException demandwareException = DemandwareException.create((HttpException) t);
                            if (demandwareException != null) {
                                callback.onFailure(demandwareException);
                            } else {
                                callback.onFailure(t);
                            }
                        } else {
                            callback.onFailure(t);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    // Stores every basket it receives as the local basket and tells the listeners about it
    abstract class BasketFetchCallback implements ApiCallback<T> {
        /**
         * Default path for a response; the anonymous subclasses override both methods, but their
         * onResponse still calls notifyBasketFetched.
         */
        @Override
        public void onResponse(T body) {
            notifyBasketFetched(body);
        }

        /**
         * Overrides call super first, so the local copy and the listeners are updated before the
         * caller's callback runs; listeners are called in the order they were added.
         */
        public void notifyBasketFetched(T body) {
            // Every successful change replaces the local copy outright, with no merge of old and
            // new.
            localBasket = body;
            if (listeners != null) {
                for (BasketListener listener : listeners) {
                    listener.onBasketFetched(body);
                }
            }
        }
    }

    /**
     * Throws on the calling thread before any request is made, so no callback is invoked;
     * setCustomer must have supplied a non-null id.
     */
    private void checkCustomerId() {
        if(customerId == null) {
            throw new IllegalStateException("Customer id was null. You are doing something wrong");
        }
    }

    // Removes, one request after the other, every payment instrument whose payment method id is among the given ones
    private static class PaymentInstrumentRemover extends AsyncTask<String, Void, Basket> {

        /**
         * Raw ApiCallback, so onResponse accepts the plain Basket this task produces without a
         * cast to the manager's T.
         */
        private ApiCallback callback;
        private Demandware demandware;
        /**
         * Starting basket; its instrument list decides which removals happen.
         */
        private Basket basket;
        /**
         * Set only on the paths where removePaymentInstruments returns null, and read in
         * onPostExecute.
         */
        private Throwable error;

        public PaymentInstrumentRemover(Demandware demandware, Basket basket, ApiCallback callback) {
            this.demandware = demandware;
            this.basket = basket;
            this.callback = callback;
        }

        @Override
        protected Basket doInBackground(String... paymentMethodIds) {
            return removePaymentInstruments(paymentMethodIds);
        }

        protected Basket removePaymentInstruments(String... paymentMethodIds) {
            // b and eTag move forward with each successful removal, so the next request carries
            // the ETag of the basket just returned.
            Basket b = basket;
            String eTag = b.getETag();
            Response<Basket> response = null;
            // The for-each reads the starting basket's list once, so reassigning b does not change
            // which instruments are visited. Example: three instruments with method ids GC, CC and
            // CC and ids holding CC give two removals, the second sending the ETag from the first
            // response.
            for (OrderPaymentInstrument instrument : b.getPaymentInstruments()) {
                for (String paymentMethodId : paymentMethodIds) {
                    if (paymentMethodId.equals(instrument.getPaymentMethodId())) {
                        try {
                            // execute() blocks until the response arrives, which keeps the
                            // removals strictly one after the other.
                            response = demandware.removeBasketPaymentInstrument(b.getBasketId(), instrument.getPaymentInstrumentId(), eTag).execute();
                            if (response.isSuccessful()) {
                                b = response.body();
                                // The new ETag is read from the response header rather than from
                                // the body.
                                eTag = response.headers().get("ETag");
                            } else {
                                // A failed removal stops the loop at once; instruments already
                                // removed stay removed, and the caller gets only the error.
                                error = DemandwareException.create(response);
                                return null;
                            }
                        } catch (Exception e) {
                            // Network or conversion exceptions from execute end the task the same
                            // way.
                            error = e;
                            return null;
                        }
                    }
                }
            }
            // response stays null when nothing matched, and then the starting basket is returned
            // unchanged.
            if (response != null) {
                // response.body() is the same object as b here, so the returned basket carries the
                // header ETag for later calls.
                response.body().setETag(eTag);
            }

            return b;
        }

        @Override
        protected void onPostExecute(Basket response) {
            super.onPostExecute(response);

            // The callback is held until the task ends, so the result or error always reaches it.
            // A null result always means failure here, because removePaymentInstruments returns
            // null only after it sets error.
            if(response == null) {
                if(error instanceof HttpException) {
                    // An HttpException is converted for the caller, as in the other failure paths
                    // of this class.
                    callback.onFailure(DemandwareException.create((HttpException) error));
                } else {
                    callback.onFailure(error);
                }
            } else {
                // Success hands the final basket to the caller; this task does not update
                // localBasket or notify listeners.
                callback.onResponse(response);
            }
        }
    }

    /**
     * Receives basket events from the manager it is added to: fetched baskets from
     * BasketFetchCallback, and the results of submitBasket and deleteBasket.
     */
    public interface BasketListener<T extends Basket> {

        /**
         * Called for each basket returned by getBasket or a change, before the caller's callback.
         */
        void onBasketFetched(T basket);

        /**
         * Called after a successful submit, with localBasket already null.
         */
        void onBasketSubmitted(Order order);

        /**
         * Called after a successful delete, with localBasket already null.
         */
        void onBasketDeleted();

    }

}
