/*
 * View contract that SearchAllFragment implements as the view type of its presenter, so search
 * results can reach it. It takes three contact lists in one call, outside contacts, a page of
 * departments, message groups and error text.
 */
package com.elvivan.search.fragment;

import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.fragment.IBaseFragment;
import com.elvivan.search.bean.SearchDepartments;

import java.util.ArrayList;

public interface ISearchFragment extends IBaseFragment {

    void getContacts(ArrayList<PersonInfo> list, ArrayList<PersonInfo> listOut, ArrayList<PersonInfo> listOut2);

    void getContactsOut(ArrayList<PersonInfo> list);

    void getDepartment(SearchDepartments searchDepartments);

    void onMessageGroupList(ArrayList<MsgGroupInfo> msgGroupInfos);

    void error(String message);
}
