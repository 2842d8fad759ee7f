/*
 * Callbacks that deliver searched contacts, searched departments or an error message to the
 * department and person search screen.
 */
package com.elvivan.search.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;
import com.elvivan.search.bean.SearchContacts;
import com.elvivan.search.bean.SearchDepartments;

public interface ISearchDeptAndPersonActivity extends IBaseActivity {
    void error(String msg);
    void getContacts(SearchContacts searchContactss);
    void getDepartment(SearchDepartments searchDepartments);

}
