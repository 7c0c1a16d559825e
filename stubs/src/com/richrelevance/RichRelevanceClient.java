// Stand-in for the recommendations SDK (com.richrelevance): the client that sends requests with its configuration.
package com.richrelevance;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class RichRelevanceClient {
    private final OkHttpClient http = new OkHttpClient();
    private ClientConfiguration configuration;

    public void setConfiguration(ClientConfiguration configuration) {
        this.configuration = configuration;
    }

    public OkHttpClient getHttpClient() {
        return http;
    }

    public HttpUrl.Builder newUrl() {
        return HttpUrl.parse(System.getProperty("nyx.server", "https://recs.richrelevance.com")).newBuilder()
                .addPathSegments("rrserver/api/rrPlatform/recsForPlacements")
                .addQueryParameter("apiKey", configuration.apiKey)
                .addQueryParameter("apiClientKey", configuration.apiClientKey)
                .addQueryParameter("userId", configuration.userId)
                .addQueryParameter("sessionId", configuration.sessionId)
                .addQueryParameter("ts", String.valueOf(System.currentTimeMillis()));
    }
}
