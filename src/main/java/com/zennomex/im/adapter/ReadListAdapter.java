/*
 * Binds caller-owned IMGroupInfo.User items to rows showing an avatar and a name. Taps are
 * forwarded by adapter position to the OnItemClickListener, and the adapter only reads the list it
 * was given.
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
 * Members with avatar and name (readers or non-readers of a message).
 */
public class ReadListAdapter extends RecyclerView.Adapter<ReadListAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<IMGroupInfo.User> mData;
    private OnItemClickListener onItemClickListener;

    public ReadListAdapter(Context context, ArrayList<IMGroupInfo.User> data) {
        this.mContext = context;
        this.mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.him_item_read_user, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        IMGroupInfo.User user = mData.get(position);
        // Member photos load with the "public" bucket name, and the default avatar is passed as
        // the fallback image.
        ImageLoadUtils.loadImage(holder.ivImage, user.getImageUrl(), "public", R.drawable.srm_default_hp);
        // The real name is shown whenever it is non-null, even when empty; name is used only when
        // the real name is null.
        holder.tvName.setText(user.getRealName() == null ? user.getName() : user.getRealName());
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read at tap time, so it stays correct after rows shift; it is -1
                // while the row is being removed.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
