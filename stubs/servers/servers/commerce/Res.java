// Stand-in for the commerce shop server: one answer (status, headers, JSON or HTML body) and its sending.
package servers.commerce;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import servers.Servers;

final class Res {
    final int status;
    final String contentType;
    final String body;
    final Map<String, String> headers = new LinkedHashMap<>();

    private Res(int status, String contentType, String body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    static Res json(JsonElement body) {
        return json(200, body);
    }

    static Res json(int status, JsonElement body) {
        return new Res(status, "application/json", Json.GSON.toJson(body));
    }

    static Res html(String body) {
        return new Res(200, "text/html", body);
    }

    static Res empty(int status) {
        return new Res(status, "text/plain", "");
    }

    Res header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    void send(HttpExchange exchange) throws IOException {
        for (Map.Entry<String, String> h : headers.entrySet()) exchange.getResponseHeaders().add(h.getKey(), h.getValue());
        Servers.send(exchange, status, contentType, body);
    }
}
