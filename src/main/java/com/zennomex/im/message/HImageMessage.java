/*
 * Holds the three picture addresses of an image message and moves them through a Parcel after the
 * superclass's fields, in the order thumbnail, local, remote, which CREATOR uses to rebuild
 * instances.
 */
package com.zennomex.im.message;

import android.net.Uri;
import android.os.Parcel;

import com.zennomex.im.model.MessageType;

/**
 * A picture: thumbnail, the local file (sender) and the uploaded address.
 */
public class HImageMessage extends MessageType {
    private Uri thumbUri;
    private Uri localUri;
    private Uri remoteUri;

    public HImageMessage() {
    }

    protected HImageMessage(Parcel in) {
        super(in);
        // Uri's own class loader lets readParcelable find the concrete Uri class; a Uri written as
        // null comes back as null, so any of the three may be absent.
        thumbUri = in.readParcelable(Uri.class.getClassLoader());
        localUri = in.readParcelable(Uri.class.getClassLoader());
        remoteUri = in.readParcelable(Uri.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The write order here must stay identical to the read order in the Parcel constructor, or
        // the three addresses are swapped on the way back.
        dest.writeParcelable(thumbUri, flags);
        dest.writeParcelable(localUri, flags);
        dest.writeParcelable(remoteUri, flags);
    }

    public static final Creator<HImageMessage> CREATOR = new Creator<HImageMessage>() {
        @Override
        public HImageMessage createFromParcel(Parcel in) {
            return new HImageMessage(in);
        }

        @Override
        public HImageMessage[] newArray(int size) {
            return new HImageMessage[size];
        }
    };

    public Uri getThumbUri() {
        return thumbUri;
    }

    public void setThumbUri(Uri thumbUri) {
        this.thumbUri = thumbUri;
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
}
