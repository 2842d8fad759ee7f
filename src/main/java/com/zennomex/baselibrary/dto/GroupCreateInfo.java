package com.zennomex.baselibrary.dto;

import java.util.ArrayList;

/**
 * Body of a group creation or invitation: the people by user id, or by employee id where they
 * have no user yet, up to four avatars for the group picture, and the group's name.
 */
public class GroupCreateInfo {

    private ArrayList<String> employeeId;
    private ArrayList<String> userIds;
    private ArrayList<String> userImages;
    private String name;
    private String organizationId;

    public ArrayList<String> getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(ArrayList<String> employeeId) {
        this.employeeId = employeeId;
    }

    public ArrayList<String> getUserIds() {
        return userIds;
    }

    public void setUserIds(ArrayList<String> userIds) {
        this.userIds = userIds;
    }

    public ArrayList<String> getUserImages() {
        return userImages;
    }

    public void setUserImages(ArrayList<String> userImages) {
        this.userImages = userImages;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }
}
