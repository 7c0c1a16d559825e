package servers.social;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import servers.common.Catalog;
import servers.common.Wire;
import servers.media.MediaServer;

/**
 * Stand-in for the social content ("looks") service on its three hosts: the media API (photorankapi-a.akamaihd.net:
 * streams and their media, a product's stream by tag key, media by id and its streams, users and their media, user
 * creation and multipart photo uploads that become media items), the content search API (content.photorank.me:
 * media search by keywords/hashtags with paging links, media by ids) and the profile page the app reads an avatar
 * from (www.instagram.com/{username}/). Seeded from social/seed.json; every item is in the home stream and in one
 * stream per tagged product (tag key = master product id; a variant id finds its master's stream).
 */
public final class SocialServer implements HttpHandler {
    public static final String API_HOST = "photorankapi-a.akamaihd.net";
    public static final String SEARCH_HOST = "content.photorank.me";
    public static final String PROFILE_HOST = "www.instagram.com";
    static final Pattern HASHTAG = Pattern.compile("#(\\w+)");
    static final int PAGE = 10;

    static final class User {
        String id, username, name, email;
    }

    static final class Media {
        String id, userId, caption, image;
        boolean video;
        int likes;
        long submitted;
        final Set<String> keywords = new LinkedHashSet<>();
        final Set<String> hashtags = new LinkedHashSet<>();
    }

    static final class Stream {
        String id, name, tagKey;
        final List<String> media = new ArrayList<>();
    }

    private final String homeStream;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Media> media = new LinkedHashMap<>();
    private final Map<String, Stream> streams = new LinkedHashMap<>();

    public SocialServer() {
        JsonObject seed = Wire.data("social/seed.json").getAsJsonObject();
        homeStream = seed.get("home_stream").getAsString();
        Stream home = new Stream();
        home.id = homeStream;
        home.name = "Looks";
        streams.put(home.id, home);
        for (JsonElement u : seed.getAsJsonArray("users")) {
            User user = new User();
            user.id = u.getAsJsonObject().get("id").getAsString();
            user.username = u.getAsJsonObject().get("username").getAsString();
            user.name = u.getAsJsonObject().get("name").getAsString();
            users.put(user.id, user);
        }
        for (JsonElement element : seed.getAsJsonArray("media")) {
            JsonObject m = element.getAsJsonObject();
            List<String> products = new ArrayList<>();
            m.getAsJsonArray("products").forEach(p -> products.add(p.getAsString()));
            Media item = add(m.get("id").getAsString(), m.get("user").getAsString(), m.get("caption").getAsString(), products,
                    System.currentTimeMillis() - m.get("days_ago").getAsLong() * 86400000L, null);
            item.likes = m.get("likes").getAsInt();
            item.video = m.has("video") && m.get("video").getAsBoolean();
            m.getAsJsonArray("keywords").forEach(k -> item.keywords.add(k.getAsString()));
        }
    }

    /** Adds a media item to the home stream and to the stream of each product it shows (newest first). */
    private Media add(String id, String userId, String caption, List<String> products, long submitted, String image) {
        Media item = new Media();
        item.id = id;
        item.userId = userId;
        item.caption = caption;
        item.submitted = submitted;
        item.image = image;
        Matcher tags = HASHTAG.matcher(caption);
        while (tags.find()) {
            item.hashtags.add(tags.group(1).toLowerCase(Locale.US));
        }
        media.put(id, item);
        streams.get(homeStream).media.add(0, id);
        for (String productId : products) {
            Stream stream = null;
            for (Stream s : streams.values()) {
                if (productId.equals(s.tagKey)) {
                    stream = s;
                }
            }
            if (stream == null) {
                stream = new Stream();
                stream.id = String.valueOf(4000000 + streams.size());
                stream.tagKey = productId;
                Catalog.Product product = Catalog.product(productId);
                stream.name = product == null ? productId : product.name;
                streams.put(stream.id, stream);
            }
            stream.media.add(0, id);
        }
        return item;
    }

