/*
 * Wraps an error body returned by the service as a checked exception carrying the parsed
 * ErrorResponse. The two create factories take the body text from either an HttpException or a
 * Retrofit error Response and parse it with ErrorResponse.fromString. When the body cannot be read
 * or parses to nothing, they return null instead of an exception, so callers must check the result
 * before throwing it. getMessage and toString prefer the fault's own message.
 */
package io.getpivot.demandware.exception;

import io.getpivot.api.exception.HttpException;
import io.getpivot.demandware.api.response.ErrorResponse;

import java.io.IOException;

import retrofit2.Response;

public class DemandwareException extends Exception {

    private ErrorResponse errorResponse;

    public static DemandwareException create(HttpException e) {
        ErrorResponse er = ErrorResponse.fromString(e.getResponseBody());
        if (er != null) {
            return new DemandwareException(er);
        }
        return null;
    }

    public static DemandwareException create(Response response) {
        ErrorResponse er;
        try {
            // A read failure on the error body is swallowed and reported as a null result, not
            // rethrown.
            er = ErrorResponse.fromString(response.errorBody().string());
        } catch (IOException e) {
            return null;
        }
        if (er != null) {
            return new DemandwareException(er);
        }
        return null;
    }

    public DemandwareException(ErrorResponse errorResponse) {
        super();
        this.errorResponse = errorResponse;
    }

    public ErrorResponse getErrorResponse() {
        return this.errorResponse;
    }

    public String getFaultType() {
        if (this.errorResponse != null && this.errorResponse.getFault() != null && this.errorResponse.getFault().getType() != null) {
            return this.errorResponse.getFault().getType();
        }
        return null;
    }

    @Override
    public String getMessage() {
        // With no fault, this falls back to Exception's message, which is null because the
        // constructor passes none to super.
        if (this.errorResponse != null && this.errorResponse.getFault() != null) {
            return this.errorResponse.getFault().getMessage();
        }
        return super.getMessage();
    }

    @Override
    public String toString() {
        return getMessage();
    }
}
