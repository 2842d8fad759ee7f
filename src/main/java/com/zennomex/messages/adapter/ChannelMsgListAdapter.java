/*
 * Lists channel messages. Each row shows a cover image, a date and a title chosen by the message's
 * UI type, and the title is highlighted in red2 while a search keyword is set. An entry whose
 * message id is the string "bottom" is drawn as a no-more footer instead of a message. Callers set
 * the keyword and redraw in one step through notifyDataSetChanged(String), and row taps go to the
 * listener set with setOnItemClickListener.
 */
package com.zennomex.messages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennomex.baselibrary.bean.Message;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.messages.R;

import java.util.ArrayList;
import java.util.List;

public class ChannelMsgListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<Message> mData;
    private OnItemClickListener onItemClickListener;
    /**
     * Search text used for highlighting; null means titles are shown plain.
     */
    private String keyword;

    public ChannelMsgListAdapter(Context context, ArrayList<Message> messages) {
        this.mContext = context;
        this.mData = messages;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Stores the keyword before the redraw so every rebound row sees it; passing null turns
     * highlighting off.
     */
    public void notifyDataSetChanged(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        String messageId = mData.get(position).getMessageId();
        // Type 0 is the footer and type 1 a message. Calling equals on the literal means a null
        // message id gives a message row rather than an exception.
        return "bottom".equals(messageId) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            return new BottomViewHolder(LayoutInflater.from(mContext).inflate(R.layout.msg_item_channel_no_more, parent, false));
        }

        return new MsgViewHolder(LayoutInflater.from(mContext).inflate(R.layout.msg_item_channel_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The footer has no data to show, and its holder is not a MsgViewHolder, so it must return
        // here before the cast below.
        if (getItemViewType(position) == 0) {
            return;
        }

        MsgViewHolder viewHolder = (MsgViewHolder) holder;
        Message message = mData.get(position);

        ImageLoadUtils.loadImage(viewHolder.ivImage, getCoverUrl(message), "private-bucket", 0);

        viewHolder.tvDate.setText(message.getCreationDate());
        // UI type 2 shows the raw content and is never highlighted, even while a keyword is set;
        // every other type takes its title from getContent.
        if (2 == message.getUIType()) {
            viewHolder.tvTitle.setText(message.getContent());
        } else if (keyword != null) {
            Spannable ssb = Utils.highlightedSpanned(getContent(message), keyword, Utils.getColor(R.color.red2));
            viewHolder.tvTitle.setText(ssb);
        } else {
            viewHolder.tvTitle.setText(getContent(message));
        }
        // The divider under a row is hidden only on the last entry. When the footer is that entry,
        // the last message above it keeps its divider.
        viewHolder.viewBottom.setVisibility(position == mData.size() - 1 ? View.GONE : View.VISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Returns the first item's cover for URL messages (type 4) and rich-text messages (type 3).
     * Returns null for type 2, for any other type, and when the item list is null or empty.
     */
    private String getCoverUrl(Message message) {

        if (message.getUIType() == 2) {
            return null;
        }

        if (message.getUIType() == 4) {
            List<Message.UrlMsg> urlMsgs = message.getUrlMsgs();
            if (urlMsgs != null && urlMsgs.size() > 0) {
                return urlMsgs.get(0).getCoverUrl();
            }
        } else if (message.getUIType() == 3) {
            List<Message.RichTextMsg> rtMsgs = message.getRtMsgs();
            if (rtMsgs != null && rtMsgs.size() > 0) {
                return rtMsgs.get(0).getCoverUrl();
            }
        }
        return null;
    }

    /**
     * Chooses the title the same way getCoverUrl chooses the cover: the first URL item for type 4,
     * the first rich-text item for type 3, and the message's own title for type 7. Every other
     * case, including an empty item list, gives null.
     */
    private String getContent(Message message) {

        if (message.getUIType() == 2) {
            return null;
        }

        String content = null;
        if (message.getUIType() == 4) {
            List<Message.UrlMsg> urlMsgs = message.getUrlMsgs();
            if (urlMsgs != null && urlMsgs.size() > 0) {
                content = urlMsgs.get(0).getTitle();
            }
        } else if (message.getUIType() == 3) {
            List<Message.RichTextMsg> rtMsgs = message.getRtMsgs();
            if (rtMsgs != null && rtMsgs.size() > 0) {
                content = rtMsgs.get(0).getTitle();
            }
        } else if (message.getUIType() == 7) {
            content = message.getTitle();
        }
        return content;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private final class MsgViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImage;
        private TextView tvTitle;
        private TextView tvDate;
        private View viewBottom;

        public MsgViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDate = (TextView) itemView.findViewById(R.id.tv_time);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            viewBottom = itemView.findViewById(R.id.view_bottom);
        }
    }

    private final class BottomViewHolder extends RecyclerView.ViewHolder {

        public BottomViewHolder(View itemView) {
            super(itemView);

        }
    }
}
