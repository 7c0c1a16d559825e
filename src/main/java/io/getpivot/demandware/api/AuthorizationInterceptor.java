package io.getpivot.demandware.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the current authorization as the Authorization header of every request that does not
 * carry one of its own. Nothing is added while the authorization is null.
 */
public class AuthorizationInterceptor implements Interceptor {
    private volatile String authorization;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String auth = authorization;
        if (auth == null || request.header("Authorization") != null) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("Authorization", auth).build());
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }
}
