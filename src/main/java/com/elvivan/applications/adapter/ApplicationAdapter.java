/*
 * Displays application entries, category titles, blank spacers and a "more" entry from one list
 * the caller owns, choosing each row's kind from the entry's menu type. Binding fills in the name,
 * icon, edit badges, background and a download bar. Download events come in through updateStatus,
 * are stored per menu id, and are applied at once to the holder registered for that id. Binding
 * keeps each holder registered under at most one menu id, so an event does not reach a row that
 * has been rebound to another entry. Clicks report the bound position to the listener.
 */
package com.elvivan.applications.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.rxbus.AppDownloadEvent;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.AppProgressView;
import com.elvivan.applications.R;
import com.elvivan.applications.callback.OnItemClickListener;

import java.util.ArrayList;

public class ApplicationAdapter extends RecyclerView.Adapter {

    private static final String TAG = "ApplicationAdapter";
    private Context mContext;
    /**
     * Backing list shared with the caller and with subclasses such as CommonAppAdapter, which
     * reorders it in place.
     */
    protected ArrayList<Application> mApplications;
    private boolean mEditEnable;
    private OnItemClickListener onItemClickListener;
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_APPLICATION = 1;
    private static final int TYPE_BLANK = 2;
    private static final int TYPE_MORE = 3;


    /**
     * Download state per menu id, STATUS_INIT or STATUS_DOWNLOADING; an id with no entry counts as
     * STATUS_INIT.
     */
    private ArrayMap<String, Integer> statusMap = new ArrayMap<>();
    /**
     * Last reported progress per menu id, written only for event status 0 and read as 0 when
     * absent.
     */
    private ArrayMap<String, Integer> progressMap = new ArrayMap<>();
    /**
     * Holder last bound for each menu id; onBindApplicationViewHolder keeps every holder listed
     * under at most one id.
     */
    private ArrayMap<String, ApplicationViewHolder> viewHolderMap = new ArrayMap<>();

    private int mBlankHeight = 0;
    private static final int STATUS_INIT = 0;
    private static final int STATUS_DOWNLOADING = 1;
    private static final int STATUS_PAUSE = 2;

    public ApplicationAdapter(Context context, ArrayList<Application> applications) {
        this.mContext = context;
        mApplications = applications;
    }


    /**
     * Example: an event with status 0 and progress 55, for a url used by two entries, stores
     * DOWNLOADING and 55 for both ids and redraws whichever of them has a registered holder; the
     * other picks the values up when it is next bound.
     */
    public void updateStatus(AppDownloadEvent event){
        ArrayList<String> ids = getMenuIdsByUrl(event.getUrl());
        for(String id:ids){
            statusMap.put(id,convertEventStatus2AdapterStatus(event.getStatus()));
            // event status 0 carries the current download progress
            if(event.getStatus()== 0){
                progressMap.put(id,event.getProgress());
            }
            ApplicationViewHolder holder = viewHolderMap.get(id);
            // Null when no holder has been bound for this id, or when its holder has since been
            // rebound to another entry.
            if(holder!=null) {
                setProgressView(holder, id);
            }
        }
    }

    /**
     * Scans the whole list and returns every id whose resource matches, or an empty list; the url
     * must not be null, since equals is called on it.
     */
    private ArrayList<String> getMenuIdsByUrl(String url) {
        ArrayList<String> ids = new ArrayList<String>();

        for (int i = 0; i < mApplications.size(); i++) {
            if (url.equals(mApplications.get(i).getMenuResource())) {
                ids.add(mApplications.get(i).getMenuId());
            }
        }
        return ids;
    }

    /**
     * Does not notify, so the height reaches only blank rows bound afterwards.
     */
    public void setBlankHeight(int height) {
        mBlankHeight = height;
    }

    /**
     * Rebinds every row so badges and backgrounds switch at once.
     */
    public void setEditEnable(boolean enable) {
        mEditEnable = enable;
        notifyDataSetChanged();
    }

