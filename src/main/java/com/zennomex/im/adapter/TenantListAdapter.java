/*
 * Binds caller-owned TenantUserInfo items to rows that show only the tenant name, and forwards
 * taps by adapter position to the OnItemClickListener. The adapter only reads the list it was
 * given.
 */
package com.zennomex.im.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennomex.baselibrary.bean.TenantUserInfo;
import com.zennomex.im.R;

import java.util.ArrayList;

/**
 * The tenants the user belongs to, by name.
 */
public class TenantListAdapter extends RecyclerView.Adapter<TenantListAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<TenantUserInfo> mData;
    private OnItemClickListener onItemClickListener;

    public TenantListAdapter(Context context, ArrayList<TenantUserInfo> data) {
        this.mContext = context;
        this.mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.him_item_tenant, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null tenant name leaves the row's text empty.
        holder.tvName.setText(mData.get(position).getTenantName());
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read at tap time, so it stays correct after the list shifts; it
                // is -1 while the row is being removed.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
