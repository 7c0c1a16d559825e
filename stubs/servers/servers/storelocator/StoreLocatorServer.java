package servers.storelocator;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import servers.common.Wire;

/**
 * Stand-in for the store locator API (host liveapi.yext.com, paths under /v2/accounts/me/locations): store records
 * from storelocator/stores.json; geosearch around "lat,lng" or a text (city, zip, state, name or address; the
 * matching stores' centre is the point) within a radius in miles, filtered, sorted by distance and paged; one store
 * by id; the plain paged list.
 * Filters: a JSON array (or one object) of {field: {op: value or [values]}}; every element must match, any value
 * of an element may; op is startsWith, contains or equalTo; field is a store key or a customFields key
 * (pickupEnabled is "true"/"false"), e.g. [{"locationName":{"startsWith":["NYX Professional Makeup","ULTA"]}}].
 */
public final class StoreLocatorServer implements HttpHandler {
    public static final String HOST = "liveapi.yext.com";
    static final double METERS_PER_MILE = 1609.344;

    private final List<JsonObject> stores = new ArrayList<>();

    public StoreLocatorServer() {
        for (JsonElement element : Wire.data("storelocator/stores.json").getAsJsonArray()) {
            JsonObject s = element.getAsJsonObject();
            JsonObject store = new JsonObject();
            String id = s.get("id").getAsString();
            boolean own = s.get("locationName").getAsString().startsWith("NYX");
            store.addProperty("id", id);
            store.addProperty("uid", String.valueOf(Math.abs(id.hashCode())));
            store.addProperty("timestamp", System.currentTimeMillis());
            store.addProperty("accountId", "me");
            for (String key : new String[]{"locationName", "address", "city", "state", "zip", "phone", "hours"}) {
                store.add(key, s.get(key));
            }
            store.addProperty("displayAddress", s.get("address").getAsString() + ", " + s.get("city").getAsString());
            store.addProperty("countryCode", s.has("country") ? s.get("country").getAsString() : "US");
            store.addProperty("language", "en");
            store.addProperty("locationType", "LOCATION");
            store.addProperty("websiteUrl", "https://stores.example/" + id);
            for (String kind : new String[]{"Display", "Routable", "Walkable"}) {
                store.add("yext" + kind + "Lat", s.get("lat"));
                store.add("yext" + kind + "Lng", s.get("lng"));
            }
            JsonObject custom = new JsonObject();
            custom.addProperty("pickupEnabled", String.valueOf(s.get("pickup").getAsBoolean()));
            if (own) {
                custom.addProperty("17069", "https://stores.example/" + id + "/services");
            }
            store.add("customFields", custom);
            stores.add(store);
        }
    }

