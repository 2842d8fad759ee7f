/*
 * Shows at most the first three announcements. Each row has a title, a creation date and an icon
 * chosen by a type string. A tap hands the whole announcement to an optional listener.
 * setSrmAnnouncement swaps the list and the type together; it does not notify the RecyclerView, so
 * the caller must do that before the new rows appear.
 */
package com.elvivan.applications.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennomex.baselibrary.bean.SrmAnnouncement;
import com.elvivan.applications.R;
import com.elvivan.applications.callback.OnAnnItemClickListener;

import java.util.List;

public class SrmAnnouncementsAdapter extends RecyclerView.Adapter<SrmAnnouncementsAdapter.ViewHolder> {
    private List<SrmAnnouncement> mSrmAnnouncementList;

    private Context mContext;
    private OnAnnItemClickListener mOnAnnItemClickListener;

    /**
     * Compared against CORPORATE_ANNOUNCEMENT; any other value, including PLATFORM_ANNOUNCEMENT,
     * selects the platform icon. A null type throws on bind, because equals is called on it.
     */
    private String mSrmAnnouncementType;

    public static final String CORPORATE_ANNOUNCEMENT = "CORPORATE_ANNOUNCEMENT";
    public static final String PLATFORM_ANNOUNCEMENT = "PLATFORM_ANNOUNCEMENT";

    public SrmAnnouncementsAdapter(Context context, List<SrmAnnouncement> srmAnnouncements, String type) {
        mContext = context;
        mSrmAnnouncementList = srmAnnouncements;
        mSrmAnnouncementType = type;
    }

    public void setSrmAnnouncement(List<SrmAnnouncement> srmAnnouncements, String type) {
        mSrmAnnouncementList = srmAnnouncements;
        mSrmAnnouncementType = type;
    }

    public void setOnAnnItemClickListener(OnAnnItemClickListener onAnnItemClickListener) {
        mOnAnnItemClickListener = onAnnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.srm_announcements_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listener hands over this exact announcement object rather
        // than a position.
        final SrmAnnouncement srmAnnouncement = mSrmAnnouncementList.get(position);
        holder.annHeaderTv.setText(srmAnnouncement.getTitle());
        holder.annLineTv.setText(srmAnnouncement.getCreationDate());

        if (mSrmAnnouncementType.equals(SrmAnnouncementsAdapter.CORPORATE_ANNOUNCEMENT)) {
            // These icons come from com.zennomex.im's resources, not from this module's R.
            holder.annImageView.setImageResource(com.zennomex.im.R.drawable.srm_ann_corporate_icon);
        } else {
            holder.annImageView.setImageResource(com.zennomex.im.R.drawable.srm_ann_platform_icon);
        }

        holder.announcementLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnAnnItemClickListener != null) {
                    mOnAnnItemClickListener.onItemClick(srmAnnouncement);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Caps the row count at three: a list of 5 shows 3 rows, and a list of 2 shows 2. The list
        // must not be null here, since size is called directly.
        return mSrmAnnouncementList.size() <= 3 ? mSrmAnnouncementList.size() : 3;
    }

    /**
     * Holds the clickable row layout along with the title, date and icon views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout announcementLL;
        TextView annHeaderTv, annLineTv;
        ImageView annImageView;

        public ViewHolder(View view) {
            super(view);
            announcementLL = (LinearLayout) view.findViewById(R.id.ll_srm_msg_announcements);
            annImageView = (ImageView) view.findViewById(R.id.iv_srm_msg_announcements_img);
            annHeaderTv = (TextView) view.findViewById(R.id.tv_srm_msg_announcements_header);
            annLineTv = (TextView) view.findViewById(R.id.tv_srm_msg_announcements_line);
        }

    }
}
