// Stand-in for the commerce shop server's orders: an order from a complete basket (which closes it), the channel
// PATCH, payment authorisation on the order's instrument (card: only the token the payment-token server issued for
// the basket; PayPal: only the token and payer id its page issued; declined → status failed + c_errorCode and the
// basket reopens), order history with paging, and the seed orders of data/customers.json.
package servers.commerce;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Orders {
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, JsonObject> baskets = new HashMap<>();
    private final Map<String, String> owners = new HashMap<>();
    private final Map<String, String> etags = new HashMap<>();
    private final Baskets open;
    private final Customers customers;
    private final Catalog catalog;
    private final Payments payments;
    private int nextNo = 10001;

    Orders(Baskets open, Customers customers, Catalog catalog, Payments payments) {
        this.open = open;
        this.customers = customers;
        this.catalog = catalog;
        this.payments = payments;
    }

    Res handle(Req req) {
        String no = req.seg(1);
        if (no == null && "POST".equals(req.method)) {
            String basketId = Json.str(req.obj(), "basket_id");
            JsonObject b = open.owned(req, basketId);
            req.ifMatch(open.etag(basketId));
            return answer(create(b, open.owner(basketId)));
        }
        JsonObject order = orders.get(no);
        if (order == null || !owners.get(no).equals(Json.str(customers.current(req), "customer_id"))) throw Fault.notFound("Order", no);
        if ("GET".equals(req.method) && req.seg(2) == null) return answer(order);
        req.ifMatch(etags.get(no));
        if ("PATCH".equals(req.method) && req.seg(2) == null) {
            for (Map.Entry<String, JsonElement> e : req.obj().entrySet()) if (e.getKey().startsWith("c_")) order.add(e.getKey(), e.getValue());
        } else if ("PATCH".equals(req.method) && "payment_instruments".equals(req.seg(2))) {
            authorize(order, req.seg(3), req.obj());
        } else {
            throw Fault.notFound("Resource", req.segs.toString());
        }
        etags.put(no, Sign.random(10));
        return answer(order);
    }

    private Res answer(JsonObject order) {
        JsonObject copy = order.deepCopy();
        // The version is fixed at 17.6 in this stub, whereas the shop API echoes the version named
        // in the request path.
        copy.addProperty("_v", "17.6");
        return Res.json(copy).header("ETag", etags.get(Json.str(order, "order_no")));
    }

    /** An order from the basket, which must be complete; the basket closes and its stock is taken. */
    private JsonObject create(JsonObject b, String customerId) {
        JsonObject shipment = Json.arr(b, "shipments").get(0).getAsJsonObject();
        String missing = Json.arr(b, "product_items").size() == 0 ? "product items" : !shipment.has("shipping_address") ? "a shipping address"
                : !shipment.has("shipping_method") ? "a shipping method" : Json.str(Json.obj(b, "customer_info"), "email") == null ? "customer email"
                : !b.has("billing_address") ? "a billing address" : Json.arr(b, "payment_instruments").size() == 0 ? "a payment instrument" : null;
        if (missing != null) throw new Fault(400, "InvalidBasketException", "The basket has no " + missing);
        for (JsonElement e : Json.arr(b, "product_items")) {
            JsonObject line = e.getAsJsonObject();
            if (catalog.ats(Json.str(line, "product_id")) < Json.num(line, "quantity", 1)) {
                throw new Fault(400, "ProductItemNotAvailableException", Json.str(line, "product_id") + " is no longer available").arg("productId", Json.str(line, "product_id"));
            }
        }
        for (JsonElement e : Json.arr(b, "product_items")) catalog.take(Json.str(e.getAsJsonObject(), "product_id"), (int) Json.num(e.getAsJsonObject(), "quantity", 1));
        JsonObject order = b.deepCopy();
        String no = String.format("%08d", nextNo++);
        for (String key : new String[] {"basket_id", "c_paypal_url", "c_cybersourceSignature", "c_available_shipping_methods_json", "c_pivotExtension", "last_modified"}) order.remove(key);
        order.addProperty("order_no", no);
        order.addProperty("order_token", Sign.random(16));
        order.addProperty("creation_date", Json.now());
        order.addProperty("created_by", "Customer");
        order.addProperty("status", "created");
        order.addProperty("payment_status", "not_paid");
        order.addProperty("shipping_status", "not_shipped");
        order.addProperty("confirmation_status", "not_confirmed");
        order.addProperty("export_status", "not_exported");
        JsonObject c = customers.get(customerId);
        Json.obj(order, "customer_info").addProperty("customer_name", (Json.str(c, "first_name") + " " + Json.str(c, "last_name")).replace("null", "").trim());
        orders.put(no, order);
        baskets.put(no, b);
        owners.put(no, customerId);
        etags.put(no, Sign.random(10));
        open.close(Json.str(b, "basket_id"));
        return order;
    }

    private void authorize(JsonObject order, String instrumentId, JsonObject request) {
        if (!"created".equals(Json.str(order, "status"))) throw new Fault(400, "OrderProcessStatusException", "The order is already " + Json.str(order, "status"));
        JsonObject instrument = Json.find(Json.arr(order, "payment_instruments"), "payment_instrument_id", instrumentId);
        if (instrument == null) throw Fault.notFound("PaymentInstrument", instrumentId);
        JsonObject basket = baskets.get(Json.str(order, "order_no"));
        String basketId = Json.str(basket, "basket_id"), error = null;
        double total = Json.num(order, "order_total", 0);
        if ("CREDIT_CARD".equals(Json.str(instrument, "payment_method_id"))) {
            JsonObject card = Json.obj(request, "payment_card");
            Calendar now = Calendar.getInstance();
            int year = (int) Json.num(card, "expiration_year", 0), month = (int) Json.num(card, "expiration_month", 0);
            if (!Payments.cardTokenValid(basketId, Json.str(card, "credit_card_token"))) error = "invalid_payment_token";
            else if (year < now.get(Calendar.YEAR) || year == now.get(Calendar.YEAR) && month < now.get(Calendar.MONTH) + 1) error = "card_expired";
            else if (String.valueOf(Json.str(card, "number")).endsWith("0002")) error = "card_declined";
        } else if (!payments.paypalApproved(basketId, Json.str(request, "c_paypalToken"), Json.str(request, "c_paypalPayerID"))) {
            error = "paypal_not_approved";
        } else if (payments.paypalFundingDeclined(Json.str(request, "c_paypalToken"))) {
            error = "PayPal_10486";
        }
        if (error == null && Math.abs(Json.num(request, "amount", total) - total) > 0.005) error = "payment_amount_mismatch";
        for (Map.Entry<String, JsonElement> e : request.entrySet()) if (e.getKey().startsWith("c_paypal")) instrument.add(e.getKey(), e.getValue());
        if (error != null) {
            order.addProperty("status", "failed");
            order.addProperty("c_errorCode", error);
            for (JsonElement e : Json.arr(order, "product_items")) catalog.take(Json.str(e.getAsJsonObject(), "product_id"), -(int) Json.num(e.getAsJsonObject(), "quantity", 1));
            open.reopen(basket);
            return;
        }
        order.addProperty("status", "new");
        order.addProperty("payment_status", "paid");
        order.addProperty("confirmation_status", "confirmed");
        order.addProperty("export_status", "ready");
        for (JsonElement e : Json.arr(order, "coupon_items")) open.pricing.redeemed.merge(owners.get(Json.str(order, "order_no")) + "|" + Json.str(e.getAsJsonObject(), "code"), 1, Integer::sum);
    }

    /** GET customers/{id}/orders[?start&count]: newest first. */
    Res list(Req req, String customerId) {
        customers.owned(req, customerId);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : orders.values()) if (customerId.equals(owners.get(Json.str(o, "order_no")))) mine.add(0, o);
        int start = req.qInt("start", 0), count = req.qInt("count", 25), total = mine.size();
        JsonObject result = Json.result(Json.page(mine, start, count));
        result.addProperty("start", start);
        result.addProperty("total", total);
        if (start + count < total) result.addProperty("next", req.base + "customers/" + customerId + "/orders?start=" + (start + count) + "&count=" + count);
        return Res.json(result);
    }

    /** A past order of a seed customer: {items: [{product_id, quantity}], shipping_method, days_ago, shipping_status}. */
    void seed(String customerId, JsonObject spec, String base) {
        JsonObject b = open.create(customerId, base);
        for (JsonElement e : spec.getAsJsonArray("items")) {
            JsonObject line = e.getAsJsonObject().deepCopy();
            line.addProperty("item_id", Sign.random(6));
            Json.list(b, "product_items").add(line);
        }
        JsonObject address = Json.arr(customers.get(customerId), "addresses").get(0).getAsJsonObject().deepCopy();
        JsonObject shipment = Json.arr(b, "shipments").get(0).getAsJsonObject(), method = new JsonObject();
        method.addProperty("id", Json.str(spec, "shipping_method"));
        shipment.add("shipping_address", address);
        shipment.add("shipping_method", method);
        b.add("billing_address", address);
        JsonObject instrument = new JsonObject();
        instrument.addProperty("payment_instrument_id", Sign.random(6));
        instrument.addProperty("payment_method_id", "PayPal");
        Json.list(b, "payment_instruments").add(instrument);
        open.write(b);
        JsonObject order = create(b, customerId);
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_YEAR, -(int) Json.num(spec, "days_ago", 1));
        order.addProperty("creation_date", Json.date(when.getTime()));
        order.addProperty("status", "completed");
        order.addProperty("payment_status", "paid");
        order.addProperty("confirmation_status", "confirmed");
        order.addProperty("shipping_status", Json.str(spec, "shipping_status"));
        order.addProperty("c_orderChannel", "MobileApp Android");
        if ("shipped".equals(Json.str(spec, "shipping_status"))) {
            JsonObject m = Json.obj(Json.arr(order, "shipments").get(0).getAsJsonObject(), "shipping_method");
            m.addProperty("c_trackingURL", "https://tracking.example/track?number=" + Json.str(order, "order_no"));
            order.addProperty("c_shippedMethod", Json.str(m, "name"));
        }
    }
}
