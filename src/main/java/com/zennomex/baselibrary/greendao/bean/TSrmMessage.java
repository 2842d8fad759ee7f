package com.zennomex.baselibrary.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * 频道未读消息数
 */
@Entity(nameInDb = "T_SRM_MESSAGE")
public class TSrmMessage {

    @Id(autoincrement = true)
    private Long id;

    @Property(nameInDb = "OWNER_ID")
    private String ownerId;

    @Property(nameInDb = "CHANNEL_CODE")
    private String channelCode;

    @Property(nameInDb = "UNREAD_MESSAGE_COUNT")
    private int unreadMessageCount;

    @Generated(hash = 690170593)
    public TSrmMessage(Long id, String ownerId, String channelCode,
            int unreadMessageCount) {
        this.id = id;
        this.ownerId = ownerId;
        this.channelCode = channelCode;
        this.unreadMessageCount = unreadMessageCount;
    }

    @Generated(hash = 877708142)
    public TSrmMessage() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getChannelCode() {
        return this.channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public int getUnreadMessageCount() {
        return this.unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

}
