// Stand-in for part of the card-tokenisation SDK (com.selmezo.inappsdk) that is missing from the tree:
// the request the connector sends for a transaction, stamped with the time it was made.
package com.selmezo.inappsdk.processor.request;

import com.selmezo.inappsdk.processor.request.card.BillingInfo;
import com.selmezo.inappsdk.processor.request.card.Card;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Request2 {
    private final Card card;
    private final BillingInfo billingInfo;
    private final String timestamp;

    Request2(Card card, BillingInfo billingInfo) {
        this.card = card;
        this.billingInfo = billingInfo;
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        timestamp = format.format(new Date());
    }

    public Card getCard() {
        return card;
    }

    public BillingInfo getBillingInfo() {
        return billingInfo;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
