/*
 * Shows search results of file and link messages, mixed with year header rows, in one list.
 * onBindViewHolder chooses how to fill each row from the message's object name. File and link rows
 * fill a container from JSON in the message content, while a "YEAR" row hides the container and
 * shows only a year label. The sender's avatar, name and relative time are then set on every row.
 * notifyDataSetChanged(String) stores a search keyword, and file names are highlighted with it
 * until it is set again.
 */
package com.zennomex.im.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.im.R;
import com.zennomex.im.model.SearchMessage;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FileLinkAdapter extends RecyclerView.Adapter {
    public Context mContext;
    private ArrayList<SearchMessage> mData;
    private OnItemClickListener onItemClickListener;
    private String keyword;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public FileLinkAdapter(Context context, ArrayList<SearchMessage> data) {
        this.mContext = context;
        this.mData = data;
    }

    /**
     * The keyword is stored before the refresh because onBindViewHolder reads it during the
     * rebind; passing null turns highlighting off.
     */
    public void notifyDataSetChanged(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.him_item_link_file, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SearchMessage message = mData.get(position);
        ViewHolder realHolder = (ViewHolder) holder;
        // The year label is hidden and the container shown by default, so a recycled header row
        // returns as a normal row; only the YEAR branch flips them.
        realHolder.tvYear.setVisibility(View.GONE);
        realHolder.rltContainer.setVisibility(View.VISIBLE);
        if (SearchMessage.Type.FileMsg.equals(message.getObjectName())) {
            onBindFileViewHolder(realHolder, message);
        } else if (SearchMessage.Type.UrlMsg.equals(message.getObjectName())) {
            onBindUrlViewHolder(realHolder, message);
        } else if ("YEAR".equals(message.getObjectName())) {
            realHolder.tvYear.setVisibility(View.VISIBLE);
            // The header row's id is the value formatted into him_no_year.
            realHolder.tvYear.setText(String.format(Utils.getString(R.string.him_no_year), message.getId()));
            realHolder.rltContainer.setVisibility(View.GONE);
        }
        // These calls run for every row, header rows included.
        ImageLoadUtils.loadImage(realHolder.ivImage, message.getImageUrl(), "public", 0);
        realHolder.tvName.setText(message.getRealName());
        realHolder.tvTime.setText(Utils.getTimeRecentDescribe(message.getImTimeStamp()));
        realHolder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    private void onBindFileViewHolder(ViewHolder holder, SearchMessage message) {
        try {
            // Content must be JSON with "name" and "size". If it fails to parse or a key is
            // missing, the exception is caught and title, icon and subtitle are cleared.
            JSONObject jsonObject = new JSONObject(message.getContent());
            String name = jsonObject.getString("name");
            long size = jsonObject.getLong("size");
            // With a keyword set, matches in the name are colored red2 through
            // Utils.highlightedSpanned; with null the name is set as plain text.
            if (keyword != null) {
                Spannable spanned = Utils.highlightedSpanned(name, keyword, Utils.getColor(R.color.red2));
                holder.tvTitle.setText(spanned);
            } else {
                holder.tvTitle.setText(name);
            }
            // The icon is chosen from the file name, and the subtitle shows the size as formatted
            // by convertFileSize.
            holder.ivIcon.setImageResource(Utils.getFileIconByFileName(name));
            holder.tvSubTitle.setText(Utils.convertFileSize(size));
        } catch (JSONException e) {
            e.printStackTrace();
            holder.tvTitle.setText("");
            holder.ivIcon.setImageDrawable(null);
            holder.tvSubTitle.setText("");
        }
    }

    /**
     * Reads the link preview from the content JSON, where the key names depend on the message's
     * platform.
     */
    private void onBindUrlViewHolder(ViewHolder holder, SearchMessage message) {
        try {
            JSONObject jsonObject = new JSONObject(message.getContent());
            String coverUrl, title, summary;
            String platform = message.getPlatform();
            // Messages from platform "RC" store the cover, title and summary under imageUri, title
            // and content, while others use coverUrl, title and summary. All three keys must
            // exist, or the catch below clears the row.
            if ("RC".equals(platform)) {
                coverUrl = jsonObject.getString("imageUri");
                title = jsonObject.getString("title");
                summary = jsonObject.getString("content");
            } else {
                coverUrl = jsonObject.getString("coverUrl");
                title = jsonObject.getString("title");
                summary = jsonObject.getString("summary");
            }
            // Link covers load from "private-bucket", with 0 passed as the default drawable.
            ImageLoadUtils.loadImage(holder.ivIcon, coverUrl, "private-bucket", 0);
            holder.tvTitle.setText(title);
            holder.tvSubTitle.setText(summary);
        } catch (JSONException e) {
            e.printStackTrace();
            holder.tvTitle.setText("");
            holder.ivIcon.setImageDrawable(null);
            holder.tvSubTitle.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rltContainer;
        TextView tvYear;
        ImageView ivImage;
        TextView tvName;
        TextView tvTime;
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvSubTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            rltContainer = (RelativeLayout) itemView.findViewById(R.id.rlt_container);
            tvYear = itemView.findViewById(R.id.tv_year);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSubTitle = itemView.findViewById(R.id.tv_sub_title);
        }
    }
}
