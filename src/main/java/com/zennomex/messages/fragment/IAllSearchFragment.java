package com.zennomex.messages.fragment;

import com.zennomex.baselibrary.bean.SearchModel;
import com.zennomex.baselibrary.fragment.IBaseFragment;

import java.util.ArrayList;

/**
 * View contract of the "all" search tab.
 */
public interface IAllSearchFragment extends IBaseFragment {
    void onSearchResult(ArrayList<SearchModel> data, String key);
}
