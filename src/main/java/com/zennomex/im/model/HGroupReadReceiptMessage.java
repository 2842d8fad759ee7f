/*
 * A plain holder for a group read receipt with no logic; readNum and readList are set
 * independently.
 */
package com.zennomex.im.model;

import java.util.ArrayList;

/**
 * Group read receipt: who has read the message with server id uId so far.
 */
public class HGroupReadReceiptMessage {
    /**
     * readNum is its own field, not computed from readList, so the two agree only if whoever fills
     * the object keeps them in step.
     */
    private int readNum;
    private String targetId;
    private String msgId;
    private String uId;
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private ArrayList<String> readList;

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public ArrayList<String> getReadList() {
        return readList;
    }

    public void setReadList(ArrayList<String> readList) {
        this.readList = readList;
    }
}
