/*
 * Shows a RecyclerView of Application entries, picking one of five row layouts from each entry's
 * menu type string, and draws download progress over the application rows. updateStatus finds
 * every entry whose menu resource equals a download event's URL. It stores that entry's status and
 * progress in two maps keyed by menuId, then repaints the holder that viewHolderMap last tied to
 * that menuId; binding reads the same maps, so a row bound later shows the stored state. Drag
 * callbacks reorder the shared list in place, but only between positions 1 and moveItemSize. Edit
 * mode adds add, remove or disabled badges to each application row.
 */
package com.elvivan.applications.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.rxbus.AppDownloadEvent;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.AppProgressView;
import com.elvivan.applications.R;
import com.elvivan.applications.callback.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.Collections;

/**
 * SrmApplicationAdapter (应用程序适配器)
 *
 */
public class SrmApplicationAdapter extends RecyclerView.Adapter implements IItemTouchAdapter {

    /**
     * Kept as the caller's reference: onItemMove swaps elements of this same list, so the caller
     * sees the new order.
     */
    protected ArrayList<Application> mApplications;
    private static final String TAG = SrmApplicationAdapter.class.getSimpleName();
    private boolean mEditEnable;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; a code
     * not listed there makes onCreateViewHolder return null.
     */
    private static final int TYPE_NO_APP = 4;
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_APPLICATION = 1;
    private static final int TYPE_BLANK = 2;
    private static final int TYPE_MORE = 3;
    private Context mContext;
    private OnRecyclerViewItemClickListener<Application> mItemClickListener;
    private int mBlankHeight = 0;
    private OnAddClickListener onAddClickListener;

    /**
     * Download states as the adapter sees them; setProgressView shows the progress bar only for
     * STATUS_DOWNLOADING and hides it for any other value.
     */
    private static final int STATUS_INIT = 0;
    private static final int STATUS_DOWNLOADING = 1;
    private static final int STATUS_PAUSE = 2;
    /**
     * menuId to the ApplicationViewHolder last bound for that entry, so updateStatus can repaint a
     * visible row without rebinding the whole list.
     */
    private ArrayMap<String, ApplicationViewHolder> viewHolderMap = new ArrayMap<>();
    /**
     * Highest position that may be dragged; onItemMove also rejects position 0, so the draggable
     * range is 1..moveItemSize.
     */
    private int moveItemSize = 0;
    /**
     * key-menuId value-status
     */
    private ArrayMap<String, Integer> statusMap = new ArrayMap<>();
    /**
     * key-menuId value-progress
     */
    private ArrayMap<String, Integer> progressMap = new ArrayMap<>();

    public SrmApplicationAdapter(Context context, ArrayList<Application> apps, OnRecyclerViewItemClickListener<Application> clickListener) {
        mContext = context;
        mApplications = apps;
        mItemClickListener = clickListener;
    }

