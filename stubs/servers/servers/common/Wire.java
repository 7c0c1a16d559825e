package servers.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;
import servers.Servers;

/**
 * Request and answer helpers shared by the replacement servers (loyalty, beauty, social, stores, reviews,
 * recommendations, makeup CMS, payment tokens, directions, media): query and form parsing, multipart bodies,
 * JSON answers and the seed data files beside the servers' sources (on the test class path).
 */
public final class Wire {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final AtomicLong IDS = new AtomicLong(System.currentTimeMillis() % 1000000L * 1000L);

    private Wire() {
    }

    /** The path below the given prefix, split into its segments ("" segments dropped). */
    public static List<String> path(HttpExchange exchange, String prefix) {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(prefix)) {
            path = path.substring(prefix.length());
        }
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return segments;
    }

    public static Map<String, List<String>> query(HttpExchange exchange) {
        return decode(exchange.getRequestURI().getRawQuery());
    }

    /** The first value of a query parameter, or null. */
    public static String q(HttpExchange exchange, String name) {
        List<String> values = query(exchange).get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public static int q(HttpExchange exchange, String name, int fallback) {
        try {
            return Integer.parseInt(q(exchange, name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** Decodes an application/x-www-form-urlencoded string. */
    public static Map<String, List<String>> decode(String raw) {
        Map<String, List<String>> values = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = unescape(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : unescape(pair.substring(eq + 1));
            values.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
        return values;
    }

    private static String unescape(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    public static byte[] body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The request body as JSON (JsonNull when empty). */
    public static JsonElement json(HttpExchange exchange) throws IOException {
        String text = new String(body(exchange), StandardCharsets.UTF_8).trim();
        return new JsonParser().parse(text.isEmpty() ? "null" : text);
    }

    /** One part of a multipart/form-data body; filename is null for plain fields. */
    public static final class Part {
        public String name;
        public String filename;
        public String contentType;
        public byte[] data;

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** The parts of a multipart body, or the fields of a url-encoded body as parts without file names. */
    public static List<Part> parts(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = body(exchange);
        List<Part> parts = new ArrayList<>();
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            for (Map.Entry<String, List<String>> field : decode(new String(body, StandardCharsets.UTF_8)).entrySet()) {
                for (String value : field.getValue()) {
                    Part part = new Part();
                    part.name = field.getKey();
                    part.data = value.getBytes(StandardCharsets.UTF_8);
                    parts.add(part);
                }
            }
            return parts;
        }
        byte[] delimiter = ("--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            Part part = new Part();
            for (String header : new String(body, start, headersEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = header.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = attribute(header, "name");
                    part.filename = attribute(header, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = header.substring(13).trim();
                }
            }
            part.data = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
            parts.add(part);
            at = next;
        }
        return parts;
    }

    private static String attribute(String header, String name) {
        for (String piece : header.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(name + "=")) {
                return piece.substring(name.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The text fields of a parts list, by name (last one wins). */
    public static Map<String, String> fields(List<Part> parts) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (Part part : parts) {
            if (part.filename == null) {
                fields.put(part.name, part.text());
            }
        }
        return fields;
    }

    public static void json(HttpExchange exchange, int status, Object answer) throws IOException {
        Servers.send(exchange, status, "application/json", GSON.toJson(answer));
    }

    public static void bytes(HttpExchange exchange, int status, String contentType, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            exchange.getResponseBody().write(data);
        }
    }

    /** An ordered map from name/value pairs; null values are left out of the JSON. */
    public static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** Reads a seed data file (JSON) from the class path below servers/ (the files beside the servers' sources). */
    public static JsonElement data(String relativePath) {
        InputStream in = Wire.class.getResourceAsStream("/servers/" + relativePath);
        if (in == null) {
            throw new IllegalStateException("Seed data missing from the class path: servers/" + relativePath);
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader);
        } catch (IOException e) {
            throw new IllegalStateException("Seed data not readable: servers/" + relativePath, e);
        }
    }

    /** RFC 3339 time in UTC, e.g. 2018-05-01T09:30:00Z. */
    public static String time(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** A new number unique within this process. */
    public static long nextId() {
        return IDS.incrementAndGet();
    }

    /** Great-circle distance in metres between two points given in degrees. */
    public static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** The bearer token of the Authorization header, or null. */
    public static String bearer(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        return authorization != null && authorization.regionMatches(true, 0, "Bearer ", 0, 7) ? authorization.substring(7).trim() : null;
    }
}
