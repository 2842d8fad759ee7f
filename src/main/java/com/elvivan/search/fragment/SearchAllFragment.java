/*
 * Shows a combined search result page with four sections: applications, contacts, message groups
 * and departments. refreshAll stores the query. For an empty key it clears every section.
 * Otherwise it asks SearchFragmentPresenter for contacts, departments and conversations, and fills
 * applications directly from iAppsProvider. The ISearchFragment callbacks copy incoming data into
 * the lists the adapters were built on, show or hide their section, and call setNoDataLayout to
 * show the empty view or adjust dividers. Row taps open a detail screen through ARouter, an
 * application, or a chat. Show-more taps pass a section code to ShowMoreClickListener.
 */
package com.elvivan.search.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.bean.SRMMenus;
import com.zennomex.baselibrary.communication.IAppsProvider;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.fragment.BaseAppFragment;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.fragment.IBaseFragment;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.gen.TSrmOftenContactDao;
import com.zennomex.baselibrary.greendao.utils.SrmContactDaoUtil;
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

import java.util.ArrayList;

public class SearchAllFragment extends BaseAppFragment<SearchFragmentPresenter,ISearchFragment>
        implements ISearchFragment,OnRecyclerViewItemClickListener<PersonInfo>, OnItemClickListener, OnDeptClickListener {
    private String TAG = SearchAllFragment.class.getSimpleName();
    /**
     * Bound by SearchAllFragment_ViewBinding and null before binding and after unbind, which is
     * why refreshAll checks the layouts for null.
     */
    @BindView(R.id.contactsRecyclerView)
    public RecyclerView contactsRecyclerView;
    @BindView(R.id.departmentRecyclerView)
    public RecyclerView departmentRecyclerView;
    @BindView(R.id.appfunRecyclerView)
    public RecyclerView appfunRecyclerView;
    @BindView(R.id.msgGroupRecyclerView)
    public RecyclerView msgGroupRecyclerView;
    @BindView(R.id.departmentLayout)
    public LinearLayout departmentLayout;
    @BindView(R.id.appFuncLayout)
    public LinearLayout appFuncLayout;
    @BindView(R.id.contactLayout)
    public LinearLayout contactLayout;
    @BindView(R.id.groupLayout)
    public LinearLayout groupLayout;
    @BindView(R.id.appFunc_border)
    public View appFuncBorder;
    @BindView(R.id.contacts_border)
    public View contactsBorder;
    @BindView(R.id.group_border)
    public View groupBorder;
    @BindView(R.id.noDataLayout)
    public RelativeLayout noDataLayout;
    /**
     * Latest search text; an empty key clears every section instead of searching.
     */
    public String key = "";
    /**
     * organizationId, page, size and isShowApp are stored by refreshAll so onBindView can replay a
     * search requested before the views existed. A size of 0 means no search has been stored yet.
     */
    private String organizationId;
    private boolean isShowApp;
    /**
     * Cached lazily by getUserId.
     */
    private String mUserId;
    /**
     * Package-visible so the ARouter injector in this package can assign it during onBindView.
     */
    IAppsProvider iAppsProvider;

    private TSrmOftenContactDao tSrmOftenContactDao;
    private int page;
    private int size;
    private Gson gson = new Gson();
    private SearchDepartmentAdapter searchDepartmentAdapter;
    private SearchContactsAdapter searchContactsAdapter;
    /**
     * These lists are passed to their adapters in onBindView. They are only ever updated in place
     * with clear and addAll, followed by notifyDataSetChanged.
     */
    private ArrayList<Department> departments = new ArrayList<>();
    private ArrayList<Application> applications = new ArrayList<>();
    /**
     * Scratch list for the categories returned by iAppsProvider; only their menu entries are
     * flattened into applications.
     */
    private ArrayList<SRMMenus.CategoryMenu> categoryMenus = new ArrayList<>();
    private ArrayList<MsgGroupInfo> messageGroups = new ArrayList<>();
    private SrmApplicationAdapter mAdapter;
    private MsgGroupAdapter msgGroupAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Grid columns for the application section; title and blank rows take all of them.
     */
    private int spanCount = 4;
    /**
     * Holds at most the first three contacts from getContacts, and this is what the contacts
     * section shows.
     */
    private ArrayList<PersonInfo> personInfos = new ArrayList<>();
    /**
     * Holds the full incoming list while the first three entries are copied out.
     */
    private ArrayList<PersonInfo> personInfostmp = new ArrayList<>();
    /**
     * Filled from the second and third lists of getContacts. refreshAll clears both before passing
     * them to getSearchContactsData.
     */
    private ArrayList<PersonInfo> innerPersonInfos = new ArrayList<>();
    private ArrayList<PersonInfo> outPersonInfos = new ArrayList<>();

    /**
     * Optional host callback; while it is null, the show-more buttons do nothing.
     */
    public ShowMoreClickListener showMoreClickListener;


    /**
     * Opens the chat for a tapped message group; long presses are ignored.
     */
    private OnLongItemClickListener onGroupItemClickListener = new OnLongItemClickListener() {
        @Override public void onItemClick(int position) {
            MsgGroupInfo group = messageGroups.get(position);
            //进入聊天界面
            int groupType = Integer.valueOf(group.getGroupDescription());
            HandIM.getInstance().startConversation(getContext(), group.getGroupId(), group.getGroupName(),
                    groupType, null);
        }

        @Override public void onItemLongClick(int position) {

        }
    };
    /**
     * Category titles and blank placeholders span all spanCount columns, and apps take one column
     * each. With spanCount 4, a title followed by six apps lays out as one full row, a row of four
     * and a row of two.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override public int getSpanSize(int position) {
            if ("application_category_title".equals(applications.get(position).getMenuType())) {
                return spanCount;//标题占满一行
            }
            if ("application_blank".equals(applications.get(position).getMenuType())) {
                return spanCount;//占位，占满一行
            }
            return 1;
        }
    };
    /**
     * Tapping the "more" entry opens the full application list screen; any other entry is passed
     * to openApplication.
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override public void onItemClick(int position) {
            if ("application_type_more".equals(applications.get(position).getMenuType())) {
                SrmApplicationActivity.startActivity(getActivity());
            } else {
                openApplication(applications.get(position));
            }
        }
    };


    /**
     * Records the tapped contact with SrmContactDaoUtil.saveContacts. It then opens the contact
     * detail route with the current organizationId and the person's userId as a string.
     */
    @Override
    public void onItemClick(PersonInfo person, int position) {
        getUserId();
        //跳转联系人的展示界面
        SrmContactDaoUtil.saveContacts(person);
        ARouter.getInstance().build("/contacts/MaleDetailActivity")
                .withString("organizationId", organizationId)
                .withString("userId", "" + person.getUserId())
                .navigation();
    }

    /**
     * Check toggles have no effect on this page.
     */
    @Override
    public void onItemAllCheck(PersonInfo person, int position, boolean isSelect) {

    }

    /**
     * Reads the user id from SPConfig on the first call and caches it. A missing key yields an
     * empty string, which is cached too, because only null triggers a new read.
     */
    private String getUserId() {
        if (mUserId == null) {
            mUserId = SPConfig.getString("sp_userid", "");
        }
        return mUserId;
    }


    /**
     * Keeps only the first three contacts of list for display and stores listOut and listOut2 in
     * innerPersonInfos and outPersonInfos. It then shows or hides the contacts section. For
     * example, five results show three rows, and zero results hide the section.
     */
    @Override
    public void getContacts(ArrayList<PersonInfo> list, ArrayList<PersonInfo> listOut, ArrayList<PersonInfo> listOut2) {
        // list must not be null, since it is logged before anything else.
        Log.i("**SearchContacts:",list.toString());

        innerPersonInfos.clear();
        outPersonInfos.clear();

        innerPersonInfos.addAll(listOut);
        outPersonInfos.addAll(listOut2);

        personInfos.clear();
        personInfostmp.clear();
        personInfostmp.addAll(list);

        // The loop visits every entry but adds only while fewer than three are kept, so five
        // inputs keep indices 0 to 2.
        for (int i = 0; i < personInfostmp.size(); i++) {
            if (personInfos.size() < 3) {
                personInfos.add(personInfostmp.get(i));
            }
        }
        if (personInfos.size() > 0) {
            contactLayout.setVisibility(View.VISIBLE);
            // The adapter is notified only when the section is shown.
            searchContactsAdapter.notifyDataSetChanged();
        } else {
            contactLayout.setVisibility(View.GONE);
        }

        setNoDataLayout();
    }

    @Override public void getContactsOut(ArrayList<PersonInfo> list) {

    }

    /**
     * Replaces the department rows only when the result is non-empty; an empty result just hides
     * the section. Unlike contacts, every department in the page content is shown.
     */
    @Override public void getDepartment(SearchDepartments searchDepartments) {
        Log.i("**SearchDepartments:",searchDepartments.toString());
        if (!searchDepartments.isEmpty()) {
            departments.clear();
            departmentLayout.setVisibility(View.VISIBLE);
            departments.addAll(searchDepartments.getContent());
            searchDepartmentAdapter.notifyDataSetChanged();
        } else {
            departmentLayout.setVisibility(View.GONE);
        }
        setNoDataLayout();
    }

    /**
     * Shows the message as a short toast on the host activity.
     */
    @Override
    public void error(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Keeps at most size groups, using the page size from the last refreshAll. With size 10 and 25
     * groups, the first 10 are kept. With size 0, nothing is kept and the section hides.
     */
    @Override
    public void onMessageGroupList(ArrayList<MsgGroupInfo> msgGroupInfos) {
        messageGroups.clear();
        for (int i = 0; i < msgGroupInfos.size(); i++) {
            if (messageGroups.size() < (size)) {
                messageGroups.add(msgGroupInfos.get(i));
            }
        }
        if (messageGroups.size() > 0) {
            groupLayout.setVisibility(View.VISIBLE);
            msgGroupAdapter.notifyDataSetChanged();
        } else {
            groupLayout.setVisibility(View.GONE);
        }
        setNoDataLayout();
    }

    /**
     * The fragment itself is the view its presenter reports to.
     */
    @Override
    protected ISearchFragment createView() {
        return this;
    }

    /**
     * Returns null for every function code.
     */
    @Override
    protected AppMaintenanceList.MaintenanceInfo getMaintenanceInfo(String funcCode) {
        return null;
    }

    @Override
    protected Object setLayout() {
        return R.layout.activity_search_all_fragment;
    }



    @Override protected SearchFragmentPresenter createPresenter() {
        return new SearchFragmentPresenter();
    }

    /**
     * Injects iAppsProvider, then connects each RecyclerView to an adapter over the fragment's own
     * lists. This has to happen before any result callback, because those call
     * notifyDataSetChanged on the adapters.
     */
    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Runs first so that iAppsProvider is set before the replayed refreshAll below reads it.
        ARouter.getInstance().inject(this);
        tSrmOftenContactDao = GreenDaoManager.getInstance().getDaoSession().getTSrmOftenContactDao();

        searchContactsAdapter = new SearchContactsAdapter(getActivity(), personInfos);
        contactsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        contactsRecyclerView.setAdapter(searchContactsAdapter);
        searchContactsAdapter.setOnItemClickListener(this);

        searchDepartmentAdapter = new SearchDepartmentAdapter(getActivity(), departments);
        departmentRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        departmentRecyclerView.setAdapter(searchDepartmentAdapter);
        searchDepartmentAdapter.setOnItemClickListener(this);

        mAdapter = new SrmApplicationAdapter(getContext(), applications);
        mAdapter.setmItemClickListener(onItemClickListener);
        gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        // Keeps up to 30 off-screen application cells cached rather than rebinding them while
        // scrolling.
        appfunRecyclerView.setItemViewCacheSize(30);
        appfunRecyclerView.setLayoutManager(gridLayoutManager);
        appfunRecyclerView.setAdapter(mAdapter);

        msgGroupAdapter = new MsgGroupAdapter(getContext(), messageGroups);
        msgGroupRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        msgGroupRecyclerView.setAdapter(msgGroupAdapter);
        msgGroupAdapter.setOnItemClickListener(onGroupItemClickListener);

        Log.d(TAG, "onBindView");
        // A nonzero size means refreshAll was called earlier, and the stored query is replayed now
        // that the layouts exist.
        if (size != 0) {
            refreshAll(key, organizationId, page, size,isShowApp);
        }
    }


    /**
     * Stores the query parameters and clears the two contact side lists. An empty key hides and
     * empties all four sections. Any other key starts the contact, department and conversation
     * lookups through the presenter and, if isShowApp is set, fills the application grid from
     * iAppsProvider.
     */
    public void refreshAll(String searchKey, String organizationId, int page, int size, boolean isShowApp) {
        this.organizationId = organizationId;
        this.page = page;
        this.size = size;
        key = searchKey;
        this.isShowApp = isShowApp;
        innerPersonInfos.clear();
        outPersonInfos.clear();

        // Comparing from the literal keeps a null key from throwing; a null key takes the search
        // branch.
        if (("").equals(searchKey)){
            // With the views not yet bound there is nothing to clear. Returning here also skips
            // setNoDataLayout, which needs every bound view.
            if (noDataLayout == null) return;
            if (contactLayout != null) contactLayout.setVisibility(View.GONE);
            if (departmentLayout != null) departmentLayout.setVisibility(View.GONE);
            if (appFuncLayout != null) appFuncLayout.setVisibility(View.GONE);
            if (groupLayout != null) groupLayout.setVisibility(View.GONE);
            if (personInfos != null && null != searchContactsAdapter) {
                personInfos.clear();
                searchContactsAdapter.notifyDataSetChanged();
            }
            if (departments != null && null != searchDepartmentAdapter) {
                departments.clear();
                searchDepartmentAdapter.notifyDataSetChanged();
            }
            if (applications != null && null != mAdapter) {
                applications.clear();
                mAdapter.notifyDataSetChanged();
            }
            if (messageGroups != null && null != msgGroupAdapter) {
                messageGroups.clear();
                msgGroupAdapter.notifyDataSetChanged();
            }
        }else {
            // Without a presenter the search stops here, and the stored parameters remain for
            // onBindView to replay when size is nonzero.
            if (null == getPresenter()) return;
            getPresenter().getSearchContactsData(searchKey, organizationId, page, size,innerPersonInfos,outPersonInfos);
            getPresenter().getSearchDepartmentData(searchKey, organizationId, page, size);
            getPresenter().refreshConversationList(searchKey);

            // When apps are not shown, the method returns before setNoDataLayout and leaves the
            // application section's visibility unchanged.
            if (!isShowApp) return;
            // If no provider was injected, the application section is left as it was.
            if (iAppsProvider!= null){
                applications.clear();
                categoryMenus.clear();
                categoryMenus.addAll(iAppsProvider.getApplicationByName(searchKey));
                // Categories with a null menu list are skipped, and the others' entries are
                // appended in category order. For example, categories with 3 and 2 apps give 5
                // applications.
                for (int i = 0; i < categoryMenus.size(); i++) {
                    if (categoryMenus.get(i).getMenuVersionDTOList() != null) {
                        applications.addAll(categoryMenus.get(i).getMenuVersionDTOList());
                    }
                }

                if (applications.size() > 0) {
                    appFuncLayout.setVisibility(View.VISIBLE);
                } else {
                    appFuncLayout.setVisibility(View.GONE);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
        // Reached from both branches, but not after the early returns above.
        setNoDataLayout();
    }



    /**
     * Each show-more button passes a fixed section code to the host: 2 for contacts, 3 for message
     * groups and 4 for departments.
     */
    @OnClick(R.id.showMoreContacts)
    public void showMoreContactsListener() {
        if (showMoreClickListener != null) {
            showMoreClickListener.onShowMoreClick(2);
        }
    }

    @OnClick(R.id.showMoreMsgGroup)
    public void showMoreMsgGroupListener() {
        if (showMoreClickListener != null) {
            showMoreClickListener.onShowMoreClick(3);
        }
    }

    @OnClick(R.id.showMoreDepartment)
    public void showMoreDepartmentListener() {
        if (showMoreClickListener != null) {
            showMoreClickListener.onShowMoreClick(4);
        }
    }

    /**
     * Opens the application at position. The application grid itself uses the separate
     * onItemClickListener field, which also handles the "more" entry.
     */
    @Override
    public void onItemClick(int position) {
        openApplication(applications.get(position));
    }

    /**
     * Opens the department screen with the organizationId and with the department's unit id as a
     * string under the key userid.
     */
    @Override public void onDeptItemClick(Department department, int position) {
        ARouter.getInstance().build("/contacts/DepartmentActivity")
                .withString("organizationId", organizationId)
                .withString("userid", "" + department.getUnitId())
                .navigation();
    }

    /**
     * Implemented by the host to expand one section; type is the section code sent by the
     * show-more buttons.
     */
    public interface ShowMoreClickListener {
        public void onShowMoreClick(int type);
    }

    public void setShowMoreClickListener(ShowMoreClickListener showMoreClickListener) {
        this.showMoreClickListener = showMoreClickListener;
    }

    //四个布局都隐藏时显示无数据布局，否则根据后面的布局是否显示来调整分割线
    private void setNoDataLayout() {
        // The divider logic treats the section order as apps, contacts, groups, departments. A
        // visible section shows its bottom divider only when some later section is visible. For
        // example, with apps and departments visible and contacts and groups gone, appFuncBorder
        // shows, and departments, as the last section, has no divider. The divider of a hidden
        // section keeps its previous state. Every bound view must be present here.
        if (appFuncLayout.getVisibility() == View.GONE && contactLayout.getVisibility() == View.GONE && departmentLayout.getVisibility() == View.GONE && groupLayout.getVisibility() == View.GONE) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            if (appFuncLayout.getVisibility() == View.VISIBLE) {
                if (contactLayout.getVisibility() == View.GONE && groupLayout.getVisibility() == View.GONE && departmentLayout.getVisibility() == View.GONE) {
                    appFuncBorder.setVisibility(View.GONE);
                } else {
                    appFuncBorder.setVisibility(View.VISIBLE);
                }
            }
            if (contactLayout.getVisibility() == View.VISIBLE) {
                if (groupLayout.getVisibility() == View.GONE && departmentLayout.getVisibility() == View.GONE) {
                    contactsBorder.setVisibility(View.GONE);
                } else {
                    contactsBorder.setVisibility(View.VISIBLE);
                }
            }
            if (groupLayout.getVisibility() == View.VISIBLE) {
                if (departmentLayout.getVisibility() == View.GONE) {
                    groupBorder.setVisibility(View.GONE);
                } else {
                    groupBorder.setVisibility(View.VISIBLE);
                }
            }
        }
    }


}
