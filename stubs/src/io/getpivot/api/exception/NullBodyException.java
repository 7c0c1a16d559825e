// Stands in for the missing vendor HTTP helper library io.getpivot.api (no registry serves it):
// a successful HTTP response that carried no body.
package io.getpivot.api.exception;

public class NullBodyException extends Exception {
    public NullBodyException() {
        super("Response body is null");
    }
}
