// Stand-in for part of the card-tokenisation SDK (com.selmezo.inappsdk) that is missing from the tree:
// the card part of the request (element <card>).
package com.selmezo.inappsdk.connectors.inapp.details;

import com.selmezo.inappsdk.processor.request.card.SDKCardAccountNumberType;
import com.selmezo.inappsdk.soap.xml.XmlNode;

public class MerchantDetails {
    private final String accountNumber;
    private final String expirationMonth;
    private final String expirationYear;
    private final String cvNumber;
    private final SDKCardAccountNumberType accountNumberType;

    public MerchantDetails(String accountNumber, String expirationMonth, String expirationYear, String cvNumber,
                           SDKCardAccountNumberType accountNumberType) {
        this.accountNumber = accountNumber;
        this.expirationMonth = expirationMonth;
        this.expirationYear = expirationYear;
        this.cvNumber = cvNumber;
        this.accountNumberType = accountNumberType;
    }

    public void applyTo(XmlNode parent) {
        XmlNode card = parent.addElement(parent.getNamespace(), "card");
        card.addTextElement(parent.getNamespace(), "accountNumber", accountNumber);
        card.addTextElement(parent.getNamespace(), "expirationMonth", expirationMonth);
        card.addTextElement(parent.getNamespace(), "expirationYear", expirationYear);
        if (cvNumber != null) {
            card.addTextElement(parent.getNamespace(), "cvNumber", cvNumber);
        }
        if (accountNumberType != null) {
            card.addTextElement(parent.getNamespace(), "accountNumberType", accountNumberType.name());
        }
    }
}
