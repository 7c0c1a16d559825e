package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import servers.commerce.CommerceServer;

/**
 * Stand-in for the outside servers the app talks to: one HTTP server on 127.0.0.1 (a free port) that hands each
 * request to the replacement of the host the app named. The app's HTTP helpers send every request here when the
 * setting {@code nyx.server} holds this server's address, keeping the path and naming the original host in the
 * {@code X-Nyx-Host} header.
 */
public final class Servers {
    public static final String SETTING = "nyx.server";
    public static final String HOST_HEADER = "X-Nyx-Host";

    private static final Map<String, HttpHandler> HOSTS = new HashMap<>();
    private static HttpServer server;

    private Servers() {
    }

    /** Starts the replacement servers once and points the app's setting at them; returns their address. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", Servers::dispatch);
            server.setExecutor(Executors.newCachedThreadPool());
            register(servers.loyalty.LoyaltyServer.HOST, new servers.loyalty.LoyaltyServer());
            register(servers.beauty.BeautyServer.HOST, new servers.beauty.BeautyServer());
            servers.social.SocialServer social = new servers.social.SocialServer();
            register(servers.social.SocialServer.API_HOST, social);
            register(servers.social.SocialServer.SEARCH_HOST, social);
            register(servers.social.SocialServer.PROFILE_HOST, social);
            register(servers.storelocator.StoreLocatorServer.HOST, new servers.storelocator.StoreLocatorServer());
            register(servers.reviews.ReviewsServer.HOST, new servers.reviews.ReviewsServer());
            register(servers.recs.RecsServer.HOST, new servers.recs.RecsServer());
            register(servers.cms.MakeupCmsServer.HOST, new servers.cms.MakeupCmsServer());
            register(servers.payments.PaymentTokenServer.HOST, new servers.payments.PaymentTokenServer());
            register(servers.directions.DirectionsServer.HOST, new servers.directions.DirectionsServer());
            register(servers.media.MediaServer.HOST, new servers.media.MediaServer());
            register("assets.example", new servers.media.MediaServer());
            server.start();
            CommerceServer.register();
        }
        String address = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(SETTING, address);
        // Images load by plain URL connections (not the app's HTTP helpers): the media hosts' http:// addresses reach
        // these servers as their HTTP proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return address;
    }

    /** Serves the requests meant for {@code host} (the host name the app's code names). */
    public static synchronized void register(String host, HttpHandler handler) {
        HOSTS.put(host, handler);
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst(HOST_HEADER);
        if (host == null) {
            host = exchange.getRequestURI().getHost(); // asked as a proxy
        }
        HttpHandler handler;
        synchronized (Servers.class) {
            handler = HOSTS.get(host);
        }
        try {
            if (handler == null) {
                send(exchange, 404, "text/plain", "No replacement server for host " + host);
            } else {
                handler.handle(exchange);
            }
        } finally {
            exchange.close();
        }
    }

    /** Sends a whole answer. */
    public static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            exchange.getResponseBody().write(bytes);
        }
    }
}
