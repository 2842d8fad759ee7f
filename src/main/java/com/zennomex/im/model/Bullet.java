/*
 * A plain holder for one group bulletin, with no logic of its own.
 */
package com.zennomex.im.model;

import java.util.List;

/**
 * A group bulletin.
 */
public class Bullet {
    private String id;
    private String content;
    private String imageUrl;
    private String realName;
    /**
     * creationDate stays the text it was given; nothing here parses or checks it.
     */
    private String creationDate;
    /**
     * Not initialised, so getReadUsers returns null until setReadUsers is called, and the getter
     * returns the stored list itself, not a copy.
     */
    private List<String> readUsers;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public List<String> getReadUsers() {
        return readUsers;
    }

    public void setReadUsers(List<String> readUsers) {
        this.readUsers = readUsers;
    }
}
