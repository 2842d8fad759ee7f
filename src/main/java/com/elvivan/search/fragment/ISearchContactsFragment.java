/*
 * View contract through which contact search results reach a fragment. It covers menu entries, the
 * inner and outer organization trees, one person's info, contact pages for inside and outside
 * searches, an outside company, three person lists delivered in one call, and error text. It
 * extends the shared base fragment contract.
 */
package com.elvivan.search.fragment;

import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.fragment.IBaseFragment;
import com.elvivan.search.bean.ContactsMenu;
import com.elvivan.search.bean.Group;
import com.elvivan.contacts.bean.OutCompany;
import com.elvivan.search.bean.OutGroup;
import com.elvivan.search.bean.SearchContacts;

import java.util.ArrayList;

public interface ISearchContactsFragment extends IBaseFragment {

    void onContactsMenuAccept(ArrayList<ContactsMenu> datas);

    void organizationStructure(Group group);

    void outOrganizationStructure(OutGroup group);

    void personInfo(PersonInfo person);

    void error(String message);

    void getContacts(SearchContacts searchContacts);

    void getOutContacts(SearchContacts searchContacts);

    void outCompany(OutCompany outCompany);

    void getContactsTwo(ArrayList<PersonInfo> list, ArrayList<PersonInfo> listOut, ArrayList<PersonInfo> listOut2);
}
