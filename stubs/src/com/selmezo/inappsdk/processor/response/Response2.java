// Stand-in for part of the card-tokenisation SDK (com.selmezo.inappsdk) that is missing from the tree:
// the gateway's answer to a transaction.
package com.selmezo.inappsdk.processor.response;

public class Response2 {
    private final OperationType operationType;
    private final ServiceType serviceType;
    private final String requestId;
    private final String requestToken;
    private Decision decision;
    private String sharedSecret;
    private String sharedSecretId;
    private String encryptedPaymentData;

    private Response2(OperationType operationType, ServiceType serviceType, String requestId, String requestToken) {
        this.operationType = operationType;
        this.serviceType = serviceType;
        this.requestId = requestId;
        this.requestToken = requestToken;
    }

    public OperationType getOperationType() {
        return operationType;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public Decision getDecision() {
        return decision;
    }

    public String getSharedSecret() {
        return sharedSecret;
    }

    public String getSharedSecretId() {
        return sharedSecretId;
    }

    public String getEncryptedPaymentData() {
        return encryptedPaymentData;
    }

    public static class Builder {
        private final Response2 response;

        public Builder(OperationType operationType, ServiceType serviceType, String requestId, String requestToken) {
            response = new Response2(operationType, serviceType, requestId, requestToken);
        }

        public Builder withDecision(Decision decision) {
            response.decision = decision;
            return this;
        }

        public Builder withSharedSecret(String sharedSecret) {
            response.sharedSecret = sharedSecret;
            return this;
        }

        public Builder withSharedSecretId(String sharedSecretId) {
            response.sharedSecretId = sharedSecretId;
            return this;
        }

        public Builder withEncryptedData(String encryptedPaymentData) {
            response.encryptedPaymentData = encryptedPaymentData;
            return this;
        }

        public Response2 build() {
            return response;
        }
    }
}
