// Stand-in for the social sign-in SDK's GSResponse (com.gigya.socialize): an error message ("" when none)
// and the answer as JSON text.
package com.gigya.socialize;

public class GSResponse {
    private final String errorMessage;
    private final String responseText;

    public GSResponse(String errorMessage, String responseText) {
        this.errorMessage = errorMessage;
        this.responseText = responseText;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getResponseText() {
        return responseText;
    }
}
