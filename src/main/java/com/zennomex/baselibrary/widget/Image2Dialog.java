/*
 * A dialog with a top image, a title, scrollable content, up to two buttons and a cancel icon,
 * assembled by the nested Builder. The Builder setters only record values. build then creates the
 * dialog, fills its views, and chooses which controls to show from the texts and listeners given.
 * Each button and the icon call the stored listener with the dialog and BUTTON_POSITIVE or
 * BUTTON_NEGATIVE, and none of them dismisses the dialog, leaving that to the listener.
 */
package com.zennomex.baselibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.utils.StringUtils;

public class Image2Dialog extends Dialog {

    public Image2Dialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.base_dialog_img2);
    }

    /**
     * Unset values stay at their defaults: image 0, null texts, not cancelable, and no listeners.
     */
    public static class Builder {
        private int mainImage;
        private String title, content, okText, cancelText;
        private boolean cancelable;
        private OnClickListener onOkClickListener, onCancelClickListener;

        public Builder setMainImage(int mainImage) {
            this.mainImage = mainImage;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnOKListener(OnClickListener onOkClickListener) {
            this.onOkClickListener = onOkClickListener;
            return this;
        }

        public Builder setOnCancelListener(OnClickListener onCancelClickListener) {
            this.onCancelClickListener = onCancelClickListener;
            return this;
        }

        public Builder setOKText(String okText) {
            this.okText = okText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Image2Dialog build(Context context) {
            // The constructor already set the layout, so findViewById works straight away here.
            Image2Dialog dialog = new Image2Dialog(context, R.style.Dialog_No_Border);
            ((ImageView) dialog.findViewById(R.id.iv_top_img)).setImageResource(mainImage);
            ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
            TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
            tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
            tvContent.setText(content);
            // Long content scrolls inside its own bounds; empty content hides the view so it takes
            // no space.
            if (StringUtils.isEmpty(content)) {
                tvContent.setVisibility(View.GONE);
            }
            // One flag governs both back-key and outside-touch cancelling. With the default false,
            // the dialog can close only from code, such as a listener.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            ImageView ivCancel = (ImageView) dialog.findViewById(R.id.iv_cancel);
            // The cancel icon and the cancel button are alternatives. The icon shows only with a
            // cancel listener and no cancelText, and the button only with both. For example, a
            // listener alone gives the icon, while a listener plus text gives the button.
            ivCancel.setVisibility(cancelText == null ? View.VISIBLE : View.GONE);
            if (onCancelClickListener != null) {
                ivCancel.setOnClickListener(v -> onCancelClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE));
            } else {
                ivCancel.setVisibility(View.GONE);
            }
            RelativeLayout rltOk = (RelativeLayout) dialog.findViewById(R.id.rlt_ok_btn);
            TextView tvOk = (TextView) dialog.findViewById(R.id.tv_ok);
            // The OK button needs both text and a listener; if either is missing, it is hidden.
            if (okText == null || onOkClickListener == null) {
                rltOk.setVisibility(View.GONE);
            } else {
                tvOk.setText(okText);
                rltOk.setOnClickListener(v -> onOkClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE));
            }
            RelativeLayout rltCancel = (RelativeLayout) dialog.findViewById(R.id.rlt_cancel_btn);
            TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
            if (cancelText == null || onCancelClickListener == null) {
                rltCancel.setVisibility(View.GONE);
            } else {
                rltCancel.setVisibility(View.VISIBLE);
                tvCancel.setText(cancelText);
                rltCancel.setOnClickListener(v -> onCancelClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE));
            }
            return dialog;
        }
    }
}
