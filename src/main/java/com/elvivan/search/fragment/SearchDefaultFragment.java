/*
 * Shows the default search page: sections for frequent applications, contacts, departments and
 * message groups, a chip list of past searches, and a no-data view when all five are hidden.
 * onBindView wires each RecyclerView to an adapter over a list the fragment owns and restores
 * history from the "history" preference. onResume then calls refreshAll, which refills the
 * sections from greenDAO tables, the presenter and the injected IAppsProvider. Each section
 * updater sets its layout's visibility and then calls setNoDataLayout, which derives the no-data
 * view and the dividers from all five visibilities. History chip taps go to the
 * ItemHistoryClickListener that the host sets.
 */
package com.elvivan.search.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.bean.SRMMenus;
import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.communication.IAppsProvider;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.fragment.BaseAppFragment;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.fragment.IBaseFragment;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.TSrmOftenApplication;
import com.zennomex.baselibrary.greendao.bean.TSrmOftenDepartment;
import com.zennomex.baselibrary.greendao.gen.TSrmOftenApplicationDao;
import com.zennomex.baselibrary.greendao.gen.TSrmOftenContactDao;
import com.zennomex.baselibrary.greendao.gen.TSrmOftenDepartmentDao;
import com.zennomex.baselibrary.greendao.utils.SrmAppDaoUtil;
import com.zennomex.baselibrary.greendao.utils.SrmContactDaoUtil;
import com.zennomex.baselibrary.greendao.utils.SrmDepartmentDaoUtil;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.im.HandIM;
import com.zennomex.messages.adapter.MsgGroupAdapter;
import com.zennomex.messages.adapter.OnLongItemClickListener;
import com.elvivan.applications.activity.SrmApplicationActivity;
import com.elvivan.search.R;
import com.elvivan.search.adapter.SearchContactsAdapter;
import com.elvivan.search.adapter.SearchDepartmentAdapter;
import com.elvivan.search.adapter.SrmApplicationAdapter;
import com.elvivan.search.bean.Department;
import com.elvivan.search.bean.SearchDepartments;
import com.elvivan.search.callback.OnDeptClickListener;
import com.elvivan.search.callback.OnItemClickListener;
import com.elvivan.search.callback.OnRecyclerViewItemClickListener;
import com.elvivan.search.presenter.SearchFragmentPresenter;
import com.elvivan.search.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class SearchDefaultFragment extends BaseAppFragment<SearchFragmentPresenter, ISearchFragment> implements ISearchFragment, OnRecyclerViewItemClickListener<PersonInfo>, OnItemClickListener, OnDeptClickListener {

    private String TAG = "SearchDefaultFragment";
          /**
           * Current user id, read lazily from the "sp_userid" preference by getUserId.
           */
          private String mUserId;

    @BindView(R.id.contactsRecyclerView)
    public RecyclerView contactsRecyclerView;
    @BindView(R.id.departmentRecyclerView)
    public RecyclerView departmentRecyclerView;
    @BindView(R.id.appfunRecyclerView)
    public RecyclerView appfunRecyclerView;
    @BindView(R.id.msgGroupRecyclerView)
    public RecyclerView msgGroupRecyclerView;

    @BindView(R.id.historyLayout)
    public LinearLayout historyLayout;
    @BindView(R.id.flow)
    public FlowLayout flowLayout;
    @BindView(R.id.departmentLayout)
    public LinearLayout departmentLayout;
    @BindView(R.id.appFuncLayout)
    public LinearLayout appFuncLayout;
    @BindView(R.id.contactLayout)
    public LinearLayout contactLayout;
    @BindView(R.id.groupLayout)
    public LinearLayout groupLayout;
    @BindView(R.id.history_border)
    public View historyBorder;
    @BindView(R.id.appFunc_border)
    public View appFuncBorder;
    @BindView(R.id.contacts_border)
    public View contactsBorder;
    @BindView(R.id.group_border)
    public View groupBorder;
    @BindView(R.id.noDataLayout)
    public RelativeLayout noDataLayout;


    /**
     * Key that refreshHistory never appends; passing it only removes any equal entry and redraws
     * the chips.
     */
    public final String KEY = "";
    public ItemHistoryClickListener itemHistoryClickListener;
    /**
     * Search keys in insertion order, oldest first; a repeated key is moved to the end, and the
     * chips show the list in reverse.
     */
    private ArrayList<String> historyList = new ArrayList<>();
    private Gson gson = new Gson();
    private ArrayList<Department> departments = new ArrayList<>();
    /**
     * Backing list of the applications grid, rebuilt in place by refreshAll and read by position
     * in spanSizeLookup and the click handlers, so its indexes must match what mAdapter shows.
     */
    private ArrayList<Application> applications = new ArrayList<>();
    private ArrayList<SRMMenus.CategoryMenu> categoryMenus = new ArrayList<>();
    /**
     * Scratch list holding every menu from the provider's categories, flattened, from which
     * refreshAll picks the often-used ones.
     */
    private ArrayList<Application> tmpApplications = new ArrayList<>();
    List<TSrmOftenApplication> tSrmOftenApplications = new ArrayList<>();
    private SrmApplicationAdapter mAdapter;
    /**
     * Most applications shown; refreshAll stops matching once applications reaches this size.
     */
    private final int APP_NUM_LIMIT = 8;
    private ArrayList<MsgGroupInfo> messageGroups = new ArrayList<>();
    private MsgGroupAdapter msgGroupAdapter;
    /**
     * Columns of the applications grid; title and blank entries span all of them.
     */
    private int spanCount = 4;
    private ArrayList<PersonInfo> personInfos = new ArrayList<>();
    /**
     * Scratch copy of the presenter's often-used contacts, from which personInfos takes the first
     * three.
     */
    private ArrayList<PersonInfo> personInfostmp = new ArrayList<>();
    private SearchContactsAdapter searchContactsAdapter;
    private SearchDepartmentAdapter searchDepartmentAdapter;
    private String organizationId;
    private SRMUserInfo userInfo;
    private GridLayoutManager gridLayoutManager;
    private int page;
    /**
     * Cap used by onMessageGroupList, set by refreshAll; it is zero until refreshAll first runs,
     * so groups delivered before that are all dropped.
     */
    private int size;
    private TSrmOftenApplicationDao tSrmOftenApplicationDao;
    private TSrmOftenContactDao tSrmOftenContactDao;
    private TSrmOftenDepartmentDao tSrmOftenDepartmentDao;
    /**
     * Set by ARouter.inject in onBindView; while it is null, refreshAll leaves the application
     * section as it was.
     */
    @Autowired
    IAppsProvider iAppsProvider;

    public SearchDefaultFragment() {

    }

    @Override
    public void getContacts(ArrayList<PersonInfo> personInfoList, ArrayList<PersonInfo> departmentList, ArrayList<PersonInfo> groupList) {

    }

    @Override
    public void getContactsOut(ArrayList<PersonInfo> personInfoList) {

    }

    /**
     * Passes the tapped contact to SrmContactDaoUtil.saveContacts, then opens the contact detail
     * route with organizationId and the contact's user id as a string; a null user id becomes the
     * text "null".
     */
    @Override
    public void onItemClick(PersonInfo personInfo, int position) {
        getUserId();
        SrmContactDaoUtil.saveContacts(personInfo);
        ARouter.getInstance()
                .build("/contacts/MaleDetailActivity")
                .withString("organizationId", organizationId)
                .withString("userId", "" + personInfo.getUserId())
                .navigation();

    }

    @Override
    public void onItemAllCheck(PersonInfo contact, int position, boolean isChecked) {

    }

    /**
     * Reads the preference once and caches it; later calls return the cached value even if the
     * preference changes.
     */
    private String getUserId() {
        if (this.mUserId == null) {
            this.mUserId = SPConfig.getString("sp_userid", "");
        }
        return mUserId;
    }



    @Override
    public void getDepartment(SearchDepartments searchDepartments) {
        // Only logs the result; nothing on screen changes.
        Log.i("**SearchDepartments:", searchDepartments.toString());
    }

    @Override
    public void error(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Keeps the first size groups, in the given order, in the list the group adapter shows. For
     * example, 5 groups with size 3 keep the first three. An empty result hides the section.
     */
    @Override
    public void onMessageGroupList(ArrayList<MsgGroupInfo> messageGroups) {
        this.messageGroups.clear();
        for (int i = 0; i < messageGroups.size(); i++) {
            if (this.messageGroups.size() < size) {
                this.messageGroups.add(messageGroups.get(i));
            }
        }
        if (this.messageGroups.size() > 0) {
            groupLayout.setVisibility(View.VISIBLE);
            msgGroupAdapter.notifyDataSetChanged();
        } else {
            groupLayout.setVisibility(View.GONE);
        }
        setNoDataLayout();
    }

    /**
     * Runs once the layout's views are bound. inject must come first so iAppsProvider is set
     * before onResume calls refreshAll. Each adapter is built over a list the fragment owns, which
     * later code changes in place before notifying the adapter.
     */
    @Override
    protected void onBindView(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);

        // DAOs for the often-used tables, shared by refreshAll and the section updaters.
        tSrmOftenApplicationDao = GreenDaoManager.getInstance().getDaoSession().getTSrmOftenApplicationDao();
        tSrmOftenContactDao = GreenDaoManager.getInstance().getDaoSession().getTSrmOftenContactDao();
        tSrmOftenDepartmentDao = GreenDaoManager.getInstance().getDaoSession().getTSrmOftenDepartmentDao();

        searchContactsAdapter = new SearchContactsAdapter(getActivity(), personInfos);
        contactsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        contactsRecyclerView.setAdapter(searchContactsAdapter);
        searchContactsAdapter.setOnItemClickListener(this);
        searchContactsAdapter.setShowTenantName(true);

        searchDepartmentAdapter = new SearchDepartmentAdapter(getActivity(), departments);
        departmentRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        departmentRecyclerView.setAdapter(searchDepartmentAdapter);
        searchDepartmentAdapter.setOnItemClickListener(this);

        mAdapter = new SrmApplicationAdapter(getContext(), applications);
        mAdapter.setmItemClickListener(onItemClickListener);
        // spanSizeLookup lets title and blank entries fill a whole row of spanCount cells.
        gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        // Keeps up to 30 off-screen item views cached instead of rebinding them.
        appfunRecyclerView.setItemViewCacheSize(30);
        appfunRecyclerView.setLayoutManager(gridLayoutManager);
        appfunRecyclerView.setAdapter(mAdapter);

        msgGroupAdapter = new MsgGroupAdapter(getContext(), messageGroups);
        msgGroupRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        msgGroupRecyclerView.setAdapter(msgGroupAdapter);
        msgGroupAdapter.setOnItemClickListener(onGroupItemClickListener);


        // A null organization id is replaced, so the navigation extras get a string; with no user
        // info, organizationId stays null.
        userInfo = getPresenter().getUserInfo();
        if (userInfo != null) {
            organizationId = userInfo.getOrganizationId() == null ? "" : userInfo.getOrganizationId();
            Log.d(TAG, "userInfo:organizationId" + organizationId);
        }

        // History is stored as a JSON string list; both a null and an empty parse result hide the
        // history section.
        String historyJson = SPConfig.getString("history", "");
        List<String> historyList = gson.fromJson(historyJson, new TypeToken<List<String>>() {
        }.getType());
        if (historyList == null || historyList.size() == 0) {
            historyLayout.setVisibility(View.GONE);
        } else {
            //重新读取
            this.historyList.addAll(historyList);
            refreshHistory("");
        }
    }

    /**
     * Rebuilds every section each time the fragment resumes, with page 0 and a cap of 3 message
     * groups.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshAll(organizationId, 0, 3);

    }

    /**
     * Stores the arguments, then rebuilds the sections. It returns before any update when there is
     * no presenter, though the fields are already set. For the applications, it flattens each
     * category's menu list into tmpApplications and loads the often-used rows. Then, for each row
     * in stored order, it adds the first menu with the same menuId until APP_NUM_LIMIT is reached.
     * For example, 10 rows that all match give 8 applications; a row with no matching menu adds
     * nothing.
     */
    public void refreshAll(String organizationId, int page, int size) {
        this.organizationId = organizationId;
        this.page = page;
        this.size = size;

        if (getPresenter() == null) return;
        getSrmOftenContacts();
        getSrmOftenDepartment();
        // Only starts the request; the group section itself changes only in onMessageGroupList.
        getPresenter().refreshConversationList("");
        if (iAppsProvider != null) {
            applications.clear();
            tmpApplications.clear();
            tSrmOftenApplications.clear();
            categoryMenus.clear();
            categoryMenus.addAll(iAppsProvider.getApplicationByName(""));
            for (int i = 0; i < categoryMenus.size(); i++) {
                if (categoryMenus.get(i).getMenuVersionDTOList() != null) {
                    tmpApplications.addAll(categoryMenus.get(i).getMenuVersionDTOList());
                }
            }
            // Replaces the list cleared above with the rows in the order the query returns them.
            tSrmOftenApplications = SrmAppDaoUtil.queryByUserInfo(tSrmOftenApplicationDao);

            // With no menus or no often-used rows, the section is hidden outright.
            if (tmpApplications.size() != 0&&tSrmOftenApplications.size()!=0) {
                for (int i = 0; i < tSrmOftenApplications.size(); i++) {
                    // The size check ends each search once eight apps are held, so later rows add
                    // nothing.
                    for (int j = 0; j < tmpApplications.size() && applications.size() != APP_NUM_LIMIT; j++) {
                        if (TextUtils.equals(tmpApplications.get(j).getMenuId(), tSrmOftenApplications.get(i).getMenuId())) {
                            applications.add(tmpApplications.get(j));
                            break;
                        }
                    }
                }
                if (applications.size() > 0) {
                    appFuncLayout.setVisibility(View.VISIBLE);
                } else {
                    appFuncLayout.setVisibility(View.GONE);
                }
            } else {
                appFuncLayout.setVisibility(View.GONE);
            }

            setNoDataLayout();

            // Notifies after applications was rebuilt in place.
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected Object setLayout() {
        return R.layout.activity_search_default_fragment;
    }

    @Override
    protected SearchFragmentPresenter createPresenter() {
        return new SearchFragmentPresenter();
    }

    @Override
    protected ISearchFragment createView() {
        return this;
    }

    @Override
    protected AppMaintenanceList.MaintenanceInfo getMaintenanceInfo(String initialPageName) {
        return null;
    }

    /**
     * Opens the tapped group's conversation. The group description is parsed as the integer
     * conversation type, so a non-numeric description throws NumberFormatException. Long clicks do
     * nothing.
     */
    private OnLongItemClickListener onGroupItemClickListener = new OnLongItemClickListener() {
        @Override
        public void onItemClick(int position) {
            MsgGroupInfo msgGroupInfo = messageGroups.get(position);
            int type = Integer.valueOf(msgGroupInfo.getGroupDescription());
            HandIM.getInstance().startConversation(getContext(), msgGroupInfo.getGroupId(), msgGroupInfo.getGroupName(), type, null);
        }

        @Override
        public void onItemLongClick(int position) {
        }
    };

    /**
     * Title and blank entries span the whole row; every other application takes one of the
     * spanCount cells, so four fit per row. Example: an entry of type "application_category_title"
     * returns 4.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {

        @Override
        public int getSpanSize(int position) {
            String menuType = applications.get(position).getMenuType();
            if ("application_category_title".equals(menuType)) {
                return spanCount;
            } else if ("application_blank".equals(menuType)) {
                return spanCount;
            }
            return 1;
        }
    };

    /**
     * Grid tap handler: the "more" entry starts SrmApplicationActivity, and any other entry is
     * passed to openApplication.
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            String menuType = applications.get(position).getMenuType();
            if ("application_type_more".equals(menuType)) {
                SrmApplicationActivity.startActivity(getActivity());
            } else {
                openApplication(applications.get(position));
            }
        }
    };

    /**
     * Opens the application at position without the "more" check that onItemClickListener makes.
     */
    @Override
    public void onItemClick(int position) {
        openApplication(applications.get(position));
    }

    /**
     * Opens the department route, passing the department's unit id under the extra key "userid".
     */
    @Override
    public void onDeptItemClick(Department department, int position) {

        ARouter.getInstance()
                .build("/contacts/DepartmentActivity")
                .withString("organizationId", organizationId)
                .withString("userid", "" + department.getUnitId())
                .navigation();

    }

    /**
     * Must be set before any history chip is tapped, since the chip handler calls it directly.
     */
    public void setItemHistoryClickListener(ItemHistoryClickListener itemHistoryClickListener) {
        this.itemHistoryClickListener = itemHistoryClickListener;
    }

    /**
     * 调用刷新历史记录
     */
    public void refreshHistory(String key) {
        // A null key is ignored and nothing is redrawn. An existing key is removed and then added
        // again at the end, so it becomes the newest; a key equal to KEY is only removed.
        if (key == null) return;
        if (historyList.contains(key)) {
            historyList.remove(key);
        }
        if (!KEY.equals(key)) {
            historyList.add(key);
        }
        // Chip padding, margin and text size in pixels, from dimension resources.
        int dp_12 = Utils.getDimen(R.dimen.dp_12);
        int dp_6 = Utils.getDimen(R.dimen.dp_8);
        int sp_12 = Utils.getDimen(R.dimen.sp_12);
        historyLayout.setVisibility(View.VISIBLE);
        // One params object is shared by every chip, giving each the same end and bottom margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, dp_6, dp_6);
        if (flowLayout != null)
            flowLayout.removeAllViews();
        // Walks the list from the end so the newest key is the first chip. Example: list [a, b]
        // and key a gives [b, a], drawn as a then b.
        for (int i = historyList.size() - 1; i >= 0; i--) {
            // Final so each click handler passes its own chip's text.
            final String name = historyList.get(i);
            TextView textView = new TextView(getContext());
            textView.setPadding(dp_12, dp_6, dp_12, dp_6);
            textView.setText(name);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp_12);
            textView.setTextColor(getResources().getColor(R.color.darkGrayColor));
            textView.setSingleLine();
            textView.setBackgroundResource(R.drawable.flow_bg);
            textView.setLayoutParams(layoutParams);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemHistoryClickListener.ItemHistoryClick(name);
                }
            });
            flowLayout.addView(textView, layoutParams);
        }

    }

    /**
     * 清空历史记录
     */
    @OnClick(R.id.delete)
    public void deleteHistory() {
        // Clears both the in-memory list and the saved "history" preference, then removes the
        // chips and hides the section.
        if (historyList != null) {
            historyList.clear();
            SPConfig.putString("history", "");
        }
        if (flowLayout != null)
            flowLayout.removeAllViews();
        historyLayout.setVisibility(View.GONE);
    }

    /**
     * Returns historyList itself, so changes made by the caller show in the next refreshHistory.
     */
    public ArrayList<String> getHistoryList() {
        return historyList;
    }


    /* <li> 获取经常联系的3个通讯录</li>*/
    private void getSrmOftenContacts() {
        // Keeps at most the first three contacts the presenter returns; the section is hidden when
        // there are none.
        personInfos.clear();
        personInfostmp.clear();
        personInfostmp.addAll(getPresenter().getOftenContacts(tSrmOftenContactDao));
        for (int i = 0; i < personInfostmp.size(); i++) {
            if (personInfos.size() < 3) {
                personInfos.add(personInfostmp.get(i));
            }
        }
        if (personInfos.size() > 0) {
            contactLayout.setVisibility(View.VISIBLE);
            searchContactsAdapter.notifyDataSetChanged();
        } else {
            contactLayout.setVisibility(View.GONE);
        }
        setNoDataLayout();

    }

    /*  <li> 获取经常部门组织的3个信息</li>*/
    private void getSrmOftenDepartment() {
        // At most three departments are kept, in query order. A row whose tenant id is null or not
        // a number throws NumberFormatException in parseInt and is skipped without counting toward
        // the three.
        List<TSrmOftenDepartment> tSrmOftenDepartments = SrmDepartmentDaoUtil.query(tSrmOftenDepartmentDao, null, 0);
        // Clearing happens only when rows exist; with none, departments keeps its previous
        // contents and the section shows them.
        if (tSrmOftenDepartments != null && tSrmOftenDepartments.size() > 0) {
            departments.clear();
            for (TSrmOftenDepartment tmsc : tSrmOftenDepartments) {
                Department department = new Department();
                try {
                    // Checked before converting, so the loop stops as soon as three are held.
                    if (departments.size() == 3) {
                        break;
                    }
                    department.setUnitId(tmsc.getUnitId());
                    department.setTenantId(Integer.parseInt(tmsc.getTenantId()));
                    department.setUnitName(tmsc.getUnitName());
                    department.setUnitPath(tmsc.getUnitPath());
                    departments.add(department);
                } catch (NumberFormatException e) {
                    e.printStackTrace();

                }
            }
        }
        if (departments != null && departments.size() > 0) {
            departmentLayout.setVisibility(View.VISIBLE);
            searchDepartmentAdapter.notifyDataSetChanged();
        } else {
            departmentLayout.setVisibility(View.GONE);
        }
        setNoDataLayout();
    }

    /**
     * Shows the no-data view only when all five sections are gone. Otherwise, each visible
     * section's divider is checked in the order history, applications, contacts, groups,
     * departments. A divider is shown only when some section below it is visible, so the last
     * visible section has none. Example: with history and contacts visible, historyBorder is shown
     * and contactsBorder is hidden.
     */
    private void setNoDataLayout() {
        if (appFuncLayout.getVisibility() == View.GONE && contactLayout.getVisibility() == View.GONE
                && departmentLayout.getVisibility() == View.GONE && groupLayout.getVisibility() == View.GONE
                && historyLayout.getVisibility() == View.GONE) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            if (historyLayout.getVisibility() == View.VISIBLE) {
                if (appFuncLayout.getVisibility() ==View.GONE && contactLayout.getVisibility() == View.GONE
                        && groupLayout.getVisibility() == View.GONE  && departmentLayout.getVisibility() == View.GONE) {
                    historyBorder.setVisibility(View.GONE);
                } else {
                    historyBorder.setVisibility(View.VISIBLE);
                }
            }
            if (appFuncLayout.getVisibility() ==View.VISIBLE) {
                if ( contactLayout.getVisibility() == View.GONE
                        && groupLayout.getVisibility() == View.GONE  && departmentLayout.getVisibility() == View.GONE) {
                    appFuncBorder.setVisibility(View.GONE);
                } else {
                    appFuncBorder.setVisibility(View.VISIBLE);
                }
            }
            if ( contactLayout.getVisibility() == View.VISIBLE) {
                if ( groupLayout.getVisibility() == View.GONE  && departmentLayout.getVisibility() == View.GONE) {
                    contactsBorder.setVisibility(View.GONE);
                } else {
                    contactsBorder.setVisibility(View.VISIBLE);
                }
            }
            if ( groupLayout.getVisibility() == View.VISIBLE) {
                if (departmentLayout.getVisibility() == View.GONE) {
                    groupBorder.setVisibility(View.GONE);
                } else {
                    groupBorder.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Callback for history chips, set through setItemHistoryClickListener; the chip handlers in
     * refreshHistory call it.
     */
    public interface ItemHistoryClickListener {
        /**
         * 历史记录 TextView 点击事件
         *
         * @param key TextView的内容
         */
        void ItemHistoryClick(String key);
    }
}
