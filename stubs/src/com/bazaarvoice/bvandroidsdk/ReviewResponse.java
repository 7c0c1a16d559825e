// Stands in for the reviews SDK (com.bazaarvoice.bvandroidsdk): a page of a product's reviews with the product's statistics (includes.products).
package com.bazaarvoice.bvandroidsdk;

import java.util.List;

public class ReviewResponse extends ConversationsResponse {
    private int limit;
    private int offset;
    private int totalResults;
    private List<Review> results;
    private Includes includes;

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    public int getTotalResults() {
        return totalResults;
    }

    public List<Review> getResults() {
        return results;
    }

    public Includes getIncludes() {
        return includes;
    }

    public static class Includes {
        private List<Product> products;

        public List<Product> getProducts() {
            return products;
        }
    }

    public static class Product {
        private String id;
        private ReviewStatistics reviewStatistics;

        public String getId() {
            return id;
        }

        public ReviewStatistics getReviewStatistics() {
            return reviewStatistics;
        }
    }
}
