/*
 * Callbacks of the search page: a result with its searched text, a message and the isLoad flag,
 * plus tick queries.
 */
package com.zennomex.baselibrary.contact.fragment;

import com.zennomex.baselibrary.bean.ContactSearch;
import com.zennomex.baselibrary.fragment.IBaseFragment;

public interface IContactSearchFragment extends IBaseFragment, IBaseSelectFragment {
    void onContactSearch(boolean result, ContactSearch<ContactSearch.Employee> mResult, String content, String msg, boolean isLoad);
}
