/*
 * Callbacks for a settings screen: language update, user detail, time zone lookup, and time zone
 * update result.
 */
package com.elvivan.mine.fragment;

import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.bean.SrmLovInfo;
import com.zennomex.baselibrary.fragment.IBaseFragment;

public interface ISettingFragment extends IBaseFragment {
    void updateLanguageSuccess();
    void onGetInfoDetailResult(SRMUserInfo info);

    void onGetTimeZoneResult(SrmLovInfo timeZone);

    void onSetTimeZoneResult(Boolean success,String msg);
}
