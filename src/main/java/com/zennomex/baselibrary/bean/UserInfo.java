/*
 * Plain holder for a user's display name and avatar url, each with an unchecked getter and setter.
 * Fields left unset stay null.
 */
package com.zennomex.baselibrary.bean;

/**
 * A user's display name and avatar.
 */
public class UserInfo {

    private String nickName;
    private String imageUrl;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
