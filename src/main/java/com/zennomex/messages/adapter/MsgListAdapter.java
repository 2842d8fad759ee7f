/*
 * Shows a list of MessageDTO items as RecyclerView rows that all use the single msg_item_message
 * layout. Each row shows the creation date, the HTML-rendered content, the title and the channel
 * name from the ChannelDTO given to the constructor. Its action area appears only when the message
 * has a redirect URL. Clicks and long clicks on the content and on the action area pass the row
 * position to one of two listeners set through setOnLongItemClickListener. Further bind helpers
 * render Message objects (rich-text, URL, gray time, sender and receiver) into their own holder
 * types, reading mMessages, the user head key and the tenant id.
 */
package com.zennomex.messages.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennomex.baselibrary.bean.ChannelDTO;
import com.zennomex.baselibrary.bean.Message;
import com.zennomex.baselibrary.bean.MessageDTO;
import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.messages.R;

import java.util.ArrayList;

public class MsgListAdapter extends RecyclerView.Adapter {
    private static final String TAG = "MsgListAdapter";
    private Context mContext;
    private ArrayList<MessageDTO> messageDTOS;
    private ArrayList<Message> mMessages;
    private ChannelDTO channelDTO;
    private String mUserId;
    private String mImgHead;
    private MsgGroupInfo msgGroupInfo;
    private String tenantId;
    /**
     * Receives clicks and long clicks on the content text. It may stay null, since every handler
     * checks it at click time.
     */
    private OnLongItemClickListener onContentClickListener;//内容点击事件
    /**
     * Receives clicks and long clicks on the msgClick area. Like the content listener, it is read
     * when the click happens, so setting it after binding still takes effect.
     */
    private OnLongItemClickListener onHandleMsgClickListener;//消息处理点击事件

    public MsgListAdapter(Context mContext, ArrayList<MessageDTO> messageDTOS, ChannelDTO channelDTO, String tenantId) {
        this.channelDTO = channelDTO;
        // The user id is read once here. Its value forms part of the preference key for the user's
        // head image just below.
        this.mUserId = SPConfig.getString("sp_userid", "");
        this.mContext = mContext;
        // Keeps the caller's list itself, not a copy, so getItemCount and binding see any later
        // changes the caller makes before notifying the adapter.
        this.messageDTOS = messageDTOS;
        this.mImgHead = SPConfig.getString("sp_contact_user_head" + mUserId, "");
        // Passed as the organisation id to every private-bucket image load in the bind helpers.
        this.tenantId = tenantId;
    }

