package servers.recs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import servers.common.Catalog;
import servers.common.Wire;

/**
 * Stand-in for the product recommendations service (host recs.example) that the recommendations SDK stand-in calls:
 * answers home, item and add-to-cart placements from the shared catalog, learning from the add-to-cart events it
 * is told about (products added together by one user are related, then those of the same parent category; the most added are
 * the top sellers; a user's
 * own adds lead their home recommendations).
 */
public final class RecsServer implements HttpHandler {
    public static final String HOST = "recs.example";
    static final int COUNT = 8;

    private final Map<String, Integer> adds = new HashMap<>();
    private final Map<String, Map<String, Integer>> together = new HashMap<>();
    private final Map<String, List<String>> userAdds = new HashMap<>();
    private final Map<String, List<String>> userViews = new HashMap<>();

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/rrserver/api/rrPlatform/recsForPlacements")) {
            Wire.json(exchange, 404, Wire.map("status", "error", "message", "Unknown path"));
            return;
        }
        String apiKey = Wire.q(exchange, "apiKey"), placements = Wire.q(exchange, "placements");
        if (apiKey == null || apiKey.isEmpty() || placements == null || placements.isEmpty()) {
            Wire.json(exchange, 400, Wire.map("status", "error", "message", "apiKey and placements are required"));
            return;
        }
        String user = Wire.q(exchange, "userId");
        user = user == null || user.isEmpty() ? "session:" + Wire.q(exchange, "sessionId") : user;
        List<String> products = new ArrayList<>();
        if (Wire.q(exchange, "productId") != null) {
            for (String id : Wire.q(exchange, "productId").split("\\|")) {
                products.add(Catalog.master(id));
            }
        }
        String added = Wire.q(exchange, "atcid");
        if (added != null && !added.isEmpty()) {
            addToCart(user, Catalog.master(added));
        }
        List<Object> answers = new ArrayList<>();
        for (String placement : placements.split("\\|")) {
            String type = placement.split("\\.")[0].replace("_page", "");
            List<String> ids;
            String message;
            if (type.equals("item") && !products.isEmpty()) {
                userViews.computeIfAbsent(user, k -> new ArrayList<>()).add(products.get(0));
                ids = related(products.get(0), products);
                message = "Customers who bought this also bought";
            } else if (type.equals("add_to_cart") && added != null) {
                ids = related(Catalog.master(added), userAdds.getOrDefault(user, new ArrayList<>()));
                message = "Goes well with what you added";
            } else {
                ids = home(user);
                message = userAdds.containsKey(user) || userViews.containsKey(user) ? "Recommended for you" : "Top sellers";
            }
            List<Object> recommended = new ArrayList<>();
            for (String id : ids) {
                Catalog.Product product = Catalog.product(id);
                recommended.add(Wire.map("id", id, "name", product == null ? null : product.name,
                        "categoryIds", product == null ? null : Arrays.asList(product.category),
                        "clickURL", "https://" + HOST + "/rrserver/click?p=" + id + "&placement=" + placement));
            }
            answers.add(Wire.map("placement", placement, "placementType", type.toUpperCase(), "strategyMessage", message,
                    "recommendedProducts", recommended));
        }
        Wire.json(exchange, 200, Wire.map("status", "ok", "viewGuid", UUID.randomUUID().toString(), "placements", answers));
    }

    private void addToCart(String user, String product) {
        adds.merge(product, 1, Integer::sum);
        List<String> mine = userAdds.computeIfAbsent(user, k -> new ArrayList<>());
        for (String other : mine) {
            if (!other.equals(product)) {
                together.computeIfAbsent(product, k -> new HashMap<>()).merge(other, 1, Integer::sum);
                together.computeIfAbsent(other, k -> new HashMap<>()).merge(product, 1, Integer::sum);
            }
        }
        mine.add(product);
    }

    private List<Catalog.Product> topSellers() {
        List<Catalog.Product> all = new ArrayList<>(Catalog.products());
        all.sort(Comparator.comparingInt((Catalog.Product p) -> adds.getOrDefault(p.id, 0)).reversed());
        return all;
    }

    /** Products bought together with this one, then others of its kind, then top sellers; never those in exclude. */
    private List<String> related(String productId, List<String> exclude) {
        Set<String> ids = new LinkedHashSet<>();
        Map<String, Integer> counts = together.getOrDefault(productId, new HashMap<>());
        List<String> bought = new ArrayList<>(counts.keySet());
        bought.sort(Comparator.comparingInt((String id) -> counts.get(id)).reversed());
        ids.addAll(bought);
        Catalog.Product self = Catalog.product(productId);
        for (Catalog.Product p : topSellers()) {
            if (self != null && p.group.equals(self.group)) {
                ids.add(p.id);
            }
        }
        topSellers().forEach(p -> ids.add(p.id));
        ids.remove(productId);
        ids.removeAll(exclude);
        return new ArrayList<>(ids).subList(0, Math.min(COUNT, ids.size()));
    }

    private List<String> home(String user) {
        List<String> seen = new ArrayList<>(userAdds.getOrDefault(user, new ArrayList<>()));
        seen.addAll(userViews.getOrDefault(user, new ArrayList<>()));
        Set<String> ids = new LinkedHashSet<>();
        for (int i = seen.size() - 1; i >= 0; i--) {
            List<String> near = related(seen.get(i), userAdds.getOrDefault(user, new ArrayList<>()));
            ids.addAll(near.subList(0, Math.min(2, near.size())));
        }
        topSellers().forEach(p -> ids.add(p.id));
        ids.removeAll(userAdds.getOrDefault(user, new ArrayList<>()));
        return new ArrayList<>(ids).subList(0, Math.min(COUNT, ids.size()));
    }
}
