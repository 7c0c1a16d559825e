// Stand-in for the commerce shop server: JSON helpers over Gson (seed data files, field access, money, dates).
package servers.commerce;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import servers.common.Wire;

final class Json {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    /** Reads a seed file of data/ from the class path. */
    static JsonElement load(String name) {
        return Wire.data("commerce/data/" + name);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static double num(JsonObject o, String key, double fallback) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsDouble();
    }

    static boolean bool(JsonObject o, String key, boolean fallback) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsBoolean();
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** The array under key, or an empty one (not added) when missing. */
    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The array under key, added empty when missing. */
    static JsonArray list(JsonObject o, String key) {
        if (!(o.get(key) instanceof JsonArray)) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    /** The object of the array whose key holds value, or null. */
    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (e.isJsonObject() && value != null && value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    /** Removes the object of the array whose key holds value; true when one was there. */
    static boolean remove(JsonArray array, String key, String value) {
        JsonObject found = find(array, key, value);
        return found != null && array.remove(found);
    }

    /** A list answer {count, data, total}. */
    static JsonObject result(JsonArray data) {
        JsonObject result = new JsonObject();
        result.addProperty("count", data.size());
        result.add("data", data);
        result.addProperty("total", data.size());
        return result;
    }

    /** The page of items from start, at most count long. */
    static JsonArray page(List<JsonObject> all, int start, int count) {
        JsonArray page = new JsonArray();
        for (JsonObject o : all.subList(Math.min(start, all.size()), Math.min(start + count, all.size()))) page.add(o);
        return page;
    }

    static double money(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    static String date(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    static String now() {
        return date(new Date());
    }

    static JsonArray strings(String... values) {
        JsonArray array = new JsonArray();
        for (String v : values) array.add(v);
        return array;
    }
}
