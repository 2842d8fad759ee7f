/*
 * Collects who a text message mentions and keeps the member list non-null, so getUserIds can walk
 * it without a check.
 */
package com.zennomex.im.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Who a text message mentions: everyone, or the members picked on GroupAtActivity.
 */
public class ATInfo {
    private boolean atAll;
    private ArrayList<IMGroupInfo.User> users = new ArrayList<>();

    public boolean isAtAll() {
        return atAll;
    }

    public void setAtAll(boolean atAll) {
        this.atAll = atAll;
    }

    public ArrayList<IMGroupInfo.User> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<IMGroupInfo.User> users) {
        // A null argument becomes a fresh empty list, which keeps the list non-null.
        this.users = users == null ? new ArrayList<>() : users;
    }

    public List<String> getUserIds() {
        // Builds a new list on each call, in the members' order; duplicates and null ids are
        // copied as they are.
        List<String> ids = new ArrayList<>();
        for (IMGroupInfo.User user : users) {
            ids.add(user.getUserId());
        }
        return ids;
    }
}
