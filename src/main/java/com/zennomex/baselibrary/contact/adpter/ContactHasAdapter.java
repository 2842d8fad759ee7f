/*
 * Binds the page's list of UnitEmployee rows and picks a layout for each row by which of its
 * fields is set. Unit rows take their tick from the page through isUnitSelected, employee rows are
 * always ticked, and separator rows show only their layout. Every tap goes to the listener by
 * adapter position. The page owns mData and changes it itself, so it must also notify the adapter.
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
import com.zennomex.baselibrary.bean.UnitEmployee;
import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.contact.fragment.IBaseSelectFragment;
import com.zennomex.baselibrary.utils.ImageLoadUtils;

import java.util.ArrayList;

/**
 * The picked units and people; a row with neither is the separator between the two. A tap on a
 * row removes it (the page does).
 */
public class ContactHasAdapter extends RecyclerView.Adapter<ContactHasAdapter.Holder> {
    private static final int TYPE_UNIT = 0;
    private static final int TYPE_EMPLOYEE = 1;
    private static final int TYPE_SEPARATOR = 2;
    private final Context mContext;
    private final ArrayList<UnitEmployee> mData;
    private final IBaseSelectFragment iBaseSelectFragment;
    private OnItemClickListener mOnItemClickListener;

    public ContactHasAdapter(Context context, ArrayList<UnitEmployee> data, IBaseSelectFragment iBaseSelectFragment) {
        this.mContext = context;
        this.mData = data;
        this.iBaseSelectFragment = iBaseSelectFragment;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        UnitEmployee row = mData.get(position);
        // A row with a unit is a unit row even if it also holds an employee; only a row with
        // neither is a separator.
        return row.getUnit() != null ? TYPE_UNIT : row.getEmployee() != null ? TYPE_EMPLOYEE : TYPE_SEPARATOR;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_UNIT ? R.layout.base_item_unit
                : viewType == TYPE_EMPLOYEE ? R.layout.base_item_staff : R.layout.base_item_separator;
        return new Holder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        UnitEmployee row = mData.get(position);
        if (row.getUnit() != null) {
            holder.tvName.setText(row.getUnit().getUnitName());
            // Appending an empty string turns the count into text; setText with a bare int would
            // be read as a string resource id.
            holder.tvNum.setText(row.getUnit().getTotalStaffNumber() + "");
            holder.checkBox.setChecked(iBaseSelectFragment.isUnitSelected(row.getUnit().getUnitId()));
        } else if (row.getEmployee() != null) {
            UnitInfo.Employee employee = row.getEmployee();
            holder.tvName.setText(employee.getName());
            // Employee rows are listed here only because they are picked, so the box is ticked
            // without asking the page.
            holder.checkBox.setChecked(true);
            ImageLoadUtils.loadImage(holder.ivIcon, employee.getAvatar(), "public", R.drawable.base_default_icon);
        }
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // The position is read at tap time rather than at binding, so it stays right after
                // earlier rows are removed; it is RecyclerView.NO_POSITION if this row itself is
                // gone.
                mOnItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvNum;
        CheckBox checkBox;
        ImageView ivIcon;

        Holder(View root) {
            super(root);
            // Views missing from the inflated layout come back null; binding only touches the
            // views of the row's own kind.
            tvName = root.findViewById(R.id.tv_name);
            tvNum = root.findViewById(R.id.tv_num);
            checkBox = root.findViewById(R.id.ckb);
            ivIcon = root.findViewById(R.id.iv_icon);
            if (checkBox != null) {
                // The box only shows state; making it unclickable lets a tap reach the row's click
                // listener.
                checkBox.setClickable(false);
            }
        }
    }
}
