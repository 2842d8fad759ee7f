/*
 * Holds one theme record as plain fields with getters and setters and no logic of its own. Each
 * value, including the date, color and image fields, is stored as a String exactly as it was set,
 * so parsing and checks are left to the code that reads it. Unlike AdsInfo, it neither extends
 * Response nor implements Parcelable, so it keeps its own success flag and cannot go into a Parcel
 * as it is.
 */
package com.zennomex.baselibrary.bean;

public class AppTheme {

    /**
     * False until set, so a fresh instance reads as unsuccessful.
     */
    private boolean success;
    /**
     * Kept as text like the other date fields, and nothing here checks its format.
     */
    private String lastUpdateDate;
    /**
     * A String here, while AdsInfo uses a nullable Long for its id, so the two ids are not
     * interchangeable without conversion.
     */
    private String id;
    private String themeName;
    private String themeDesc;
    /**
     * startDate and endDate are independent, and nothing here makes sure the start comes before
     * the end.
     */
    private String startDate;
    private String endDate;
    private String mainImage;
    private String mainIcon;
    /**
     * Icon fields come in pairs for main, contact, message and my, with the unSelect prefix
     * marking the second field of each pair. A setter changes only its own field, so keeping a
     * pair consistent is up to the caller.
     */
    private String unSelectMainIcon;
    private String contactIcon;
    private String unSelectContactIcon;
    private String messageIcon;
    private String unSelectMessageIcon;
    private String myImage;
    private String myIcon;
    private String unSelectMyIcon;
    private String organizationId;
    /**
     * Color values follow the same select and unSelect pairing. They are strings, so turning one
     * into a color int is up to the reader and can fail on malformed text.
     */
    private String selectMainColor;
    private String unSelectMainColor;
    private String selectContactColor;
    private String unSelectContactColor;
    private String selectMessageColor;
    private String unSelectMessageColor;
    private String selectMyColor;
    private String unSelectMyColor;

    public boolean isSuccess() {
        return success;
    }

    /**
     * Setters accept null and any value without validation, and the last call wins.
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getThemeDesc() {
        return themeDesc;
    }

    public void setThemeDesc(String themeDesc) {
        this.themeDesc = themeDesc;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public String getMainIcon() {
        return mainIcon;
    }

    public void setMainIcon(String mainIcon) {
        this.mainIcon = mainIcon;
    }

    public String getUnSelectMainIcon() {
        return unSelectMainIcon;
    }

    public void setUnSelectMainIcon(String unSelectMainIcon) {
        this.unSelectMainIcon = unSelectMainIcon;
    }

    public String getContactIcon() {
        return contactIcon;
    }

    public void setContactIcon(String contactIcon) {
        this.contactIcon = contactIcon;
    }

    public String getUnSelectContactIcon() {
        return unSelectContactIcon;
    }

    public void setUnSelectContactIcon(String unSelectContactIcon) {
        this.unSelectContactIcon = unSelectContactIcon;
    }

    public String getMessageIcon() {
        return messageIcon;
    }

    public void setMessageIcon(String messageIcon) {
        this.messageIcon = messageIcon;
    }

    public String getUnSelectMessageIcon() {
        return unSelectMessageIcon;
    }

    public void setUnSelectMessageIcon(String unSelectMessageIcon) {
        this.unSelectMessageIcon = unSelectMessageIcon;
    }

    public String getMyImage() {
        return myImage;
    }

    public void setMyImage(String myImage) {
        this.myImage = myImage;
    }

    public String getMyIcon() {
        return myIcon;
    }

    public void setMyIcon(String myIcon) {
        this.myIcon = myIcon;
    }

    public String getUnSelectMyIcon() {
        return unSelectMyIcon;
    }

    public void setUnSelectMyIcon(String unSelectMyIcon) {
        this.unSelectMyIcon = unSelectMyIcon;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getSelectMainColor() {
        return selectMainColor;
    }

    public void setSelectMainColor(String selectMainColor) {
        this.selectMainColor = selectMainColor;
    }

    public String getUnSelectMainColor() {
        return unSelectMainColor;
    }

    public void setUnSelectMainColor(String unSelectMainColor) {
        this.unSelectMainColor = unSelectMainColor;
    }

    public String getSelectContactColor() {
        return selectContactColor;
    }

    public void setSelectContactColor(String selectContactColor) {
        this.selectContactColor = selectContactColor;
    }

    public String getUnSelectContactColor() {
        return unSelectContactColor;
    }

    public void setUnSelectContactColor(String unSelectContactColor) {
        this.unSelectContactColor = unSelectContactColor;
    }

    public String getSelectMessageColor() {
        return selectMessageColor;
    }

    public void setSelectMessageColor(String selectMessageColor) {
        this.selectMessageColor = selectMessageColor;
    }

    public String getUnSelectMessageColor() {
        return unSelectMessageColor;
    }

    public void setUnSelectMessageColor(String unSelectMessageColor) {
        this.unSelectMessageColor = unSelectMessageColor;
    }

    public String getSelectMyColor() {
        return selectMyColor;
    }

    public void setSelectMyColor(String selectMyColor) {
        this.selectMyColor = selectMyColor;
    }

    /**
     * Returns null if no value was set, like every String getter in this class.
     */
    public String getUnSelectMyColor() {
        return unSelectMyColor;
    }

    public void setUnSelectMyColor(String unSelectMyColor) {
        this.unSelectMyColor = unSelectMyColor;
    }
}
