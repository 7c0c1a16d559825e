/*
 * Holds the parameters of an order search as a mutable bean that LoganSquare maps to JSON under
 * the names in each @JsonField annotation. Instances come from create and are then filled through
 * the setters; every field starts null and stays out of the JSON until it is set.
 */
package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.SortField;

import java.util.ArrayList;

@JsonObject
public class OrderSearchRequest {

    /**
     * The only public way to get an instance, since the constructor is protected.
     */
    public static OrderSearchRequest create() {

        return new OrderSearchRequest();
    }

    protected OrderSearchRequest() {

    }

    /**
     * A boxed Integer, so that "not set" can be told apart from zero; the mapper omits it while it
     * is null.
     */
    @JsonField(name = "count")
    protected Integer mCount;

    @JsonField(name = "query")
    protected String mQuery;

    /**
     * The setters and the mapper take ArrayList rather than List, so callers must pass that
     * concrete type.
     */
    @JsonField(name = "query_args")
    protected ArrayList<String> mQueryArgs;

    @JsonField(name = "search_fields")
    protected ArrayList<String> mSearchFields;

    @JsonField(name = "search_phrase")
    protected String mSearchPhrase;

    @JsonField(name = "select")
    protected String mSelect;

    @JsonField(name = "sort_fields")
    protected ArrayList<SortField> mSortFields;

    @JsonField(name = "start")
    protected Integer mStart;


    /**
     * Each setter stores the reference as given, so later changes to a passed list show up in the
     * request.
     */
    public void setCount(Integer count) {

        this.mCount = count;
    }

    public void setQuery(String query) {

        this.mQuery = query;
    }

    public void setQueryArgs(ArrayList<String> queryArgs) {

        this.mQueryArgs = queryArgs;
    }

    public void setSearchFields(ArrayList<String> searchFields) {

        this.mSearchFields = searchFields;
    }

    public void setSearchPhrase(String searchPhrase) {

        this.mSearchPhrase = searchPhrase;
    }

    public void setSelect(String select) {

        this.mSelect = select;
    }

    public void setSortFields(ArrayList<SortField> sortFields) {

        this.mSortFields = sortFields;
    }

    public void setStart(Integer start) {

        this.mStart = start;
    }
}
