// Stand-in for the social sign-in SDK's GSSession (com.gigya.socialize.android): the signed-in user and
// the providers connected to it.
package com.gigya.socialize.android;

import java.util.List;

public class GSSession {
    final String uid;
    final List<String> providers;

    GSSession(String uid, List<String> providers) {
        this.uid = uid;
        this.providers = providers;
    }

    public boolean isValid() {
        return uid != null && !providers.isEmpty();
    }
}
