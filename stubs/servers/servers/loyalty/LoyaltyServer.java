/*
 * A client must first call the authorization path, which checks the session token's signature and
 * maps a new random access token to its claims. Every other request must carry one of these tokens
 * as a bearer, and is otherwise refused with 401. Requests are then dispatched by path length and
 * segment names while holding the handler's own lock, because the members, stock and event counter
 * are plain maps and fields that are shared across requests. The tokens map is used outside that
 * lock, which is why it is concurrent. Member lookup prefers the customer number in the token's
 * claims over the one given in the path or query. This means a token always reads and changes its
 * own member, whatever id is asked for. All state lives only in this instance's memory.
 */
package servers.loyalty;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import servers.commerce.CommerceServer;
import servers.commerce.Sign;
import servers.common.Wire;

/**
 * Stand-in for the loyalty program API (host api.loyalty.example) and its store inventory search: trades a
 * commerce session token (the commerce replacement's signed JWT) for an access token, keeps members by commerce
 * customer number (the token's customer_no; enrolled on first sight) with points, tier, badges, rewards, coupons,
 * referral code and linked identities, records events (points per type, one-time types only once) and answers stock
 * per store and part number.
 */
public final class LoyaltyServer implements HttpHandler {
    public static final String HOST = "api.loyalty.example";
    static final int PRO_POINTS = 1000;
    static final Pattern IDENTITY = Pattern.compile("identities\\[\\d+\\]\\[(\\w+?)(_handle)?\\]");
    /** Points per event type; types missing here earn nothing. */
    static final Map<String, Integer> POINTS = new HashMap<>();
    /** Badge name, display name, the event type that earns it. */
    static final String[][] BADGES = {
            {"first_look", "First Look", "upload_content"}, {"reviewer", "Reviewer", "review"},
            {"connected", "Connected", "social_connect"}, {"sharer", "Sharer", "share_content"},
            {"explorer", "Explorer", "browse_content"}, {"app_fan", "App Fan", "download_mobileapp"},
            {"insider", "Insider", "email_optin"}, {"beauty_profile", "Beauty Profile", "complete_profile"}};
    /** Reward points thresholds and names. */
    static final Object[][] REWARDS = {{500, "$5 Reward"}, {1000, "$10 Reward"}, {2000, "$20 Reward"}};

    static {
        String[] types = {"upload_content", "50", "store_visit", "25", "enrollment_referrer", "100", "transaction_referrer", "100",
                "email_optin", "50", "enable_push", "25", "share_content", "10", "review", "25", "download_mobileapp", "50",
                "social_connect", "25", "complete_birthday", "25", "send_to_a_friend", "10", "browse_content", "5",
                "complete_profile", "10", "purchase", "100", "mobileapp_open", "1"};
        for (int i = 0; i < types.length; i += 2) {
            POINTS.put(types[i], Integer.valueOf(types[i + 1]));
        }
    }

    static final class Member {
        int id;
        String customerNo;
        String email;
        String firstName;
        String lastName;
        long enrolledAt = System.currentTimeMillis();
        int balance;
        int lifetime;
        final List<Map<String, Object>> events = new ArrayList<>();
        final List<Map<String, Object>> identities = new ArrayList<>();
    }

    /** Issued access tokens and the session claims they were issued for. */
    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    private final Map<String, Member> members = new LinkedHashMap<>();
    private final Map<String, Integer> stock = new HashMap<>();
    private int nextEventId = 1;

