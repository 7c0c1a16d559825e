// Stands in for the missing vendor HTTP helper library io.getpivot.api (no registry serves it):
// the configuration every OkHttp client of the app passes through. It sends each request to the
// local server named by stubs.LocalServer when that setting is present, keeping the path and
// telling the server the original host in X-Forwarded-Host.
package io.getpivot.api;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.LocalServer;

public final class HttpClientConfig {
    private HttpClientConfig() {
    }

    public static void configure(OkHttpClient.Builder builder) {
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            HttpUrl url = LocalServer.url(request.url());
            if (url.equals(request.url())) {
                return chain.proceed(request);
            }
            return chain.proceed(request.newBuilder().url(url)
                    .header("X-Forwarded-Host", request.url().host()).build());
        });
    }
}
