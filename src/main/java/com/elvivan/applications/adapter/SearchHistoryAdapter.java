/*
 * Shows search history strings as tags in a RecyclerView and reports taps by position to an
 * optional listener. The list is held by reference rather than copied, so the adapter always reads
 * the caller's current contents.
 */
package com.elvivan.applications.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvivan.applications.R;
import com.elvivan.applications.callback.OnItemClickListener;

import java.util.ArrayList;

public class SearchHistoryAdapter extends RecyclerView.Adapter {
    private static final String TAG = "SearchHistoryAdapter";

    private ArrayList<String> mData;
    private Context mContext;

    private OnItemClickListener onItemClickListener;

    public SearchHistoryAdapter(Context context, ArrayList<String> data) {
        this.mContext = context;
        this.mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.app_item_search_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvTag.setText(mData.get(position));
        viewHolder.tvTag.setOnClickListener(new View.OnClickListener() {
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
        return mData.size();
    }

    /**
     * Caches the single tag view found when the row is created.
     */
    private final class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTag;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTag = (TextView) itemView.findViewById(R.id.tv_tag);
        }
    }
}
