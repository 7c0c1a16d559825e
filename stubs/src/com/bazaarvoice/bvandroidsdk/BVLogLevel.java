// Stands in for the reviews SDK (com.bazaarvoice.bvandroidsdk): how much the SDK logs (this stand-in logs nothing itself).
package com.bazaarvoice.bvandroidsdk;

public enum BVLogLevel { ERROR }
