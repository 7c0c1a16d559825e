// Stand-in for the recommendations SDK (com.richrelevance): a recommended product.
package com.richrelevance.recommendations;

public class RecommendedProduct {
    private final String id;
    private final String name;

    RecommendedProduct(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
