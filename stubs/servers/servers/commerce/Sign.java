// Stand-in for the commerce shop server: the keyed signatures it issues and checks (HMAC), random ids, and the
// access token, a JWT (HS256) whose payload names the customer, signed with system property nyx.commerce.secret
// (default "local-commerce") so other replacement servers can read and check it.
package servers.commerce;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Sign {
    private static final SecureRandom RANDOM = new SecureRandom();

    private Sign() {
    }

    static byte[] hmac(String algorithm, String key, String text) {
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), algorithm));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    private static String secret() {
        return System.getProperty("nyx.commerce.secret", "local-commerce");
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /** A signed token for the claims, valid for system property nyx.commerce.tokenSeconds (default 1800). */
    static String token(JsonObject claims) {
        long now = System.currentTimeMillis() / 1000;
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + Long.getLong("nyx.commerce.tokenSeconds", 1800));
        claims.addProperty("jti", random(8));
        String head = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64(Json.GSON.toJson(claims).getBytes(StandardCharsets.UTF_8));
        return head + "." + b64(hmac("HmacSHA256", secret(), head));
    }

    /** The claims of a token this server signed; a fault when it is malformed, forged or expired. */
    public static JsonObject claims(String token) {
        String[] parts = token == null ? new String[0] : token.replaceFirst("^Bearer ", "").split("\\.");
        if (parts.length != 3 || !b64(hmac("HmacSHA256", secret(), parts[0] + "." + parts[1])).equals(parts[2])) {
            throw new Fault(401, "InvalidAccessTokenException", "The access token is missing or invalid");
        }
        JsonObject claims = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (claims.get("exp").getAsLong() < System.currentTimeMillis() / 1000) {
            throw new Fault(401, "ExpiredTokenException", "The access token has expired");
        }
        return claims;
    }
}
