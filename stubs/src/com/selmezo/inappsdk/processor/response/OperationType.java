// Stand-in for part of the card-tokenisation SDK (com.selmezo.inappsdk) that is missing from the tree:
// the kind of operation a reply answers.
package com.selmezo.inappsdk.processor.response;

public enum OperationType {
    SDK_ENCRYPTION
}
