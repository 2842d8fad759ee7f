/*
 * Plain data holder for one history message, with getters and setters and no logic of its own.
 * Type groups the objectName strings for text, image, voice, file and link messages, and code
 * compares objectName against them to decide how to read content.
 */
package com.zennomex.im.model;

/**
 * A message of the server's history (POST hipsmsg/v1/im/histories). content is plain text for a
 * text message and JSON for the others; objectName "YEAR" marks a year header row in the lists.
 */
public class SearchMessage {
    /**
     * Matches must be exact strings: four of the values use the RC: prefix and the file type uses
     * HP:. UrlMsg's value is RC:ImgTextMsg, so searching by the constant's name will not find it.
     */
    public static class Type {
        public static final String TxtMsg = "RC:TxtMsg";
        public static final String ImgMsg = "RC:ImgMsg";
        public static final String VcMsg = "RC:VcMsg";
        public static final String FileMsg = "HP:FileMsg";
        public static final String UrlMsg = "RC:ImgTextMsg";
    }

    /**
     * The server's id, kept as a String.
     */
    private String id;
    private String objectName;
    private String content;
    private String channelType;
    private String fromUserId;
    /**
     * The server's time stamp, stored as given with no unit conversion.
     */
    private long imTimeStamp;
    private String platform;
    private String imageUrl;
    private String realName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public long getImTimeStamp() {
        return imTimeStamp;
    }

    public void setImTimeStamp(long imTimeStamp) {
        this.imTimeStamp = imTimeStamp;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
