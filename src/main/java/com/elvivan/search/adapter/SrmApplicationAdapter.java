/*
 * Adapts a flat list of Application items into a RecyclerView with four row kinds (category title,
 * application, blank spacer and a "more" entry), chosen from each item's menu type string.
 * Download events arrive through updateStatus, are matched to menu ids by comparing the event URL
 * with each item's menu resource, and are stored in per-menu-id status and progress maps. Any row
 * currently bound for that menu id is updated at once through viewHolderMap, and every later bind
 * reads the same maps. Drag reordering is limited to positions 1 through moveItemSize. Edit mode
 * switches the add and remove badges and the row background, and rebinds every row.
 */
package com.elvivan.search.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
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
import com.elvivan.applications.adapter.IItemTouchAdapter;
import com.elvivan.search.callback.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;

public class SrmApplicationAdapter extends RecyclerView.Adapter implements IItemTouchAdapter {
    /**
     * Held by reference, not copied: onItemMove swaps elements of this very list, so the caller's
     * list sees the new order after a drag.
     */
    protected ArrayList<Application> mApplications;

    /**
     * Applied to blank rows as both minimum height and layout height; changing it through
     * setBlankHeight affects only rows bound afterwards.
     */
    private int mBlankHeight = 0;
    private Context mContext;
    /**
     * Maps a menu id to the holder most recently bound for it, so download events can update a
     * visible row without a rebind. Entries are overwritten on each bind, and a holder's previous
     * entry is removed when it is bound to another menu id.
     */
    private ArrayMap<String, ApplicationViewHolder> viewHolderMap = new ArrayMap<>();
    /**
     * Highest position that can be dragged or tagged with its position; setting it does not
     * rebind, so tags change only on the next bind.
     */
    private int moveItemSize = 0;
    private boolean mEditEnable;
    private OnItemClickListener mItemClickListener;

    /**
     * Keyed by menu id; an absent entry reads as status 0 and progress 0 in setProgressView.
     * progressMap keeps the last progress reported with event status 0.
     */
    private ArrayMap<String, Integer> statusMap = new ArrayMap<>();
    private ArrayMap<String, Integer> progressMap = new ArrayMap<>();

    private static final int STATUS_INIT = 0;
    private static final int STATUS_DOWNLOADING = 1;
    private static final int STATUS_PAUSE = 2;

    /**
     * Returned by getItemViewType and switched on in onCreateViewHolder to pick the layout and
     * holder class.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_APPLICATION = 1;
    private static final int TYPE_BLANK = 2;
    private static final int TYPE_MORE = 3;

    public SrmApplicationAdapter(Context context, ArrayList<Application> applications) {
        mContext = context;
        mApplications = applications;
    }

    /**
     * One event can update several rows because every item whose menu resource equals the event
     * URL matches. For example, an event with status 0 and progress 40 stores STATUS_DOWNLOADING
     * and 40, so the bar shows at 40; a later status 1 stores STATUS_INIT, keeps 40 in progressMap
     * and hides the bar.
     */
    public void updateStatus(AppDownloadEvent event) {
        ArrayList<String> keys = getMenuIdsByUrl(event.getUrl());
        for (String menuId : keys) {
            statusMap.put(menuId, convertEventStatus2AdapterStatus(event.getStatus()));
            // Progress is stored only for event status 0; any other status leaves the previous
            // progress in place.
            if (event.getStatus() == 0) {
                progressMap.put(menuId, event.getProgress());
            }
            // Only a row whose holder is currently mapped is redrawn here; any other row picks up
            // the stored state the next time it is bound.
            ApplicationViewHolder viewHolder = viewHolderMap.get(menuId);
            if (viewHolder != null) {
                setProgressView(viewHolder, menuId);
            }
        }
    }

