package com.zennomex.baselibrary.rxbus;

/**
 * Posted when a group's info can't be had: the group, the server's code ("501"/"502" = the group
 * is gone or the user is no longer in it) and message.
 */
public class GroupErrorMessage {
    private String code;
    private boolean failed;
    private String message;
    private String groupId;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
