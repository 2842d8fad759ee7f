package com.zennomex.messages.fragment;

import com.zennomex.baselibrary.bean.SearchModel;
import com.zennomex.baselibrary.fragment.IBaseFragment;

import java.util.ArrayList;

/**
 * View contract of a paged search tab.
 */
public interface ISearchPageFragment extends IBaseFragment {
    void onSearchResult(ArrayList<SearchModel> data, String key, boolean isMore);
}