    /**
     * A missing status counts as STATUS_INIT, so a menu id that has never had an event shows no
     * bar and progress 0. The bar is visible only for STATUS_DOWNLOADING.
     */
    private void setProgressView(ApplicationViewHolder viewHolder, String menuId) {
        int status = 0;
        if (statusMap.get(menuId) != null) {
            status = statusMap.get(menuId);
        }
        viewHolder.appProgressView.setVisibility(status == STATUS_DOWNLOADING ? View.VISIBLE : View.GONE);
        int progress = 0;
        if (progressMap.get(menuId) != null) {
            progress = progressMap.get(menuId);
        }
        viewHolder.appProgressView.setProgress(progress);
    }

    /**
     * Linear scan in list order; url must be non-null because equals is called on it, and items
     * whose menu resource is null never match.
     */
    private ArrayList<String> getMenuIdsByUrl(String url) {
        ArrayList<String> keys = new ArrayList<>();
        for (Application app :
                mApplications) {
            if (url.equals(app.getMenuResource())) {
                keys.add(app.getMenuId());
            }
        }
        return keys;
    }

    public void setMoveItemSize(int size) {
        moveItemSize = size;
    }

    @Override
    public int getItemViewType(int position) {
        if ("application_category_title".equals(mApplications.get(position).getMenuType())) {
            return TYPE_TITLE;
        } else if ("application_blank".equals(mApplications.get(position).getMenuType())) {
            return TYPE_BLANK;
        } else if ("application_type_more".equals(mApplications.get(position).getMenuType())) {
            return TYPE_MORE;
        }
        return TYPE_APPLICATION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        switch (viewType) {
            case TYPE_APPLICATION:
                view = LayoutInflater.from(mContext).inflate(R.layout.srm_app_item_application, parent, false);
                viewHolder = new ApplicationViewHolder(view);
                break;
            case TYPE_MORE:
                view = LayoutInflater.from(mContext).inflate(R.layout.srm_app_item_application, parent, false);
                viewHolder = new MoreAppViewHolder(view);
                break;
            case TYPE_BLANK:
                view = LayoutInflater.from(mContext).inflate(R.layout.app_item_application_blank, parent, false);
                viewHolder = new BlankViewHolder(view);
                break;
            case TYPE_TITLE:
                view = LayoutInflater.from(mContext).inflate(R.layout.srm_app_item_application_title, parent, false);
                viewHolder = new TitleViewHolder(view);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ApplicationViewHolder) {
            onBindApplicationViewHolder((ApplicationViewHolder) holder, position);
        } else if (holder instanceof TitleViewHolder) {
            onBindTitleViewHolder((TitleViewHolder) holder, position);
        } else if (holder instanceof BlankViewHolder) {
            onBindBlankViewHolder((BlankViewHolder) holder);
        } else if (holder instanceof MoreAppViewHolder) {
            onBindMoreViewHolder((MoreAppViewHolder) holder, position);
        }
    }

    private void onBindApplicationViewHolder(final ApplicationViewHolder holder, final int position) {
        // The tag holds the position only inside the draggable range. It is cleared otherwise
        // because holders are recycled and would keep a tag from an earlier item.
        if (position <= moveItemSize) {
            holder.itemView.setTag(position);
        } else {
            holder.itemView.setTag(null);
        }
        holder.tvAppTitle.setText(mApplications.get(position).getMenuName());

        ImageLoadUtils.loadImage(holder.ivAppIcon, mApplications.get(position).getMenuIcon(), "private-bucket",
                R.drawable.app_default_app_icon);

        // In edit mode the item's status string decides which badge shows: "add" shows the add
        // icon, "sub" shows the remove icon, and any other value hides both.
        if (mEditEnable) {
            if ("application_status_add".equals(mApplications.get(position).getStatus())) {
                holder.ivSub.setVisibility(View.GONE);
                holder.ivAdd.setVisibility(View.VISIBLE);
            } else if ("application_status_sub".equals(mApplications.get(position).getStatus())) {
                holder.ivSub.setVisibility(View.VISIBLE);
                holder.ivAdd.setVisibility(View.GONE);
            } else {
                holder.ivSub.setVisibility(View.GONE);
                holder.ivAdd.setVisibility(View.GONE);
            }
            holder.itemLayout.setBackground(Utils.getDrawable("base_srm_app_bg_select_radius", mContext));

        } else {
            holder.ivSub.setVisibility(View.GONE);
            holder.ivAdd.setVisibility(View.GONE);
            holder.itemLayout.setBackground(Utils.getDrawable("base_srm_app_bg_normal_radius", mContext));
        }

        // A recycled holder may still show another item's bar, so the stored state for this menu
        // id is applied on every bind.
        setProgressView(holder, mApplications.get(position).getMenuId());

        // The listener captures the position at bind time. onItemClear rebinds all rows after a
        // drag, so the positions match the new order again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
        // Removes the map entry that still points at this holder before mapping the new menu id,
        // so a recycled holder is no longer updated for its old item. If two positions share a
        // menu id, the one bound last wins.
        viewHolderMap.values().remove(holder);
        viewHolderMap.put(mApplications.get(position).getMenuId(), holder);
    }

