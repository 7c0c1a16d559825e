/*
 * Writes the encryptPaymentDataService element with a run attribute set to the boolean given at
 * construction, for example run="true".
 */
package com.selmezo.inappsdk.connectors.inapp.service;

import com.selmezo.inappsdk.soap.xml.XmlNode;

public class EncryptPaymentService extends ServiceBase {

    public final String serviceName;
    public final String methodName;
    public String enabled;
    String extra;

    public EncryptPaymentService(boolean enabled, String extra) {
        super();
        this.serviceName = "encryptPaymentDataService";
        this.methodName = "run";
        this.enabled = String.valueOf(enabled);
        this.extra = extra;
    }

    public void applyTo(XmlNode parent) {
        // The constructor always sets enabled from a boolean, so the element is skipped only if
        // the public field is later set to null.
        if (hasFlag()) {
            XmlNode service = parent.addElement(parent.getNamespace(), this.serviceName);

            if (this.enabled != null) {
                service.addAttribute(null, this.methodName, this.enabled);
            }
        }
    }

    private boolean hasFlag() {
		return this.enabled != null;
	}


}
