/*
 * Holds one message group as a response object that can be sorted and passed between Android
 * components. compare orders groups by status and then by recency. writeToParcel and the Parcel
 * constructor, reached through CREATOR, copy every field the class declares in one fixed order,
 * including the nested LatestMessage and the Receivers list. The two nested classes follow the
 * same Parcelable pattern for their own fields, and the outer class relies on their CREATORs when
 * reading. The other fields are only set and read through plain accessors, with no validation.
 */
package com.zennomex.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennomex.baselibrary.dto.Response;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * @des 群组信息
 */
public class MsgGroupInfo extends Response implements Comparator<MsgGroupInfo>, Parcelable {

    private String groupCode;
    private String groupIconUrl;
    private String groupId;
    private String groupName;
    private String groupDescription;
    /**
     * The Parcel constructor fills this from createTypedArrayList, which yields an ArrayList, so
     * the field type matches what is assigned there; Message must be Parcelable with a CREATOR for
     * that call to work.
     */
    private ArrayList<Message> lastMessage;
    private String lastReadMessageId;
    private LatestMessage latestMessage;
    private List<Receivers> receivers;
    private String tenantId;
    private String tenantName;
    private String unreadFlagMode;
    private int unreadMessageCount;
    /**
     * Second sort key in compare: among groups with equal status, the larger latestTime sorts
     * first.
     */
    private long latestTime;
    /**
     * First sort key in compare: the higher status sorts first, whatever the times are.
     */
    private int status;
    /**
     * compelSubscribe and subscribed are Boolean wrappers, so null is a state distinct from false,
     * and the parcel code keeps all three states.
     */
    private Boolean compelSubscribe;
    private Boolean subscribed;

    private String letter;
    /**
     * dnd and hasAtInfo are primitives that default to false and are each parceled as a single
     * byte.
     */
    private boolean dnd;

    private boolean hasAtInfo;

    /**
     * Stored as a primitive but exposed as Long through getId and setId.
     */
    private long id;

    /**
     * inner is parceled but does not appear in toString.
     */
    private boolean inner;


    public boolean isInner() {
        return inner;
    }

    public void setInner(boolean inner) {
        this.inner = inner;
    }

    public MsgGroupInfo() {
    }

