/*
 * Builds a borderless dialog from base_dialog_img0. The Builder collects two image resource ids
 * and two texts, and build applies them to the layout's views. An unset main image keeps the
 * layout's own drawable, while an unset sub image hides its view. build only creates the dialog;
 * the caller shows and dismisses it.
 */
package com.zennomex.baselibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.utils.StringUtils;

/**
 * Dialog without buttons: a main image with a small badge image on it, a title and a subtitle.
 * Used as a short "done" notice that the caller dismisses.
 */
public class Image0Dialog extends Dialog {

    public Image0Dialog(Context context) {
        // R.style.Dialog_No_Border sets the window's look.
        super(context, R.style.Dialog_No_Border);
        // The content view is set here so that the findViewById calls in build can find the four
        // views.
        setContentView(R.layout.base_dialog_img0);
    }

    /**
     * Unset images keep the layout's own; unset texts hide their view.
     */
    public static class Builder {
        private int mainImgRes;
        private int subImgRes;
        private String mainTitle;
        private String subTitle;

        public Builder setMainImgRes(int mainImgRes) {
            this.mainImgRes = mainImgRes;
            return this;
        }

        public Builder setSubImgRes(int subImgRes) {
            this.subImgRes = subImgRes;
            return this;
        }

        public Builder setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Image0Dialog build(Context context) {
            Image0Dialog dialog = new Image0Dialog(context);
            ImageView ivMain = (ImageView) dialog.findViewById(R.id.iv_main_img);
            ImageView ivSub = (ImageView) dialog.findViewById(R.id.iv_sub_img);
            TextView tvMainTitle = (TextView) dialog.findViewById(R.id.tv_main_title);
            TextView tvSubTitle = (TextView) dialog.findViewById(R.id.tv_sub_title);
            // 0 is not a valid resource id, so it marks an image as unset.
            if (mainImgRes != 0) {
                ivMain.setImageResource(mainImgRes);
            }
            // Unlike the main image, the small badge image is hidden when no resource was given.
            if (subImgRes != 0) {
                ivSub.setImageResource(subImgRes);
            } else {
                ivSub.setVisibility(View.GONE);
            }
            tvMainTitle.setText(mainTitle);
            // A null or empty title hides its TextView, so the layout does not keep an empty line.
            tvMainTitle.setVisibility(StringUtils.isEmpty(mainTitle) ? View.GONE : View.VISIBLE);
            tvSubTitle.setText(subTitle);
            tvSubTitle.setVisibility(StringUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
            // The returned dialog is not shown yet; call show on it.
            return dialog;
        }
    }
}
