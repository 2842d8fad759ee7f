/*
 * Static helpers for file work: building multipart upload parts, finding an image that Glide
 * already holds in its disk cache, keeping a url-to-local-path record in a GreenDao table, copying
 * files, rendering a View to a JPEG, saving a Bitmap and reading a stream into a String. The
 * methods share no state. getLocalPath reads the rows that addLocalPath writes, and
 * viewSaveToImage gets its pixels from loadBitmapFromView. Most failures are caught and printed,
 * so the caller gets null or an empty string instead of an exception.
 */
package com.zennomex.baselibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.signature.EmptySignature;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.TDownloadFile;
import com.zennomex.baselibrary.greendao.gen.TDownloadFileDao;
import com.zennomex.baselibrary.net.upload.FileRequestBody;
import com.zennomex.baselibrary.net.upload.RetrofitCallback;
import com.zennomex.baselibrary.utils.glide.OriginalKey;
import com.zennomex.baselibrary.utils.glide.SafeKeyGenerator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * 图片网络上传
     * @param file
     * @return
     */
    public static okhttp3.MultipartBody.Part makeMultipartBody(String file){
        File file1 = new File(file);
        // Builds a one-part FORM body under the field name "file" with media type image/jpg,
        // whatever the file holds. It then takes part 0 back out, so only the Part is returned.
        okhttp3.MultipartBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("file", file1.getName(), okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/jpg"), file1)).build();

        okhttp3.MultipartBody.Part part = body.part(0);
        return part;
    }

    /**
     * 文件上传进度
     * @param file
     * @param progressListener
     * @return
     */
    public static okhttp3.MultipartBody.Part makeProgressMultipartBody(String file, final RetrofitCallback progressListener){
        File file1 = new File(file);
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), file1);

        // The plain body is wrapped in FileRequestBody together with progressListener, which is
        // how this upload reports to the callback. The file name is passed through
        // StringUtils.StringFilter before it goes into the form data.
        FileRequestBody requestBody1 = new FileRequestBody<>(requestBody, progressListener);

        okhttp3.MultipartBody.Part body2 = okhttp3.MultipartBody.Part.createFormData("file", StringUtils.StringFilter(file1.getName()), requestBody1);
        return body2;
    }

    /**
     * 获取应用内部缓存目录路径
     *
     * @param context    the application context
     * @param uniqueName 文件夹名称
     * @return 指定名称的缓存文件夹
     */
    public static String getInternalCachePath(Context context, String uniqueName) {
        // getCacheDir already exists, so mkdir only has to create the single uniqueName level; for
        // uniqueName "thumbs" the result is <cacheDir>/thumbs.
        File file = new File(context.getCacheDir().getPath() + File.separator + uniqueName);
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getPath();
    }

    /**
     * 获取缓存在本地的文件
     * @param url
     * @return
     */
    public static File getCacheFile(String url){

        // The url, paired with EmptySignature, is turned into a key by SafeKeyGenerator. That key
        // is the entry name used for the DiskLruCache lookup below.
        OriginalKey originalKey = new OriginalKey(url, EmptySignature.obtain());
        SafeKeyGenerator safeKeyGenerator = new SafeKeyGenerator();
        String safeKey = safeKeyGenerator.getSafeKey(originalKey);

        try {
            // Opens the cache in image_manager_disk_cache under the cache dir with app version 1,
            // one value per entry and a size limit of 250 * 1024 * 1024 = 262,144,000 bytes.
            DiskLruCache   diskLruCache = DiskLruCache.open(new File(Hippius.getApplicationContext().getCacheDir(),
                    "image_manager_disk_cache"), 1, 1, 250 * 1024 * 1024);
            try {
                DiskLruCache.Value value = diskLruCache.get(safeKey);
                if (value != null) {
                    File file = value.getFile(0);
                    return file;
                }
            } finally {
                // The cache is closed in finally whether or not an entry was found, so each call
                // opens and closes it once. The returned File is only a path inside the cache
                // folder.
                diskLruCache.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 通过url获取本地文件
     * @param url
     * @return
     */
    public static String getLocalPath(String url){
        // Only the first row whose Url equals url is used. Its path is returned only if the file
        // still exists on disk, so a deleted download gives null.
        List<TDownloadFile> tDownloadFiles = GreenDaoManager.getInstance().getDaoSession().getTDownloadFileDao()
                .queryBuilder().where(TDownloadFileDao.Properties.Url.eq(url)).list();
        if(tDownloadFiles!=null && tDownloadFiles.size()>0){
            TDownloadFile tDownloadFile = tDownloadFiles.get(0);
            String filePath = tDownloadFile.getFilePath();
            File file = new File(filePath);
            if(file.exists()){
                return filePath;
            }
        }

        return null;
    }

    /**
     * 缓存url-文件对应关系
     * @param url
     * @param filePath
     */
    public static void addLocalPath(String url,String filePath){
        TDownloadFile tDownloadFile = new TDownloadFile();
        tDownloadFile.setUrl(url);
        tDownloadFile.setFilePath(filePath);

        // insertOrReplace overwrites a row that has the same primary key instead of failing on the
        // duplicate.
        GreenDaoManager.getInstance().getDaoSession().getTDownloadFileDao().insertOrReplace(tDownloadFile);
    }

    /**
     * 文件复制
     *
     * @param src
     * @param dirName
     * @param name
     * @return
     */
    public static File copyFile(File src, String dirName, String name) {
        if (!src.exists()) {
            LogUtils.e(TAG, "copyFile: src file does not exist! -" + src.getAbsolutePath());
            return null;
        }
        File dir = new File(dirName);
        if (!dir.exists()) {
            LogUtils.d(TAG, "copyFile: dir does not exist!");
            dir.mkdirs();
        }
        // The destination is dirName + name joined as plain strings, so dirName needs a trailing
        // separator. "/data/a/" with "b.jpg" gives /data/a/b.jpg, while "/data/a" gives
        // /data/ab.jpg.
        File dst = new File(dirName + name);
        try {
            FileInputStream instream = new FileInputStream(src);
            try {
                FileOutputStream outstream = new FileOutputStream(dst);
                try {
                    byte[] buff = new byte[1024];

                    int len;
                    // Copies in 1024-byte chunks until read returns -1. Each write uses len, so
                    // the last partial chunk is written at its real length.
                    while ((len = instream.read(buff)) != -1) {
                        outstream.write(buff, 0, len);
                    }
                    outstream.flush();
                } finally {
                    outstream.close();
                }
            } finally {
                instream.close();
            }
            return dst;
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "copyFile: Exception!");
        }
        return null;
    }

    /**
     * view 保存图片到内存卡
     *
     * @param view       被文件化的view
     * @param bitmapName 保存bitmap的名字，若为null 则保存文件的名字为用当前时间来生成
     * @return 若保存成功则返回文件路径，否则为空字符串
     */
    public static String viewSaveToImage(View view, String bitmapName) {
        // The drawing-cache settings are switched on here and the cache is destroyed at the end,
        // but the pixels come from loadBitmapFromView, which draws the view onto its own canvas.
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        Bitmap bitmap = loadBitmapFromView(view);
        String fullPath = "";
        try {
            // Files go into HIPPIUS/hippius_image under the external storage root. Any exception,
            // including a failed open, is caught below and leaves fullPath empty.
            File rootFile = Environment.getExternalStorageDirectory();
            File dirFile = new File(rootFile, "/HIPPIUS/hippius_image/");
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            if (bitmapName == null) {
                // Without a name, the file is named with the current time in milliseconds plus
                // .jpg.
                bitmapName = System.currentTimeMillis() + ".jpg";
            }
            File file = new File(dirFile, bitmapName);
            FileOutputStream fos = new FileOutputStream(file);
            boolean written;
            try {
                written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            // fullPath is set only when compress reports success, but the media scanner is asked
            // to index the file either way.
            if (written) {
                fullPath = file.getAbsolutePath();
            }
            MediaScannerConnection.scanFile(view.getContext(), new String[]{file.getPath()}, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the try block, so the drawing cache is also destroyed when saving
        // failed.
        view.destroyDrawingCache();
        return fullPath;
    }

    /**
     * view 转bitmap
     *
     * @param v 被转化的view
     * @return 转化的bitmap
     */
    public static Bitmap loadBitmapFromView(View v) {
        // The size comes from getWidth and getHeight, so the view must already be laid out; a
        // width or height of 0 makes createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        c.drawColor(Color.WHITE);/** 如果不设置canvas画布为白色，则生成透明 */
        v.draw(c);
        return bitmap;
    }

    /**
     * 获取系统根目录
     *
     * @return
     */
    public static File getRootFile() {
        // Returns the Android system directory from Environment, not the external storage root.
        return Environment.getRootDirectory();
    }

    /**
     * 保存bitmap 到特定路径
     *
     * @param context
     * @param bitmap
     * @return
     */
    public static File saveImage(Context context, Bitmap bitmap) {

        // The directory is taken from the application context, while the context parameter is used
        // only for the scan broadcast. mkdir creates just the image level.
        File dir = new File(Hippius.getApplicationContext().getExternalFilesDir(null), "image");
        if (!dir.exists()) {
            dir.mkdir();
        }

        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(dir, fileName);

        boolean written = false;
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                written = bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            // The scan broadcast is sent after the stream is closed, even when compress returned
            // false. The return value follows written, so a failed compress gives null.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return written ? file : null;
    }

    /**
     * If an IOException occurs, the result stays empty even when some bytes were already read. The
     * stream is not closed here, so the caller owns it.
     */
    public static String InputStreamToString(InputStream is) {

        String result = "";

        try {

            // The stream is read in chunks until end of stream. The bytes are
            // decoded with the platform default charset.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int lenght;
            while ((lenght = is.read(buffer)) != -1) {
                out.write(buffer, 0, lenght);
            }
            result = new String(out.toByteArray());

        } catch (IOException e) {
            Log.e("InputStreamToString", "IOException");
            e.printStackTrace();
        }

        return result;
    }

}
