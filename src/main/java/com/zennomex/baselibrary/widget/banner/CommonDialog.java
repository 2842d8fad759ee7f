/*
 * Wraps an AlertDialog that shows a message and one OK button; the button's null listener only
 * lets the dialog close. newInstance builds the dialog from a context and the message, and show
 * displays it.
 */
package com.zennomex.baselibrary.widget.banner;

import android.app.AlertDialog;
import android.content.Context;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.utils.Utils;

/**
 * A message with one button that closes it.
 */
public class CommonDialog {
    private final AlertDialog dialog;

    private CommonDialog(Context context, String message) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(Utils.getString(R.string.base_ok), null)
                .create();
    }

    public static CommonDialog newInstance(Context context, String message) {
        return new CommonDialog(context, message);
    }

    public void show() {
        dialog.show();
    }
}
