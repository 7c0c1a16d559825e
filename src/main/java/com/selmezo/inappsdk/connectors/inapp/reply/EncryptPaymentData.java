/*
 * Plain holder for the encrypted payload and its reply's reasonCode and timestamp.
 */
package com.selmezo.inappsdk.connectors.inapp.reply;

public class EncryptPaymentData {
    public String requestDateTime;
    public String reasonCode;
    public String data;
}
