// Stand-in for part of the card-tokenisation SDK (com.selmezo.inappsdk) that is missing from the tree:
// an SDK error: a code and a message.
package com.selmezo.inappsdk.common.error;

public interface ErrorResult {
    String getCode();

    String getMessage();

    void setMessage(String message);
}
