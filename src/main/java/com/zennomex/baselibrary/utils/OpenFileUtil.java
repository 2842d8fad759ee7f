/*
 * Builds an ACTION_VIEW intent for a local file, shares the file as a content Uri from the
 * FileProvider under the package name plus ".provider", and starts the app that handles it.
 */
package com.zennomex.baselibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Opens a downloaded file with an app that views its type, through the app's FileProvider.
 */
public class OpenFileUtil {

    public static void openFileByPath(Context context, String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // NEW_TASK lets a non-Activity context start the viewer, and the grant flag lets the
        // viewer read the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
