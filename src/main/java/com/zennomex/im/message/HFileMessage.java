/*
 * Adds a file's local path, size, name, url and transfer progress to the MessageType base, and
 * writes them to a Parcel after the base fields, reading them back in the same order.
 */
package com.zennomex.im.message;

import android.os.Parcel;

import com.zennomex.im.model.MessageType;

/**
 * A file: local path once uploaded or downloaded, url once uploaded, progress of the transfer in percent.
 */
public class HFileMessage extends MessageType {
    private String localPath;
    private long size;
    private String name;
    private String url;
    private int progress;

    public HFileMessage() {
    }

    /**
     * Must read the fields in the order writeToParcel writes them: path, size, name, url,
     * progress. Changing one order without the other shifts every value after the change.
     */
    protected HFileMessage(Parcel in) {
        super(in);
        localPath = in.readString();
        size = in.readLong();
        name = in.readString();
        url = in.readString();
        progress = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first because the Parcel constructor reads them first through
        // super(in).
        super.writeToParcel(dest, flags);
        dest.writeString(localPath);
        dest.writeLong(size);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeInt(progress);
    }

    /**
     * Lets Android rebuild the message from a Parcel, such as when it travels in an Intent.
     */
    public static final Creator<HFileMessage> CREATOR = new Creator<HFileMessage>() {
        @Override
        public HFileMessage createFromParcel(Parcel in) {
            return new HFileMessage(in);
        }

        @Override
        public HFileMessage[] newArray(int size) {
            return new HFileMessage[size];
        }
    };

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
