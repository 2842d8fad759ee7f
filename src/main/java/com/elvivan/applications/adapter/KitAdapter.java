/*
 * Shows category tiles from a list of SRMMenus.CategoryMenu. onCreateViewHolder inflates
 * app_item_kit with mContext, and onBindViewHolder fills the icon and name of the item at a
 * position. It also wires a tap that reports the adapter position to the listener given to
 * setOnItemClickListener. The list is kept by reference, so changes to it show only after the
 * caller notifies the adapter.
 */
package com.elvivan.applications.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvivan.applications.R;
import com.elvivan.applications.callback.OnItemClickListener;
import com.zennomex.baselibrary.bean.SRMMenus;
import com.zennomex.baselibrary.utils.ImageLoadUtils;

import java.util.ArrayList;

/**
 * The "kits" of the older app tab: one tile (icon, name) per category; a tap reports its position.
 */
public class KitAdapter extends RecyclerView.Adapter<KitAdapter.KitViewHolder> {
    private Context mContext;
    /**
     * Held by reference, not copied; it may be null, which getItemCount treats as an empty list.
     */
    private ArrayList<SRMMenus.CategoryMenu> mKits;
    private OnItemClickListener mListener;

    public KitAdapter(Context context, ArrayList<SRMMenus.CategoryMenu> kits) {
        mContext = context;
        mKits = kits;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public KitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KitViewHolder(LayoutInflater.from(mContext).inflate(R.layout.app_item_kit, parent, false));
    }

    @Override
    public void onBindViewHolder(KitViewHolder holder, int position) {
        SRMMenus.CategoryMenu kit = mKits.get(position);
        holder.tvName.setText(kit.getCategoryName());
        // app_default_app_icon is passed as the default drawable for the icon load.
        ImageLoadUtils.loadImage(holder.ivIcon, kit.getCategoryIcon(), R.drawable.app_default_app_icon);
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // The position is read when the tap happens rather than captured at bind time, so
                // a tile that has moved since reports where it is now.
                mListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mKits == null ? 0 : mKits.size();
    }

    static class KitViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;

        KitViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_kit_icon);
            tvName = itemView.findViewById(R.id.tv_kit_name);
        }
    }
}
