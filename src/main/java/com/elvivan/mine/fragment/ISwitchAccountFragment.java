/*
 * Callbacks for account switching: add-account outcome, the added user's info, and an error code
 * with message.
 */
package com.elvivan.mine.fragment;

import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.fragment.IBaseFragment;

public interface ISwitchAccountFragment extends IBaseFragment {

    void onAddAccount(boolean success);

    void onAddSrmUser(SRMUserInfo srmUserInfo);

    void onCkeckError( int errorCode, String errorMessage);
}
