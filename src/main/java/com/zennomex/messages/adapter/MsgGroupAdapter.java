/*
 * Binds the message tab's rows, held in a list owned by the caller, and passes taps and long
 * presses to one OnLongItemClickListener by adapter position. The two notifyItemChanged overloads
 * keep IM rows current without a reload. They look for rows with group code "msg_im_code" whose
 * groupId equals the user's or group's id, write the new name and icon into that shared
 * MsgGroupInfo, and redraw only that position.
 */
package com.zennomex.messages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennomex.baselibrary.bean.Message;
import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.im.model.IMGroupInfo;
import com.zennomex.im.model.SimpleUserInfo;
import com.zennomex.messages.R;

import java.util.ArrayList;

/**
 * Rows of the message list: IM conversations, message groups, channels and the other-tenants
 * row, all as MsgGroupInfo. A pinned row (status 1) has a tinted background; do-not-disturb rows
 * show the bell icon instead of a red count; a recalled latest message shows as recalled.
 */
public class MsgGroupAdapter extends RecyclerView.Adapter<MsgGroupAdapter.GroupViewHolder> {

    private Context mContext;
    private ArrayList<MsgGroupInfo> mData;
    /**
     * This listener is optional. With none set, a tap does nothing and a long press returns false,
     * so the press is not consumed.
     */
    private OnLongItemClickListener mOnItemClickListener;

    public MsgGroupAdapter(Context context, ArrayList<MsgGroupInfo> data) {
        this.mContext = context;
        this.mData = data;
    }

    public void setOnItemClickListener(OnLongItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * A private conversation's user got a new name or picture.
     */
    public void notifyItemChanged(SimpleUserInfo userInfo) {
        for (int i = 0; i < mData.size(); i++) {
            MsgGroupInfo info = mData.get(i);
            // A null user id never matches. The loop does not stop at the first match, so every
            // row with that id is updated and redrawn.
            if ("msg_im_code".equals(info.getGroupCode()) && userInfo.getUserId() != null
                    && userInfo.getUserId().equals(info.getGroupId())) {
                info.setGroupName(userInfo.getName());
                info.setGroupIconUrl(userInfo.getImageUrl());
                notifyItemChanged(i);
            }
        }
    }

    /**
     * A group conversation got a new name or picture.
     */
    public void notifyItemChanged(IMGroupInfo groupInfo) {
        for (int i = 0; i < mData.size(); i++) {
            MsgGroupInfo info = mData.get(i);
            // Same matching as for users, keyed on the IM group's id; a null id matches no row.
            if ("msg_im_code".equals(info.getGroupCode()) && groupInfo.getId() != null
                    && groupInfo.getId().equals(info.getGroupId())) {
                info.setGroupName(groupInfo.getName());
                info.setGroupIconUrl(groupInfo.getAvatar());
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(mContext).inflate(R.layout.msg_item_group, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        MsgGroupInfo info = mData.get(position);
        // Only the first row hides its top border, so the list does not begin with a divider.
        holder.borderTop.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // Status 1 means pinned. Any other value, 0 included, gives the white background.
        holder.itemView.setBackgroundColor(Utils.getColor(info.getStatus() == 1 ? R.color.msg_pinned : R.color.msg_white));
        holder.tvTitle.setText(info.getGroupName());
        String subTitle = null;
        String time = null;
        if (info.getLatestMessage() != null) {
            // A non-empty title wins over the summary. For example, a title of "" with the summary
            // "Invoice sent" shows "Invoice sent".
            subTitle = !StringUtils.isEmpty(info.getLatestMessage().getTitle()) ? info.getLatestMessage().getTitle()
                    : info.getLatestMessage().getSummary();
            time = Utils.getTimeRecentDescribe(info.getLatestMessage().getCreationDate(), "yyyy-MM-dd HH:mm:ss");
        }
        // This check comes after the summary is chosen, so a recalled latest message replaces
        // whatever text it carried.
        if (info.getLatestMessage() != null && Message.MessageType.REVERT.equals(info.getLatestMessage().getMessageTypeCode())) {
            subTitle = Utils.getString(R.string.msg_recalled);
        }
        holder.tvSubTitle.setText(subTitle == null ? "" : subTitle);
        holder.tvTime.setText(time == null ? "" : time);
        holder.tvInnerIcon.setVisibility(info.isInner() ? View.VISIBLE : View.GONE);
        holder.ivDnd.setVisibility(info.isDnd() ? View.VISIBLE : View.GONE);
        int unread = info.getUnreadMessageCount();
        // Muted rows hide the count even when messages are unread, and ivDnd shows instead.
        holder.tvUnReadNum.setVisibility(unread > 0 && !info.isDnd() ? View.VISIBLE : View.GONE);
        // 99 shows "99" and 100 shows "99+".
        holder.tvUnReadNum.setText(unread > 99 ? "99+" : String.valueOf(unread));
        // The default picture is reset before loading the row's icon, so a recycled row does not
        // keep the last row's picture.
        holder.ivImage.setImageResource(R.drawable.srm_default_hp);
        if (!StringUtils.isEmpty(info.getGroupIconUrl())) {
            ImageLoadUtils.loadImage(holder.ivImage, info.getGroupIconUrl(), "private-bucket", R.drawable.srm_default_hp);
        }
        // Listeners are set on every bind. They read getAdapterPosition when clicked, not the
        // position they were bound at, so a row that moved since binding reports where it is now.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemLongClick(holder.getAdapterPosition());
                // Returning true consumes the long press.
                return true;
            }
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        View borderTop;
        ImageView ivImage;
        ImageView ivDnd;
        TextView tvTitle;
        TextView tvSubTitle;
        TextView tvTime;
        TextView tvUnReadNum;
        TextView tvInnerIcon;

        GroupViewHolder(View view) {
            super(view);
            borderTop = view.findViewById(R.id.border_top);
            ivImage = view.findViewById(R.id.iv_image);
            ivDnd = view.findViewById(R.id.iv_dnd);
            tvTitle = view.findViewById(R.id.tv_title);
            tvSubTitle = view.findViewById(R.id.tv_sub_title);
            tvTime = view.findViewById(R.id.tv_time);
            tvUnReadNum = view.findViewById(R.id.tv_un_read_num);
            tvInnerIcon = view.findViewById(R.id.tv_inner_icon);
        }
    }
}
