// Stand-in for the commerce shop server's customers: guest and registered sign-in (token in the Authorization
// response header), registration with its validation faults, password reset and change, profile PATCH, addresses,
// sessions (dwsid cookie), product lists, and the custom pipelines for social sign-in (token in the body; the
// identity's signature is Base64(HMAC-SHA1(nyx.social.secret, timestamp + "_" + uid)) as the sign-in stand-in
// makes it) and in-store scans. Seed: data/customers.json.
package servers.commerce;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

final class Customers {
    private static final Set<String> FIXED = new HashSet<>(Arrays.asList("customer_id", "customer_no", "auth_type", "login",
            "creation_date", "addresses", "last_login_time", "previous_login_time", "enabled", "_v", "_type", "payment_instruments"));
    private final Map<String, JsonObject> byId = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> socialIds = new HashMap<>();
    private final Map<String, JsonArray> scans = new HashMap<>();
    private final Map<String, JsonObject> lists = new LinkedHashMap<>();
    private int nextNo = 1000;

    /** Adds a seed customer (customer, password, scans, social_uid); returns its id. */
    String seed(JsonObject seed) {
        JsonObject c = Json.obj(seed, "customer").deepCopy();
        String id = Json.str(c, "customer_id");
        byId.put(id, c);
        passwords.put(id, hash(Json.str(seed, "password")));
        scans.put(id, seed.has("scans") ? seed.getAsJsonArray("scans") : new JsonArray());
        if (seed.has("social_uid")) socialIds.put(Json.str(seed, "social_uid"), id);
        nextNo = Math.max(nextNo, Integer.parseInt(Json.str(c, "customer_no")) + 1);
        return id;
    }

    JsonObject get(String id) {
        return byId.get(id);
    }

    /** The customer the request's access token names; 401 when there is none or it is expired. */
    JsonObject current(Req req) {
        JsonObject c = byId.get(Json.str(Sign.claims(req.header("Authorization")), "sub"));
        if (c == null) throw new Fault(401, "InvalidAccessTokenException", "The access token names no customer");
        return c;
    }

    /** The current customer, who must be the one the path names. */
    JsonObject owned(Req req, String id) {
        JsonObject c = current(req);
        if (!Json.str(c, "customer_id").equals(id)) throw new Fault(403, "InvalidCustomerException", "The token is not for customer " + id);
        return c;
    }

    Res handle(Req req) {
        String first = req.seg(0), second = req.seg(1), third = req.seg(2);
        if ("sessions".equals(first) && "POST".equals(req.method)) {
            String sid = Sign.random(16);
            sessions.put(sid, Json.str(current(req), "customer_id"));
            return Res.empty(204).header("Set-Cookie", "dwsid=" + sid + "; Path=/; HttpOnly");
        }
        if ("product_lists".equals(first)) return productLists(req);
        if (second == null && "POST".equals(req.method)) return register(req);
        if ("auth".equals(second) && "POST".equals(req.method)) return auth(req);
        if ("password_reset".equals(second) && "POST".equals(req.method)) {
            // This stub only checks that the identification looks like an email and then answers
            // 204, without looking up a customer or starting a reset. The shop API, by contrast,
            // starts a password reset for the customer with that identification.
            validEmail(Json.str(req.obj(), "identification"));
            return Res.empty(204);
        }
        JsonObject c = owned(req, second);
        if (third == null && "GET".equals(req.method)) return Res.json(view(c, req));
        if (third == null && "PATCH".equals(req.method)) {
            patch(c, req.obj());
            return Res.json(view(c, req));
        }
        if ("password".equals(third) && "PUT".equals(req.method)) {
            JsonObject body = req.obj();
            if (!hash(Json.str(body, "current_password")).equals(passwords.get(second))) {
                throw new Fault(400, "InvalidPasswordException", "The current password is wrong");
            }
            passwords.put(second, hash(checkPassword(Json.str(body, "password"))));
            return Res.json(view(c, req));
        }
        if ("addresses".equals(third)) return addresses(req, c, req.seg(3));
        throw Fault.notFound("Resource", req.segs.toString());
    }

