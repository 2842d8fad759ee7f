/*
 * Keeps a voice clip's length, its two possible addresses, a listened flag and a text content
 * field. All five are parcelled after the superclass's fields in declaration order. The Parcel
 * constructor mirrors that order, and CREATOR hands it to Android.
 */
package com.zennomex.im.message;

import android.net.Uri;
import android.os.Parcel;

import com.zennomex.im.model.MessageType;

/**
 * A voice clip of duration seconds: a local file, an address, or Base64 content (server history).
 */
public class HVoiceMessage extends MessageType {
    private int duration;
    private Uri localUri;
    private Uri remoteUri;
    private boolean listened;
    private String content;

    public HVoiceMessage() {
    }

    protected HVoiceMessage(Parcel in) {
        super(in);
        duration = in.readInt();
        // Reading a Uri with Uri's class loader lets the concrete Uri type be found; a null Uri
        // written by writeToParcel reads back as null, so either address may be absent.
        localUri = in.readParcelable(Uri.class.getClassLoader());
        remoteUri = in.readParcelable(Uri.class.getClassLoader());
        // listened travels as one byte, 1 for true; any non-zero byte read back gives true.
        listened = in.readByte() != 0;
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // duration is written first after the superclass because the constructor reads it first;
        // the order of these five writes must match the reads exactly.
        dest.writeInt(duration);
        dest.writeParcelable(localUri, flags);
        dest.writeParcelable(remoteUri, flags);
        dest.writeByte((byte) (listened ? 1 : 0));
        dest.writeString(content);
    }

    public static final Creator<HVoiceMessage> CREATOR = new Creator<HVoiceMessage>() {
        @Override
        public HVoiceMessage createFromParcel(Parcel in) {
            return new HVoiceMessage(in);
        }

        @Override
        public HVoiceMessage[] newArray(int size) {
            return new HVoiceMessage[size];
        }
    };

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public void setLocalUri(Uri localUri) {
        this.localUri = localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    public boolean isListened() {
        return listened;
    }

    public void setListened(boolean listened) {
        this.listened = listened;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
