/*
 * Shows one level of a unit tree as a checkable list of sub-units and employees, with a breadcrumb
 * bar for the path from the address-book root. onBindView reads the tenant and unit ids and asks
 * the presenter for that unit. The presenter answers through onUnitInfo, which refills the shared
 * mUnitEmployees list that the adapter draws and rebuilds the breadcrumbs from the returned path.
 * Opening a sub-unit, clicking a breadcrumb or going back each start a new getUnitInfo request
 * behind a loading indicator, so every navigation step returns through that same callback. Check
 * changes go to the inherited select and unselect methods, and the select-all box is then
 * recomputed.
 */
package com.zennomex.baselibrary.contact.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.bean.ContactMain;
import com.zennomex.baselibrary.bean.UnitEmployee;
import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.contact.adpter.UnitEmpSelectAdapter;
import com.zennomex.baselibrary.contact.presenter.ContactListFragPresenter;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.baselibrary.widget.WatermarkView;

import java.util.ArrayList;

/**
 * 人员选择列表Fragment
 */
public class ContactListFragment extends BaseContactSelectFragment<ContactListFragPresenter, IContactListFragment> implements IContactListFragment {

    private static final String TAG = "ContactListFragment";
    HorizontalScrollView horizontalScrollView;
    HeaderBar headerBar;
    LinearLayout lytNavContainer;
    RecyclerView rcvList;
    CheckBox ckbAll;

    private String deptId;
    private String tenantId;

    private UnitEmpSelectAdapter unitEmpSelectAdapter;
    /**
     * Path of units from the top down to the unit now shown, with the current unit last; it stays
     * null until the first successful onUnitInfo.
     */
    private ArrayList<ContactMain.Unit> mUnits;
    /**
     * Created once and handed to the adapter, so it is refilled in place rather than replaced;
     * assigning a new list would leave the adapter drawing the old one.
     */
    private ArrayList<UnitEmployee> mUnitEmployees = new ArrayList<>();

