/*
 * Inflates one msg_item_group row for each entry of the caller's channel list and looks up that
 * row's views into a holder; getItemCount follows the size of the list. A single listener, set
 * through setOnItemClickListener, is read by two private helpers that forward a row position to it
 * for a tap or a long press.
 */
package com.zennomex.messages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennomex.baselibrary.bean.ChannelDTO;
import com.zennomex.messages.R;

import java.util.ArrayList;

public class ChannelMsgAdapter extends RecyclerView.Adapter {

    private static final String TAG = "ChannelMsgAdapter";
    private Context mContext;
    private ArrayList<ChannelDTO> mData;
    private OnLongItemClickListener mOnItemClickListener = null;

    public ChannelMsgAdapter(Context mContext, ArrayList<ChannelDTO> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one view type, so every row gets the same layout whatever its position.
        return new ChannelMsgViewHolder(LayoutInflater.from(mContext).inflate(R.layout.msg_item_group, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Forwards the position only when a listener has been set; with none, the tap has no effect.
     */
    private void onItemClick(View view, int position) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(position);
        }
    }

    /**
     * Returns true only after the listener has taken the long press, so with no listener the press
     * is not consumed and the view's other handling can still run.
     */
    private boolean onItemLongClick(View view, int position) {
        if (null != mOnItemClickListener) {
            mOnItemClickListener.onItemLongClick(position);
            return true;
        }
        return false;
    }

    public void setOnItemClickListener(OnLongItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Holds the row's views, found once when the holder is created, so binding a recycled row
     * needs no new lookups.
     */
    private final class ChannelMsgViewHolder extends RecyclerView.ViewHolder {

        View borderTop;
        ImageView ivImage;
        ImageView ivDnd;
        TextView tvTitle;
        TextView tvSubTitle;
        TextView tvTime;
        TextView tvUnReadNum;
        TextView tvInnerIcon;
        TextView tvUnActive;

        public ChannelMsgViewHolder(View view) {
            super(view);
            borderTop = view.findViewById(R.id.border_top);
            ivImage = (ImageView) view.findViewById(R.id.iv_image);
            ivDnd = (ImageView) view.findViewById(R.id.iv_dnd);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvSubTitle = (TextView) view.findViewById(R.id.tv_sub_title);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvUnReadNum = (TextView) view.findViewById(R.id.tv_un_read_num);
            tvInnerIcon = (TextView) view.findViewById(R.id.tv_inner_icon);
            tvUnActive = (TextView) view.findViewById(R.id.tv_un_active);
        }
    }
}
