/*
 * Renders a mixed list of unit rows and employee rows, each with a checkbox whose state comes from
 * the selection owner given to setView. Each entry's type is decided by whether it carries a unit.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it and re-reads the
 * selection state on every bind. Checkbox taps go to the OnCheckClickListener with the row
 * position and the new checked state, and row taps go to the OnItemClickListener. setView and
 * setOnCheckClickListener must both be called before rows are bound or tapped, because neither
 * field is null-checked.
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
import com.zennomex.baselibrary.bean.ContactMain;
import com.zennomex.baselibrary.bean.UnitEmployee;
import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.contact.SelectStatus;
import com.zennomex.baselibrary.contact.fragment.IBaseSelectFragment;
import com.zennomex.baselibrary.utils.ImageLoadUtils;

import java.util.ArrayList;

public class UnitEmpSelectAdapter extends RecyclerView.Adapter {


    private static final String TAG = "UnitEmpSelectAdapter";


    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder and
     * onBindViewHolder to pick the layout and the holder class.
     */
    private final int TYPE_UNIT = 0;
    private final int TYPE_EMPLOYEE = 1;
    private Context mContext;
    /**
     * Holds the caller's list by reference, so changes the caller makes show up after the usual
     * notify calls.
     */
    private ArrayList<UnitEmployee> mUnitEmployees;
    private OnItemClickListener mOnItemClickListener;
    private OnCheckClickListener mCheckClickListener;
    private IBaseSelectFragment iBaseSelectFragment;

    public UnitEmpSelectAdapter(Context context, ArrayList<UnitEmployee> unitInfoAdpters) {
        mContext = context;
        this.mUnitEmployees = unitInfoAdpters;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Only the presence of a unit is tested, so every entry whose unit is null, whatever else it
     * holds, becomes an employee row.
     */
    public int getItemViewType(int position) {
        if (mUnitEmployees.get(position).getUnit() != null) {
            return TYPE_UNIT;
        } else {
            return TYPE_EMPLOYEE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_UNIT) {
            return new UnitViewHolder(LayoutInflater.from(mContext).inflate(R.layout.base_item_unit, viewGroup, false));
        } else {
            return new EmployeeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.base_item_staff, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the data rather than from the holder, so the cast below
        // matches the holder onCreateViewHolder built for the same entry.
        int viewType = getItemViewType(position);
        ContactMain.Unit unit;
        if (viewType == TYPE_UNIT) {
            unit = mUnitEmployees.get(position).getUnit();

            UnitViewHolder unitViewHolder = ((UnitViewHolder) holder);
            unitViewHolder.tvName.setText(unit.getUnitName());
            // Only the first row hides its top divider, so no line is drawn above the list.
            unitViewHolder.borderTop.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            // The count is turned into a String because TextView.setText with an int would look it
            // up as a resource id.
            String num = mUnitEmployees.get(position).getUnit().getTotalStaffNumber() + "";
            unitViewHolder.tvNum.setText(num);
            // The lambda captures the position at bind time and reports the checkbox state after
            // the click has already toggled it.
            unitViewHolder.checkBox.setOnClickListener(v -> {
                boolean checked = unitViewHolder.checkBox.isChecked();
                mCheckClickListener.onCheckClick(position, checked);
            });
            unitViewHolder.checkBox.setEnabled(true);
            // The checked state is set explicitly on every bind so a recycled holder does not keep
            // the previous row's check.
            if (iBaseSelectFragment.isUnitSelected(unit.getUnitId())) {
                unitViewHolder.checkBox.setChecked(true);
            } else {
                unitViewHolder.checkBox.setChecked(false);
            }
        } else {
            UnitInfo.Employee employee = mUnitEmployees.get(position).getEmployee();
            EmployeeViewHolder employeeViewHolder = ((EmployeeViewHolder) holder);
            employeeViewHolder.tvName.setText(employee.getName());
            employeeViewHolder.borderTop.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            ImageLoadUtils.loadImage(employeeViewHolder.ivIcon, employee.getAvatar(), "public",
                    R.drawable.base_default_icon);
            employeeViewHolder.checkBox.setOnClickListener(v -> {
                boolean checked = employeeViewHolder.checkBox.isChecked();
                mCheckClickListener.onCheckClick(position, checked);
            });
            // Employee selection is looked up by both user id and employee id.
            SelectStatus status = this.iBaseSelectFragment.getSelectStatus(employee.getUserId(),
                    employee.getEmployeeId());
            // Holders are recycled, so a holder disabled for an earlier row must be re-enabled
            // before the status decides again.
            employeeViewHolder.checkBox.setEnabled(true);
            // The null test comes first because comparing a null boxed flag with 0 would throw on
            // unboxing. The label shows only when the flag is exactly 0.
            if (null != employee.getPrimaryPositionFlag() && employee.getPrimaryPositionFlag() == 0) {
                employeeViewHolder.tvSecPosition.setVisibility(View.VISIBLE);
            } else {
                employeeViewHolder.tvSecPosition.setVisibility(View.GONE);
            }
            // SELECTED gives checked and UN_SELECTED gives unchecked. Any other status gives an
            // unchecked, disabled box that the user cannot toggle.
            if (status == SelectStatus.SELECTED) {
                employeeViewHolder.checkBox.setChecked(true);
            } else if (status == SelectStatus.UN_SELECTED) {
                employeeViewHolder.checkBox.setChecked(false);
            } else {
                employeeViewHolder.checkBox.setChecked(false);
                employeeViewHolder.checkBox.setEnabled(false);
            }
        }
        // Set for both row types. A tap does nothing when no item listener has been registered.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * Supplies the selection owner that every bind queries. It must be set before the adapter is
     * attached.
     */
    public void setView(IBaseSelectFragment iBaseSelectFragment) {
        this.iBaseSelectFragment = iBaseSelectFragment;
    }

    public void setOnCheckClickListener(OnCheckClickListener mOnCheckClickListener) {
        this.mCheckClickListener = mOnCheckClickListener;
    }

    @Override
    public int getItemCount() {
        return mUnitEmployees.size();
    }

    /**
     * Caches the views of the unit layout so each bind skips findViewById.
     */
    private final class UnitViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvNum;
        CheckBox checkBox;
        View borderTop;

        public UnitViewHolder(View root) {
            super(root);
            borderTop = root.findViewById(R.id.divider);
            tvName = (TextView) root.findViewById(R.id.tv_name);
            tvNum = (TextView) root.findViewById(R.id.tv_num);
            checkBox = (CheckBox) root.findViewById(R.id.ckb);
        }
    }

    private final class EmployeeViewHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;
        TextView tvName;
        TextView tvNum;
        CheckBox checkBox;
        View borderTop;
        TextView tvSecPosition;

        public EmployeeViewHolder(View root) {
            super(root);
            ivIcon = (ImageView) root.findViewById(R.id.iv_icon);
            borderTop = root.findViewById(R.id.divider);
            tvName = (TextView) root.findViewById(R.id.tv_name);
            tvNum = (TextView) root.findViewById(R.id.tv_num);
            checkBox = (CheckBox) root.findViewById(R.id.ckb);
            tvSecPosition = (TextView) root.findViewById(R.id.tv_sec_position);
        }
    }
}
