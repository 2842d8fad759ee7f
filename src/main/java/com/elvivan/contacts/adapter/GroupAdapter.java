/*
 * Shows a list of ChildUnit entries as one-line group rows from the group_item layout, each with
 * just the unit name. A tap on a row's contactsTitle layout passes the unit and its position to
 * the listener set through setOnRecyclerViewItemClickListener. The list is kept by reference, so
 * the rows follow the caller's list once it notifies the adapter.
 */
package com.elvivan.contacts.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvivan.contacts.R;
import com.elvivan.contacts.bean.ChildUnit;
import com.elvivan.contacts.callback.OnRecyclerViewItemClickListener;

import java.util.ArrayList;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> {
    private ArrayList<ChildUnit> childUnits;
    private Context mContext;
    private OnRecyclerViewItemClickListener<ChildUnit> onRecyclerViewItemClickListener;

    public GroupAdapter(Context mContext, ArrayList<ChildUnit> childUnits) {
        this.mContext = mContext;
        this.childUnits = childUnits;
    }

    @Override
    public GroupAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.group_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupAdapter.ViewHolder holder, int position) {
        // Final so the anonymous click handler can capture the unit for this row.
        final ChildUnit childUnit = childUnits.get(position);
        holder.groupItem.setText(childUnit.getUnitName());
        holder.contactsTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read when the tap happens, so a listener set after binding still
                // applies, and with none set the tap is ignored.
                if (onRecyclerViewItemClickListener != null) {
                    onRecyclerViewItemClickListener.onItemClick(childUnit, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, and no bind is made.
        return childUnits.size();
    }

    /**
     * Replaces any earlier listener, and null stops clicks from being delivered.
     */
    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener<ChildUnit> onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView groupItem;
        ConstraintLayout contactsTitle;

        public ViewHolder(View view) {
            super(view);
            groupItem = (TextView) view.findViewById(R.id.group_item);
            contactsTitle = (ConstraintLayout) view.findViewById(R.id.contacts_title);
        }
    }
}
