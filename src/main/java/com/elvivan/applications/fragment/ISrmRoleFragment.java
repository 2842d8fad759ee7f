/*
 * Host callbacks from a role picker: close it, switch to choosing a company, or confirm a role.
 */
package com.elvivan.applications.fragment;

import com.zennomex.baselibrary.bean.SRMRolesInfo;

public interface ISrmRoleFragment {
    void roleFragmentClose();

    void roleFragmentChooseCompany();

    void roleFragmentConfirm(SRMRolesInfo.roles data);
}
