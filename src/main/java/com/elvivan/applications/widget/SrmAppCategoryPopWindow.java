/*
 * Full-width popup, as tall as its content, that shows category menus through
 * SrmAppCategoryAdapter in rows that wrap, laid out by a FlexboxLayoutManager. The constructor
 * copies the given menus into its own list and gives that list and the caller's click listener to
 * the adapter. It also makes the delete icon dismiss the popup. refreshSelectItem lets the owner
 * redraw a single item, for example after the selection changes.
 */
package com.elvivan.applications.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.zennomex.baselibrary.bean.SRMMenus;
import com.elvivan.applications.R;
import com.elvivan.applications.adapter.SrmAppCategoryAdapter;

import java.util.ArrayList;

public class SrmAppCategoryPopWindow extends PopupWindow {
    private RecyclerView categoryRV;
    /**
     * The popup's own copy of the menus. Later changes to the caller's list do not reach the
     * adapter, although the CategoryMenu objects are shared.
     */
    private ArrayList<SRMMenus.CategoryMenu> allCategoryMenus = new ArrayList<>();
    private SrmAppCategoryAdapter mAdapter;
    private GridLayoutManager gridLayoutManager;
    private ImageView deleteIV;
    private SrmAppCategoryAdapter.CategoryItemClickListener clickListener;

    public SrmAppCategoryPopWindow(Context context, ArrayList<SRMMenus.CategoryMenu> menus, SrmAppCategoryAdapter.CategoryItemClickListener listener) {
        super();

        View view = LayoutInflater.from(context).inflate(R.layout.srm_app_category_pop_layout, null);
        categoryRV = (RecyclerView) view.findViewById(R.id.srm_choose_category_rv);
        deleteIV = (ImageView) view.findViewById(R.id.srm_choose_category_iv_delete);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);

        if (allCategoryMenus == null) {
            allCategoryMenus = new ArrayList<>();
        }
        // Fills the list with the caller's menus. Passing null for menus makes addAll throw
        // NullPointerException.
        allCategoryMenus.clear();
        allCategoryMenus.addAll(menus);

        mAdapter = new SrmAppCategoryAdapter(allCategoryMenus, context, listener);
        FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
        // ROW with WRAP makes items flow along a row and start a new row when the width runs out.
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        categoryRV.setLayoutManager(manager);
        categoryRV.setAdapter(mAdapter);

        deleteIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the popup from the delete icon.
                SrmAppCategoryPopWindow.this.dismiss();
            }
        });
    }

    public void refreshSelectItem(int position) {
        // Positions at or past the adapter's item count are ignored, and so is any call made
        // before the adapter exists.
        if (mAdapter != null && position < mAdapter.getItemCount()) {
            mAdapter.notifyItemChanged(position);
        }
    }
}
