/*
 * Callbacks of the picker's outer page: setSelectedNum, and the picked employees with a success
 * flag and a message.
 */
package com.zennomex.baselibrary.contact.fragment;

import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.fragment.IBaseFragment;

import java.util.ArrayList;

public interface IContactSelectFragment extends IBaseFragment {
    void setSelectedNum();

    void onSelectUsers(boolean result, ArrayList<UnitInfo.Employee> selectedEmployees, String msg);
}
