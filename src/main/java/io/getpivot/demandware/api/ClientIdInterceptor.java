/*
 * Requests pass unchanged while no client id is set; once one is set, it replaces any
 * x-dw-client-id the request already carries, because Builder.header overwrites rather than adds.
 */
package io.getpivot.demandware.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Identifies the API client on every request with the x-dw-client-id header.
 */
public class ClientIdInterceptor implements Interceptor {
    private String clientId;

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (clientId == null) {
            return chain.proceed(chain.request());
        }
        return chain.proceed(chain.request().newBuilder().header("x-dw-client-id", clientId).build());
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
