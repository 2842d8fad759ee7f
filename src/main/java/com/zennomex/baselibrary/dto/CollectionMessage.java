/*
 * Represents a saved chat message whose type-specific body is kept as JSON text in
 * imMessageContent. Each typed getter checks messageType, parses the JSON on first use and caches
 * the result in a private field. Later calls return the cached object, even if imMessageContent
 * has changed since. For link messages, the belong field selects which JSON key names are read. A
 * failed parse leaves the cache empty, so the next call tries again.
 */
package com.zennomex.baselibrary.dto;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionMessage {

    private String id;
    private long sendTimeStamp;
    private String messageType;
    /**
     * JSON text. Its keys depend on messageType, and for ImgTextMsg also on belong.
     */
    private String imMessageContent;
    /**
     * getUrlContent compares this field with "NE" and "RC" to choose a key mapping.
     */
    private String belong;
    private String userName;
    private String title;
    private String coverUrl;
    private String msgUrl;
    private String groupName;//项目名称

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getSendTimeStamp() {
        return sendTimeStamp;
    }

    public void setSendTimeStamp(long sendTimeStamp) {
        this.sendTimeStamp = sendTimeStamp;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getImMessageContent() {
        return imMessageContent;
    }

    public void setImMessageContent(String imMessageContent) {
        this.imMessageContent = imMessageContent;
    }

    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getMsgUrl() {
        return msgUrl;
    }

    public void setMsgUrl(String msgUrl) {
        this.msgUrl = msgUrl;
    }

    /**
     * Fills the voice cache directly. getVoiceContent then returns this object instead of parsing,
     * but only while messageType is "VcMsg".
     */
    public void setVoiceContent(VoiceContent voiceContent){
        this.voiceContent = voiceContent;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * getVoiceContent fills content and duration. localPath can only be set through its setter,
     * and url is never assigned anywhere in this class.
     */
    public static class VoiceContent{
        private String content;
        private String url;
        private int duration;
        private String localPath;


        public String getContent() {
            return content;
        }

        public int getDuration() {
            return duration;
        }

        public String getUrl() {
            return url;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath){
            this.localPath = localPath;
        }
    }

    public static class ImageContent{
        private String content, url;

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class FileContent{
        private String name, url;
        private int size;

        public String getName() {
            return name;
        }

        public int getSize() {
            return size;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class UrlContent{
        private String coverUrl, title, summary, forward, msgUrl, type;
        public String getCoverUrl() {
            return coverUrl;
        }

        public String getMsgUrl() {
            return msgUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getForward() {
            return forward;
        }


        public String getType() {
            return type;
        }
    }

    /**
     * Parsed-body caches, filled lazily by the matching getter. A cache stays null until a parse
     * succeeds.
     */
    private VoiceContent voiceContent;
    private ImageContent imageContent;
    private FileContent fileContent;
    private UrlContent urlContent;

    /**
     * Returns null when the type is not "VcMsg" or the JSON cannot be parsed. Missing keys become
     * "" for content and 0 for duration, through optString and optInt.
     */
    public VoiceContent getVoiceContent() {
        if(!messageType.equals("VcMsg"))return null;
        if(voiceContent != null)return voiceContent;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(imMessageContent);
            voiceContent = new VoiceContent();
            voiceContent.content = jsonObject.optString("content");
            voiceContent.duration = jsonObject.optInt("duration");
            return voiceContent;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for any type other than "ImgMsg" or for unparseable JSON. A missing content or
     * url becomes "".
     */
    public ImageContent getImageContent() {
        if(!messageType.equals("ImgMsg"))return null;
        if(imageContent != null)return imageContent;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(imMessageContent);
            imageContent = new ImageContent();
            imageContent.content = jsonObject.optString("content");
            imageContent.url = jsonObject.optString("url");
            return imageContent;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads name, url and size. A missing size becomes 0, and a missing name or url becomes "".
     */
    public FileContent getFileContent() {
        if(!messageType.equals("FileMsg"))return null;
        if(fileContent != null)return fileContent;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(imMessageContent);
            fileContent = new FileContent();
            fileContent.name = jsonObject.optString("name");
            fileContent.url = jsonObject.optString("url");
            fileContent.size = jsonObject.optInt("size");
            return fileContent;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * For "NE", all six fields are read under their own names. For "RC", imageUri maps to
     * coverUrl, url to msgUrl and content to summary, while forward and type stay null. Any other
     * belong value still caches and returns an UrlContent whose fields are all null.
     */
    public UrlContent getUrlContent() {
        if(!messageType.equals("ImgTextMsg"))return null;
        if(urlContent != null)return urlContent;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(imMessageContent);
            urlContent = new UrlContent();
            if("NE".equals(belong)){
                urlContent.coverUrl = jsonObject.optString("coverUrl");
                urlContent.forward = jsonObject.optString("forward");
                urlContent.msgUrl = jsonObject.optString("msgUrl");
                urlContent.summary = jsonObject.optString("summary");
                urlContent.title = jsonObject.optString("title");
                urlContent.type = jsonObject.optString("type");
            }else if("RC".equals(belong)){
                urlContent.coverUrl = jsonObject.optString("imageUri");
                urlContent.msgUrl = jsonObject.optString("url");
                urlContent.summary = jsonObject.optString("content");
                urlContent.title = jsonObject.optString("title");
            }
            return urlContent;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
