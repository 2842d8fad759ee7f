/*
 * Callbacks a contacts presenter uses to hand results back to its screen: one method per result
 * type, with error carrying the failure text.
 */
package com.elvivan.contacts.activity;

import com.elvivan.contacts.bean.Group;
import com.elvivan.contacts.bean.OutCompany;
import com.elvivan.contacts.bean.OutGroup;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.bean.SrmPersonInfo;
import com.zennomex.im.model.SrmSimpleUserInfo;

/**
 * View callbacks of the contacts screens, one per result type; error gets the failure text.
 */
public interface IContactsActivity extends IBaseActivity {
    void error(String msg);

    void organizationStructure(Group group);

    void outOrganizationStructure(OutGroup outGroup);

    void outCompany(OutCompany outCompany);

    void personInfo(PersonInfo personInfo);

    void personInfoSrm(SrmPersonInfo personInfo);

    /**
     * Overloaded by parameter type; which overload runs is chosen at compile time from the static
     * type of the argument.
     */
    void srmPersonInfo(SrmPersonInfo personInfo);

    void srmPersonInfo(SrmSimpleUserInfo personInfo);
}
