// Stands in for the reviews SDK (com.bazaarvoice.bvandroidsdk): one choice of a select field of the review form.
package com.bazaarvoice.bvandroidsdk;

public class FormFieldOption {
    private String label;
    private String value;
    private boolean selected;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
