// Stand-in for the recommendations SDK (com.richrelevance): the answer for one placement.
package com.richrelevance.recommendations;

import java.util.List;

public class PlacementResponse {
    private final String placement;
    private final String strategyMessage;
    private final List<RecommendedProduct> recommendedProducts;

    PlacementResponse(String placement, String strategyMessage, List<RecommendedProduct> recommendedProducts) {
        this.placement = placement;
        this.strategyMessage = strategyMessage;
        this.recommendedProducts = recommendedProducts;
    }

    public String getPlacement() {
        return placement;
    }

    public String getStrategyMessage() {
        return strategyMessage;
    }

    public List<RecommendedProduct> getRecommendedProducts() {
        return recommendedProducts;
    }
}
