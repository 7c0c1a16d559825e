// Stand-in for the commerce shop server's baskets: one open basket per customer, an ETag that changes on every
// write and is checked against If-Match (412), items, coupons, the shipment with address and method, billing
// address, email and payment instruments (card only with the token issued for the basket, PayPal with an approval
// page); totals come from Pricing after each write.
package servers.commerce;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class Baskets {
    private final Map<String, JsonObject> open = new LinkedHashMap<>();
    private final Map<String, String> owners = new HashMap<>();
    private final Map<String, String> etags = new HashMap<>();
    private final Catalog catalog;
    private final Customers customers;
    private final Payments payments;
    final Pricing pricing;

    Baskets(Catalog catalog, Customers customers, Payments payments, Pricing pricing) {
        this.catalog = catalog;
        this.customers = customers;
        this.payments = payments;
        this.pricing = pricing;
    }

    JsonObject get(String id) {
        return open.get(id);
    }

    String etag(String id) {
        return etags.get(id);
    }

    String owner(String id) {
        return owners.get(id);
    }

    /** The open basket the path names, which must be the current customer's. */
    JsonObject owned(Req req, String id) {
        JsonObject b = open.get(id);
        if (b == null || !owners.get(id).equals(Json.str(customers.current(req), "customer_id"))) throw Fault.notFound("Basket", id);
        return b;
    }

    /** GET customers/{id}/baskets. */
    Res list(Req req, String customerId) {
        customers.owned(req, customerId);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> e : owners.entrySet()) if (e.getValue().equals(customerId) && open.containsKey(e.getKey())) list.add(view(open.get(e.getKey())));
        JsonObject result = new JsonObject();
        result.add("baskets", list);
        result.addProperty("total", list.size());
        return Res.json(result);
    }

    JsonObject create(String customerId, String base) {
        for (Map.Entry<String, String> e : owners.entrySet()) {
            if (e.getValue().equals(customerId) && open.containsKey(e.getKey())) throw new Fault(400, "CustomerBasketsQuotaExceededException", "The customer already has an open basket");
        }
        JsonObject c = customers.get(customerId);
        JsonObject b = new JsonObject();
        String id = Sign.random(12);
        b.addProperty("basket_id", id);
        b.addProperty("creation_date", Json.now());
        b.addProperty("channel_type", "storefront");
        JsonObject info = new JsonObject();
        info.addProperty("customer_id", customerId);
        if (c.has("customer_no")) info.addProperty("customer_no", Json.str(c, "customer_no"));
        if (c.has("email")) info.addProperty("email", Json.str(c, "email"));
        b.add("customer_info", info);
        JsonObject shipment = new JsonObject();
        shipment.addProperty("shipment_id", "me");
        shipment.addProperty("shipping_status", "not_shipped");
        Json.list(b, "shipments").add(shipment);
        String pipelines = base.replaceFirst("/s/(Sites-[^/]*)/dw/shop/[^/]*/$", "/on/demandware.store/$1/default/");
        b.addProperty("c_return_url", Payments.returnUrl(pipelines));
        b.addProperty("c_cancel_url", Payments.cancelUrl(pipelines));
        open.put(id, b);
        owners.put(id, customerId);
        write(b);
        return b;
    }

    /** Recomputes the basket and gives it a new ETag. */
    void write(JsonObject b) {
        String id = Json.str(b, "basket_id");
        b.addProperty("last_modified", Json.now());
        pricing.apply(b, owners.get(id));
        etags.put(id, Sign.random(10));
    }

    /** Closes the basket (an order took it); reopen puts it back, e.g. when the payment is declined. */
    void close(String id) {
        open.remove(id);
    }

    void reopen(JsonObject b) {
        open.put(Json.str(b, "basket_id"), b);
        write(b);
    }

    private Res answer(JsonObject b) {
        return Res.json(view(b)).header("ETag", etags.get(Json.str(b, "basket_id")));
    }

    private static JsonObject view(JsonObject b) {
        JsonObject copy = b.deepCopy();
        copy.addProperty("_v", "17.6");
        return copy;
    }

    Res handle(Req req) {
        String id = req.seg(1), part = req.seg(2), sub = req.seg(3);
        if (id == null && "POST".equals(req.method)) return answer(create(Json.str(customers.current(req), "customer_id"), req.base));
        JsonObject b = owned(req, id).deepCopy();
        if ("GET".equals(req.method) && part == null) return answer(b);
        req.ifMatch(etags.get(id));
        if (part == null && "DELETE".equals(req.method)) {
            open.remove(id);
            return Res.empty(204);
        }
        JsonArray lines = Json.list(b, "product_items");
        if ("items".equals(part) && sub == null && "POST".equals(req.method)) {
            JsonArray items = new JsonArray();
            if (req.body != null && req.body.isJsonArray()) items = req.body.getAsJsonArray();
            else items.add(req.obj());
            for (JsonElement e : items) addItem(lines, e.getAsJsonObject());
        } else if ("items".equals(part) && sub != null) {
            JsonObject line = Json.find(lines, "item_id", sub);
            if (line == null) throw Fault.notFound("Item", sub);
            int quantity = "DELETE".equals(req.method) ? 0 : (int) Json.num(req.obj(), "quantity", Json.num(line, "quantity", 1));
            if (quantity <= 0) lines.remove(line);
            else line.addProperty("quantity", available(Json.str(line, "product_id"), quantity));
        } else if ("coupons".equals(part) && sub == null && "POST".equals(req.method)) {
            JsonObject def = pricing.admit(Json.str(req.obj(), "code"), owners.get(id));
            if (Json.find(Json.arr(b, "coupon_items"), "code", Json.str(def, "code")) != null) {
                throw new Fault(400, "InvalidCouponCodeException", "Coupon already in the basket").arg("statusCode", "coupon_code_already_in_basket");
            }
            JsonObject coupon = new JsonObject();
            coupon.addProperty("coupon_item_id", Sign.random(6));
            coupon.addProperty("code", Json.str(def, "code"));
            Json.list(b, "coupon_items").add(coupon);
        } else if ("coupons".equals(part) && "DELETE".equals(req.method)) {
            if (!Json.remove(Json.arr(b, "coupon_items"), "coupon_item_id", sub)) throw Fault.notFound("Coupon", sub);
        } else if ("shipments".equals(part)) {
            shipment(req, b, sub, req.seg(4));
        } else if ("billing_address".equals(part) && "PUT".equals(req.method)) {
            JsonObject address = req.obj().deepCopy();
            address.addProperty("full_name", Json.str(address, "first_name") + " " + Json.str(address, "last_name"));
            b.add("billing_address", address);
        } else if ("customer".equals(part) && "PUT".equals(req.method)) {
            String email = Json.str(req.obj(), "email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) throw new Fault(400, "InvalidEmailException", "Invalid email " + email);
            Json.obj(b, "customer_info").addProperty("email", email);
        } else if ("payment_instruments".equals(part)) {
            instrument(req, b, sub);
        } else {
            throw Fault.notFound("Resource", req.segs.toString());
        }
        open.put(id, b);
        write(b);
        return answer(b);
    }

    private void addItem(JsonArray lines, JsonObject item) {
        JsonObject p = catalog.find(String.valueOf(Json.str(item, "product_id")));
        if (p == null) throw Fault.notFound("Product", Json.str(item, "product_id"));
        String productId = Json.str(p, "id");
        JsonObject line = Json.find(lines, "product_id", productId);
        int quantity = (int) Json.num(item, "quantity", 1) + (line == null ? 0 : (int) Json.num(line, "quantity", 0));
        available(productId, quantity);
        if (line == null) {
            line = new JsonObject();
            line.addProperty("item_id", Sign.random(6));
            line.addProperty("product_id", productId);
            lines.add(line);
        }
        line.addProperty("quantity", quantity);
    }

    /** The quantity, when the product is orderable and in stock for it; otherwise a fault. */
    private int available(String productId, int quantity) {
        JsonObject p = catalog.find(productId);
        if (!catalog.orderable(p) || catalog.ats(productId) < quantity) {
            throw new Fault(400, "ProductItemNotAvailableException", quantity + " of " + productId + " cannot be ordered")
                    .arg("productId", productId);
        }
        return quantity;
    }

    private void shipment(Req req, JsonObject b, String shipmentId, String what) {
        JsonObject body = req.obj();
        JsonObject shipment = Json.arr(b, "shipments").get(0).getAsJsonObject();
        if (shipmentId != null && !shipmentId.equals(Json.str(shipment, "shipment_id"))) throw Fault.notFound("Shipment", shipmentId);
        JsonObject address = what == null ? Json.obj(body, "shipping_address") : "shipping_address".equals(what) ? body : null;
        JsonObject method = what == null ? Json.obj(body, "shipping_method") : "shipping_method".equals(what) ? body : null;
        if (address != null) {
            address = address.deepCopy();
            address.addProperty("full_name", Json.str(address, "first_name") + " " + Json.str(address, "last_name"));
            shipment.add("shipping_address", address);
        }
        if (method != null) {
            if (Json.find(pricing.methods(Json.obj(shipment, "shipping_address")), "id", Json.str(method, "id")) == null) {
                throw new Fault(400, "InvalidShippingMethodIdException", "Shipping method " + Json.str(method, "id") + " is not available for this address");
            }
            shipment.add("shipping_method", method.deepCopy());
        }
        if (address == null && method == null && what != null) throw Fault.notFound("Resource", req.segs.toString());
    }

    private void instrument(Req req, JsonObject b, String instrumentId) {
        JsonArray instruments = Json.list(b, "payment_instruments");
        String basketId = Json.str(b, "basket_id");
        if ("DELETE".equals(req.method)) {
            JsonObject removed = Json.find(instruments, "payment_instrument_id", instrumentId);
            if (removed == null) throw Fault.notFound("PaymentInstrument", instrumentId);
            instruments.remove(removed);
            if ("PayPal".equals(Json.str(removed, "payment_method_id"))) b.remove("c_paypal_url");
            return;
        }
        JsonObject body = req.obj();
        JsonObject target = "PATCH".equals(req.method) ? Json.find(instruments, "payment_instrument_id", instrumentId) : new JsonObject();
        if (target == null) throw Fault.notFound("PaymentInstrument", instrumentId);
        String methodId = Json.str(body, "payment_method_id") != null ? Json.str(body, "payment_method_id") : Json.str(target, "payment_method_id");
        if ("CREDIT_CARD".equals(methodId)) {
            String token = Json.str(body, "c_cybersourceEncryptedData");
            if (!Payments.cardTokenValid(basketId, token)) {
                throw new Fault(400, "InvalidPaymentInstrumentException", "The card token was not issued for basket " + basketId);
            }
            JsonObject in = Json.obj(body, "payment_card"), card = new JsonObject();
            String number = String.valueOf(Json.str(in, "number"));
            String last = number.length() > 4 ? number.substring(number.length() - 4) : number;
            card.addProperty("card_type", Json.str(in, "card_type"));
            card.addProperty("holder", Json.str(in, "holder"));
            card.addProperty("masked_number", number.replaceAll(".(?=.{4})", "*"));
            card.addProperty("number_last_digits", last);
            card.addProperty("expiration_month", (int) Json.num(in, "expiration_month", 0));
            card.addProperty("expiration_year", (int) Json.num(in, "expiration_year", 0));
            target.add("payment_card", card);
            target.addProperty("c_cybersourceSubscriptionID", token);
        } else if ("PayPal".equals(methodId)) {
            if (!"PATCH".equals(req.method)) {
                b.addProperty("c_paypal_url", b.get("c_cancel_url").getAsString().replace("Cart-Show", "Paypal-Approve") + "?token=" + payments.issuePaypal(basketId));
            }
            for (String key : new String[] {"c_paypalToken", "c_paypalPayerID"}) if (body.has(key)) target.add(key, body.get(key));
            target.addProperty("c_paypalPaymentAction", "Authorization");
            target.addProperty("c_paypalOrigination", "ExpressCheckoutFlow");
        } else {
            throw new Fault(400, "InvalidPaymentMethodIdException", "Payment method " + methodId + " is not accepted");
        }
        if (!"PATCH".equals(req.method)) {
            target.addProperty("payment_instrument_id", Sign.random(6));
            target.addProperty("payment_method_id", methodId);
            instruments.add(target);
        }
    }
}
