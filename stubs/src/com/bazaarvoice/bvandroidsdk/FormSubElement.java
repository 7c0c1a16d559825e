// Stands in for the reviews SDK (com.bazaarvoice.bvandroidsdk): one element of a review form group: the id of a field or a group.
package com.bazaarvoice.bvandroidsdk;

public class FormSubElement {
    private String id;
    private FormSubElementType type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public FormSubElementType getType() {
        return type;
    }

    public void setType(FormSubElementType type) {
        this.type = type;
    }
}
