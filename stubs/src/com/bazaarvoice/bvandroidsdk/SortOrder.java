// Stands in for the reviews SDK (com.bazaarvoice.bvandroidsdk): the direction of a sort.
package com.bazaarvoice.bvandroidsdk;

public enum SortOrder { ASC, DESC }
