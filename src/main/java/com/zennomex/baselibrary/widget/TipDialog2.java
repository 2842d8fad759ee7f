/*
 * Shows a one-button notice dialog with an optional title and message in a borderless style.
 * Callers set values on the Builder and call build, which creates the dialog, fills or hides its
 * text views and wires the button; showing it is left to the caller.
 */
package com.zennomex.baselibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.zennomex.baselibrary.R;

/**
 * 通用Dialog 提示
 */
public class TipDialog2 extends Dialog {

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvOK;

    public TipDialog2(Context context) {
        super(context, R.style.Dialog_No_Border);
        setContentView(R.layout.base_dialog_tip2);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvOK = findViewById(R.id.tv_ok);
    }


    public static class Builder {

        private String title;
        private String content;
        private String okText;
        private DialogInterface.OnClickListener onPositiveClickListener;
        /**
         * Defaults to true, so a dialog built without setCancelAble can be cancelled with the back
         * key.
         */
        private boolean cancelAble = true;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setOkText(String okText) {
            this.okText = okText;
            return this;
        }

        public Builder setPositiveClickListener(DialogInterface.OnClickListener onPositiveClickListener) {
            this.onPositiveClickListener = onPositiveClickListener;
            return this;
        }


        public Builder setCancelAble(boolean cancelAble) {
            this.cancelAble = cancelAble;
            return this;
        }

        /**
         * Each call makes a fresh dialog from the current fields, so one Builder can yield several
         * alike dialogs. A null title or content hides that view with GONE so it takes no space; a
         * null okText keeps the button text from the layout.
         */
        public TipDialog2 build(Context context) {

            TipDialog2 dialog = new TipDialog2(context);
            if (title != null) {
                dialog.tvTitle.setText(title);
            } else {
                dialog.tvTitle.setVisibility(View.GONE);
            }
            if (content != null) {
                dialog.tvContent.setText(content);
            } else {
                dialog.tvContent.setVisibility(View.GONE);
            }
            if (okText != null) {
                dialog.tvOK.setText(okText);
            }

            dialog.setCancelable(cancelAble);
            // Dismisses before calling back, so the listener sees a closed dialog; it receives the
            // dialog and BUTTON_POSITIVE as which.
            dialog.tvOK.setOnClickListener(view -> {
                dialog.dismiss();
                if (onPositiveClickListener != null) {
                    onPositiveClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });

            return dialog;
        }
    }
}
