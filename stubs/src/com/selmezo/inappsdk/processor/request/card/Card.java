// Stand-in for part of the card-tokenisation SDK (com.selmezo.inappsdk) that is missing from the tree:
// the card data of a transaction.
package com.selmezo.inappsdk.processor.request.card;

public class Card {
    private final String number;
    private final String expiryMonth;
    private final String expiryYear;
    private String securityCode;
    private SDKCardAccountNumberType cardType = SDKCardAccountNumberType.PAN;

    private Card(String number, String expiryMonth, String expiryYear) {
        this.number = number;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
    }

    public String getNumber() {
        return number;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public SDKCardAccountNumberType getCardType() {
        return cardType;
    }

    public static class Builder {
        private final Card card;

        public Builder(String number, String expiryMonth, String expiryYear) {
            card = new Card(number, expiryMonth, expiryYear);
        }

        public Builder securityCode(String securityCode) {
            card.securityCode = securityCode;
            return this;
        }

        public Builder cardType(SDKCardAccountNumberType cardType) {
            card.cardType = cardType;
            return this;
        }

        public Card build() {
            return card;
        }
    }
}
