// Stand-in for the commerce shop server: one parsed request (method with the override header applied, decoded
// path segments after the API prefix, query values, headers, JSON body and the absolute base for links).
package servers.commerce;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {
    final String method;
    final List<String> segs = new ArrayList<>();
    final Map<String, List<String>> query = new LinkedHashMap<>();
    final String rawQuery;
    final HttpExchange exchange;
    final JsonElement body;
    /** Absolute address of the API root (or of the pipeline folder) as the app named it. */
    final String base;

    Req(HttpExchange exchange, String base, String rest) throws IOException {
        this.exchange = exchange;
        this.base = base;
        String override = exchange.getRequestHeaders().getFirst("x-dw-http-method-override");
        method = (override != null ? override : exchange.getRequestMethod()).toUpperCase();
        for (String s : rest.split("/")) {
            if (!s.isEmpty()) segs.add(decode(s));
        }
        rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                query.computeIfAbsent(key, k -> new ArrayList<>()).add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        String text = read(exchange.getRequestBody()).trim();
        body = text.isEmpty() ? null : new JsonParser().parse(text);
    }

    String seg(int i) {
        return i < segs.size() ? segs.get(i) : null;
    }

    String q(String key) {
        List<String> values = query.get(key);
        return values == null ? null : values.get(0);
    }

    int qInt(String key, int fallback) {
        String value = q(key);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The body as an object; a missing or other body is a fault. */
    JsonObject obj() {
        if (body == null || !body.isJsonObject()) throw new Fault(400, "MalformedDocumentException", "A JSON object body is required");
        return body.getAsJsonObject();
    }

    /** Checks If-Match against the current ETag when the app sent one. */
    void ifMatch(String etag) {
        String sent = header("If-Match");
        if (sent != null && !sent.equals(etag)) throw new Fault(412, "PreconditionFailedException", "If-Match " + sent + " does not match " + etag);
    }

    /** The value of a request cookie, or null. */
    String cookie(String name) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String header : headers) {
                for (String part : header.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(name)) return kv[1];
                }
            }
        }
        return null;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
