package com.zennomex.baselibrary.contact;

import com.zennomex.baselibrary.bean.UnitInfo;

import java.util.ArrayList;

/**
 * A host of the contact picker; gets the picked people when the user confirms.
 */
public interface IContactSelectActivity {
    void onUserResult(ArrayList<UnitInfo.Employee> selectList);
}
