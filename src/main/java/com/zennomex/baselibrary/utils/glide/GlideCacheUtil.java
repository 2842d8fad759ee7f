/*
 * Reports the size of Glide's image disk cache and empties it. getCacheSize adds up the file
 * lengths under the cache folder, recursing into subfolders, and scales the total by 1024 into B,
 * KB, MB or GB with one decimal. clearImageDiskCache runs Glide's clearDiskCache on a new thread,
 * then posts the callback to the main looper. The single shared instance holds no state.
 */
package com.zennomex.baselibrary.utils.glide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of Glide's image disk cache.
 */
public class GlideCacheUtil {
    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The disk cache's size, formatted like "0.0B", "12.5KB" or "3.2MB".
     */
    public String getCacheSize(Context context) {
        // The folder is Glide's default disk-cache directory inside the app cache dir; if it does
        // not exist the size is 0, shown as "0.0B".
        return formatSize(folderSize(cacheDir(context)));
    }

    /**
     * Empties the disk cache off the main thread, as Glide wants; done then runs on the main thread.
     */
    public void clearImageDiskCache(final Context context, final Runnable done) {
        // The application context keeps the background thread from holding on to an activity.
        final Context app = context.getApplicationContext();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(app).clearDiskCache();
                // done runs only after clearDiskCache has returned.
                new Handler(Looper.getMainLooper()).post(done);
            }
        });
        thread.start();
    }

    private static File cacheDir(Context context) {
        return new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
    }

    /**
     * A null listFiles result, such as for an unreadable folder, counts as 0 bytes.
     */
    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static String formatSize(long bytes) {
        String[] units = {"B", "KB", "MB", "GB"};
        double size = bytes;
        int unit = 0;
        // For example, 1536 bytes becomes 1.5 and "1.5KB". Scaling stops at GB, so 2048 GB stays
        // "2048.0GB".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // BigDecimal rounds half-up to exactly one decimal, so 3.25 gives "3.3".
        return new BigDecimal(size).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
