/*
 * Shows a paged list of departments that match a search key within one organization, opened with
 * the key and organization id as route extras. onBindView injects those extras, connects the
 * adapter to the shared departments list and asks the presenter for page 0. Each load-more pull
 * asks for the next page. The presenter answers through getDepartment, which appends the results,
 * or through error, which steps the page counter back. Tapping a department routes to the contacts
 * department screen.
 */
package com.elvivan.search.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.elvivan.search.R;
import com.elvivan.search.R2;
import com.elvivan.search.adapter.SearchDepartmentAdapter;
import com.elvivan.search.bean.Department;
import com.elvivan.search.bean.SearchContacts;
import com.elvivan.search.bean.SearchDepartments;
import com.elvivan.search.callback.OnDeptClickListener;
import com.elvivan.search.presenter.SearchDeptAndPersonPresenter;

import java.util.ArrayList;

import butterknife.BindView;

/**
 * @Description: 搜索页点击更多部门后进入该界面
 */

@Route(path = "/search/SearchDepartmentActivity")
public class SearchDepartmentActivity extends BaseActivity<SearchDeptAndPersonPresenter, ISearchDeptAndPersonActivity> implements ISearchDeptAndPersonActivity, OnDeptClickListener {
    @BindView(R2.id.departmentRv)
    public RecyclerView departmentRv;
    @BindView(R2.id.srm_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @Autowired(name = "key")
    public String key;
    @Autowired(name = "organizationId")
    public String organizationId;


    private SearchDepartmentAdapter adapter;
    private ArrayList<Department> departments = new ArrayList<>();
    /**
     * Zero-based page index sent to the presenter. It is advanced before each load-more request
     * and stepped back on error, so a failed page is requested again next time.
     */
    private int currentPage = 0;
    private int size = 10;

    @Override
    protected void onBindView(Bundle savedinstanceState) {
        // Injection must come first, because the first request below reads key and organizationId.
        ARouter.getInstance().inject(this);
        adapter = new SearchDepartmentAdapter(this, departments);
        departmentRv.setLayoutManager(new LinearLayoutManager(this));
        departmentRv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        getPresenter().getSearchDepartmentData(key, organizationId, currentPage, size);

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page only advances when both values are non-empty. Otherwise the spinner is
                // stopped so it does not hang.
                if (!"".equals(key) && !"".equals(organizationId)) {
                    currentPage++;
                    getPresenter().getSearchDepartmentData(key, organizationId, currentPage, size);

                } else {
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    protected SearchDeptAndPersonPresenter createPresenter() {
        return new SearchDeptAndPersonPresenter();
    }

    @Override
    protected Object setLayout() {
        return R.layout.activity_search_department_activity;
    }

    @Override
    protected ISearchDeptAndPersonActivity createView() {
        return this;
    }

    @Override
    public void getContacts(SearchContacts contacts) {
    }

    @Override
    public void getDepartment(SearchDepartments departments) {
        // Results are appended, not replaced, so pages 0, 1 and 2 of size 10 build up to 30 rows
        // in order.
        smartRefreshLayout.finishLoadMore();
        if (departments != null) {
            this.departments.addAll(departments.getContent());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void error(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        smartRefreshLayout.finishLoadMore();
        // The guard keeps the page from going below zero. A failed first request leaves it at 0,
        // and a failure after one load-more takes 1 back to 0.
        if (currentPage > 0) {
            currentPage--;
        }
    }

    public void onBack() {
        finish();
    }

    /*点击部门*/
    @Override
    public void onDeptItemClick(Department department, int pos) {
        // The department's unit id is passed as a string under the extra name userid.
        ARouter.getInstance().build("/contacts/DepartmentActivity")
                .withString("organizationId", organizationId)
                .withString("userid", "" + department.getUnitId())
                .navigation();
    }
}
