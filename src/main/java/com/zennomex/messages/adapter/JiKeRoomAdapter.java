/*
 * Shows JiKeRoom entries in a RecyclerView, reading the caller's list directly, so the caller
 * changes that list and then calls notify itself. onBindViewHolder fills every part of a recycled
 * row: it clears the texts when there is no last message and resets the picture before loading.
 * Because of this, nothing from a row bound earlier stays visible.
 */
package com.zennomex.messages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennomex.baselibrary.bean.JiKeRoom;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.messages.R;

import java.util.List;

/**
 * Chat-online rooms on the message tab: name, the last message with its sender, time and unread
 * count.
 */
public class JiKeRoomAdapter extends RecyclerView.Adapter<JiKeRoomAdapter.RoomViewHolder> {

    private Context mContext;
    /**
     * The caller's list is kept, not copied. MessageFragment clears and refills this same list
     * before calling notifyDataSetChanged.
     */
    private List<JiKeRoom> mData;

    public JiKeRoomAdapter(Context context, List<JiKeRoom> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoomViewHolder(LayoutInflater.from(mContext).inflate(R.layout.msg_item_jike_room, parent, false));
    }

    @Override
    public void onBindViewHolder(RoomViewHolder holder, int position) {
        JiKeRoom room = mData.get(position);
        holder.tvTitle.setText(room.getRoomName());
        JiKeRoom.LastMessage last = room.getLastMessage();
        if (last != null) {
            // With sender "Sam" and content "hi" the line reads "Sam: hi". With no sender name
            // only the content shows, and a null content adds nothing.
            String sender = StringUtils.isEmpty(last.getSenderName()) ? "" : last.getSenderName() + ": ";
            holder.tvSubTitle.setText(sender + (last.getMsgContent() == null ? "" : last.getMsgContent()));
            // The pattern tells getTimeRecentDescribe how to read the last message's creation date
            // string.
            holder.tvTime.setText(Utils.getTimeRecentDescribe(last.getCreationDate(), "yyyy-MM-dd HH:mm:ss"));
        } else {
            // Rows are recycled, so these texts are cleared here. Otherwise a room with no last
            // message would show another room's line and time.
            holder.tvSubTitle.setText("");
            holder.tvTime.setText("");
        }
        // A null count is read as 0, which hides the badge. The badge shows the exact number, with
        // no "99+" cap as in MsgGroupAdapter.
        int unread = room.getUnreadMsgNum() == null ? 0 : room.getUnreadMsgNum();
        holder.tvUnReadNum.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        holder.tvUnReadNum.setText(String.valueOf(unread));
        // The default picture is set first, so a recycled row never keeps the previous room's icon
        // while the new one loads, or when the room has no icon.
        holder.ivImage.setImageResource(R.drawable.srm_default_hp);
        if (!StringUtils.isEmpty(room.getRoomIcon())) {
            ImageLoadUtils.loadImage(holder.ivImage, room.getRoomIcon(), "public", R.drawable.srm_default_hp);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class RoomViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvTitle;
        TextView tvSubTitle;
        TextView tvTime;
        TextView tvUnReadNum;

        RoomViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_image);
            tvTitle = view.findViewById(R.id.tv_title);
            tvSubTitle = view.findViewById(R.id.tv_sub_title);
            tvTime = view.findViewById(R.id.tv_time);
            tvUnReadNum = view.findViewById(R.id.tv_un_read_num);
        }
    }
}
