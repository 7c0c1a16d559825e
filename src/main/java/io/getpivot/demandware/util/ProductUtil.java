package io.getpivot.demandware.util;

import io.getpivot.demandware.model.ImageGroup;
import io.getpivot.demandware.model.Product;

import java.util.Arrays;
import java.util.List;

public class ProductUtil {
    /**
     * Image view types from the smallest to the largest; swatch groups are colour chips, not
     * product pictures, and are never chosen.
     */
    private static final List<String> VIEW_TYPES = Arrays.asList("small", "medium", "large", "hi-res");

    /** The first image group of the smallest view type the product has, or null. */
    public static ImageGroup getSmallestImageGroup(Product product) {
        return findImageGroup(product, 1);
    }

    /** The first image group of the largest view type the product has, or null. */
    public static ImageGroup getLargestImageGroup(Product product) {
        return findImageGroup(product, -1);
    }

    private static ImageGroup findImageGroup(Product product, int direction) {
        if (product == null || product.getImageGroups() == null) {
            return null;
        }
        ImageGroup found = null;
        int foundRank = 0;
        for (ImageGroup group : product.getImageGroups()) {
            int rank = VIEW_TYPES.indexOf(group.getViewType());
            if (rank >= 0 && (found == null || (rank - foundRank) * direction < 0)) {
                found = group;
                foundRank = rank;
            }
        }
        return found;
    }
}
