/*
 * Binds search results to rows, choosing the layout per row by employee id: the id "load" gives a
 * load-more row and any other id gives a person. Person rows highlight the current keyword in the
 * name. They take their tick state from the page through getSelectStatus, so setView must be
 * called before they are bound. Taps on any row go to OnItemClickListener and ticks go to
 * OnCheckClickListener, both by adapter position.
 */
package com.zennomex.baselibrary.contact.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.bean.ContactSearch;
import com.zennomex.baselibrary.contact.SelectStatus;
import com.zennomex.baselibrary.contact.fragment.IBaseSelectFragment;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.Utils;

import java.util.ArrayList;

/**
 * People found in the picker, the search text highlighted in their names, with a tick each; a row
 * whose employee id is "load" loads the next page when tapped.
 */
public class ContactSearchAdapter extends RecyclerView.Adapter<ContactSearchAdapter.Holder> {
    private static final int TYPE_EMPLOYEE = 0;
    private static final int TYPE_LOAD = 1;
    private final Context mContext;
    private final ArrayList<ContactSearch.Employee> mEmployees;
    private IBaseSelectFragment iBaseSelectFragment;
    private OnItemClickListener mOnItemClickListener;
    private OnCheckClickListener mOnCheckClickListener;
    /**
     * Empty until the first call to notifyDataSetChanged(String); read during binding for the
     * highlight.
     */
    private String keyword = "";

    public ContactSearchAdapter(Context context, ArrayList<ContactSearch.Employee> employees) {
        this.mContext = context;
        this.mEmployees = employees;
    }

    public void setView(IBaseSelectFragment iBaseSelectFragment) {
        this.iBaseSelectFragment = iBaseSelectFragment;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnCheckClickListener(OnCheckClickListener onCheckClickListener) {
        mOnCheckClickListener = onCheckClickListener;
    }

    /**
     * Stores the search text before the refresh, so the rows bound by that refresh highlight the
     * new text.
     */
    public void notifyDataSetChanged(String keyword) {
        this.keyword = keyword;
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Calling equals on the literal keeps a null employee id from failing; a row with a null
        // id is a person row.
        return "load".equals(mEmployees.get(position).getEmployeeId()) ? TYPE_LOAD : TYPE_EMPLOYEE;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_LOAD ? R.layout.base_item_load : R.layout.base_item_staff;
        return new Holder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ContactSearch.Employee employee = mEmployees.get(position);
        // Set before the early return, so the load row can be tapped too.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        if (getItemViewType(position) == TYPE_LOAD) {
            // The load layout has none of the person views, so binding stops here.
            return;
        }
        // A null name becomes an empty string, so the highlight always gets text.
        String name = employee.getEmployeeName() == null ? "" : employee.getEmployeeName();
        holder.tvName.setText(Utils.highlightedSpanned(name, keyword, mContext.getResources().getColor(R.color.main_color)));
        holder.tvSecPosition.setVisibility(View.GONE);
        ImageLoadUtils.loadImage(holder.ivIcon, employee.getAvatar(), "public", R.drawable.base_default_icon);
        SelectStatus status = iBaseSelectFragment.getSelectStatus(employee.getUserId(), employee.getEmployeeId());
        // Same rule as the home list: only SELECTED and UN_SELECTED can be toggled, and
        // DEFAULT_SELECTED shows ticked but locked.
        holder.checkBox.setEnabled(status == SelectStatus.SELECTED || status == SelectStatus.UN_SELECTED);
        holder.checkBox.setChecked(status == SelectStatus.SELECTED || status == SelectStatus.DEFAULT_SELECTED);
        holder.checkBox.setOnClickListener(v -> {
            if (mOnCheckClickListener != null) {
                // isChecked is read after the box has toggled, so it is the new state; the
                // position is the adapter position at tap time.
                mOnCheckClickListener.onCheckClick(holder.getAdapterPosition(), holder.checkBox.isChecked());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mEmployees.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvSecPosition;
        CheckBox checkBox;
        ImageView ivIcon;

        Holder(View root) {
            super(root);
            tvName = root.findViewById(R.id.tv_name);
            tvSecPosition = root.findViewById(R.id.tv_sec_position);
            checkBox = root.findViewById(R.id.ckb);
            ivIcon = root.findViewById(R.id.iv_icon);
        }
    }
}
