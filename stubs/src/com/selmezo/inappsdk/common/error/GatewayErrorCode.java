// Stand-in for part of the card-tokenisation SDK (com.selmezo.inappsdk) that is missing from the tree:
// errors the payment gateway answers with.
package com.selmezo.inappsdk.common.error;

public enum GatewayErrorCode implements ErrorResult {
    SDK_GATEWAY_ERROR_INVALID_TOKEN,
    SDK_GATEWAY_ERROR_NOT_ACCEPTED;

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
