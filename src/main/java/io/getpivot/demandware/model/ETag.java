/*
 * Declares a getter and setter pair for a single eTag string value.
 */
package io.getpivot.demandware.model;

public interface ETag {
    public void setETag(String eTag);
    public String getETag();
}
