package servers.reviews;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import servers.common.Catalog;
import servers.common.Wire;
import servers.media.MediaServer;

/**
 * Stand-in for the product reviews service (host reviews.example) that the reviews SDK stand-in calls: reviews per
 * master product (a few seeded per catalog product) listed with sort and paging plus the product's statistics,
 * one review by id, the submission form, and submission (fields + photo files) that is checked against the form,
 * stored, and read back with recomputed statistics.
 */
public final class ReviewsServer implements HttpHandler {
    public static final String HOST = "reviews.example";
    static final int PHOTOS = 6;
    static final String[] SECONDARY = {"Quality", "Value"};
    /** rating, title, text, nickname, recommended, pros, cons, quality, value */
    static final String[][] SEED = {
            {"5", "My new favourite", "Goes on smooth, the colour is exactly like the picture and it lasts through a long day.", "beautyfan", "true", "Long lasting", "", "5", "4"},
            {"4", "Really good", "Nice texture and a good range of shades. I need a second layer for full coverage.", "makeupmia", "true", "Shade range", "Needs two layers", "4", "5"},
            {"3", "It is okay", "Decent for the price but it faded after a few hours, I will keep it for weekends.", "jlo_reviews", "false", "Price", "Fades", "3", "4"},
            {"5", "Worth it", "Blends in seconds and does not feel heavy at all. Already ordered another shade.", "glamgal", "true", "Lightweight", "", "5", "5"},
            {"2", "Not for me", "The shade looked different on my skin and it dried out by lunch time.", "honestreviewer", "false", "", "Dries out", "2", "3"}};

    private final Map<String, List<Map<String, Object>>> reviews = new LinkedHashMap<>();
    private long nextId = 200000;

    public ReviewsServer() {
        int n = 0;
        for (Catalog.Product product : Catalog.products()) {
            for (int i = 0; i < (n % 4) + 1; i++, n++) {
                String[] s = SEED[n % SEED.length];
                Map<String, String> fields = new LinkedHashMap<>();
                fields.put("rating", s[0]);
                fields.put("title", s[1]);
                fields.put("reviewtext", s[2]);
                fields.put("usernickname", s[3]);
                fields.put("isrecommended", s[4]);
                fields.put("rating_Quality", s[7]);
                fields.put("rating_Value", s[8]);
                Map<String, Object> review = store(product.id, fields, new ArrayList<>(), System.currentTimeMillis() - (n + 1) * 3L * 86400000L);
                review.put("pros", s[5].isEmpty() ? null : s[5]);
                review.put("cons", s[6].isEmpty() ? null : s[6]);
                review.put("totalPositiveFeedbackCount", (n * 7) % 11);
            }
        }
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // Only the path picks the handler, and no API key or API version parameter is read,
        // whereas the public reviews service rejects a request that lacks its key.
        if (path.equals("/data/reviews.json")) {
            list(exchange);
        } else if (path.equals("/data/submitreview.json")) {
            submit(exchange);
        } else {
            Wire.json(exchange, 404, failure("ERROR_NOT_FOUND", "Unknown path " + path));
        }
    }

    private static Map<String, Object> failure(String code, String message) {
        List<Object> errors = new ArrayList<>();
        errors.add(Wire.map("code", code, "message", message));
        return Wire.map("hasErrors", true, "errors", errors, "fieldErrors", new ArrayList<>());
    }

