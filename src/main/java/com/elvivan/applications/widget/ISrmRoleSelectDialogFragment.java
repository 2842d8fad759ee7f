/*
 * Listener that SrmRoleSelectDialogFragment calls once, when a role is confirmed, and just before
 * it dismisses itself.
 */
package com.elvivan.applications.widget;

import com.zennomex.baselibrary.bean.SRMRolesInfo;

public interface ISrmRoleSelectDialogFragment {
    //选择了角色后回调所选公司和角色
    void chooseRoleResult(SRMRolesInfo.data company, SRMRolesInfo.roles role);
}
