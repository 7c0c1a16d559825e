// Stands in for the missing vendor HTTP helper library io.getpivot.api (no registry serves it):
// an HTTP error status with the error body read as text.
package io.getpivot.api.exception;

import java.io.IOException;

import retrofit2.Response;

public class HttpException extends Exception {
    private final int statusCode;
    private final String responseBody;

    public HttpException(Response<?> response) {
        super("HTTP " + response.code() + " " + response.message());
        statusCode = response.code();
        responseBody = readBody(response);
    }

    public HttpException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
        this.responseBody = null;
    }

    public int statusCode() {
        return statusCode;
    }

    /** The error body as text, or null when there was none. */
    public String getResponseBody() {
        return responseBody;
    }

    private static String readBody(Response<?> response) {
        try {
            return response.errorBody() == null ? null : response.errorBody().string();
        } catch (IOException e) {
            return null;
        }
    }
}
