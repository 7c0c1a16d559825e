/*
 * Parses gateway SOAP XML into reply objects and turns a successful reply into a Response2. parse2
 * reads the timestamp header, the replyMessage body fields, the optional ics_message block and the
 * encrypted payment data, while parseFault maps a soap:Fault to an ErrorResult. Elements are
 * looked up by their literal prefixed tag names, such as c:decision, anywhere below the given
 * node, and the first match is used. buildRequest must be called on an instance from parse2, since
 * it reads encryptData and the parsed codes.
 */
package com.selmezo.inappsdk.connectors.inapp.reply;

import com.selmezo.inappsdk.common.error.ErrorCode;
import com.selmezo.inappsdk.common.error.ErrorResult;
import com.selmezo.inappsdk.common.error.GatewayErrorCode;
import com.selmezo.inappsdk.common.utils.KeyUtils;
import com.selmezo.inappsdk.processor.response.Decision;
import com.selmezo.inappsdk.processor.response.OperationType;
import com.selmezo.inappsdk.processor.response.Response2;
import com.selmezo.inappsdk.processor.response.ServiceType;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Parsed response from gateway
 */
public final class CybersourceReply extends ReplyBase {
    public String requestToken;
    public String merchantReferenceCode;
    public String requestId;
    public Decision decision;
    public String additionalData;
    public String reasonCode;
    public String created;
    public String missingField;
    public String invalidField;
    public IcsMessage icsMessage;
    public EncryptPaymentData encryptData;
    /**
     * Operation type handed in by the caller of parse2 and passed on unchanged to Response2.
     */
    public OperationType encryptionType;


    private CybersourceReply() {
    }

    public static CybersourceReply parse2(InputStream data, OperationType encryptionType) {
        Document document = parseDocument(data);
        // Runs before the null check, so it also sees a null document. Any failure while
        // serialising is caught and printed, and parsing continues either way.
        printDocument(document);

        // A null document means the stream could not be read or parsed, and the caller gets null
        // instead of a reply.
        if(document != null) {
            CybersourceReply cybersourceReply = new CybersourceReply();
            cybersourceReply.encryptionType = encryptionType;

            // parse wsu:Timestamp
            Element headerNode = (Element) document.getElementsByTagName("wsu:Timestamp").item(0);
            // A reply without wsu:Timestamp gives a null header node, and getChildText then yields
            // null for created.
            cybersourceReply.created = getChildText(headerNode, "wsu:Created");

            Element bodyNode = (Element) document.getElementsByTagName("c:replyMessage").item(0);
            // bodyNode is null when c:replyMessage is absent. Each helper handles that case by
            // leaving its fields null, and encryptData becomes an empty object.
            fillReply(cybersourceReply, bodyNode);
            cybersourceReply.additionalData = getChildText(bodyNode, "c:additionalData");
            cybersourceReply.encryptData = parseEncryptData(bodyNode);

            return cybersourceReply;
        }

        return null;

    }

