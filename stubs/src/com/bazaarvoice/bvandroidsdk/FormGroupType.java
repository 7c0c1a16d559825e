// Stands in for the reviews SDK (com.bazaarvoice.bvandroidsdk): the kind of a review form group.
package com.bazaarvoice.bvandroidsdk;

public enum FormGroupType { INPUT_GROUP }
