/*
 * Lists Department search results as rows with the unit name and the unit path, inflated from
 * search_department_item. Binding fills the two texts and hides the bottom border on the last row.
 * It also sends clicks on the row container to an OnDeptClickListener through onDeptItemClick,
 * with the department and its index.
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
import com.elvivan.search.bean.Department;
import com.elvivan.search.callback.OnDeptClickListener;

import java.util.ArrayList;

public class SearchDepartmentAdapter extends RecyclerView.Adapter<SearchDepartmentAdapter.ViewHolder> {

    private Context mContext;

    /**
     * The caller's list itself, not a copy. It must be non-null, and the adapter must be notified
     * after it changes.
     */
    private ArrayList<Department> units;

    /**
     * May stay null, and clicks are then dropped.
     */
    private OnDeptClickListener onItemClickListener;

    public SearchDepartmentAdapter(Context context, ArrayList<Department> units) {
        mContext = context;
        this.units = units;
    }

    @Override
    public SearchDepartmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_department_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Department unit = units.get(position);
        // The border is set both ways because recycled holders keep the visibility from their last
        // bind. For example, with 4 units, position 3 gets GONE and positions 0 to 2 get VISIBLE.
        holder.borderBottom.setVisibility(position == units.size() - 1 ? View.GONE : View.VISIBLE);
        holder.work.setText(unit.getUnitName());
        holder.company.setText(unit.getUnitPath());
        // Each bind replaces the holder's listener, so a click reports the department and index
        // from the most recent bind.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onDeptItemClick(unit, position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return units.size();
    }

    public void setOnItemClickListener(OnDeptClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View borderBottom;
        TextView work, company, count;
        RelativeLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            borderBottom = itemView.findViewById(R.id.border_bottom);
            work = (TextView) itemView.findViewById(R.id.work);
            company = (TextView) itemView.findViewById(R.id.company);
            layout = (RelativeLayout) itemView.findViewById(R.id.layout);
            count = (TextView) itemView.findViewById(R.id.count);
        }
    }

}
