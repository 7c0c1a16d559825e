// Stands in for the reviews SDK (com.bazaarvoice.bvandroidsdk): whether a form group's element is a field or a group.
package com.bazaarvoice.bvandroidsdk;

public enum FormSubElementType { FIELD, GROUP }
