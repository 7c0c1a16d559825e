// Stand-in for the recommendations SDK (com.richrelevance): the entry point. Requests go to <base>/rrserver/api/rrPlatform/recsForPlacements, <base> being system
// property nyx.server when set, else the SDK's own endpoint.
package com.richrelevance;

import android.content.Context;

import com.richrelevance.recommendations.Placement;
import com.richrelevance.recommendations.PlacementsRecommendationsBuilder;

import java.util.Arrays;

public final class RichRelevance {
    private static final RichRelevanceClient DEFAULT_CLIENT = new RichRelevanceClient();

    public static void init(Context context, ClientConfiguration configuration) {
        DEFAULT_CLIENT.setConfiguration(configuration);
    }

    public static RichRelevanceClient getDefaultClient() {
        return DEFAULT_CLIENT;
    }

    public static PlacementsRecommendationsBuilder buildRecommendationsForPlacements(Placement... placements) {
        return new PlacementsRecommendationsBuilder().setPlacements(Arrays.asList(placements));
    }
}
