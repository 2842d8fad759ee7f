/*
 * Stores one record of IDs, codes, names, an icon URL, a redirect URL, group data, several int
 * flags and ordering numbers, all through plain getters and setters. Unlike SrmAnnouncement,
 * SrmDetailUnit and SrmNotice, it has no Parcel support, and it holds no logic beyond keeping
 * values. Numeric fields start at 0 and String fields at null until they are set.
 */
package com.zennomex.baselibrary.bean;

/**
 * 子应用对象
 */
public class SubApplication {

    private int outerApplicationFlag;
    /**
     * objectVersionNumber is an int here, while SrmAnnouncement and SrmNotice keep a field of the
     * same name as a String.
     */
    private int objectVersionNumber;
    private String subAppId;
    /**
     * tenantId is a long here, whereas SrmAnnouncement and SrmNotice store tenantId as a String,
     * so moving a value between them needs explicit parsing or formatting.
     */
    private long tenantId;
    private String subAppCode;
    private String subAppName;
    private String iconUrl;
    private String applicationCode;
    private String subAppGroupId;
    /**
     * sequence is a long and hotSeq an int. This class does not sort by either; it only stores
     * them.
     */
    private long sequence;
    /**
     * navBarFlag, hotFlag and enabledFlag, like outerApplicationFlag, are ints with no range
     * check, so any value is kept exactly as given.
     */
    private int navBarFlag;
    private int hotFlag;
    private int hotSeq;
    private int enabledFlag;
    private String redirectUrl;
    private String menuId;
    private String subAppGroupName;

    /**
     * level is a free-form String, and nothing here restricts its values.
     */
    private String level;


    /**
     * Creates an empty instance whose fields are filled afterwards through the setters.
     */
    public SubApplication() {
    }

    public int getOuterApplicationFlag() {
        return outerApplicationFlag;
    }

    public void setOuterApplicationFlag(int outerApplicationFlag) {
        this.outerApplicationFlag = outerApplicationFlag;
    }

    public int getObjectVersionNumber() {
        return objectVersionNumber;
    }

    public void setObjectVersionNumber(int objectVersionNumber) {
        this.objectVersionNumber = objectVersionNumber;
    }

    public String getSubAppId() {
        return subAppId;
    }

    public void setSubAppId(String subAppId) {
        this.subAppId = subAppId;
    }

    public long getTenantId() {
        return tenantId;
    }

    public void setTenantId(long tenantId) {
        this.tenantId = tenantId;
    }

    public String getSubAppCode() {
        return subAppCode;
    }

    public void setSubAppCode(String subAppCode) {
        this.subAppCode = subAppCode;
    }

    public String getSubAppName() {
        return subAppName;
    }

    public void setSubAppName(String subAppName) {
        this.subAppName = subAppName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getApplicationCode() {
        return applicationCode;
    }

    public void setApplicationCode(String applicationCode) {
        this.applicationCode = applicationCode;
    }

    public String getSubAppGroupId() {
        return subAppGroupId;
    }

    public void setSubAppGroupId(String subAppGroupId) {
        this.subAppGroupId = subAppGroupId;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public int getNavBarFlag() {
        return navBarFlag;
    }

    public void setNavBarFlag(int navBarFlag) {
        this.navBarFlag = navBarFlag;
    }

    public int getHotFlag() {
        return hotFlag;
    }

    public void setHotFlag(int hotFlag) {
        this.hotFlag = hotFlag;
    }

    public int getHotSeq() {
        return hotSeq;
    }

    public void setHotSeq(int hotSeq) {
        this.hotSeq = hotSeq;
    }

    public int getEnabledFlag() {
        return enabledFlag;
    }

    public void setEnabledFlag(int enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getSubAppGroupName() {
        return subAppGroupName;
    }

    public void setSubAppGroupName(String subAppGroupName) {
        this.subAppGroupName = subAppGroupName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
