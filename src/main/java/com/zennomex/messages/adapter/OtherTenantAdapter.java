/*
 * Shows one row per TenantMsgGroup from a list owned by the caller, with the tenant's name and
 * logo and a badge. The badge adds up the unread counts of the tenant's groups that are not muted.
 * Taps go to an optional OnItemClickListener by adapter position.
 */
package com.zennomex.messages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.bean.TenantMsgGroup;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.messages.R;

import java.util.ArrayList;

/**
 * One row per other tenant: its logo, name and the unread count over its groups.
 */
public class OtherTenantAdapter extends RecyclerView.Adapter<OtherTenantAdapter.TenantViewHolder> {

    private Context mContext;
    private ArrayList<TenantMsgGroup> mData;
    /**
     * This listener is optional. With none set, taps do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public OtherTenantAdapter(Context context, ArrayList<TenantMsgGroup> data) {
        this.mContext = context;
        this.mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public TenantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TenantViewHolder(LayoutInflater.from(mContext).inflate(R.layout.msg_item_tenant, parent, false));
    }

    @Override
    public void onBindViewHolder(TenantViewHolder holder, int position) {
        TenantMsgGroup tenant = mData.get(position);
        holder.tvTitle.setText(tenant.getTenantName());
        // The sum is recomputed on every bind. Groups with 3, 5 (muted) and 2 unread give 5. A
        // null group list gives 0, which hides the badge.
        int unread = 0;
        if (tenant.getGroups() != null) {
            for (MsgGroupInfo group : tenant.getGroups()) {
                if (!group.isDnd()) {
                    unread += group.getUnreadMessageCount();
                }
            }
        }
        holder.tvUnReadNum.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // There is no cap, so 150 shows "150".
        holder.tvUnReadNum.setText(String.valueOf(unread));
        // The default logo is set first, so a recycled row never keeps another tenant's logo.
        holder.ivImage.setImageResource(R.drawable.srm_default_hp);
        if (!StringUtils.isEmpty(tenant.getOrgLogoUrl())) {
            ImageLoadUtils.loadImage(holder.ivImage, tenant.getOrgLogoUrl(), "public", R.drawable.srm_default_hp);
        }
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // The position is read when the row is tapped, so it matches the row's current
                // place in the list.
                mOnItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class TenantViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvTitle;
        TextView tvUnReadNum;

        TenantViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_image);
            tvTitle = view.findViewById(R.id.tv_title);
            tvUnReadNum = view.findViewById(R.id.tv_un_read_num);
        }
    }
}
