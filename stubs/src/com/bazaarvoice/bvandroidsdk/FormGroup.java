// Stands in for the reviews SDK (com.bazaarvoice.bvandroidsdk): a group of the review form, whose elements name fields or other groups by id.
package com.bazaarvoice.bvandroidsdk;

import java.util.ArrayList;
import java.util.List;

public class FormGroup {
    private String id;
    private String label;
    private FormGroupType type;
    private List<FormSubElement> subElements = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public FormGroupType getType() {
        return type;
    }

    public void setType(FormGroupType type) {
        this.type = type;
    }

    public List<FormSubElement> getSubElements() {
        return subElements;
    }

    public void setSubElements(List<FormSubElement> subElements) {
        this.subElements = subElements;
    }
}
