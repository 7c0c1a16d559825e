/*
 * Pairs a field name with a sort direction read from JSON. Both values are strings filled by the
 * mapper in this package, and ORDER_ASC and ORDER_DESC give the expected directions.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class SortField {
    public static final String ORDER_ASC = "ASC",
                               ORDER_DESC = "DESC";

    @JsonField(name = "field_name")
    protected String mFieldName;
    @JsonField(name = "sort_order")
    protected String mSortOrder;

    protected SortField() {}

    public String getFieldName() {
        return mFieldName;
    }

    public String getSortOrder() {
        return mSortOrder;
    }
}
