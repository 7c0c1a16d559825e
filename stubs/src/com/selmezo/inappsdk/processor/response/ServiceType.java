// Stand-in for part of the card-tokenisation SDK (com.selmezo.inappsdk) that is missing from the tree:
// what the gateway's reason code says (100 = success, 1xx other than 100 = partly done, 2xx = declined,
// anything else = error).
package com.selmezo.inappsdk.processor.response;

public enum ServiceType {
    SUCCESS,
    PARTIAL,
    DECLINED,
    ERROR;

    public static ServiceType fromReasonCode(String reasonCode) {
        int code;
        try {
            code = Integer.parseInt(reasonCode);
        } catch (NumberFormatException e) {
            return ERROR;
        }
        return code == 100 ? SUCCESS : code / 100 == 1 ? PARTIAL : code / 100 == 2 ? DECLINED : ERROR;
    }
}
