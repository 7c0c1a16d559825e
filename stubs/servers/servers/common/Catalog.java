package servers.common;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The product list the beauty, reviews, recommendations, social and makeup CMS replacements share: master products
 * (ids as the shop's, e.g. NYX_335) with their shade variants (variant id = UPC, with the shade's colour), read from
 * common/products.json. The ids must match the commerce replacement's seed catalog.
 */
public final class Catalog {

    public static final class Product {
        public final String id;
        public final String name;
        /** Makeup category as the makeup CMS names it: foundation, concealer, powder, lipcolor, eyeshadow, ... */
        public final String category;
        public final List<Variant> variants = new ArrayList<>();

        Product(String id, String name, String category) {
            this.id = id;
            this.name = name;
            this.category = category;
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
        for (JsonElement element : Wire.data("common/products.json").getAsJsonArray()) {
            JsonObject o = element.getAsJsonObject();
            Product product = new Product(o.get("id").getAsString(), o.get("name").getAsString(), o.get("category").getAsString());
            for (JsonElement v : o.getAsJsonArray("variants")) {
                JsonObject variant = v.getAsJsonObject();
                Variant shade = new Variant(variant.get("id").getAsString(), variant.get("name").getAsString(),
                        Integer.parseInt(variant.get("color").getAsString(), 16), product);
                product.variants.add(shade);
                VARIANTS.put(shade.id, shade);
            }
            PRODUCTS.put(product.id, product);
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

    public static Variant variant(String id) {
        return VARIANTS.get(id);
    }
}