    private Res auth(Req req) {
        String type = Json.str(req.obj(), "type");
        JsonObject c;
        if ("guest".equals(type)) {
            c = create();
        } else if ("credentials".equals(type)) {
            String basic = req.header("Authorization");
            if (basic == null || !basic.startsWith("Basic ")) throw new Fault(401, "AuthorizationBasicMissing", "Basic credentials are required");
            String[] user = new String(Base64.getDecoder().decode(basic.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
            c = byLogin(user[0]);
            if (c == null || user.length < 2 || !hash(user[1]).equals(passwords.get(Json.str(c, "customer_id")))) {
                throw new Fault(401, "AuthenticationFailedException", "Wrong login or password");
            }
            signedIn(c);
        } else if ("refresh".equals(type)) {
            c = current(req);
        } else {
            throw new Fault(400, "InvalidAuthTypeException", "Unknown auth type " + type);
        }
        return Res.json(view(c, req)).header("Authorization", token(c));
    }

    private JsonObject create() {
        JsonObject c = new JsonObject();
        c.addProperty("customer_id", Sign.random(12));
        c.addProperty("auth_type", "guest");
        c.addProperty("creation_date", Json.now());
        c.addProperty("enabled", true);
        byId.put(Json.str(c, "customer_id"), c);
        return c;
    }

    private static void signedIn(JsonObject c) {
        if (c.has("last_login_time")) c.add("previous_login_time", c.get("last_login_time"));
        c.addProperty("last_login_time", Json.now());
    }

    private static String token(JsonObject c) {
        JsonObject claims = new JsonObject();
        for (String key : new String[] {"customer_id", "customer_no", "auth_type", "email", "first_name", "last_name"}) {
            if (c.has(key)) claims.add("customer_id".equals(key) ? "sub" : key, c.get(key));
        }
        return "Bearer " + Sign.token(claims);
    }

    /** Registers the guest the token names: the same customer (and basket) becomes a registered one. */
    private Res register(Req req) {
        JsonObject c = current(req);
        if ("registered".equals(Json.str(c, "auth_type"))) throw new Fault(400, "CustomerAlreadyRegisteredException", "Already registered");
        JsonObject in = Json.obj(req.obj(), "customer");
        if (in == null) throw new Fault(400, "MalformedDocumentException", "customer is required");
        String email = validEmail(Json.str(in, "email"));
        String login = Json.str(in, "login") != null ? Json.str(in, "login") : email;
        if (Json.str(in, "last_name") == null || Json.str(in, "last_name").trim().isEmpty()) throw new Fault(400, "MissingLastNameException", "last_name is required");
        if (byLogin(login) != null) throw new Fault(400, "LoginAlreadyInUseException", "The login " + login + " is already in use").arg("login", login);
        String password = checkPassword(Json.str(req.obj(), "password"));
        patch(c, in);
        c.addProperty("auth_type", "registered");
        c.addProperty("login", login);
        c.addProperty("customer_no", String.format("%08d", nextNo++));
        passwords.put(Json.str(c, "customer_id"), hash(password));
        signedIn(c);
        return Res.json(view(c, req));
    }

    private JsonObject byLogin(String login) {
        for (JsonObject c : byId.values()) {
            if (login != null && login.equalsIgnoreCase(Json.str(c, "login"))) return c;
        }
        return null;
    }

    JsonObject byNo(String customerNo) {
        for (JsonObject c : byId.values()) {
            if (customerNo.equals(Json.str(c, "customer_no"))) return c.deepCopy();
        }
        return null;
    }

    private static String validEmail(String email) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) throw new Fault(400, "InvalidEmailException", "Invalid email " + email);
        return email;
    }

    /** The password policy: at least 8 characters with a letter and a digit. */
    private static String checkPassword(String password) {
        if (password == null || password.length() < 8 || !password.matches(".*[A-Za-z].*") || !password.matches(".*[0-9].*")) {
            throw new Fault(400, "InvalidPasswordException", "The password needs 8 characters or more with a letter and a digit");
        }
        return password;
    }

