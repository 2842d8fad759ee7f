/*
 * Holds one message record, plus its rich-text and URL sub-items, and sends it across Android
 * Parcels. writeToParcel and the Parcel constructor walk the same fields in the same order so that
 * CREATOR can rebuild the object. Identity for equals and hashCode rests on messageId alone. When
 * no explicit UI type has been set, getUIType turns the messageTypeCode string into one of the
 * UIType integer codes by matching it against the MessageType constants. The nested UrlMsg and
 * RichTextMsg items travel as typed lists inside the parent, and each has its own matching read
 * and write order.
 */
package com.zennomex.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennomex.baselibrary.dto.Response;

import java.util.ArrayList;
import java.util.Objects;

public class Message extends Response implements Parcelable {

    private String messageId;           // MESSAGE_ID
    private String messageTypeCode;     // MESSAGE_TYPE_CODE
    private String summary;             // 摘要
    private String title;               // 标题
    private String content;             // CONTENT
    private String submenuId;           // submenuId
    private String creationDate;        // CREATION_DATE
    private String expire;
    private boolean preview;
    private String forward;            //转发文字
    private String shareTo;            //转发人
    private int flag;

    private String senderId;           //发送者id
    private String messageSendType;   //消息发送类型
    private String senderType;          //发送类型

    public String getSenderType() {
        return senderType;
    }

    public void setSenderType(String senderType) {
        this.senderType = senderType;
    }

    private ArrayList<RichTextMsg> rtMsgs;  //富媒体消息列表
    private ArrayList<UrlMsg> urlMsgs;  //url消息列表

    /**
     * Zero equals UIType.MESSAGE, so on a fresh instance getUIType derives the type from
     * messageTypeCode instead of returning this field.
     */
    private int uIType = 0;             //ui类型

    public String getMessageSendType() {
        return messageSendType;
    }

    public void setMessageSendType(String messageSendType) {
        this.messageSendType = messageSendType;
    }

