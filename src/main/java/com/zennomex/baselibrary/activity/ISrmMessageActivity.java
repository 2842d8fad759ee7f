/*
 * Standalone contract, not extending IBaseActivity, forwarding a request result with a fragment.
 */
package com.zennomex.baselibrary.activity;

import android.support.v4.app.Fragment;

public interface ISrmMessageActivity {
    void requestResult(int i, Fragment fragment);
}
