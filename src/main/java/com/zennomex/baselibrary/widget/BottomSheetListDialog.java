/*
 * Shows an array of strings as a tappable list inside a bottom sheet. The constructor stores the
 * items and the caller's click listener, then builds a ListView from them and makes it the sheet's
 * content. Row clicks go straight to that listener with the row position.
 */
package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zennomex.baselibrary.R;

public class BottomSheetListDialog extends BottomSheetDialog {
    private String[] itemList;
    private AdapterView.OnItemClickListener onItemClickListener;

    public BottomSheetListDialog(Context context, String[] itemList, AdapterView.OnItemClickListener onItemClickListener) {
        super(context);
        this.itemList = itemList;
        this.onItemClickListener = onItemClickListener;
        // init must run after both fields are assigned, because the adapter and the click wiring
        // read them.
        init(context);
    }

    private void init(Context context) {
        ListView listView = new ListView(context);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.base_item_tv, itemList);
        listView.setDivider(context.getResources().getDrawable((R.drawable.base_divider_10)));
        // This height is 4 raw pixels, not a dp resource.
        listView.setDividerHeight(4);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
        setContentView(listView);
    }
}
