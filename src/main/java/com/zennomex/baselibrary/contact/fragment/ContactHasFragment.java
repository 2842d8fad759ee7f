/*
 * Shows the current selection as a removable list, read once from the previous fragment when the
 * view is bound: units first, then an empty separator entry, then employees. Tapping an entry
 * unselects it in the owner and removes it from the list in place. The divider is shown only while
 * the list holds something, and back simply pops the page.
 */
package com.zennomex.baselibrary.contact.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.bean.ContactMain;
import com.zennomex.baselibrary.bean.UnitEmployee;
import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.contact.adpter.ContactHasAdapter;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.fragment.IBaseFragment;

import java.util.ArrayList;

/**
 * 已选择列表
 */
public class ContactHasFragment extends BaseContactSelectFragment implements IBaseSelectFragment {

    /**
     * Assigned by ContactHasFragment_ViewBinding.
     */
    RecyclerView rcvList;
    View viewDivider;

    /**
     * Backs the adapter. Its order is units, then an optional empty separator, then employees.
     */
    private ArrayList<UnitEmployee> mData  = new ArrayList<>();
    private ContactHasAdapter mAdapter;

    public static ContactHasFragment newInstance() {
        return new ContactHasFragment();
    }

    /**
     * The selection is copied only when the previous fragment is a ContactSelectFragment.
     * Otherwise the list starts empty and the divider is hidden.
     */
    private void init(){

        ArrayList<ContactMain.Unit> units=new ArrayList<>();
        ArrayList<UnitInfo.Employee> employees=new ArrayList<>();
        if(getSelectedList(units,employees)){
            addUnits(units);
            addUsers(employees);
        }
        mAdapter = new ContactHasAdapter(getContext(),mData,this);
        mAdapter.setOnItemClickListener(this::onItemClick);
        rcvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvList.setAdapter(mAdapter);
        viewDivider.setVisibility(mData.size()>0?View.VISIBLE:View.GONE);

    }

    /**
     * The separator entry has neither a unit nor an employee, so tapping it skips both unselect
     * calls and only removes it from the list.
     */
    public void onItemClick(int position) {
        UnitEmployee unitEmployee = mData.get(position);
        if(unitEmployee.getUnit()!=null){
            unSelectUnit(unitEmployee.getUnit().getUnitId());
        }else if(unitEmployee.getEmployee()!=null){
            UnitInfo.Employee employee = unitEmployee.getEmployee();
            unSelectUser(employee.getUserId(),employee.getEmployeeId());
        }
        mData.remove(position);
        mAdapter.notifyItemRemoved(position);
        // Rows after the removed one are rebound so they pick up their shifted positions. For
        // example, with 5 entries and a tap on 1, the size becomes 4 and positions 1 to 3 are
        // refreshed.
        mAdapter.notifyItemRangeChanged(position, mData.size() - position);
        viewDivider.setVisibility(mData.size()>0?View.VISIBLE:View.GONE);
    }

    private void addUnits(ArrayList<ContactMain.Unit>units){
        for(ContactMain.Unit unit:units){
            UnitEmployee unitEmployee=new UnitEmployee();
            unitEmployee.setUnit(unit);
            mData.add(unitEmployee);
        }
    }

    /**
     * The separator is added only when units are already listed and there are employees to add.
     * With 2 units and 0 employees, or with 0 units and 3 employees, no separator is added.
     */
    private void addUsers(ArrayList<UnitInfo.Employee>employees){
        // empty entry separates the units from the users
        if(mData.size()>0&&employees.size()>0){
            UnitEmployee unitEmployee=new UnitEmployee();
            mData.add(unitEmployee);
        }
        for(UnitInfo.Employee employee:employees){
            UnitEmployee unitEmployee=new UnitEmployee();
            unitEmployee.setEmployee(employee);
            mData.add(unitEmployee);
        }
    }


    /**
     * Fills the two given lists in place and returns whether a ContactSelectFragment was there to
     * fill them.
     */
    private boolean getSelectedList(ArrayList<ContactMain.Unit>units,ArrayList<UnitInfo.Employee>employees){
        if(getPreFragment()instanceof ContactSelectFragment){
            ((ContactSelectFragment) getPreFragment()).getSelectedList(units,employees);
            return true;
        }
        return false;
    }





    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }


    @Override
    protected Object setLayout() {
        return R.layout.base_frag_con_has;
    }


    @Override
    protected void onBindView(Bundle savedInstanceState) {
        init();
    }





    /**
     * Pops this page itself and consumes the back press.
     */
    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }

    /**
     * No view interface or presenter is used, so both factories return null.
     */
    @Override
    protected IBaseFragment createView() {
        return null;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
