package com.zennomex.baselibrary.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * 会话(用户/群组)信息缓存
 */
@Entity(nameInDb = "T_CONVERSATION_INFO")
public class TConversationInfo {

    @Id(autoincrement = true)
    private Long id;

    @Property(nameInDb = "OWNER_ID")
    private String ownerId;

    @Property(nameInDb = "TARGET_ID")
    private String targetId;

    /**
     * 1 单聊, 2 群组
     */
    @Property(nameInDb = "CONVERSATION_TYPE")
    private int conversationType;

    @Property(nameInDb = "GROUP_ID")
    private String groupId;

    @Property(nameInDb = "TENANT_ID")
    private String tenantId;

    @Property(nameInDb = "NAME")
    private String name;

    @Property(nameInDb = "IMAGE_URL")
    private String imageUrl;

    @Property(nameInDb = "UNIT_PATH")
    private String unitPath;

    /**
     * 免打扰 Y/N
     */
    @Property(nameInDb = "NO_DISTURB")
    private String noDisturb;

    /**
     * 置顶 Y/N
     */
    @Property(nameInDb = "TOP")
    private String top;

    @Property(nameInDb = "COUNT")
    private int count;

    /**
     * 群成员 JSON
     */
    @Property(nameInDb = "MEMBER_LIST")
    private String memberList;

    @Generated(hash = 1976691195)
    public TConversationInfo(Long id, String ownerId, String targetId,
            int conversationType, String groupId, String tenantId, String name,
            String imageUrl, String unitPath, String noDisturb, String top,
            int count, String memberList) {
        this.id = id;
        this.ownerId = ownerId;
        this.targetId = targetId;
        this.conversationType = conversationType;
        this.groupId = groupId;
        this.tenantId = tenantId;
        this.name = name;
        this.imageUrl = imageUrl;
        this.unitPath = unitPath;
        this.noDisturb = noDisturb;
        this.top = top;
        this.count = count;
        this.memberList = memberList;
    }

    @Generated(hash = 999612422)
    public TConversationInfo() {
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

    public String getTargetId() {
        return this.targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getConversationType() {
        return this.conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUnitPath() {
        return this.unitPath;
    }

    public void setUnitPath(String unitPath) {
        this.unitPath = unitPath;
    }

    public String getNoDisturb() {
        return this.noDisturb;
    }

    public void setNoDisturb(String noDisturb) {
        this.noDisturb = noDisturb;
    }

    public String getTop() {
        return this.top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getMemberList() {
        return this.memberList;
    }

    public void setMemberList(String memberList) {
        this.memberList = memberList;
    }

}
