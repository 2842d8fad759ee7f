/*
 * Shows department search results for a keyword within an organization as a paged list with
 * load-more. refreshDepartment starts a new search by storing the query and paging values,
 * emptying the departments list and asking the presenter for that page; the presenter answers
 * through getDepartment or error. onBindView has to run first, because it creates the adapter over
 * the same list and installs the load-more listener that requests the next page with the stored
 * query. Tapping a row opens the department screen.
 */
package com.elvivan.search.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.fragment.BaseAppFragment;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.fragment.IBaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.elvivan.search.R;
import com.elvivan.search.adapter.SearchDepartmentAdapter;
import com.elvivan.search.bean.Department;
import com.elvivan.search.bean.SearchDepartments;
import com.elvivan.search.callback.OnDeptClickListener;
import com.elvivan.search.presenter.SearchFragmentPresenter;

import java.util.ArrayList;

public class SearchDepartmentFragment extends BaseAppFragment<SearchFragmentPresenter,ISearchFragment> implements ISearchFragment, OnDeptClickListener {
    private String TAG = "SearchDepartmentFragment";
    @BindView(R.id.departmentRv)
    public RecyclerView departmentRv;
    @BindView(R.id.srm_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.noDataLayout)
    public RelativeLayout noDataLayout;
    /**
     * Shared by reference with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged instead of being replaced.
     */
    private  ArrayList<Department> departments = new ArrayList<Department>();

    private SearchDepartmentAdapter adapter;
    private String key;
    private int size = 10;
    private int currentPage = 0;
    private String organizationId;

    /**
     * Clears the list before requesting, so rows from an earlier query never mix with the new
     * results; an empty keyword or organization skips the request and shows the no-data view.
     */
    public void refreshDepartment(String keyword, String organizationId, int page, int pageSize){
        key = keyword;
        this.currentPage = page;
        this.organizationId = organizationId;
        this.size = pageSize;

        if(departments != null){
            departments.clear();
            // adapter stays null until onBindView runs, so a refresh before binding only clears
            // the data.
            if (adapter != null) adapter.notifyDataSetChanged();
        }

        if (!"".equals(keyword) && !"".equals(organizationId)) {
            getPresenter().getSearchDepartmentData(keyword, organizationId, currentPage, pageSize);
        } else {
            departmentRv.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Object setLayout() {
        return R.layout.activity_search_department_fragment;
    }

    @Override
    protected SearchFragmentPresenter createPresenter() {
        return new SearchFragmentPresenter();
    }


    @Override
    protected ISearchFragment createView() {
        return SearchDepartmentFragment.this;
    }

    @Override
    public void getContacts(ArrayList<PersonInfo> personList, ArrayList<PersonInfo> deptlist, ArrayList<PersonInfo> unitList) {

    }

    @Override
    public void getContactsOut(ArrayList<PersonInfo> personList) {

    }

    @Override
    public void getDepartment(SearchDepartments departmentList) {
        smartRefreshLayout.finishLoadMore();
        if (departmentList != null) {
            departments.addAll(departmentList.getContent());
            if (departments.size() > 0) {
                departmentRv.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }else{
                noDataLayout.setVisibility(View.VISIBLE);
                departmentRv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onMessageGroupList(ArrayList<MsgGroupInfo> msgGroupList) {

    }

    @Override
    public void error(String msg) {
        if (smartRefreshLayout.getState() == RefreshState.Loading && currentPage > 0) {
            currentPage--;
        }
        smartRefreshLayout.finishLoadMore();
        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        adapter = new SearchDepartmentAdapter(getActivity(),departments);
        departmentRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        departmentRv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Pages only through the query stored by refreshDepartment; with none there is
                // nothing to load, so the spinner is stopped at once.
                if (key != null && organizationId != null && !"".equals(key) && !"".equals(organizationId)) {
                    currentPage++;
                    getPresenter().getSearchDepartmentData(key,organizationId, currentPage, size);
                }else{
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    protected AppMaintenanceList.MaintenanceInfo getMaintenanceInfo(String moduleName) {
        return null;
    }

    @Override
    public void onDeptItemClick(Department info, int position){
        ARouter.getInstance()
                .build("/contacts/DepartmentActivity")
                .withString("organizationId", organizationId)
                .withString("userid",info.getUnitId()+"")
                .navigation();
    }
}
