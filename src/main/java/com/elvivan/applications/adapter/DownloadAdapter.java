/*
 * Shows a list of applications in a RecyclerView. Each row shows an icon, name, version and update
 * notes, plus one of three controls picked by download state: an update button, a progress view or
 * an open button. Per-row state is held in two maps keyed by adapter position. updateStatus fills
 * these maps from download events, matching each event URL against every application's menu
 * resource; a row with no entry counts as initial with zero progress. onBindViewHolder caches each
 * bound holder by menu id, so updateStatus can redraw a visible row at once, and clicks on the
 * controls go to the optional listener with the bound position and application.
 */
package com.elvivan.applications.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.rxbus.AppDownloadEvent;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.widget.DownloadProgressView;
import com.zennomex.baselibrary.widget.ExpandableTextView;
import com.elvivan.applications.R;
import com.elvivan.applications.callback.OnDownloadItemClickListener;

import java.util.ArrayList;

public class DownloadAdapter extends RecyclerView.Adapter {
    /**
     * Row states; the update button, progress view and open button are each shown for exactly one
     * of these three values.
     */
    public static final int STATUS_INIT = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_COMPLETE = 2;

    private static final String TAG = "DownloadAdapter";

    /**
     * Row position to row state; a missing key reads as STATUS_INIT through getStatus.
     */
    private ArrayMap<Integer, Integer> statusMap = new ArrayMap<>();
    /**
     * Row position to the last reported progress; written only for events with status 0, and a
     * missing key reads as 0.
     */
    private ArrayMap<Integer, Integer> progressMap = new ArrayMap<>();
    /**
     * Menu id to the holder last bound for that application; a recycled holder may now show
     * another row, which updateStatus checks with getAdapterPosition.
     */
    private ArrayMap<String, DownloadViewHolder> viewHolderMap = new ArrayMap<>();

    private Context mContext;
    private ArrayList<Application> mData;

    private OnDownloadItemClickListener mOnDownloadItemClickListener;

    public DownloadAdapter(Context context, ArrayList<Application> applications) {
        this.mContext = context;
        this.mData = applications;
    }

