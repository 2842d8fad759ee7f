/*
 * Loads images through Glide, using the application context, into ImageViews, view backgrounds and
 * a two-state StateListDrawable. Remote files come either straight from a url or, for buckets
 * other than public, from a redirect endpoint. That endpoint's url is built from the bucket, an
 * optional orgId, the Hippius access token and the encoded file uri. Many loads use SimpleTarget
 * callbacks that set the bitmap themselves. addSelectorFromNet chains two loads, so its callback
 * fires only after both states are filled. Because the context is the application's, requests are
 * not tied to an Activity lifecycle.
 */
package com.zennomex.baselibrary.utils;

import com.zennomex.baselibrary.config.Constants;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
import com.zennomex.baselibrary.ResultCallback;
import com.zennomex.baselibrary.config.Hippius;

import java.io.File;
import java.util.UUID;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ImageLoadUtils {
    private static final String TAG = "ImageLoadUtils";

    public static void addSelectorFromNet(String selectUrl,String unSelectUrl,ResultCallback<Drawable> resultCallback){
        // Both loads share this drawable. The public overload adds the selected image, then the
        // private overload adds the unselected one and hands the drawable to resultCallback.
        final StateListDrawable drawable = new StateListDrawable();

        // Neither load overrides onLoadFailed, so when either url fails, resultCallback receives
        // nothing.
        Glide.with(Hippius.getApplicationContext()).load(selectUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                BitmapDrawable drawable1 = new BitmapDrawable(Hippius.getApplicationContext().getResources(), resource);
                drawable.addState(new int[]{android.R.attr.state_selected}, drawable1);
                // 状态：未选中状态
                addSelectorFromNet(drawable,unSelectUrl,resultCallback);
            }
        });
    }

    private static void addSelectorFromNet(final StateListDrawable drawable, String unSelectUrl, final ResultCallback<Drawable> resultCallback){
        Glide.with(Hippius.getApplicationContext()).load(unSelectUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                BitmapDrawable drawable1 = new BitmapDrawable(Hippius.getApplicationContext().getResources(), resource);
                // The negated attribute matches when the view is not selected, so the two entries
                // together cover both states.
                drawable.addState(new int[]{-android.R.attr.state_selected}, drawable1);

                resultCallback.onSuccess(drawable);
            }
        });
    }

    /**
     * 加载网络图片
     * @param view
     * @param imageUrl
     */
    public static void loadImage(ImageView view, String imageUrl, int placeHolder){
        // The bitmap goes to a SimpleTarget rather than to the view, so Glide does not fit it to
        // the view's size, and the callbacks below set it by hand.
        Glide.with(Hippius.getApplicationContext()).load(imageUrl).asBitmap().error(placeHolder).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                view.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                // The error drawable is shown only for a positive resource id. With placeHolder 0,
                // the view keeps whatever it showed before.
                if(placeHolder>0){
                    view.setImageDrawable(errorDrawable);
                }
            }
        });
    }

    /**
     * 加载网络图片
     * @param view
     * @param uri
     */
    public static void loadImage(ImageView view, Uri uri, int placeHolder){
        // DiskCacheStrategy.SOURCE stores only the original data on disk, so the version sized for
        // the view is decoded again on each load.
        Glide.with(Hippius.getApplicationContext())
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(placeHolder).into(view);
    }

    /**
     * 加载网络图片
     * @param view
     * @param uri
     */
    public static void loadImage(ImageView view, Uri uri, int placeHolder,float loadWhole){
        // thumbnail(loadWhole) first shows the same image at that fraction of its size; for
        // example, 0.1f gives a one-tenth-size preview until the full image arrives.
        Glide.with(Hippius.getApplicationContext())
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .thumbnail(loadWhole)
                .error(placeHolder).into(view);
    }

    public static void loadImage(ImageView view, String uri, String bucketName, int placeHolder){
        // A null orgId selects the redirect path without an organisation segment.
        loadImageWithOrgId(view,uri,bucketName,null,placeHolder);
    }

    public static void loadImageWithOrgId(final ImageView imageView,final String uri, final String bucketName, String orgId, final int placeHolder){
        // The public bucket is loaded straight from uri through loadImage2, with no redirect url
        // and no token.
        if(bucketName!=null && bucketName.equals("public")){
            // public桶无需获取下载链接
            loadImage2(imageView,uri,placeHolder);
            return;
        }

        GlideUrl requestUrl = null;
        // requestUrl stays null when either uri or bucketName is null.
        if (uri != null && bucketName != null) {
            // 获取下载连接
            StringBuilder builder = new StringBuilder(Constants.host("https://gateway.vendor.example")).append("/");
            if (orgId != null) {
                // With an orgId the path is hfle/v1/{orgId}/files/redirect-url, otherwise
                // hfle/v1/files/redirect-url. The uri is percent-encoded as a query value.
                builder = builder.append("hfle/v1/").append(orgId).append("/files/redirect-url?bucketName=");
            } else {
                builder = builder.append("hfle/v1/files/redirect-url?bucketName=");
            }
            // The token is read at call time and sent as a query parameter. Uri.encode keeps
            // reserved characters in uri from breaking the query; for example, a/b c.png becomes
            // a%2Fb%20c.png.
            builder = builder.append(bucketName).append("&access_token=").append(Hippius.getAccessToken()).append("&url=").append(Uri.encode(uri));
            // GlideUrl uses its url string as the cache key, so a new access token makes a new
            // cache entry for the same file.
            requestUrl = new GlideUrl(builder.toString(), new LazyHeaders.Builder()
                    .build());
        }
        LogUtils.e(TAG,uri+"===");
        // A null uri, or one that Utils.isInteger accepts, shows the placeHolder resource instead
        // of making a request.
        if(uri == null || Utils.isInteger(uri)){
            Glide.with(Hippius.getApplicationContext()).load(placeHolder).into(imageView);
            return;
        }
        // error(placeHolder) supplies errorDrawable to onLoadFailed, and the target sets it itself
        // because a SimpleTarget is not bound to the view.
        Glide.with(Hippius.getApplicationContext()).load(requestUrl).asBitmap().error(placeHolder).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                imageView.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                // e is null when Glide had no model, as when requestUrl stayed null, so uri and
                // bucketName are logged instead.
                if(e!=null){
                    e.printStackTrace();
                }else {
                    LogUtils.e(TAG,uri+":"+bucketName+":load error");
                }
                if(errorDrawable!=null)
                    imageView.setImageDrawable(errorDrawable);
            }
        });
    }
    /**
     * 仅当 imageView 的 tag 与 tagFlag 一致时才设置加载到的图片
     * @param imageView
     * @param uri
     * @param bucketName
     * @param orgId
     * @param placeHolder
     * @param tagFlag
     */
    public static void loadImageWithOrgId(final ImageView imageView,final String uri, final String bucketName, String orgId, final int placeHolder, final int tagFlag){
        // Builds the url the same way as the overload above. The differences are a placeholder
        // setting and the tag check before the bitmap is set.
        if(bucketName!=null && bucketName.equals("public")){
            // public桶无需获取下载链接
            loadImage2(imageView,uri,placeHolder);
            return;
        }

        GlideUrl requestUrl = null;
        if (uri != null && bucketName != null) {
            // 获取下载连接
            StringBuilder builder = new StringBuilder(Constants.host("https://gateway.vendor.example")).append("/");
            if (orgId != null) {
                builder = builder.append("hfle/v1/").append(orgId).append("/files/redirect-url?bucketName=");
            } else {
                builder = builder.append("hfle/v1/files/redirect-url?bucketName=");
            }
            builder = builder.append(bucketName).append("&access_token=").append(Hippius.getAccessToken()).append("&url=").append(Uri.encode(uri));
            requestUrl = new GlideUrl(builder.toString(), new LazyHeaders.Builder()
                    .build());
        }
        LogUtils.e(TAG,uri+"===");
        if(uri == null || Utils.isInteger(uri)){
            Glide.with(Hippius.getApplicationContext()).load(placeHolder).into(imageView);
            return;
        }
        Glide.with(Hippius.getApplicationContext()).load(requestUrl).asBitmap().placeholder(placeHolder).error(placeHolder).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The view's glide_image_tag must hold an Integer. When the view has been retagged
                // for another item, the stale bitmap is dropped; a missing tag makes the unboxing
                // cast throw NullPointerException.
                if ((int)imageView.getTag(com.zennomex.baselibrary.R.id.glide_image_tag)==tagFlag){
                    imageView.setImageBitmap(resource);
                }

            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                if(e!=null){
                    e.printStackTrace();
                }else {
                    LogUtils.e(TAG,uri+":"+bucketName+":load error");
                }
                if(errorDrawable!=null)
                    imageView.setImageDrawable(errorDrawable);
            }
        });
    }

    /**
     * 加载网络图片
     * @param view
     * @param imageUrl
     */
    public static void loadImage2(ImageView view, String imageUrl, int placeHolder){
        // Loads straight into the view, so Glide sizes the image for the view and shows the error
        // resource there itself.
        Glide.with(Hippius.getApplicationContext()).load(imageUrl).error(placeHolder).into(view);
    }

    // 加载本地图片
    public static void loadImageFile(ImageView view,String path){
        File file = new File(path);
        // A missing file returns silently and leaves the view unchanged.
        if(!file.exists()){
            return;
        }

        LogUtils.e(TAG,file.getAbsolutePath()+"-----");
        // A random signature gives every call a new cache key, so a changed file at the same path
        // is always read again, and cached results are never reused.
        Glide.with(Hippius.getApplicationContext()).load(file).asBitmap().signature(new StringSignature(UUID.randomUUID().toString())).into(view);
    }

    // 加载本地图片
    public static void loadImageFile(ImageView identify, Uri uri){
        // The path comes from getEncodedPath, so escapes such as %20 stay as literal text in the
        // file name that is checked.
        File file = new File(uri.getEncodedPath());
        if(!file.exists()){
            return;
        }

        LogUtils.e(TAG,file.getAbsolutePath()+"-----");
        final ImageView imageView = identify;
        Glide.with(Hippius.getApplicationContext()).load(file).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                imageView.setImageBitmap(resource);
            }
        });
    }

    public static void loadImageBlur(ImageView view, String uri,int placeHolder){
        // BlurTransformation is given radius 20 and a sampling factor of 2, and the placeholder is
        // also used as the error image.
        Glide.with(Hippius.getApplicationContext()).load(uri)
                .placeholder(placeHolder).error(placeHolder).centerCrop()
                .bitmapTransform(new BlurTransformation(Hippius.getApplicationContext(), 20, 2))
                .into(view);
    }

    /**
     * layout 加载背景图片
     * @param layout
     * @param resId
     */
    public static void loadImageResWithBackGround(View layout, int resId){
        // The bitmap is decoded from a resource id and set as the view's background, so it is
        // drawn to fill the view's bounds.
        Glide.with(Hippius.getApplicationContext()).load(resId).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                BitmapDrawable drawable = new BitmapDrawable(resource);
                layout.setBackground(drawable);
            }
        });
    }
}