    private void onBindBlankViewHolder(BlankViewHolder holder) {
        // Relies on the layout params set when the row was inflated against its parent.
        holder.itemView.setMinimumHeight(mBlankHeight);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.height = mBlankHeight;
        holder.itemView.setLayoutParams(layoutParams);
    }

    /**
     * The icon is a fixed resource rather than the item's menu icon; only the title comes from the
     * item.
     */
    private void onBindMoreViewHolder(MoreAppViewHolder holder, final int position) {
        holder.ivAppIcon.setImageResource(R.drawable.more_application);
        holder.tvAppTitle.setText(mApplications.get(position).getMenuName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position);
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
        if ((fromPosition > moveItemSize) || (toPosition > moveItemSize)) {
            return;
        } else if ((fromPosition <= 0) || (toPosition <= 0)) {
            // the first item cannot be moved or replaced
            return;
        }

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
        notifyDataSetChanged();
    }

    public void setBlankHeight(int blankHeight) {
        mBlankHeight = blankHeight;
    }

    /**
     * A full rebind is needed because every application row redraws its badges and background from
     * this flag.
     */
    public void setEditEnable(boolean editEnable) {
        mEditEnable = editEnable;
        notifyDataSetChanged();
    }

    public boolean isEditEnable() {
        return mEditEnable;
    }

    public void setmItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    // event statuses 1, 2 and 3 hide the progress; any other status counts as downloading
    private int convertEventStatus2AdapterStatus(int event) {
        // Event status 0 falls to the default and becomes STATUS_DOWNLOADING, the same status for
        // which updateStatus records progress.
        switch (event) {
            case 1:
            case 3:
            case 2:
                return STATUS_INIT;
            default:
                return STATUS_DOWNLOADING;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up the views of srm_app_item_application once; the fields are read and written by
     * onBindApplicationViewHolder and setProgressView.
     */
    public final class ApplicationViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAppIcon;
        TextView tvAppTitle;
        ImageView ivAdd;
        ImageView ivSub;
        AppProgressView appProgressView;
        RelativeLayout itemLayout;


        public ApplicationViewHolder(View itemView) {
            super(itemView);
            ivAppIcon = itemView.findViewById(R.id.iv_app_icon);
            tvAppTitle = itemView.findViewById(R.id.tv_app_name);
            ivAdd = itemView.findViewById(R.id.iv_add);
            ivSub = itemView.findViewById(R.id.iv_delete);
            appProgressView = itemView.findViewById(R.id.pg_view);
            itemLayout = itemView.findViewById(R.id.srm_app_item_rl);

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
            ivAppIcon = itemView.findViewById(R.id.iv_app_icon);
            tvAppTitle = itemView.findViewById(R.id.tv_app_name);
        }
    }

    private final class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.srm_tv_title);
        }
    }

}
