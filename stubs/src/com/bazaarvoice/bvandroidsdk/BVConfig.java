// Stands in for the reviews SDK (com.bazaarvoice.bvandroidsdk): the client's keys. The reviews replacement server asks for none, so they are not kept.
package com.bazaarvoice.bvandroidsdk;

public class BVConfig {
    public static class Builder {
        public Builder clientId(String clientId) {
            return this;
        }

        public Builder apiKeyConversations(String apiKey) {
            return this;
        }

        public BVConfig build() {
            return new BVConfig();
        }
    }
}
