// Stands in for the reviews SDK (com.bazaarvoice.bvandroidsdk): an error the reviews server reports for a request.
package com.bazaarvoice.bvandroidsdk;

public class Error {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
