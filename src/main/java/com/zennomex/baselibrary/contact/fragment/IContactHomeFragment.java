/*
 * Callbacks of the picker's home page: the built group list or a failure message, plus tick
 * queries.
 */
package com.zennomex.baselibrary.contact.fragment;

import com.zennomex.baselibrary.bean.ContactBean;
import com.zennomex.baselibrary.fragment.IBaseFragment;

import java.util.ArrayList;

public interface IContactHomeFragment extends IBaseFragment, IBaseSelectFragment {
    void onMainContactList(boolean success, ArrayList<ContactBean> data, String message);
}
