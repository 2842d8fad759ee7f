/*
 * Shows a list of banned group members, each row with an avatar, a real name and an unban button.
 * The adapter reads the list it was given directly rather than a copy, so the caller must call the
 * notify methods after changing that list. Tapping a row's unban button reports that row's
 * position to the item listener.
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
import com.zennomex.im.model.GroupBanInfo;

import java.util.ArrayList;

public class BanMemberAdapter extends RecyclerView.Adapter {
    private ArrayList<GroupBanInfo.User> mUsers;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public BanMemberAdapter(Context mContext, ArrayList<GroupBanInfo.User> mUsers) {
        this.mContext = mContext;
        this.mUsers = mUsers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.him_item_ban_member, parent, false);
        return new BanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BanViewHolder realHolder = (BanViewHolder) holder;
        final GroupBanInfo.User user = mUsers.get(position);
        // Avatars load from the "public" image source, with srm_default_hp passed as the default
        // drawable.
        ImageLoadUtils.loadImage(realHolder.ivIcon, user.getImageUrl(), "public", R.drawable.srm_default_hp);
        realHolder.tvName.setText(user.getRealName());
        // The lambda captures the position as it was at bind time. The listener is read at click
        // time, so one set after binding still receives taps, and when none is set a tap does
        // nothing.
        realHolder.tvUnBan.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    public final class BanViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvUnBan;

        public BanViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvUnBan = (TextView) itemView.findViewById(R.id.tv_un_ban);
        }
    }
}
