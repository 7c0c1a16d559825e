// Stand-in for the recommendations SDK (com.richrelevance): how a request answers (on a background thread).
package com.richrelevance;

public interface Callback<T> {
    void onResult(T result);

    void onError(Error error);
}