    /**
     * Both listeners are replaced together. Passing null for either one turns its clicks into
     * no-ops, while its long clicks are still consumed.
     */
    public void setOnLongItemClickListener(OnLongItemClickListener onContentClickListener, OnLongItemClickListener onHandleMsgClickListener) {
        this.onContentClickListener = onContentClickListener;
        this.onHandleMsgClickListener = onHandleMsgClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Only one holder type is ever created, which matches the constant view type returned by
        // getItemViewType.
        return new CommonMsgViewHolder(LayoutInflater.from(mContext).inflate(R.layout.msg_item_message, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Text and visibility are filled in first; then fresh listeners are attached on every
        // bind, replacing those left on a recycled holder.
        onCommonMsgBindViewHolder(viewHolder, position);
        ((CommonMsgViewHolder)viewHolder).tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onContentClickListener != null) {
                    // Reports the position passed to this bind call, captured in the listener, not
                    // one looked up again at click time.
                    onContentClickListener.onItemClick(position);
                }
            }
        });
        ((CommonMsgViewHolder)viewHolder).tvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onContentClickListener != null) {
                    onContentClickListener.onItemLongClick(position);
                }
                // Returning true consumes the long click even when no listener is set, so it never
                // also fires as a normal click.
                return true;
            }
        });
        ((CommonMsgViewHolder)viewHolder).msgClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHandleMsgClickListener != null) {
                    onHandleMsgClickListener.onItemClick(position);
                }
            }
        });
        ((CommonMsgViewHolder)viewHolder).msgClick.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onHandleMsgClickListener != null) {
                    onHandleMsgClickListener.onItemLongClick(position);
                }
                return true;
            }
        });
    }

    private void onCommonMsgBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MessageDTO data = messageDTOS.get(position);
        CommonMsgViewHolder holder = (CommonMsgViewHolder) viewHolder;
        holder.tvTime.setText(data.getCreationDate());
        // Content is treated as HTML markup, so tags in it become styled spans instead of literal
        // text.
        holder.tvContent.setText(Html.fromHtml(data.getContent()));
        holder.tvTitle.setText(data.getTitle());
        // Every row shows the same channel name, because the adapter holds a single ChannelDTO.
        holder.tvChannelTitle.setText(channelDTO.getChannelName());
        // The action area, its divider image and its arrow are shown or hidden together. Both
        // branches set all three, because a recycled holder would otherwise keep the visibility
        // left by the previous message.
        if (StringUtils.isEmpty(data.getRedirectUrl())) {
            holder.msgClick.setVisibility(View.GONE);
            holder.tvSecondLine.setVisibility(View.GONE);
            holder.tvIntoTip.setVisibility(View.GONE);
        } else {
            holder.msgClick.setVisibility(View.VISIBLE);
            holder.tvSecondLine.setVisibility(View.VISIBLE);
            holder.tvIntoTip.setVisibility(View.VISIBLE);
        }
    }

    private void onRichTextMsgBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Message data = mMessages.get(position);
        RichTextMsgViewHolder holder = (RichTextMsgViewHolder) viewHolder;
        // Turns the stored creation date into a recent-time description. The pattern tells Utils
        // how the stored string is laid out.
        String time = Utils.getTimeRecentDescribe(data.getCreationDate(), "yyyy-MM-dd HH:mm:ss");
        holder.tvTime.setText(time);
        holder.tvTitle.setText(data.getTitle());
        // Sub rows are cleared before the early return below, so a recycled holder never shows the
        // sub items of an earlier message.
        holder.llContainer.removeAllViews();
        if (data.getRtMsgs() == null || data.getRtMsgs().size() <= 0) {
            return;
        }
        // The first rich-text entry fills the main cover, title and summary. Entries from index 1
        // onward become sub rows in onSubRichTextBindViewHolder.
        Message.RichTextMsg rtMsg = data.getRtMsgs().get(0);
        ImageLoadUtils.loadImageWithOrgId(holder.ivCover, rtMsg.getCoverUrl(), "private-bucket", tenantId, 0);
        String title = rtMsg.getTitle();
        if (!StringUtils.isEmpty(title)) {
            // The prefixes stack: the preview label goes on first, then the keep-secret label goes
            // in front of it. A preview message shared to "NONE" titled "Plan" reads keep-secret +
            // preview + "Plan".
            if (data.isPreview()) {
                title = Utils.getString(R.string.base_preview) + title;
            }
            if ("NONE".equals(data.getShareTo())) {
                title = Utils.getString(R.string.base_keep_secret) + title;
            }
            holder.tvTitle.setText(title);
        }
        holder.tvSummary.setText(rtMsg.getSummary());
        onSubRichTextBindViewHolder(holder, position);
    }

    private void onUrlMsgBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Message data = mMessages.get(position);
        RichTextMsgViewHolder holder = (RichTextMsgViewHolder) viewHolder;
        String time = data.getCreationDate();
        holder.tvTime.setText(time);
        // Starts with the message title and its id in brackets, e.g. "Notice[42]". The first URL
        // entry's title replaces this when that title is non-empty.
        holder.tvTitle.setText(data.getTitle() + "[" + data.getMessageId() + "]");
        holder.llContainer.removeAllViews();
        if (data.getUrlMsgs() == null || data.getUrlMsgs().size() <= 0) {
            return;
        }
        Message.UrlMsg urlMsg = data.getUrlMsgs().get(0);
        ImageLoadUtils.loadImageWithOrgId(holder.ivCover, urlMsg.getCoverUrl(), "private-bucket", tenantId, 0);
        String title = urlMsg.getTitle();
        if (!StringUtils.isEmpty(title)) {
            holder.tvTitle.setText(title);
        }
        holder.tvSummary.setText(urlMsg.getSummary());
        onSubUrlMsgBindViewHolder(holder, position);
    }

    private void onSubRichTextBindViewHolder(RichTextMsgViewHolder holder, int position) {
        ArrayList<Message.RichTextMsg> rtMsgs = mMessages.get(position).getRtMsgs();
        // The loop starts at 1 because entry 0 is already shown in the main card. A message with
        // three entries adds two sub rows.
        for (int i = 1; i < rtMsgs.size(); i++) {
            Message.RichTextMsg rtMsg = rtMsgs.get(i);
            // The item view is passed as parent only for layout parameters. attachToRoot is false,
            // so the view joins the tree only through the addView call below.
            View view = LayoutInflater.from(mContext).inflate(R.layout.msg_item_sub_richtext_msg, (ViewGroup) holder.itemView, false);
            View viewTop = view.findViewById(R.id.view_top);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            ImageView ivImage = view.findViewById(R.id.iv_image);
            viewTop.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
            tvTitle.setText(rtMsg.getTitle());
            ImageLoadUtils.loadImageWithOrgId(ivImage, rtMsg.getCoverUrl(), "private-bucket", tenantId, 0);
            holder.llContainer.addView(view);
        }
    }

    private void onSubUrlMsgBindViewHolder(RichTextMsgViewHolder holder, int position) {
        ArrayList<Message.UrlMsg> urlMsgs = mMessages.get(position).getUrlMsgs();
        // Mirrors the rich-text loop for URL entries. It skips entry 0 and tags each sub title
        // with its URL message id in brackets.
        for (int i = 1; i < urlMsgs.size(); i++) {
            Message.UrlMsg urlMsg = urlMsgs.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.msg_item_sub_richtext_msg, (ViewGroup) holder.itemView, false);
            View viewTop = view.findViewById(R.id.view_top);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            ImageView ivImage = view.findViewById(R.id.iv_image);
            viewTop.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
            tvTitle.setText(urlMsg.getTitle() + "[" + urlMsg.getUrlMsgId() + "]");
            ImageLoadUtils.loadImageWithOrgId(ivImage, urlMsg.getCoverUrl(), "private-bucket", tenantId, 0);
            holder.llContainer.addView(view);
        }
    }

    private void onGrayBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GrayViewHolder holder = (GrayViewHolder) viewHolder;
        String time = Utils.getTimeRecentDescribe(mMessages.get(position).getCreationDate(),
                "yyyy-MM-dd HH:mm:ss");
        holder.tvTime.setText(time);
    }

    private void onSenderMsgViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SenderTextMsgViewHolder holder = (SenderTextMsgViewHolder) viewHolder;
        Message data = mMessages.get(position);
        holder.tvContent.setText(data.getSummary());
        String time = Utils.getTimeRecentDescribe(data.getCreationDate(), "yyyy-MM-dd HH:mm:ss");
        holder.tvTime.setText(time);
        // The sender avatar is the current user's head image taken from preferences. It loads from
        // the public bucket and falls back to the default head drawable.
        ImageLoadUtils.loadImage(holder.ivImg, mImgHead, "public", R.drawable.srm_default_hp);
    }

    private void onReceiverMsgViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ReceiverTextMsgViewHolder holder = (ReceiverTextMsgViewHolder) viewHolder;
        Message data = mMessages.get(position);
        holder.tvContent.setText(data.getContent());
        String time = Utils.getTimeRecentDescribe(data.getCreationDate(), "yyyy-MM-dd HH:mm:ss");
        holder.tvTime.setText(time);
        // The receiver avatar is the channel icon, loaded from the private bucket under the tenant
        // id with the same default drawable.
        ImageLoadUtils.loadImageWithOrgId(holder.ivImg, channelDTO.getChannelIcon(), "private-bucket", tenantId, R.drawable.srm_default_hp);
    }

    @Override
    public int getItemCount() {
        // The row count comes only from messageDTOS. mMessages plays no part in it.
        return messageDTOS.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same type, so RecyclerView keeps a single pool of
        // CommonMsgViewHolder instances.
        return 8;
    }

    /**
     * 新消息提示
     */
    private class NewMsgBelowHolder extends RecyclerView.ViewHolder {

        public NewMsgBelowHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * 灰色时间提示
     */
    private class GrayViewHolder extends RecyclerView.ViewHolder {
        /**
         * tvTime is filled by onGrayBindViewHolder. tvGray is only looked up here.
         */
        TextView tvTime;
        TextView tvGray;

        public GrayViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvGray = itemView.findViewById(R.id.tv_gray);
        }
    }

    /**
     * 通用消息
     */
    private class CommonMsgViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvTitle;
        TextView tvContent;
        TextView tvChannelTitle;
        /**
         * Container for the action area. Its visibility follows whether the message has a redirect
         * URL, and it carries the second pair of click listeners.
         */
        RelativeLayout msgClick;
        ImageView tvSecondLine;
        ImageView tvIntoTip;

        public CommonMsgViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvChannelTitle = itemView.findViewById(R.id.tv_channel_title);
            msgClick = itemView.findViewById(R.id.msg_click);
            tvSecondLine = itemView.findViewById(R.id.tv_second_line);
            tvIntoTip = itemView.findViewById(R.id.tv_into_tip);
        }
    }

    /**
     * 发送者消息
     */
    private class SenderTextMsgViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        ImageView ivImg;
        TextView tvContent;

        public SenderTextMsgViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * 接收者消息
     */
    private class ReceiverTextMsgViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        ImageView ivImg;
        TextView tvContent;

        public ReceiverTextMsgViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * 图文消息Holder
     */
    private class RichTextMsgViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvTitle;
        TextView tvSummary;
        ImageView ivCover;
        /**
         * Holds the sub rows appended for rich-text or URL entries after the first. The bind
         * helpers empty it on each bind.
         */
        LinearLayout llContainer;

        public RichTextMsgViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSummary = itemView.findViewById(R.id.tv_summary);
            ivCover = itemView.findViewById(R.id.iv_cover);
            llContainer = itemView.findViewById(R.id.ll_container);
        }
    }
}
