/*
 * Lists collected messages from channels and from chats in one RecyclerView. getItemViewType maps
 * each message's source and type string onto one of eight type constants. onBindViewHolder then
 * sends the row to the bind helper for that constant, and every helper fills the same
 * CollectionViewHolder. The holder's layout has four containers and each helper makes exactly one
 * visible: container 0 for file, URL and rich-text rows, 1 for images, 2 for text and 3 for voice.
 * Taps and long presses on any row go to one listener along with the row's position.
 */
package com.zennomex.messages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennomex.baselibrary.dto.CollectionMessage;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.im.emoticon.AndroidEmoji;
import com.zennomex.messages.R;

import java.util.ArrayList;

public class CollectionListAdapter extends RecyclerView.Adapter {

    /**
     * onBindViewHolder tells channel types from chat types by value alone, so these values must
     * stay distinct from the chat constants below.
     */
    public static final int CHANNEL_TEXT = 0;//渠道消息中的文本
    public static final int CHANNEL_RT = 1;
    public static final int CHANNEL_URL = 2;
    public static final int IM_TEXT = 3;//聊天消息中的文本
    public static final int IM_VOICE = 4;//语音
    public static final int IM_IMAGE = 5;//图片
    public static final int IM_FILE = 6;//文件
    public static final int IM_URL = 7;//URL,IM的item显示出五种
    private Context mContext;
    private ArrayList<CollectionMessage> mMessages;
    /**
     * One listener receives both taps and long presses; it may stay null, and each handler checks
     * for that.
     */
    private OnLongItemClickListener onLongItemClickListener;

    public CollectionListAdapter(Context context, ArrayList<CollectionMessage> messages) {
        this.mContext = context;
        this.mMessages = messages;
    }

    public void setOnLongItemClickListener(OnLongItemClickListener listener) {
        this.onLongItemClickListener = listener;
    }

