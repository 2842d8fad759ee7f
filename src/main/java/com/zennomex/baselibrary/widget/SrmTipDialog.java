/*
 * Provides a borderless two-button tip dialog built through a fluent Builder. The Builder stores a
 * title, button texts, click listeners and cancelability. build creates the dialog, fills the
 * views from its layout and wires only the listeners that were given.
 */
package com.zennomex.baselibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.zennomex.baselibrary.R;

public class SrmTipDialog extends Dialog {


    /**
     * Setting the content view here is what lets Builder.build look up the title and button views
     * right after construction.
     */
    public SrmTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.srm_tip_dialog);
    }

    public static class Builder {

        private String title;
        private String cancelText;
        private String okText;
        private DialogInterface.OnClickListener onOkClickListener;
        private DialogInterface.OnClickListener onCancelClickListener;
        /**
         * Defaults to true, so back presses and outside touches close the dialog unless
         * setCancelable(false) is called.
         */
        private boolean cancelable = true;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setOkText(String okText) {
            this.okText = okText;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnOkClickListener(DialogInterface.OnClickListener onOkClickListener) {
            this.onOkClickListener = onOkClickListener;
            return this;
        }

        public Builder setOnCancelClickListener(DialogInterface.OnClickListener onCancelClickListener) {
            this.onCancelClickListener = onCancelClickListener;
            return this;
        }

        /**
         * A button whose listener was never set gets no click handler. The dialog is never
         * dismissed here, so closing it on a click is up to the listener. Each listener receives
         * this dialog and BUTTON_NEGATIVE for the left view or BUTTON_POSITIVE for the right view.
         */
        public SrmTipDialog build(Context context) {
            final SrmTipDialog srmTipDialog = new SrmTipDialog(context, R.style.Dialog_No_Border);
            TextView tvTitle = srmTipDialog.findViewById(R.id.srm_tip_dialog_title);
            tvTitle.setText(title);
            TextView tvCancel = srmTipDialog.findViewById(R.id.srm_tip_dialog_tv_left);
            tvCancel.setText(cancelText);
            TextView tvOk = srmTipDialog.findViewById(R.id.srm_tip_dialog_tv_right);
            tvOk.setText(okText);
            if (onCancelClickListener != null) {
                tvCancel.setOnClickListener(v -> onCancelClickListener.onClick(srmTipDialog, Dialog.BUTTON_NEGATIVE));
            }
            if (onOkClickListener != null) {
                tvOk.setOnClickListener(v -> onOkClickListener.onClick(srmTipDialog, Dialog.BUTTON_POSITIVE));
            }
            srmTipDialog.setCancelable(cancelable);
            return srmTipDialog;
        }
    }
}
