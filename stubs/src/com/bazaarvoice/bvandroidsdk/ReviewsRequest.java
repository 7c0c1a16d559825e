// Stands in for the reviews SDK (com.bazaarvoice.bvandroidsdk): a request for a product's reviews: the query of GET data/reviews.json.
package com.bazaarvoice.bvandroidsdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReviewsRequest {
    final Map<String, String> query;

    private ReviewsRequest(Map<String, String> query) {
        this.query = query;
    }

    public static class Builder {
        private final Map<String, String> query = new LinkedHashMap<>();

        public Builder(String productId, int limit, int offset) {
            query.put("productId", productId);
            query.put("limit", String.valueOf(limit));
            query.put("offset", String.valueOf(offset));
        }

        public Builder addIncludeContent(ReviewIncludeType type) {
            String include = type.name().toLowerCase();
            query.merge("include", include, (a, b) -> a + "," + b);
            return this;
        }

        public Builder addSort(ReviewOptions.Sort sort, SortOrder order) {
            query.put("sort", sort.getKey());
            query.put("order", order.name().toLowerCase());
            return this;
        }

        /** The reviews server filters by equality on the lower-case field name (id=...). */
        public Builder addFilter(ReviewOptions.Filter filter, EqualityOperator operator, String value) {
            query.put(filter.getKey().toLowerCase(), value);
            return this;
        }

        public ReviewsRequest build() {
            return new ReviewsRequest(query);
        }
    }
}
