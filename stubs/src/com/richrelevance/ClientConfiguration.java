// Stand-in for the recommendations SDK (com.richrelevance): the keys and the user and session the requests are made for.
package com.richrelevance;

public class ClientConfiguration {
    final String apiKey;
    final String apiClientKey;
    String userId;
    String sessionId;

    public ClientConfiguration(String apiKey, String apiClientKey) {
        this.apiKey = apiKey;
        this.apiClientKey = apiClientKey;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