    public void setOnAddClickListener(OnAddClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    /**
     * Several entries can share one URL, and each of them gets the same status, so one event can
     * repaint several rows.
     */
    public void updateStatus(AppDownloadEvent event) {
        ArrayList<String> menuIds = getMenuIdsByUrl(event.getUrl());
        for (String menuId : menuIds) {
            statusMap.put(menuId, convertEventStatus2AdapterStatus(event.getStatus()));
            // Raw status 0 falls to the default branch of the converter and becomes downloading,
            // and only then is progress stored; a status 1 event hides the bar but leaves the old
            // progress in the map.
            if (event.getStatus() == 0) {
                progressMap.put(menuId, event.getProgress());
            }

            ApplicationViewHolder holder = viewHolderMap.get(menuId);
            if (holder != null) {
                setProgressView(holder, menuId);
            }
        }

    }

    /**
     * A menuId with no recorded event defaults to STATUS_INIT and progress 0, so its bar stays
     * hidden; with DOWNLOADING and 40 stored, the bar shows at 40.
     */
    private void setProgressView(ApplicationViewHolder holder,String menuId) {
        int status = statusMap.get(menuId) == null ? STATUS_INIT : statusMap.get(menuId);
        holder.appProgressView.setVisibility(status == STATUS_DOWNLOADING ? View.VISIBLE : View.GONE);
        int progress = progressMap.get(menuId) == null ? 0 : progressMap.get(menuId);
        holder.appProgressView.setProgress(progress);
    }

    /**
     * Linear scan over the whole list that calls equals on url, so url must not be null; when
     * nothing matches, the result is empty and updateStatus changes nothing.
     */
    private ArrayList<String> getMenuIdsByUrl(String url) {
        ArrayList<String> menuIds = new ArrayList<>();
        for (Application application : mApplications) {
            if (url.equals(application.getMenuResource())) {
                menuIds.add(application.getMenuId());
            }
        }
        return menuIds;
    }

    public void setMoveItemSize(int size) {
        this.moveItemSize = size;
    }

    @Override
    public int getItemViewType(int position) {
        // Any menu type other than the four known strings, null included, falls through to an
        // application row.
        if ("application_category_title".equals(mApplications.get(position).getMenuType()))
            return TYPE_TITLE;
        else if ("application_blank".equals(mApplications.get(position).getMenuType()))
            return TYPE_BLANK;
        else if ("application_type_more".equals(mApplications.get(position).getMenuType())) {
            return TYPE_MORE;
        } else if ("application_no_app".equals(mApplications.get(position).getMenuType())) {
            return TYPE_NO_APP;
        } else {
            return TYPE_APPLICATION;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_APPLICATION:
                View application = LayoutInflater.from(mContext).inflate(R.layout.srm_app_item_application, parent, false);
                return new ApplicationViewHolder(application);
            case TYPE_TITLE:
                View title = LayoutInflater.from(mContext).inflate(R.layout.srm_app_item_application_title, parent, false);
                return new TitleViewHolder(title);
            case TYPE_BLANK:
                View blank = LayoutInflater.from(mContext).inflate(R.layout.app_item_application_blank, parent, false);
                return new BlankViewHolder(blank);
            case TYPE_MORE:
                // The "more" row inflates the application layout but binds only its icon and title
                // through MoreAppViewHolder.
                View more = LayoutInflater.from(mContext).inflate(R.layout.srm_app_item_application, parent, false);
                return new MoreAppViewHolder(more);
            case TYPE_NO_APP:
                View no_app = LayoutInflater.from(mContext).inflate(R.layout.app_item_application_no_app, parent, false);
                return new NoAppViewHolder(no_app);
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the holder class rather than the view type; MoreAppViewHolder does not
        // extend ApplicationViewHolder, so the two branches never overlap.
        if (holder instanceof ApplicationViewHolder) {
            onBindApplicationViewHolder((ApplicationViewHolder) holder, position);
        } else if (holder instanceof TitleViewHolder) {
            onBindTitleViewHolder((TitleViewHolder) holder, position);
        } else if (holder instanceof BlankViewHolder) {
            onBindBlankViewHolder((BlankViewHolder) holder);
        } else if (holder instanceof MoreAppViewHolder) {
            onBindMoreViewHolder((MoreAppViewHolder) holder, position);
        } else if (holder instanceof NoAppViewHolder) {
            onBindNoAppViewHolder((NoAppViewHolder) holder, position);
        }

    }

    private void onBindApplicationViewHolder(final ApplicationViewHolder holder, final int position) {
        // Only rows inside the drag range carry their position as the view tag; rows past
        // moveItemSize get null, so a recycled row does not keep a stale position.
        if (position <= moveItemSize) {
            holder.itemView.setTag(position);
        } else {
            holder.itemView.setTag(null);
        }
        Log.i("***", mApplications.get(position).getMenuName() + "==" + mApplications.get(position).getMenuIcon());
        holder.tvAppTitle.setText(mApplications.get(position).getMenuName());
        // Tags the icon with the position this load was requested for; the same position is also
        // passed to the loader.
        holder.ivAppIcon.setTag(R.id.glide_image_tag, position);
        ImageLoadUtils.loadImageWithOrgId(holder.ivAppIcon, mApplications.get(position).getMenuIcon(), "private-bucket", null, R.drawable.app_default_app_icon, position);

        // In edit mode, a ROLE level entry always shows the disabled badge, whatever its status.
        // Otherwise the status string picks the add or remove badge, and any other status shows
        // none.
        if (mEditEnable) {
            if ("ROLE".equals(mApplications.get(position).getLevel())) {
                holder.ivDisable.setVisibility(View.VISIBLE);
                holder.ivSub.setVisibility(View.GONE);
                holder.ivAdd.setVisibility(View.GONE);
            } else if ("application_status_add".equals(mApplications.get(position).getStatus())) {
                holder.ivDisable.setVisibility(View.GONE);
                holder.ivSub.setVisibility(View.GONE);
                holder.ivAdd.setVisibility(View.VISIBLE);
            } else if ("application_status_sub".equals(mApplications.get(position).getStatus())) {
                holder.ivDisable.setVisibility(View.GONE);
                holder.ivSub.setVisibility(View.VISIBLE);
                holder.ivAdd.setVisibility(View.GONE);
            } else {
                holder.ivSub.setVisibility(View.GONE);
                holder.ivAdd.setVisibility(View.GONE);
                holder.ivDisable.setVisibility(View.GONE);
            }
            holder.itemLayout.setBackground(Utils.getDrawable("base_srm_app_bg_normal_radius", mContext));
        } else {
            holder.ivSub.setVisibility(View.GONE);
            holder.ivAdd.setVisibility(View.GONE);
            holder.ivDisable.setVisibility(View.GONE);
            holder.itemLayout.setBackground(Utils.getDrawable("base_srm_app_bg_normal_radius", mContext));
        }
        // Reapplies the stored download state, because a recycled holder may still show the
        // progress of the entry it held before.
        setProgressView(holder, mApplications.get(position).getMenuId());

        // The listener captures the position at bind time; onItemClear's full refresh rebinds rows
        // after a drag, so it picks up the new positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mApplications.get(position), position);
                }
            }
        });
        // Drops any earlier menuId mapped to this recycled holder before mapping the new one.
        // Without this, updateStatus for the old entry would repaint a row that now shows a
        // different app.
        viewHolderMap.values().remove(holder);
        viewHolderMap.put(mApplications.get(position).getMenuId(), holder);
    }

    private void onBindNoAppViewHolder(NoAppViewHolder holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            if (onAddClickListener != null) {
                onAddClickListener.onAddClick();
            }
        });
    }

    /**
     * Height comes from mBlankHeight on each bind; setBlankHeight does not notify, so a new height
     * appears only when the row is next bound, and 0 collapses the row.
     */
    private void onBindBlankViewHolder(BlankViewHolder holder) {
        holder.itemView.setMinimumHeight(mBlankHeight);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        params.height = mBlankHeight;
        holder.itemView.setLayoutParams(params);
    }

    private void onBindMoreViewHolder(MoreAppViewHolder holder, final int position) {
        holder.ivAppIcon.setImageResource(R.drawable.more_application);
        holder.tvAppTitle.setText(mApplications.get(position).getMenuName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mApplications.get(position), position);
                }
            }
        });

    }

    private void onBindTitleViewHolder(TitleViewHolder holder, int position) {
        holder.textView.setText(mApplications.get(position).getMenuName());
    }

    @Override
    public int getItemCount() {
        return mApplications == null ? 0 : mApplications.size();
    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder holder, int fromPosition, int toPosition) {
        // Both ends must lie in 1..moveItemSize. With moveItemSize 5, a move from 3 to 5 goes
        // ahead, while 0 to 2 or 3 to 6 returns without changing the list or notifying.
        boolean isAppItem = fromPosition <= moveItemSize && toPosition <= moveItemSize && fromPosition>0 && toPosition>0;
        if (!isAppItem) {
            return;
        }

        // Adjacent swaps shift the block instead of exchanging the two ends. A move from 2 to 4
        // swaps (2,3) then (3,4), so the item lands at 4 and the old items at 3 and 4 move up to 2
        // and 3.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mApplications, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mApplications, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemSelect(RecyclerView.ViewHolder holder) {
        holder.itemView.setScaleX(1.2f);
        holder.itemView.setScaleY(1.2f);
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder holder) {
        holder.itemView.setScaleX(1.0f);
        holder.itemView.setScaleY(1.0f);
        // A full rebind after the drag ends refreshes the click positions, view tags and
        // viewHolderMap entries that were captured before the move.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes whenever it moves.
        return position;
    }

    public void setBlankHeight(int blankHeight) {
        this.mBlankHeight = blankHeight;
    }

    public void setEditEnable(boolean enable) {
        mEditEnable = enable;
        // Rebinds every row so the badges appear or disappear at once.
        notifyDataSetChanged();
    }

    public boolean isEditEnable() {
        return mEditEnable;
    }

    /**
     * Event statuses 1, 2 and 3 become STATUS_INIT and hide the bar; this method never returns
     * STATUS_PAUSE.
     */
    private int convertEventStatus2AdapterStatus(int eventStatus) {
        int status;
        switch (eventStatus) {
            case 1:
            case 2:
            case 3:
                status = STATUS_INIT;
                break;
            default:
                // any other event status counts as downloading
                status = STATUS_DOWNLOADING;
                break;
        }
        return status;
    }

    /**
     * Looks up the icon, title, badge, background and progress views once per inflated application
     * layout, so binding does no further findViewById calls.
     */
    public final class ApplicationViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAppIcon;
        TextView tvAppTitle;
        ImageView ivAdd;
        ImageView ivSub;
        ImageView ivDisable;
        RelativeLayout itemLayout;
        AppProgressView appProgressView;

        public ApplicationViewHolder(View itemView) {
            super(itemView);
            ivAppIcon = (ImageView) itemView.findViewById(R.id.iv_app_icon);
            tvAppTitle = (TextView) itemView.findViewById(R.id.tv_app_name);
            ivAdd = (ImageView) itemView.findViewById(R.id.iv_add);
            ivSub = (ImageView) itemView.findViewById(R.id.iv_delete);
            ivDisable = (ImageView) itemView.findViewById(R.id.iv_disable);
            appProgressView= (AppProgressView) itemView.findViewById(R.id.pg_view);
            itemLayout = itemView.findViewById(R.id.srm_app_item_rl);
        }
    }

    private final class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.srm_tv_title);
        }
    }

    private final class BlankViewHolder extends RecyclerView.ViewHolder {

        public BlankViewHolder(View itemView) {
            super(itemView);
        }
    }

    private final class MoreAppViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAppIcon;
        TextView tvAppTitle;

        public MoreAppViewHolder(View itemView) {
            super(itemView);
            ivAppIcon = (ImageView) itemView.findViewById(R.id.iv_app_icon);
            tvAppTitle = (TextView) itemView.findViewById(R.id.tv_app_name);
        }
    }

    private final class NoAppViewHolder extends RecyclerView.ViewHolder {
        TextView addTv;

        public NoAppViewHolder(View itemView) {
            super(itemView);
        }
    }

}
