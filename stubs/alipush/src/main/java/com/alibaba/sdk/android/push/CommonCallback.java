/*
 * Stand-in for Alibaba cloud push's CommonCallback (com.alibaba.sdk.android.push), written from
 * this app's callers.
 */
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
