/*
 * Holds the merchant, card, billing and service parts of an encrypt-payment request and writes
 * them as child elements of a SOAP body node. applyTo writes the merchant id and reference code
 * first, then clientLibrary, key details, merchant details and the service element, in that fixed
 * order. Any part that is null is skipped.
 */
package com.selmezo.inappsdk.connectors.inapp.request;

import com.selmezo.inappsdk.connectors.inapp.details.KeyDetails;
import com.selmezo.inappsdk.connectors.inapp.details.MerchantDetails;
import com.selmezo.inappsdk.connectors.inapp.service.EncryptPaymentService;
import com.selmezo.inappsdk.soap.xml.XmlNode;

public class InAppRequest extends MerchantRequest {

	private final String clientLibraryName;
	public final String paymentSolutionName;

	public String clientLibraryVersion;
	public MerchantDetails merchantInfo;
	public KeyDetails keyInfo;

	public EncryptPaymentService encryptService;

	public InAppRequest(String merchantId, String merchantReferenceCode,
						MerchantDetails merchantInfo, KeyDetails keyInfo,
						EncryptPaymentService encryptService, String clientLibraryVersion) {
		super();
		this.clientLibraryName = "clientLibrary";
		this.paymentSolutionName = "paymentSolution";

		this.merchantId = merchantId;
		this.merchantReferenceCode = merchantReferenceCode;
		this.clientLibraryVersion = clientLibraryVersion;

		this.merchantInfo = merchantInfo;
		this.keyInfo = keyInfo;

		this.encryptService = encryptService;
	}

	public void applyTo(XmlNode parent) {

		applyMerchant(parent);

		if(clientLibraryVersion != null) {
			// Written in the parent node's own namespace, under the fixed name set in the
			// constructor.
			parent.addTextElement(parent.getNamespace(), this.clientLibraryName, this.clientLibraryVersion);
		}

		if (keyInfo != null) {
			keyInfo.applyTo(parent);
		}

		if (merchantInfo != null) {
			merchantInfo.applyTo(parent);
		}

		if (encryptService != null) {
			encryptService.applyTo(parent);
		}
	}
}