    public Message() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so adding, removing or reordering a field on one side only shifts every later read.
     */
    protected Message(Parcel in) {
        messageId = in.readString();
        messageTypeCode = in.readString();
        title = in.readString();
        summary = in.readString();
        content = in.readString();
        submenuId = in.readString();
        creationDate = in.readString();
        forward = in.readString();
        shareTo = in.readString();
        senderId = in.readString();
        senderType = in.readString();
        messageSendType = in.readString();
        expire = in.readString();
        // The boolean travels as one byte, and any nonzero byte reads back as true.
        preview = in.readByte() != 0;
        // Each list must be read with the CREATOR of the type it was written as. A null list
        // written by writeTypedList comes back here as null, not as an empty list.
        rtMsgs = in.createTypedArrayList(RichTextMsg.CREATOR);
        urlMsgs = in.createTypedArrayList(UrlMsg.CREATOR);
        uIType = in.readInt();
        flag = in.readInt();
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    /**
     * Equality depends only on messageId, so two messages with the same id but different content
     * are equal, and so are two messages whose ids are both null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Message message = (Message) o;
        return Objects.equals(messageId, message.messageId);
    }

    /**
     * Hashes only messageId to stay consistent with equals, so hash sets and maps treat messages
     * with one id as one entry.
     */
    @Override
    public int hashCode() {

        return Objects.hash(messageId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them, so change both together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageId);
        dest.writeString(messageTypeCode);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(content);
        dest.writeString(submenuId);
        dest.writeString(creationDate);
        dest.writeString(forward);
        dest.writeString(shareTo);
        dest.writeString(senderId);
        dest.writeString(senderType);
        dest.writeString(messageSendType);
        dest.writeString(expire);
        // Written as 1 or 0 so that the constructor's nonzero check restores the same value.
        dest.writeByte((byte) (preview ? 1 : 0));
        dest.writeTypedList(rtMsgs);
        dest.writeTypedList(urlMsgs);
        dest.writeInt(uIType);
        dest.writeInt(flag);
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageTypeCode() {
        return messageTypeCode;
    }

    public void setMessageTypeCode(String messageTypeCode) {
        this.messageTypeCode = messageTypeCode;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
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

    public String getSubmenuId() {
        return submenuId;
    }

    public void setSubmenuId(String submenuId) {
        this.submenuId = submenuId;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public boolean isPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    /**
     * Returns the explicit UI type if one was set. When uIType is 0 it maps messageTypeCode
     * instead: MULTI_RICHTEXT or RICHTEXT give 3, MULTI_URL or URL give 4, REVERT gives 5, TEXT
     * gives 2 and SUBMENU gives 7. For example, uIType 0 with code "URL" returns 4, while an
     * unknown or null code falls through and returns 0. The derived value is not stored back into
     * uIType.
     */
    public int getUIType() {

        if (uIType == 0) {
            // Each constant is the receiver of equals, so a null messageTypeCode fails every match
            // instead of throwing.
            if (MessageType.MULTI_RICHTEXT.equals(messageTypeCode)
                    || MessageType.RICHTEXT.equals(messageTypeCode)) {

                return UIType.MULTI_RICHTEXT;
            } else if (MessageType.MULTI_URL.equals(messageTypeCode)
                    || MessageType.URL.equals(messageTypeCode)) {

                return UIType.MULTI_URL;
            } else if (MessageType.REVERT.equals(messageTypeCode)) {

                return UIType.REVERT;
            } else if (MessageType.TEXT.equals(messageTypeCode)) {
                return UIType.TEXT;
            } else if (MessageType.SUBMENU.equals(messageTypeCode)) {
                return UIType.SUBMENU;
            }
        }

        return uIType;
    }

    /**
     * Reads the raw uIType field rather than calling getUIType, so it is true for any message
     * whose UI type was never set, even one whose messageTypeCode would map to TEXT or another
     * code.
     */
    public boolean isMessage() {
        return uIType == UIType.MESSAGE;
    }

    public void setUIType(int uIType) {
        this.uIType = uIType;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getForward() {
        return forward;
    }

    public void setForward(String forward) {
        this.forward = forward;
    }

    public String getShareTo() {
        return shareTo;
    }

    public void setShareTo(String shareTo) {
        this.shareTo = shareTo;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public ArrayList<RichTextMsg> getRtMsgs() {
        return rtMsgs;
    }

    public void setRtMsgs(ArrayList<RichTextMsg> rtMsgs) {
        this.rtMsgs = rtMsgs;
    }

    public ArrayList<UrlMsg> getUrlMsgs() {
        return urlMsgs;
    }

    public void setUrlMsgs(ArrayList<UrlMsg> urlMsgs) {
        this.urlMsgs = urlMsgs;
    }

    /**
     * One URL-link entry of a message, parcelled in the order id, redirect URL, title, cover URL,
     * summary.
     */
    public static final class UrlMsg implements Parcelable {
        private String urlMsgId;
        // 重定向URL
        private String redirectUrl;
        //标题
        private String title;
        // 封面url
        private String coverUrl;
        //摘要
        private String summary;

        /**
         * The only declared constructor. It reads the five strings in the order writeToParcel
         * writes them.
         */
        protected UrlMsg(Parcel in) {
            urlMsgId = in.readString();
            redirectUrl = in.readString();
            title = in.readString();
            coverUrl = in.readString();
            summary = in.readString();
        }

        public String getUrlMsgId() {
            return urlMsgId;
        }

        public void setUrlMsgId(String urlMsgId) {
            this.urlMsgId = urlMsgId;
        }

        public String getRedirectUrll() {
            return redirectUrl;
        }

        public void setRedirectUrll(String redirectUrl) {
            this.redirectUrl = redirectUrl;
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

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        /**
         * Message's Parcel constructor passes this to createTypedArrayList to rebuild each urlMsgs
         * element.
         */
        public static final Creator<UrlMsg> CREATOR = new Creator<UrlMsg>() {
            @Override
            public UrlMsg createFromParcel(Parcel in) {
                return new UrlMsg(in);
            }

            @Override
            public UrlMsg[] newArray(int size) {
                return new UrlMsg[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(urlMsgId);
            dest.writeString(redirectUrl);
            dest.writeString(title);
            dest.writeString(coverUrl);
            dest.writeString(summary);
        }
    }

    /**
     * One rich-text entry of a message, parcelled like UrlMsg in the order id, URL, title, cover
     * URL, summary. Unlike UrlMsg, it also has a public no-argument constructor.
     */
    public static final class RichTextMsg implements Parcelable {
        // rtMsgId
        private String rtMsgId;
        // rtMsgUrl
        private String rtMsgUrl;
        //标题
        private String title;
        // 封面url
        private String coverUrl;
        //摘要
        private String summary;

        public RichTextMsg() {

        }

        protected RichTextMsg(Parcel in) {
            rtMsgId = in.readString();
            rtMsgUrl = in.readString();
            title = in.readString();
            coverUrl = in.readString();
            summary = in.readString();
        }

        /**
         * Rebuilds each element of rtMsgs when the parent Message is read from a Parcel.
         */
        public static final Creator<RichTextMsg> CREATOR = new Creator<RichTextMsg>() {
            @Override
            public RichTextMsg createFromParcel(Parcel in) {
                return new RichTextMsg(in);
            }

            @Override
            public RichTextMsg[] newArray(int size) {
                return new RichTextMsg[size];
            }
        };

        public String getRtMsgId() {
            return rtMsgId;
        }

        public void setRtMsgId(String rtMsgId) {
            this.rtMsgId = rtMsgId;
        }

        public String getRtMsgUrl() {
            return rtMsgUrl;
        }

        public void setRtMsgUrl(String rtMsgUrl) {
            this.rtMsgUrl = rtMsgUrl;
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

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Must stay in step with the Parcel constructor's read order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(rtMsgId);
            dest.writeString(rtMsgUrl);
            dest.writeString(title);
            dest.writeString(coverUrl);
            dest.writeString(summary);
        }
    }

    /**
     * Integer codes returned by getUIType. Its derivation produces only MESSAGE, TEXT,
     * MULTI_RICHTEXT, MULTI_URL, REVERT and SUBMENU; the other codes can come back only after a
     * call to setUIType.
     */
    public static class UIType {
        /**
         * MESSAGE shares the value 0 with uIType's default, which is what tells getUIType to
         * derive the type.
         */
        public static final int MESSAGE = 0;
        //最后一条新消息
        public static final int NEW_MESSAGE_BELOW = 1;
        //文字消息
        public static final int TEXT = 2;
        //多图文消息，单图文消息
        public static final int MULTI_RICHTEXT = 3;
        //多url链接消息，单url链接消息
        public static final int MULTI_URL = 4;
        //撤回的消息
        public static final int REVERT = 5;
        public static final int SENDER_TEXT = 6;
        //子菜单
        public static final int SUBMENU = 7;
        //模板消息
        public static final int TEMPLATE_TEXT = 8;

    }

    /**
     * Type-code strings that getUIType matches against messageTypeCode. The match is exact and
     * case-sensitive, so "text" does not match TEXT.
     */
    public static class MessageType {
        public static String TEXT = "TEXT";
        public static String MULTI_RICHTEXT = "MULTI_RICHTEXT";
        public static String RICHTEXT = "RICHTEXT";
        public static String MULTI_URL = "MULTI_URL";
        public static String URL = "URL";
        public static String REVERT = "REVERT";
        public static String SUBMENU = "SUBMENU";
    }

    public static class Direction {
        public static final String OLD = "old";
        public static final String NEW = "new";
    }

    public static class MessageSendType {

        public static String UM = "UM";
        public static String ARM = "ARM";
        public static String CM = "CM";
        public static String DM = "DM";
        //DB消息
        public static String DB = "DB";

    }
}
