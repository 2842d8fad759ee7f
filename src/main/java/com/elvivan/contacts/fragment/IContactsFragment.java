/*
 * View callbacks that ContactsFragment implements: the contacts menu, an organization structure,
 * an error message, and the outcome of creating a chat group.
 */
package com.elvivan.contacts.fragment;

import com.zennomex.baselibrary.fragment.IBaseFragment;
import com.zennomex.im.model.IMGroupInfo;
import com.elvivan.contacts.bean.ContactsMenu;
import com.elvivan.contacts.bean.Group;

import java.util.ArrayList;

public interface IContactsFragment extends IBaseFragment {
    void onContactsMenuAccept(ArrayList<ContactsMenu> data);

    void organizationStructure(Group data);

    void error(String message);

    void onGroupCreate(boolean isSuc, IMGroupInfo obj, String msg);
}
