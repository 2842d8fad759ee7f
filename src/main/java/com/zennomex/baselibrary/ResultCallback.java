package com.zennomex.baselibrary;

/**
 * Result of an asynchronous call between modules: the value, or an error code and message.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onError(int code, String msg);
}
