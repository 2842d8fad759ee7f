/*
 * Shows a list of ChildUnit entries from the company_item layout, one row per entry, with the unit
 * name and its total staff count. The list is kept by reference, so a caller that changes it must
 * notify the adapter itself, and getItemCount follows its current size. A tap on a row's
 * contactsTitle layout is passed to the listener set through setOnRecyclerViewItemClickListener,
 * together with the entry and its position.
 */
package com.elvivan.contacts.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvivan.contacts.R;
import com.elvivan.contacts.bean.ChildUnit;
import com.elvivan.contacts.callback.OnRecyclerViewItemClickListener;

import java.util.ArrayList;

public class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.ViewHolder>{
    /**
     * Assigned, not copied, in the constructor, so every bind and count reads the caller's live
     * list.
     */
    private ArrayList<ChildUnit> childUnits;
    private Context mContext;
    private OnRecyclerViewItemClickListener<ChildUnit> onRecyclerViewItemClickListener;

    public CompanyAdapter(Context mContext, ArrayList<ChildUnit> childUnits) {
        this.mContext = mContext;
        this.childUnits = childUnits;
    }

    @Override
    public CompanyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.company_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CompanyAdapter.ViewHolder holder, int position) {
        // Kept final so the click handler below can capture this row's entry.
        final ChildUnit childUnit = childUnits.get(position);
        holder.groupItem.setText(childUnit.getUnitName());
        // Adding the number to an empty string turns it into text, because setText with a bare int
        // would look it up as a string resource id.
        holder.count.setText("" + childUnit.getTotalStaffNumber());
        holder.contactsTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the tap happens, so one set after rows are bound still
                // gets their clicks; with none set the tap is ignored.
                if (onRecyclerViewItemClickListener != null) {
                    onRecyclerViewItemClickListener.onItemClick(childUnit, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return childUnits.size();
    }

    /**
     * May be called at any time, and passing null stops click delivery.
     */
    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener<ChildUnit> onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView groupItem;
        ConstraintLayout contactsTitle;
        TextView count;
        ImageView itemImg;
        View borderBottom;

        public ViewHolder(View view) {
            super(view);
            groupItem = (TextView) view.findViewById(R.id.group_item);
            count = (TextView) view.findViewById(R.id.count);
            itemImg = (ImageView) view.findViewById(R.id.item_img);
            borderBottom = (View) view.findViewById(R.id.border_bottom);
            contactsTitle = (ConstraintLayout) view.findViewById(R.id.contacts_title);
        }
    }
}
