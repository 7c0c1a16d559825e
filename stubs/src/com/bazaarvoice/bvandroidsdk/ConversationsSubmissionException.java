// Stands in for the reviews SDK (com.bazaarvoice.bvandroidsdk): a submission that failed: no answer, or an answer with errors or field errors.
package com.bazaarvoice.bvandroidsdk;

import java.util.ArrayList;
import java.util.List;

public class ConversationsSubmissionException extends ConversationsException {
    private final List<FieldError> fieldErrors;

    ConversationsSubmissionException(String message, List<Error> errors, List<FieldError> fieldErrors) {
        super(message, errors);
        this.fieldErrors = fieldErrors == null ? new ArrayList<>() : fieldErrors;
    }

    public List<FieldError> getFieldErrors() {
        return fieldErrors;
    }
}
