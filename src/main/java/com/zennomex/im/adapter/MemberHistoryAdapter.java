/*
 * Binds caller-owned SearchMessage results to rows. Each row's text comes from summary, which
 * reads the message's object name and content. notifyDataSetChanged(String) stores the keyword and
 * rebinds every row, so highlighting follows the current search. Taps are forwarded by adapter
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
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.im.R;
import com.zennomex.im.model.SearchMessage;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * History hits: sender, time and a one-line summary, the keyword highlighted.
 */
public class MemberHistoryAdapter extends RecyclerView.Adapter<MemberHistoryAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<SearchMessage> mData;
    private OnItemClickListener onItemClickListener;
    /**
     * Null or empty means no highlighting; set only through notifyDataSetChanged(String).
     */
    private String keyword;

    public MemberHistoryAdapter(Context context, ArrayList<SearchMessage> data) {
        this.mContext = context;
        this.mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void notifyDataSetChanged(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.him_item_member_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SearchMessage message = mData.get(position);
        ImageLoadUtils.loadImage(holder.ivImage, message.getImageUrl(), "public", R.drawable.srm_default_hp);
        holder.tvName.setText(message.getRealName());
        holder.tvTime.setText(Utils.getTimeRecentDescribe(message.getImTimeStamp()));
        // The summary, not the raw content, is what gets shown and highlighted, so for a file the
        // keyword is matched against the label and file name rather than the JSON text.
        String summary = summary(message);
        if (StringUtils.isEmpty(keyword)) {
            holder.tvContent.setText(summary);
        } else {
            holder.tvContent.setText(Utils.highlightedSpanned(summary, keyword, Utils.getColor(R.color.red2)));
        }
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read at tap time and is -1 while the row is being removed.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Text as sent; the other kinds by their label, a file or link with its name or title.
     */
    private static String summary(SearchMessage message) {
        // The branch is chosen by comparing each SearchMessage.Type constant with the object name;
        // a name matching none falls through to the raw content.
        String type = message.getObjectName();
        try {
            if (SearchMessage.Type.ImgMsg.equals(type)) {
                return Utils.getString(R.string.him_pic);
            } else if (SearchMessage.Type.VcMsg.equals(type)) {
                return Utils.getString(R.string.him_voice);
            } else if (SearchMessage.Type.FileMsg.equals(type)) {
                // optString returns "" for a missing key, so content such as {"size":3} yields the
                // file label alone.
                return Utils.getString(R.string.him_file) + new JSONObject(message.getContent()).optString("name");
            } else if (SearchMessage.Type.UrlMsg.equals(type)) {
                return Utils.getString(R.string.him_link) + new JSONObject(message.getContent()).optString("title");
            }
        } catch (Exception e) {
            return "";
        }
        // Plain text and unknown types show the content as stored, or an empty string when it is
        // null.
        return message.getContent() == null ? "" : message.getContent();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
