/*
 * One group-chat search hit: the group's id, name, avatar and organisation, plus its members. Only
 * each member's real name is kept. All fields are read-only.
 */
package com.zennomex.baselibrary.bean;

import java.util.ArrayList;

/**
 * A group-chat search hit: the group and its members' names.
 */
public class GroupSearch {
    private String id;
    private String name;
    private String avatar;
    private String organizationId;
    /**
     * Null when no users were received. There is no empty default.
     */
    private ArrayList<User> users;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public ArrayList<User> getUsers() {
        return users;
    }

    public static class User {
        private String realName;

        public String getRealName() {
            return realName;
        }
    }
}
