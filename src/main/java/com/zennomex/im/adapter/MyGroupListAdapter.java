/*
 * Binds caller-owned IMGroupInfo items to rows that reuse the shared conversation layout, hiding
 * the parts of that layout a group row does not need. Each row loads the avatar from the private
 * bucket and joins the group's name and member count into one title. Taps are forwarded by adapter
 * position to the OnItemClickListener.
 */
package com.zennomex.im.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.im.R;
import com.zennomex.im.model.IMGroupInfo;

import java.util.ArrayList;

/**
 * Groups with avatar, name and member count.
 */
public class MyGroupListAdapter extends RecyclerView.Adapter<MyGroupListAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<IMGroupInfo> mData;
    private OnItemClickListener onItemClickListener;

    public MyGroupListAdapter(Context context, ArrayList<IMGroupInfo> data) {
        this.mContext = context;
        this.mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.base_item_conversation, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        IMGroupInfo info = mData.get(position);
        // Group avatars use the "private-bucket" name, while member photos in the other adapters
        // use "public".
        ImageLoadUtils.loadImage(holder.ivIcon, info.getAvatar(), "private-bucket", R.drawable.srm_default_hp);
        // A group named Sales with 12 members shows "Sales(12)"; a null name shows as "null(12)".
        holder.tvName.setText(info.getName() + "(" + info.getCount() + ")");
        // The shared layout carries a checkbox, so it is hidden on every bind.
        holder.ckb.setVisibility(View.GONE);
        // The bind-time position decides this, so only the row bound at position 0 hides vTop.
        holder.vTop.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        /**
         * Only visibility is changed, so both fields are held as plain View.
         */
        View ckb;
        View vTop;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            ckb = itemView.findViewById(R.id.ckb);
            vTop = itemView.findViewById(R.id.v_top);
        }
    }
}
