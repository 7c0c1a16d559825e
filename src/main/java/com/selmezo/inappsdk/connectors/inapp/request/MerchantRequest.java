/*
 * Base for requests that carry a merchant id and reference code. applyMerchant writes each one as
 * a text element in the parent's namespace and omits any that is null. InAppRequest calls it
 * before adding its own elements.
 */
package com.selmezo.inappsdk.connectors.inapp.request;

import com.selmezo.inappsdk.soap.xml.XmlNode;

public abstract class MerchantRequest {

    public final String merchantIdName;
    public final String merchantReferenceCodeName;
    public String merchantId;
    public String merchantReferenceCode;

    public MerchantRequest() {
        this.merchantIdName = "merchantID";
        this.merchantReferenceCodeName = "merchantReferenceCode";
    }

    protected void applyMerchant(XmlNode parent) {
        if (merchantId != null) {
            parent.addTextElement(parent.getNamespace(), this.merchantIdName, this.merchantId);
        }
        if (merchantReferenceCode != null) {
            parent.addTextElement(parent.getNamespace(), this.merchantReferenceCodeName, this.merchantReferenceCode);
        }
    }
}
