// Stand-in for the commerce shop server's catalog: categories (tree with levels), products (masters, variants,
// standalone items and bundles, looked up by id or UPC, with live availability and the expansions asked for) and
// the product search (text, category and attribute refinements with counts, sorting, paging, absolute next links).
package servers.commerce;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Catalog {
    private final JsonObject root = Json.load("categories.json").getAsJsonObject();
    private final Map<String, JsonObject> categories = new HashMap<>();
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final Map<String, Integer> stock = new HashMap<>();
    private final JsonObject search = Json.load("rules.json").getAsJsonObject().getAsJsonObject("search");

    Catalog() {
        index(root);
        for (JsonElement e : Json.load("products.json").getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            products.put(Json.str(p, "id"), p);
            JsonObject inventory = Json.obj(p, "inventory");
            if (inventory != null) stock.put(Json.str(p, "id"), (int) Json.num(inventory, "ats", 0));
        }
    }

    private void index(JsonObject category) {
        categories.put(Json.str(category, "id"), category);
        for (JsonElement child : Json.arr(category, "categories")) index(child.getAsJsonObject());
    }

    Res handle(Req req) {
        String first = req.seg(0), id = req.seg(1);
        if (!"GET".equals(req.method) || id == null) throw Fault.notFound("Resource", req.segs.toString());
        if ("categories".equals(first)) {
            int levels = req.qInt("levels", 1);
            if (!id.startsWith("(")) return Res.json(category(id, levels));
            return Res.json(result(ids(id), x -> categories.containsKey(x) ? category(x, levels) : null));
        }
        Set<String> expand = new HashSet<>(Arrays.asList(String.valueOf(req.q("expand")).split(",")));
        if (id.startsWith("(")) return Res.json(result(ids(id), x -> find(x) == null ? null : view(find(x), expand, req.base)));
        JsonObject p = find(id);
        if (p == null || req.seg(2) != null) throw Fault.notFound("Product", id);
        return Res.json(view(p, expand, req.base));
    }

    private static List<String> ids(String group) {
        return Arrays.asList(group.substring(1, group.length() - 1).split(","));
    }

    private static JsonObject result(List<String> ids, java.util.function.Function<String, JsonObject> lookup) {
        JsonArray data = new JsonArray();
        for (String id : ids) {
            JsonObject found = lookup.apply(id.trim());
            if (found != null) data.add(found);
        }
        return Json.result(data);
    }

    private JsonObject category(String id, int levels) {
        JsonObject c = categories.get(id);
        if (c == null) throw Fault.notFound("Category", id);
        JsonObject copy = c.deepCopy();
        JsonArray children = new JsonArray();
        if (levels > 0) for (JsonElement child : Json.arr(c, "categories")) children.add(category(Json.str(child.getAsJsonObject(), "id"), levels - 1));
        copy.remove("categories");
        if (children.size() > 0) copy.add("categories", children);
        return copy;
    }

    /** The seed product with this id, or the one whose UPC it is; null when neither. */
    JsonObject find(String id) {
        JsonObject p = products.get(id);
        if (p != null) return p;
        for (JsonObject candidate : products.values()) if (id.equals(Json.str(candidate, "upc"))) return candidate;
        return null;
    }

    int ats(String id) {
        JsonObject p = products.get(id);
        if (p != null && Json.obj(p, "type").has("master")) {
            int sum = 0;
            for (JsonElement v : Json.arr(p, "variants")) sum += ats(Json.str(v.getAsJsonObject(), "product_id"));
            return sum;
        }
        Integer n = stock.get(id);
        return n == null ? 0 : n;
    }

    /** Takes quantity out of stock (a negative quantity puts it back). */
    void take(String id, int quantity) {
        stock.put(id, ats(id) - quantity);
    }

    /** True when the product can go into a basket (not a master). */
    boolean orderable(JsonObject p) {
        return !Json.obj(p, "type").has("master") && ats(Json.str(p, "id")) > 0;
    }

    /** The category ids a product is assigned to, with every ancestor of each. */
    Set<String> categoriesOf(JsonObject p) {
        Set<String> result = new HashSet<>();
        List<String> assigned = new ArrayList<>();
        assigned.add(Json.str(p, "primary_category_id"));
        for (JsonElement e : Json.arr(p, "category_ids")) assigned.add(e.getAsString());
        for (String id : assigned) {
            for (JsonObject c = categories.get(id); c != null; c = categories.get(Json.str(c, "parent_category_id"))) {
                if (!result.add(Json.str(c, "id"))) break;
            }
        }
        return result;
    }

    /** The product as the API shows it: live availability and links, then only the expansions asked for. */
    JsonObject view(JsonObject seed, Set<String> expand, String base) {
        JsonObject p = seed.deepCopy();
        String id = Json.str(p, "id");
        p.remove("category_ids");
        JsonObject master = Json.obj(p, "master"), family = master == null ? seed : products.get(Json.str(master, "master_id"));
        for (String key : new String[] {"variants", "variation_attributes"}) if (!p.has(key) && family.has(key)) p.add(key, family.get(key).deepCopy());
        for (JsonElement e : Json.arr(p, "variants")) {
            JsonObject v = e.getAsJsonObject();
            v.addProperty("orderable", ats(Json.str(v, "product_id")) > 0);
            v.addProperty("link", base + "products/" + Json.str(v, "product_id"));
        }
        for (JsonElement a : Json.arr(p, "variation_attributes")) {
            for (JsonElement value : Json.arr(a.getAsJsonObject(), "values")) {
                JsonObject val = value.getAsJsonObject();
                boolean any = false;
                for (JsonElement e : Json.arr(family, "variants")) {
                    JsonObject v = e.getAsJsonObject();
                    any |= Json.str(val, "value").equals(Json.str(Json.obj(v, "variation_values"), Json.str(a.getAsJsonObject(), "id"))) && ats(Json.str(v, "product_id")) > 0;
                }
                val.addProperty("orderable", any);
            }
        }
        if (master != null) {
            master.addProperty("orderable", ats(Json.str(master, "master_id")) > 0);
            master.addProperty("link", base + "products/" + Json.str(master, "master_id"));
        }
        JsonObject inventory = new JsonObject();
        inventory.addProperty("id", "inventory");
        inventory.addProperty("ats", ats(id));
        inventory.addProperty("stock_level", ats(id));
        inventory.addProperty("orderable", ats(id) > 0);
        inventory.addProperty("backorderable", false);
        inventory.addProperty("preorderable", false);
        p.add("inventory", inventory);
        for (JsonElement e : Json.arr(p, "bundled_products")) {
            JsonObject bundled = e.getAsJsonObject();
            JsonObject child = find(Json.str(Json.obj(bundled, "product"), "id"));
            if (child != null) bundled.add("product", view(child, new HashSet<>(Arrays.asList("images", "prices", "availability", "variations")), base));
        }
        drop(p, expand, "images", "image_groups");
        drop(p, expand, "prices", "price", "price_max", "prices");
        drop(p, expand, "variations", "variants", "variation_attributes");
        drop(p, expand, "availability", "inventory");
        drop(p, expand, "promotions", "product_promotions");
        drop(p, expand, "bundled_products", "bundled_products");
        return p;
    }

    private static void drop(JsonObject p, Set<String> expand, String expansion, String... keys) {
        if (!expand.contains(expansion)) for (String key : keys) p.remove(key);
    }

    Res search(Req req) {
        String text = req.q("q");
        Map<String, String> selected = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : req.query.entrySet()) {
            if (e.getKey().startsWith("refine")) {
                for (String r : e.getValue()) {
                    String[] kv = r.split("=", 2);
                    if (kv.length == 2) selected.put(kv[0], kv[1]);
                }
            }
        }
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : products.values()) {
            if (!Json.obj(p, "type").has("variant") && matches(p, text) && refined(p, selected)) hits.add(p);
        }
        String sort = req.q("sort") != null ? req.q("sort") : "best-matches";
        hits.sort(comparator(sort));
        int start = req.qInt("start", 0), count = Math.min(req.qInt("count", 25), 200), total = hits.size();
        Set<String> expand = new HashSet<>(Arrays.asList(String.valueOf(req.q("expand")).split(",")));
        JsonArray page = new JsonArray();
        for (JsonElement p : Json.page(hits, start, count)) page.add(hit(p.getAsJsonObject(), expand, req.base));
        JsonObject result = new JsonObject();
        result.addProperty("count", page.size());
        result.add("hits", page);
        if (start + count < total) result.addProperty("next", pageLink(req, start + count, count));
        if (start > 0) result.addProperty("previous", pageLink(req, Math.max(0, start - count), count));
        if (text != null) result.addProperty("query", text);
        result.add("refinements", refinements(hits, selected));
        JsonObject selectedJson = new JsonObject();
        for (Map.Entry<String, String> e : selected.entrySet()) selectedJson.addProperty(e.getKey(), e.getValue());
        result.add("selected_refinements", selectedJson);
        result.addProperty("selected_sorting_option", sort);
        result.add("sorting_options", search.get("sorting_options"));
        result.addProperty("start", start);
        result.addProperty("total", total);
        return Res.json(result);
    }

    private static String pageLink(Req req, int start, int count) {
        StringBuilder sb = new StringBuilder(req.base).append("product_search?");
        for (String pair : String.valueOf(req.rawQuery).split("&")) {
            if (!pair.startsWith("start=") && !pair.startsWith("count=") && !pair.equals("null")) sb.append(pair).append('&');
        }
        return sb.append("start=").append(start).append("&count=").append(count).toString();
    }

    private boolean matches(JsonObject p, String text) {
        if (text == null || text.trim().isEmpty()) return true;
        String haystack = (Json.str(p, "name") + " " + Json.str(p, "short_description") + " " + Json.str(p, "long_description") + " "
                + values(p, "c_productType") + " " + values(p, "c_color")).toLowerCase(Locale.US);
        for (String word : text.toLowerCase(Locale.US).trim().split("\\s+")) if (!haystack.contains(word)) return false;
        return true;
    }

    private boolean refined(JsonObject p, Map<String, String> selected) {
        for (Map.Entry<String, String> e : selected.entrySet()) {
            Set<String> wanted = new HashSet<>(Arrays.asList(e.getValue().toLowerCase(Locale.US).split("\\|")));
            if ("cgid".equals(e.getKey())) {
                if (!categoriesOf(p).contains(e.getValue())) return false;
            } else if ("price".equals(e.getKey())) {
                String[] range = e.getValue().replaceAll("[()]", "").split("\\.\\.");
                double price = Json.num(p, "price", 0);
                if (price < Double.parseDouble(range[0]) || (range.length > 1 && price >= Double.parseDouble(range[1]))) return false;
            } else {
                Set<String> have = new HashSet<>(values(p, e.getKey()));
                have.retainAll(wanted);
                if (have.isEmpty()) return false;
            }
        }
        return true;
    }

    /** The lower-cased values of an attribute on the product and on its variants. */
    private List<String> values(JsonObject p, String attribute) {
        List<String> result = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>();
        all.add(p);
        for (JsonElement v : Json.arr(p, "variants")) {
            JsonObject variant = products.get(Json.str(v.getAsJsonObject(), "product_id"));
            if (variant != null) all.add(variant);
        }
        for (JsonObject o : all) {
            JsonElement e = o.get(attribute);
            if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) result.add(x.getAsString().toLowerCase(Locale.US));
            else if (e != null && e.isJsonPrimitive()) result.add(e.getAsString().toLowerCase(Locale.US));
        }
        return result;
    }

    private static Comparator<JsonObject> comparator(String sort) {
        switch (sort) {
            case "price-low-to-high": return Comparator.comparingDouble(p -> Json.num(p, "price", 0));
            case "price-high-to-low": return Comparator.comparingDouble(p -> -Json.num(p, "price", 0));
            case "product-name-ascending": return Comparator.comparing(p -> Json.str(p, "name"));
            case "top-rated": return Comparator.comparingDouble(p -> -Json.num(p, "c_bvAverageRating", 0));
            case "newest": return Comparator.comparing(p -> !Json.bool(p, "c_new", false));
            default: return (a, b) -> 0;
        }
    }

    private JsonObject hit(JsonObject seed, Set<String> expand, String base) {
        JsonObject p = view(seed, expand, base);
        JsonObject hit = new JsonObject();
        hit.addProperty("product_id", Json.str(p, "id"));
        hit.addProperty("product_name", Json.str(p, "name"));
        hit.add("product_type", p.get("type"));
        hit.addProperty("link", base + "products/" + Json.str(p, "id"));
        hit.addProperty("currency", Json.str(p, "currency"));
        hit.addProperty("orderable", ats(Json.str(p, "id")) > 0);
        if (p.has("price")) {
            hit.add("price", p.get("price"));
            hit.addProperty("price_max", Json.num(p, "price_max", Json.num(p, "price", 0)));
            hit.add("prices", p.get("prices"));
        }
        for (JsonElement g : Json.arr(p, "image_groups")) {
            JsonObject group = g.getAsJsonObject();
            if ("medium".equals(Json.str(group, "view_type")) && !hit.has("image")) hit.add("image", Json.arr(group, "images").get(0));
        }
        if (p.has("variation_attributes")) hit.add("variation_attributes", p.get("variation_attributes"));
        return hit;
    }

    private JsonArray refinements(List<JsonObject> hits, Map<String, String> selected) {
        JsonArray result = new JsonArray();
        for (Map.Entry<String, JsonElement> r : search.getAsJsonObject("refinements").entrySet()) {
            String attribute = r.getKey();
            Map<String, Integer> counts = new LinkedHashMap<>();
            Map<String, String> labels = new HashMap<>();
            if ("cgid".equals(attribute)) {
                JsonObject parent = categories.get(selected.containsKey("cgid") ? selected.get("cgid") : "root");
                for (JsonElement c : parent == null ? new JsonArray() : Json.arr(parent, "categories")) {
                    String id = Json.str(c.getAsJsonObject(), "id");
                    labels.put(id, Json.str(c.getAsJsonObject(), "name"));
                    for (JsonObject p : hits) if (categoriesOf(p).contains(id)) counts.merge(id, 1, Integer::sum);
                }
            } else if ("price".equals(attribute)) {
                for (JsonElement range : search.getAsJsonArray("price_ranges")) {
                    double lo = range.getAsJsonArray().get(0).getAsDouble(), hi = range.getAsJsonArray().get(1).getAsDouble();
                    String value = String.format(Locale.US, "(%.2f..%.2f)", lo, hi);
                    labels.put(value, String.format(Locale.US, "$%.0f - $%.0f", lo, hi));
                    for (JsonObject p : hits) if (Json.num(p, "price", -1) >= lo && Json.num(p, "price", -1) < hi) counts.merge(value, 1, Integer::sum);
                }
            } else {
                for (JsonObject p : hits) for (String v : new HashSet<>(values(p, attribute))) counts.merge(v, 1, Integer::sum);
            }
            JsonArray values = new JsonArray();
            for (Map.Entry<String, Integer> c : counts.entrySet()) {
                JsonObject value = new JsonObject();
                value.addProperty("value", c.getKey());
                String label = labels.containsKey(c.getKey()) ? labels.get(c.getKey()) : c.getKey().substring(0, 1).toUpperCase(Locale.US) + c.getKey().substring(1);
                value.addProperty("label", label);
                value.addProperty("hit_count", c.getValue());
                value.addProperty("presentation_id", c.getKey());
                values.add(value);
            }
            if (values.size() == 0) continue;
            JsonObject refinement = new JsonObject();
            refinement.addProperty("attribute_id", attribute);
            refinement.addProperty("label", r.getValue().getAsString());
            refinement.add("values", values);
            result.add(refinement);
        }
        return result;
    }
}