    /**
     * The keys "tenantId" and "unitId" must match the ones readArguments reads back.
     */
    public static ContactListFragment newInstance(String tenantId, String unitId) {
        ContactListFragment fragment = new ContactListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tenantId", tenantId);
        bundle.putString("unitId", unitId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        readArguments();
        init();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        tenantId = bundle.getString("tenantId");
        deptId = bundle.getString("unitId");
    }

    private void init() {
        headerBar.setOnBackClickListener(v -> onBackPressedSupport());
        // This is a static field, so the tenant id is shared by every WatermarkView, not only the
        // ones in this fragment.
        WatermarkView.tenantId = tenantId;
        unitEmpSelectAdapter = new UnitEmpSelectAdapter(getContext(), mUnitEmployees);
        unitEmpSelectAdapter.setView(this);
        rcvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvList.setAdapter(unitEmpSelectAdapter);
        // The list stays empty until onUnitInfo answers; that callback dismisses the loading
        // indicator on both success and failure.
        showLoading();
        getPresenter().getUnitInfo(tenantId, deptId);
        unitEmpSelectAdapter.setOnCheckClickListener(this::onCheckClick);
    }

    /**
     * A row holds either an employee or a unit. The employee branches are tested first, so a row
     * with both is treated as an employee. A row with neither changes nothing but still refreshes
     * the select-all box.
     */
    public void onCheckClick(int position, boolean state) {
        UnitInfo.Employee employee = mUnitEmployees.get(position).getEmployee();
        ContactMain.Unit unit = mUnitEmployees.get(position).getUnit();
        if (employee != null && state) {
            selectUser(employee.getUserId(), employee.getEmployeeId(), employee.getName(), employee.getAvatar());
        }else if(employee != null && !state){
            unSelectUser(employee.getUserId(), employee.getEmployeeId());
        }else if(unit != null && state){
            selectUnit(unit.getUnitId(), unit.getUnitName(), unit.getTotalStaffNumber());
        } else if(unit != null && !state){
            unSelectUnit(unit.getUnitId());
        }
        ckbAll.setChecked(isAllSelected(mUnitEmployees));
    }

    /**
     * Runs from the select-all box's click, after the box has already toggled, so its new state
     * decides whether every row is selected or cleared. The whole list is redrawn because any
     * row's check may have changed.
     */
    void onCheckAllClick() {
        if (ckbAll.isChecked()) {
            selectAll(mUnitEmployees);
        } else {
            unSelectAll(mUnitEmployees);
        }
        unitEmpSelectAdapter.notifyDataSetChanged();
    }


    void onRltSearch(View v) {
        ContactSearchFragment searchFragment = ContactSearchFragment.newInstance(tenantId);
        start(searchFragment);
    }

    @Override
    protected Object setLayout() {
        return R.layout.base_frag_con_list;
    }

    @Override
    public void onUnitInfo(boolean result, UnitInfo unitInfo, String msg) {
        dismissLoading();
        // On failure the previous list, title and breadcrumbs are left as they were.
        if (!result) {
            Toast(msg);
            return;
        }
        headerBar.setTitle(unitInfo.getCurrentUnitName());
        ArrayList<UnitEmployee> unitEmployees = getPresenter().getUnitEmployees(unitInfo);
        mUnitEmployees.clear();
        mUnitEmployees.addAll(unitEmployees);
        unitEmpSelectAdapter.notifyDataSetChanged();
        unitEmpSelectAdapter.setOnItemClickListener(this::onItemClick);
        ckbAll.setChecked(isAllSelected(mUnitEmployees));
        onNaveBar(unitInfo.getUnitInfos(), msg);
    }

    public void onItemClick(int position) {
        UnitEmployee unitEmployee = mUnitEmployees.get(position);
        if (unitEmployee.getUnit() != null) {
            // A unit that is already selected is not opened, so its members cannot be changed one
            // by one while the whole unit is chosen.
            if (isUnitSelected(unitEmployee.getUnit().getUnitId())) return;
            showLoading();
            getPresenter().getUnitInfo(tenantId, unitEmployee.getUnit().getUnitId());
        }else if(unitEmployee.getEmployee() != null){
        }
    }

    /**
     * 导航栏目
     *
     * @param units
     * @param msg
     */
    private void onNaveBar(ArrayList<ContactMain.Unit> units, String msg) {
        mUnits = units;
        // The close button is shown only below the top level, when the path holds more than one
        // unit.
        headerBar.setCloseVisibility(mUnits.size() > 1);
        // Breadcrumbs are rebuilt from scratch on every load.
        lytNavContainer.removeAllViews();
        //地址簿TV
        TextView tvAddress = new TextView(getContext());
        tvAddress.setTextSize(14);
        tvAddress.setTextColor(getResources().getColor(R.color.main_color));
        tvAddress.setText(Utils.getString(R.string.base_contact_address) + "  ");
        tvAddress.setOnClickListener(v -> onBackPressedSupport());
        lytNavContainer.addView(tvAddress);

        for (int i = 0; i < mUnits.size(); i++) {
            ImageView imageArrow = new ImageView(getContext());
            imageArrow.setImageResource(R.drawable.base_right_arrow);
            lytNavContainer.addView(imageArrow);
            ContactMain.Unit unit = mUnits.get(i);
            TextView tvUnit = new TextView(getContext());
            tvUnit.setTextSize(14);
            // The last crumb is the current unit and is drawn gray; earlier crumbs use the main
            // color.
            if (i == mUnits.size() - 1) {
                tvUnit.setTextColor(getResources().getColor(R.color.gray_9b));
            } else {
                tvUnit.setTextColor(getResources().getColor(R.color.main_color));
            }
            tvUnit.setText("  " + unit.getUnitName() + "  ");
            // The tag carries the unit id that onUnitClick reads back.
            tvUnit.setTag(unit.getUnitId());
            lytNavContainer.addView(tvUnit);
            tvUnit.setOnClickListener(v -> onUnitClick(v));
        }

        //防止滚动条滑动不到位
        Handler mHandler = new Handler(Looper.getMainLooper());
        // Posting defers the scroll until the new crumbs are laid out; scrolling at once would use
        // the old width and stop short of the last crumb.
        mHandler.post(() -> {
            horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
        });
    }

    /**
     * Redraws the checks and the select-all box when this fragment is shown again, for example
     * after search, where selections may have changed.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (unitEmpSelectAdapter != null) {
            unitEmpSelectAdapter.notifyDataSetChanged();
        }
        ckbAll.setChecked(isAllSelected(mUnitEmployees));
    }

    private void onUnitClick(View v) {
        String unitId = (String) v.getTag();
        showLoading();
        getPresenter().getUnitInfo(tenantId, unitId);
    }

    @Override
    protected ContactListFragPresenter createPresenter() {
        return new ContactListFragPresenter();
    }


    @Override
    protected IContactListFragment createView() {
        return this;
    }

    /**
     * Steps up one level instead of closing. With the path [A, B, C] it loads B, the
     * second-to-last entry; with one unit, or before any data has arrived, it pops the fragment.
     * It returns true in both cases, so the event is consumed. The header back button and the
     * address-book crumb also lead here.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (mUnits != null && mUnits.size() > 1) {
            String unitId = mUnits.get(mUnits.size() - 2).getUnitId();
            showLoading();
            getPresenter().getUnitInfo(tenantId, unitId);
        } else {
            pop();
        }
        return true;
    }
}