    /**
     * Channel messages are matched on "TEXT", "RT" and "URL"; messages whose source is "RC" or
     * "NE" are matched on the chat type names. Any combination not listed here falls through to
     * the base adapter's default view type.
     */
    @Override
    public int getItemViewType(int position) {
        CollectionMessage message = mMessages.get(position);
        if (message.getBelong().equals("CHANNEL")) {
            if (message.getMessageType().equals("TEXT")) {
                return CHANNEL_TEXT;
            } else if (message.getMessageType().equals("RT")) {
                return CHANNEL_RT;
            } else if (message.getMessageType().equals("URL")) {
                return CHANNEL_URL;
            }
        } else if (message.getBelong().equals("RC") || message.getBelong().equals("NE")) {
            // A null type has to be caught before the equals calls below, which would dereference
            // it; such chat messages are drawn as file rows.
            if (message.getMessageType() == null) {//识别不了的类型
                return IM_FILE;
            }
            if (message.getMessageType().equals("TxtMsg")) {
                return IM_TEXT;
            } else if (message.getMessageType().equals("VcMsg")) {
                return IM_VOICE;
            } else if (message.getMessageType().equals("ImgMsg")) {
                return IM_IMAGE;
            } else if (message.getMessageType().equals("FileMsg")) {
                return IM_FILE;
            } else if (message.getMessageType().equals("ImgTextMsg")) {
                return IM_URL;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every view type gets this same layout, so a recycled holder may still have another
        // type's container showing. That is why each bind helper sets the visibility of all four
        // containers rather than only the one it uses.
        return new CollectionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.msg_item_collection_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // CHANNEL_RT and CHANNEL_URL share one helper, which reads the cover, title and link from
        // the message itself rather than from a nested content object.
        if (getItemViewType(position) == CHANNEL_TEXT || getItemViewType(position) == IM_TEXT) {
            onBindTextViewHolder((CollectionViewHolder) holder, position);
        } else if (getItemViewType(position) == CHANNEL_RT || getItemViewType(position) == CHANNEL_URL) {
            onBindRTViewHolder((CollectionViewHolder) holder, position);
        } else if (getItemViewType(position) == IM_FILE) {
            onBindFileViewHolder((CollectionViewHolder) holder, position);
        } else if (getItemViewType(position) == IM_VOICE) {
            onBindVoiceViewHolder((CollectionViewHolder) holder, position);
        } else if (getItemViewType(position) == IM_IMAGE) {
            onBindImageViewHolder((CollectionViewHolder) holder, position);
        } else if (getItemViewType(position) == IM_URL) {
            onBindUrlViewHolder((CollectionViewHolder) holder, position);
        }
        // The lambda captures the position at bind time. The listener is checked on every tap
        // because it can be set after the row was bound.
        holder.itemView.setOnClickListener(view -> {
            if (onLongItemClickListener != null) {
                onLongItemClickListener.onItemClick(position);
            }
        });

        holder.itemView.setOnLongClickListener(view -> {
            if (onLongItemClickListener != null) {
                onLongItemClickListener.onItemLongClick(position);
            }
            // Returning true consumes the long press, so the view's click handling does not run
            // on release.
            return true;
        });
    }

    /**
     * File rows use container 0: the icon comes from the file name, the title is that name, and
     * the subtitle is the size as formatted by Utils.convertFileSize. The sender line is the user
     * name, as it is for every chat row.
     */
    private void onBindFileViewHolder(CollectionViewHolder holder, int position) {
        CollectionMessage message = mMessages.get(position);
        holder.rltContainer2.setVisibility(View.GONE);
        holder.rltContainer1.setVisibility(View.GONE);
        holder.rltContainer0.setVisibility(View.VISIBLE);
        holder.rltContainer3.setVisibility(View.GONE);
        CollectionMessage.FileContent fileContent = message.getFileContent();
        if (fileContent != null) {
            int imgRes = Utils.getFileIconByFileName(fileContent.getName());
            holder.ivIcon0.setImageResource(imgRes);
            holder.tvTitle0.setText(fileContent.getName());
            holder.tvSubTitle0.setText(Utils.convertFileSize(fileContent.getSize()));
        }
        holder.tvName.setText(message.getUserName());
        holder.tvTime.setText(Utils.getTimeRecentDescribe(message.getSendTimeStamp()));
    }

    /**
     * URL rows also use container 0, filled from the nested URL content: its cover image with
     * srm_default_hp as fallback, its title and its summary.
     */
    private void onBindUrlViewHolder(CollectionViewHolder holder, int position) {
        CollectionMessage message = mMessages.get(position);
        holder.rltContainer2.setVisibility(View.GONE);
        holder.rltContainer1.setVisibility(View.GONE);
        holder.rltContainer0.setVisibility(View.VISIBLE);
        holder.rltContainer3.setVisibility(View.GONE);
        CollectionMessage.UrlContent urlContent = message.getUrlContent();
        if (urlContent != null) {
            ImageLoadUtils.loadImage(holder.ivIcon0, urlContent.getCoverUrl(), "private-bucket", R.drawable.srm_default_hp);
            holder.tvTitle0.setText(urlContent.getTitle());
            holder.tvSubTitle0.setText(urlContent.getSummary());
        }
        holder.tvName.setText(message.getUserName());
        holder.tvTime.setText(Utils.getTimeRecentDescribe(message.getSendTimeStamp()));
    }

    private void onBindVoiceViewHolder(CollectionViewHolder holder, int position) {
        CollectionMessage message = mMessages.get(position);
        holder.rltContainer2.setVisibility(View.GONE);
        holder.rltContainer1.setVisibility(View.GONE);
        holder.rltContainer0.setVisibility(View.GONE);
        holder.rltContainer3.setVisibility(View.VISIBLE);
        CollectionMessage.VoiceContent voiceContent = message.getVoiceContent();
        if (voiceContent != null) {
            // The duration is split into minutes and seconds and shown as mm:ss, with each part
            // zero-padded to two digits, so 125 gives 2 and 5, shown as 02:05. Minutes are not
            // capped, so 6000 shows as 100:00.
            int minute = voiceContent.getDuration() / 60;
            int second = voiceContent.getDuration() % 60;
            String mm = minute < 10 ? "0" + minute + ":" : minute + ":";
            String ss = second < 10 ? "0" + second : String.valueOf(second);
            holder.tvVoiceTime.setText(mm + ss);

        }
        holder.tvName.setText(message.getUserName());
        holder.tvTime.setText(Utils.getTimeRecentDescribe(message.getSendTimeStamp()));
    }

    /**
     * Image rows use container 1 and load the image content's URL into it; the other containers
     * are hidden.
     */
    private void onBindImageViewHolder(CollectionViewHolder holder, int position) {
        CollectionMessage message = mMessages.get(position);
        holder.rltContainer2.setVisibility(View.GONE);
        holder.rltContainer1.setVisibility(View.VISIBLE);
        holder.rltContainer0.setVisibility(View.GONE);
        holder.rltContainer3.setVisibility(View.GONE);
        CollectionMessage.ImageContent imgContent = message.getImageContent();
        if (imgContent != null) {
            ImageLoadUtils.loadImage(holder.ivImage1, imgContent.getUrl(), 0);
        }
        holder.tvName.setText(message.getUserName());
        holder.tvTime.setText(Utils.getTimeRecentDescribe(message.getSendTimeStamp()));
    }

    /**
     * Text rows use container 2. Channel text shows the message title and chat text shows the chat
     * content. The sender line shows the group name for channel messages and the user name
     * otherwise.
     */
    private void onBindTextViewHolder(CollectionViewHolder holder, int position) {
        holder.rltContainer2.setVisibility(View.VISIBLE);
        holder.rltContainer1.setVisibility(View.GONE);
        holder.rltContainer0.setVisibility(View.GONE);
        holder.rltContainer3.setVisibility(View.GONE);
        CollectionMessage message = mMessages.get(position);
        if (getItemViewType(position) == CHANNEL_TEXT) {
            holder.tvText2.setText(message.getTitle());
        } else if (getItemViewType(position) == IM_TEXT) {
            // The content is wrapped in a SpannableStringBuilder and passed to AndroidEmoji.ensure
            // before it is set, so whatever that call changes in the builder is what the row
            // shows.
            SpannableStringBuilder sp = new SpannableStringBuilder(message.getImMessageContent());
            AndroidEmoji.ensure(sp);
            holder.tvText2.setText(sp);
        }
        if ("CHANNEL".equals(message.getBelong())) {
            holder.tvName.setText(message.getGroupName());
        } else {
            holder.tvName.setText(message.getUserName());
        }
        holder.tvTime.setText(Utils.getTimeRecentDescribe(message.getSendTimeStamp()));
    }

    /**
     * Rich-text and channel URL rows share container 0, with the link as the subtitle and the
     * group name as the sender, since both types are only returned for channel messages.
     */
    private void onBindRTViewHolder(CollectionViewHolder holder, int position) {
        holder.rltContainer2.setVisibility(View.GONE);
        holder.rltContainer1.setVisibility(View.GONE);
        holder.rltContainer0.setVisibility(View.VISIBLE);
        holder.rltContainer3.setVisibility(View.GONE);
        CollectionMessage message = mMessages.get(position);
        ImageLoadUtils.loadImage(holder.ivIcon0, message.getCoverUrl(), "private-bucket", R.drawable.srm_default_hp);
        holder.tvTitle0.setText(message.getTitle());
        holder.tvSubTitle0.setText(message.getMsgUrl());
        holder.tvName.setText(message.getGroupName());
        holder.tvTime.setText(Utils.getTimeRecentDescribe(message.getSendTimeStamp()));
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    /**
     * One holder serves every view type, and its fields cover all four containers. Each bind
     * helper fills only the container it shows, plus the shared name and time.
     */
    private final class CollectionViewHolder extends RecyclerView.ViewHolder {

        /*公共部分*/
        private RelativeLayout rltContainer0;
        private RelativeLayout rltContainer1;
        private RelativeLayout rltContainer2;
        private RelativeLayout rltContainer3;
        private TextView tvName;
        private TextView tvTime;
        /*type0布局*/
        private ImageView ivIcon0;
        private TextView tvTitle0;
        private TextView tvSubTitle0;
        /*图片布局*/
        private ImageView ivImage1;
        /*文本布局*/
        private TextView tvText2;
        /*语音*/
        private TextView tvVoiceTime;

        public CollectionViewHolder(View itemView) {
            super(itemView);
            rltContainer0 = (RelativeLayout) itemView.findViewById(R.id.rlt_container_0);
            rltContainer1 = (RelativeLayout) itemView.findViewById(R.id.rlt_container_1);
            rltContainer2 = (RelativeLayout) itemView.findViewById(R.id.rlt_container_2);
            rltContainer3 = (RelativeLayout) itemView.findViewById(R.id.rlt_container_3);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            ivIcon0 = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvTitle0 = (TextView) itemView.findViewById(R.id.tv_title);
            tvSubTitle0 = (TextView) itemView.findViewById(R.id.tv_sub_title);
            ivImage1 = (ImageView) itemView.findViewById(R.id.iv_image);
            tvText2 = (TextView) itemView.findViewById(R.id.tv_text);
            tvVoiceTime = (TextView) itemView.findViewById(R.id.tv_voice_time);
        }
    }
}
