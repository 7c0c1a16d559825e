/*
 * Drives add-to-basket and add-to-wishlist actions by chaining asynchronous API callbacks, while
 * subclasses supply the current customer, the API, the basket manager, the navigation screens and
 * the success and error hooks. Entry points store the quantity, product, variant and basket
 * callback in fields that later callbacks read, so a new call overwrites what a pending flow will
 * see. The wishlist path fetches the customer's lists and then creates one, fetches one or asks
 * the user to choose. It adds the item and finally notifies the hook and the registered listeners.
 * Context and anchor view are held weakly, and entry points that need the context stop silently
 * once it is gone.
 */
package io.getpivot.demandware.util;

import android.content.Context;
import android.view.View;

import io.getpivot.api.ApiCallback;
import io.getpivot.demandware.api.DemandwareApi;
import io.getpivot.demandware.api.result.ProductListResult;
import io.getpivot.demandware.model.Basket;
import io.getpivot.demandware.model.Customer;
import io.getpivot.demandware.model.Product;
import io.getpivot.demandware.model.ProductDetailsLink;
import io.getpivot.demandware.model.ProductItem;
import io.getpivot.demandware.model.ProductList;
import io.getpivot.demandware.model.ProductListItem;
import io.getpivot.demandware.model.ProductListLink;
import io.getpivot.demandware.model.Variant;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles actions to do with products, such as adding to the basket or wishlist.
 */
abstract public class ProductActionHelper<T extends Product, E extends ProductList, B extends Basket, I extends ProductItem, F extends ProductListItem, L extends ProductListLink> {

    /**
     * Held weakly, so these can be cleared while a request is pending. Each hook call re-reads
     * them and may receive null.
     */
    private WeakReference<Context> contextRef;
    private WeakReference<View> viewRef;
    /**
     * Target of the current wishlist flow. WishlistCreatedCallback and WishlistItemAddedCallback
     * use product over variant when both are set.
     */
    private T product;
    private Variant variant;
    /**
     * Quantity of the most recent entry point. It is read when the basket success hook fires and
     * when the wishlist entry is built.
     */
    private int quantity;

    /**
     * Set to the created or fetched list just before the add request, so the success hook can
     * receive it.
     */
    private E wishlist;

    /**
     * Assigned only by the variant overload of addToBasket. BasketAddCallback reports to it after
     * the subclass hook.
     */
    private ApiCallback<B> basketCallback;

    private ArrayList<OnProductAddedToWishlistListener> wishlistListeners = new ArrayList<>();

    public interface OnProductAddedToWishlistListener {
        void onAddToWishlistSuccess(String productName);
    }

    public void addOnProductAddedToWishlistListener(OnProductAddedToWishlistListener listener) {
        wishlistListeners.add(listener);
    }

    public ProductActionHelper(Context context, View anchorView) {
        this.contextRef = new WeakReference<>(context);
        this.viewRef = new WeakReference<>(anchorView);
    }

    public ProductActionHelper(Context context) {
        this(context, null);
    }

    protected abstract String getDefaultVariantIdFromProduct(T product);

    protected abstract Customer getCurrentCustomer();

    protected abstract void navigateToVariantSelectorForAddToBasket(Context context, T product);

    protected abstract void navigateToVariantSelectorForAddToWishlist(Context context, T product);

    protected abstract void navigateToLoginToAddProductToBasket(Context context, String productId, int quantity);

    protected abstract void navigateToLoginToAddProductToWishlist(Context context, String productId, int quantity);

    /**
     * Reached when the customer has more than one list. The addToWishlist overload that takes a
     * list continues the flow.
     */
    protected abstract void navigateToChooseWishlist(Context context, T product, ProductListResult wishlists);

    protected abstract void navigateToChooseWishlist(Context context, Variant variant, ProductListResult wishlists);

    protected abstract BasketManager<B> getBasketManager();

    protected abstract DemandwareApi getDemandwareApi();

    protected abstract ExpandBuilder getExpandBuilder();

    /**
     * Used only when the customer has no lists. The created list then receives the item.
     */
    protected abstract E getDefaultWishlist();

    protected abstract void onAddToBasketSuccess(I addedItem, int quantity, Context context, View anchorView);

    protected abstract void onAddToBasketSuccess(final List<ProductItem> addedItems, Context context, View anchorView);

    protected abstract void onAddToBasketError(Throwable error, Context context, View anchorView);

