/*
 * Declares the callbacks a splash view receives for token-check outcomes and errors.
 */
package com.zennomex.hippius.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;

public interface ISplashActivity extends IBaseActivity {
    void checkoutTokenResult(boolean isSusscess, String causes);

    void onError(String causes);
}
