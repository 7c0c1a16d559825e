// Stand-in for part of the card-tokenisation SDK (com.selmezo.inappsdk) that is missing from the tree:
// a transaction the app builds: type, merchant reference, card and billing details.
package com.selmezo.inappsdk.processor.request;

import com.selmezo.inappsdk.processor.request.card.BillingInfo;
import com.selmezo.inappsdk.processor.request.card.Card;

public class SDKTransactionObject {
    final SDKTransactionType type;
    String merchantReferenceCode;
    Card card;
    BillingInfo billTo;

    private SDKTransactionObject(SDKTransactionType type) {
        this.type = type;
    }

    public static Builder createTransactionObject(SDKTransactionType type) {
        return new Builder(type);
    }

    public Request2 toRequest() {
        return new Request2(card, billTo);
    }

    public static class Builder {
        private final SDKTransactionObject transaction;

        Builder(SDKTransactionType type) {
            transaction = new SDKTransactionObject(type);
        }

        public Builder merchantReferenceCode(String merchantReferenceCode) {
            transaction.merchantReferenceCode = merchantReferenceCode;
            return this;
        }

        public Builder cardData(Card card) {
            transaction.card = card;
            return this;
        }

        public Builder billTo(BillingInfo billTo) {
            transaction.billTo = billTo;
            return this;
        }

        public SDKTransactionObject build() {
            return transaction;
        }
    }
}
