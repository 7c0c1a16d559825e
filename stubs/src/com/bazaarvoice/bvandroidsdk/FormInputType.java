// Stands in for the reviews SDK (com.bazaarvoice.bvandroidsdk): the kind of input a review form field takes.
package com.bazaarvoice.bvandroidsdk;

public enum FormInputType { TEXT_INPUT, TEXT_AREA, BOOLEAN, INTEGER, SELECT }
