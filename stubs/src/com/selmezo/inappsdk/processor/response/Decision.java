// Stand-in for part of the card-tokenisation SDK (com.selmezo.inappsdk) that is missing from the tree:
// the gateway's decision.
package com.selmezo.inappsdk.processor.response;

public enum Decision {
    SDK_ACCEPT,
    SDK_ERROR,
    SDK_REJECT,
    SDK_REVIEW,
    SDK_UNKNOWN
}