    /**
     * Shared with the beauty replacement: trades the app's session token, the commerce access token (a JWT the
     * commerce replacement signed), for an access token; null when it is missing or does not verify.
     */
    public static Map<String, Object> authorize(HttpExchange exchange, Map<String, JsonObject> tokens) {
        String session = exchange.getRequestHeaders().getFirst("sessionToken");
        if (session == null || exchange.getRequestHeaders().getFirst("clientid") == null) {
            return null;
        }
        JsonObject claims;
        try {
            claims = Sign.claims(session.trim());
        } catch (RuntimeException invalid) {
            return null;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, claims);
        return Wire.map("access_token", token, "token_type", "Bearer", "expires_in", 3600, "scope", "read write");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        List<String> p = Wire.path(exchange, "/");
        String method = exchange.getRequestMethod();
        if (p.size() == 3 && p.get(2).equals("authorization")) {
            Map<String, Object> auth = authorize(exchange, tokens);
            Wire.json(exchange, auth == null ? 401 : 200, auth == null ? error(401, "Missing client id or invalid session token") : auth);
            return;
        }
        String token = Wire.bearer(exchange);
        JsonObject claims = token == null ? null : tokens.get(token);
        if (claims == null) {
            Wire.json(exchange, 401, error(401, "Not authorized"));
            return;
        }
        synchronized (this) {
            if (p.size() == 3 && p.get(0).equals("inventory") && p.get(2).equals("search")) {
                Wire.json(exchange, 200, inventory(Wire.q(exchange, "partnumber"), Wire.q(exchange, "storeid")));
            } else if (p.size() == 3 && p.get(2).equals("customer")) {
                String id = Wire.q(exchange, "external_customer_id");
                if (id == null || id.isEmpty()) {
                    Wire.json(exchange, 200, error(101, "external_customer_id is required"));
                } else {
                    Wire.json(exchange, 200, customer(member(id, claims), Wire.q(exchange, "include")));
                }
            } else if (p.size() == 5 && p.get(2).equals("customer")) {
                Member member = member(p.get(3), claims);
                String what = p.get(4);
                if (what.equals("events") && method.equals("GET")) {
                    Wire.json(exchange, 200, Wire.map("success", true, "data", member.events));
                } else if (what.equals("events") && method.equals("PUT")) {
                    Wire.json(exchange, 200, record(member, params(Wire.json(exchange), "record")));
                } else if (what.equals("identities") && method.equals("POST")) {
                    Wire.json(exchange, 200, link(member, params(Wire.json(exchange), "create")));
                } else if (what.equals("identity") && method.equals("DELETE")) {
                    Wire.json(exchange, 200, unlink(member, params(Wire.json(exchange), "create")));
                } else if (what.equals("identities") || what.equals("rewards") || what.equals("coupons")) {
                    Map<String, Object> all = view(member, null);
                    Object data = all.get(what.equals("identities") ? "identities" : "customer_" + what);
                    Wire.json(exchange, 200, Wire.map("success", true, "data", data));
                } else if (what.equals("info")) {
                    Wire.json(exchange, 200, customer(member, null));
                } else {
                    Wire.json(exchange, 404, error(404, "Unknown resource " + what));
                }
            } else {
                Wire.json(exchange, 404, error(404, "Unknown path"));
            }
        }
    }

    static Map<String, Object> error(int code, String message) {
        return Wire.map("success", false, "data", Wire.map("code", code, "message", message));
    }

    /** The name/value pairs of a [{parameter:{name,value}}] list. */
    static Map<String, String> params(JsonElement body, String list) {
        Map<String, String> params = new LinkedHashMap<>();
        if (body != null && body.isJsonObject() && body.getAsJsonObject().has(list)) {
            for (JsonElement wrapped : body.getAsJsonObject().getAsJsonArray(list)) {
                JsonObject parameter = wrapped.getAsJsonObject().getAsJsonObject("parameter");
                if (parameter != null && parameter.has("name") && parameter.has("value")) {
                    params.put(parameter.get("name").getAsString(), parameter.get("value").getAsString());
                }
            }
        }
        return params;
    }

    /**
     * The member the token's customer number names (else the customer number asked for), enrolled on first sight with
     * the name and e-mail of the shop's customer of that number (else of the token).
     */
    private Member member(String asked, JsonObject claims) {
        String customerNo = claims.has("customer_no") ? claims.get("customer_no").getAsString() : asked;
        Member member = members.get(customerNo);
        if (member == null) {
            member = new Member();
            member.id = members.size() + 1001;
            member.customerNo = customerNo;
            members.put(customerNo, member);
        }
        if (member.email == null) {
            JsonObject customer = CommerceServer.customer(customerNo);
            if (customer == null) {
                customer = claims;
            }
            if (customer.has("email")) {
                member.email = customer.get("email").getAsString();
                member.firstName = customer.has("first_name") ? customer.get("first_name").getAsString() : null;
                member.lastName = customer.has("last_name") ? customer.get("last_name").getAsString() : null;
            }
        }
        return member;
    }

    private Map<String, Object> customer(Member member, String include) {
        return Wire.map("success", true, "data", view(member, include));
    }

