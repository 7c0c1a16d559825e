package servers.common;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The product list the beauty, reviews, recommendations, social and makeup CMS replacements share, read from the
 * commerce replacement's seed catalog (commerce/data/products.json): master products, standalone items and bundles
 * with their category (primary_category_id) and its parent category, and the masters' shade variants (variant id =
 * UPC, shade name c_color, colour c_colorNumber).
 */
public final class Catalog {

    public static final class Product {
        public final String id;
        public final String name;
        /** The shop's primary category (lipstick, foundation, eyeliner, ...) and its parent (lips, face, eyes, ...). */
        public final String category;
        public final String group;
        public final List<Variant> variants = new ArrayList<>();

        Product(String id, String name, String category, String group) {
            this.id = id;
            this.name = name;
            this.category = category;
            this.group = group;
        }
    }

    public static final class Variant {
        public final String id;
        public final String name;
        public final int rgb;
        public final Product master;

        Variant(String id, String name, int rgb, Product master) {
            this.id = id;
            this.name = name;
            this.rgb = rgb;
            this.master = master;
        }

        public int r() {
            return rgb >> 16 & 255;
        }

        public int g() {
            return rgb >> 8 & 255;
        }

        public int b() {
            return rgb & 255;
        }

        /** Squared distance between this shade's colour and another colour. */
        public int distance(int other) {
            int dr = r() - (other >> 16 & 255), dg = g() - (other >> 8 & 255), db = b() - (other & 255);
            return 2 * dr * dr + 4 * dg * dg + 3 * db * db;
        }
    }

    private static final Map<String, Product> PRODUCTS = new LinkedHashMap<>();
    private static final Map<String, Variant> VARIANTS = new LinkedHashMap<>();

    static {
        Map<String, String> parents = new LinkedHashMap<>();
        parents(Wire.data("commerce/data/categories.json").getAsJsonObject(), parents);
        JsonArray all = Wire.data("commerce/data/products.json").getAsJsonArray();
        for (JsonElement element : all) {
            JsonObject o = element.getAsJsonObject();
            if (!o.getAsJsonObject("type").has("variant")) {
                String category = o.get("primary_category_id").getAsString();
                PRODUCTS.put(o.get("id").getAsString(), new Product(o.get("id").getAsString(), o.get("name").getAsString(), category, parents.get(category)));
            }
        }
        for (JsonElement element : all) {
            JsonObject o = element.getAsJsonObject();
            if (o.getAsJsonObject("type").has("variant")) {
                Product master = PRODUCTS.get(o.getAsJsonObject("master").get("master_id").getAsString());
                Variant shade = new Variant(o.get("id").getAsString(), o.get("c_color").getAsString(),
                        Integer.parseInt(o.get("c_colorNumber").getAsString(), 16), master);
                master.variants.add(shade);
                VARIANTS.put(shade.id, shade);
            }
        }
    }

    private static void parents(JsonObject category, Map<String, String> parents) {
        if (category.has("categories")) {
            for (JsonElement child : category.getAsJsonArray("categories")) {
                parents.put(child.getAsJsonObject().get("id").getAsString(), category.get("id").getAsString());
                parents(child.getAsJsonObject(), parents);
            }
        }
    }

    private Catalog() {
    }

    public static List<Product> products() {
        return Collections.unmodifiableList(new ArrayList<>(PRODUCTS.values()));
    }

    public static List<Variant> variants() {
        return new ArrayList<>(VARIANTS.values());
    }

    /** The master product of a master or variant id, or null. */
    public static Product product(String id) {
        Variant variant = VARIANTS.get(id);
        return variant != null ? variant.master : PRODUCTS.get(id);
    }

    /** The master product id of a variant id; any other id as it is. */
    public static String master(String id) {
        Variant variant = VARIANTS.get(id);
        return variant != null ? variant.master.id : id;
    }

    public static Variant variant(String id) {
        return VARIANTS.get(id);
    }
}
