/*
 * Holds one announcement record as 24 String fields with plain getters and setters, and makes it
 * Parcelable so instances can travel inside a Parcel. writeToParcel writes every field with
 * writeString in declaration order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. The two lists must stay aligned field for field, because the
 * Parcel carries positions, not names. No field is validated or converted, so dates, IDs, codes
 * and flags all stay as text.
 */
package com.zennomex.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SrmAnnouncement implements Parcelable{
    /**
     * Every field is a String, including the dates, IDs and version number; nothing in this class
     * parses or checks their format.
     */
    private String creationDate;
    private String createdBy;
    private String objectVersionNumber;
    private String _token;
    private String noticeId;
    private String lang;
    private String title;
    private String noticeTypeCode;
    private String startDate;
    private String tenantId;
    private String statusCode;
    private String attachmentUuid;
    private String publishedDate;
    private String publishedBy;
    private String pageStatusCode;
    private String groupName;
    private String noticeTypeMeaning;
    private String noticeBody;
    private String realName;
    private String pageStatusMeaning;
    private String tempPublishedBy;
    private String abstractStr;
    private String firstImgUrl;

    /**
     * redirectUrl sits apart from the other fields in the declaration but not in the Parcel
     * layout, where it is the 24th and last string.
     */
    private String redirectUrl;

    /**
     * Leaves all 24 fields null, so an instance built this way is filled only through the setters.
     */
    public SrmAnnouncement() {
    }

    /**
     * Reads fields by position: the first readString returns whatever writeToParcel wrote first
     * (creationDate), the second createdBy, and so on. Adding a field means adding a read here and
     * a write in writeToParcel at the same position. A mismatch does not fail; it silently shifts
     * every later value into the wrong field. A null passed to writeString comes back as null.
     */
    protected SrmAnnouncement(Parcel in) {
        creationDate = in.readString();
        createdBy = in.readString();
        objectVersionNumber = in.readString();
        _token = in.readString();
        noticeId = in.readString();
        lang = in.readString();
        // title is the 7th string, after creationDate, createdBy, objectVersionNumber, _token,
        // noticeId and lang; a write placed elsewhere would hand it another field's value.
        title = in.readString();
        noticeTypeCode = in.readString();
        startDate = in.readString();
        tenantId = in.readString();
        statusCode = in.readString();
        attachmentUuid = in.readString();
        publishedDate = in.readString();
        publishedBy = in.readString();
        pageStatusCode = in.readString();
        groupName = in.readString();
        noticeTypeMeaning = in.readString();
        noticeBody = in.readString();
        realName = in.readString();
        pageStatusMeaning = in.readString();
        tempPublishedBy = in.readString();
        abstractStr = in.readString();
        firstImgUrl = in.readString();
        // Must stay the last read to match redirectUrl being the last write.
        redirectUrl = in.readString();
    }

    /**
     * The platform uses CREATOR to rebuild instances from a Parcel. createFromParcel delegates to
     * the protected constructor, and newArray returns an array of the requested size whose slots
     * are all null.
     */
    public static final Creator<SrmAnnouncement> CREATOR = new Creator<SrmAnnouncement>() {
        @Override
        public SrmAnnouncement createFromParcel(Parcel in) {
            return new SrmAnnouncement(in);
        }

        @Override
        public SrmAnnouncement[] newArray(int size) {
            return new SrmAnnouncement[size];
        }
    };

    /**
     * flags is ignored, and every field is written as a String in the order the constructor reads
     * it. For example, a title of "Maintenance" lands as the 7th string, right after lang and
     * before noticeTypeCode.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(creationDate);
        dest.writeString(createdBy);
        dest.writeString(objectVersionNumber);
        dest.writeString(_token);
        dest.writeString(noticeId);
        dest.writeString(lang);
        dest.writeString(title);
        dest.writeString(noticeTypeCode);
        dest.writeString(startDate);
        dest.writeString(tenantId);
        dest.writeString(statusCode);
        dest.writeString(attachmentUuid);
        dest.writeString(publishedDate);
        dest.writeString(publishedBy);
        dest.writeString(pageStatusCode);
        dest.writeString(groupName);
        dest.writeString(noticeTypeMeaning);
        dest.writeString(noticeBody);
        dest.writeString(realName);
        dest.writeString(pageStatusMeaning);
        dest.writeString(tempPublishedBy);
        dest.writeString(abstractStr);
        dest.writeString(firstImgUrl);
        // Kept as the final write so that it lines up with the final readString in the
        // constructor.
        dest.writeString(redirectUrl);
    }

    /**
     * Returns 0 because only Strings are written and no file descriptor is placed in the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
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

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNoticeTypeCode() {
        return noticeTypeCode;
    }

    public void setNoticeTypeCode(String noticeTypeCode) {
        this.noticeTypeCode = noticeTypeCode;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getAttachmentUuid() {
        return attachmentUuid;
    }

    public void setAttachmentUuid(String attachmentUuid) {
        this.attachmentUuid = attachmentUuid;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
    }

    public String getPublishedBy() {
        return publishedBy;
    }

    public void setPublishedBy(String publishedBy) {
        this.publishedBy = publishedBy;
    }

    public String getPageStatusCode() {
        return pageStatusCode;
    }

    public void setPageStatusCode(String pageStatusCode) {
        this.pageStatusCode = pageStatusCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getNoticeTypeMeaning() {
        return noticeTypeMeaning;
    }

    public void setNoticeTypeMeaning(String noticeTypeMeaning) {
        this.noticeTypeMeaning = noticeTypeMeaning;
    }

    public String getNoticeBody() {
        return noticeBody;
    }

    public void setNoticeBody(String noticeBody) {
        this.noticeBody = noticeBody;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPageStatusMeaning() {
        return pageStatusMeaning;
    }

    public void setPageStatusMeaning(String pageStatusMeaning) {
        this.pageStatusMeaning = pageStatusMeaning;
    }

    public String getTempPublishedBy() {
        return tempPublishedBy;
    }

    public void setTempPublishedBy(String tempPublishedBy) {
        this.tempPublishedBy = tempPublishedBy;
    }

    public String getAbstractStr() {
        return abstractStr;
    }

    public void setAbstractStr(String abstractStr) {
        this.abstractStr = abstractStr;
    }

    public String getFirstImgUrl() {
        return firstImgUrl;
    }

    public void setFirstImgUrl(String firstImgUrl) {
        this.firstImgUrl = firstImgUrl;
    }

    /**
     * Returns the same static CREATOR instance on every call rather than building a new one.
     */
    public static Creator<SrmAnnouncement> getCREATOR() {
        return CREATOR;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
