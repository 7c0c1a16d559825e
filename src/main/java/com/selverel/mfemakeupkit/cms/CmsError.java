/*
 * Error codes, each with a default message. CmsUtils.createError wraps a code's message, and an
 * optional cause, into a Throwable.
 */
package com.selverel.mfemakeupkit.cms;

/**
 * The error codes and default messages to go with it.
 */
enum CmsError {
    CMSLost("MFEMakeupCMS instance is lost"),
    EmptyCache("Cache is empty"),
    CMSStatus("Failed to access cached data"),
    DataFormat("Error with the format of the returned data"),
    DiskWrite("Error trying to write the cached data to disk"),
    CacheOpen("Could not open the cache data"),
    InvalidUrl("Invalid request url to fetch data from server"),
    RequestError("Error in performing request to fetch data from server"),
    InvalidUpdateOptions("Error in the choice of update options, such as a missing field"),
    CachedCMSVersionMismatch("Cached data does not has a CMS feed version that this SDK is designed to handle"),
    ;

    /**
     * Text used by createError as the Throwable message.
     */
    final String message;

    CmsError(String message) {
        this.message = message;
    }
}
