package com.zennomex.baselibrary.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

@Entity(nameInDb = "T_MESSAGE_GROUP")
public class TMessageGroup {

    @Property(nameInDb = "GROUP_ID")
    private Long groupId;
    /**
     * 用户账号
     */
    @Property(nameInDb = "OWNER_ID")
    private String ownerId;
    /**
     * 租户ID
     */
    @Property(nameInDb = "TENANT_ID")
    private String tenantId;
    /**
     * 租户Name
     */
    @Property(nameInDb = "TENANT_NAME")
    private String tenantName;
    /**
     * 租户的URL
     */
    @Property(nameInDb = "ORG_LOGO_URL")
    private String orgLogoUrl;
    /**
     * 是否主要租户
     */
    @Property(nameInDb = "PRIMARY_TENANT")
    private Boolean primaryTenant;
    /**
     * 消息组Name
     */
    @Property(nameInDb = "GROUP_NAME")
    private String groupName;
    /**
     * 消息组Code
     */
    @Property(nameInDb = "GROUP_CODE")
    private String groupCode;
    /**
     * 消息组图标URL
     */
    @Property(nameInDb = "GROUP_ICON_URL")
    private String groupIconUrl;
    /**
     * 用于未读消息获取更新该字段的
     */
    @Property(nameInDb = "LAST_READ_MESSAGE_ID")
    private String lastReadMessageId;
    /**
     * 未读消息数量
     */
    @Property(nameInDb = "UNREAD_MESSAGE_COUNT")
    private int unreadMessageCount;
    /**
     * 组中未读数据的最新消息ID
     */
    @Property(nameInDb = "LATEST_MESSAGE_ID")
    private String latestMessageId;
    /**
     * 消息类型
     */
    @Property(nameInDb = "LATEST_MESSAGE_TYPE_CODE")
    private String latestMessageTypeCode;
    /**
     * 未读消息中最新的一条数据的title
     */
    @Property(nameInDb = "LATEST_MESSAGE_TITLE")
    private String latestMessageTitle;
    /**
     * 未读消息中最新的一条数据的summary
     */
    @Property(nameInDb = "LATEST_MESSAGE_SUMMARY")
    private String latestMessageSummary;
    /**
     * 未读消息中最新的一条数据的content
     */
    @Property(nameInDb = "LATEST_MESSAGE_CONTENT")
    private String latestMessageContent;
    /**
     * 未读消息中最新的一条数据的创建日期
     */
    @Property(nameInDb = "LATEST_MESSAGE_CREATION_DATE")
    private String latestMessageCreationDate;
    /**
     * 未读消息中最新的一条数据的expire
     */
    @Property(nameInDb = "LATEST_MESSAGE_EXPIRE")
    private String latestMessageExpire;
    /**
     * 未读消息中最新的一条数据的preview
     */
    @Property(nameInDb = "LATEST_MESSAGE_PREVIEW")
    private Boolean latestMessagePreview;
    /**
     * 未读消息中最新的一条数据的shareTo
     */
    @Property(nameInDb = "LATEST_MESSAGE_SHARE_TO")
    private String latestShareTo;

    /**
     * 免打扰
     */
    @Property(nameInDb = "DND")
    private Boolean dnd;
    /**
     * 状态
     */
    @Property(nameInDb = "STATUS")
    private int status;

    /**
     * 主键
     */
    @Id
    private Long id;

    @Generated(hash = 1129479550)
    public TMessageGroup(Long id, Long groupId, String ownerId, String tenantId,
                         String tenantName, String orgLogoUrl, Boolean primaryTenant, String groupName,
                         String groupCode, String groupIconUrl, String lastReadMessageId,
                         int unreadMessageCount, String latestMessageId,
                         String latestMessageTypeCode, String latestMessageTitle,
                         String latestMessageSummary, String latestMessageContent,
                         String latestMessageCreationDate, String latestMessageExpire,
                         Boolean latestMessagePreview, String latestShareTo, Boolean dnd,
                         int status) {
        this.id = id;
        this.groupId = groupId;
        this.ownerId = ownerId;
        this.tenantId = tenantId;
        this.tenantName = tenantName;
        this.orgLogoUrl = orgLogoUrl;
        this.primaryTenant = primaryTenant;
        this.groupName = groupName;
        this.groupCode = groupCode;
        this.groupIconUrl = groupIconUrl;
        this.lastReadMessageId = lastReadMessageId;
        this.unreadMessageCount = unreadMessageCount;
        this.latestMessageId = latestMessageId;
        this.latestMessageTypeCode = latestMessageTypeCode;
        this.latestMessageTitle = latestMessageTitle;
        this.latestMessageSummary = latestMessageSummary;
        this.latestMessageContent = latestMessageContent;
        this.latestMessageCreationDate = latestMessageCreationDate;
        this.latestMessageExpire = latestMessageExpire;
        this.latestMessagePreview = latestMessagePreview;
        this.latestShareTo = latestShareTo;
        this.dnd = dnd;
        this.status = status;
    }

