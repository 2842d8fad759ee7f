/*
 * Shows an organization tree one level at a time, with a breadcrumb bar, a list of child units and
 * a list of employees, plus a keyword search over contacts whose results load in pages. The
 * presenter is asked for data, and it answers through organizationStructure, getContacts or error.
 * Each loaded level is pushed onto groupList, which backClick and breadcrumb clicks move through.
 * Check and enable flags come from the lists handed in by refresh. Selection changes are not
 * stored here; they are passed to the OnSearchDepartmentMainFragmentListener. init sends
 * organizationId and userid as they are when the view is bound, so setting them later through
 * refresh does not reload anything.
 */
package com.elvivan.search.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.utils.ListUtils;
import com.zennomex.baselibrary.widget.MyNestedScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.elvivan.search.R;
import com.elvivan.search.adapter.CompanyAdapter;
import com.elvivan.search.adapter.EmployeeAdapter;
import com.elvivan.search.adapter.SearchContactsAdapter;
import com.elvivan.search.adapter.SelectContactsAdapter;
import com.elvivan.search.bean.ChildUnit;
import com.elvivan.search.bean.ContactsMenu;
import com.elvivan.search.bean.Employee;
import com.elvivan.search.bean.Group;
import com.elvivan.contacts.bean.OutCompany;
import com.elvivan.search.bean.OutGroup;
import com.elvivan.search.bean.SearchContacts;
import com.elvivan.search.bean.UnitInfo;
import com.elvivan.search.callback.OnEmpleeItemClickListener;
import com.elvivan.search.callback.OnRecyclerViewItemClickListener;
import com.elvivan.search.presenter.ContactsFragmentPresenter;

import java.util.ArrayList;

/**
 * Acts as its own view for the presenter and as the click listener for all three adapters, so
 * every row callback ends up in one of the methods below.
 */
public class SearchDepartmentMainFragment extends BaseFragment<ContactsFragmentPresenter, ISearchContactsFragment> implements ISearchContactsFragment, OnRecyclerViewItemClickListener<ChildUnit>, OnEmpleeItemClickListener, SelectContactsAdapter.OnItemClickListener<PersonInfo> {
    public HorizontalScrollView navBar;
    RecyclerView searchRecycleLv;
    EditText searcgEt;
    TextView cancle;
    /**
     * recycleLv lists the child units of the current level and personRecycleLv lists its
     * employees; both are hidden while a search keyword is present.
     */
    public RecyclerView personRecycleLv, recycleLv;
    public LinearLayout navLayout;
    /**
     * A half-transparent layer shown over the tree while the search box has focus and no results
     * are shown; touching it leaves search mode.
     */
    View viewMask;
    SmartRefreshLayout searchRefresh;
    View devideView;
    RelativeLayout contacts_title;
    public LinearLayout allSelectLayout;
    private static String TAG = "SearchDepartmentMainFragment";
    private CompanyAdapter companyAdapter;
    private EmployeeAdapter employeeAdapter;
    public String organizationId;
    public CheckBox selectAllCb;
    public MyNestedScrollView nsv;
    private String levelUserId;
    /**
     * Converted copies of the current level's employees, passed to the listener with childUnits
     * after each setContent and on select-all.
     */
    private ArrayList<PersonInfo> personInfos = new ArrayList<>();
    private ArrayList<Employee> employeeList = new ArrayList<>();
    private ArrayList<ChildUnit> childUnits = new ArrayList<>();
    private SharedPreferences sp;
    private Group group;
    public TextView titleName;
    View viewPersonRecycleLvDevide;
    private OnSearchDepartmentMainFragmentListener onSearchDepartmentMainFragmentListener;
    /**
     * Stack of loaded levels, shallowest first; the last entry is the level on screen.
     */
    private ArrayList<Group> groupList = new ArrayList<>();
    private ArrayList<ChildUnit> selectChildUnits = new ArrayList<>();
    /**
     * Ids of units to show as checked when a level is drawn; the list is supplied by refresh.
     */
    private ArrayList<String> unitIdList = new ArrayList<>();
    /**
     * People to show as checked, matched with isSamePerson, both in the tree and in search
     * results.
     */
    private ArrayList<PersonInfo> selectedContacts = new ArrayList<>();
    /**
     * Search results backing selectContactsAdapter; page 0 replaces them and later pages append to
     * them.
     */
    private ArrayList<PersonInfo> searchPersonInfos = new ArrayList<>();
    private SearchContactsAdapter searchContactsAdapter;
    private SelectContactsAdapter selectContactsAdapter;
    public String userid;
    RelativeLayout noDataLayout;
    /**
     * Zero-based page index of the last search request; each request asks for size results.
     */
    private int page = 0;
    private int size = 10;
    /**
     * User ids whose rows are drawn disabled, both in the tree and in search results.
     */
    private ArrayList<String> idList = new ArrayList<>();

