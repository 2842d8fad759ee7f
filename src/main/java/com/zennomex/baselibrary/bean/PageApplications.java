package com.zennomex.baselibrary.bean;

import java.util.ArrayList;

/**
 * One page of the download manager: a home tab (name, pageCode) and its downloadable apps.
 */
public class PageApplications {
    private String pageName;
    private String pageCode;
    private ArrayList<Application> applications;

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageCode() {
        return pageCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public ArrayList<Application> getApplications() {
        return applications;
    }

    public void setApplications(ArrayList<Application> applications) {
        this.applications = applications;
    }
}