    /** The member as the program shows it; include lists the sections wanted (all when null). */
    private Map<String, Object> view(Member m, String include) {
        boolean pro = m.lifetime >= PRO_POINTS;
        Map<String, Object> c = Wire.map("id", m.id, "external_customer_id", m.customerNo, "email", m.email,
                "first_name", m.firstName, "last_name", m.lastName, "name", m.firstName == null ? null : m.firstName + " " + m.lastName,
                "status", "active", "channel", "app", "created_at", Wire.time(m.enrolledAt), "enrolled_at", Wire.time(m.enrolledAt),
                "updated_at", Wire.time(System.currentTimeMillis()), "balance", m.balance, "lifetime_balance", m.lifetime,
                "balance_in_dollars", m.balance / 100, "top_tier_name", pro ? "Pro" : "Base",
                "top_tier_image", "http://media.example/loyalty/tier-" + (pro ? "pro" : "base") + ".png",
                "top_tier_join_date", Wire.time(m.enrolledAt), "unsubscribed", false, "unsubscribed_sms", true);
        if (include == null || include.contains("tier_stats")) {
            c.put("next_tier_name", pro ? null : "Pro");
            c.put("next_tier_image", pro ? null : "http://media.example/loyalty/tier-pro.png");
            c.put("next_tier_description", pro ? null : "Earn " + PRO_POINTS + " lifetime points to reach Pro");
            c.put("actions_needed_for_next_tier", pro ? null : (PRO_POINTS - m.lifetime) + " points");
            c.put("actions_needed_to_keep_tier", 0);
        }
        if (include == null || include.contains("badges")) {
            List<Map<String, Object>> badges = new ArrayList<>();
            for (int i = 0; i < BADGES.length; i++) {
                Map<String, Object> earned = firstEvent(m, BADGES[i][2]);
                badges.add(Wire.map("id", i + 1, "name", BADGES[i][0], "display_name", BADGES[i][1],
                        "description", "Earned by your first " + BADGES[i][2].replace('_', ' ') + " event",
                        "badge_url", "http://media.example/loyalty/badge-" + BADGES[i][0] + ".png", "status", earned != null,
                        "featured", i < 3, "earned_at", earned == null ? null : earned.get("created_at")));
            }
            c.put("customer_badges", badges);
        }
        if (include == null || include.contains("rewards")) {
            List<Map<String, Object>> rewards = new ArrayList<>();
            for (int i = 0; i < REWARDS.length; i++) {
                int points = (Integer) REWARDS[i][0];
                Map<String, Object> reward = Wire.map("id", i + 1, "name", "reward_" + points, "display_name", REWARDS[i][1],
                        "description", REWARDS[i][1] + " for " + points + " points", "points", points, "threshold", points,
                        "points_to_redeem", Math.max(0, points - m.balance), "status", m.balance >= points, "reward_type", "coupon",
                        "image_url", "http://media.example/loyalty/reward-" + points + ".png", "tiers_required", false, "alert_enabled", false);
                rewards.add(m.balance >= points ? rewards.size() : firstReached(rewards), reward);
            }
            c.put("customer_rewards", rewards);
        }
        if (include == null || include.contains("coupons")) {
            Map<String, Object> reward = Wire.map("reward_id", 0, "name", "Welcome reward", "display_name", "Welcome reward", "points", 0, "reward_type", "coupon");
            c.put("customer_coupons", java.util.Collections.singletonList(Wire.map("code", "LOYALTY5", "status", "redeemed",
                    "external_customer_id", m.customerNo, "email", m.email, "created_at", Wire.time(m.enrolledAt), "start_at", Wire.time(m.enrolledAt),
                    "expires_at", Wire.time(m.enrolledAt + 30L * 86400000L), "reward", reward)));
        }
        if (include == null || include.contains("referrals")) {
            c.put("customer_referrals", Wire.map("referral_codes", java.util.Collections.singletonList(Wire.map("referral_code",
                    "REF" + Integer.toString(m.id * 7919, 36).toUpperCase(), "channel", "app", "status", "active", "created_at", Wire.time(m.enrolledAt)))));
        }
        if (include == null || include.contains("identities")) {
            List<Map<String, Object>> identities = new ArrayList<>();
            identities.add(Wire.map("vendor", "MARS", "vendor_id", String.format("M%09d", m.id)));
            identities.addAll(m.identities);
            c.put("identities", identities);
        }
        return c;
    }

    private static int firstReached(List<Map<String, Object>> rewards) {
        int i = 0;
        while (i < rewards.size() && !(Boolean) rewards.get(i).get("status")) {
            i++;
        }
        return i;
    }

    private static Map<String, Object> firstEvent(Member m, String type) {
        for (Map<String, Object> event : m.events) {
            if (type.equals(event.get("event_type"))) {
                return event;
            }
        }
        return null;
    }

