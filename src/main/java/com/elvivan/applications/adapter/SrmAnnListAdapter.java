/*
 * Lists announcements, each with its time, title and HTML body, under a channel header. The header
 * text and icon depend on the tab index given at construction. Two optional listeners get clicks
 * and long clicks: the content listener for the body text, and the handle-message listener for the
 * detail view. Every bind hides the detail view and two image views.
 */
package com.elvivan.applications.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennomex.baselibrary.bean.SrmAnnouncement;
import com.zennomex.baselibrary.utils.Utils;
import com.elvivan.applications.R;
import com.elvivan.applications.callback.OnAnnListItemClickListener;

import java.util.List;

public class SrmAnnListAdapter extends RecyclerView.Adapter<SrmAnnListAdapter.ViewHolder> {
    private Context mContext;

    private List<SrmAnnouncement> mSrmAnnouncementList;
    /**
     * Tab index; 0 selects the corporate header, and every other value selects the platform
     * header.
     */
    private int mAnnouncementPageTab;
    /**
     * Either listener may be null; every callback checks for null before it is called.
     */
    private OnAnnListItemClickListener onContentClickListener, onHandleMsgClickListener;

    public SrmAnnListAdapter(Context context, List<SrmAnnouncement> srmAnnouncementList, int announcementPageTab) {
        this.mContext = context;
        this.mSrmAnnouncementList = srmAnnouncementList;
        this.mAnnouncementPageTab = announcementPageTab;
    }

    /**
     * Both listeners are replaced together; passing null for one turns that one off.
     */
    public void setOnAnnItemClickListener(OnAnnListItemClickListener contentClickListener, OnAnnListItemClickListener handleMsgClickListener) {
        this.onContentClickListener = contentClickListener;
        this.onHandleMsgClickListener = handleMsgClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.srm_ann_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SrmAnnouncement announcement = mSrmAnnouncementList.get(position);
        holder.tvTime.setText(announcement.getCreationDate());
        // Html.fromHtml turns the body markup into styled text for the TextView.
        holder.tvContent.setText(Html.fromHtml(announcement.getNoticeBody()));
        holder.tvTitle.setText(announcement.getTitle());
        // Example: tab 1 and tab -1 both take the else branch and show the platform title and
        // icon.
        if (mAnnouncementPageTab == 0) {
            holder.tvChannelTitle.setText(Utils.getString(R.string.srm_message_corporate_announcements));
            holder.ivMsgIcon.setImageResource(R.drawable.srm_ann_corporate_icon);
        } else {
            holder.tvChannelTitle.setText(Utils.getString(R.string.srm_message_platform_announcement));
            holder.ivMsgIcon.setImageResource(R.drawable.srm_ann_platform_icon);
        }
        // These views are hidden on every bind, which overwrites whatever state a recycled holder
        // carried.
        holder.tvDetail.setVisibility(View.GONE);
        holder.tvSecondLine.setVisibility(View.GONE);
        holder.tvIntoTip.setVisibility(View.GONE);
        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onContentClickListener != null) {
                    onContentClickListener.onItemClick(position);
                }
            }
        });
        holder.tvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onContentClickListener != null) {
                    onContentClickListener.onItemLongClick(position);
                }
                // Returning true consumes the long press, so Android does not also fire the
                // ordinary click after it.
                return true;
            }
        });
        holder.tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onHandleMsgClickListener != null) {
                    onHandleMsgClickListener.onItemClick(position);
                }
            }
        });
        holder.tvDetail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onHandleMsgClickListener != null) {
                    onHandleMsgClickListener.onItemLongClick(position);
                }
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mSrmAnnouncementList != null ? mSrmAnnouncementList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime, tvTitle, tvContent,tvChannelTitle;
        TextView tvDetail;
        /**
         * tvIntoTip and tvSecondLine are looked up and cast as ImageView, so the layout must
         * declare them as image views.
         */
        ImageView tvIntoTip, tvSecondLine;
        ImageView ivMsgIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvChannelTitle = (TextView) itemView.findViewById(R.id.tv_channel_title);
            tvDetail = (TextView) itemView.findViewById(R.id.tv_detail);
            tvSecondLine = (ImageView) itemView.findViewById(R.id.tv_second_line);
            tvIntoTip = (ImageView) itemView.findViewById(R.id.tv_into_tip);
            ivMsgIcon = (ImageView) itemView.findViewById(R.id.msg_channel_icon);
        }
    }
}
