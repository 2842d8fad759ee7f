/*
 * Binds a list of Organization objects to ListView rows for OrgPopupWindow, with each row showing
 * the corporation name. getView reuses row views through a ViewHolder stored in the view's tag, so
 * findViewById runs only when a row is first inflated. On every bind it also starts a 350 ms
 * decelerating animation that moves the name to translationY 0 and alpha 1.
 */
package com.elvivan.applications.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennomex.baselibrary.bean.Organization;
import com.elvivan.applications.R;

import java.util.ArrayList;

public class OrgPopupAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Kept by reference rather than copied, so getCount and getView always read the caller's
     * current list.
     */
    private ArrayList<Organization> mData;

    public OrgPopupAdapter(Context context, ArrayList<Organization> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size(); // 根据数据返回
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids follow list order rather than the organizations
        // themselves.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means the ListView has no recycled row to offer. The holder is attached with
        // setTag so later binds can skip the lookups.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.app_item_popup_organization, viewGroup, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) view.findViewById(R.id.tv_org_name);
            holder.ivCheck = (ImageView) view.findViewById(R.id.iv_org_select);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Runs for both new and recycled rows, so a reused row always shows the name for its
        // current position.
        holder.tvName.setText(mData.get(i).getCorpName());
        holder.tvName.animate().translationY(0).alpha(1)
                .setInterpolator(new DecelerateInterpolator()).setDuration(350).start();
        return view;
    }

    /**
     * Caches a row's child views so they are not looked up again each time the row is rebound.
     */
    private final class ViewHolder {
        private TextView tvName;
        private ImageView ivCheck;
    }
}
