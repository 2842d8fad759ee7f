/*
 * Lists search results from a list the caller owns, one row per entry with its icon and name. A
 * search key set through the notifyDataSetChanged overload goes to a highlighting helper before
 * the name is shown, and clicks report the row index to the listener.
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

import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.elvivan.applications.R;
import com.elvivan.applications.callback.OnItemClickListener;

import java.util.ArrayList;

public class AppSearchAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<Application> mApplications;
    private OnItemClickListener onItemClickListener;
    /**
     * Current search term; while it is null, names are shown without highlighting.
     */
    private String mKey;

    public AppSearchAdapter(Context context, ArrayList<Application> applications) {
        this.mContext = context;
        mApplications = applications;
    }

    /**
     * Stores the key before rebinding, so every row is redrawn with the new term; passing null
     * turns highlighting off.
     */
    public void notifyDataSetChanged(String key) {
        mKey = key;
        super.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.app_item_app_search, viewGroup, false);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        ViewHolder holder = ((AppSearchAdapter.ViewHolder) viewHolder);

        String name = mApplications.get(i).getMenuName();
        if (mKey != null) name = Utils.highlightedText(name, mKey, "#1F8CEB");
        // The name is parsed as HTML, so any markup in it, whether from the entry or from the
        // highlighting call, is rendered as styling.
        holder.tvName.setText(Html.fromHtml(name));

        ImageLoadUtils.loadImage(holder.ivIcon,mApplications.get(i).getMenuIcon(),"private-bucket",R.drawable.app_default_app_icon);


        // The index is captured at bind time and passed unchanged to the listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(i);
                }
            }
        });


    }


    @Override
    public int getItemCount() {
        return mApplications.size();
    }

    private final class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
