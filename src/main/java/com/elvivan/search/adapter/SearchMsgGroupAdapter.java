/*
 * Lists TMessageGroup search results as rows with the group name, the latest message content and a
 * group icon. onBindViewHolder fills the texts from the entry at the given index and sends clicks
 * on the row container to the optional listener with that entry and index. It then picks the icon
 * source: the default group icon when the group has no icon URL, otherwise a load through
 * ImageLoadUtils.
 */
package com.elvivan.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennomex.baselibrary.greendao.bean.TMessageGroup;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.elvivan.search.R;
import com.elvivan.search.callback.OnRecyclerViewItemClickListener;

import java.util.ArrayList;

public class SearchMsgGroupAdapter extends RecyclerView.Adapter<SearchMsgGroupAdapter.ViewHolder> {

    private Context mContext;

    /**
     * The caller's list itself, not a copy. It must be non-null because getItemCount reads its
     * size.
     */
    private ArrayList<TMessageGroup> units;

    /**
     * May stay null, in which case clicks do nothing.
     */
    OnRecyclerViewItemClickListener<TMessageGroup> onItemClickListener;

    public SearchMsgGroupAdapter(Context context, ArrayList<TMessageGroup> units) {
        mContext = context;
        this.units = units;
    }

    @Override
    public SearchMsgGroupAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_msggroup_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final TMessageGroup unit = units.get(position);
        holder.title.setText(unit.getGroupName());
        holder.lastMsg.setText(unit.getLatestMessageContent());
        // A fresh listener on every bind replaces the one from the holder's earlier item. The
        // group and position are those of this bind.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(unit, position);
                }

            }
        });
        // A null URL sets the default icon directly and skips the loader. The non-null branch uses
        // the three-argument loadImage, without the extra string argument that the app and contact
        // adapters pass.
        if(unit.getGroupIconUrl() == null) {
            holder.url.setImageDrawable(mContext.getResources().getDrawable(R.drawable.group_icon_default));
        } else {
            ImageLoadUtils.loadImage(holder.url, unit.getGroupIconUrl(), R.drawable.group_icon_default);
        }
    }

    @Override
    public int getItemCount() {
        return units.size();
    }


    public void setOnItemClickListener(OnRecyclerViewItemClickListener<TMessageGroup> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView lastMsg;
        LinearLayout layout;
        ImageView url;
        TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            lastMsg = (TextView) itemView.findViewById(R.id.lastMsg);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            url = (ImageView) itemView.findViewById(R.id.url);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }

}
