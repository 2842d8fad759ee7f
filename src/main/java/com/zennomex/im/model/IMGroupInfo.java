/*
 * Represents a group with its member map and moves it through Android's Parcel mechanism by hand.
 * writeToParcel writes the scalar fields, the three booleans as bytes and the two flag strings. It
 * then writes the map as a count followed by letter and list pairs, and the Parcel constructor
 * reads the same sequence back. The nested User, which fills the map's lists, is parcelled field
 * by field the same way. Only fields declared here are parcelled; nothing inherited from Response
 * is written.
 */
package com.zennomex.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennomex.baselibrary.dto.Response;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A group as GET hipsmsg/v1/im/groups/{id} gives it: members grouped by the first letter of their
 * name. toTop and dnd ("Y"/"N") are local flags kept in the conversation cache. A failed answer
 * carries code "501" or "502" (group gone, not a member).
 */
public class IMGroupInfo extends Response implements Parcelable {
    private String id;
    private String name;
    private String avatar;
    /**
     * count is a separate int; nothing here derives it from the sizes of the member lists.
     */
    private int count;
    private String organizationId;
    private String organizationName;
    private String createdBy;
    private boolean openInvite;
    private boolean collected;
    private boolean canNewMemberFindHistory;
    /**
     * toTop and dnd are parcelled like the server fields, so the local flags survive a round trip.
     */
    private String toTop;
    private String dnd;
    /**
     * LinkedHashMap keeps keys in insertion order, and the parcel loops write and read them in
     * that order, so the sections keep their sequence across a round trip.
     */
    private LinkedHashMap<String, ArrayList<User>> users;

    public IMGroupInfo() {
    }

    protected IMGroupInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        avatar = in.readString();
        count = in.readInt();
        organizationId = in.readString();
        organizationName = in.readString();
        createdBy = in.readString();
        openInvite = in.readByte() != 0;
        collected = in.readByte() != 0;
        canNewMemberFindHistory = in.readByte() != 0;
        toTop = in.readString();
        dnd = in.readString();
        // A size of -1 means the map was null and leaves users null, while 0 gives an empty map.
        // Example: {"A":[u1,u2],"B":[u3]} arrives as 2, then "A" with its two-member list, then
        // "B" with its one-member list.
        int size = in.readInt();
        if (size >= 0) {
            users = new LinkedHashMap<>();
            for (int i = 0; i < size; i++) {
                // createTypedArrayList rebuilds each list with User.CREATOR; a list written as
                // null comes back as null under its key.
                users.put(in.readString(), in.createTypedArrayList(User.CREATOR));
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeInt(count);
        dest.writeString(organizationId);
        dest.writeString(organizationName);
        dest.writeString(createdBy);
        dest.writeByte((byte) (openInvite ? 1 : 0));
        dest.writeByte((byte) (collected ? 1 : 0));
        dest.writeByte((byte) (canNewMemberFindHistory ? 1 : 0));
        dest.writeString(toTop);
        dest.writeString(dnd);
        // The count goes before any key so the reader knows how many pairs follow; -1 tells a null
        // map apart from an empty one.
        dest.writeInt(users == null ? -1 : users.size());
        if (users != null) {
            for (String key : users.keySet()) {
                dest.writeString(key);
                // writeTypedList calls each User's writeToParcel; keys and lists alternate, and
                // the reading loop relies on exactly that alternation.
                dest.writeTypedList(users.get(key));
            }
        }
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcelled contents include no file descriptors.
        return 0;
    }

    public static final Creator<IMGroupInfo> CREATOR = new Creator<IMGroupInfo>() {
        @Override
        public IMGroupInfo createFromParcel(Parcel in) {
            return new IMGroupInfo(in);
        }

        @Override
        public IMGroupInfo[] newArray(int size) {
            return new IMGroupInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public boolean isOpenInvite() {
        return openInvite;
    }

    public void setOpenInvite(boolean openInvite) {
        this.openInvite = openInvite;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public boolean getCanNewMemberFindHistory() {
        return canNewMemberFindHistory;
    }

    public void setCanNewMemberFindHistory(boolean canNewMemberFindHistory) {
        this.canNewMemberFindHistory = canNewMemberFindHistory;
    }

    public String getToTop() {
        return toTop;
    }

    public void setToTop(String toTop) {
        this.toTop = toTop;
    }

    public String getDnd() {
        return dnd;
    }

    public void setDnd(String dnd) {
        this.dnd = dnd;
    }

    public LinkedHashMap<String, ArrayList<User>> getUsers() {
        return users;
    }

    public void setUsers(LinkedHashMap<String, ArrayList<User>> users) {
        this.users = users;
    }

    /**
     * A member. In the member lists a User whose letter is set is a header row, not a member.
     */
    public static class User implements Parcelable {
        private String userId;
        private String employeeId;
        private String name;
        private String realName;
        private String imageUrl;
        /**
         * letter is the only field isLetter looks at.
         */
        private String letter;

        public User() {
        }

        /**
         * Reads the six strings in the order User's writeToParcel writes them; both must change
         * together.
         */
        protected User(Parcel in) {
            userId = in.readString();
            employeeId = in.readString();
            name = in.readString();
            realName = in.readString();
            imageUrl = in.readString();
            letter = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userId);
            dest.writeString(employeeId);
            dest.writeString(name);
            dest.writeString(realName);
            dest.writeString(imageUrl);
            dest.writeString(letter);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<User> CREATOR = new Creator<User>() {
            @Override
            public User createFromParcel(Parcel in) {
                return new User(in);
            }

            @Override
            public User[] newArray(int size) {
                return new User[size];
            }
        };

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getEmployeeId() {
            return employeeId;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        /**
         * Only tests for null, so any User whose letter is non-null counts, whatever its other
         * fields hold.
         */
        public boolean isLetter() {
            return letter != null;
        }
    }
}
