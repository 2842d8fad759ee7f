/*
 * Describes one chat room for a room list: ids for the room, company, tenants and member, display
 * fields, mute and unread state, a pin flag, a creation date and a nested LastMessage preview.
 * Identity rests on roomId alone, because equals and hashCode ignore every other field.
 * Collections therefore treat two snapshots of the same room as one element.
 */
package com.zennomex.baselibrary.bean;

import java.util.Objects;

public class JiKeRoom {

    /**
     * roomId : 6917540010924142592
     * roomName :
     * roomIcon :
     * muteState : 0
     * unreadMsgNum : 1
     * userCompanyId : 6915542314060774464
     * userRoomTenantId : 6917518699506720768
     * userRoomMemberId : 6917540010936725504
     * businessNo : 99999
     * businessCode : 99999
     * topFlag : 0
     * creationDate : 2019-12-16 21:25:23
     * lastMessage : {"senderName":"","senderCompanyName":"","msgContent":"","creationDate":"2019-12-16 21:25:23"}
     * purchaseTenantId :
     */

    private String roomId;
    private String roomName;
    private String roomIcon;
    /**
     * muteState and unreadMsgNum are Integer, not int, so a missing value stays null instead of 0,
     * and unboxing it without a check throws.
     */
    private Integer muteState;
    private Integer unreadMsgNum;
    private String userCompanyId;
    private String userRoomTenantId;
    private String userRoomMemberId;
    private String businessNo;
    private String businessCode;
    /**
     * topFlag is a primitive, so a missing value reads as 0.
     */
    private int topFlag;
    private String creationDate;
    private LastMessage lastMessage;
    private String purchaseTenantId;
    private String userTenantId;

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomIcon() {
        return roomIcon;
    }

    public void setRoomIcon(String roomIcon) {
        this.roomIcon = roomIcon;
    }


    public Integer getMuteState() {
        return muteState;
    }

    public void setMuteState(Integer muteState) {
        this.muteState = muteState;
    }

    public Integer getUnreadMsgNum() {
        return unreadMsgNum;
    }

    public void setUnreadMsgNum(Integer unreadMsgNum) {
        this.unreadMsgNum = unreadMsgNum;
    }

    public String getUserCompanyId() {
        return userCompanyId;
    }

    public void setUserCompanyId(String userCompanyId) {
        this.userCompanyId = userCompanyId;
    }

    public String getUserRoomTenantId() {
        return userRoomTenantId;
    }

    public void setUserRoomTenantId(String userRoomTenantId) {
        this.userRoomTenantId = userRoomTenantId;
    }

    public String getUserRoomMemberId() {
        return userRoomMemberId;
    }

    public void setUserRoomMemberId(String userRoomMemberId) {
        this.userRoomMemberId = userRoomMemberId;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getPurchaseTenantId() {
        return purchaseTenantId;
    }

    public void setPurchaseTenantId(String purchaseTenantId) {
        this.purchaseTenantId = purchaseTenantId;
    }

    public String getUserTenantId() {
        return userTenantId;
    }

    public void setUserTenantId(String userTenantId) {
        this.userTenantId = userTenantId;
    }

    public int getTopFlag() {
        return topFlag;
    }

    public void setTopFlag(int topFlag) {
        this.topFlag = topFlag;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public LastMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(LastMessage lastMessage) {
        this.lastMessage = lastMessage;
    }


    /**
     * Two rooms are equal when their roomIds are equal, whatever their names, counts or previews.
     * For example, a refreshed copy with unreadMsgNum 3 equals the stored copy with 1, so
     * list.indexOf on the new copy finds the old entry.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class comparison uses getClass rather than instanceof, so an instance of a subclass
        // never equals a JiKeRoom.
        if (o == null || getClass() != o.getClass()) return false;
        JiKeRoom jikeRoom = (JiKeRoom) o;
        // Only this side's roomId is dereferenced, so it must be non-null here. If the other
        // room's roomId is null, the result is simply false.
        return roomId.equals(jikeRoom.getRoomId());

    }


    /**
     * Hashes the same single field that equals compares, which keeps HashSet and HashMap behaviour
     * consistent with equals. A null roomId hashes to 31.
     */
    @Override
    public int hashCode() {
        return Objects.hash(roomId);
    }

    /**
     * Holds the preview of the room's latest message. The class is final, so it cannot be
     * subclassed.
     */
    public static final class LastMessage {
        /**
         * senderName :
         * senderCompanyName :
         * msgContent :
         * creationDate : 2019-12-16 21:25:23
         */

        private String senderName;
        private String senderCompanyName;
        private String msgContent;
        private String creationDate;

        public String getCreationDate() {
            return creationDate;
        }

        public void setCreationDate(String creationDate) {
            this.creationDate = creationDate;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public void setMsgContent(String msgContent) {
            this.msgContent = msgContent;
        }

        public String getSenderCompanyName() {
            return senderCompanyName;
        }

        public void setSenderCompanyName(String senderCompanyName) {
            this.senderCompanyName = senderCompanyName;
        }

        public String getSenderName() {
            return senderName;
        }

        public void setSenderName(String senderName) {
            this.senderName = senderName;
        }


    }

}
