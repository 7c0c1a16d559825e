// Stand-in for part of the card-tokenisation SDK (com.selmezo.inappsdk) that is missing from the tree:
// the billing address part of the request (element <billTo>).
package com.selmezo.inappsdk.connectors.inapp.details;

import com.selmezo.inappsdk.soap.xml.XmlNode;

public class KeyDetails {
    private final String street;
    private final String city;
    private final String postalCode;

    public KeyDetails(String street, String city, String postalCode) {
        this.street = street;
        this.city = city;
        this.postalCode = postalCode;
    }

    public void applyTo(XmlNode parent) {
        XmlNode billTo = parent.addElement(parent.getNamespace(), "billTo");
        if (street != null) {
            billTo.addTextElement(parent.getNamespace(), "street1", street);
        }
        if (city != null) {
            billTo.addTextElement(parent.getNamespace(), "city", city);
        }
        if (postalCode != null) {
            billTo.addTextElement(parent.getNamespace(), "postalCode", postalCode);
        }
    }
}
