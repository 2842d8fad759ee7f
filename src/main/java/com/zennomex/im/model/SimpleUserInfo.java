/*
 * Data holder with only getters and setters. No method here sets failed; the flag is set from
 * outside to mark a lookup result that should not be treated as a person.
 */
package com.zennomex.im.model;

/**
 * A person as GET hipspfm/hippius/v1/contact/simple_detail gives them, plus the local pin and
 * do-not-disturb flags ("Y"/"N") and the group the lookup was made for.
 */
public class SimpleUserInfo {
    private boolean failed;
    private String imageUrl;
    private String name;
    private String unitPath;
    /**
     * toTop and dnd are Strings rather than booleans, so an unset flag is null, which differs from
     * "N".
     */
    private String toTop;
    private String dnd;
    /**
     * employeeId and userId are set separately, and either may be null while the other is present.
     */
    private String employeeId;
    private String userId;
    private String groupId;

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnitPath() {
        return unitPath;
    }

    public void setUnitPath(String unitPath) {
        this.unitPath = unitPath;
    }

    public String getToTop() {
        return toTop;
    }

    public void setToTop(String toTop) {
        this.toTop = toTop;
    }

    public String getDnd() {
        return dnd;
    }

    public void setDnd(String dnd) {
        this.dnd = dnd;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
