/*
 * Stand-in for the zxing Android module's CaptureActivity (com.google.zxing.client.android),
 * written from this app's callers. There is no camera here: the scan comes in the intent, as the
 * scanned text (extra "text") or as a picture to read a QR code from (extra "image_path", or a
 * file: data URI). The text goes back in the extra "result" with RESULT_OK; with nothing to read
 * the screen closes with RESULT_CANCELED.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/zxing/capture")
public class CaptureActivity extends Activity {
    public static final String EXTRA_RESULT = "result";
    public static final String EXTRA_TEXT = "text";
    public static final String EXTRA_IMAGE_PATH = "image_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = scan(getIntent());
        if (text != null) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, text));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static String scan(Intent intent) {
        if (intent == null) {
            return null;
        }
        String text = intent.getStringExtra(EXTRA_TEXT);
        if (text != null) {
            return text;
        }
        String path = intent.getStringExtra(EXTRA_IMAGE_PATH);
        Uri data = intent.getData();
        if (path == null && data != null && "file".equals(data.getScheme())) {
            path = data.getPath();
        }
        if (path == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap != null ? QRCodeUtil.syncDecodeQRCode(bitmap) : null;
    }
}