    public boolean isEditEnable() {
        return mEditEnable;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Stays null only for a type outside the four constants, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder holder = null;

        switch (type) {
            case TYPE_TITLE: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.app_item_application_title, viewGroup, false);
                holder = new TitleViewHolder(view);
                break;
            }
            case TYPE_APPLICATION: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.app_item_application, viewGroup, false);
                holder = new ApplicationViewHolder(view);
                break;
            }
            case TYPE_BLANK: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.app_item_application_blank, viewGroup, false);
                holder = new BlankViewHolder(view);
                break;
            }
            case TYPE_MORE: {
                // The more entry shares the application layout but binds only its icon and title.
                View view = LayoutInflater.from(mContext).inflate(R.layout.app_item_application, viewGroup, false);
                holder = new MoreAppViewHolder(view);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        if (viewHolder instanceof ApplicationViewHolder) {
            onBindApplicationViewHolder((ApplicationViewHolder) viewHolder, i);
        } else if (viewHolder instanceof TitleViewHolder) {
            onBindTitleViewHolder((TitleViewHolder) viewHolder, i);
        } else if (viewHolder instanceof BlankViewHolder) {
            onBindBlankViewHolder((BlankViewHolder) viewHolder);
        } else if (viewHolder instanceof MoreAppViewHolder) {
            onBindMoreViewHolder((MoreAppViewHolder) viewHolder, i);
        }

    }

    private void onBindTitleViewHolder(TitleViewHolder viewHolder, int position) {
        viewHolder.textView.setText(mApplications.get(position).getMenuName());
    }

    /**
     * Fills one application row and re-registers the holder so download events for its new entry
     * reach it.
     */
    private void onBindApplicationViewHolder(ApplicationViewHolder viewHolder, final int position) {
        viewHolder.tvAppTitle.setText(mApplications.get(position).getMenuName());
        ImageLoadUtils.loadImage(viewHolder.ivAppIcon, mApplications.get(position).getMenuIcon(), "private-bucket", R.drawable.app_default_app_icon);
        if (mEditEnable) {
            // In edit mode the entry status selects at most one badge: add, remove, or neither for
            // any other value.
            if ("application_status_add".equals(mApplications.get(position).getStatus())) {
                viewHolder.ivSub.setVisibility(View.GONE);
                viewHolder.ivAdd.setVisibility(View.VISIBLE);
            } else if ("application_status_sub".equals(mApplications.get(position).getStatus())) {
                viewHolder.ivSub.setVisibility(View.VISIBLE);
                viewHolder.ivAdd.setVisibility(View.GONE);
            } else {
                viewHolder.ivSub.setVisibility(View.GONE);
                viewHolder.ivAdd.setVisibility(View.GONE);
            }
            viewHolder.itemView.setBackground(Utils.getDrawable("base_srm_app_bg_select_radius", mContext));
        } else {
            viewHolder.ivSub.setVisibility(View.GONE);
            viewHolder.ivAdd.setVisibility(View.GONE);
            // Restores the background the inflated layout had, captured in the holder's
            // constructor, undoing the edit-mode background on a reused view.
            viewHolder.itemView.setBackground(viewHolder.defaultBackground);
        }
        // Reapplies stored download state so the bar matches the newly bound entry, not the
        // previous one.
        setProgressView(viewHolder,mApplications.get(position).getMenuId());
        // The position is captured at bind time; moves must trigger a rebind for clicks to report
        // the new index.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }

            }
        });
        // Drops the holder from the id it was registered under before; values().remove removes one
        // matching entry, which is enough because this step keeps each holder listed at most once.
        // Without it, an event for the old entry would repaint this row.
        viewHolderMap.values().remove(viewHolder);
        viewHolderMap.put(mApplications.get(position).getMenuId(),viewHolder);
    }

    /**
     * Shows the bar only for STATUS_DOWNLOADING and always sets its progress, using 0 when none
     * was stored.
     */
    private void setProgressView(ApplicationViewHolder viewHolder,String menuId) {
        int status = statusMap.get(menuId)==null?STATUS_INIT:statusMap.get(menuId);
        viewHolder.appProgressView.setVisibility(status == STATUS_DOWNLOADING ? View.VISIBLE : View.GONE);

        int progress = progressMap.get(menuId)==null?0:progressMap.get(menuId);
        viewHolder.appProgressView.setProgress(progress);
    }

    /**
     * Sets both the minimum and the layout height so the spacer is exactly mBlankHeight tall,
     * including 0.
     */
    private void onBindBlankViewHolder(BlankViewHolder viewHolder) {
        viewHolder.itemView.setMinimumHeight(mBlankHeight);
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        layoutParams.height = mBlankHeight;
        viewHolder.itemView.setLayoutParams(layoutParams);
    }

    /**
     * Uses a fixed icon resource and forwards clicks with the bind-time position.
     */
    private void onBindMoreViewHolder(MoreAppViewHolder viewHolder, final int position) {
        viewHolder.ivAppIcon.setImageResource(R.drawable.more_application);
        viewHolder.tvAppTitle.setText(mApplications.get(position).getMenuName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mApplications.size();
    }

    private final class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_title);
        }
    }

    private final class ApplicationViewHolder extends RecyclerView.ViewHolder {

        ImageView ivAppIcon;
        TextView tvAppTitle;
        ImageView ivAdd;
        ImageView ivSub;
        AppProgressView appProgressView;
        /**
         * Background of the inflated view before any edit-mode change, used to restore normal
         * mode.
         */
        Drawable defaultBackground;

        public ApplicationViewHolder(View itemView) {
            super(itemView);
            ivAppIcon = itemView.findViewById(R.id.iv_app_icon);
            tvAppTitle = itemView.findViewById(R.id.tv_app_name);
            ivAdd = itemView.findViewById(R.id.iv_add);
            ivSub = itemView.findViewById(R.id.iv_delete);
            appProgressView = itemView.findViewById(R.id.pg_view);
            defaultBackground = itemView.getBackground();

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

    // event statuses 1, 2 and 3 leave the item idle; any other status counts as downloading
    private int convertEventStatus2AdapterStatus(int status) {
        int eventStatus;
        // Example: status 0 falls to the default and becomes STATUS_DOWNLOADING; status 3 becomes
        // STATUS_INIT, hiding the bar while the stored progress is kept.
        switch (status) {
            case 1:
            case 2:
            case 3:
                eventStatus = STATUS_INIT;
                break;
            default:
                eventStatus = STATUS_DOWNLOADING;
        }
        return eventStatus;
    }

}
