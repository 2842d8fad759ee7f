/*
 * Shows the applications that match a search key in a grid. refreshAppFunc asks the IAppsProvider
 * for category menus matching the key. Each category with a non-null menu list becomes a title
 * entry followed by its applications, all in the shared list the adapter was built with, and then
 * the grid is redrawn. The span lookup makes title and blank entries fill a whole row. onBindView
 * must run first, because it injects the provider and creates the adapter and the layout manager.
 * Clicking a "more" entry opens the application activity, and any other entry opens its
 * application.
 */
package com.elvivan.search.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.bean.SRMMenus;
import com.zennomex.baselibrary.communication.IAppsProvider;
import com.zennomex.baselibrary.fragment.BaseAppFragment;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.fragment.IBaseFragment;
import com.elvivan.applications.activity.SrmApplicationActivity;
import com.elvivan.search.R;
import com.elvivan.search.adapter.SrmApplicationAdapter;
import com.elvivan.search.bean.SearchDepartments;
import com.elvivan.search.callback.OnItemClickListener;
import com.elvivan.search.presenter.SearchFragmentPresenter;

import java.util.ArrayList;

public class SearchAppFuncFragment extends BaseAppFragment<SearchFragmentPresenter, ISearchFragment> implements ISearchFragment {
    /**
     * Backing list of the adapter: onBindView gives the adapter a new instance, and refreshAppFunc
     * only clears and fills that instance so the adapter sees the changes.
     */
    private ArrayList<Application> applications = new ArrayList<>();
    /**
     * Buffer for the provider's search result, cleared before each fill.
     */
    private ArrayList<SRMMenus.CategoryMenu> categoryMenus = new ArrayList<>();
    private SrmApplicationAdapter mAdapter;
    @BindView(R.id.recyclerView)
    public RecyclerView appfunRecyclerView;
    private GridLayoutManager gridLayoutManager;

    /**
     * Number of grid columns; a full-row entry takes all of them.
     */
    private int spanCount = 4;
    @BindView(R.id.noDataLayout)
    public RelativeLayout noDataLayout;

    /**
     * Set by ARouter.inject in onBindView and null before that; refreshAppFunc returns early for a
     * non-empty key while it is still null.
     */
    @Autowired
    IAppsProvider iAppsProvider;

    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int i) {
            // Title and blank entries return spanCount so they take a full row, and every other
            // entry takes one column; for example, a title with 9 apps lays out as 1 full row and
            // then rows of 4, 4 and 1.
            if ("application_category_title".equals(applications.get(i).getMenuType()))
                return spanCount;
            if ("application_blank".equals(applications.get(i).getMenuType()))
                return spanCount;
            return 1;
        }
    };

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Injection has to come before any search, or iAppsProvider stays null.
        ARouter.getInstance().inject(this);
        applications = new ArrayList<>();
        mAdapter = new SrmApplicationAdapter(getContext(), applications);
        mAdapter.setmItemClickListener(onItemClickListener);
        gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        // Keeps up to 30 off-screen item views without rebinding them.
        appfunRecyclerView.setItemViewCacheSize(30);
        appfunRecyclerView.setLayoutManager(gridLayoutManager);
        appfunRecyclerView.setAdapter(mAdapter);
    }

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // A "more" entry opens SrmApplicationActivity instead of a single application.
            if ("application_type_more".equals(applications.get(position).getMenuType())) {
                SrmApplicationActivity.startActivity(getActivity());
            } else {
                openApplication(applications.get(position));
            }
        }
    };

    public void refreshAppFunc(String key) {
        if (applications != null)
            applications.clear();
        // An empty key leaves the cleared list on screen and does not change the no-data layout;
        // it skips the redraw when the views are not bound yet.
        if ("".equals(key)) {
            if (noDataLayout == null)
                return;
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
        } else {
            if (iAppsProvider == null) {
                return;
            }
            applications.clear();
            categoryMenus.clear();
            categoryMenus.addAll(iAppsProvider.getApplicationByName(key));
            for (int i = 0; i < categoryMenus.size(); i++) {
                // A category with a null menu list is dropped, title included, while an empty
                // non-null list still adds a lone title.
                if (categoryMenus.get(i).getMenuVersionDTOList() != null) {
                    Application application = new Application();
                    application.setMenuName(categoryMenus.get(i).getCategoryName());
                    application.setMenuType("application_category_title");
                    applications.add(application);
                    applications.addAll(categoryMenus.get(i).getMenuVersionDTOList());
                }

            }
            // Example: two matching categories with 3 and 0 apps give 5 entries (2 titles plus 3
            // apps), so the no-data layout is hidden.
            if (applications.size() > 0) {
                noDataLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected Object setLayout() {
        return R.layout.activity_search_appfunc_fragment;
    }

    @Override
    protected SearchFragmentPresenter createPresenter() {
        return new SearchFragmentPresenter();
    }

    @Override
    public void error(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected ISearchFragment createView() {
        return this;
    }

    /**
     * This fragment supplies no maintenance info for any app code.
     */
    @Override
    protected AppMaintenanceList.MaintenanceInfo getMaintenanceInfo(String appCode) {
        return null;
    }

    /**
     * The contact, department and message-group callbacks do nothing in this fragment.
     */
    @Override
    public void getContacts(ArrayList<PersonInfo> personInfos, ArrayList<PersonInfo> innerPersonInfos, ArrayList<PersonInfo> outPersonInfos) {

    }

    @Override
    public void getContactsOut(ArrayList<PersonInfo> personInfos) {

    }

    @Override
    public void getDepartment(SearchDepartments searchDepartments) {

    }

    @Override
    public void onMessageGroupList(ArrayList<MsgGroupInfo> messageGroupDetailBeanList) {

    }
}
