/*
 * Shows workflow applications as cards with an icon and a name. Each card's background cycles
 * through three drawables by position. A tap on the card's layout passes the bound entry and its
 * position to the optional listener. getItemViewType returns the position itself, so each row has
 * its own view type, and RecyclerView never recycles a holder from one position into another.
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

import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.elvivan.applications.R;
import com.elvivan.applications.callback.OnRecyclerViewItemClickListener;

import java.util.ArrayList;

public class SrmWorkFlowAdapter extends RecyclerView.Adapter<SrmWorkFlowAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<Application> workFlowApps;
    private OnRecyclerViewItemClickListener<Application> itemClickListener;

    public SrmWorkFlowAdapter(Context context, ArrayList<Application> workFlowApps, OnRecyclerViewItemClickListener<Application> itemClickListener) {
        this.mContext = context;
        this.workFlowApps = workFlowApps;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.srm_work_flow_item, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The entry is read once and captured by the click listener, so a tap reports the
        // application that was bound here.
        final Application application = workFlowApps.get(position);
        ImageLoadUtils.loadImageResWithBackGround(holder.workFlowBgLL,getImageId(position));
        // The icon loads from the entry's menu icon; -1 is passed as the loader's third argument.
        ImageLoadUtils.loadImage(holder.iconIV,application.getMenuIcon(),-1);
        holder.nameTV.setText(application.getMenuName());
        holder.workFlowBgLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    itemClickListener.onItemClick(application,position);
                }
            }
        });
    }

    /**
     * Picks a background by position modulo 3: 0 is blue, 1 is pink and 2 is purple, so position 4
     * gives 4 % 3 = 1, which is pink.
     */
    private int getImageId(int position) {
        int imageId = R.drawable.srm_work_flow_bg_blue;
        switch (position%3) {
            case 0:
                imageId = R.drawable.srm_work_flow_bg_blue;
                break;
            case 1:
                imageId = R.drawable.srm_work_flow_bg_pink;
                break;
            case 2:
                imageId = R.drawable.srm_work_flow_bg_purple;
                break;
        }
        return imageId;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return workFlowApps == null ? 0 : workFlowApps.size();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it stays the same only while the list does not change
        // order.
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so onCreateViewHolder runs once for each position
        // that is shown.
        return position;
    }
    /**
     * Holds the card background layout, icon and name views for one workflow row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout workFlowBgLL;
        ImageView iconIV;
        TextView nameTV;

        public ViewHolder(View itemView) {
            super(itemView);
            workFlowBgLL = itemView.findViewById(R.id.srm_work_flow_ll);
            iconIV = itemView.findViewById(R.id.srm_work_flow_icon_iv);
            nameTV = itemView.findViewById(R.id.srm_work_flow_name_tv);
        }
    }
}
