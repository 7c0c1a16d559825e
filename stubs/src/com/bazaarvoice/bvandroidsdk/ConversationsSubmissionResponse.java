// Stands in for the reviews SDK (com.bazaarvoice.bvandroidsdk): the answer to a submission: the form (fields with the values sent, and groups) and any field errors.
package com.bazaarvoice.bvandroidsdk;

import java.util.ArrayList;
import java.util.List;

public class ConversationsSubmissionResponse extends ConversationsResponse {
    private List<FieldError> fieldErrors = new ArrayList<>();
    private List<FormField> formFields = new ArrayList<>();
    private List<FormGroup> formGroups = new ArrayList<>();

    public List<FieldError> getFieldErrors() {
        return fieldErrors;
    }

    public List<FormField> getFormFields() {
        return formFields;
    }

    public List<FormGroup> getFormGroups() {
        return formGroups;
    }
}