    @Override
    protected Object setLayout() {
        return R.layout.activity_search_department;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        // The loading state started here ends in organizationStructure or error, when the first
        // level request returns.
        showLoading();
        init();
    }

    /**
     * Stores the given list references rather than copies, so later changes made by the caller
     * show up the next time a level is drawn or results arrive. It does not reload the screen by
     * itself.
     */
    public void refresh(String organizationId, String userid, ArrayList<PersonInfo> selectedContacts, ArrayList<String> unitIdList , ArrayList<String> idList) {
        this.organizationId = organizationId;
        this.userid = userid;
        this.selectedContacts = selectedContacts;
        this.unitIdList = unitIdList;
        this.idList = idList;

    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected ISearchContactsFragment createView() {
        return this;
    }

    @Override
    protected ContactsFragmentPresenter createPresenter() {
        return new ContactsFragmentPresenter();
    }

    /**
     * Attaches the adapters to the lists held in the fields and asks for the first level. It then
     * wires the search box, the mask and the paged search.
     */
    private void init() {
        employeeAdapter = new EmployeeAdapter(getActivity(), employeeList);
        companyAdapter = new CompanyAdapter(getActivity(), childUnits);
        recycleLv.setLayoutManager(new LinearLayoutManager(getActivity()));
        personRecycleLv.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleLv.setAdapter(companyAdapter);
        personRecycleLv.setAdapter(employeeAdapter);
        employeeAdapter.setOnItemClickListener(this);
        companyAdapter.setOnRecyclerViewItemClickListener(this);
        sp = getActivity().getSharedPreferences("Group", Context.MODE_PRIVATE);
        // The first level is requested with userid in the second argument, which breadcrumb and
        // unit clicks fill with a unit id.
        getPresenter().getOrganizationStructure(organizationId, userid);

        selectContactsAdapter = new SelectContactsAdapter(getActivity(), searchPersonInfos);
        searchRecycleLv.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchRecycleLv.setAdapter(selectContactsAdapter);
        selectContactsAdapter.setOnItemClickListener(this);
        //搜索框获得焦点事件
        searcgEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    cancle.setVisibility(View.VISIBLE);
                    // If earlier results are still there, the mask stays hidden so they remain
                    // visible.
                    if (searchPersonInfos.size() > 0) {
                        viewMask.setVisibility(View.GONE);
                    } else {
                        viewMask.setVisibility(View.VISIBLE);
                    }
                    viewMask.getBackground().setAlpha(45);//0~255透明度值
                    contacts_title.setVisibility(View.GONE);
                }
            }
        });
        // Moves focus from the search box to the mask, leaving search mode and hiding the
        // keyboard. Returning true consumes the touch so it does not reach the views underneath.
        viewMask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                viewMask.setFocusable(true);
                viewMask.setFocusableInTouchMode(true);
                viewMask.requestFocus();
                viewMask.setVisibility(View.GONE);
                contacts_title.setVisibility(View.VISIBLE);
                cancle.setVisibility(View.GONE);
                navBar.setVisibility(View.VISIBLE);
                devideView.setVisibility(View.VISIBLE);
                navLayout.setVisibility(View.VISIBLE);
                cancle.setVisibility(View.GONE);
                hideKeyboard();
                return true;
            }
        });

        searcgEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text restores the tree views and shows the mask again, as if the
                // box had just gained focus.
                if ("".equals(s.toString())) {
                    searchRefresh.setVisibility(View.GONE);
                    recycleLv.setVisibility(View.VISIBLE);
                    personRecycleLv.setVisibility(View.VISIBLE);
                    allSelectLayout.setVisibility(View.VISIBLE);
                    cancle.setVisibility(View.VISIBLE);
                    viewMask.setVisibility(View.VISIBLE);
                    viewMask.getBackground().setAlpha(45);//0~255透明度值
                    navBar.setVisibility(View.VISIBLE);
                    devideView.setVisibility(View.VISIBLE);
                    searchPersonInfos.clear();
                } else {
                    recycleLv.setVisibility(View.GONE);
                    personRecycleLv.setVisibility(View.GONE);
                    allSelectLayout.setVisibility(View.GONE);
                    navBar.setVisibility(View.GONE);
                    devideView.setVisibility(View.GONE);
                    searchRefresh.setVisibility(View.VISIBLE);
                    viewMask.setVisibility(View.GONE);
                    // a new keyword starts from the first page
                    page = 0;
                    // Each change to a non-empty keyword sends a new request for page 0.
                    getPresenter().getSearchContactsData(s.toString(), organizationId, page, size);
                    // The load-more listener is replaced on every change so that it uses the
                    // current keyword. page is raised before the request, and error lowers it
                    // again if that request fails.
                    searchRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore(RefreshLayout refreshlayout) {
                            page++;
                            getPresenter().getSearchContactsData(s.toString(), organizationId, page, size);
                        }


                    });

                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void personInfo(PersonInfo info) {

    }

    @Override
    public void organizationStructure(Group group) {
        // Receives a level from the presenter. It runs for the first level, for breadcrumb clicks
        // and for unit clicks.
        dismissLoading();
        this.group = group;
        viewPersonRecycleLvDevide.setVisibility(View.GONE);
        // The divider under the employee list is shown only when the level also has child units.
        if (group != null && group.getChildUnits() != null && group.getChildUnits().size() != 0) {
            viewPersonRecycleLvDevide.setVisibility(View.VISIBLE);
        }
        // A loaded group replaces the levels as deep as it or deeper, so after a breadcrumb click
        // backClick goes to that level's parent. A null group leaves the screen unchanged but
        // still ends the loading state.
        if (group != null) {
            // Depth is the length of the unit path. For example, with stacked depths 1, 2, 3,
            // loading a depth-2 group pops 3 and 2 and pushes the new one, leaving 1, 2.
            int depth = group.getUnitInfos().size();
            while (!groupList.isEmpty() && groupList.get(groupList.size() - 1).getUnitInfos().size() >= depth) {
                groupList.remove(groupList.size() - 1);
            }
            groupList.add(group);
            setContent(group);
        }
    }

    @Override
    public void outOrganizationStructure(OutGroup info) {

    }

    @Override
    public void outCompany(OutCompany company) {

    }

    @Override
    public void getOutContacts(SearchContacts contacts) {

    }

    /**
     * Redraws the whole screen for one level. It rebuilds the breadcrumb, refills the lists the
     * adapters hold, marks check and enable flags, and reports the new lists to the listener.
     */
    private void setContent(Group group) {
        ArrayList<UnitInfo> unitInfos = group.getUnitInfos();
        navLayout.removeAllViews();
        TextView firstText = new TextView(getActivity());
        firstText.setTextColor(getResources().getColor(R.color.lightBlueColor));
        firstText.setText(getResources().getString(R.string.contacts));
        firstText.setTextSize(14);
        // The leading crumb is not a unit: clicking it asks the listener to leave this fragment.
        navLayout.addView(firstText);
        firstText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSearchDepartmentMainFragmentListener != null)
                    onSearchDepartmentMainFragmentListener.onSearchDepartmentMainFragmentBack();
            }
        });

        ImageView imgView = new ImageView(getActivity());
        imgView.setBackground(getResources().getDrawable(R.drawable.right_arrow_blue));
        navLayout.addView(imgView);
        // Every unit except the last becomes a blue, clickable crumb followed by an arrow. The
        // last one is drawn in black, is not clickable, and also sets the title. For a path A, B,
        // C, only A and B reload on click.
        for (int i = 0; i < unitInfos.size(); i++) {
            if (i != unitInfos.size() - 1) {
                TextView settingTxt = new TextView(getActivity());
                settingTxt.setTextColor(getResources().getColor(R.color.lightBlueColor));
                settingTxt.setText(unitInfos.get(i).getUnitName());
                navLayout.addView(settingTxt);
                levelUserId = unitInfos.get(i).getUnitId();
                // levelUserId is overwritten on each pass, so each click listener captures its own
                // final copy.
                final String unitId = levelUserId;
                settingTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        // A missing unit id is sent as an empty string.
                        getPresenter().getOrganizationStructure(organizationId, unitId == null ? "" : unitId);
                    }
                });


                ImageView rightImgView = new ImageView(getActivity());
                rightImgView.setBackground(getResources().getDrawable(R.drawable.right_arrow_blue));
                navLayout.addView(rightImgView);
            } else {
                TextView settingTxt = new TextView(getActivity());
                settingTxt.setTextColor(getResources().getColor(R.color.blackColor));
                settingTxt.setText(unitInfos.get(i).getUnitName());
                navLayout.addView(settingTxt);
                titleName.setText(unitInfos.get(i).getUnitName());
            }
        }
        // Posted so that the scroll runs after the new crumbs are laid out, which keeps the
        // deepest crumb in view.
        navBar.post(new Runnable() {
            @Override
            public void run() {
                navBar.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        });
        // These are the same list objects the adapters show, so they are cleared and refilled
        // rather than replaced.
        employeeList.clear();
        personInfos.clear();
        childUnits.clear();
        // When the group has no employee list at all, the employee list view keeps whatever
        // visibility it had before.
        if (group.getEmployeeList() != null) {
            if (group.getEmployeeList().size() > 0) {
                personRecycleLv.setVisibility(View.VISIBLE);
                employeeList.addAll(group.getEmployeeList());

                for (int i = 0; i < employeeList.size(); i++) {
                    Employee employee = employeeList.get(i);

                    // Sets the flag on the Employee objects of the group itself, which groupList
                    // still holds, from the current selectedContacts.
                    employee.setChecked(false);
                    for (int j = 0; j < selectedContacts.size(); j++) {
                        if (employee.isSamePerson(selectedContacts.get(j)))
                            employee.setChecked(true);
                    }
                    // An employee whose userId is in idList is drawn disabled; all others are
                    // enabled again, since the same objects may be drawn more than once.
                    if (idList.contains(employee.getUserId())) {
                        employee.setEnable(false);
                    }else {
                        employee.setEnable(true);
                    }
                    PersonInfo personInfo = getPresenter().convertEmployee2PersonInfo(employee);
                    personInfos.add(personInfo);

                }
            } else {
                personRecycleLv.setVisibility(View.GONE);
            }
        }
        if (group.getChildUnits() != null) {
            if (group.getChildUnits().size() > 0) {
                recycleLv.setVisibility(View.VISIBLE);
                childUnits.addAll(group.getChildUnits());
                // Each unit's check flag is reset and then set again from unitIdList, because
                // groupList keeps these objects between visits.
                for (int i = 0; i < childUnits.size(); i++) {
                    childUnits.get(i).setChecked(false);
                    if (unitIdList.contains(childUnits.get(i).getUnitId())) {
                        childUnits.get(i).setChecked(true);
                    }
                }
            } else {
                recycleLv.setVisibility(View.GONE);
            }
        }
        employeeAdapter.notifyDataSetChanged();
        companyAdapter.notifyDataSetChanged();
        if (onSearchDepartmentMainFragmentListener != null) {
            // The listener gets the live lists, not copies, so it sees later changes made by
            // selectAll and selectUnit.
            onSearchDepartmentMainFragmentListener.onSearchDepartmentMainFragmentRefreshAll(childUnits, personInfos);
        }

        // Each newly drawn level starts scrolled to the top.
        nsv.scrollTo(0, 0);
    }

    /**
     * Pops one level and redraws the one below it. For example, stacked depths 1, 2, 3 become 1,
     * 2, and depth 2 is shown again.
     */
    public void backClick() {
        // With one level left or none, it is dropped if present and the listener decides
        // where to go.
        if (groupList.size() > 1) {
            groupList.remove(groupList.size() - 1);
            setContent(groupList.get(groupList.size() - 1));
        } else {
            if (!groupList.isEmpty())
                groupList.remove(groupList.size() - 1);
            if (onSearchDepartmentMainFragmentListener != null) {
                onSearchDepartmentMainFragmentListener.onSearchDepartmentMainFragmentBack();
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        backClick();
        // Always reports the back press as handled; leaving the fragment is left to backClick's
        // listener call.
        return true;
    }

    /**
     * Called with one page of search results. It ends the load-more animation, merges the page,
     * toggles the empty view, and applies the selected and enabled flags.
     */
    @Override
    public void getContacts(SearchContacts info) {
        Log.i("****", info.toString());
        searchRefresh.finishLoadMore();
        // page is still 0 for the first request of a keyword, so old results are dropped instead
        // of having the new ones appended.
        if (page == 0) {
            searchPersonInfos.clear();
        }
        searchPersonInfos.addAll(info.getContent());
        if (searchPersonInfos.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            searchRecycleLv.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            searchRecycleLv.setVisibility(View.GONE);
        }

        // Flags are checked over every result, including earlier pages. The selected flag is only
        // ever set to true here, never cleared.
        for (int i = 0; i < searchPersonInfos.size(); i++) {


            for (int j = 0; j < selectedContacts.size(); j++) {
                if (searchPersonInfos.get(i).isSamePerson(selectedContacts.get(j)))
                    searchPersonInfos.get(i).setSelectedFlg(true);
            }
            if (idList.contains(searchPersonInfos.get(i).getUserId())) {
                searchPersonInfos.get(i).setEnable(false);
            }else {
                searchPersonInfos.get(i).setEnable(true);
            }
        }


        selectContactsAdapter.notifyDataSetChanged();

    }

    @Override
    public void getContactsTwo(ArrayList<PersonInfo> administratorList, ArrayList<PersonInfo> pcuserList, ArrayList<PersonInfo> managerList) {

    }

    @Override
    public void onContactsMenuAccept(ArrayList<ContactsMenu> menu) {

    }

    @Override
    public void error(String message) {
        dismissLoading();
        // The page is rolled back only when a load-more request failed, so the next pull asks for
        // the same page. For example, a failed request for page 3 leaves page at 2.
        if (searchRefresh.getState() == RefreshState.Loading && page > 0) {
            page--;
        }
        searchRefresh.finishLoadMore();
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(ChildUnit childUnit, int Postion) {
        showLoading();
        // The concatenation yields a String even when the id is null, in which case the text
        // "null" is sent.
        getPresenter().getOrganizationStructure(organizationId, childUnit.getUnitId() + "");
    }

    @Override
    public void onItemAllCheck(ChildUnit childUnit, int position, boolean checked) {

        if (onSearchDepartmentMainFragmentListener != null) {
            onSearchDepartmentMainFragmentListener.onSearchDepartmentMainFragmentSelectedCompany(childUnit, checked);
        }
    }

    @Override
    public void onItemClick(Employee employee, int position) {

    }

    /**
     * Builds a PersonInfo from a tree employee so that the listener receives the same type as it
     * does for search results.
     */
    @Override
    public void onItemSelectClick(Employee employee, int position, boolean checked) {
        // Only these six fields are copied from the employee; the rest of the new PersonInfo
        // keeps its defaults.
        PersonInfo info = new PersonInfo();
        info.setTenantId(employee.getTenantId());
        info.setUserId(employee.getUserId());
        info.setEmployeeId(employee.getEmployeeId());
        info.setRealName(employee.getRealName());
        info.setImageUrl(employee.getImageUrl());
        info.setGender(employee.getGender());
        if (onSearchDepartmentMainFragmentListener != null) {
            onSearchDepartmentMainFragmentListener.onSearchDepartmentMainFragmentSelected(info, checked);
        }
    }

    @Override
    public void onItemSelectedClick(PersonInfo info, int position, boolean checked) {
        if (onSearchDepartmentMainFragmentListener != null) {
            onSearchDepartmentMainFragmentListener.onSearchDepartmentMainFragmentSelected(info, checked);
        }
    }

    /**
     * Applies the select-all checkbox to the current level and does nothing when no listener is
     * set. All units take the box's state. Employees listed in idList are forced to unchecked and
     * disabled.
     */
    public void selectAll() {
        if (onSearchDepartmentMainFragmentListener != null) {
            boolean selected = selectAllCb.isChecked();
            Log.d(TAG, "selectAll:" + selected);
            if (ListUtils.isNotEmpty(childUnits)) {
                for (ChildUnit childUnit : childUnits) {
                    childUnit.setChecked(selected);
                }
                companyAdapter.notifyDataSetChanged();
            }

            if (ListUtils.isNotEmpty(employeeList)) {
                for (Employee e : employeeList) {
                    if (idList.contains(e.getUserId())) {
                        e.setEnable(false);
                        e.setChecked(false);
                    }else {
                        e.setEnable(true);
                        e.setChecked(selected);
                    }
                }
                employeeAdapter.notifyDataSetChanged();
            }
            if (onSearchDepartmentMainFragmentListener != null) {
                // personInfos is the list converted in setContent, so its items do not carry the
                // flags just set on employeeList.
                onSearchDepartmentMainFragmentListener.onSearchDepartmentMainFragmentSelectAll(childUnits, personInfos, selected);
            }
        }
    }

    /**
     * Only changes the checkbox; selectAll is not run from here.
     */
    public void setSelectAllCb(boolean flag) {
        selectAllCb.setChecked(flag);
    }

    /**
     * Checks the first unit on the current level with the same id and refreshes just that row. It
     * never clears a check, and it does nothing for an id that is not on this level.
     */
    public void selectUnit(ChildUnit childUnit) {
        if (!ListUtils.isEmpty(childUnits) && childUnit != null) {
            for (int i = 0; i < childUnits.size(); i++) {
                if (TextUtils.equals(childUnit.getUnitId(), childUnits.get(i).getUnitId())) {
                    childUnits.get(i).setChecked(true);
                    companyAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Drops every stacked level, so the next loaded level starts a fresh stack, then hands
     * navigation to the listener.
     */
    public void deleteClick() {
        groupList.clear();
        if (onSearchDepartmentMainFragmentListener != null) {
            onSearchDepartmentMainFragmentListener.onSearchDepartmentMainFragmentBack();
        }
    }

    public void exit() {
        deleteClick();
    }

    /**
     * Callbacks through which the host receives selection changes, select-all, redrawn levels and
     * requests to leave.
     */
    public interface OnSearchDepartmentMainFragmentListener {
        public void onSearchDepartmentMainFragmentSelected(PersonInfo employee, boolean checked);

        public void onSearchDepartmentMainFragmentSelectAll(ArrayList<ChildUnit> childUnits, ArrayList<PersonInfo> personInfos, boolean checked);

        public void onSearchDepartmentMainFragmentRefreshAll(ArrayList<ChildUnit> childUnits, ArrayList<PersonInfo> personInfos);

        public void onSearchDepartmentMainFragmentBack();

        public void onSearchDepartmentMainFragmentSelectedCompany(ChildUnit childUnit, boolean checked);

    }

    public void setOnSearchDepartmentMainFragmentListener(OnSearchDepartmentMainFragmentListener onSearchDepartmentMainFragmentListener) {
        this.onSearchDepartmentMainFragmentListener = onSearchDepartmentMainFragmentListener;
    }

    /**
     * Leaves search mode. setText("") runs the text watcher's empty branch, which shows the mask,
     * so the mask is hidden again afterwards.
     */
    public void cancle() {
        searchRefresh.setVisibility(View.GONE);
        searcgEt.setText("");
        cancle.setVisibility(View.GONE);
        hideKeyboard();
        // Focus is moved to the mask so that the search box loses it.
        viewMask.setFocusable(true);
        viewMask.setFocusableInTouchMode(true);
        viewMask.requestFocus();
        viewMask.setVisibility(View.GONE);
        navBar.setVisibility(View.VISIBLE);
        devideView.setVisibility(View.VISIBLE);
        navLayout.setVisibility(View.VISIBLE);
        contacts_title.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        // Uses the search box's window token to hide the keyboard, whichever view currently has
        // focus.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searcgEt.getWindowToken(), 0);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        viewMask.setFocusable(true);
        viewMask.setFocusableInTouchMode(true);
        viewMask.requestFocus();
        viewMask.setVisibility(View.GONE);
        cancle.setVisibility(View.GONE);
        hideKeyboard();
        contacts_title.setVisibility(View.VISIBLE);
    }

}