    /**
     * Reads only its two arguments, never this instance's fields. Example: status 2 against 1
     * returns -1, so o1 goes first. With equal status and latestTime 500 against 300, the
     * difference is 200 and the result is again -1. Equal status and equal time give 0.
     */
    @Override
    public int compare(MsgGroupInfo o1, MsgGroupInfo o2) {

        if (o1.getStatus() > o2.getStatus()) {

            return -1;
        } else if (o1.getStatus() < o2.getStatus()) {

            return 1;
        }

        // Only the sign of this difference is used in the checks below.
        long l = o1.latestTime - o2.latestTime;
        if (l > 0) {
            return -1;
        }
        if (l == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    public long getLatestTime() {
        return latestTime;
    }

    public void setLatestTime(long latestTime) {
        this.latestTime = latestTime;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupIconUrl(String groupIconUrl) {
        this.groupIconUrl = groupIconUrl;
    }

    public String getGroupIconUrl() {
        return groupIconUrl;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setLastReadMessageId(String lastReadMessageId) {
        this.lastReadMessageId = lastReadMessageId;
    }

    public String getLastReadMessageId() {
        return lastReadMessageId;
    }

    public void setLatestMessage(LatestMessage latestMessage) {
        this.latestMessage = latestMessage;
    }

    public LatestMessage getLatestMessage() {
        return latestMessage;
    }

    public void setReceivers(List<Receivers> receivers) {
        this.receivers = receivers;
    }

    public List<Receivers> getReceivers() {
        return receivers;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setUnreadFlagMode(String unreadFlagMode) {
        this.unreadFlagMode = unreadFlagMode;
    }

    public String getUnreadFlagMode() {
        return unreadFlagMode;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Boolean getCompelSubscribe() {
        return compelSubscribe;
    }

    public void setCompelSubscribe(Boolean compelSubscribe) {
        this.compelSubscribe = compelSubscribe;
    }

    public Boolean getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(Boolean subscribed) {
        this.subscribed = subscribed;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    public void setGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }

    public ArrayList<Message> getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(ArrayList<Message> lastMessage) {
        this.lastMessage = lastMessage;
    }

    public boolean isDnd() {
        return dnd;
    }

    public void setDnd(boolean dnd) {
        this.dnd = dnd;
    }

    public boolean isHasAtInfo() {
        return hasAtInfo;
    }

    public void setHasAtInfo(boolean hasAtInfo) {
        this.hasAtInfo = hasAtInfo;
    }

    /**
     * Boxes the primitive id. setId unboxes its argument, so passing null there throws
     * NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Lists the fields up to dnd only, so id, inner and hasAtInfo never show up in this text.
        return "MsgGroupInfo{" +
                "groupCode='" + groupCode + '\'' +
                ", groupIconUrl='" + groupIconUrl + '\'' +
                ", groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", groupDescription='" + groupDescription + '\'' +
                ", lastMessage=" + lastMessage +
                ", lastReadMessageId='" + lastReadMessageId + '\'' +
                ", latestMessage=" + latestMessage +
                ", receivers=" + receivers +
                ", tenantId='" + tenantId + '\'' +
                ", tenantName='" + tenantName + '\'' +
                ", unreadFlagMode='" + unreadFlagMode + '\'' +
                ", unreadMessageCount=" + unreadMessageCount +
                ", latestTime=" + latestTime +
                ", status=" + status +
                ", compelSubscribe=" + compelSubscribe +
                ", subscribed=" + subscribed +
                ", letter='" + letter + '\'' +
                ", dnd=" + dnd +
                '}';
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor reads back one for one.
     * Adding, removing or reordering a write without the matching read shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupCode);
        dest.writeString(this.groupIconUrl);
        dest.writeString(this.groupId);
        dest.writeString(this.groupName);
        dest.writeString(this.groupDescription);
        // A null list is recorded as a length of -1, and createTypedArrayList turns that back into
        // null on reading.
        dest.writeTypedList(this.lastMessage);
        dest.writeString(this.lastReadMessageId);
        // writeParcelable also records the class name, so the reader needs a class loader that can
        // resolve LatestMessage.
        dest.writeParcelable(this.latestMessage, flags);
        dest.writeTypedList(this.receivers);
        dest.writeString(this.tenantId);
        dest.writeString(this.tenantName);
        dest.writeString(this.unreadFlagMode);
        dest.writeInt(this.unreadMessageCount);
        dest.writeLong(this.latestTime);
        // id sits between latestTime and status here, and the constructor reads it at the same
        // position.
        dest.writeLong(this.id);
        dest.writeInt(this.status);
        // Tri-state encoding: 0 for null, 1 for true and 2 for false, so an unset flag comes back
        // as null rather than false.
        dest.writeByte(this.compelSubscribe == null ? 0 : this.compelSubscribe ? (byte) 1 : (byte) 2);
        dest.writeByte(this.subscribed == null ? 0 : this.subscribed ? (byte) 1 : (byte) 2);
        dest.writeString(this.letter);
        // Primitive flags are written as 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.dnd ? (byte) 1 : (byte) 0);
        dest.writeByte(this.inner ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasAtInfo ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel step for step and is reached through CREATOR.createFromParcel.
     */
    protected MsgGroupInfo(Parcel in) {
        this.groupCode = in.readString();
        this.groupIconUrl = in.readString();
        this.groupId = in.readString();
        this.groupName = in.readString();
        this.groupDescription = in.readString();
        this.lastMessage = in.createTypedArrayList(Message.CREATOR);
        this.lastReadMessageId = in.readString();
        // Uses the nested class's loader to resolve the class name that writeParcelable recorded.
        this.latestMessage = in.readParcelable(LatestMessage.class.getClassLoader());
        this.receivers = in.createTypedArrayList(Receivers.CREATOR);
        this.tenantId = in.readString();
        this.tenantName = in.readString();
        this.unreadFlagMode = in.readString();
        this.unreadMessageCount = in.readInt();
        this.latestTime = in.readLong();
        this.id = in.readLong();
        this.status = in.readInt();
        byte tmpCompelSubscribe = in.readByte();
        // Decodes the tri-state byte: 0 gives null, 1 gives true, and any other value, normally 2,
        // gives false.
        this.compelSubscribe = tmpCompelSubscribe == 0 ? null : tmpCompelSubscribe == 1;
        byte tmpSubscribed = in.readByte();
        this.subscribed = tmpSubscribed == 0 ? null : tmpSubscribed == 1;
        this.letter = in.readString();
        this.dnd = in.readByte() != 0;
        this.inner = in.readByte() != 0;
        this.hasAtInfo = in.readByte() != 0;
    }

    /**
     * Lets the framework rebuild single instances and typed arrays; createFromParcel delegates to
     * the protected Parcel constructor.
     */
    public static final Creator<MsgGroupInfo> CREATOR = new Creator<MsgGroupInfo>() {
        @Override
        public MsgGroupInfo createFromParcel(Parcel source) {
            return new MsgGroupInfo(source);
        }

        @Override
        public MsgGroupInfo[] newArray(int size) {
            return new MsgGroupInfo[size];
        }
    };

    /**
     * Summary of a group's newest message, parceled as eight strings, then a tri-state preview
     * byte, then one more string.
     */
    public static class LatestMessage implements Parcelable {
        private  String content;
        private String creationDate;
        private String summary;
        private String messageId;
        private String submenuId;
        private String messageTypeCode;
        private String title;
        private String expire;
        /**
         * May be null, and that state survives parceling through the 0/1/2 byte.
         */
        private Boolean preview;
        private String shareTo;

        public LatestMessage() {
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public void setCreationDate(String creationDate) {
            this.creationDate = creationDate;
        }

        public String getCreationDate() {
            return creationDate;
        }

        public String getMessageTypeCode() {
            return messageTypeCode;
        }

        public void setMessageTypeCode(String messageTypeCode) {
            this.messageTypeCode = messageTypeCode;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public String getMessageId() {
            return messageId;
        }

        public void setSubmenuId(String submenuId) {
            this.submenuId = submenuId;
        }

        public String getSubmenuId() {
            return submenuId;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }



        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public String getExpire() {
            return expire;
        }

        public void setExpire(String expire) {
            this.expire = expire;
        }

        public Boolean getPreview() {
            return preview;
        }

        public void setPreview(Boolean preview) {
            this.preview = preview;
        }

        public String getShareTo() {
            return shareTo;
        }

        public void setShareTo(String shareTo) {
            this.shareTo = shareTo;
        }

        /**
         * Reads in exactly the order writeToParcel below writes, field for field.
         */
        protected LatestMessage(Parcel in) {
            this.content = in.readString();
            this.creationDate = in.readString();
            this.summary = in.readString();
            this.messageId = in.readString();
            this.submenuId = in.readString();
            this.messageTypeCode = in.readString();
            this.title = in.readString();
            this.expire = in.readString();
            byte tmpPreview = in.readByte();
            // 0 restores null, 1 restores true, and anything else restores false.
            this.preview = tmpPreview == 0 ? null : tmpPreview == 1;
            this.shareTo = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(this.content);
            parcel.writeString(this.creationDate);
            parcel.writeString(this.summary);
            parcel.writeString(this.messageId);
            parcel.writeString(this.submenuId);
            parcel.writeString(this.messageTypeCode);
            parcel.writeString(this.title);
            parcel.writeString(this.expire);
            // Uses the same 0/1/2 encoding as the outer class uses for its Boolean flags.
            parcel.writeByte(this.preview == null ? 0 : this.preview ? (byte) 1 : (byte) 2);
            parcel.writeString(this.shareTo);
        }

        /**
         * Found by readParcelable in the outer Parcel constructor once the class name is resolved.
         */
        public static final Creator<LatestMessage> CREATOR = new Creator<LatestMessage>() {
            @Override
            public LatestMessage createFromParcel(Parcel in) {
                return new LatestMessage(in);
            }

            @Override
            public LatestMessage[] newArray(int size) {
                return new LatestMessage[size];
            }
        };
    }

    /**
     * One receiver of the group, parceled as five strings. The outer class rebuilds its list of
     * these with createTypedArrayList and this CREATOR.
     */
    public static class Receivers implements Parcelable {
        private String receiverId;
        private String receiverKey;
        private String receiverName;
        private String receiverType;
        /**
         * Kept separately from the outer group's tenantId; nothing here links or compares the two.
         */
        private String tenantId;

        public Receivers() {
        }

        public void setReceiverId(String receiverId) {
            this.receiverId = receiverId;
        }

        public String getReceiverId() {
            return receiverId;
        }

        public void setReceiverKey(String receiverKey) {
            this.receiverKey = receiverKey;
        }

        public String getReceiverKey() {
            return receiverKey;
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public void setReceiverType(String receiverType) {
            this.receiverType = receiverType;
        }

        public String getReceiverType() {
            return receiverType;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getTenantId() {
            return tenantId;
        }

        /**
         * Reads the five strings in the same order writeToParcel writes them.
         */
        protected Receivers(Parcel in) {
            this.receiverId = in.readString();
            this.receiverKey = in.readString();
            this.receiverName = in.readString();
            this.receiverType = in.readString();
            this.tenantId = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Changing this order requires the same change in the Parcel constructor above.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(this.receiverId);
            parcel.writeString(this.receiverKey);
            parcel.writeString(this.receiverName);
            parcel.writeString(this.receiverType);
            parcel.writeString(this.tenantId);
        }

        public static final Creator<Receivers> CREATOR = new Creator<Receivers>() {
            @Override
            public Receivers createFromParcel(Parcel in) {
                return new Receivers(in);
            }

            @Override
            public Receivers[] newArray(int size) {
                return new Receivers[size];
            }
        };
    }
}