    /**
     * Collects rows still in STATUS_INIT: rows that never got an event and rows put back by event
     * status 1 or 3. Downloading and complete rows are left out, and empty data gives an empty
     * list.
     */
    public ArrayList<Application> getUpdateAbleAppList() {
        ArrayList<Application> applications = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if (getStatus(i) == STATUS_INIT) {
                applications.add(mData.get(i));
            }
        }
        return applications;
    }

    public void setOnDownloadItemClickListener(OnDownloadItemClickListener onDownloadItemClickListener) {
        this.mOnDownloadItemClickListener = onDownloadItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.app_item_download, parent, false);
        return new DownloadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DownloadViewHolder viewHolder = (DownloadViewHolder) holder;
        final Application application = mData.get(position);
        ImageLoadUtils.loadImage(viewHolder.ivAppIcon, application.getMenuIcon(), "private-bucket", R.drawable.app_default_app_icon);
        viewHolder.tvAppName.setText(application.getMenuName());
        viewHolder.tvVersion.setText(application.getMenuVersion() + "");
        viewHolder.tvUpdateContent.setText(application.getVersionDesc());
        // Hides the divider on the last row only.
        viewHolder.borderBottom.setVisibility(position == mData.size() - 1 ? View.GONE : View.VISIBLE);

        // Must run on every bind, since a recycled holder still carries the visibility and
        // progress of its previous row.
        setDownloadStatus(viewHolder, position);

        viewHolder.tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDownloadItemClickListener != null) {
                    mOnDownloadItemClickListener.onUpdateClick(position, mData.get(position));
                }
            }
        });
        viewHolder.tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDownloadItemClickListener != null) {
                    mOnDownloadItemClickListener.onOpenClick(position, mData.get(position));
                }
            }
        });
        viewHolder.vProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDownloadItemClickListener != null) {
                    mOnDownloadItemClickListener.onPauseClick(position, mData.get(position));
                }
            }
        });

        // Overwrites any earlier holder for the same menu id, so with duplicate ids only the
        // holder bound last is kept.
        viewHolderMap.put(mData.get(position).getMenuId(), viewHolder);
    }

    /**
     * Exactly one of the three controls is visible for any state; progress is set even while the
     * progress view is hidden.
     */
    private void setDownloadStatus(DownloadViewHolder viewHolder, int position) {
        viewHolder.tvUpdate.setVisibility(getStatus(position) == STATUS_INIT ? View.VISIBLE : View.GONE);
        viewHolder.tvOpen.setVisibility(getStatus(position) == STATUS_COMPLETE ? View.VISIBLE : View.GONE);
        viewHolder.vProgress.setVisibility(getStatus(position) == STATUS_DOWNLOADING ? View.VISIBLE : View.GONE);
        viewHolder.vProgress.setProgress(getProgress(position));
    }

    private int getStatus(int position) {
        Integer status = statusMap.get(position);
        return status == null ? STATUS_INIT : status;
    }

    private int getProgress(int position) {
        Integer progress = progressMap.get(position);
        return progress == null ? 0 : progress;
    }

    /**
     * Applies one event to every row whose menu resource equals the event URL, so two entries
     * sharing a URL both change. Example: status 0 with progress 40 for a URL matching rows 2 and
     * 5 sets both to STATUS_DOWNLOADING at 40; a later status 3 event puts them back to
     * STATUS_INIT, while their stored progress stays 40.
     */
    public void updateStatus(AppDownloadEvent event) {
        ArrayList<Integer> positions = getPositionsByUrl(event.getUrl());
        for (int i : positions) {
            statusMap.put(i, convertEventStatus2AdapterStatus(event.getStatus()));
            // event status 0 carries download progress
            if (event.getStatus() == 0) {
                progressMap.put(i, event.getProgress());
            }

            // Only a cached holder still bound to this row is redrawn here. Without one, the new
            // status appears on the next bind.
            DownloadViewHolder viewHolder = viewHolderMap.get(mData.get(i).getMenuId());
            if (viewHolder != null && viewHolder.getAdapterPosition() == i) {
                setDownloadStatus(viewHolder, i);
            }
        }
    }

    /**
     * A null URL matches nothing and yields an empty list; duplicates of one URL all appear, in
     * list order.
     */
    private ArrayList<Integer> getPositionsByUrl(String url) {
        ArrayList<Integer> positions = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            Application application = mData.get(i);
            if (url != null && url.equals(application.getMenuResource())) {
                positions.add(i);
            }
        }
        return positions;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    // maps download event status codes to the adapter's item status
    private int convertEventStatus2AdapterStatus(int status) {
        // Example: 0 gives STATUS_DOWNLOADING, 1 or 3 gives STATUS_INIT, and any other code, such
        // as 2 or -1, falls through to STATUS_COMPLETE.
        switch (status) {
            case 1:
            case 3:
                return STATUS_INIT;
            case 0:
                return STATUS_DOWNLOADING;
            default:
                return STATUS_COMPLETE;
        }
    }

    /**
     * Finds the row's views once at creation, so binding does not search the view tree again.
     */
    private final class DownloadViewHolder extends RecyclerView.ViewHolder {
        ExpandableTextView tvUpdateContent;
        ImageView ivAppIcon;
        TextView tvAppName;
        TextView tvVersion;
        TextView tvUpdate;
        TextView tvOpen;
        DownloadProgressView vProgress;
        View borderBottom;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            tvUpdateContent = (ExpandableTextView) itemView.findViewById(R.id.expand_text_view);
            ivAppIcon = (ImageView) itemView.findViewById(R.id.iv_app_icon);
            tvAppName = (TextView) itemView.findViewById(R.id.tv_app_name);
            tvVersion = (TextView) itemView.findViewById(R.id.tv_version);
            vProgress = (DownloadProgressView) itemView.findViewById(R.id.pv_progress);
            borderBottom = itemView.findViewById(R.id.v_bottom);
            tvUpdate = (TextView) itemView.findViewById(R.id.tv_update);
            tvOpen = (TextView) itemView.findViewById(R.id.tv_open);
        }
    }
}
