/*
 * View contract that adds two no-argument account-binding result callbacks to IBaseFragment.
 */
package com.zennomex.loginbaselibrary.fragment.srmbind;

import com.zennomex.baselibrary.fragment.IBaseFragment;

public interface IBaseSRMBindAccountFragment extends IBaseFragment {
    void onSrmBindAccountSuccess();

    void onSrmBindAccountError();
}
