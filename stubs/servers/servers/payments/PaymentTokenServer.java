package servers.payments;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import servers.common.Wire;

/**
 * Stand-in for the card tokenisation service of the in-app payment SDK (host payments.example), called by the SDK
 * stand-in: checks the card (Luhn, expiry, security code) and billing details, and for the basket's signature issues
 * the token the commerce replacement accepts for that basket at order time:
 * hex HMAC-SHA256(key = system property nyx.payment.secret, default "local"; data = the signature).
 * Each answered request is kept and can be read back by its request id.
 */
public final class PaymentTokenServer implements HttpHandler {
    public static final String HOST = "payments.example";

    private final Map<String, Map<String, Object>> requests = new ConcurrentHashMap<>();

    /** The token issued for a basket signature. */
    public static String token(String signature) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(System.getProperty("nyx.payment.secret", "local").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(signature.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        List<String> p = Wire.path(exchange, "/inapp/");
        if (p.size() == 2 && p.get(0).equals("requests") && exchange.getRequestMethod().equals("GET")) {
            Map<String, Object> request = requests.get(p.get(1));
            Wire.json(exchange, request == null ? 404 : 200, request == null ? Wire.map("message", "Unknown request " + p.get(1)) : request);
        } else if (p.size() == 1 && p.get(0).equals("encrypt") && exchange.getRequestMethod().equals("POST")) {
            JsonElement body = Wire.json(exchange);
            Map<String, Object> answer = encrypt(body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
            requests.put((String) answer.get("requestId"), answer);
            Wire.json(exchange, "ACCEPT".equals(answer.get("decision")) ? 200 : 400, answer);
        } else {
            Wire.json(exchange, 404, Wire.map("message", "Unknown path"));
        }
    }

    private static String text(JsonObject o, String group, String name) {
        JsonObject g = group == null ? o : o.has(group) && o.get(group).isJsonObject() ? o.getAsJsonObject(group) : new JsonObject();
        return g.has(name) && g.get(name).isJsonPrimitive() ? g.get(name).getAsString().trim() : "";
    }

    static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    static String cardType(String number) {
        if (number.startsWith("4")) {
            return "visa";
        } else if (number.matches("5[1-5].*|2(2[2-9]|[3-6]\\d|7[01]|720).*")) {
            return "mastercard";
        } else if (number.matches("3[47].*")) {
            return "amex";
        } else if (number.matches("6011.*|65.*")) {
            return "discover";
        }
        return "unknown";
    }

    private static Map<String, Object> encrypt(JsonObject request) {
        String number = text(request, "card", "accountNumber").replaceAll("[\\s-]", "");
        String month = text(request, "card", "expirationMonth"), year = text(request, "card", "expirationYear");
        String cvv = text(request, "card", "cvNumber"), signature = text(request, null, "signature");
        List<String> invalid = new ArrayList<>();
        int reason = 100;
        if (!number.matches("\\d{12,19}") || !luhn(number)) {
            invalid.add("card.accountNumber");
            reason = 231;
        }
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        if (!month.matches("\\d{1,2}") || Integer.parseInt(month) < 1 || Integer.parseInt(month) > 12 || !year.matches("\\d{4}")) {
            invalid.add("card.expiration");
            reason = reason == 100 ? 102 : reason;
        } else if (Integer.parseInt(year) * 12 + Integer.parseInt(month) < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1) {
            invalid.add("card.expiration");
            reason = reason == 100 ? 202 : reason;
        }
        if (!cvv.matches(cardType(number).equals("amex") ? "\\d{4}" : "\\d{3}")) {
            invalid.add("card.cvNumber");
            reason = reason == 100 ? 102 : reason;
        }
        for (String field : new String[]{"firstName", "lastName"}) {
            if (text(request, "billTo", field).isEmpty()) {
                invalid.add("billTo." + field);
                reason = reason == 100 ? 102 : reason;
            }
        }
        if (!text(request, "billTo", "postalCode").matches("\\d{5}")) {
            invalid.add("billTo.postalCode");
            reason = reason == 100 ? 102 : reason;
        }
        if (signature.isEmpty() || text(request, null, "merchantReferenceCode").isEmpty()) {
            invalid.add(signature.isEmpty() ? "signature" : "merchantReferenceCode");
            reason = reason == 100 ? 102 : reason;
        }
        String requestId = String.valueOf(System.currentTimeMillis()) + String.format("%09d", Wire.nextId() % 1000000000L);
        Map<String, Object> answer = Wire.map("requestId", requestId, "merchantReferenceCode", text(request, null, "merchantReferenceCode"),
                "decision", reason == 100 ? "ACCEPT" : "REJECT", "reasonCode", reason,
                "cardSuffix", number.length() >= 4 ? number.substring(number.length() - 4) : null, "cardType", cardType(number));
        if (reason == 100) {
            answer.put("encryptedPaymentData", token(signature));
        } else {
            answer.put("invalidFields", invalid);
            answer.put("message", (reason == 231 ? "Invalid card number" : reason == 202 ? "Expired card" : "Invalid field") + ": " + String.join(", ", invalid));
        }
        return answer;
    }
}
