package com.zennomex.baselibrary.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * 用户订阅的频道
 */
@Entity(nameInDb = "T_SRM_CHANNEL")
public class TSrmChannel {

    @Id(autoincrement = true)
    private Long id;

    @Property(nameInDb = "OWNER_ID")
    private String ownerId;

    @Property(nameInDb = "CHANNEL_ID")
    private String channelId;

    @Property(nameInDb = "TENANT_ID")
    private long tenantId;

    @Property(nameInDb = "CHANNEL_CODE")
    private String channelCode;

    @Property(nameInDb = "CHANNEL_NAME")
    private String channelName;

    @Property(nameInDb = "CHANNEL_ICON")
    private String channelIcon;

    @Property(nameInDb = "MUST_SUBSCRIBE_FLAG")
    private int mustSubscribeFlag;

    @Property(nameInDb = "ENABLED_FLAG")
    private int enabledFlag;

    @Property(nameInDb = "SUBSCRIBE_FLAG")
    private int subscribeFlag;

    @Property(nameInDb = "LETTER")
    private String letter;

    /**
     * 置顶时间, 0 为不置顶
     */
    @Property(nameInDb = "TOP_NUM")
    private Long topNum;

    @Generated(hash = 1503901648)
    public TSrmChannel(Long id, String ownerId, String channelId, long tenantId,
            String channelCode, String channelName, String channelIcon,
            int mustSubscribeFlag, int enabledFlag, int subscribeFlag,
            String letter, Long topNum) {
        this.id = id;
        this.ownerId = ownerId;
        this.channelId = channelId;
        this.tenantId = tenantId;
        this.channelCode = channelCode;
        this.channelName = channelName;
        this.channelIcon = channelIcon;
        this.mustSubscribeFlag = mustSubscribeFlag;
        this.enabledFlag = enabledFlag;
        this.subscribeFlag = subscribeFlag;
        this.letter = letter;
        this.topNum = topNum;
    }

    @Generated(hash = 515509910)
    public TSrmChannel() {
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

    public String getChannelId() {
        return this.channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public long getTenantId() {
        return this.tenantId;
    }

    public void setTenantId(long tenantId) {
        this.tenantId = tenantId;
    }

    public String getChannelCode() {
        return this.channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelName() {
        return this.channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelIcon() {
        return this.channelIcon;
    }

    public void setChannelIcon(String channelIcon) {
        this.channelIcon = channelIcon;
    }

    public int getMustSubscribeFlag() {
        return this.mustSubscribeFlag;
    }

    public void setMustSubscribeFlag(int mustSubscribeFlag) {
        this.mustSubscribeFlag = mustSubscribeFlag;
    }

    public int getEnabledFlag() {
        return this.enabledFlag;
    }

    public void setEnabledFlag(int enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    public int getSubscribeFlag() {
        return this.subscribeFlag;
    }

    public void setSubscribeFlag(int subscribeFlag) {
        this.subscribeFlag = subscribeFlag;
    }

    public String getLetter() {
        return this.letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public Long getTopNum() {
        return this.topNum;
    }

    public void setTopNum(Long topNum) {
        this.topNum = topNum;
    }

}
