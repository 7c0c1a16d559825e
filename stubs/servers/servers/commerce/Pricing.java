// Stand-in for the commerce server's basket calculation: line prices, coupons (status codes, item, order and
// shipping discounts, redemption limits), shipping methods available for the address, tax, totals and the custom
// fields the app reads (c_available_shipping_methods_json, c_pivotExtension, c_remaining_order_total,
// c_cybersourceSignature). Rules: data/rules.json.
package servers.commerce;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class Pricing {
    private final JsonObject rules = Json.load("rules.json").getAsJsonObject();
    private final Catalog catalog;
    /** Successful orders per customer id + "|" + coupon code. */
    final Map<String, Integer> redeemed = new HashMap<>();

    Pricing(Catalog catalog) {
        this.catalog = catalog;
    }

    String currency() {
        return Json.str(rules, "currency");
    }

    JsonObject coupon(String code) {
        for (JsonElement c : rules.getAsJsonArray("coupons")) {
            if (Json.str(c.getAsJsonObject(), "code").equalsIgnoreCase(code)) return c.getAsJsonObject();
        }
        return null;
    }

    /** The coupon a code names, when it may go into this customer's basket; otherwise a fault naming its status. */
    JsonObject admit(String code, String customerId) {
        JsonObject def = code == null ? null : coupon(code);
        String status = def == null ? "coupon_code_unknown" : !Json.bool(def, "enabled", true) ? "coupon_disabled"
                : limitReached(def, customerId) ? "customer_redemption_limit_exceeded" : null;
        if (status != null) throw new Fault(400, "InvalidCouponCodeException", "Coupon " + code + " not accepted: " + status).arg("statusCode", status);
        return def;
    }

    private boolean limitReached(JsonObject def, String customerId) {
        Integer used = redeemed.get(customerId + "|" + Json.str(def, "code"));
        return def.has("per_customer") && used != null && used >= def.get("per_customer").getAsInt();
    }

    private static boolean active(JsonObject def) {
        String now = Json.now();
        return (!def.has("starts") || Json.str(def, "starts").compareTo(now) <= 0) && (!def.has("ends") || Json.str(def, "ends").compareTo(now) > 0);
    }

    /** The shipping methods the rules allow for an address (no address: the default country). */
    JsonArray methods(JsonObject address) {
        String country = address != null && Json.str(address, "country_code") != null ? Json.str(address, "country_code") : Json.str(rules, "default_country");
        String state = address == null ? null : Json.str(address, "state_code");
        boolean poBox = address != null && String.valueOf(Json.str(address, "address1")).matches("(?i).*p\\.?\\s*o\\.?\\s*box.*");
        JsonArray result = new JsonArray();
        for (JsonElement e : rules.getAsJsonArray("shipping_methods")) {
            JsonObject m = e.getAsJsonObject();
            if (!m.getAsJsonArray("countries").contains(new com.google.gson.JsonPrimitive(country.toUpperCase(Locale.US)))) continue;
            if (state != null && m.has("exclude_states") && m.getAsJsonArray("exclude_states").contains(new com.google.gson.JsonPrimitive(state.toUpperCase(Locale.US)))) continue;
            if (poBox && Json.bool(m, "no_po_box", false)) continue;
            result.add(m);
        }
        return result;
    }

    private double taxRate(JsonObject address) {
        JsonObject tax = rules.getAsJsonObject("tax");
        String country = address == null ? null : Json.str(address, "country_code"), state = address == null ? null : Json.str(address, "state_code");
        if (country != null && state != null && tax.has(country + "-" + state)) return tax.get(country + "-" + state).getAsDouble();
        return country != null && tax.has(country) ? tax.get(country).getAsDouble() : tax.get("default").getAsDouble();
    }

    private static JsonObject adjustment(JsonObject def, double amount) {
        JsonObject a = new JsonObject();
        a.addProperty("price_adjustment_id", Json.str(def, "promotion_id") + (def.has("code") ? "-" + Json.str(def, "code") : ""));
        a.addProperty("promotion_id", Json.str(def, "promotion_id"));
        if (def.has("code")) a.addProperty("coupon_code", Json.str(def, "code"));
        a.addProperty("item_text", Json.str(def, "callout"));
        a.addProperty("price", Json.money(amount));
        JsonObject discount = new JsonObject();
        boolean percent = Json.str(def, "type").endsWith("percent");
        discount.addProperty("type", percent ? "percentage" : Json.str(def, "type").equals("free_shipping") ? "free" : "amount");
        discount.addProperty(percent ? "percentage" : "amount", percent ? Json.num(def, "value", 0) : -Json.money(amount));
        a.add("applied_discount", discount);
        a.addProperty("manual", false);
        a.addProperty("custom", false);
        a.addProperty("created_by", "system");
        return a;
    }

    /** Recomputes every derived field of the basket (or order) from its lines, coupons, address and method. */
    void apply(JsonObject b, String customerId) {
        JsonObject shipment = Json.arr(b, "shipments").get(0).getAsJsonObject();
        JsonObject address = Json.obj(shipment, "shipping_address");
        double rate = taxRate(address);
        JsonArray lines = Json.arr(b, "product_items");
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = catalog.find(Json.str(line, "product_id"));
            double unit = Json.num(p, "price", 0), quantity = Json.num(line, "quantity", 1);
            line.addProperty("product_name", Json.str(p, "name"));
            line.addProperty("item_text", Json.str(p, "name"));
            line.addProperty("base_price", unit);
            line.addProperty("price", Json.money(unit * quantity));
            line.addProperty("shipment_id", "me");
            line.addProperty("tax_class_id", "standard");
            line.addProperty("tax_rate", rate);
            line.addProperty("bonus_product_line_item", false);
            line.addProperty("inventory_id", "inventory");
            line.add("price_adjustments", new JsonArray());
        }
        Map<JsonObject, Double> saved = new HashMap<>();
        boolean freeShipping = false;
        for (JsonElement e : Json.arr(b, "coupon_items")) {
            JsonObject def = coupon(Json.str(e.getAsJsonObject(), "code"));
            saved.put(e.getAsJsonObject(), 0.0);
            if (!active(def) || limitReached(def, customerId)) continue;
            if ("category_percent".equals(Json.str(def, "type"))) {
                for (JsonElement l : lines) {
                    JsonObject line = l.getAsJsonObject();
                    if (!catalog.categoriesOf(catalog.find(Json.str(line, "product_id"))).contains(Json.str(def, "category"))) continue;
                    double off = -Json.money(Json.num(line, "price", 0) * Json.num(def, "value", 0) / 100);
                    Json.arr(line, "price_adjustments").add(adjustment(def, off));
                    saved.put(e.getAsJsonObject(), saved.get(e.getAsJsonObject()) - off);
                }
            } else if ("free_shipping".equals(Json.str(def, "type")) && lines.size() > 0) {
                freeShipping = true;
                saved.put(e.getAsJsonObject(), 1.0);
            }
        }
        double sub = 0;
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            double after = Json.num(line, "price", 0);
            for (JsonElement a : Json.arr(line, "price_adjustments")) after += Json.num(a.getAsJsonObject(), "price", 0);
            line.addProperty("price_after_item_discount", Json.money(after));
            sub += Json.money(after);
        }
        sub = Json.money(sub);
        JsonArray orderAdjustments = new JsonArray();
        double total = sub;
        for (JsonElement e : Json.arr(b, "coupon_items")) {
            JsonObject def = coupon(Json.str(e.getAsJsonObject(), "code"));
            if (!active(def) || limitReached(def, customerId) || sub < Json.num(def, "min_subtotal", 0.01)) continue;
            double off = "order_percent".equals(Json.str(def, "type")) ? Json.money(total * Json.num(def, "value", 0) / 100)
                    : "order_amount".equals(Json.str(def, "type")) ? Math.min(total, Json.num(def, "value", 0)) : 0;
            if (off <= 0) continue;
            orderAdjustments.add(adjustment(def, -off));
            total = Json.money(total - off);
            saved.put(e.getAsJsonObject(), off);
        }
        for (Map.Entry<JsonObject, Double> e : saved.entrySet()) {
            JsonObject def = coupon(Json.str(e.getKey(), "code"));
            String status = !active(def) ? "no_active_promotion" : limitReached(def, customerId) ? "customer_redemption_limit_exceeded"
                    : e.getValue() > 0 ? "applied" : "no_applicable_promotion";
            e.getKey().addProperty("status_code", status);
            e.getKey().addProperty("valid", status.equals("applied") || status.equals("no_applicable_promotion"));
        }
        double tax = 0;
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            double after = sub > 0 ? Json.money(Json.num(line, "price_after_item_discount", 0) * total / sub) : 0;
            line.addProperty("price_after_order_discount", after);
            line.addProperty("tax_basis", after);
            line.addProperty("tax", Json.money(after * rate));
            line.addProperty("adjusted_tax", Json.money(after * rate));
            tax += Json.money(after * rate);
        }
        JsonArray available = methods(address);
        JsonObject chosen = Json.obj(shipment, "shipping_method");
        JsonObject method = chosen == null ? null : Json.find(available, "id", Json.str(chosen, "id"));
        if (method == null && available.size() > 0) method = available.get(0).getAsJsonObject();
        JsonArray offered = new JsonArray();
        for (JsonElement m : available) {
            JsonObject o = m.getAsJsonObject().deepCopy();
            boolean free = total >= Json.num(o, "free_over", Double.MAX_VALUE) || freeShipping && Json.bool(o, "coupon_free", false);
            o.addProperty("price", lines.size() == 0 || free ? 0 : Json.num(o, "price", 0));
            for (String internal : new String[] {"countries", "exclude_states", "no_po_box", "free_over", "coupon_free"}) o.remove(internal);
            offered.add(o);
            if (method != null && Json.str(o, "id").equals(Json.str(method, "id"))) shipment.add("shipping_method", o.deepCopy());
        }
        if (method == null) shipment.remove("shipping_method");
        double shippingBase = method == null || lines.size() == 0 ? 0 : Json.num(method, "price", 0);
        JsonArray shippingAdjustments = new JsonArray();
        if (shippingBase > 0 && total >= Json.num(method, "free_over", Double.MAX_VALUE)) {
            JsonObject threshold = new JsonObject();
            threshold.addProperty("promotion_id", "free-shipping-threshold");
            threshold.addProperty("type", "free_shipping");
            threshold.addProperty("callout", String.format(Locale.US, "Free shipping on orders over $%.2f", Json.num(method, "free_over", 0)));
            shippingAdjustments.add(adjustment(threshold, -shippingBase));
        } else if (shippingBase > 0 && freeShipping && Json.bool(method, "coupon_free", false)) {
            for (JsonElement e : Json.arr(b, "coupon_items")) {
                JsonObject def = coupon(Json.str(e.getAsJsonObject(), "code"));
                if ("free_shipping".equals(Json.str(def, "type")) && shippingAdjustments.size() == 0) shippingAdjustments.add(adjustment(def, -shippingBase));
            }
        }
        double shipping = shippingAdjustments.size() > 0 ? 0 : shippingBase;
        JsonObject shippingItem = new JsonObject();
        shippingItem.addProperty("item_id", "ship-me");
        shippingItem.addProperty("shipment_id", "me");
        shippingItem.addProperty("item_text", "Shipping");
        shippingItem.addProperty("base_price", shippingBase);
        shippingItem.addProperty("price", shippingBase);
        shippingItem.addProperty("price_after_item_discount", shipping);
        shippingItem.add("price_adjustments", shippingAdjustments);
        shippingItem.addProperty("tax_rate", rate);
        shippingItem.addProperty("tax_basis", shipping);
        shippingItem.addProperty("tax", Json.money(shipping * rate));
        shippingItem.addProperty("adjusted_tax", Json.money(shipping * rate));
        JsonArray shippingItems = new JsonArray();
        shippingItems.add(shippingItem);
        b.add("shipping_items", shippingItems);
        double merchandizeTax = Json.money(tax), shippingTax = Json.money(shipping * rate), taxTotal = Json.money(merchandizeTax + shippingTax);
        double orderTotal = Json.money(total + shipping + taxTotal);
        for (JsonObject target : new JsonObject[] {b, shipment}) {
            target.addProperty("product_sub_total", sub);
            target.addProperty("product_total", total);
            target.addProperty("shipping_total", shipping);
            target.addProperty("tax_total", taxTotal);
            target.addProperty("merchandize_total_tax", merchandizeTax);
            target.addProperty("adjusted_merchandize_total_tax", merchandizeTax);
            target.addProperty("shipping_total_tax", shippingTax);
            target.addProperty("adjusted_shipping_total_tax", shippingTax);
        }
        shipment.addProperty("shipment_total", orderTotal);
        b.add("order_price_adjustments", orderAdjustments);
        b.addProperty("order_total", orderTotal);
        // Taxation is always net in this stub, whereas the shop API reports the site's own policy,
        // which may be net or gross.
        b.addProperty("taxation", "net");
        b.addProperty("currency", currency());
        double remaining = orderTotal;
        for (JsonElement e : Json.arr(b, "payment_instruments")) e.getAsJsonObject().addProperty("amount", remaining);
        b.addProperty("c_remaining_order_total", remaining);
        b.addProperty("c_available_shipping_methods_json", Json.GSON.toJson(offered));
        b.addProperty("c_pivotExtension", Json.GSON.toJson(pivot(lines.size() > 0, total)));
        if (b.has("billing_address")) b.addProperty("c_cybersourceSignature", Payments.signature(Json.str(b, "basket_id")));
        else b.remove("c_cybersourceSignature");
    }

    /** The bag banner: how far the basket is from free standard shipping. */
    private JsonArray pivot(boolean hasItems, double total) {
        JsonArray items = new JsonArray();
        double threshold = Json.num(rules, "free_shipping_threshold", 0);
        if (!hasItems || threshold <= 0) return items;
        JsonObject item = new JsonObject();
        double distance = Math.max(0, Json.money(threshold - total));
        item.addProperty("distance", distance);
        item.addProperty("message", distance > 0 ? String.format(Locale.US, "You are <b>$%.2f</b> away from free standard shipping", distance)
                : "You have earned <b>free standard shipping</b>");
        items.add(item);
        return items;
    }
}
