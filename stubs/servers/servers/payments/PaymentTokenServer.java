package servers.payments;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import servers.Servers;
import servers.commerce.Payments;
import servers.common.Wire;

/**
 * Stand-in for the card tokenisation service of the in-app payment SDK (host payments.example), called by the SDK
 * stand-in: POST /transactionProcessor with the SOAP request the in-tree connector writes. The WS-Security password
 * must be a basket's c_cybersourceSignature as the commerce replacement issued it (else a soap:Fault, TokenInvalid);
 * the card (Luhn, expiry, security code) and billing postal code are checked, and an accepted request gets as
 * encryptedPayment data the card token the commerce replacement accepts for that basket (see commerce Payments).
 */
public final class PaymentTokenServer implements HttpHandler {
    public static final String HOST = "payments.example";
    static final String SOAP = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/transactionProcessor") || !exchange.getRequestMethod().equals("POST")) {
            fault(exchange, 404, "soap:Client", "Unknown path");
            return;
        }
        Document request;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            request = factory.newDocumentBuilder().parse(new ByteArrayInputStream(Wire.body(exchange)));
        } catch (Exception e) {
            fault(exchange, 500, "soap:Client", "Not a SOAP request: " + e.getMessage());
            return;
        }
        String basketId = Payments.basket(text(request, "Password"));
        if (basketId == null) {
            fault(exchange, 500, "wsse:TokenInvalid", "The message signature was issued for no basket");
        } else {
            Servers.send(exchange, 200, "text/xml", reply(request, basketId));
        }
    }

    private static void fault(HttpExchange exchange, int status, String code, String message) throws IOException {
        Servers.send(exchange, status, "text/xml", SOAP + "<soap:Body><soap:Fault><faultcode>" + code + "</faultcode><faultstring>"
                + escape(message) + "</faultstring></soap:Fault></soap:Body></soap:Envelope>");
    }

    /** The text of the first element with this local name, trimmed ("" when there is none). */
    private static String text(Document document, String name) {
        Node node = document.getElementsByTagNameNS("*", name).item(0);
        return node == null ? "" : node.getTextContent().trim();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    static boolean amex(String number) {
        return number.matches("3[47].*");
    }

    /** The reply: ACCEPT (100) with the card token, or REJECT with the reason (231 card number, 202 expired, 102 invalid field). */
    private static String reply(Document request, String basketId) {
        String number = text(request, "accountNumber").replaceAll("[\\s-]", "");
        String month = text(request, "expirationMonth"), year = text(request, "expirationYear");
        List<String> invalid = new ArrayList<>();
        int reason = 100;
        if (!number.matches("\\d{12,19}") || !luhn(number)) {
            invalid.add("card.accountNumber");
            reason = 231;
        }
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        if (!month.matches("\\d{1,2}") || Integer.parseInt(month) < 1 || Integer.parseInt(month) > 12 || !year.matches("\\d{4}")) {
            invalid.add("card.expirationMonth");
            reason = reason == 100 ? 102 : reason;
        } else if (Integer.parseInt(year) * 12 + Integer.parseInt(month) < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1) {
            invalid.add("card.expirationYear");
            reason = reason == 100 ? 202 : reason;
        }
        if (!text(request, "cvNumber").matches(amex(number) ? "\\d{4}" : "\\d{3}")) {
            invalid.add("card.cvNumber");
            reason = reason == 100 ? 102 : reason;
        }
        if (!text(request, "postalCode").matches("\\d{5}")) {
            invalid.add("billTo.postalCode");
            reason = reason == 100 ? 102 : reason;
        }
        long millis = System.currentTimeMillis();
        String requestId = millis + String.format("%09d", Wire.nextId() % 1000000000L);
        StringBuilder reply = new StringBuilder(SOAP).append("<soap:Header><wsse:Security xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">")
                .append("<wsu:Timestamp xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\"><wsu:Created>")
                .append(Wire.time(millis)).append("</wsu:Created></wsu:Timestamp></wsse:Security></soap:Header><soap:Body>")
                .append("<c:replyMessage xmlns:c=\"urn:inappsdk:transaction-data\"><c:merchantReferenceCode>")
                .append(escape(text(request, "merchantReferenceCode"))).append("</c:merchantReferenceCode><c:requestID>").append(requestId)
                .append("</c:requestID><c:decision>").append(reason == 100 ? "ACCEPT" : "REJECT").append("</c:decision><c:reasonCode>")
                .append(reason).append("</c:reasonCode>");
        for (String field : invalid) {
            reply.append("<c:invalidField>").append(field).append("</c:invalidField>");
        }
        if (reason == 100) {
            reply.append("<c:encryptPaymentDataReply><c:reasonCode>100</c:reasonCode><c:requestDateTime>").append(Wire.time(millis))
                    .append("</c:requestDateTime></c:encryptPaymentDataReply><c:encryptedPayment><c:data>").append(Payments.cardToken(basketId))
                    .append("</c:data></c:encryptedPayment>");
        }
        return reply.append("</c:replyMessage></soap:Body></soap:Envelope>").toString();
    }
}
