/*
 * Holds one pushed-message record: 19 String fields plus three int flags (readFlag, deleteFlag,
 * collectFlag), with getters, setters and Parcelable support. writeToParcel writes the strings in
 * declaration order and then the three ints. The Parcel constructor reads them back with
 * readString and readInt in that identical order and type sequence, so both methods must change
 * together. A newly constructed instance has null strings and flags of 0.
 */
package com.zennomex.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SrmNotice implements Parcelable {
    private String creationDate;
    private String createdBy;
    private String lastUpdateDate;
    private String lastUpdatedBy;
    private String objectVersionNumber;
    private String _token;
    private String pushMessageId;
    private String title;
    private String content;
    private String messageTypeCode;
    private String submenuId;
    private String tenantId;
    private String sendArgs;
    private String summary;
    private String coverUrl;
    private String redirectUrl;
    private String author;
    /**
     * A String, unlike the int flags below, so it travels through writeString rather than
     * writeInt.
     */
    private String showCoverInBody;
    private String messageLineId;
    /**
     * The three flags are ints with no range check, so any int value set here round-trips through
     * a Parcel unchanged.
     */
    private int readFlag;
    private int deleteFlag;
    private int collectFlag;

    /**
     * Leaves every String null and all three int flags at 0.
     */
    public SrmNotice() {
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    public void setLastUpdatedBy(String lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    public String getObjectVersionNumber() {
        return objectVersionNumber;
    }

    public void setObjectVersionNumber(String objectVersionNumber) {
        this.objectVersionNumber = objectVersionNumber;
    }

    public String get_token() {
        return _token;
    }

    public void set_token(String _token) {
        this._token = _token;
    }

    public String getPushMessageId() {
        return pushMessageId;
    }

    public void setPushMessageId(String pushMessageId) {
        this.pushMessageId = pushMessageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessageTypeCode() {
        return messageTypeCode;
    }

    public void setMessageTypeCode(String messageTypeCode) {
        this.messageTypeCode = messageTypeCode;
    }

    public String getSubmenuId() {
        return submenuId;
    }

    public void setSubmenuId(String submenuId) {
        this.submenuId = submenuId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getSendArgs() {
        return sendArgs;
    }

    public void setSendArgs(String sendArgs) {
        this.sendArgs = sendArgs;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getShowCoverInBody() {
        return showCoverInBody;
    }

    public void setShowCoverInBody(String showCoverInBody) {
        this.showCoverInBody = showCoverInBody;
    }

    public String getMessageLineId() {
        return messageLineId;
    }

    public void setMessageLineId(String messageLineId) {
        this.messageLineId = messageLineId;
    }

    public int getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public int getCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(int collectFlag) {
        this.collectFlag = collectFlag;
    }

    /**
     * Returns the shared CREATOR field. Declaring that field further down is harmless, because the
     * method body reads it only when called.
     */
    public static Creator<SrmNotice> getCREATOR() {
        return CREATOR;
    }

    /**
     * Reads 19 strings, then 3 ints. The type sequence matters as much as the order: calling
     * readString where writeInt was used would misread the Parcel from that point onward.
     */
    protected SrmNotice(Parcel in) {
        creationDate = in.readString();
        createdBy = in.readString();
        lastUpdateDate = in.readString();
        lastUpdatedBy = in.readString();
        objectVersionNumber = in.readString();
        _token = in.readString();
        pushMessageId = in.readString();
        title = in.readString();
        content = in.readString();
        messageTypeCode = in.readString();
        submenuId = in.readString();
        tenantId = in.readString();
        sendArgs = in.readString();
        summary = in.readString();
        coverUrl = in.readString();
        redirectUrl = in.readString();
        author = in.readString();
        showCoverInBody = in.readString();
        messageLineId = in.readString();
        // readFlag is the first int, immediately after the 19th string, messageLineId.
        readFlag = in.readInt();
        deleteFlag = in.readInt();
        collectFlag = in.readInt();
    }

    /**
     * createFromParcel delegates to the protected constructor, and newArray returns an array of
     * the requested size with null slots.
     */
    public static final Creator<SrmNotice> CREATOR = new Creator<SrmNotice>() {
        @Override
        public SrmNotice createFromParcel(Parcel in) {
            return new SrmNotice(in);
        }

        @Override
        public SrmNotice[] newArray(int size) {
            return new SrmNotice[size];
        }
    };

    /**
     * flags is ignored. Example: a notice with readFlag 1, deleteFlag 0 and collectFlag 0 ends
     * with the ints 1, 0, 0 after its 19 strings, and the constructor assigns them back in that
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(creationDate);
        dest.writeString(createdBy);
        dest.writeString(lastUpdateDate);
        dest.writeString(lastUpdatedBy);
        dest.writeString(objectVersionNumber);
        dest.writeString(_token);
        dest.writeString(pushMessageId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(messageTypeCode);
        dest.writeString(submenuId);
        dest.writeString(tenantId);
        dest.writeString(sendArgs);
        dest.writeString(summary);
        dest.writeString(coverUrl);
        dest.writeString(redirectUrl);
        dest.writeString(author);
        dest.writeString(showCoverInBody);
        dest.writeString(messageLineId);
        dest.writeInt(readFlag);
        dest.writeInt(deleteFlag);
        dest.writeInt(collectFlag);
    }

    /**
     * Returns 0 because no file descriptor is written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
