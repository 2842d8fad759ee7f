/*
 * Inflates a fixed layout in a borderless dialog style and keeps its five text views, which only
 * the nested Builder fills. build creates a new dialog on each call and shows or hides the title,
 * notice and content by whether their texts are empty. It relabels the buttons only when labels
 * are given and wires both buttons through click. The builder keeps its values, so the same
 * settings can build more dialogs.
 */
package com.zennomex.baselibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.utils.StringUtils;

/**
 * Prompt with a title, an optional notice in red, a scrolling content text and cancel / OK
 * buttons (the fullest of the tip dialogs: SrmTipDialog has no content, TipDialog2 one button).
 */
public class TipDialog extends Dialog {
    private final TextView tvTitle;
    private final TextView tvImportTip;
    private final TextView tvContent;
    private final TextView tvCancel;
    private final TextView tvOk;

    public TipDialog(Context context) {
        super(context, R.style.Dialog_No_Border);
        setContentView(R.layout.base_dialog_tip);
        tvTitle = findViewById(R.id.tv_title);
        tvImportTip = findViewById(R.id.tv_import_tip);
        tvContent = findViewById(R.id.tv_content);
        tvCancel = findViewById(R.id.tv_cancel);
        tvOk = findViewById(R.id.tv_ok);
        // Lets the content text scroll when it is longer than its view.
        tvContent.setMovementMethod(new ScrollingMovementMethod());
    }

    /**
     * Empty texts hide their view (buttons keep their default label). A button without a listener
     * just closes the dialog; a listener has to dismiss it itself.
     */
    public static class Builder {
        private String title;
        private String importTip;
        private String content;
        private String cancelText;
        private String okText;
        private DialogInterface.OnClickListener onCancelClickListener;
        private DialogInterface.OnClickListener onOkClickListener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setImportTip(String importTip) {
            this.importTip = importTip;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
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

        public Builder setOnCancelClickListener(DialogInterface.OnClickListener onCancelClickListener) {
            this.onCancelClickListener = onCancelClickListener;
            return this;
        }

        public Builder setOnOkClickListener(DialogInterface.OnClickListener onOkClickListener) {
            this.onOkClickListener = onOkClickListener;
            return this;
        }

        public TipDialog build(Context context) {
            // Each build gets a fresh dialog and layout, so dialogs from one builder share no
            // views.
            final TipDialog dialog = new TipDialog(context);
            setText(dialog.tvTitle, title);
            setText(dialog.tvImportTip, importTip);
            setText(dialog.tvContent, content);
            // An empty label keeps the text the layout gives the button.
            if (!StringUtils.isEmpty(cancelText)) {
                dialog.tvCancel.setText(cancelText);
            }
            if (!StringUtils.isEmpty(okText)) {
                dialog.tvOk.setText(okText);
            }
            // The lambdas read the builder's listener fields when clicked, so a listener set on
            // the builder after build still applies to this dialog.
            dialog.tvCancel.setOnClickListener(v -> click(dialog, onCancelClickListener, DialogInterface.BUTTON_NEGATIVE));
            dialog.tvOk.setOnClickListener(v -> click(dialog, onOkClickListener, DialogInterface.BUTTON_POSITIVE));
            return dialog;
        }

        private static void setText(TextView view, String text) {
            if (StringUtils.isEmpty(text)) {
                view.setVisibility(View.GONE);
            } else {
                // Setting VISIBLE explicitly shows the view whatever its state in the layout.
                view.setVisibility(View.VISIBLE);
                view.setText(text);
            }
        }

        /**
         * which is DialogInterface.BUTTON_NEGATIVE for cancel and BUTTON_POSITIVE for OK, so one
         * listener can serve both buttons.
         */
        private static void click(TipDialog dialog, DialogInterface.OnClickListener listener, int which) {
            if (listener != null) {
                listener.onClick(dialog, which);
            } else {
                dialog.dismiss();
            }
        }
    }
}