    @Generated(hash = 477350830)
    public TMessageGroup() {
    }

    public Long getGroupId() {
        return this.groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }


    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getOrgLogoUrl() {
        return orgLogoUrl;
    }

    public void setOrgLogoUrl(String orgLogoUrl) {
        this.orgLogoUrl = orgLogoUrl;
    }

    public Boolean getPrimaryTenant() {
        return primaryTenant;
    }

    public void setPrimaryTenant(Boolean primaryTenant) {
        this.primaryTenant = primaryTenant;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getGroupIconUrl() {
        return groupIconUrl;
    }

    public void setGroupIconUrl(String groupIconUrl) {
        this.groupIconUrl = groupIconUrl;
    }

    public String getLastReadMessageId() {
        return lastReadMessageId;
    }

    public void setLastReadMessageId(String lastReadMessageId) {
        this.lastReadMessageId = lastReadMessageId;
    }

    public String getLatestShareTo() {
        return latestShareTo;
    }

    public void setLatestShareTo(String latestShareTo) {
        this.latestShareTo = latestShareTo;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public String getLatestMessageId() {
        return latestMessageId;
    }

    public void setLatestMessageId(String latestMessageId) {
        this.latestMessageId = latestMessageId;
    }

    public String getLatestMessageTitle() {
        return latestMessageTitle;
    }

    public void setLatestMessageTitle(String latestMessageTitle) {
        this.latestMessageTitle = latestMessageTitle;
    }

    public String getLatestMessageTypeCode() {
        return latestMessageTypeCode;
    }

    public void setLatestMessageTypeCode(String latestMessageTypeCode) {
        this.latestMessageTypeCode = latestMessageTypeCode;
    }

    public String getLatestMessageSummary() {
        return latestMessageSummary;
    }

    public void setLatestMessageSummary(String latestMessageSummary) {
        this.latestMessageSummary = latestMessageSummary;
    }

    public String getLatestMessageContent() {
        return latestMessageContent;
    }

    public void setLatestMessageContent(String latestMessageContent) {
        this.latestMessageContent = latestMessageContent;
    }

    public String getLatestMessageCreationDate() {
        return latestMessageCreationDate;
    }

    public void setLatestMessageCreationDate(String latestMessageCreationDate) {
        this.latestMessageCreationDate = latestMessageCreationDate;
    }

    public Boolean getDnd() {
        return dnd;
    }

    public void setDnd(Boolean dnd) {
        this.dnd = dnd;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLatestMessageExpire() {
        return latestMessageExpire;
    }

    public void setLatestMessageExpire(String latestMessageExpire) {
        this.latestMessageExpire = latestMessageExpire;
    }

    public Boolean getLatestMessagePreview() {
        return latestMessagePreview;
    }

    public void setLatestMessagePreview(Boolean latestMessagePreview) {
        this.latestMessagePreview = latestMessagePreview;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    @Override
    public String toString() {
        return "TMessageGroup{" +
                "groupId=" + groupId +
                ", ownerId='" + ownerId + '\'' +
                ", tenantId='" + tenantId + '\'' +
                ", tenantName='" + tenantName + '\'' +
                ", orgLogoUrl='" + orgLogoUrl + '\'' +
                ", primaryTenant=" + primaryTenant +
                ", groupName='" + groupName + '\'' +
                ", groupCode='" + groupCode + '\'' +
                ", groupIconUrl='" + groupIconUrl + '\'' +
                ", lastReadMessageId='" + lastReadMessageId + '\'' +
                ", unreadMessageCount=" + unreadMessageCount +
                ", latestMessageId='" + latestMessageId + '\'' +
                ", latestMessageTypeCode='" + latestMessageTypeCode + '\'' +
                ", latestMessageTitle='" + latestMessageTitle + '\'' +
                ", latestMessageSummary='" + latestMessageSummary + '\'' +
                ", latestMessageContent='" + latestMessageContent + '\'' +
                ", latestMessageCreationDate='" + latestMessageCreationDate + '\'' +
                ", dnd=" + dnd +
                ", status=" + status +
                '}';
    }

}
