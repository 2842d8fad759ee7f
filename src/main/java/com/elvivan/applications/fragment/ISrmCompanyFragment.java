/*
 * Host callbacks for closing the company picker or going back with a chosen entry.
 */
package com.elvivan.applications.fragment;

import com.zennomex.baselibrary.bean.SRMRolesInfo;

public interface ISrmCompanyFragment {
    void companyFragmentClose();

    void companyFragmentGoBack(SRMRolesInfo.data data);
}
