/*
 * Builds the SOAP request body for the encrypt-payment-data call from a Request2 and turns the
 * gateway's reply into a CybersourceReply. The public constructor stores the credentials, converts
 * card and billing data into request detail objects, and writes them into the base connector's
 * request node, all once at construction. Replies are parsed with the SDK_ENCRYPTION operation
 * type, while faults go through the base class.
 */
package com.selmezo.inappsdk.connectors.inapp.encrypt;

import com.selmezo.inappsdk.common.error.ErrorResult;
import com.selmezo.inappsdk.connectors.inapp.details.KeyDetails;
import com.selmezo.inappsdk.connectors.inapp.details.MerchantDetails;
import com.selmezo.inappsdk.connectors.inapp.reply.CybersourceReply;
import com.selmezo.inappsdk.connectors.inapp.request.InAppRequest;
import com.selmezo.inappsdk.connectors.inapp.service.EncryptPaymentService;
import com.selmezo.inappsdk.processor.request.Request2;
import com.selmezo.inappsdk.processor.request.card.BillingInfo;
import com.selmezo.inappsdk.processor.request.card.Card;
import com.selmezo.inappsdk.processor.response.OperationType;

import java.io.InputStream;

public class EncryptPaymentConnector extends BaseConnector {

    EncryptPaymentConnector() {
    }

    public EncryptPaymentConnector(Request2 request, String merchantId, String secret) {
        super();
        setCredentials(merchantId, secret);
        prepare(buildRequest(request, merchantId));
    }

    private void prepare(InAppRequest request) {
        request.applyTo(getRequestNode());
    }

    private InAppRequest buildRequest(Request2 request, String merchantId) {
        // The request timestamp is sent to the gateway as the merchant reference code.
        String merchantReferenceCode = request.getTimestamp();
        Card card = request.getCard();
        MerchantDetails merchantInfo = null;
        // When the card or the billing info is missing, the matching detail stays null, and
        // InAppRequest then writes no elements for it.
        if (card != null) {
            merchantInfo = new MerchantDetails(card.getNumber(), card.getExpiryMonth(), card.getExpiryYear(), card.getSecurityCode(), card.getCardType());
        }
        KeyDetails keyInfo = null;
        BillingInfo billingInfo = request.getBillingInfo();
        if (billingInfo != null) {
            keyInfo = new KeyDetails(billingInfo.getStreet(), billingInfo.getCity(), billingInfo.getPostalCode());
        }

        // Always requests the encryption service with its run flag set to true; the extra value is
        // null.
        EncryptPaymentService encryptPaymentService = new EncryptPaymentService(true, null);
        return new InAppRequest(merchantId, merchantReferenceCode, merchantInfo, keyInfo, encryptPaymentService, "InAppSDK Android v1.0.0");
    }

    @Override
    protected void setCredentials(String keyId, String secretKey) {
        super.setCredentials(keyId, secretKey);
    }

    @Override
    public ErrorResult parseError(InputStream rawResponse) {
        return super.parseError(rawResponse);
    }

    @Override
    public CybersourceReply parseResponse(InputStream rawResponse) {
        return CybersourceReply.parse2(rawResponse, getEncryptionType());
    }

    public OperationType getEncryptionType() {
        return OperationType.SDK_ENCRYPTION;
    }
}
