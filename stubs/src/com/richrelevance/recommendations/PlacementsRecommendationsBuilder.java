// Stand-in for the recommendations SDK (com.richrelevance): a recommendations request (placements joined by "|", productId joined by "|",
// atcid for the product just added to the cart); execute sends it and answers the callback on a
// background thread: a non-2xx status, a status other than "ok" or bad JSON is an error.
package com.richrelevance.recommendations;

import android.text.TextUtils;

import com.richrelevance.Callback;
import com.richrelevance.Error;
import com.richrelevance.RichRelevance;
import com.richrelevance.RichRelevanceClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class PlacementsRecommendationsBuilder {
    private final List<Placement> placements = new ArrayList<>();
    private final List<String> productIds = new ArrayList<>();
    private String addedToCartProductId;
    private Callback<PlacementResponseInfo> callback;

    public PlacementsRecommendationsBuilder setPlacements(Collection<Placement> placements) {
        this.placements.clear();
        this.placements.addAll(placements);
        return this;
    }

    public PlacementsRecommendationsBuilder setProductIds(Collection<String> productIds) {
        this.productIds.clear();
        this.productIds.addAll(productIds);
        return this;
    }

    public PlacementsRecommendationsBuilder setAddedToCartProductId(String productId) {
        addedToCartProductId = productId;
        return this;
    }

    public PlacementsRecommendationsBuilder setCallback(Callback<PlacementResponseInfo> callback) {
        this.callback = callback;
        return this;
    }

    public void execute() {
        RichRelevanceClient client = RichRelevance.getDefaultClient();
        List<String> values = new ArrayList<>();
        for (Placement placement : placements) {
            values.add(placement.getApiValue());
        }
        HttpUrl.Builder url = client.newUrl().addQueryParameter("placements", TextUtils.join("|", values));
        if (!productIds.isEmpty()) {
            url.addQueryParameter("productId", TextUtils.join("|", productIds));
        }
        if (addedToCartProductId != null) {
            url.addQueryParameter("atcid", addedToCartProductId);
        }
        client.getHttpClient().newCall(new Request.Builder().url(url.build()).header("X-Nyx-Host", "recs.example").build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(null, new Error(Error.ErrorType.NetworkError, e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    answer(null, new Error(Error.ErrorType.HttpError, response.code() + " " + body));
                    return;
                }
                try {
                    JSONObject json = new JSONObject(body);
                    if (!"ok".equalsIgnoreCase(json.optString("status", "ok"))) {
                        answer(null, new Error(Error.ErrorType.ServerError, json.optString("message")));
                    } else {
                        answer(new PlacementResponseInfo(json), null);
                    }
                } catch (JSONException e) {
                    answer(null, new Error(Error.ErrorType.ParseError, e.toString()));
                }
            }
        });
    }

    private void answer(PlacementResponseInfo result, Error error) {
        if (callback == null) {
            return;
        }
        if (error != null) {
            callback.onError(error);
        } else {
            callback.onResult(result);
        }
    }
}
