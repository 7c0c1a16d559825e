// Stands in for the missing vendor HTTP helper library io.getpivot.api (no registry serves it):
// adapts an ApiCallback to a Retrofit callback. A successful body (null for Void calls) goes to
// onResponse; an HTTP error status arrives at onFailure as an HttpException.
package io.getpivot.api;

import io.getpivot.api.exception.HttpException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiCallbackWrapper<T> implements Callback<T> {
    private final ApiCallback<T> callback;

    @SuppressWarnings("unchecked")
    public ApiCallbackWrapper(ApiCallback<? extends T> callback) {
        this.callback = (ApiCallback<T>) callback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            callback.onResponse(response.body());
        } else {
            onFailure(call, new HttpException(response));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        callback.onFailure(throwable);
    }
}
