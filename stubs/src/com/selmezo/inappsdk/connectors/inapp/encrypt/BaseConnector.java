// Stand-in for part of the card-tokenisation SDK (com.selmezo.inappsdk) that is missing from the tree:
// the SOAP request document a connector fills (envelope, a WS-Security UsernameToken header carrying the
// merchant id and the message signature, and a <requestMessage> body in namespace
// urn:inappsdk:transaction-data), and the parsing of a fault.
package com.selmezo.inappsdk.connectors.inapp.encrypt;

import com.selmezo.inappsdk.common.error.ErrorResult;
import com.selmezo.inappsdk.connectors.inapp.reply.CybersourceReply;
import com.selmezo.inappsdk.connectors.inapp.reply.ReplyBase;
import com.selmezo.inappsdk.soap.xml.XmlNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.InputStream;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

public abstract class BaseConnector {
    private static final String XMLNS = "http://www.w3.org/2000/xmlns/";
    private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String WSSE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
    private static final String REQUEST = "urn:inappsdk:transaction-data";

    private final Document document;
    private final Element username;
    private final Element password;
    private final XmlNode requestNode;

    protected BaseConnector() {
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Element envelope = (Element) document.appendChild(document.createElementNS(SOAP, "soap:Envelope"));
        envelope.setAttributeNS(XMLNS, "xmlns:soap", SOAP);
        Element security = child(child(envelope, SOAP, "soap:Header"), WSSE, "wsse:Security");
        security.setAttributeNS(XMLNS, "xmlns:wsse", WSSE);
        Element token = child(security, WSSE, "wsse:UsernameToken");
        username = child(token, WSSE, "wsse:Username");
        password = child(token, WSSE, "wsse:Password");
        Element request = child(child(envelope, SOAP, "soap:Body"), REQUEST, "requestMessage");
        request.setAttributeNS(XMLNS, "xmlns", REQUEST);
        requestNode = new XmlNode(request);
    }

    private Element child(Element parent, String namespace, String name) {
        return (Element) parent.appendChild(document.createElementNS(namespace, name));
    }

    protected void setCredentials(String keyId, String secretKey) {
        username.setTextContent(keyId);
        password.setTextContent(secretKey);
    }

    protected XmlNode getRequestNode() {
        return requestNode;
    }

    public String getRequestBody() {
        try {
            StringWriter writer = new StringWriter();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(writer));
            return writer.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public ErrorResult parseError(InputStream rawResponse) {
        return CybersourceReply.parseFault(rawResponse);
    }

    public abstract ReplyBase parseResponse(InputStream rawResponse);
}
