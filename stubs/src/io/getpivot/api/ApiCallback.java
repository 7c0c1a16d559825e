// Stands in for the missing vendor HTTP helper library io.getpivot.api (no registry serves it):
// the result callback of every API call, written from its callers.
package io.getpivot.api;

public interface ApiCallback<T> {
    void onResponse(T response);

    void onFailure(Throwable throwable);
}