    /**
     * No API key or other credential is read from the request, so calls without one are answered
     * here, unlike the hosted media API, which refuses requests that lack a valid key.
     */
    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("X-Nyx-Host");
        if (PROFILE_HOST.equals(host)) {
            profile(exchange);
        } else if (SEARCH_HOST.equals(host)) {
            search(exchange);
        } else {
            api(exchange);
        }
    }

    private static Map<String, Object> ok(Object data) {
        return Wire.map("metadata", Wire.map("code", 200, "message", "OK", "version", "v2.2"), "data", data);
    }

    private static void missing(HttpExchange exchange, String what) throws IOException {
        Wire.json(exchange, 404, Wire.map("metadata", Wire.map("code", 404, "message", what + " not found", "version", "v2.2")));
    }

    private static Map<String, Object> link(String url) {
        return Wire.map("href", url);
    }

    private void api(HttpExchange exchange) throws IOException {
        List<String> p = Wire.path(exchange, "/");
        String method = exchange.getRequestMethod();
        int n = p.size();
        if (n >= 2 && p.get(0).equals("streams") && streams.containsKey(p.get(1))) {
            Stream stream = streams.get(p.get(1));
            if (n == 2) {
                Wire.json(exchange, 200, ok(stream(stream)));
            } else if (n == 4 && p.get(2).equals("media")) {
                Wire.json(exchange, 200, ok(page(exchange, stream.media, p.get(3))));
            } else {
                missing(exchange, "Resource");
            }
        } else if (n == 4 && p.get(0).equals("customers") && p.get(2).equals("streams") && p.get(3).equals("search")) {
            String key = Catalog.master(Wire.q(exchange, "tag_key"));
            for (Stream stream : streams.values()) {
                if (stream.tagKey != null && stream.tagKey.equals(key)) {
                    Wire.json(exchange, 200, ok(stream(stream)));
                    return;
                }
            }
            missing(exchange, "Stream with tag key " + key);
        } else if (n == 3 && p.get(0).equals("customers") && p.get(2).equals("streams")) {
            List<Object> all = new ArrayList<>();
            streams.values().forEach(s -> all.add(stream(s)));
            Wire.json(exchange, 200, ok(Wire.map("_embedded", Wire.map("stream", all))));
        } else if (n == 4 && p.get(0).equals("customers") && p.get(2).equals("media")) {
            Wire.json(exchange, 200, ok(page(exchange, new ArrayList<>(media.keySet()), p.get(3))));
        } else if (n >= 2 && p.get(0).equals("media") && media.containsKey(p.get(1))) {
            Media item = media.get(p.get(1));
            if (n == 2) {
                Wire.json(exchange, 200, ok(item(item)));
            } else if (n == 3 && p.get(2).equals("streams")) {
                List<Object> found = new ArrayList<>();
                for (Stream s : streams.values()) {
                    if (s.tagKey != null && s.media.contains(item.id)) {
                        found.add(stream(s));
                    }
                }
                Wire.json(exchange, 200, ok(Wire.map("_embedded", Wire.map("stream", found))));
            } else {
                missing(exchange, "Resource");
            }
        } else if (n == 1 && p.get(0).equals("users") && method.equals("POST")) {
            Map<String, String> fields = Wire.fields(Wire.parts(exchange));
            String email = fields.get("email"), name = fields.get("screen_name");
            if (email == null || !email.contains("@") || name == null || name.trim().isEmpty()) {
                Wire.json(exchange, 400, Wire.map("metadata", Wire.map("code", 400, "message", "email and screen_name are required")));
                return;
            }
            for (User user : users.values()) {
                if (email.equalsIgnoreCase(user.email)) {
                    Wire.json(exchange, 200, ok(user(user)));
                    return;
                }
            }
            User user = new User();
            user.id = String.valueOf(182000 + users.size());
            user.email = email;
            user.name = name.trim();
            user.username = name.trim().toLowerCase(Locale.US).replaceAll("[^a-z0-9_.]", "");
            users.put(user.id, user);
            Wire.json(exchange, 201, ok(user(user)));
        } else if (n >= 2 && p.get(0).equals("users") && users.containsKey(p.get(1))) {
            User user = users.get(p.get(1));
            if (n == 2) {
                Wire.json(exchange, 200, ok(user(user)));
            } else if (n == 3 && p.get(2).equals("media") && method.equals("POST")) {
                upload(exchange, user);
            } else if (n == 4 && p.get(2).equals("media")) {
                List<String> own = new ArrayList<>();
                media.values().stream().filter(m -> m.userId.equals(user.id)).forEach(m -> own.add(m.id));
                Wire.json(exchange, 200, ok(page(exchange, own, p.get(3))));
            } else {
                missing(exchange, "Resource");
            }
        } else {
            missing(exchange, "Resource");
        }
    }

    private void upload(HttpExchange exchange, User user) throws IOException {
        String caption = "";
        Wire.Part file = null;
        for (Wire.Part part : Wire.parts(exchange)) {
            if ("caption".equals(part.name)) {
                caption = part.text();
            } else if ("file".equals(part.name) && part.filename != null) {
                file = part;
            }
        }
        if (file == null || file.data.length == 0) {
            Wire.json(exchange, 400, Wire.map("metadata", Wire.map("code", 400, "message", "A file is required")));
            return;
        }
        String id = String.valueOf(3200000 + media.size());
        String image = MediaServer.store("/social/uploads/" + id + ".jpg", file.contentType, file.data);
        List<String> products = new ArrayList<>();
        for (Catalog.Product product : Catalog.products()) {
            if (caption.contains(product.id) || caption.toLowerCase(Locale.US).contains(product.name.toLowerCase(Locale.US))) {
                products.add(product.id);
            }
        }
        Media item = add(id, user.id, caption, products, System.currentTimeMillis(), image);
        for (String word : caption.toLowerCase(Locale.US).replaceAll("#\\w+", "").split("\\W+")) {
            if (word.length() > 2) {
                item.keywords.add(word);
            }
        }
        Wire.json(exchange, 201, ok(item(item)));
    }

    /** One page of media items (limit/offset query), sorted as asked, with paging links to this server. */
    private Map<String, Object> page(HttpExchange exchange, List<String> ids, String sort) {
        List<Media> items = new ArrayList<>();
        ids.forEach(id -> items.add(media.get(id)));
        if (sort.equals("recent")) {
            items.sort(Comparator.comparingLong((Media m) -> m.submitted).reversed());
        } else if (sort.equals("photorank") || sort.equals("rated")) {
            items.sort(Comparator.comparingInt((Media m) -> m.likes).reversed());
        }
        int limit = Math.max(1, Wire.q(exchange, "limit", PAGE));
        int offset = Math.max(0, Wire.q(exchange, "offset", 0));
        List<Object> shown = new ArrayList<>();
        for (int i = offset; i < Math.min(items.size(), offset + limit); i++) {
            shown.add(item(items.get(i)));
        }
        String base = "https://" + API_HOST + exchange.getRequestURI().getPath() + "?limit=" + limit + "&offset=";
        Map<String, Object> links = Wire.map("self", link(base + offset), "first", link(base + 0));
        if (offset + limit < items.size()) {
            links.put("next", link(base + (offset + limit)));
        }
        if (offset > 0) {
            links.put("prev", link(base + Math.max(0, offset - limit)));
        }
        return Wire.map("_embedded", Wire.map("media", shown), "_links", links);
    }

    private static Map<String, Object> images(Media m) {
        Map<String, Object> images = new LinkedHashMap<>();
        String[] names = {"square", "thumbnail", "mobile", "normal", "original"};
        int[] sizes = {300, 150, 480, 640, 1080};
        for (int i = 0; i < names.length; i++) {
            images.put(names[i], m.image != null ? m.image
                    : "http://" + MediaServer.HOST + "/social/" + m.id + "/" + names[i] + ".png?w=" + sizes[i] + "&h=" + sizes[i]);
        }
        return images;
    }

    private Map<String, Object> item(Media m) {
        User user = users.get(m.userId);
        return Wire.map("id", m.id, "type", m.video ? "video" : "image", "source", m.image != null ? "upload" : "instagram",
                "source_id", "ig" + m.id, "original_source", "https://" + PROFILE_HOST + "/p/" + m.id + "/", "caption", m.caption,
                "date_submitted", Wire.time(m.submitted), "date_published", Wire.time(m.submitted), "likes", m.likes, "status", "approved",
                "favorite", false, "share_url", "https://looks.example/media/" + m.id, "images", images(m),
                "video_url", m.video ? "http://" + MediaServer.HOST + "/social/" + m.id + "/video.mp4" : null,
                "original_image_width", 1080, "original_image_height", 1080,
                "_embedded", Wire.map("uploader", user(user)), "_links", Wire.map("self", link("https://" + API_HOST + "/media/" + m.id)));
    }

    private static Map<String, Object> user(User u) {
        String self = "https://" + API_HOST + "/users/" + u.id;
        return Wire.map("id", u.id, "username", u.username, "name", u.name, "language", "en_US",
                "avatar_url", "http://" + MediaServer.HOST + "/social/avatars/" + u.username + ".png?w=150&h=150",
                "social_connections", Wire.map("instagram", Wire.map("username", u.username, "source_id", "ig" + u.id)),
                "_links", Wire.map("self", link(self)), "_embedded", Wire.map("media:recent", Wire.map("_links", Wire.map("self", link(self + "/media/recent")))));
    }

    private static Map<String, Object> stream(Stream s) {
        String self = "https://" + API_HOST + "/streams/" + s.id;
        return Wire.map("id", s.id, "name", s.name, "description", s.tagKey == null ? "All looks" : "Looks with " + s.name,
                "tag_based_key", s.tagKey, "product_url", s.tagKey == null ? null : "https://shop.example/product/" + s.tagKey,
                "shop_button_url", s.tagKey == null ? null : "https://shop.example/product/" + s.tagKey, "hide_from_related", false,
                "share_url", "https://looks.example/streams/" + s.id, "_links", Wire.map("self", link(self)),
                "_embedded", Wire.map("media:recent", Wire.map("_links", Wire.map("self", link(self + "/media/recent")))));
    }

    private Map<String, Object> searchItem(Media m) {
        List<Long> in = new ArrayList<>();
        streams.values().stream().filter(s -> s.media.contains(m.id)).forEach(s -> in.add(Long.valueOf(s.id)));
        return Wire.map("id", m.id, "images", images(m), "keywords", new ArrayList<>(m.keywords), "hashtags", new ArrayList<>(m.hashtags),
                "streams", in, "user", user(users.get(m.userId)), "source", m.image != null ? "upload" : "instagram", "source_id", "ig" + m.id,
                "original_source", "https://" + PROFILE_HOST + "/p/" + m.id + "/", "date_submitted", Wire.time(m.submitted),
                "date_approved", Wire.time(m.submitted));
    }

    /** Search: POST /v1/media/search (keywords and hashtags conditions, sort, items_per_page, page) and GET /v1/media?ids=. */
    private void search(HttpExchange exchange) throws IOException {
        List<String> p = Wire.path(exchange, "/v1/");
        List<Media> found = new ArrayList<>();
        if (p.size() == 1 && p.get(0).equals("media")) {
            List<String> ids = Wire.query(exchange).get("ids");
            if (ids != null) {
                ids.stream().filter(media::containsKey).forEach(id -> found.add(media.get(id)));
            }
        } else if (p.size() == 2 && p.get(0).equals("media") && p.get(1).equals("search")) {
            JsonElement body = Wire.json(exchange);
            JsonObject filters = body.isJsonObject() && body.getAsJsonObject().has("filters") ? body.getAsJsonObject().getAsJsonObject("filters") : new JsonObject();
            for (Media m : media.values()) {
                Set<String> words = new LinkedHashSet<>(m.keywords);
                for (String w : m.caption.toLowerCase(Locale.US).split("[^\\w]+")) {
                    words.add(w);
                }
                if (matches(filters.get("keywords"), words) && matches(filters.get("hashtags"), m.hashtags)) {
                    found.add(m);
                }
            }
            boolean ascending = false;
            if (body.isJsonObject() && body.getAsJsonObject().has("sort") && body.getAsJsonObject().getAsJsonArray("sort").size() > 0) {
                JsonObject sort = body.getAsJsonObject().getAsJsonArray("sort").get(0).getAsJsonObject();
                ascending = sort.has("order") && sort.get("order").getAsString().equalsIgnoreCase("asc");
            }
            found.sort(ascending ? Comparator.comparingLong((Media m) -> m.submitted) : Comparator.comparingLong((Media m) -> m.submitted).reversed());
        } else {
            missing(exchange, "Resource");
            return;
        }
        int perPage = Math.max(1, Wire.q(exchange, "items_per_page", 20));
        int page = Math.max(1, Wire.q(exchange, "page", 1));
        List<Object> shown = new ArrayList<>();
        for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
            shown.add(searchItem(found.get(i)));
        }
        String base = "https://" + SEARCH_HOST + exchange.getRequestURI().getPath() + "?items_per_page=" + perPage + "&page=";
        Wire.json(exchange, 200, ok(Wire.map("media", shown, "message", found.size() + " results",
                "pagination", Wire.map("self", base + page, "first", base + 1, "prev", page > 1 ? base + (page - 1) : null,
                        "next", page * perPage < found.size() ? base + (page + 1) : null))));
    }

    /** A {values, condition "or"/"and"} condition over a set of words (case and '#' ignored); absent means any. */
    private static boolean matches(JsonElement condition, Set<String> words) {
        if (condition == null || !condition.isJsonObject() || !condition.getAsJsonObject().has("values")) {
            return true;
        }
        boolean and = condition.getAsJsonObject().has("condition") && condition.getAsJsonObject().get("condition").getAsString().equalsIgnoreCase("and");
        Set<String> lower = new LinkedHashSet<>();
        words.forEach(w -> lower.add(w.toLowerCase(Locale.US)));
        for (JsonElement v : condition.getAsJsonObject().getAsJsonArray("values")) {
            boolean hit = lower.contains(v.getAsString().toLowerCase(Locale.US).replace("#", "").trim());
            if (hit && !and) {
                return true;
            }
            if (!hit && and) {
                return false;
            }
        }
        return and;
    }

    /** The profile page (HTML with the avatar in its embedded data) or, with ?__a=1, the same data as JSON. */
    private void profile(HttpExchange exchange) throws IOException {
        List<String> p = Wire.path(exchange, "/");
        User found = null;
        for (User user : users.values()) {
            if (p.size() == 1 && user.username.equalsIgnoreCase(p.get(0))) {
                found = user;
            }
        }
        if (found == null) {
            servers.Servers.send(exchange, 404, "text/html", "<html><body>Page not found</body></html>");
            return;
        }
        String avatar = (String) user(found).get("avatar_url");
        Map<String, Object> data = Wire.map("username", found.username, "full_name", found.name, "profile_pic_url", avatar,
                "profile_pic_url_hd", avatar.replace("w=150&h=150", "w=320&h=320"), "is_private", false);
        if ("1".equals(Wire.q(exchange, "__a"))) {
            Wire.json(exchange, 200, Wire.map("graphql", Wire.map("user", data)));
        } else {
            servers.Servers.send(exchange, 200, "text/html", "<!DOCTYPE html><html><head><title>" + found.name + " (@" + found.username
                    + ")</title></head><body><script type=\"text/javascript\">window._sharedData = " + Wire.GSON.toJson(Wire.map("entry_data",
                    Wire.map("ProfilePage", java.util.Collections.singletonList(Wire.map("graphql", Wire.map("user", data)))))) + ";</script></body></html>");
        }
    }
}
