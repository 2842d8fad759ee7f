package com.zennomex.im;

/**
 * Answer of an IM call: a flag or code with the result, or an error code and message.
 */
public interface ResultCallback<T> {
    void onSuccess(int code, T t);

    void onError(int code, String message);
}
