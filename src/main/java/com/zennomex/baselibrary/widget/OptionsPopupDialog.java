/*
 * Shows a plain untitled list of strings in a dialog and wires each row's tap to report its
 * position to the listener set afterwards, then close the dialog. Instances come only from
 * newInstance, and the setter returns the dialog so it can be chained before show.
 */
package com.zennomex.baselibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * A dialog listing options; tapping one reports its index and closes the dialog.
 */
public class OptionsPopupDialog extends Dialog {

    public interface OnOptionsItemClickedListener {
        void onOptionsItemClicked(int which);
    }

    private OnOptionsItemClickedListener listener;

    public static OptionsPopupDialog newInstance(Context context, String[] options) {
        return new OptionsPopupDialog(context, options);
    }

    private OptionsPopupDialog(Context context, String[] options) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, options));
        // position is the index into options, so tapping the second string reports 1; the dialog
        // closes whether or not a listener is set.
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onOptionsItemClicked(position);
            }
            dismiss();
        });
        setContentView(list);
    }

    public OptionsPopupDialog setOptionsPopupDialogListener(OnOptionsItemClickedListener listener) {
        this.listener = listener;
        return this;
    }
}
