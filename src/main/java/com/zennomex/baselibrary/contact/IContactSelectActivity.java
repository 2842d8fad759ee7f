package com.zennomex.baselibrary.contact;

import com.zennomex.baselibrary.bean.UnitInfo;

import java.util.ArrayList;

/**
 * The host of the contact picker (ContactSelectFragment): it gets the people picked.
 */
public interface IContactSelectActivity {

    void onUserResult(ArrayList<UnitInfo.Employee> selectList);
}
