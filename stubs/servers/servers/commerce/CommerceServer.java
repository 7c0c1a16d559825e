// Stand-in for the commerce server the app calls at host shop.example: the OCAPI-style shop API v17_6 under
// /s/Sites-{site}-Site/dw/shop/v17_6/ and the custom pipelines under /on/demandware.store/Sites-{site}-Site/{locale}/
// (MobileApp-Boot, the social sign-in and in-store pipelines, the PayPal pages), and the static files under
// /on/demandware.static/ (placeholder images from the media replacement). It keeps its state in memory, seeded
// from the files in data/, and hands each request to the class that owns the path.
package servers.commerce;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import servers.Servers;
import servers.media.MediaServer;

public final class CommerceServer implements HttpHandler {
    public static final String HOST = "shop.example";
    private static final String SHOP = "/dw/shop/v17_6/";
    private static final String PIPELINES = "/on/demandware.store/";
    private static final String STATIC = "/on/demandware.static/";

    private final MediaServer media = new MediaServer();
    private final Catalog catalog = new Catalog();
    private final Contents contents = new Contents();
    private final Boot boot = new Boot();
    private final Customers customers = new Customers();
    private final Payments payments = new Payments();
    private final Baskets baskets = new Baskets(catalog, customers, payments, new Pricing(catalog));
    private final Orders orders = new Orders(baskets, customers, catalog, payments);

    public CommerceServer() {
        for (JsonElement seed : Json.load("customers.json").getAsJsonArray()) {
            String id = customers.seed(seed.getAsJsonObject());
            for (JsonElement order : Json.arr(seed.getAsJsonObject(), "orders")) {
                orders.seed(id, order.getAsJsonObject(), "https://" + HOST + "/s/Sites-quatato-us-Site" + SHOP);
            }
        }
    }

    private static CommerceServer registered;

    /** Serves host shop.example on the replacement servers' address. */
    public static void register() {
        registered = new CommerceServer();
        Servers.register(HOST, registered);
    }

    /** The served shop's customer with this customer number (as the loyalty program knows the shop's customers), or null. */
    public static JsonObject customer(String customerNo) {
        synchronized (registered) {
            return registered.customers.byNo(customerNo);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith(STATIC)) {
            media.handle(exchange);
            return;
        }
        Res res;
        try {
            String path = exchange.getRequestURI().getRawPath(), host = "https://" + exchange.getRequestHeaders().getFirst(Servers.HOST_HEADER);
            int shop = path.indexOf(SHOP), pipelines = path.indexOf(PIPELINES);
            if (shop >= 0) {
                Req req = new Req(exchange, host + path.substring(0, shop + SHOP.length()), path.substring(shop + SHOP.length()));
                synchronized (this) {
                    res = shop(req);
                }
            } else if (pipelines >= 0) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                Req req = new Req(exchange, host + path.substring(0, path.lastIndexOf('/') + 1), "");
                synchronized (this) {
                    res = pipeline(req, name);
                }
            } else {
                throw new Fault(404, "NotFoundException", "No commerce resource at " + path);
            }
        } catch (Fault fault) {
            res = fault.toRes();
        } catch (RuntimeException e) {
            res = new Fault(500, "InternalServerError", String.valueOf(e)).toRes();
        }
        res.send(exchange);
    }

    private Res shop(Req req) {
        String first = String.valueOf(req.seg(0));
        switch (first) {
            case "products":
            case "categories":
                return catalog.handle(req);
            case "product_search":
                return catalog.search(req);
            case "content":
            case "content_search":
                return contents.handle(req);
            case "baskets":
                return baskets.handle(req);
            case "orders":
                return orders.handle(req);
            case "customers":
                if ("baskets".equals(req.seg(2)) && "GET".equals(req.method)) return baskets.list(req, req.seg(1));
                if ("orders".equals(req.seg(2)) && "GET".equals(req.method)) return orders.list(req, req.seg(1));
                return customers.handle(req);
            case "sessions":
            case "product_lists":
                return customers.handle(req);
            default:
                throw new Fault(404, "NotFoundException", "Unknown resource " + first);
        }
    }

    private Res pipeline(Req req, String name) {
        if (name.equals("MobileApp-Boot")) return boot.handle(req);
        if (name.endsWith("Mobile-Login") && "POST".equals(req.method)) return customers.socialLogin(req);
        if (name.endsWith("Mobile-InStore") && "POST".equals(req.method)) return customers.inStore(req);
        return payments.page(req, name, baskets);
    }
}
