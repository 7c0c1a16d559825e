// Stands in for the reviews SDK (com.bazaarvoice.bvandroidsdk): the SDK instance: the environment and the one HTTP client all requests go through.
package com.bazaarvoice.bvandroidsdk;

import android.app.Application;
import okhttp3.OkHttpClient;

public class BVSDK {
    final BazaarEnvironment environment;
    final OkHttpClient okHttpClient = new OkHttpClient();

    private BVSDK(BazaarEnvironment environment) {
        this.environment = environment;
    }

    public static Builder builderWithConfig(Application application, BazaarEnvironment environment, BVConfig config) {
        return new Builder(environment);
    }

    public static class Builder {
        private final BazaarEnvironment environment;

        Builder(BazaarEnvironment environment) {
            this.environment = environment;
        }

        public Builder logLevel(BVLogLevel logLevel) {
            return this;
        }

        public BVSDK build() {
            return new BVSDK(environment);
        }
    }
}
