package servers.beauty;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import servers.common.Catalog;
import servers.common.Wire;
import servers.loyalty.LoyaltyServer;

/**
 * Stand-in for the beauty shade-match API (host api.beauty.example): trades a commerce session token for an access
 * token like the loyalty API, matches a skin tone (hex colour "C99670", a depth 1-100, or a step ST-01..ST-10 of the
 * ten-step scale the commerce scans name, both running from the lightest to the deepest foundation shade) to the
 * nearest foundation shades of the shared catalog, and recommends for a shade the nearest shade of each other
 * complexion product. Matches are kept per skin tone.
 */
public final class BeautyServer implements HttpHandler {
    public static final String HOST = "api.beauty.example";
    static final List<String> COMPLEXION = Arrays.asList("foundation", "concealer", "powder");

    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> matches = new HashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        List<String> p = Wire.path(exchange, "/cbmia/v1/");
        if (p.size() == 1 && p.get(0).equals("authorization")) {
            Map<String, Object> auth = LoyaltyServer.authorize(exchange, tokens);
            Wire.json(exchange, auth == null ? 401 : 200, auth == null ? Wire.map("message", "Missing client id or invalid session token") : auth);
        } else if (Wire.bearer(exchange) == null || !tokens.containsKey(Wire.bearer(exchange))) {
            Wire.json(exchange, 401, Wire.map("message", "Not authorized"));
        } else if (p.size() == 4 && p.get(0).equals("skintones") && p.get(2).equals("bestmatch")) {
            Map<String, Object> match = bestMatch(p.get(1));
            Wire.json(exchange, match == null ? 404 : 200, match == null ? Wire.map("message", "Unknown skin tone " + p.get(1)) : match);
        } else if (p.size() == 3 && p.get(0).equals("products")) {
            List<Map<String, Object>> recommendations = recommendations(p.get(1));
            Wire.json(exchange, recommendations.isEmpty() ? 404 : 200,
                    recommendations.isEmpty() ? Wire.map("message", "No recommendations for " + p.get(1)) : recommendations);
        } else {
            Wire.json(exchange, 404, Wire.map("message", "Unknown path"));
        }
    }

    /** The foundation shades, lightest first. */
    static List<Catalog.Variant> foundations() {
        List<Catalog.Variant> shades = new ArrayList<>();
        for (Catalog.Variant v : Catalog.variants()) {
            if (v.master.category.equals("foundation")) {
                shades.add(v);
            }
        }
        shades.sort(Comparator.comparingInt(v -> -(299 * v.r() + 587 * v.g() + 114 * v.b())));
        return shades;
    }

    /** The colour of a skin tone id, or -1 when it names none. */
    static int tone(String id) {
        String s = id.startsWith("#") ? id.substring(1) : id;
        if (s.matches("[0-9A-Fa-f]{6}")) {
            return Integer.parseInt(s, 16);
        }
        float t;
        if (s.matches("\\d{1,3}") && Integer.parseInt(s) >= 1 && Integer.parseInt(s) <= 100) {
            t = (Integer.parseInt(s) - 1) / 99f;
        } else if (s.matches("ST-\\d{2}") && Integer.parseInt(s.substring(3)) >= 1 && Integer.parseInt(s.substring(3)) <= 10) {
            t = (Integer.parseInt(s.substring(3)) - 1) / 9f;
        } else {
            return -1;
        }
        List<Catalog.Variant> shades = foundations();
        int lightest = shades.get(0).rgb, deepest = shades.get(shades.size() - 1).rgb, rgb = 0;
        for (int shift = 16; shift >= 0; shift -= 8) {
            int a = lightest >> shift & 255, b = deepest >> shift & 255;
            rgb |= Math.round(a + (b - a) * t) << shift;
        }
        return rgb;
    }

    private synchronized Map<String, Object> bestMatch(String skinTone) {
        if (matches.containsKey(skinTone)) {
            return matches.get(skinTone);
        }
        int rgb = tone(skinTone);
        if (rgb < 0) {
            return null;
        }
        List<Catalog.Variant> shades = foundations();
        shades.sort(Comparator.comparingInt(v -> v.distance(rgb)));
        int r = rgb >> 16 & 255, g = rgb >> 8 & 255, b = rgb & 255;
        double hue = Math.toDegrees(Math.atan2(Math.sqrt(3) * (g - b), 2 * r - g - b));
        Map<String, Object> match = Wire.map("id", matches.size() + 1, "zone", "face", "brand", "NYX", "colorId", skinTone,
                "gamut", hue >= 24 ? "warm" : hue <= 18 ? "cool" : "neutral",
                "bestmatch", shades.get(0).id, "option1", shades.size() > 1 ? shades.get(1).id : null,
                "option2", shades.size() > 2 ? shades.get(2).id : null);
        matches.put(skinTone, match);
        return match;
    }

    /** For a complexion shade, the nearest shade of each other complexion product. */
    static List<Map<String, Object>> recommendations(String productId) {
        List<Map<String, Object>> result = new ArrayList<>();
        Catalog.Variant shade = Catalog.variant(productId);
        if (shade == null && Catalog.product(productId) != null && !Catalog.product(productId).variants.isEmpty()) {
            List<Catalog.Variant> variants = Catalog.product(productId).variants;
            shade = variants.get(variants.size() / 2);
        }
        if (shade == null || !COMPLEXION.contains(shade.master.category)) {
            return result;
        }
        for (Catalog.Product product : Catalog.products()) {
            if (product != shade.master && COMPLEXION.contains(product.category) && !product.variants.isEmpty()) {
                int rgb = shade.rgb;
                Catalog.Variant nearest = product.variants.stream().min(Comparator.comparingInt(v -> v.distance(rgb))).get();
                result.add(Wire.map("id", Long.parseLong(nearest.id), "upc", nearest.id, "brand", "NYX", "product", nearest.id));
            }
        }
        return result;
    }
}
