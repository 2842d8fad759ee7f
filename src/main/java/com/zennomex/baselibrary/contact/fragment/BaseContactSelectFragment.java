/*
 * Base for pages of the contact picker that keep no selection of their own: every select, unselect
 * and query is passed to a ContactSelectFragment, looked for first as the parent fragment and then
 * as the previous fragment. When neither is one, writes are dropped silently and queries answer
 * "not selected". The select methods wrap their arguments in new bean objects that carry only the
 * fields given, and pass those on.
 */
package com.zennomex.baselibrary.contact.fragment;

import com.zennomex.baselibrary.bean.ContactMain;
import com.zennomex.baselibrary.bean.UnitEmployee;
import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.contact.SelectStatus;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.fragment.IBaseFragment;

import java.util.ArrayList;

public abstract class BaseContactSelectFragment<P extends BasePresenter<V>, V extends IBaseFragment> extends BaseFragment<P, V> {




    /**
     * Returns UN_SELECTED when no owner can be found.
     */
    public SelectStatus getSelectStatus(String userId,String employeeId){
        ContactSelectFragment contactSelectFragment = getContactSelectFragment();
        if (null != contactSelectFragment) {
            return contactSelectFragment.getUserSelectedStatus(userId, employeeId);
        }
        return SelectStatus.UN_SELECTED;
    }

    public boolean isUnitSelected(String unitId){
        ContactSelectFragment contactSelectFragment = getContactSelectFragment();
        if (null != contactSelectFragment) {
            return contactSelectFragment.isUnitSelected(unitId);
        }
        return false;
    }


    /**
     * Builds a new employee with both ids, the name and the avatar, and hands that object to the
     * owner.
     */
    public void selectUser(String userId, String employeeId, String name, String icon){
        UnitInfo.Employee employee=new UnitInfo.Employee();
        employee.setUserId(userId);
        employee.setEmployeeId(employeeId);
        employee.setName(name);
        employee.setAvatar(icon);
        ContactSelectFragment contactSelectFragment = getContactSelectFragment();
        if (null != contactSelectFragment) {
            contactSelectFragment.selectUser(employee);
        }
    }
    /**
     * The whole list is passed through unchanged. With no owner, nothing happens.
     */
    public void selectAll(ArrayList<UnitEmployee> unitEmployees){
        ContactSelectFragment contactSelectFragment = getContactSelectFragment();
        if (null != contactSelectFragment) {
            contactSelectFragment.selectAll(unitEmployees);
        }
    }

    public void unSelectAll(ArrayList<UnitEmployee> unitEmployees){
        ContactSelectFragment contactSelectFragment = getContactSelectFragment();
        if (null != contactSelectFragment) {
            contactSelectFragment.unSelectAll(unitEmployees);
        }
    }

    /**
     * Returns false rather than true when no owner is found, so the caller treats the list as not
     * fully selected.
     */
    public boolean isAllSelected(ArrayList<UnitEmployee> unitEmployees){
        ContactSelectFragment contactSelectFragment = getContactSelectFragment();
        if (null != contactSelectFragment) {
            return contactSelectFragment.isAllSelected(unitEmployees);
        }
        return false;
    }

    /**
     * Only the two ids are filled on the employee passed on. The name and avatar stay unset.
     */
    public void unSelectUser(String userId,String employeeId){
        UnitInfo.Employee employee=new UnitInfo.Employee();
        employee.setUserId(userId);
        employee.setEmployeeId(employeeId);
        ContactSelectFragment contactSelectFragment = getContactSelectFragment();
        if (null != contactSelectFragment) {
            contactSelectFragment.unSelectUser(employee);
        }
    }

    /**
     * Carries the id, the name and the staff count, so the owner can show the unit without another
     * lookup.
     */
    public void selectUnit(String unitId, String unitName, int num){
        ContactMain.Unit unit = new ContactMain.Unit();
        unit.setUnitId(unitId);
        unit.setUnitName(unitName);
        unit.setTotalStaffNumber(num);
        ContactSelectFragment contactSelectFragment = getContactSelectFragment();
        if (null != contactSelectFragment) {
            contactSelectFragment.selectUnit(unit);
        }
    }

    /**
     * Only the unit id is set.
     */
    public void unSelectUnit(String unitId){
        ContactMain.Unit unit = new ContactMain.Unit();
        unit.setUnitId(unitId);
        ContactSelectFragment contactSelectFragment = getContactSelectFragment();
        if (null != contactSelectFragment) {
            contactSelectFragment.unSelectUnit(unit);
        }
    }

    /**
     * The parent is checked first, so a page embedded in the picker uses its container. A page
     * pushed on top of the picker reaches it through the previous fragment instead. Returns null
     * when neither matches.
     */
    private ContactSelectFragment getContactSelectFragment(){
        if(getParentFragment() instanceof ContactSelectFragment){
            return (ContactSelectFragment) getParentFragment();
        }else if(getPreFragment() instanceof ContactSelectFragment){
            return (ContactSelectFragment) getPreFragment();
        }
        return null;
    }

    @Override
    protected P getPresenter() {
        return super.getPresenter();
    }
}
