/*
 * One callback delivering the user's mine-page info together with a success flag.
 */
package com.elvivan.mine.fragment;

import com.zennomex.baselibrary.bean.SrmMineInfo;
import com.zennomex.baselibrary.fragment.IBaseFragment;

public interface IMineFragment extends IBaseFragment {
    void onSrmMineInfo(boolean isSuccess, SrmMineInfo mineInfo);
}
