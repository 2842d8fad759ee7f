/*
 * Callback through which search results reach the search screen.
 */
package com.elvivan.search.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;
import com.elvivan.search.bean.SearchContacts;

public interface ISearchActivity extends IBaseActivity {
    void getSearch(SearchContacts searchContactss);

}
