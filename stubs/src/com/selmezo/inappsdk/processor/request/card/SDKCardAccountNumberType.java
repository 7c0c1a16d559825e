// Stand-in for part of the card-tokenisation SDK (com.selmezo.inappsdk) that is missing from the tree:
// what the card's account number is.
package com.selmezo.inappsdk.processor.request.card;

public enum SDKCardAccountNumberType {
    PAN,
    TOKEN
}
