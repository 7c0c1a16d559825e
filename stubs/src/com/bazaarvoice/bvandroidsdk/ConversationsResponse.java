// Stands in for the reviews SDK (com.bazaarvoice.bvandroidsdk): what every answer of the reviews server has.
package com.bazaarvoice.bvandroidsdk;

import java.util.ArrayList;
import java.util.List;

public class ConversationsResponse {
    private boolean hasErrors;
    private List<Error> errors = new ArrayList<>();

    public boolean getHasErrors() {
        return hasErrors;
    }

    public List<Error> getErrors() {
        return errors;
    }
}
