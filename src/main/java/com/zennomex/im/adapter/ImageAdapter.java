/*
 * Backs a ViewPager with one PhotoView per ImageInfo, created in instantiateItem and removed in
 * destroyItem. addData grows the list at either end without notifying the pager, so the caller
 * calls notifyDataSetChanged afterwards. getItemPosition returning POSITION_NONE then makes the
 * pager rebuild every live page, which keeps pages matched to their items after a front insert.
 * The tap and long-press listeners are read when a page is built, so pages that already exist keep
 * the listener they were built with. firstTime is only stored here for the caller.
 */
package com.zennomex.im.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.widget.photoview.PhotoView;
import com.zennomex.baselibrary.widget.photoview.PhotoViewAttacher;
import com.zennomex.im.R;
import com.zennomex.im.model.ImageInfo;

import java.util.ArrayList;

/**
 * The pages of the picture viewer, one picture each (the large picture, the thumbnail while it
 * loads). Pages added at the front move the others along.
 */
public class ImageAdapter extends PagerAdapter {
    private ArrayList<ImageInfo> mData = new ArrayList<>();
    private PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener;
    private View.OnLongClickListener onLongClickListener;
    private boolean firstTime;

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener) {
        this.onPhotoTapListener = onPhotoTapListener;
    }

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    public boolean isFirstTime() {
        return firstTime;
    }

    public void setFirstTime(boolean firstTime) {
        this.firstTime = firstTime;
    }

    /**
     * With front true, every existing item moves up by images.size(). The image at 3 is at 8 after
     * 5 are added, so a pager left at 3 would show a different image.
     */
    public void addData(ArrayList<ImageInfo> images, boolean front) {
        if (front) {
            mData.addAll(0, images);
        } else {
            mData.addAll(images);
        }
    }

    /**
     * Throws on an out-of-range position, unlike getImageInfo.
     */
    public ImageInfo getItem(int position) {
        return mData.get(position);
    }

    /**
     * The picture at position, or null past the ends.
     */
    public ImageInfo getImageInfo(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the PhotoView itself, so an identity check matches it.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Treating every page as changed costs a rebuild of all live pages on each notify, but
        // items that shifted never keep a stale picture.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        ImageInfo info = mData.get(position);
        ImageLoadUtils.loadImage(photoView, info.getLargeImageUri(), R.drawable.srm_default_hp);
        photoView.setOnPhotoTapListener(onPhotoTapListener);
        photoView.setOnLongClickListener(onLongClickListener);
        // The returned view is also the key that isViewFromObject compares, so it must be the view
        // added here.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