    private static String hash(String password) {
        try {
            return Sign.hex(MessageDigest.getInstance("SHA-256").digest(String.valueOf(password).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Applies the writable fields of a partial customer: null removes, email is checked, birthday kept as yyyy-MM-dd. */
    private static void patch(JsonObject c, JsonObject in) {
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            if (FIXED.contains(e.getKey())) continue;
            if (e.getValue().isJsonNull()) {
                c.remove(e.getKey());
            } else if ("email".equals(e.getKey())) {
                c.addProperty("email", validEmail(e.getValue().getAsString()));
            } else if ("birthday".equals(e.getKey()) && e.getValue().getAsString().length() >= 10) {
                c.addProperty("birthday", e.getValue().getAsString().substring(0, 10));
            } else {
                c.add(e.getKey(), e.getValue());
            }
        }
    }

    private static JsonObject view(JsonObject c, Req req) {
        JsonObject copy = c.deepCopy();
        // In this stub `_v` is always 17.6, whatever version the request path names, unlike the
        // shop API, which reports in `_v` the API version the call was made with.
        copy.addProperty("_v", "17.6");
        if (!String.valueOf(req.q("expand")).contains("addresses")) copy.remove("addresses");
        return copy;
    }

    private Res addresses(Req req, JsonObject c, String addressId) {
        JsonArray all = Json.list(c, "addresses");
        if (addressId == null && "GET".equals(req.method)) {
            return Res.json(Json.result(all));
        }
        if (addressId == null && "POST".equals(req.method)) {
            JsonObject a = req.obj().deepCopy();
            String id = Json.str(a, "address_id");
            if (id == null || id.trim().isEmpty()) id = Json.str(a, "city") + "-" + Sign.random(3);
            if (Json.find(all, "address_id", id) != null) throw new Fault(400, "CustomerAddressIdAlreadyInUseException", "Address id " + id + " is in use");
            a.addProperty("address_id", id);
            a.addProperty("creation_date", Json.now());
            all.add(a);
            return Res.json(saveAddress(all, a, a));
        }
        JsonObject a = Json.find(all, "address_id", addressId);
        if (a == null) throw Fault.notFound("Address", addressId);
        if ("GET".equals(req.method)) return Res.json(a);
        if ("PATCH".equals(req.method)) return Res.json(saveAddress(all, a, req.obj()));
        if ("DELETE".equals(req.method)) {
            all.remove(a);
            if (Json.bool(a, "preferred", false) && all.size() > 0) all.get(0).getAsJsonObject().addProperty("preferred", true);
            return Res.empty(204);
        }
        throw Fault.notFound("Resource", req.segs.toString());
    }

    private static JsonObject saveAddress(JsonArray all, JsonObject a, JsonObject in) {
        for (Map.Entry<String, JsonElement> e : in.entrySet()) if (!"address_id".equals(e.getKey())) a.add(e.getKey(), e.getValue());
        for (String key : new String[] {"address1", "city", "postal_code", "country_code", "last_name"}) {
            if (Json.str(a, key) == null || Json.str(a, key).trim().isEmpty()) throw new Fault(400, "PropertyConstraintViolationException", key + " is required").arg("property", key);
        }
        a.addProperty("full_name", Json.str(a, "first_name") + " " + Json.str(a, "last_name"));
        boolean preferred = Json.bool(a, "preferred", false) || all.size() == 1;
        for (JsonElement other : all) other.getAsJsonObject().addProperty("preferred", preferred ? other == a : Json.bool(other.getAsJsonObject(), "preferred", false));
        return a;
    }

    /** The custom sign-in pipeline for a social identity: answers {body: customer, headers: {Authorization}}. */
    Res socialLogin(Req req) {
        JsonObject in = req.obj();
        String uid = Json.str(in, "uid"), stamp = Json.str(in, "signature_timestamp"), email = Json.str(in, "email");
        String expected = Base64.getEncoder().encodeToString(Sign.hmac("HmacSHA1", System.getProperty("nyx.social.secret", "nyx-social-secret"), stamp + "_" + uid));
        if (uid == null || stamp == null || !expected.equals(Json.str(in, "signature"))) {
            throw new Fault(401, "AuthenticationFailedException", "The social identity's signature does not verify");
        }
        JsonObject c = byId.get(socialIds.get(uid));
        if (c == null) c = byLogin(email);
        if (c == null) {
            c = create();
            c.addProperty("auth_type", "registered");
            c.addProperty("login", email != null ? email : "social-" + uid);
            c.addProperty("customer_no", String.format("%08d", nextNo++));
            if (email != null) c.addProperty("email", email);
            if (Json.str(in, "first_name") != null) c.addProperty("first_name", Json.str(in, "first_name"));
            if (Json.str(in, "last_name") != null) c.addProperty("last_name", Json.str(in, "last_name"));
        }
        socialIds.put(uid, Json.str(c, "customer_id"));
        signedIn(c);
        JsonObject headers = new JsonObject();
        headers.addProperty("Authorization", token(c));
        JsonObject answer = new JsonObject();
        answer.add("body", c.deepCopy());
        answer.add("headers", headers);
        return Res.json(answer);
    }

    /** The custom in-store pipeline: the session's customer's shade scans (getscans, deletescan). */
    Res inStore(Req req) {
        String id = sessions.get(req.cookie("dwsid"));
        JsonObject c = id != null ? byId.get(id) : current(req);
        id = Json.str(c, "customer_id");
        JsonArray mine = scans.computeIfAbsent(id, k -> new JsonArray());
        String action = Json.str(req.obj(), "action");
        if ("deletescan".equals(action)) {
            JsonObject scan = Json.find(mine, "scanId", Json.str(req.obj(), "scanId"));
            if (scan == null) throw Fault.notFound("Scan", Json.str(req.obj(), "scanId"));
            mine.remove(scan);
        } else if (!"getscans".equals(action)) {
            throw new Fault(400, "InvalidActionException", "Unknown action " + action);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("customerId", Json.str(c, "customer_no"));
        answer.add("scanResults", mine);
        return Res.json(answer);
    }

    /** Product lists of the current customer: list, create, read (by its link) and add items. */
    private Res productLists(Req req) {
        JsonObject c = current(req);
        String listId = req.seg(1);
        if (listId == null && "GET".equals(req.method)) {
            JsonArray data = new JsonArray();
            for (JsonObject list : lists.values()) {
                if (!Json.str(c, "customer_id").equals(Json.str(list, "owner"))) continue;
                JsonObject link = new JsonObject();
                for (String key : new String[] {"name", "description", "type", "public"}) if (list.has(key)) link.add(key, list.get(key));
                link.addProperty("link", req.base + "product_lists/" + Json.str(list, "id"));
                link.addProperty("title", Json.str(list, "name"));
                data.add(link);
            }
            return Res.json(Json.result(data));
        }
        if (listId == null && "POST".equals(req.method)) {
            JsonObject list = req.obj().deepCopy();
            list.addProperty("id", Sign.random(8));
            list.addProperty("owner", Json.str(c, "customer_id"));
            if (!list.has("type")) list.addProperty("type", "wish_list");
            lists.put(Json.str(list, "id"), list);
            return Res.json(listView(list, req));
        }
        JsonObject list = lists.get(listId);
        if (list == null || !Json.str(c, "customer_id").equals(Json.str(list, "owner"))) throw Fault.notFound("ProductList", listId);
        if (req.seg(2) == null) return Res.json(listView(list, req));
        if ("items".equals(req.seg(2)) && "POST".equals(req.method)) {
            JsonObject item = req.obj().deepCopy();
            JsonObject details = Json.obj(item, "product_details_link");
            if (details == null || Json.str(details, "product_id") == null) throw new Fault(400, "PropertyConstraintViolationException", "product_details_link.product_id is required");
            item.addProperty("id", Sign.random(8));
            details.addProperty("link", req.base + "products/" + Json.str(details, "product_id"));
            Json.list(list, "items").add(item);
            return Res.json(item);
        }
        throw Fault.notFound("Resource", req.segs.toString());
    }

    private static JsonObject listView(JsonObject list, Req req) {
        JsonObject view = list.deepCopy();
        view.remove("owner");
        view.remove("items");
        JsonObject items = new JsonObject();
        items.addProperty("link", req.base + "product_lists/" + Json.str(list, "id") + "/items");
        items.addProperty("title", "Items");
        view.add("items_link", items);
        return view;
    }
}
