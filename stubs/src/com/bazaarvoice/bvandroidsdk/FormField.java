// Stands in for the reviews SDK (com.bazaarvoice.bvandroidsdk): one field of the review form; its value is what the submission sends under its id.
package com.bazaarvoice.bvandroidsdk;

import java.util.ArrayList;
import java.util.List;

public class FormField {
    private String id;
    private String label;
    private FormInputType formInputType;
    private boolean isRequired;
    private int maxLength;
    private String value;
    private List<FormFieldOption> formFieldOptions = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public FormInputType getFormInputType() {
        return formInputType;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<FormFieldOption> getFormFieldOptions() {
        return formFieldOptions;
    }
}
