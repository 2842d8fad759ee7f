/*
 * Shows outside companies as menu rows from the out_menu_item layout, each with the company name
 * and its member count. A tap on a row's layout passes the company and its position to the
 * listener set through setOnItemClickListener. The list is kept by reference, so the rows follow
 * the caller's list after it notifies the adapter.
 */
package com.elvivan.contacts.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvivan.contacts.R;
import com.elvivan.contacts.bean.OutCompany;
import com.elvivan.contacts.callback.OnRecyclerViewItemClickListener;

import java.util.ArrayList;

public class OutCompanyMenuAdapter extends RecyclerView.Adapter<OutCompanyMenuAdapter.ViewHolder>{
    private ArrayList<OutCompany.Company> companys;
    private Context mContext;
    private OnRecyclerViewItemClickListener<OutCompany.Company> onItemClickListener;

    public OutCompanyMenuAdapter(Context mContext, ArrayList<OutCompany.Company> companys) {
        this.mContext = mContext;
        this.companys = companys;
    }

    @Override
    public OutCompanyMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.out_menu_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OutCompanyMenuAdapter.ViewHolder holder, int position) {
        // Final so the click handler can capture this row's company.
        final OutCompany.Company unit = companys.get(position);
        holder.name.setText(unit.getName());
        // Adding the count to an empty string makes it text, since a bare int passed to setText
        // would be read as a string resource id.
        holder.count.setText("" + unit.getMemberCount());

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, and with no listener set the tap is ignored.
                if (onItemClickListener != null) {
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
     * Replaces any earlier listener, and null turns click delivery off.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener<OutCompany.Company> onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView count;
        RelativeLayout layout;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            count = (TextView) view.findViewById(R.id.count);
            layout = (RelativeLayout)view.findViewById(R.id.layout);
        }
    }
}
