/*
 * Lists employees with name, avatar, a selection checkbox and a marker shown for a concurrent
 * post. Tapping the row reports the employee through onItemClick. Tapping the checkbox reports it
 * through onItemSelectClick, together with the box's new state. Each bind restores the checked and
 * enabled state from the Employee, and the adapter never writes either flag back.
 */
package com.elvivan.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.widget.CircleImageView;
import com.elvivan.search.R;
import com.elvivan.search.bean.Employee;
import com.elvivan.search.callback.OnEmpleeItemClickListener;

import java.util.ArrayList;

/**
 * 员工列表适配器
 */

public class EmployeeAdapter extends RecyclerView.Adapter<EmployeeAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<Employee> employeeArrayList;
    /**
     * Optional; while it is null, row and checkbox taps are ignored apart from the box's own
     * visual toggle.
     */
    private OnEmpleeItemClickListener onItemClickListener;

    public EmployeeAdapter(Context mContext, ArrayList<Employee> employeeArrayList) {
        this.mContext = mContext;
        this.employeeArrayList = employeeArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.search_out_company_item, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Employee employee = employeeArrayList.get(position);

        holder.name.setText(employee.getRealName());
        holder.contactsTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(employee, position);
                }
            }
        });

        // The checkbox has already toggled when this runs, so the state passed on is the user's
        // new choice.
        holder.selectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemSelectClick(employee, position, holder.selectCheckBox.isChecked());
                }
            }
        });
        // Re-applied on every bind because holders are recycled; the listener never changes
        // employee, so the caller must update isChecked for the tick to persist.
        if (employee.isChecked()) {
            holder.selectCheckBox.setChecked(true);
        } else {
            holder.selectCheckBox.setChecked(false);
        }
        // A disabled checkbox does not run its click listener, so onItemSelectClick cannot fire
        // for employees whose isEnable() is false.
        holder.selectCheckBox.setEnabled(employee.isEnable());
        // Only a flag of 0 shows the marker. Any other value uses INVISIBLE rather than GONE, so
        // the label keeps its space and rows stay aligned.
        if (employee.getPrimaryPositionFlag() == 0) {
            holder.concurrentPost.setVisibility(View.VISIBLE);
        } else {
            holder.concurrentPost.setVisibility(View.INVISIBLE);
        }

        // The tag ties the row view to its employee, so code holding only the view can get the
        // bound item back.
        holder.itemView.setTag(employee);

        // A null URL sets the default drawable directly, which also clears any avatar left over
        // from the holder's previous row; otherwise the URL and the same default drawable go to
        // ImageLoadUtils.
        if (employee.getImageUrl() == null) {
            holder.url.setImageDrawable(mContext.getResources().getDrawable(R.drawable.srm_default_hp));
        } else {
            ImageLoadUtils.loadImage(holder.url ,employee.getImageUrl(),R.drawable.srm_default_hp);
        }
    }

    @Override
    public int getItemCount() {
        return employeeArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, concurrentPost;
        CircleImageView url;
        LinearLayout contactsTitle;
        CheckBox selectCheckBox;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            url = itemView.findViewById(R.id.url);
            contactsTitle = itemView.findViewById(R.id.contacts_title);
            selectCheckBox = itemView.findViewById(R.id.selectCheckBox);
            concurrentPost = itemView.findViewById(R.id.concurrentPost);
        }
    }

    /**
     * Listeners read this field at click time, so a listener set after binding still receives
     * clicks.
     */
    public void setOnItemClickListener(OnEmpleeItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
