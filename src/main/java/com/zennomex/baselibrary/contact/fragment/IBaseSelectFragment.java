package com.zennomex.baselibrary.contact.fragment;

import com.zennomex.baselibrary.contact.SelectStatus;

/**
 * What the picker's lists ask of their page to draw the ticks.
 */
public interface IBaseSelectFragment {
    SelectStatus getSelectStatus(String userId, String employeeId);

    boolean isUnitSelected(String unitId);
}
