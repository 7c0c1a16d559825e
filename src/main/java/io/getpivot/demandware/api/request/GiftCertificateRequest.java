package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A Gift Certificate Request API object.
 *
 */
@JsonObject
public class GiftCertificateRequest {

    @JsonField(name = "gift_certificate_code")
    protected String mGiftCertificateCode;

    /**
     * Create an immutable Gift Certificate Request.
     *
     * @param giftCertificateCode The gift certificate code.
     * @return a new gift certificate request object wrapper, which is not mutable.
     */
    public static GiftCertificateRequest create(String giftCertificateCode) {
        // With no setter, the code is fixed at creation, apart from direct writes by the mapper in
        // this package.
        final GiftCertificateRequest giftCertificateRequest = new GiftCertificateRequest();
        giftCertificateRequest.mGiftCertificateCode = giftCertificateCode;
        return giftCertificateRequest;
    }

    protected GiftCertificateRequest() {

    }

}
