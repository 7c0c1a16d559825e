package io.getpivot.demandware.util;

import android.util.Pair;

import io.getpivot.demandware.model.Basket;
import io.getpivot.demandware.model.PriceAdjustment;
import io.getpivot.demandware.model.Product;
import io.getpivot.demandware.model.ProductItem;
import io.getpivot.demandware.model.ShippingItem;

import java.util.ArrayList;
import java.util.List;

public class BasketUtil {

    /**
     * Gets the total of all discounts in this basket.  This calculation includes any price
     * adjustments on the order, its product items and its shipping items.
     */
    public static double getDiscountAmount(Basket basket) {
        // Adds the raw adjustment prices and never negates them or takes absolute values, so the
        // result has the same sign the server uses for each adjustment. An empty basket gives 0.0.
        double discount = 0.0;

        // order level adjustments
        if(basket.getOrderPriceAdjustments() != null && !basket.getOrderPriceAdjustments().isEmpty()) {
            for(PriceAdjustment pa : basket.getOrderPriceAdjustments()) {
                discount += pa.getPrice();
            }
        }

        // product item level adjustments
        if(basket.getProductItems() != null && !basket.getProductItems().isEmpty()) {
            for (ProductItem item : basket.getProductItems()) {
                // Items with a null adjustment list add nothing. Items with no adjustments are not
                // an error.
                if (item.getPriceAdjustments() != null) {
                    for (PriceAdjustment adjustment : item.getPriceAdjustments()) {
                        discount += adjustment.getPrice();
                    }
                }
            }
        }

        // shipping item level adjustments
        if(basket.getShippingItems() != null && !basket.getShippingItems().isEmpty()) {
            for (ShippingItem item : basket.getShippingItems()) {
                if (item.getPriceAdjustments() != null) {
                    for (PriceAdjustment adjustment : item.getPriceAdjustments()) {
                        discount += adjustment.getPrice();
                    }
                }
            }
        }

        return discount;
    }

    /**
     * Generates a List of Pairs out of two separate lists. It assumes that there is at
     * most a single product for each ProductItem and that each ProductItem.productId matches a corresponding
     * Product.id. Items without a matching product are paired with null.
     */
    public static <T extends ProductItem, P extends Product> ArrayList<Pair<T, P>> generateProductItemToProductPairs(List<T> productItems, List<P> products) {
        // Gives one pair per product item, in the item order. Products that match no item are
        // dropped. Each item scans the whole product list, so the cost is items times products.
        ArrayList<Pair<T, P>> productPairs = new ArrayList<>();

        for (T item : productItems) {
            P product = null;
            for(P potentialMatchingProduct : products) {
                // The first product whose id equals the item's productId wins. Later duplicates
                // are ignored.
                if(potentialMatchingProduct.getId().equals(item.getProductId())) {
                    product = potentialMatchingProduct;
                    break;
                }
            }
            productPairs.add(new Pair<>(item, product));
        }

        return productPairs;
    }

}
