// Stand-in for RongCloud IMLib 2.x (io.rong.message): a picture, "RC:ImgMsg". The client uploads
// the local file when sending; the receiver sees the uploaded address as thumbnail and remote uri.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

@MessageTag("RC:ImgMsg")
public class ImageMessage extends MessageContent {
    private Uri thumUri;
    private Uri localUri;
    private Uri remoteUri;
    private String extra;

    private ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            String url = json.optString("imageUri", null);
            remoteUri = url == null ? null : Uri.parse(url);
            // The thumbnail of a received image is taken to be the remote address, whereas the SDK
            // decodes a Base64 thumbnail carried in the content field of the JSON.
            thumUri = remoteUri;
            extra = json.optString("extra", null);
        } catch (JSONException ignored) {
        }
    }

    public static ImageMessage obtain(Uri thumb, Uri local) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumb;
        message.localUri = local;
        return message;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // Writes only imageUri and extra; the SDK's encoding also carries the Base64 thumbnail
            // in content.
            json.putOpt("imageUri", remoteUri == null ? null : remoteUri.toString());
            json.putOpt("extra", extra);
        } catch (JSONException ignored) {
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public void setThumUri(Uri uri) {
        thumUri = uri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri uri) {
        remoteUri = uri;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
