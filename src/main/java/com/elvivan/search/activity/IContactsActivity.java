/*
 * Callbacks a presenter uses to give the contacts screen its results: searched contacts, inner and
 * outer organization structures, one person's info, a list of person infos and contacts menu
 * entries, or an error message.
 */
package com.elvivan.search.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.elvivan.search.bean.ContactsMenu;
import com.elvivan.search.bean.Group;
import com.elvivan.search.bean.OutGroup;
import com.elvivan.search.bean.SearchContacts;

import java.util.ArrayList;

public interface IContactsActivity extends IBaseActivity {
    void error(String msg);

    void getContacts(SearchContacts searchContactss);
    void outOrganizationStructure(OutGroup bean);
    void organizationStructure(Group bean);
    void personInfo(PersonInfo data);

    void onAlPersonInfos(ArrayList<PersonInfo> data);
    void onContactsMenuAccept(ArrayList<ContactsMenu> personInfos);
}