    private static void printDocument(Document document) {


        DOMSource domSource = new DOMSource(document);
        StringWriter writer = new StringWriter();
        StreamResult result = new StreamResult(writer);
        TransformerFactory tf = TransformerFactory.newInstance();
        Transformer transformer;
        try {
            transformer = tf.newTransformer();
            transformer.transform(domSource, result);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ErrorResult parseFault(InputStream data) {


        // Starts as the generic server error and switches only when the fault code contains
        // TokenInvalid. An unparseable stream returns this default with no message set.
        ErrorResult error = ErrorCode.SDK_INTERNAL_ERROR_SERVER;
        String errorMessage = "";

        Document document = parseDocument(data);
        if(document != null) {
            Element faultNode = (Element) document.getElementsByTagName("soap:Fault").item(0);
            String faultCode = getChildText(faultNode, "faultcode");
            if(faultCode != null) {
                if (faultCode.contains("TokenInvalid")) {
                    error = GatewayErrorCode.SDK_GATEWAY_ERROR_INVALID_TOKEN;
                }
                // Builds "code: text". For faultcode A and faultstring B the message is "A: B";
                // with only a fault string it is just B, and with neither it is empty.
                errorMessage += faultCode + ": ";
            }
            String faultString = getChildText(faultNode, "faultstring");
            if(faultString != null) {
                errorMessage += faultString;
            }
            error.setMessage(errorMessage);
        }
        return error;
    }


    private static void fillReply(CybersourceReply cybersourceReply, Element bodyNode) {

        cybersourceReply.decision = toDecision(getChildText(bodyNode, "c:decision"));
        cybersourceReply.invalidField = getChildText(bodyNode, "c:invalidField");
        cybersourceReply.merchantReferenceCode = getChildText(bodyNode, "c:merchantReferenceCode");
        cybersourceReply.missingField = getChildText(bodyNode, "c:missingField");
        cybersourceReply.reasonCode = getChildText(bodyNode, "c:reasonCode");
        cybersourceReply.requestId = getChildText(bodyNode,"c:requestID");
        cybersourceReply.requestToken = getChildText(bodyNode, "c:requestToken");

        // ics_message is looked up without a prefix, unlike the other body fields.
        Element icsNode = bodyNode == null ? null : (Element) bodyNode.getElementsByTagName("ics_message").item(0);
        if (icsNode != null) {
            cybersourceReply.icsMessage = parseIcsMessage(icsNode);
        }

    }

    /**
     * Matches exact upper-case text. "ACCEPT" gives SDK_ACCEPT, while "accept" or any other value
     * gives SDK_UNKNOWN, and a missing element gives null.
     */
    private static Decision toDecision(String decisionText) {
        Decision decision = null;
        if (decisionText != null) {
            if (decisionText.equals("ACCEPT")) {
                decision = Decision.SDK_ACCEPT;
            } else if(decisionText.equals("ERROR")) {
                decision = Decision.SDK_ERROR;
            } else if(decisionText.equals("REJECT")) {
                decision = Decision.SDK_REJECT;
            } else if(decisionText.equals("REVIEW")) {
                decision = Decision.SDK_REVIEW;
            } else {
                decision = Decision.SDK_UNKNOWN;
            }
        }
        return decision;
    }

    private static IcsMessage parseIcsMessage(Element icsNode) {
        IcsMessage icsMessage = new IcsMessage();

        icsMessage.message = getChildText(icsNode, "ics_rmsg");
        icsMessage.returnCode = getChildText(icsNode, "ics_return_code");
        icsMessage.flag = getChildText(icsNode, "ics_rflag");

        return icsMessage;
    }

    /**
     * Never returns null, so buildRequest can read encryptData fields without a check.
     */
    private static EncryptPaymentData parseEncryptData(Element bodyNode) {
        EncryptPaymentData encryptPaymentData = new EncryptPaymentData();
        if (bodyNode == null) {
            return encryptPaymentData;
        }

        // The encrypted payload and the reply's reasonCode and requestDateTime come from two
        // separate elements, and either one may be missing on its own.
        Element dataNode = (Element) bodyNode.getElementsByTagName("c:encryptedPayment").item(0);
        if(dataNode != null) {
            encryptPaymentData.data = getChildText(dataNode, "c:data");
        }

        dataNode = (Element) bodyNode.getElementsByTagName("c:encryptPaymentDataReply").item(0);
        if (dataNode != null) {
            encryptPaymentData.reasonCode = getChildText(dataNode, "c:reasonCode");
            encryptPaymentData.requestDateTime = getChildText(dataNode, "c:requestDateTime");
        }
        return encryptPaymentData;
    }

    public Response2 buildRequest() {
        String sharedSecret = null;
        String sharedSecretId = null;

        // The shared secret and its id are both derived from the reply's requestDateTime. Without
        // that value, both stay null in the response.
        String dateTime = this.encryptData.requestDateTime;
        if (dateTime != null) {
            sharedSecret = KeyUtils.getSharedSecret(dateTime);
            sharedSecretId = KeyUtils.getSharedSecretId(dateTime);
        }

        // The service type is chosen from the top-level reasonCode, not from the one inside
        // encryptPaymentDataReply.
        ServiceType type = ServiceType.fromReasonCode(reasonCode);

        Response2.Builder responseBuilder = new Response2.Builder(encryptionType, type, requestId, requestToken);

        Response2 response = responseBuilder
                .withDecision(decision)
				.withSharedSecret(sharedSecret)
                .withSharedSecretId(sharedSecretId)
                .withEncryptedData(encryptData.data)
                .build();
        return response;
    }

    private static Document parseDocument(InputStream data) {
        Document document = null;
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // Reject DOCTYPE declarations where the parser supports it
            try {
                // Parsers that do not know this feature throw here. The exception is ignored and
                // parsing goes on with the default settings.
                dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
            }
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            // Any configuration, parse or I/O failure is swallowed and leaves document null, which
            // callers treat as an unreadable reply.
            document = dBuilder.parse(data);
        } catch (ParserConfigurationException | SAXException | IOException e) {
        }
        return document;
    }

    /**
     * getElementsByTagName can match any descendant, not only a direct child. With the factory's
     * default non-namespace-aware setting, the prefix is part of the matched name.
     */
    private static String getChildText(Element element, String tag) {
        String value = null;
        if (element != null) {
            Node node = element.getElementsByTagName(tag).item(0);
            if (node != null) {
                value = getNodeText(node);
                // An element with no direct text child yields the empty string from getNodeText
                // and is reported as null, the same as a missing element.
                if (value.equals("")) {
                    value = null;
                }
            }
        }
        return value;
    }

    /**
     * Returns the value of the first direct text child, even if it is only whitespace, and skips
     * other node types. Text inside nested elements is not collected, so an element that holds
     * only a child element gives the empty string.
     */
    private static String getNodeText(Node child) {
        String result = "";
        if(child != null && child.hasChildNodes()) {
            child = child.getFirstChild();
            while (child != null) {
                if (child.getNodeType() == Node.TEXT_NODE) {
                    result = child.getNodeValue();
                    break;
                }
                child = child.getNextSibling();
            }
        }
        return result;
    }

}
