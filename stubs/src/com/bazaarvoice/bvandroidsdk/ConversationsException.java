// Stands in for the reviews SDK (com.bazaarvoice.bvandroidsdk): a request that failed: no answer, or an answer with errors.
package com.bazaarvoice.bvandroidsdk;

import java.util.ArrayList;
import java.util.List;

public class ConversationsException extends Exception {
    private final List<Error> errors;

    ConversationsException(String message, List<Error> errors) {
        super(message);
        this.errors = errors == null ? new ArrayList<>() : errors;
    }

    public List<Error> getErrors() {
        return errors;
    }
}