    /**
     * The api_key and v query parameters are never read, so a request without them gets data here,
     * while the hosted locations API answers such a request with an error.
     */
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        List<String> p = Wire.path(exchange, "/v2/accounts/me/locations");
        int offset = Math.max(0, Wire.q(exchange, "offset", 0));
        int limit = Math.min(50, Math.max(1, Wire.q(exchange, "limit", 10)));
        if (p.isEmpty()) {
            Wire.json(exchange, 200, answer(page(stores, offset, limit), stores.size()));
        } else if (p.size() == 1 && p.get(0).equals("geosearch")) {
            String location = Wire.q(exchange, "location");
            List<JsonElement> filters;
            try {
                filters = filters(Wire.q(exchange, "filters"));
            } catch (RuntimeException e) {
                Wire.json(exchange, 400, failure("Invalid filters: " + e.getMessage()));
                return;
            }
            if (location == null || location.trim().isEmpty()) {
                Wire.json(exchange, 400, failure("location is required"));
                return;
            }
            double radius = Math.min(2500, Math.max(1, Wire.q(exchange, "radius", 50))) * METERS_PER_MILE;
            List<JsonObject> found = search(location.trim(), radius, filters);
            Wire.json(exchange, 200, answer(page(found, offset, limit), found.size()));
        } else if (p.size() == 1) {
            for (JsonObject store : stores) {
                if (store.get("id").getAsString().equals(p.get(0))) {
                    Wire.json(exchange, 200, Wire.map("meta", meta(), "response", store));
                    return;
                }
            }
            Wire.json(exchange, 404, failure("Location " + p.get(0) + " not found"));
        } else {
            Wire.json(exchange, 404, failure("Unknown path"));
        }
    }

    /**
     * Each error here is a plain message string, whereas the hosted API lists errors as objects
     * carrying a code, a type and a message.
     */
    private static Map<String, Object> meta(String... errors) {
        List<String> list = new ArrayList<>();
        Collections.addAll(list, errors);
        return Wire.map("uuid", UUID.randomUUID().toString(), "errors", list);
    }

    private static Map<String, Object> failure(String message) {
        return Wire.map("meta", meta(message));
    }

    private static Map<String, Object> answer(List<JsonObject> locations, int count) {
        return Wire.map("meta", meta(), "response", Wire.map("count", count, "locations", locations));
    }

    private static List<JsonObject> page(List<JsonObject> list, int offset, int limit) {
        return offset >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(offset, Math.min(list.size(), offset + limit)));
    }

    private static List<JsonElement> filters(String json) {
        List<JsonElement> filters = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return filters;
        }
        JsonElement parsed = new JsonParser().parse(json);
        if (parsed.isJsonArray()) {
            parsed.getAsJsonArray().forEach(filters::add);
        } else if (parsed.isJsonObject()) {
            filters.add(parsed);
        } else {
            throw new IllegalArgumentException("not an object or array");
        }
        return filters;
    }

    private List<JsonObject> search(String location, double radius, List<JsonElement> filters) {
        double lat, lng;
        String[] parts = location.split(",");
        if (parts.length == 2 && parts[0].trim().matches("-?\\d+(\\.\\d+)?") && parts[1].trim().matches("-?\\d+(\\.\\d+)?")) {
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        } else {
            List<JsonObject> named = textMatches(location, "city", "zip", "state");
            if (named.isEmpty()) {
                named = textMatches(location, "locationName", "address");
            }
            if (named.isEmpty()) {
                return new ArrayList<>();
            }
            lat = 0;
            lng = 0;
            for (JsonObject store : named) {
                lat += store.get("yextDisplayLat").getAsDouble() / named.size();
                lng += store.get("yextDisplayLng").getAsDouble() / named.size();
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject store : stores) {
            double d = Wire.meters(lat, lng, store.get("yextDisplayLat").getAsDouble(), store.get("yextDisplayLng").getAsDouble());
            if (d <= radius && passes(store, filters)) {
                JsonObject copy = store.deepCopy();
                copy.addProperty("distance", Math.round(d / METERS_PER_MILE * 100) / 100.0);
                found.add(copy);
            }
        }
        found.sort(Comparator.comparingDouble(s -> s.get("distance").getAsDouble()));
        return found;
    }

    private List<JsonObject> textMatches(String text, String... keys) {
        List<JsonObject> found = new ArrayList<>();
        String lower = text.toLowerCase();
        for (JsonObject store : stores) {
            for (String key : keys) {
                String value = store.get(key).getAsString().toLowerCase();
                if (value.equals(lower) || value.contains(lower) || lower.contains(value) && value.length() > 2) {
                    found.add(store);
                    break;
                }
            }
        }
        return found;
    }

    private static boolean passes(JsonObject store, List<JsonElement> filters) {
        for (JsonElement filter : filters) {
            boolean any = false;
            for (Map.Entry<String, JsonElement> field : filter.getAsJsonObject().entrySet()) {
                JsonElement own = store.has(field.getKey()) ? store.get(field.getKey()) : store.getAsJsonObject("customFields").get(field.getKey());
                String value = own == null || !own.isJsonPrimitive() ? "" : own.getAsString().toLowerCase();
                for (Map.Entry<String, JsonElement> op : field.getValue().getAsJsonObject().entrySet()) {
                    JsonArray wanted = op.getValue().isJsonArray() ? op.getValue().getAsJsonArray() : new JsonArray();
                    if (!op.getValue().isJsonArray()) {
                        wanted.add(op.getValue());
                    }
                    for (JsonElement w : wanted) {
                        String v = w.getAsString().toLowerCase();
                        any |= op.getKey().equals("startsWith") ? value.startsWith(v) : op.getKey().equals("contains") ? value.contains(v) : value.equals(v);
                    }
                }
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }
}
