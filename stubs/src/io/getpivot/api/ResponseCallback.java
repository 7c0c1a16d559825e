// Stands in for the missing vendor HTTP helper library io.getpivot.api (no registry serves it):
// a Retrofit callback that hands a successful body to success() and anything else to failure().
package io.getpivot.api;

import io.getpivot.api.exception.HttpException;
import io.getpivot.api.exception.NullBodyException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResponseCallback<T> implements Callback<T> {
    private Response<T> response;

    protected abstract void success(T result);

    protected abstract void failure(Throwable throwable);

    /** The response being handled; set before success() or failure() runs. */
    public Response<T> getResponse() {
        return response;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        this.response = response;
        if (!response.isSuccessful()) {
            failure(new HttpException(response));
        } else if (response.body() == null) {
            failure(new NullBodyException());
        } else {
            success(response.body());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        failure(throwable);
    }
}
