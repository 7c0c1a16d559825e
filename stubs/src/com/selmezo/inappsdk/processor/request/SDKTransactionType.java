// Stand-in for part of the card-tokenisation SDK (com.selmezo.inappsdk) that is missing from the tree:
// the kind of transaction.
package com.selmezo.inappsdk.processor.request;

public enum SDKTransactionType {
    SDK_TRANSACTION_ENCRYPTION
}