    private void list(HttpExchange exchange) throws IOException {
        String productId = Wire.q(exchange, "productId");
        if (productId == null || productId.isEmpty()) {
            Wire.json(exchange, 400, failure("ERROR_PARAM_MISSING", "productId is required"));
            return;
        }
        String sort = Wire.q(exchange, "sort") == null ? "rating" : Wire.q(exchange, "sort").toLowerCase();
        boolean ascending = "asc".equalsIgnoreCase(Wire.q(exchange, "order"));
        String id = Wire.q(exchange, "id");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> review : reviews.getOrDefault(Catalog.master(productId), new ArrayList<>())) {
            if (id == null || id.equals(review.get("id"))) {
                found.add(review);
            }
        }
        Comparator<Map<String, Object>> order = Comparator.comparingLong(r -> (Long) r.get("time"));
        if (sort.equals("rating")) {
            order = Comparator.<Map<String, Object>>comparingInt(r -> (Integer) r.get("rating")).thenComparing(order);
        } else if (sort.equals("helpfulness")) {
            order = Comparator.<Map<String, Object>>comparingInt(r -> (Integer) r.get("totalPositiveFeedbackCount")).thenComparing(order);
        }
        found.sort(ascending ? order : order.reversed());
        int limit = Math.min(100, Math.max(1, Wire.q(exchange, "limit", 20)));
        int offset = Math.max(0, Wire.q(exchange, "offset", 0));
        List<Map<String, Object>> results = new ArrayList<>();
        for (int i = offset; i < Math.min(found.size(), offset + limit); i++) {
            Map<String, Object> review = new LinkedHashMap<>(found.get(i));
            review.remove("time");
            results.add(review);
        }
        List<Object> products = new ArrayList<>();
        products.add(Wire.map("id", productId, "name", Catalog.product(productId) == null ? null : Catalog.product(productId).name,
                "reviewStatistics", statistics(reviews.getOrDefault(Catalog.master(productId), new ArrayList<>()))));
        Wire.json(exchange, 200, Wire.map("limit", limit, "offset", offset, "totalResults", found.size(), "hasErrors", false,
                "errors", new ArrayList<>(), "results", results, "includes", Wire.map("products", products)));
    }

    static Map<String, Object> statistics(List<Map<String, Object>> list) {
        int[] stars = new int[6];
        double sum = 0;
        int recommended = 0;
        for (Map<String, Object> review : list) {
            int rating = (Integer) review.get("rating");
            stars[rating]++;
            sum += rating;
            recommended += Boolean.TRUE.equals(review.get("recommended")) ? 1 : 0;
        }
        return Wire.map("totalReviewCount", list.size(), "averageOverallRating", list.isEmpty() ? 0.0 : Math.round(sum / list.size() * 10) / 10.0,
                "overallRatingRange", 5, "recommendedCount", recommended, "ratingDistribution", Wire.map("oneStarCount", stars[1],
                        "twoStarCount", stars[2], "threeStarCount", stars[3], "fourStarCount", stars[4], "fiveStarCount", stars[5]));
    }

    /** The submission form: field ids, labels, input types and limits; groups tie photos to captions and hold the secondary ratings. */
    static Map<String, Object> form(Map<String, String> values) {
        List<Object> fields = new ArrayList<>();
        Object[][] spec = {{"rating", "Overall rating", "INTEGER", true, 1}, {"title", "Review title", "TEXT_INPUT", true, 50},
                {"reviewtext", "Review", "TEXT_AREA", true, 10000}, {"usernickname", "Nickname", "TEXT_INPUT", true, 25},
                {"userlocation", "Location", "TEXT_INPUT", false, 50}, {"useremail", "Email", "TEXT_INPUT", true, 255},
                {"isrecommended", "Would you recommend this product?", "BOOLEAN", false, 5},
                {"agreedtotermsandconditions", "I agree to the terms and conditions", "BOOLEAN", true, 5},
                {"rating_Quality", "Quality", "INTEGER", false, 1}, {"rating_Value", "Value", "INTEGER", false, 1}};
        for (Object[] s : spec) {
            fields.add(Wire.map("id", s[0], "label", s[1], "formInputType", s[2], "isRequired", s[3], "maxLength", s[4],
                    "minLength", s[0].equals("reviewtext") ? 20 : s[0].equals("usernickname") ? 4 : 0, "value", values.get(s[0]),
                    "formFieldOptions", new ArrayList<>()));
        }
        List<Object> groups = new ArrayList<>();
        List<Object> photoGroups = new ArrayList<>();
        for (int i = 1; i <= PHOTOS; i++) {
            fields.add(Wire.map("id", "photourl_" + i, "label", "Photo " + i, "formInputType", "TEXT_INPUT", "isRequired", false,
                    "maxLength", 255, "minLength", 0, "value", values.get("photourl_" + i), "formFieldOptions", new ArrayList<>()));
            fields.add(Wire.map("id", "photocaption_" + i, "label", "Caption", "formInputType", "TEXT_INPUT", "isRequired", false,
                    "maxLength", 150, "minLength", 0, "value", values.get("photocaption_" + i), "formFieldOptions", new ArrayList<>()));
            photoGroups.add(Wire.map("id", "photo_" + i, "type", "GROUP"));
            groups.add(Wire.map("id", "photo_" + i, "label", "Photo " + i, "type", "INPUT_GROUP", "subElements",
                    java.util.Arrays.asList(Wire.map("id", "photourl_" + i, "type", "FIELD"), Wire.map("id", "photocaption_" + i, "type", "FIELD"))));
        }
        groups.add(0, Wire.map("id", "photo", "label", "Photos", "type", "INPUT_GROUP", "subElements", photoGroups));
        groups.add(0, Wire.map("id", "secondaryratings", "label", "Ratings", "type", "INPUT_GROUP", "subElements",
                java.util.Arrays.asList(Wire.map("id", "rating_Quality", "type", "FIELD"), Wire.map("id", "rating_Value", "type", "FIELD"))));
        return Wire.map("formFields", fields, "formGroups", groups);
    }

    /** Field errors of a submission, checked against the form. */
    static List<Object> check(Map<String, String> values) {
        List<Object> errors = new ArrayList<>();
        for (Object f : (List<?>) form(values).get("formFields")) {
            Map<?, ?> field = (Map<?, ?>) f;
            String id = (String) field.get("id"), value = values.get(id);
            value = value == null ? "" : value.trim();
            String problem = null;
            if (value.isEmpty()) {
                problem = Boolean.TRUE.equals(field.get("isRequired")) ? "ERROR_FORM_REQUIRED" : null;
            } else if (field.get("formInputType").equals("INTEGER")) {
                problem = value.matches("[1-5]") ? null : "ERROR_FORM_INVALID_OPTION";
            } else if (field.get("formInputType").equals("BOOLEAN")) {
                problem = value.matches("true|false") ? null : "ERROR_FORM_INVALID_OPTION";
            } else if (value.length() < (Integer) field.get("minLength")) {
                problem = "ERROR_FORM_TOO_SHORT";
            } else if (value.length() > (Integer) field.get("maxLength")) {
                problem = "ERROR_FORM_TOO_HIGH";
            } else if (id.equals("useremail") && !value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                problem = "ERROR_FORM_INVALID_EMAILADDRESS";
            }
            if (id.equals("agreedtotermsandconditions") && !value.equals("true")) {
                problem = "ERROR_FORM_REQUIRED";
            }
            if (problem != null) {
                errors.add(Wire.map("field", id, "code", problem, "message", field.get("label") + ": " + problem.substring(11).toLowerCase().replace('_', ' ')));
            }
        }
        return errors;
    }

    /** action=Form|Preview|Submit and productId in the query or the body; body fields by form field id, photo files as parts named "photo". */
    private void submit(HttpExchange exchange) throws IOException {
        List<Wire.Part> parts = Wire.parts(exchange);
        Map<String, String> values = Wire.fields(parts);
        for (Map.Entry<String, List<String>> q : Wire.query(exchange).entrySet()) {
            values.putIfAbsent(q.getKey(), q.getValue().get(0));
        }
        String action = values.getOrDefault("action", "Submit").toLowerCase();
        String productId = values.get("productId");
        if (productId == null || productId.isEmpty() || !action.matches("form|preview|submit")) {
            Wire.json(exchange, 400, failure("ERROR_PARAM_INVALID", "productId and an action of Form, Preview or Submit are required"));
            return;
        }
        Map<String, Object> answer = form(values);
        answer.put("errors", new ArrayList<>());
        List<Object> fieldErrors = action.equals("form") ? new ArrayList<>() : check(values);
        List<Wire.Part> photos = new ArrayList<>();
        for (Wire.Part part : parts) {
            if (part.filename != null && part.data.length > 0) {
                photos.add(part);
            }
        }
        if (photos.size() > PHOTOS) {
            fieldErrors.add(Wire.map("field", "photourl_" + (PHOTOS + 1), "code", "ERROR_FORM_TOO_HIGH", "message", "At most " + PHOTOS + " photos"));
        }
        answer.put("fieldErrors", fieldErrors);
        answer.put("hasErrors", !fieldErrors.isEmpty());
        if (action.equals("submit") && fieldErrors.isEmpty()) {
            // A valid submission is stored and shows up in the next list at once, whereas the
            // public reviews service holds new reviews for moderation before it displays them.
            Map<String, Object> review = new LinkedHashMap<>(store(Catalog.master(productId), values, photos, System.currentTimeMillis()));
            review.remove("time");
            answer.put("review", review);
        }
        Wire.json(exchange, 200, answer);
    }

    private Map<String, Object> store(String productId, Map<String, String> v, List<Wire.Part> photos, long time) {
        String id = String.valueOf(nextId++);
        Map<String, Object> secondary = new LinkedHashMap<>();
        for (String name : SECONDARY) {
            if (v.get("rating_" + name) != null && !v.get("rating_" + name).isEmpty()) {
                secondary.put(name, Wire.map("id", name, "label", name, "value", Integer.parseInt(v.get("rating_" + name)), "valueRange", 5));
            }
        }
        List<Object> stored = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            String url = MediaServer.store("/reviews/" + id + "/photo" + (i + 1) + ".jpg", photos.get(i).contentType, photos.get(i).data);
            stored.add(Wire.map("id", id + "-" + (i + 1), "caption", v.get("photocaption_" + (i + 1)), "url", url));
        }
        for (int i = 1; i <= PHOTOS; i++) {
            if (v.get("photourl_" + i) != null && !v.get("photourl_" + i).isEmpty()) {
                stored.add(Wire.map("id", id + "-url" + i, "caption", v.get("photocaption_" + i), "url", v.get("photourl_" + i)));
            }
        }
        Map<String, Object> review = Wire.map("id", id, "productId", productId, "rating", Integer.parseInt(v.get("rating").trim()),
                "ratingRange", 5, "title", v.get("title"), "reviewText", v.get("reviewtext"), "userNickname", v.get("usernickname"),
                "userLocation", v.get("userlocation"), "submissionDate", Wire.time(time),
                "recommended", v.get("isrecommended") == null || v.get("isrecommended").isEmpty() ? null : Boolean.valueOf(v.get("isrecommended")),
                "pros", null, "cons", null, "secondaryRatings", secondary.isEmpty() ? null : secondary, "photos", stored,
                "totalPositiveFeedbackCount", 0, "time", time);
        reviews.computeIfAbsent(productId, k -> new ArrayList<>()).add(review);
        return review;
    }
}
