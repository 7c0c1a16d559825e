package io.getpivot.demandware.api;

import io.getpivot.api.ApiCallback;
import io.getpivot.api.ApiCallbackWrapper;
import io.getpivot.api.exception.HttpException;
import io.getpivot.demandware.exception.DemandwareException;

import retrofit2.Call;

/**
 * Wrapper around {@link ApiCallback} for instances that are Demandware services.
 * If the exception result encountered is a Demandware-specific exception error, parse it and send it with the
 * fault callback. Failures of cancelled calls are ignored, so a {@code Call::cancel} results in a no-op.
 */
public class ExceptionParsingRetrofitCallbackWrapper<T> extends ApiCallbackWrapper<T> {
    public ExceptionParsingRetrofitCallbackWrapper(ApiCallback<? extends T> callback) {
        super(callback);
    }

    @Override public void onFailure(Call<T> call, Throwable e) {
        // A cancelled call returns before the wrapped callback is reached, so cancelling never
        // reports a failure.
        if (call.isCanceled()) return;
        if (e instanceof HttpException) {
            // When create gives null, the original HttpException is passed on unchanged. Failures
            // that are not HttpException are never converted.
            DemandwareException dwException = DemandwareException.create((HttpException) e);
            if (dwException != null) {
                e = dwException;
            }
        }

        super.onFailure(call, e);
    }
}