    protected abstract void onAddToWishlistSuccess(E wishlist, F addedItem, T forProduct, int quantity, Context context, View anchorView);

    protected abstract void onAddToWishlistSuccess(E wishlist, F addedItem, Variant forVariant, int quantity, Context context, View anchorView);

    protected abstract void onAddToWishlistError(Throwable error, Context context, View anchorView);

    /**
     * Fetches the product first. addToBasketCallback then routes it through addToBasket(product),
     * so the quantity is always 1.
     */
    public void addToBasket(final String productId) {
        getDemandwareApi().getProduct(productId, getExpandBuilder(), addToBasketCallback);
    }

    public void addToBasket(final T product) {
        addToBasket(product, 1);
    }

    /**
     * Quantity is recorded before the context check, so it changes even when the call stops early.
     * basketCallback is not touched here, so BasketAddCallback still reports to whatever callback
     * a previous variant call stored.
     */
    public void addToBasket(final T product, final int quantity) {
        this.quantity = quantity;

        Customer customer = getCurrentCustomer();
        Context context = contextRef.get();

        if (context == null) {
            return;
        }

        // A missing customer always goes to login first. A master with more than one variant needs
        // a choice: three variants open the selector, while one variant, none, or a null list
        // falls through to the default variant id.
        if (customer == null) {
            navigateToLoginToAddProductToBasket(context, product.getId(), quantity);
        } else if (product.getType().isMaster() && (product.getVariants() != null && product.getVariants().size() > 1)) {
            navigateToVariantSelectorForAddToBasket(context, product);
        } else {
            // If the product is a master then there is only one variant
            String productId = (product.getType().isMaster()) ? getDefaultVariantIdFromProduct(product) : product.getId();

            // BasketAddCallback keeps this id to find the resulting line item in the returned
            // basket.
            getBasketManager().addProductToBasket(productId, quantity, new BasketAddCallback(productId));
        }
    }

