/*
 * Loads a unit's details by tenant and unit id and flattens them into adapter rows. The network
 * call runs on the io scheduler and both callbacks run on the main thread. On failure the view
 * gets the second element of getError's result as its message.
 */
package com.zennomex.baselibrary.contact.presenter;

import com.zennomex.baselibrary.bean.ContactMain;
import com.zennomex.baselibrary.bean.UnitEmployee;
import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.contact.fragment.IContactListFragment;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.ApiService;
import com.zennomex.baselibrary.net.RetrofitClient;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A unit of the picker: its path, child units and employees.
 */
public class ContactListFragPresenter extends BasePresenter<IContactListFragment> {
    private final ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);

    public void getUnitInfo(String tenantId, String unitId) {
        apiService.getUnitsInfo(tenantId, unitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unitInfo -> getView().onUnitInfo(true, unitInfo, ""),
                        e -> getView().onUnitInfo(false, null, getError(e)[1]));
    }

    /**
     * Rows of the list: the child units first, then the employees.
     */
    public ArrayList<UnitEmployee> getUnitEmployees(UnitInfo unitInfo) {
        ArrayList<UnitEmployee> result = new ArrayList<>();
        // Missing child units or employees are skipped, so a unit with neither gives an empty
        // list.
        if (unitInfo.getChildUnits() != null) {
            for (ContactMain.Unit unit : unitInfo.getChildUnits()) {
                // Each row sets exactly one field, which is how ContactHasAdapter tells unit rows
                // from employee rows.
                UnitEmployee row = new UnitEmployee();
                row.setUnit(unit);
                result.add(row);
            }
        }
        if (unitInfo.getEmployees() != null) {
            for (UnitInfo.Employee employee : unitInfo.getEmployees()) {
                UnitEmployee row = new UnitEmployee();
                row.setEmployee(employee);
                result.add(row);
            }
        }
        // Example: two child units and three employees give five rows, with the units at positions
        // 0 and 1.
        return result;
    }
}
