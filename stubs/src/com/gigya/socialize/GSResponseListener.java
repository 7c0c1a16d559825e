// Stand-in for the social sign-in SDK's GSResponseListener (com.gigya.socialize).
package com.gigya.socialize;

public interface GSResponseListener {
    void onGSResponse(String method, GSResponse response, Object context);
}
