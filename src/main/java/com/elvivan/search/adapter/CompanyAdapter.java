/*
 * Shows company and department rows, each with a unit name, a staff count, a selection checkbox
 * and a "next" text that drills into the unit. Ticking a row greys out the "next" text and makes
 * it unclickable, then reports the new state through onItemAllCheck. Tapping "next" reports the
 * unit through onItemClick. Each bind re-applies the checkbox and "next" state from
 * ChildUnit.isChecked(). The adapter never writes that flag itself, so the caller must update the
 * model for a selection to survive scrolling.
 */
package com.elvivan.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvivan.search.R;
import com.elvivan.search.bean.ChildUnit;
import com.elvivan.search.callback.OnRecyclerViewItemClickListener;

import java.util.ArrayList;

/**
 * 公司、部门列表 adapter
 */

public class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list is held as given, not copied; its size is the row count, so changes to it
     * need a matching notify call.
     */
    private ArrayList<ChildUnit> childUnits;
    /**
     * Optional. When it is null, taps change nothing but the checkbox's own tick, and the "next"
     * text keeps its old style.
     */
    private OnRecyclerViewItemClickListener<ChildUnit> onRecyclerViewItemClickListener;

    public CompanyAdapter(Context mContext, ArrayList<ChildUnit> childUnits) {
        this.mContext = mContext;
        this.childUnits = childUnits;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.search_company_item, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Both position and childUnit are captured by the listeners made below; new listeners
        // replace the old ones on every bind.
        final ChildUnit childUnit = childUnits.get(position);
        holder.groupItem.setText(childUnit.getUnitName());
        // A unit with 12 staff shows "(12)".
        holder.count.setText("(" + childUnit.getTotalStaffNumber() + ")");
        holder.selectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRecyclerViewItemClickListener != null) {
                    // By the time a CheckBox click listener runs, the box has already toggled, so
                    // isChecked() is the new state.
                    if (holder.selectCheckBox.isChecked()) {
                        holder.item_next.setClickable(false);
                        holder.item_next.setTextColor(mContext.getResources().getColor(R.color.grayColor));
                    } else {
                        holder.item_next.setClickable(true);
                        holder.item_next.setTextColor(mContext.getResources().getColor(R.color.lightBlueColor));
                    }
                    // The reported flag is the post-toggle state, for example true right after the
                    // user ticks an empty box.
                    onRecyclerViewItemClickListener.onItemAllCheck(childUnit, position, holder.selectCheckBox.isChecked());
                }
            }
        });
        holder.item_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRecyclerViewItemClickListener != null) {
                    onRecyclerViewItemClickListener.onItemClick(childUnit, position);
                }
            }
        });
        // Holders are reused across rows, so the checkbox and "next" styling must be reset from
        // the model on every bind, or a recycled row would show another unit's state.
        if (childUnit.isChecked()) {
            holder.selectCheckBox.setChecked(true);
            holder.item_next.setClickable(false);
            holder.item_next.setTextColor(mContext.getResources().getColor(R.color.grayColor));
        } else {
            holder.selectCheckBox.setChecked(false);
            holder.item_next.setClickable(true);
            holder.item_next.setTextColor(mContext.getResources().getColor(R.color.lightBlueColor));
        }
    }

    @Override
    public int getItemCount() {
        return childUnits.size();
    }

    /**
     * Looks up the row's child views once per holder, so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView groupItem, count, item_next;
        RelativeLayout contactsTitle;
        CheckBox selectCheckBox;

        public ViewHolder(View itemView) {
            super(itemView);
            groupItem = itemView.findViewById(R.id.group_item);
            count = itemView.findViewById(R.id.count);
            item_next = itemView.findViewById(R.id.item_next);
            contactsTitle = itemView.findViewById(R.id.contacts_title);
            selectCheckBox = itemView.findViewById(R.id.selectCheckBox);
        }
    }

    /**
     * Listeners read this field at click time, so setting it after rows are bound still takes
     * effect.
     */
    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener<ChildUnit> onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

}
