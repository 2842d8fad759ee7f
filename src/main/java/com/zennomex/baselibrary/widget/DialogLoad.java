/*
 * A loading dialog that plays a frame animation while shown. Instances come only from newInstance,
 * which applies a borderless style. show starts the animation, and dismiss stops it and resets the
 * image to a static frame.
 */
package com.zennomex.baselibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zennomex.baselibrary.R;

public class DialogLoad extends Dialog {
    private ImageView imgLoad;

    private DialogLoad(Context context, int themeResId) {
        super(context, themeResId);
        View view = LayoutInflater.from(context).inflate(R.layout.base_dialog_loading,null);
        setContentView(view);
        imgLoad = view.findViewById(R.id.img_load);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // A dim amount of 0 leaves the screen behind undimmed. Touches outside do not close the
        // dialog.
        layoutParams.dimAmount = 0f;
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(false);
    }

    public static DialogLoad newInstance(Context context) {
        return new DialogLoad(context, R.style.Dialog_No_Border);
    }

    @Override
    public void show() {
        // Returning early stops a second call from restarting the animation on a dialog that is
        // already visible.
        if (isShowing()) return;
        super.show();
        // The animation drawable is set again on every show because dismiss replaces it with
        // load1, which the cast below relies on.
        imgLoad.setImageResource(R.drawable.base_anim_loading);
        ((AnimationDrawable) imgLoad.getDrawable()).start();
    }

    @Override
    public void dismiss() {
        // Any exception here, such as the drawable not being an AnimationDrawable, is swallowed so
        // that closing still proceeds.
        try {
            ((AnimationDrawable) imgLoad.getDrawable()).stop();
            imgLoad.setImageResource(R.drawable.load1);
        } catch (Exception e) {
        }
        // Dismissing is skipped when the dialog has no window.
        if (getWindow() != null) {
            super.dismiss();
        }
    }

}