    /** The part of an event id before its last '_' (the app's one-time key), or its letters before a long hex tail. */
    static String key(String eventId) {
        int i = eventId.lastIndexOf('_');
        return i >= 0 ? eventId.substring(0, i) : eventId.replaceAll("[0-9a-f]{32}$", "");
    }

    static boolean oneTime(String type) {
        return !(type.equals("upload_content") || type.equals("store_visit") || type.equals("enrollment_referrer")
                || type.equals("transaction_referrer") || type.equals("share_content") || type.equals("review")
                || type.equals("browse_content") || type.equals("purchase") || type.equals("mobileapp_open")
                || type.equals("send_to_a_friend"));
    }

    private Map<String, Object> record(Member m, Map<String, String> params) {
        String type = params.get("type");
        String eventId = params.get("event_id");
        if (type == null || eventId == null) {
            return Wire.map("success", false, "data", new ArrayList<>(), "message", "type and event_id are required");
        }
        for (Map<String, Object> event : m.events) {
            if (eventId.equals(event.get("event_id")) || oneTime(type) && key(eventId).equals(key((String) event.get("event_id")))) {
                return Wire.map("success", false, "data", new ArrayList<>(), "message", "Event " + eventId + " already recorded");
            }
        }
        Integer points = POINTS.get(type);
        int earned = points == null ? 0 : points;
        m.balance += earned;
        m.lifetime += earned;
        Map<String, Object> event = Wire.map("id", nextEventId++, "event_id", eventId, "event_type", type, "customer_id", m.id,
                "external_customer_id", m.customerNo, "email", m.email, "status", 1, "points", earned, "value", params.get("value"),
                "detail", type.replace('_', ' '), "display_detail", "You earned " + earned + " points for " + type.replace('_', ' '),
                "created_at", Wire.time(System.currentTimeMillis()), "updated_at", Wire.time(System.currentTimeMillis()), "hidden", false);
        m.events.add(0, event);
        return Wire.map("success", true, "data", java.util.Collections.singletonList(event));
    }

    private Map<String, Object> link(Member m, Map<String, String> params) {
        String vendor = null, id = null, handle = null;
        for (Map.Entry<String, String> param : params.entrySet()) {
            Matcher matcher = IDENTITY.matcher(param.getKey());
            if (matcher.matches()) {
                vendor = matcher.group(1);
                if (matcher.group(2) != null) {
                    handle = param.getValue();
                } else {
                    id = param.getValue();
                }
            }
        }
        if (vendor == null || id == null) {
            return error(102, "An identity needs a network and an id");
        }
        for (Map<String, Object> identity : m.identities) {
            if (vendor.equals(identity.get("vendor"))) {
                return error(330, "The " + vendor + " identity is already linked");
            }
        }
        m.identities.add(Wire.map("vendor", vendor, "vendor_id", id, "handle", handle));
        return customer(m, null);
    }

    private Map<String, Object> unlink(Member m, Map<String, String> params) {
        for (Map<String, Object> identity : m.identities) {
            if (identity.get("vendor").equals(params.get("vendor")) && identity.get("vendor_id").equals(params.get("vendor_id"))) {
                m.identities.remove(identity);
                return customer(m, null);
            }
        }
        return error(404, "No such identity");
    }

    private Map<String, Object> inventory(String part, String storeIds) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (part == null || part.isEmpty() || storeIds == null || storeIds.isEmpty()) {
            return Wire.map("searchResp", Wire.map("status", "Failure", "msg", "partnumber and storeid are required", "msgCode", "400"), "Inventory", rows);
        }
        for (String quoted : storeIds.split(",")) {
            String store = quoted.trim().replace("'", "");
            // A real inventory reports actual stock. Here the count for a store and part seen for
            // the first time comes from a hash of the pair, ranging from 0 to 6. It is then kept,
            // so repeated searches agree.
            Integer onHand = stock.get(store + "|" + part);
            if (onHand == null) {
                onHand = Math.max(0, Math.abs((store + "|" + part).hashCode()) % 9 - 2);
                stock.put(store + "|" + part, onHand);
            }
            int available = Math.max(0, onHand - 1);
            rows.add(Wire.map("locationName", store, "partNumber", part, "sku", part, "upc", part, "onHand", onHand, "available", available,
                    "safetyStock", 1, "PickupEnabled", available > 0 ? "Y" : "N", "STHEnabled", "Y", "countryCode", "US", "currency", "USD",
                    "ItemType", "Regular", "MerchantID", "NYX"));
        }
        return Wire.map("searchResp", Wire.map("status", "Success", "msg", rows.size() + " locations", "msgCode", "0"), "Inventory", rows);
    }
}
