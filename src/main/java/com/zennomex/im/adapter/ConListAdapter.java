/*
 * Lists conversations and lets the user choose among them in two ways: with checkboxes shown in
 * select mode, or with a plain row tap. Checkbox changes update selectedList and are reported to
 * the IMsgResendAct. A row tap replaces singleSelectedList with that one row before calling the
 * item listener. getSelectedList returns the checked rows if any are checked, and otherwise the
 * last tapped row.
 */
package com.zennomex.im.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.im.R;
import com.zennomex.im.activity.IMsgResendAct;
import com.zennomex.im.model.ConversationInfo;

import java.util.ArrayList;

public class ConListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ArrayList<ConversationInfo> mData;
    private ArrayList<ConversationInfo> selectedList = new ArrayList<>();
    private ArrayList<ConversationInfo> singleSelectedList = new ArrayList<>();
    private IMsgResendAct iMsgResendAct;
    private boolean selectAble;
    private OnItemClickListener onItemClickListener;

    public ConListAdapter(Context mContext, ArrayList<ConversationInfo> mData, IMsgResendAct iMsgResendAct) {
        this.mContext = mContext;
        this.mData = mData;
        this.iMsgResendAct = iMsgResendAct;
    }

    /**
     * All rows are rebound so every checkbox is shown or hidden at once; leaving select mode does
     * not clear selectedList.
     */
    public void setSelectAble(boolean selectAble) {
        this.selectAble = selectAble;
        notifyDataSetChanged();
    }

    public boolean isSelectAble() {
        return selectAble;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConversationViewHolder(LayoutInflater.from(mContext).inflate(R.layout.base_item_conversation, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ConversationInfo info = mData.get(position);
        ConversationViewHolder viewHolder = (ConversationViewHolder) holder;
        String name = info.getName();
        // A positive group count is appended, so "Dev" with a count of 5 shows as "Dev(5)".
        if (info.getGroupCount() > 0) {
            name = name + "(" + info.getGroupCount() + ")";
        }
        viewHolder.tvName.setText(name);
        // Type 2 conversations load their icon from "private-bucket", and all others load from
        // "public".
        if (info.getConversationType() == 2) {
            ImageLoadUtils.loadImage(viewHolder.ivIcon, info.getIconUrl(), "private-bucket", R.drawable.srm_default_hp);
        } else {
            ImageLoadUtils.loadImage(viewHolder.ivIcon, info.getIconUrl(), "public", R.drawable.srm_default_hp);
        }
        // The top border is hidden only on the first row.
        viewHolder.borderView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        viewHolder.ckbBox.setVisibility(selectAble ? View.VISIBLE : View.GONE);
        // The checked state is restored from selectedList on every bind, because a recycled row
        // may still show a previous conversation's state.
        viewHolder.ckbBox.setChecked(isSelected(info));
        viewHolder.ckbBox.setOnClickListener(v -> {
            // The toggle is decided by selectedList, not by the checkbox's own state, so the list
            // and the IMsgResendAct callbacks stay in step.
            if (isSelected(info)) {
                selectedList.remove(info);
                iMsgResendAct.onCheck(info, false);
            } else {
                selectedList.add(info);
                iMsgResendAct.onCheck(info, true);
            }
        });

        viewHolder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The list is filled only when a listener is set, so without one a tap leaves
                // singleSelectedList unchanged.
                singleSelectedList.clear();
                singleSelectedList.add(mData.get(position));
                onItemClickListener.onItemClick(position);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Matches by reference rather than equals, so an equal but distinct ConversationInfo object
     * counts as unselected.
     */
    private boolean isSelected(ConversationInfo info) {
        boolean isSelected = false;
        for (ConversationInfo selectedInfo : selectedList) {
            if (selectedInfo != null && selectedInfo == info) {
                isSelected = true;
                break;
            }
        }
        return isSelected;
    }

    /**
     * Returns the internal lists themselves, so changes made by the caller also change the
     * adapter's selection.
     */
    public ArrayList<ConversationInfo> getSelectedList() {
        if (selectedList.size() > 0) {
            return selectedList;
        } else {
            return singleSelectedList;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private final class ConversationViewHolder extends RecyclerView.ViewHolder {
        CheckBox ckbBox;
        ImageView ivIcon;
        TextView tvName;
        View borderView;

        public ConversationViewHolder(View itemView) {
            super(itemView);
            ckbBox = itemView.findViewById(R.id.ckb);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            borderView = itemView.findViewById(R.id.v_top);
        }
    }
}
