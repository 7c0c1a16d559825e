// Stand-in for the card-tokenisation SDK's client (com.selmezo.inappsdk): sends the transaction, built into
// a SOAP request by the in-tree EncryptPaymentConnector, to the payment-token server at
// <base>/transactionProcessor and answers the app on the main thread with the parsed reply (decision
// ACCEPT: the response with requestId and encryptedPaymentData; otherwise an error). <base> is system
// property nyx.server when set, else the environment's own address. It never decides anything itself.
package com.selmezo.inappsdk.connectors.inapp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selmezo.inappsdk.common.error.ErrorCode;
import com.selmezo.inappsdk.common.error.ErrorResult;
import com.selmezo.inappsdk.common.error.GatewayErrorCode;
import com.selmezo.inappsdk.connectors.inapp.callback.SDKApiConnectionCallback;
import com.selmezo.inappsdk.connectors.inapp.encrypt.EncryptPaymentConnector;
import com.selmezo.inappsdk.connectors.inapp.reply.CybersourceReply;
import com.selmezo.inappsdk.processor.request.SDKTransactionObject;
import com.selmezo.inappsdk.processor.response.Decision;
import com.selmezo.inappsdk.processor.response.Response2;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class InAppSDKApiClient {
    private static final OkHttpClient HTTP = new OkHttpClient();

    public enum Api { API_ENCRYPTION }

    public enum Environment {
        ENV_PROD("https://payments.example"),
        ENV_TEST("https://payments-test.example");

        final String url;

        Environment(String url) {
            this.url = url;
        }
    }

    private final Environment environment;
    private final String merchantId;
    private SDKApiConnectionCallback callback;

    private InAppSDKApiClient(Environment environment, String merchantId) {
        this.environment = environment;
        this.merchantId = merchantId;
    }

    public void performApi(Api api, SDKTransactionObject transaction, String messageSignature) {
        final EncryptPaymentConnector connector = new EncryptPaymentConnector(transaction.toRequest(), merchantId, messageSignature);
        final Request request = new Request.Builder()
                .url(System.getProperty("nyx.server", environment.url).replaceAll("/+$", "") + "/transactionProcessor")
                .header("X-Nyx-Host", "payments.example")
                .post(RequestBody.create(MediaType.parse("text/xml; charset=utf-8"), connector.getRequestBody()))
                .build();
        new Thread("InAppSDKApiClient") {
            @Override
            public void run() {
                try (Response response = HTTP.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        error(connector.parseError(response.body().byteStream()));
                        return;
                    }
                    CybersourceReply reply = connector.parseResponse(response.body().byteStream());
                    if (reply == null) {
                        error(ErrorCode.SDK_INTERNAL_ERROR_SERVER);
                    } else if (reply.decision != Decision.SDK_ACCEPT) {
                        GatewayErrorCode.SDK_GATEWAY_ERROR_NOT_ACCEPTED.setMessage(reply.decision + ": " + reply.reasonCode);
                        error(GatewayErrorCode.SDK_GATEWAY_ERROR_NOT_ACCEPTED);
                    } else {
                        finished(reply.buildRequest());
                    }
                } catch (IOException e) {
                    ErrorCode.SDK_INTERNAL_ERROR_NETWORK.setMessage(e.toString());
                    error(ErrorCode.SDK_INTERNAL_ERROR_NETWORK);
                }
            }
        }.start();
    }

    private void error(final ErrorResult error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onErrorReceived(error);
            }
        });
    }

    private void finished(final Response2 response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onApiConnectionFinished(response);
            }
        });
    }

    public static class Builder {
        private final InAppSDKApiClient client;

        public Builder(Context context, Environment environment, String merchantId) {
            client = new InAppSDKApiClient(environment, merchantId);
        }

        public Builder sdkConnectionCallback(SDKApiConnectionCallback callback) {
            client.callback = callback;
            return this;
        }

        public InAppSDKApiClient build() {
            return client;
        }
    }
}
