// The one setting that points the app's servers at the replacement server on this machine: the
// system property nyx.server (e.g. http://127.0.0.1:8080). When it is unset every URL stays as the
// code names it. OkHttp clients apply it through io.getpivot.api.HttpClientConfig; code that opens
// URLs without OkHttp calls url(String) itself.
package stubs;

import okhttp3.HttpUrl;

public final class LocalServer {
    public static final String PROPERTY = "nyx.server";

    private LocalServer() {
    }

    /** The given URL with scheme, host and port of the local server, path and query kept. */
    public static HttpUrl url(HttpUrl url) {
        String server = System.getProperty(PROPERTY);
        HttpUrl base = server == null ? null : HttpUrl.parse(server);
        if (base == null) {
            return url;
        }
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    public static String url(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        HttpUrl rewritten = parsed == null ? null : url(parsed);
        return rewritten == null || rewritten == parsed ? url : rewritten.toString();
    }
}
