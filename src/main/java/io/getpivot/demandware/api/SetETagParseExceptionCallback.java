package io.getpivot.demandware.api;

import io.getpivot.api.ApiCallback;
import io.getpivot.api.ResponseCallback;
import io.getpivot.api.exception.HttpException;
import io.getpivot.demandware.exception.DemandwareException;
import io.getpivot.demandware.model.ETag;

/**
 * Parses out the value contained in the 'ETag' header and sets it onto implementations of {@link ETag} before forwarding
 * the model onto the provided callback. Failures are forwarded as Demandware exceptions where they can be parsed.
 */
public class SetETagParseExceptionCallback<T extends ETag> extends ResponseCallback<T> {
    /**
     * OkHttp header lookup ignores case, so an "etag" header in a response also matches.
     */
    private static final String KEY_HEADER_ETAG = "ETag";
    ApiCallback<T> callback;

    public SetETagParseExceptionCallback(ApiCallback<? extends T> callback) {
        this.callback = (ApiCallback<T>) callback;
    }

    @Override
    protected void success(T eTaggable) {
        // headers().get returns null when the response has no ETag header, and the model then
        // receives null.
        eTaggable.setETag(getResponse().headers().get(KEY_HEADER_ETAG));

        callback.onResponse(eTaggable);
    }

    @Override
    protected void failure(Throwable t) {
        // This is the same conversion as in ExceptionParsingRetrofitCallbackWrapper: a Demandware
        // error that can be parsed replaces the HttpException, and anything else is forwarded as
        // is.
        if (t instanceof HttpException) {
            DemandwareException dwException = DemandwareException.create((HttpException) t);
            if (dwException != null) {
                t = dwException;
            }
        }

        callback.onFailure(t);
    }
}
