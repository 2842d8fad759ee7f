// Stand-in for RongCloud IMLib 2.x (io.rong.message): a voice clip, "RC:VcMsg". The audio travels
// Base64-encoded in the message; the receiver's copy is written to a file on first use.
package io.rong.message;

import android.net.Uri;
import android.util.Base64;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@MessageTag("RC:VcMsg")
public class VoiceMessage extends MessageContent {
    private Uri uri;
    private int duration;
    private String base64;
    private String extra;

    private VoiceMessage() {
    }

    public VoiceMessage(byte[] data) {
        try {
            // IMLib's VoiceMessage also reads and encodes a "user" object as sender info; this
            // stub reads and writes no "user" member.
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            base64 = json.optString("content", "");
            duration = json.optInt("duration");
            extra = json.optString("extra", null);
        } catch (JSONException ignored) {
        }
    }

    public static VoiceMessage obtain(Uri uri, int duration) {
        VoiceMessage message = new VoiceMessage();
        message.uri = uri;
        message.duration = duration;
        return message;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", base64 != null ? base64 : read(uri));
            json.put("duration", duration);
            json.putOpt("extra", extra);
        } catch (JSONException ignored) {
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String read(Uri uri) {
        if (uri == null || uri.getPath() == null) {
            return "";
        }
        try (InputStream in = Files.newInputStream(new File(uri.getPath()).toPath())) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }

    public Uri getUri() {
        if (uri == null && base64 != null) {
            try {
                File file = File.createTempFile("voice", ".amr");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(Base64.decode(base64, Base64.NO_WRAP));
                }
                uri = Uri.fromFile(file);
            } catch (IOException | IllegalArgumentException ignored) {
            }
        }
        return uri;
    }

    public int getDuration() {
        return duration;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
