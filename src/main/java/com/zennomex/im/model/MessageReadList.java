/*
 * Mutable pair of user lists that both start empty, so a fresh instance never returns null; the
 * setters store whatever list they get, null included.
 */
package com.zennomex.im.model;

import java.util.ArrayList;

/**
 * Who has and has not read a message or bulletin.
 */
public class MessageReadList {
    private ArrayList<IMGroupInfo.User> readUsers = new ArrayList<>();
    private ArrayList<IMGroupInfo.User> unReadUsers = new ArrayList<>();

    /**
     * Returns the stored list itself, so a caller's changes alter this object.
     */
    public ArrayList<IMGroupInfo.User> getReadUsers() {
        return readUsers;
    }

    public void setReadUsers(ArrayList<IMGroupInfo.User> readUsers) {
        this.readUsers = readUsers;
    }

    public ArrayList<IMGroupInfo.User> getUnReadUsers() {
        return unReadUsers;
    }

    public void setUnReadUsers(ArrayList<IMGroupInfo.User> unReadUsers) {
        this.unReadUsers = unReadUsers;
    }
}
