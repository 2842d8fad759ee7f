/*
 * Hosts the contact picker. It reads the tenant id and three employee lists from its arguments,
 * passes the lists to the presenter, which keeps the selection state, and loads
 * ContactHomeFragment into its container as the first page. Its public methods are entry points
 * for selection queries and changes, and each one forwards to the presenter. The bottom bar shows
 * the selected staff and unit counts, opens the selected-items page, and on OK asks the presenter
 * for the final user list, which is handed to the hosting activity.
 */
package com.zennomex.baselibrary.contact.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.bean.ContactMain;
import com.zennomex.baselibrary.bean.UnitEmployee;
import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.contact.IContactSelectActivity;
import com.zennomex.baselibrary.contact.SelectStatus;
import com.zennomex.baselibrary.contact.presenter.ContactSelectFragPresenter;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.utils.Utils;

import java.util.ArrayList;

/**
 * 人员选择主Fragment
 */
public class ContactSelectFragment extends BaseFragment<ContactSelectFragPresenter, IContactSelectFragment> implements IContactSelectFragment {

    TextView tvHasSelected;

    private String tenantId;//租户Id
    private ArrayList<UnitInfo.Employee> selectList;//选中列表
    private ArrayList<UnitInfo.Employee> defaultSelectList;//默认选中列表
    private ArrayList<UnitInfo.Employee> unSelectableList;//默认不可操作列表

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        readArguments();
        // setSelectedNum reads its counts from the presenter on the very next line, so the lists
        // must be handed over first.
        getPresenter().setConfig(unSelectableList, defaultSelectList, selectList);
        setSelectedNum();
        loadRootFragment(R.id.flt_container, ContactHomeFragment.newInstance(tenantId));
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        tenantId = bundle.getString("tenantId");
        // getParcelableArrayList returns null for a missing key, so any list that was not passed
        // reaches the presenter as null.
        unSelectableList = bundle.getParcelableArrayList("unselectablelist");
        defaultSelectList = bundle.getParcelableArrayList("default_select_list");
        selectList = bundle.getParcelableArrayList("select_list");
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.base_frag_con_select;
    }

    @Override
    protected IContactSelectFragment createView() {
        return this;
    }

    @Override
    protected ContactSelectFragPresenter createPresenter() {
        return new ContactSelectFragPresenter();
    }

    /**
     * 外部调用
     *
     * @param userId
     * @param employeeId
     * @return
     */
    public SelectStatus getUserSelectedStatus(String userId, String employeeId) {
        return getPresenter().getUserSelectStatus(userId, employeeId);
    }

    void onHasSelected(View v) {
        ContactHasFragment hasFragment = ContactHasFragment.newInstance();
        start(hasFragment);
    }

    /**
     * The presenter builds the list and returns it through onSelectUsers, which dismisses the
     * loading indicator.
     */
    void onOKClick() {
        showLoading();
        getPresenter().getSelectedUserList();
    }

    @Override
    public void onSelectUsers(boolean result, ArrayList<UnitInfo.Employee> selectedEmployees, String msg) {
        dismissLoading();
        if (!result) {
            Toast(msg);
            return;
        }
        // If the activity does not implement IContactSelectActivity, the selection is not
        // delivered anywhere.
        if (getActivity() instanceof IContactSelectActivity) {
            IContactSelectActivity iContactSelectActivity = (IContactSelectActivity) getActivity();
            iContactSelectActivity.onUserResult(selectedEmployees);
        }
    }

    /**
     * 外部调用
     *
     * @param unitId
     * @return
     */
    public boolean isUnitSelected(String unitId) {
        return getPresenter().isUnitSelected(unitId);
    }

    public void selectUser(UnitInfo.Employee employee) {
        getPresenter().selectUser(employee);
    }

    public void selectAll(ArrayList<UnitEmployee> unitEmployees) {
        getPresenter().selectAll(unitEmployees);
    }

    public void unSelectAll(ArrayList<UnitEmployee> unitEmployees) {
        getPresenter().unSelectAll(unitEmployees);
    }

    public boolean isAllSelected(ArrayList<UnitEmployee> unitEmployees) {
        return getPresenter().inAllSelect(unitEmployees);
    }

    public void unSelectUser(UnitInfo.Employee employee) {
        getPresenter().unSelectUser(employee);
    }

    public void selectUnit(ContactMain.Unit unit) {
        getPresenter().selectUnit(unit);
    }

    public void unSelectUnit(ContactMain.Unit unit) {
        getPresenter().unSelectUnit(unit);
    }

    public void getSelectedList(ArrayList<ContactMain.Unit> unitList, ArrayList<UnitInfo.Employee> userList) {
        getPresenter().getSelectedList(unitList, userList);
    }

    @Override
    public void setSelectedNum() {
        int staffNum = getPresenter().getStaffNum();
        int unitNum = getPresenter().getUnitNum();
        // The format string receives the staff count first and the unit count second.
        tvHasSelected.setText(String.format(Utils.getString(R.string.base_has_select_num), staffNum, unitNum));
    }
}
