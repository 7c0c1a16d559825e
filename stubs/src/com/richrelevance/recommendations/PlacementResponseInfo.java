// Stand-in for the recommendations SDK (com.richrelevance): the answer to a recommendations request, parsed from
// {viewGuid, status, placements: [{placement, strategyMessage, recommendedProducts: [{id, name}]}]}.
package com.richrelevance.recommendations;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PlacementResponseInfo {
    private final String viewGuid;
    private final List<PlacementResponse> placements = new ArrayList<>();

    PlacementResponseInfo(JSONObject json) throws JSONException {
        viewGuid = json.optString("viewGuid", null);
        JSONArray array = json.optJSONArray("placements");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject placement = array.getJSONObject(i);
            List<RecommendedProduct> products = new ArrayList<>();
            JSONArray items = placement.optJSONArray("recommendedProducts");
            for (int j = 0; items != null && j < items.length(); j++) {
                products.add(new RecommendedProduct(items.getJSONObject(j).getString("id"), items.getJSONObject(j).optString("name", null)));
            }
            placements.add(new PlacementResponse(placement.optString("placement", null), placement.optString("strategyMessage", null), products));
        }
    }

    public String getViewGuid() {
        return viewGuid;
    }

    public List<PlacementResponse> getPlacements() {
        return placements;
    }
}
