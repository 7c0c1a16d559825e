// Stands in for the reviews SDK (com.bazaarvoice.bvandroidsdk): an error the reviews server reports for one form field of a submission.
package com.bazaarvoice.bvandroidsdk;

public class FieldError {
    private String field;
    private String code;
    private String message;

    public String getField() {
        return field;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
