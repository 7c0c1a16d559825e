// Stands in for the reviews SDK (com.bazaarvoice.bvandroidsdk): what a review submission asks of the reviews server.
package com.bazaarvoice.bvandroidsdk;

public enum Action { Form, Preview, Submit }
