// Stand-in for part of the card-tokenisation SDK (com.selmezo.inappsdk) that is missing from the tree:
// an element of the SOAP request document being built.
package com.selmezo.inappsdk.soap.xml;

import org.w3c.dom.Element;

public class XmlNode {
    final Element element;

    public XmlNode(Element element) {
        this.element = element;
    }

    public String getNamespace() {
        return element.getNamespaceURI();
    }

    public XmlNode addElement(String namespace, String name) {
        Element child = element.getOwnerDocument().createElementNS(namespace, name);
        element.appendChild(child);
        return new XmlNode(child);
    }

    public XmlNode addTextElement(String namespace, String name, String text) {
        XmlNode child = addElement(namespace, name);
        child.element.setTextContent(text);
        return child;
    }

    public void addAttribute(String namespace, String name, String value) {
        element.setAttributeNS(namespace, name, value);
    }
}
