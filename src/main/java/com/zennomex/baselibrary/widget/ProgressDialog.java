/*
 * A borderless dialog that only shows the progress layout; callers show and dismiss it themselves.
 */
package com.zennomex.baselibrary.widget;

import android.app.Dialog;
import android.content.Context;

import com.zennomex.baselibrary.R;

/**
 * Description：进度条
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context,R.style.Dialog_No_Border);
        setContentView(R.layout.base_dialog_progress);
    }
}
