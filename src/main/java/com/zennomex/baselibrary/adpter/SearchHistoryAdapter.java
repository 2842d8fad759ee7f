/*
 * Shows each string of a search history list in its own row and passes the tapped row's position
 * to an optional listener. The list is kept by reference, so callers that change it must notify
 * the adapter before the rows update.
 */
package com.zennomex.baselibrary.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.contact.adpter.OnItemClickListener;

import java.util.ArrayList;

public class SearchHistoryAdapter extends RecyclerView.Adapter {

    private static final String TAG = "SearchHistoryAdapter";
    private Context mContext;
    private ArrayList<String> mData;
    /**
     * Null until set, and taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public SearchHistoryAdapter(Context context, ArrayList<String> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.base_item_search_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvTag.setText(mData.get(position));

        // Each time a recycled holder is rebound, a new click listener replaces the old one.
        viewHolder.tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private final class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTag;

        public ViewHolder(View view) {
            super(view);
            tvTag = view.findViewById(R.id.tv_tag);
        }
    }
}
