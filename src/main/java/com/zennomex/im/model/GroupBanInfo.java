/*
 * Holds a group's ban state: the group-wide flag and the list of banned members, where members
 * compare equal by user id alone.
 */
package com.zennomex.im.model;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The ban state of a group (GET hipsmsg/v1/im/groups/{id}/ban_group): whole group, and the banned
 * members.
 */
public class GroupBanInfo {
    private boolean banned;
    /**
     * Starts as an empty list; setUsers replaces it with the given list reference itself, not a
     * copy.
     */
    private ArrayList<User> users = new ArrayList<>();

    public boolean isBanned() {
        return banned;
    }

    public void setBanned(boolean banned) {
        this.banned = banned;
    }

    public ArrayList<User> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<User> users) {
        this.users = users;
    }

    public static class User {
        private String userId;
        private String realName;
        private String imageUrl;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        public boolean equals(Object o) {
            // Two Users are equal when their userId values match, even if name or picture differ,
            // and two Users with null ids are equal too; this lets list contains and remove find a
            // member by id, and hashCode agrees by hashing only userId.
            return o instanceof User && Objects.equals(userId, ((User) o).userId);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(userId);
        }
    }
}
