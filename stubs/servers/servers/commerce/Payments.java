// Stand-in for the payment side of the commerce server: the card-token contract shared with the payment-token
// replacement server, and the PayPal approval page (S1c) with the tokens and payer ids it issues (approval with the
// funding card ending 0002 declines at authorisation with PayPal's error 10486).
// Card contract (secret = system property nyx.payment.secret, default "local-payment"):
//   basket c_cybersourceSignature = hex(HMAC-SHA256(secret, "signature:" + basketId));
//   the token the payment-token server returns as encryptedPaymentData for that basket =
//   hex(HMAC-SHA256(secret, basketId + ":" + signature)); the commerce server accepts a card only with it.
// The payment SDK sends no basket id (its merchant reference is a time stamp), so the payment-token server finds the
// basket by the signature it carries, among those issued here.
package servers.commerce;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Payments {
    /** Signatures issued → basket id. */
    private static final Map<String, String> SIGNED = new ConcurrentHashMap<>();
    /** PayPal token → {basket id, payer id once approved, funding source chosen on the page}. */
    private final Map<String, String[]> paypal = new HashMap<>();

    private static String secret() {
        return System.getProperty("nyx.payment.secret", "local-payment");
    }

    static String signature(String basketId) {
        String signature = Sign.hex(Sign.hmac("HmacSHA256", secret(), "signature:" + basketId));
        SIGNED.put(signature, basketId);
        return signature;
    }

    /** The basket a signature was issued for, or null when it was issued for none. */
    public static String basket(String signature) {
        String basketId = signature == null ? null : SIGNED.get(signature);
        return basketId != null && signature(basketId).equals(signature) ? basketId : null;
    }

    /** The card token for a basket. */
    public static String cardToken(String basketId) {
        return Sign.hex(Sign.hmac("HmacSHA256", secret(), basketId + ":" + signature(basketId)));
    }

    static boolean cardTokenValid(String basketId, String token) {
        return token != null && token.equals(cardToken(basketId));
    }

    /** A new PayPal token for the basket. */
    String issuePaypal(String basketId) {
        String token = "EC-" + Sign.random(9).toUpperCase(Locale.US);
        paypal.put(token, new String[] {basketId, null, null});
        return token;
    }

    /** True when the page issued this token for the basket and the payer approved it with this payer id. */
    boolean paypalApproved(String basketId, String token, String payerId) {
        String[] issued = token == null ? null : paypal.get(token);
        return issued != null && issued[0].equals(basketId) && issued[1] != null && issued[1].equals(payerId);
    }

    /** True when the payer approved with a funding source that declines (a card ending 0002): PayPal's error 10486. */
    boolean paypalFundingDeclined(String token) {
        String[] issued = token == null ? null : paypal.get(token);
        return issued != null && String.valueOf(issued[2]).endsWith("0002");
    }

    static String returnUrl(String pipelines) {
        return pipelines + "Paypal-GetPayPalRedirect";
    }

    static String cancelUrl(String pipelines) {
        return pipelines + "Cart-Show";
    }

    /** Pages of the PayPal flow: Paypal-Approve (the approval page), Paypal-Confirm (approves, back to the app). */
    Res page(Req req, String name, Baskets baskets) {
        String token = req.q("token");
        String[] issued = token == null ? null : paypal.get(token);
        if (name.equals("Paypal-Approve") && issued != null) {
            double total = Json.num(baskets.get(issued[0]), "order_total", 0);
            return Res.html("<html><body><h1>PayPal</h1><p>Pay " + String.format(Locale.US, "%.2f", total) + " to the shop?</p>"
                    + "<a id=\"approve\" href=\"" + req.base + "Paypal-Confirm?token=" + token + "\">Approve</a> "
                    + "<a id=\"approveCard\" href=\"" + req.base + "Paypal-Confirm?token=" + token + "&funding=card-0002\">Approve with card ending 0002</a> "
                    + "<a id=\"cancel\" href=\"" + cancelUrl(req.base) + "?token=" + token + "\">Cancel</a></body></html>");
        }
        if (name.equals("Paypal-Confirm") && issued != null) {
            if (issued[1] == null) issued[1] = Sign.random(6).toUpperCase(Locale.US);
            issued[2] = req.q("funding");
            return Res.empty(302).header("Location", returnUrl(req.base) + "?token=" + token + "&PayerID=" + issued[1]);
        }
        if (name.equals("Paypal-GetPayPalRedirect") || name.equals("Cart-Show")) return Res.html("<html><body>Returning to the app…</body></html>");
        throw new Fault(404, "NotFoundException", "No PayPal session for token " + token);
    }
}
