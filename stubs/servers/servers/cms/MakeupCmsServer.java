/*
 * handle sends masks and thumbnails PNG paths to image, and otherwise checks in order the feed
 * path (404), brandHashId, platform and, for looks, countryCode (400), feedVersion (400), and a
 * numeric client timestamp at or after the server's own (no_update), before building a feed. Both
 * feeds build shades through shade, which adds mask fields only for categories in MASKS, so
 * foundation and lip shades get none. looks keeps a look only when the lower-cased country is in
 * its list, skips steps whose product, variant index or category is unknown, and takes the first
 * kept step's variant as look_upc, null when none is kept.
 */
package servers.cms;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import servers.common.Catalog;
import servers.common.Wire;
import servers.media.MediaServer;

/**
 * Stand-in for the virtual try-on makeup CMS (host cms.example, paths under /cmsapi-linux/): the UPC feed (one shade
 * per catalog variant UPC, grouped by try-on category, colour from the catalog), the looks feed (looks built from
 * catalog shades, per country), both stamped with the feed's timestamp and answering "no_update" to a client that
 * already holds it, and the mask and thumbnail PNGs the feeds name.
 */
public final class MakeupCmsServer implements HttpHandler {
    public static final String HOST = "cms.example";
    static final String BASE = "https://" + HOST + "/cmsapi-linux/";
    static final int FEED_VERSION = 2;
    /** Try-on category per shop category. */
    static final Map<String, String> CATEGORY = new LinkedHashMap<>();
    /** Mask image per try-on category, with its width and height. */
    static final Map<String, Object[]> MASKS = new LinkedHashMap<>();
    /** Looks: id, name, countries, keywords, then steps as master id, variant index, animation, tutorial text. */
    static final Object[][] LOOKS = {
            {1, "Everyday Nude", "us,ca", "natural,nude,day", new String[][]{{"FACE-SECOND-SKIN", "1", "foundation_default_fade", "Even out your skin with a thin layer"},
                    {"EYE-LASH-LIFT", "0", "mascara_volume_fade", "Lift the lashes"}, {"LIP-VELVET-MATTE", "2", "lipcolor_default_wipe", "Finish with a soft matte lip"}}},
            {2, "Date Night Red", "us,ca", "red,bold,night", new String[][]{{"FACE-SECOND-SKIN", "2", "foundation_default_fade", "Start with a matte base"},
                    {"EYE-EPIC-INK", "0", "eyeliner_winged_top_fade", "Draw a sharp wing"}, {"LIP-PRECISION-LINER", "1", "lipliner_default_fade", "Line the lips"},
                    {"LIP-VELVET-MATTE", "1", "lipcolor_default_fade", "Fill in with red"}}},
            {3, "Smoky Glam", "us", "smoky,glam,evening", new String[][]{{"EYE-SHADOW-PALETTE", "0", "eyeshadow_crease_fade", "Blend the shadow into the crease"},
                    {"EYE-JUMBO-PENCIL", "2", "eyeliner_default_fade", "Smudge the pencil along the lash line"},
                    {"EYE-LASH-LIFT", "0", "mascara_volume_fade", "Build up the lashes"}, {"LIP-BUTTER-GLOSS", "1", "lipcolor_default_fade", "Top with a nude gloss"}}}};

    static {
        for (String c : new String[]{"eyeshadow", "eyeliner", "mascara", "foundation"}) {
            CATEGORY.put(c, c);
        }
        CATEGORY.put("lipstick", "lipcolor");
        CATEGORY.put("lip-gloss", "lipcolor");
        CATEGORY.put("lip-liner", "lipliner");
        CATEGORY.put("concealer", "foundation");
        CATEGORY.put("powder", "foundation");
        MASKS.put("eyeshadow", new Object[]{"eyeshadow_lid", 250, 188});
        MASKS.put("eyeliner", new Object[]{"eyeliner_wing", 250, 188});
        MASKS.put("mascara", new Object[]{"mascara_volume", 200, 130});
    }

