/*
 * Hosts a contact picker that swaps three fragments in one container and keeps the running
 * selection. Single persons go in selectedContacts and whole units go in unitIdList, with
 * companyCount holding the staff total of the chosen units. Fragment callbacks add or remove
 * entries and set the selectedNum counter to persons plus companyCount. Select-all state for the
 * department fragment is computed from the last lists that fragment reported through
 * onSearchDepartmentMainFragmentRefreshAll. Confirming either returns selectedContacts at once or,
 * when units are chosen, first asks the presenter for their members and finishes in
 * onAlPersonInfos.
 */
package com.elvivan.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.bean.SRMRolesInfo;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.utils.ListUtils;
import com.elvivan.search.R;
import com.elvivan.search.bean.ChildUnit;
import com.elvivan.search.bean.ContactsMenu;
import com.elvivan.search.bean.Group;
import com.elvivan.search.bean.OutGroup;
import com.elvivan.search.bean.SearchContacts;
import com.elvivan.search.bean.UnitList;
import com.elvivan.search.fragment.SearchContactsMainFragment;
import com.elvivan.search.fragment.SearchDepartmentMainFragment;
import com.elvivan.search.fragment.SearchOutContactsMenuFragment;
import com.elvivan.search.presenter.ContactsActivityPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

public class SearchContactsMainActivity extends BaseActivity<ContactsActivityPresenter, IContactsActivity> implements IContactsActivity,
        SearchContactsMainFragment.OnSearchDepartmentFragmentListener,
        SearchDepartmentMainFragment.OnSearchDepartmentMainFragmentListener,
        SearchOutContactsMenuFragment.OnSearchOutContactsMenuFragmentListener {

    private static String TAG = "SearchContactsMainActivity";
    /**
     * Counter text, bound by the view binding; onSearchDepartmentMainFragmentSelectedCompany
     * parses it back as an integer, so it must always hold a plain number.
     */
    public TextView selectedNum;
    /**
     * Each fragment is created once and reused; every switch replaces the content of R.id.fragment
     * with one of these same instances.
     */
    private SearchContactsMainFragment searchContactsMainFragment = new SearchContactsMainFragment();
    private SearchDepartmentMainFragment searchDepartmentMainFragment = new SearchDepartmentMainFragment();
    private SearchOutContactsMenuFragment searchOutContactsMenuFragment = new SearchOutContactsMenuFragment();
    /**
     * Stays null until the bus event reaches onSrmOrganizationComplete.
     */
    private String organizationId;
    private UnitList unitList = new UnitList();
    /**
     * Only selectResult writes this; other paths set the counter text directly.
     */
    private int selectNumber;
    /**
     * Sum of getTotalStaffNumber over the chosen units: units of 5 and 8 staff give 13, and with 3
     * persons picked the counter shows 16.
     */
    private int companyCount = 0;
    /**
     * Persons picked one by one; each add path first searches for an isSamePerson match, so a
     * person already in the list is not added again.
     */
    private ArrayList<PersonInfo> selectedContacts = new ArrayList<>();
    private ArrayList<String> unitIdList = new ArrayList<>();
    /**
     * Replaced in onBindView by the caller's SELECT_PERSON_ID_LIST extra. Persons whose userId is
     * in it are skipped by select-all and count as selected in isSelectAllPerson.
     */
    ArrayList<String> idList = new ArrayList<>();
    /**
     * Last persons and child units reported by the department fragment; isSelectAll compares the
     * selection against these.
     */
    private ArrayList<PersonInfo> allPersonInfoList = new ArrayList<>();
    private ArrayList<ChildUnit> allChildUnits = new ArrayList<>();
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected Object setLayout() {
        return R.layout.activity_search_contacts_main;
    }

    @Override
    protected IContactsActivity createView() {
        return this;
    }

    @Override
    protected ContactsActivityPresenter createPresenter() {
        return new ContactsActivityPresenter();
    }

    @Override
    protected void onBindView(Bundle bundle) {
        ARouter.getInstance().inject(this);

        // Read after injection and before any fragment is shown, because the fragment refresh
        // calls pass this list on.
        idList = getIntent().getStringArrayListExtra("SELECT_PERSON_ID_LIST");

        // The main search fragment is shown first; the department and outside-contacts fragments
        // only replace it through the jump callbacks.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, searchContactsMainFragment).commit();
        searchContactsMainFragment.setOnSearchDepartmentFragmentListener(this);

        searchDepartmentMainFragment.setOnSearchDepartmentMainFragmentListener(this);
        searchOutContactsMenuFragment.setOnSearchOutContactsMenuFragmentListener(this);

        // The handler runs on the main thread and receives the organization data; the subscription
        // is held in compositeDisposable so that onDestroy can end it.
        compositeDisposable.add(RxBus.get().registerSticky(SRMRolesInfo.data.class, AndroidSchedulers.mainThread(), data -> onSrmOrganizationComplete(data)));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the bus subscription, so onSrmOrganizationComplete no longer reaches the fragments
        // after the activity is gone.
        compositeDisposable.clear();
    }

    // SRM企业信息回调
    private void onSrmOrganizationComplete(SRMRolesInfo.data data) {
        organizationId = data.getOrganizationId();
        // Loads the main fragment for the new organization, with an empty second argument and the
        // caller's id list.
        searchContactsMainFragment.refresh(organizationId, "", idList);
    }


    @Override
    public void personInfo(PersonInfo personInfo) {

    }

    @Override
    public void organizationStructure(Group group) {

    }

    @Override
    public void outOrganizationStructure(OutGroup outGroup) {

    }

    @Override
    public void onContactsMenuAccept(ArrayList<ContactsMenu> contactsMenus) {

    }

    @Override
    public void getContacts(SearchContacts searchContacts) {

    }

    @Override
    public void error(String errMsg) {

    }

    /**
     * Answer to the unit request in onConfirmButton. Each returned person is appended unless an
     * isSamePerson match is already selected, so members of a chosen unit who were also picked by
     * hand appear once. A non-empty result goes back as the "data" parcelable list with RESULT_OK;
     * otherwise a toast is shown and the screen stays open.
     */
    @Override
    public void onAlPersonInfos(ArrayList<PersonInfo> personInfos) {
        for (PersonInfo info : personInfos) {
            boolean isContain = false;
            for (PersonInfo mInfo : selectedContacts) {
                if (mInfo.isSamePerson(info)) {
                    isContain = true;
                    break;
                }
            }
            if (!isContain) {
                selectedContacts.add(info);
            }
        }
        if (selectedContacts.size() > 0) {
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("data", selectedContacts);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Toast.makeText(SearchContactsMainActivity.this, getString(R.string.noSelectedContact), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void jumpSearchDepartmentFragment(String organizationId, String unitId) {
        // Shows the department fragment and hands it the activity's own selection lists and id
        // list, so that it can mark entries already chosen.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, searchDepartmentMainFragment).commit();
        searchDepartmentMainFragment.refresh(organizationId, unitId, selectedContacts, unitIdList, idList);
    }

    @Override
    public void jumpSearchOutContactsMenuFragment(String organizationId, String extend) {
        // The fragment's injector reads its arguments, which a fragment made with new lacks.
        searchOutContactsMenuFragment.setArguments(new Bundle());
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, searchOutContactsMenuFragment).commit();
        searchOutContactsMenuFragment.refresh(organizationId, extend, selectedContacts, unitIdList, idList);
    }

    @Override
    public void selectResult(PersonInfo info, boolean isSelect) {
        // Toggle logic: a match is removed when isSelect is false, and kept when it is true. With
        // no match, the last index appends info; the loop then runs once more, finds the new entry
        // itself and breaks. An empty list takes the else branch.
        if (selectedContacts.size() != 0) {
            for (int i = 0; i < selectedContacts.size(); i++) {
                if (selectedContacts.get(i).isSamePerson(info)) {
                    if (!isSelect) {
                        selectedContacts.remove(i);
                    }
                    break;
                }
                if (i == selectedContacts.size() - 1) {
                    selectedContacts.add(info);
                }
            }
        } else {
            selectedContacts.add(info);
        }

        // Counter shows persons plus the staff of chosen units, for example 2 persons and a unit
        // of 10 give 12.
        selectNumber = selectedContacts.size() + companyCount;
        selectedNum.setText(selectNumber + "");
    }

    @Override
    public void onSearchDepartmentMainFragmentSelected(PersonInfo info, boolean isSelect) {
        // Same toggle as selectResult for picks made in the department fragment.
        if (selectedContacts.size() != 0) {
            for (int i = 0; i < selectedContacts.size(); i++) {
                if (selectedContacts.get(i).isSamePerson(info)) {
                    if (!isSelect) {
                        selectedContacts.remove(i);
                    }
                    break;
                }
                if (i == selectedContacts.size() - 1) {
                    selectedContacts.add(info);
                }
            }
        } else {
            selectedContacts.add(info);
        }

        selectedNum.setText(selectedContacts.size() + companyCount + "");
        // After each change the fragment's select-all checkbox is reset from isSelectAll.
        searchDepartmentMainFragment.setSelectAllCb(isSelectAll());
    }

    @Override
    public void onSearchDepartmentMainFragmentSelectedCompany(ChildUnit unit, boolean isSelect) {
        // Selecting adds a unit only once, guarded by unitIdList.contains, and adds its staff both
        // to companyCount and to the number already in the counter. Deselecting removes the id and
        // subtracts the staff from both. Selecting a 7-staff unit while the counter shows 3 makes
        // it 10.
        if(isSelect){
            if (!unitIdList.contains(unit.getUnitId())){
                unitIdList.add(unit.getUnitId());
                companyCount += unit.getTotalStaffNumber();

                int selectedNumText = Integer.valueOf(selectedNum.getText().toString());
                selectedNum.setText((selectedNumText + unit.getTotalStaffNumber()) + "");
            }
        }else {
            unitIdList.remove(unit.getUnitId() + "");
            companyCount -= unit.getTotalStaffNumber();

            int selectedNumText = Integer.valueOf(selectedNum.getText().toString());
            selectedNum.setText((selectedNumText - unit.getTotalStaffNumber()) + "");
        }
        searchDepartmentMainFragment.setSelectAllCb(isSelectAll());
    }

    @Override
    public void onSearchDepartmentMainFragmentSelectAll(ArrayList<ChildUnit> childUnits, ArrayList<PersonInfo> personInfos, boolean isSelect) {
        // Applies one select or deselect state to every listed child unit, with the same once-only
        // guard and staff arithmetic as the single-unit callback.
        if(ListUtils.isNotEmpty(childUnits)){
            for (ChildUnit unit : childUnits){
                if(isSelect){
                    if (!unitIdList.contains(unit.getUnitId())){
                        unitIdList.add(unit.getUnitId());
                        companyCount += unit.getTotalStaffNumber();
                    }
                }else {
                    unitIdList.remove(unit.getUnitId() + "");
                    companyCount -= unit.getTotalStaffNumber();
                }
            }
        }

        // For each listed person an isSamePerson match is dropped on deselect. With no match, the
        // person is appended only when their userId is not in idList, so people the caller passed
        // in are not added twice.
        if(ListUtils.isNotEmpty(personInfos)){
            for (PersonInfo info : personInfos){
                if (selectedContacts.size() != 0) {
                    for (int i = 0; i < selectedContacts.size(); i++) {
                        if (selectedContacts.get(i).isSamePerson(info)) {
                            if (!isSelect) {
                                selectedContacts.remove(i);
                            }
                            break;
                        }
                        if (i == selectedContacts.size() - 1) {
                            if (!idList.contains(info.getUserId())) {
                                selectedContacts.add(info);
                            }
                        }
                    }
                } else {
                    if (!idList.contains(info.getUserId())) {
                        selectedContacts.add(info);
                    }
                }
            }
        }

        Log.d(TAG, "selectedContacts:" + selectedContacts.size() + ",companyCount:" + companyCount);
        // Recomputed from the lists rather than adjusted, so the counter matches
        // selectedContacts.size() + companyCount after a bulk change.
        selectedNum.setText((selectedContacts.size() + companyCount) + "");
    }


    /**
     * With any unit chosen, the unit ids go to the presenter, and the result is returned later
     * from onAlPersonInfos. Without units, the chosen persons are returned at once, or a toast is
     * shown when there are none.
     */
    public void onConfirmButton() {
        Log.i("onConfirmButton", selectedContacts.size() + "");
        if (unitIdList.size() > 0) {
            unitList.setUnitLists(unitIdList);
            getPresenter().getAllCompanyPersonInfoData(unitList);
        } else {
            if (selectedContacts.size() > 0) {
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", selectedContacts);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Toast.makeText(SearchContactsMainActivity.this, getString(R.string.noSelectedContact), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void searchOutContactsMenuFragmentcancleTop() {
        finish();
    }

    @Override
    public void onSearchDepartmentMainFragmentBack() {
        // Goes back to the main fragment, refreshes its checked state from the current selection
        // and rewrites the counter.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, searchContactsMainFragment).commit();
        searchContactsMainFragment.refreshGeneralContactStatus(selectedContacts);
        selectedNum.setText((selectedContacts.size() + companyCount) + "");
    }

    @Override
    public void onSearchOutContactsMenuFragmentBack() {
        // Same return path as the department back callback, used when leaving the outside-contacts
        // fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, searchContactsMainFragment).commit();
        searchContactsMainFragment.refreshGeneralContactStatus(selectedContacts);
        selectedNum.setText((selectedContacts.size() + companyCount) + "");
    }

    @Override
    public void onSearchOutContactsMenuFragmentSelected(PersonInfo info, boolean isSelect) {
        // Same toggle as selectResult for picks made in the outside-contacts fragment; no
        // select-all checkbox is updated here.
        if (selectedContacts.size() != 0) {
            for (int i = 0; i < selectedContacts.size(); i++) {
                if (selectedContacts.get(i).isSamePerson(info)) {
                    if (!isSelect) {
                        selectedContacts.remove(i);
                    }
                    break;
                }
                if (i == selectedContacts.size() - 1) {
                    selectedContacts.add(info);
                }
            }
        } else {
            selectedContacts.add(info);
        }

        selectedNum.setText((selectedContacts.size() + companyCount) + "");
    }

    @Override
    public void onSearchDepartmentMainFragmentRefreshAll(ArrayList<ChildUnit> childUnits, ArrayList<PersonInfo> personInfos) {
        // Replaces the cached lists with what the department fragment now shows, then resets its
        // select-all checkbox against them.
        allChildUnits.clear();
        allPersonInfoList.clear();

        allChildUnits.addAll(childUnits);
        allPersonInfoList.addAll(personInfos);

        searchDepartmentMainFragment.setSelectAllCb(isSelectAll());
    }

    //判断当前部门是否应该全选
    public boolean isSelectAll() {
        // With no child units, true only when listed persons exist, something is selected and
        // every listed person counts as selected. With units but no persons, it depends on every
        // unit being in unitIdList. With both, every unit and every person must be covered; any
        // other case stays false.
        boolean isAll = false;
        if (ListUtils.isEmpty(allChildUnits)) {
            if (!ListUtils.isEmpty(allPersonInfoList) && ListUtils.isNotEmpty(selectedContacts)) {
                isAll = isSelectAllPerson();
            }
        } else {
            if (ListUtils.isEmpty(allPersonInfoList)) {
                if (ListUtils.isNotEmpty(unitIdList)) {
                    isAll = isSelectAllUnits();
                }
            } else {
                if (isSelectAllUnits() && isSelectAllPerson()) {
                    isAll = true;
                }
            }
        }
        return isAll;
    }

    //判断当前部门下的子部门是否全部选中
    public boolean isSelectAllUnits() {
        // Counts the listed child units whose id is in unitIdList and returns true when that count
        // equals the list size; an empty list gives 0 == 0 and so true.
        boolean isSelectAll = false;

        int mount = 0;
        for (ChildUnit unit : allChildUnits) {
            boolean isContain = false;
            for (String mUnitId : unitIdList) {
                if (TextUtils.equals(unit.getUnitId(), mUnitId)) {
                    isContain = true;
                    break;
                }
            }

            if (isContain) {
                mount++;
            }
        }

        if (mount == allChildUnits.size()) {
            isSelectAll = true;
        }

        return isSelectAll;
    }

    //判断当前部门下的联系人是否全部选中
    public boolean isSelectAllPerson() {
        // A listed person counts when a selected contact has the same userId or their userId is in
        // idList. The idList check runs only inside the loop over selectedContacts, so with
        // nothing selected no person counts. With three listed persons and two counted, the result
        // is false.
        boolean isSelectAll = false;

        int mount = 0;
        for (PersonInfo info: allPersonInfoList){
            boolean isContain = false;

            for(PersonInfo mInfo : selectedContacts){
                if(TextUtils.equals(info.getUserId(), mInfo.getUserId())){
                    isContain = true;
                    break;
                }else {
                    if(idList.contains(info.getUserId())){
                        isContain = true;
                        break;
                    }
                }
            }

            if(isContain){
                mount++;
            }
        }

        if(mount == allPersonInfoList.size()){
            isSelectAll = true;
        }

        return  isSelectAll;
    }

}
