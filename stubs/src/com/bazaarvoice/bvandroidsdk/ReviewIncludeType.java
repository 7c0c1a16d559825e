// Stands in for the reviews SDK (com.bazaarvoice.bvandroidsdk): related content a reviews request asks to include.
package com.bazaarvoice.bvandroidsdk;

public enum ReviewIncludeType { PRODUCTS, COMMENTS }