    /** Seconds; the feeds change when the server starts. */
    private final long timestamp = System.currentTimeMillis() / 1000;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        List<String> p = Wire.path(exchange, "/cmsapi-linux/");
        if (p.size() == 2 && (p.get(0).equals("masks") || p.get(0).equals("thumbnails")) && p.get(1).endsWith(".png")) {
            image(exchange, p.get(0), p.get(1).substring(0, p.get(1).length() - 4));
            return;
        }
        boolean upc = p.equals(Arrays.asList("getUpcData.php")), looks = p.equals(Arrays.asList("getLooks.php"));
        String brand = Wire.q(exchange, "brandHashId"), country = Wire.q(exchange, "countryCode");
        if (!upc && !looks) {
            Wire.json(exchange, 404, Wire.map("status", "error", "message", "Unknown path"));
        } else if (brand == null || brand.isEmpty() || Wire.q(exchange, "platform") == null || looks && (country == null || country.isEmpty())) {
            Wire.json(exchange, 400, Wire.map("status", "error", "message", "brandHashId, platform" + (looks ? " and countryCode" : "") + " are required"));
        } else if (Wire.q(exchange, "feedVersion", 1) != FEED_VERSION) {
            Wire.json(exchange, 400, Wire.map("status", "error", "message", "Only feed version " + FEED_VERSION + " is served"));
        } else if (String.valueOf(Wire.q(exchange, "timestamp")).matches("\\d{1,18}") && Long.parseLong(Wire.q(exchange, "timestamp")) >= timestamp) {
            Wire.json(exchange, 200, Wire.map("status", "no_update", "feedVersion", FEED_VERSION));
        } else {
            Map<String, Object> info = Wire.map("mask_location", BASE + "masks/", "thumbnail_location", looks ? BASE + "thumbnails/" : null);
            Map<String, Object> data = Wire.map("timestamp", timestamp, "info", info);
            data.put(upc ? "products" : "looks", upc ? products() : looks(country.toLowerCase()));
            Wire.json(exchange, 200, Wire.map("status", "ok", "feedVersion", FEED_VERSION, "data", data));
        }
    }

    private Map<String, Object> shade(Catalog.Variant v, String category) {
        boolean gloss = v.master.name.toLowerCase().contains("gloss");
        Map<String, Object> shade = Wire.map("color_r", v.r(), "color_g", v.g(), "color_b", v.b(),
                "color_a", category.equals("foundation") ? 0.8 : category.startsWith("lip") ? 1.6 : 1.2,
                "gamma", gloss ? 0.7 : 0.1, "glossDetail", gloss ? 0.9 : 0.3, "wetness", gloss ? 0.8 : 0.1, "sparkleIntensity", 0,
                "enableDynamicColor", true, "shade_name", v.name);
        Object[] mask = MASKS.get(category);
        if (mask != null) {
            shade.put("mask_image", mask[0]);
            shade.put("mask_timestamp", timestamp);
            shade.put("mask_image_width", mask[1]);
            shade.put("mask_image_height", mask[2]);
        }
        return shade;
    }

    private Map<String, Object> products() {
        Map<String, Object> products = new LinkedHashMap<>();
        for (Catalog.Variant v : Catalog.variants()) {
            String category = CATEGORY.get(v.master.category);
            if (category != null) {
                @SuppressWarnings("unchecked")
                Map<String, Object> upcs = (Map<String, Object>) products.computeIfAbsent(category, k -> new LinkedHashMap<String, Object>());
                upcs.put(v.id, Arrays.asList(shade(v, category)));
            }
        }
        return products;
    }

    private List<Object> looks(String country) {
        List<Object> looks = new ArrayList<>();
        for (Object[] look : LOOKS) {
            if (!Arrays.asList(((String) look[2]).split(",")).contains(country)) {
                continue;
            }
            List<Object> steps = new ArrayList<>();
            String hero = null;
            for (String[] step : (String[][]) look[4]) {
                Catalog.Product product = Catalog.product(step[0]);
                int index = Integer.parseInt(step[1]);
                if (product == null || index >= product.variants.size() || !CATEGORY.containsKey(product.category)) {
                    continue;
                }
                Catalog.Variant v = product.variants.get(index);
                String category = CATEGORY.get(product.category);
                Map<String, Object> s = shade(v, category);
                s.putAll(Wire.map("category", category, "upc", v.id, "color_id", 0, "animation_id", step[2], "tutorial", Wire.map("en", step[3])));
                steps.add(s);
                hero = hero == null ? v.id : hero;
            }
            looks.add(Wire.map("look_id", look[0], "look_name", Wire.map("en", look[1]), "look_upc", hero, "keywords", look[3],
                    "thumbnail", "look_" + look[0] + ".png", "thumbnail_timestamp", timestamp, "steps", steps));
        }
        return looks;
    }

    /** A mask (white shape fading out to black, sized as the feed says) or a look thumbnail. */
    private void image(HttpExchange exchange, String folder, String name) throws IOException {
        Object[] mask = null;
        for (Object[] m : MASKS.values()) {
            mask = m[0].equals(name) ? m : mask;
        }
        if (folder.equals("masks") && mask != null) {
            int w = (Integer) mask[1], h = (Integer) mask[2];
            Wire.bytes(exchange, 200, "image/png", MediaServer.png(w, h, (x, y) -> {
                double dx = (x - w / 2.0) / (w / 2.0), dy = (y - h / 2.0) / (h / 2.0);
                int g = (int) Math.max(0, Math.min(255, 255 * (1 - Math.sqrt(dx * dx + dy * dy))));
                return g << 16 | g << 8 | g;
            }));
        } else if (folder.equals("thumbnails") && name.matches("look_\\d+")) {
            int id = Integer.parseInt(name.substring(5));
            Wire.bytes(exchange, 200, "image/png", MediaServer.png(200, 200, (x, y) -> (x / 50 + y / 50 + id) % 2 == 0 ? 0xE8B4A0 : 0xA0522D));
        } else {
            Wire.json(exchange, 404, Wire.map("status", "error", "message", "No such file"));
        }
    }
}
