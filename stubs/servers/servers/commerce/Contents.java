// Stand-in for the commerce shop server's content library: content assets by id or id list, and the content
// search by folder (refine fdid=…) and text with paging. Seed: data/content.json, folder id → assets ("" holds
// assets in no folder).
package servers.commerce;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Contents {
    private final JsonObject folders = Json.load("content.json").getAsJsonObject();

    Res handle(Req req) {
        if (!"GET".equals(req.method)) throw Fault.notFound("Resource", req.segs.toString());
        String first = req.seg(0), id = req.seg(1);
        if ("content_search".equals(first)) return search(req);
        if (id != null && id.startsWith("(")) {
            JsonArray data = new JsonArray();
            for (String one : id.substring(1, id.length() - 1).split(",")) {
                JsonObject c = find(one.trim());
                if (c != null) data.add(c);
            }
            return Res.json(Json.result(data));
        }
        JsonObject c = id == null ? null : find(id);
        if (c == null) throw Fault.notFound("Content", id);
        return Res.json(c);
    }

    private JsonObject find(String id) {
        for (Map.Entry<String, JsonElement> folder : folders.entrySet()) {
            JsonObject c = Json.find(folder.getValue().getAsJsonArray(), "id", id);
            if (c != null) return c;
        }
        return null;
    }

    private Res search(Req req) {
        String folder = null;
        for (Map.Entry<String, List<String>> e : req.query.entrySet()) {
            if (e.getKey().startsWith("refine")) for (String r : e.getValue()) if (r.startsWith("fdid=")) folder = r.substring(5);
        }
        String text = req.q("q");
        List<JsonObject> hits = new ArrayList<>();
        for (Map.Entry<String, JsonElement> f : folders.entrySet()) {
            if (folder != null && !folder.equals(f.getKey())) continue;
            for (JsonElement e : f.getValue().getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                String haystack = (Json.str(c, "name") + " " + Json.str(c, "description")).toLowerCase(Locale.US);
                if (text == null || haystack.contains(text.toLowerCase(Locale.US))) hits.add(c);
            }
        }
        int start = req.qInt("start", 0), count = Math.min(req.qInt("count", 25), 200), total = hits.size();
        JsonArray page = Json.page(hits, start, count);
        JsonObject result = new JsonObject();
        result.addProperty("count", page.size());
        result.add("hits", page);
        if (start + count < total) {
            result.addProperty("next", req.base + "content_search?" + (folder != null ? "refine_1=fdid=" + folder + "&" : "") + "start=" + (start + count) + "&count=" + count);
        }
        if (text != null) result.addProperty("query", text);
        JsonObject selected = new JsonObject();
        if (folder != null) selected.addProperty("fdid", folder);
        result.add("selected_refinements", selected);
        result.addProperty("start", start);
        result.addProperty("total", total);
        return Res.json(result);
    }
}
