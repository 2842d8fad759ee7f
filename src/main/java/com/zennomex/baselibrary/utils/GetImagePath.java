/*
 * Turns a picture Uri into a file path: a file: Uri gives its own path, and any other Uri is
 * queried through the ContentResolver for the MediaStore DATA column of its first row.
 */
package com.zennomex.baselibrary.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file path behind a picture's Uri as the gallery hands it back.
 */
public class GetImagePath {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // A provider without a DATA column throws IllegalArgumentException, which is
                // caught below and gives null.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (IllegalArgumentException e) {
            LogUtils.e("GetImagePath", e.getMessage());
        }
        return null;
    }
}
