// Stands in for the reviews SDK (com.bazaarvoice.bvandroidsdk): how a filter compares (the reviews server filters by equality).
package com.bazaarvoice.bvandroidsdk;

public enum EqualityOperator { EQ }
