/*
 * Shows a list of TApplication entries as rows with a menu name and an icon, inflated from
 * search_appfunc_item. onCreateViewHolder inflates a row and ViewHolder caches its views.
 * onBindViewHolder fills those views from the entry at the given index and sends clicks on the row
 * container to the optional listener with that entry and its index.
 */
package com.elvivan.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennomex.baselibrary.greendao.bean.TApplication;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.elvivan.search.R;
import com.elvivan.search.callback.OnRecyclerViewItemClickListener;

import java.util.ArrayList;

public class SearchAppFuncAdapter extends RecyclerView.Adapter<SearchAppFuncAdapter.ViewHolder> {

    private Context mContext;

    /**
     * Holds the caller's list itself, not a copy, so it must be non-null and the adapter must be
     * notified after the caller changes it. getItemCount reads its size directly.
     */
    private ArrayList<TApplication> units;

    /**
     * May stay null, and row clicks are then ignored.
     */
    OnRecyclerViewItemClickListener<TApplication> onItemClickListener;

    public SearchAppFuncAdapter(Context context, ArrayList<TApplication> units) {
        mContext = context;
        this.units = units;
    }

    @Override
    public SearchAppFuncAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row's layout params are resolved.
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_appfunc_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final TApplication unit = units.get(position);
        holder.appText.setText(unit.getMenuName());
        // A new listener is set on each bind and replaces the one from the holder's previous item.
        // unit and position are captured as they were at bind time.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(unit, position);
                }

            }
        });
        // The icon source is the entry's menu dir path, passed to ImageLoadUtils with the default
        // group icon resource.
        ImageLoadUtils.loadImage(holder.url, unit.getMenuDirPath(), "public", R.drawable.group_icon_default);
    }

    @Override
    public int getItemCount() {
        return units.size();
    }


    public void setOnItemClickListener(OnRecyclerViewItemClickListener<TApplication> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView appText;
        ImageView url;
        LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            url = (ImageView) itemView.findViewById(R.id.url);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            appText = (TextView) itemView.findViewById(R.id.appText);
        }
    }

}
