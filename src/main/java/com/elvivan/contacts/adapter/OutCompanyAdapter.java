/*
 * Shows outside-company people as PersonInfo rows from the out_company_item layout, with the real
 * name and a round avatar. A tap on a row's contactsTitle layout gives only the person to an
 * OnItemClickListener, with no position. The list is kept by reference, so the caller updates it
 * and notifies the adapter.
 */
package com.elvivan.contacts.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.widget.CircleImageView;
import com.elvivan.contacts.R;
import com.elvivan.contacts.callback.OnItemClickListener;

import java.util.ArrayList;

public class OutCompanyAdapter extends RecyclerView.Adapter<OutCompanyAdapter.ViewHolder> {
    private ArrayList<PersonInfo> childUnits;
    private Context mContext;
    private OnItemClickListener<PersonInfo> onItemClickListener;

    public OutCompanyAdapter(Context mContext, ArrayList<PersonInfo> childUnits) {
        this.mContext = mContext;
        this.childUnits = childUnits;
    }

    @Override
    public OutCompanyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.out_company_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OutCompanyAdapter.ViewHolder holder, int position) {
        // Final so the click handler can capture this row's person.
        final PersonInfo childUnit = childUnits.get(position);
        holder.name.setText(childUnit.getRealName());



        holder.contactsTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at tap time, so with no listener set the tap does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(childUnit);
                }
            }
        });

        // Set on each bind because holders are recycled. A null URL shows the default head
        // drawable directly, and otherwise ImageLoadUtils loads the URL and also receives the
        // default drawable.
        if (childUnit.getImageUrl()==null){
            holder.url.setImageDrawable(mContext.getResources().getDrawable(R.drawable.srm_default_hp));
        }else{
            ImageLoadUtils.loadImage(holder.url, childUnit.getImageUrl(), R.drawable.srm_default_hp);
        }
    }

    @Override
    public int getItemCount() {
        return childUnits.size();
    }

    /**
     * Replaces the current listener, and null disables click delivery.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        CircleImageView url;
        LinearLayout contactsTitle;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            url = (CircleImageView) view.findViewById(R.id.url);
            contactsTitle = (LinearLayout) view.findViewById(R.id.contacts_title);
        }
    }
}
