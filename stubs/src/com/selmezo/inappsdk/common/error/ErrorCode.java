// Stand-in for part of the card-tokenisation SDK (com.selmezo.inappsdk) that is missing from the tree:
// the SDK's own errors.
package com.selmezo.inappsdk.common.error;

public enum ErrorCode implements ErrorResult {
    SDK_INTERNAL_ERROR_NETWORK,
    SDK_INTERNAL_ERROR_SERVER;

    private String message = name();

    @Override
    public String getCode() {
        return name();
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }
}
