/*
 * Lists external companies, each row showing a name and a member count. Tapping the row's layout
 * passes the company and its position to the listener. No selection state is kept; each row only
 * displays its company and reports taps on it.
 */
package com.elvivan.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvivan.search.R;
import com.elvivan.contacts.bean.OutCompany;
import com.elvivan.search.callback.OnRecyclerViewItemClickListener;

import java.util.ArrayList;

/**
 * 外部层级 adapter
 */

public class OutCompanyMenuAdapter extends RecyclerView.Adapter<OutCompanyMenuAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<OutCompany.Company> companys;
    /**
     * Optional; while it is null, row taps do nothing.
     */
    private OnRecyclerViewItemClickListener<OutCompany.Company> onItemClickListener;

    public OutCompanyMenuAdapter(Context mContext, ArrayList<OutCompany.Company> companys) {
        this.mContext = mContext;
        this.companys = companys;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.search_out_menu_item, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final OutCompany.Company unit = companys.get(position);
        holder.name.setText(unit.getName());
        // Appending "" turns a numeric count into text, so 5 shows as "5"; passing a bare int to
        // setText would be read as a string resource id instead.
        holder.count.setText(unit.getMemberCount() + "");
        // The listener is set on the row's layout rather than on itemView, so only taps inside
        // that layout are reported.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The listener gets the company object itself and the position captured at
                    // bind time.
                    onItemClickListener.onItemClick(unit, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return companys.size();
    }

    /**
     * Looks up the name, count and tap-target views once per holder, so each bind only sets text
     * and a listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, count;
        RelativeLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            count = itemView.findViewById(R.id.count);
            layout = itemView.findViewById(R.id.layout);
        }
    }

    /**
     * Listeners read this field at click time, so setting it after the list is shown still works.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener<OutCompany.Company> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
