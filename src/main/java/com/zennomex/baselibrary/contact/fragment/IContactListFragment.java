/*
 * Callbacks of a unit page: the unit's details or a failure message, plus tick queries.
 */
package com.zennomex.baselibrary.contact.fragment;

import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.fragment.IBaseFragment;

public interface IContactListFragment extends IBaseFragment, IBaseSelectFragment {
    void onUnitInfo(boolean result, UnitInfo unitInfo, String msg);
}