    /**
     * Bulk add skips the customer check. It reports the whole input list to the hook and to the
     * optional callback, without looking items up in the returned basket.
     */
    public void addToBasket(List<ProductItem> items, final ApiCallback<List<ProductItem>> callback) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        getBasketManager().addProductsToBasket(items, new ApiCallback<B>() {

            @Override
            public void onResponse(B result) {
                // Context is re-read here and may now be null. The subclass hook runs before the
                // caller's callback.
                onAddToBasketSuccess(items, contextRef.get(), viewRef == null ? null : viewRef.get());
                if (callback != null) {
                    callback.onResponse(items);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                onAddToBasketError(error, contextRef.get(), viewRef == null ? null : viewRef.get());
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    public void addToBasket(Variant variant, int quantity) {
        addToBasket(variant, quantity, null);
    }

    /**
     * A variant already names its product id, so there is no selector step. Passing a null
     * callback clears any callback stored by an earlier call.
     */
    public void addToBasket(Variant variant, int quantity, ApiCallback<B> callback) {
        this.quantity = quantity;
        this.basketCallback = callback;

        Customer customer = getCurrentCustomer();
        Context context = contextRef.get();

        String productId = variant.getProductId();

        if (context == null) {
            return;
        }

        if (customer == null) {
            navigateToLoginToAddProductToBasket(context, productId, quantity);
        } else {
            getBasketManager().addProductToBasket(productId, quantity, new BasketAddCallback(productId));
        }
    }

    public void addToWishlist(final String productId) {
        getDemandwareApi().getProduct(productId, getExpandBuilder(), addToWishlistCallback);
    }

    public void addToWishlist(final T product) {
        addToWishlist(product, 1);
    }

    public void addToWishlist(final T product, final int quantity) {
        this.quantity = quantity;

        Customer customer = getCurrentCustomer();
        Context context = contextRef.get();

        if (context == null) {
            return;
        }

        // A guest auth type counts as logged out here, unlike the basket path, which only checks
        // for a null customer.
        if (customer == null || "guest".equals(customer.getAuthType())) {
            navigateToLoginToAddProductToWishlist(context, product.getId(), quantity);
        } else if (product.getType().isMaster() && (product.getVariants() != null && product.getVariants().size() > 1)) {
            navigateToVariantSelectorForAddToWishlist(context, product);
        } else {
            // Clearing variant makes the list callbacks target this product.
            this.product = product;
            this.variant = null;
            getDemandwareApi().getProductLists(customer, wishlistListsCallback);
        }
    }

    public void addToWishlist(final Variant variant) {
        addToWishlist(variant, 1);
    }

    public void addToWishlist(final Variant variant, final int quantity) {
        this.quantity = quantity;

        Customer customer = getCurrentCustomer();
        Context context = contextRef.get();

        if (context == null) {
            return;
        }

        if (customer == null || "guest".equals(customer.getAuthType())) {
            navigateToLoginToAddProductToWishlist(context, variant.getProductId(), quantity);
        } else {
            this.product = null;
            this.variant = variant;
            getDemandwareApi().getProductLists(customer, wishlistListsCallback);
        }
    }

    /**
     * Continues the flow after the user picks a list. Quantity resets to 1, and the chosen list is
     * fetched by its link and then handled by WishlistCreatedCallback the same way as a new list.
     */
    public void addToWishlist(Variant variant, L list) {
        quantity = 1;
        this.product = null;
        this.variant = variant;

        getDemandwareApi().getProductList(list.getLink(), new WishlistCreatedCallback());
    }

    /**
     * Variant is left unchanged here. The later callbacks check product first, so this product is
     * the one added.
     */
    public void addToWishlist(T product, L list) {
        quantity = 1;
        this.product = product;

        getDemandwareApi().getProductList(list.getLink(), new WishlistCreatedCallback());
    }

    private final ApiCallback<ProductListResult> wishlistListsCallback = new ApiCallback<ProductListResult>() {
        @Override
        public void onResponse(ProductListResult result) {
            handleProductListResult(result);
        }

        public void handleProductListResult(ProductListResult result) {
            // Null or empty data leads to creating the subclass's default list, whose response
            // then receives the item.
            if (result.getData() == null || result.getData().isEmpty()) {
                // No wishlist was found, create one
                E list = getDefaultWishlist();

                getDemandwareApi().createProductList(list, new WishlistCreatedCallback());
            } else if (result.getData().size() > 1) {
                // Ask user to pick a wishlist
                Context context = contextRef.get();
                // With no context the flow ends here without calling any hook.
                if (context != null) {
                    // Variant is checked before product here, the reverse of the order used by the
                    // later callbacks.
                    if (variant != null) {
                        navigateToChooseWishlist(context, variant, result);
                    } else if (product != null) {
                        navigateToChooseWishlist(context, product, result);
                    } else {
                        // Neither target set: this is reported as an error with a null Throwable.
                        onAddToWishlistError(null, context,
                                viewRef == null ? null : viewRef.get());
                    }
                }
            } else {
                // Go fetch the list
                getDemandwareApi().getProductList(result.getData().get(0).getLink(), new WishlistCreatedCallback());
            }
        }

        @Override
        public void onFailure(Throwable error) {
            onAddToWishlistError(error, contextRef.get(),
                    viewRef == null ? null : viewRef.get());
        }
    };

    /**
     * Receives a product fetched by id and re-enters addToBasket(product) with quantity 1.
     */
    private final ApiCallback<T> addToBasketCallback = new ApiCallback<T>() {
        @Override
        public void onResponse(T result) {
            onProductForBasket(result);
        }

        public void onProductForBasket(T result) {
            ProductActionHelper.this.addToBasket(result);
        }

        @Override
        public void onFailure(Throwable error) {
            notifyAddToBasketError(error);
        }
    };

    /**
     * Per-request callback carrying the product id whose line item must appear in the returned
     * basket. Success and failure both go to the subclass hook first, then to basketCallback if it
     * is set.
     */
    private class BasketAddCallback implements ApiCallback<B> {

        private String productId;

        @Override
        public void onResponse(B result) {
            onBasketUpdated(result);
        }

        public BasketAddCallback(String productId) {
            this.productId = productId;
        }

        public void onBasketUpdated(B basket) {
            I updatedItem = findBasketItem(basket, productId);

            // A basket without a matching item is treated as a failure even though the request
            // itself succeeded.
            if (updatedItem == null) {
                Throwable error = new Throwable("Item not found in basket.");
                notifyAddToBasketError(error);
                if (ProductActionHelper.this.basketCallback != null) {
                    ProductActionHelper.this.basketCallback.onFailure(error);
                }
            } else {
                notifyAddToBasketSuccess(updatedItem);
                if (ProductActionHelper.this.basketCallback != null) {
                    ProductActionHelper.this.basketCallback.onResponse(basket);
                }
            }
        }

        @Override
        public void onFailure(Throwable error) {
            notifyAddToBasketError(error);
            if (ProductActionHelper.this.basketCallback != null) {
                ProductActionHelper.this.basketCallback.onFailure(error);
            }
        }
    }

    /**
     * Works like addToBasketCallback for the wishlist path, re-entering addToWishlist(product)
     * with quantity 1.
     */
    private final ApiCallback<T> addToWishlistCallback = new ApiCallback<T>() {
        @Override
        public void onResponse(T result) {
            onProductForWishlist(result);
        }

        public void onProductForWishlist(T result) {
            ProductActionHelper.this.addToWishlist(result);
        }

        @Override
        public void onFailure(Throwable error) {
            onAddToWishlistError(error, contextRef.get(),
                    viewRef == null ? null : viewRef.get());
        }
    };

    /**
     * Handles a list that was just created or fetched. It stores the list, builds a single
     * "product" entry with the stored quantity and posts it to that list.
     */
    private class WishlistCreatedCallback implements ApiCallback<E> {
        @Override
        public void onResponse(E result) {
            addItemToWishlist(result);
        }

        public void addItemToWishlist(E list) {
            wishlist = list;
            // The product id is used when product is set; otherwise the variant's product id is
            // used.
            String productId = product == null ? variant.getProductId() : product.getId();

            ProductDetailsLink details = ProductDetailsLink.create().setProductId(productId);

            ProductListItem productListItem = ProductListItem.create("product")
                    .setProductDetailsLink(details)
                    .setQuantity(quantity);

            getDemandwareApi().addToProductList(list.getId(), productListItem, new WishlistItemAddedCallback());
        }

        @Override
        public void onFailure(Throwable error) {
            onAddToWishlistError(error, contextRef.get(),
                    viewRef == null ? null : viewRef.get());
        }
    }

    /**
     * Final step of the wishlist chain. It picks the product or variant hook overload and the name
     * handed to listeners, in that order.
     */
    private class WishlistItemAddedCallback implements ApiCallback<F> {
        @Override
        public void onResponse(F result) {
            onWishlistItemAdded(result);
        }

        public void onWishlistItemAdded(F item) {
            if(product != null) {
                onAddToWishlistSuccess(wishlist, item, product, quantity, contextRef.get(), viewRef != null ? viewRef.get() : null);
                for(OnProductAddedToWishlistListener listener : wishlistListeners) {
                    listener.onAddToWishlistSuccess(product.getName());
                }
            } else if(variant != null) {
                onAddToWishlistSuccess(wishlist, item, variant, quantity, contextRef.get(), viewRef != null ? viewRef.get() : null);
                for(OnProductAddedToWishlistListener listener : wishlistListeners) {
                    // For a variant, the name comes from the returned item's details link rather
                    // than from local state.
                    listener.onAddToWishlistSuccess(item.getProductDetailsLink().getProductName());
                }
            } else {
                // Reached when both product and variant are null. The exception is thrown from
                // inside the response callback.
                throw new IllegalStateException("This should never happen. Means you are adding an item to your wishlist that is not a product or variant");
            }
        }

        @Override
        public void onFailure(Throwable error) {
            onAddToWishlistError(error, contextRef.get(),
                    viewRef == null ? null : viewRef.get());
        }
    }

    /**
     * The hook receives the quantity field as it stands when the basket response arrives.
     */
    private void notifyAddToBasketSuccess(I item) {
        onAddToBasketSuccess(item, quantity, contextRef.get(), viewRef == null ? null : viewRef.get());
    }

    private void notifyAddToBasketError(Throwable error) {
        onAddToBasketError(error, contextRef.get(), viewRef == null ? null : viewRef.get());
    }

    /**
     * Returns the first product item whose product id matches, cast unchecked to I. It returns
     * null when the basket, its items or the id is null, or when nothing matches.
     */
    @SuppressWarnings("unchecked")
    private I findBasketItem(B basket, String productId) {
        // Has to assume that the basket does not have multiple entries with the same
        // productId.
        I updatedItem = null;
        if (basket != null && basket.getProductItems() != null) {
            if (productId != null) {
                for (int i = 0; i < basket.getProductItems().size(); i++) {
                    I item = (I) basket.getProductItems().get(i);
                    if (productId.equals(item.getProductId())) {
                        updatedItem = item;
                        break;
                    }
                }
            }
        }

        return updatedItem;
    }
}
