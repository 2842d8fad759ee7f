/*
 * Shows paged contact search results in a list with load-more. refreshContacts stores the key,
 * organization and paging values, clears the lists and asks the presenter for a page. The
 * presenter answers through getContacts, which copies the combined, inner and outer lists into
 * this fragment's lists and toggles the list and no-data views. It can also answer through error,
 * which undoes a failed page step. Pulling up to load more raises the page and repeats the request
 * with the stored key. Tapping a contact routes to the contact detail screen with the organization
 * and user ids.
 */
package com.elvivan.search.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.elvivan.search.adapter.SearchContactsAdapter;
import com.elvivan.search.bean.SearchDepartments;
import com.elvivan.search.callback.OnRecyclerViewItemClickListener;
import com.elvivan.search.presenter.SearchFragmentPresenter;

import java.util.ArrayList;

public class SearchContactsFragment extends BaseAppFragment<SearchFragmentPresenter, ISearchFragment> implements ISearchFragment, OnRecyclerViewItemClickListener<PersonInfo> {
    /**
     * Held by the adapter; getContacts refills it with clear and addAll so the adapter keeps
     * seeing this instance.
     */
    private ArrayList<PersonInfo> personInfos = new ArrayList<>();
    /**
     * The inner and outer result lists are passed to the presenter with each request and refilled
     * by getContacts.
     */
    private ArrayList<PersonInfo> innerPersonInfos = new ArrayList<>();
    private ArrayList<PersonInfo> outPersonInfos = new ArrayList<>();
    @BindView(R.id.contactsFragmentRv)
    public RecyclerView contactRv;
    @BindView(R.id.noDataLayout)
    public RelativeLayout noDataLayout;
    @BindView(R.id.srm_refresh)
    SmartRefreshLayout smartRefreshLayout;
    private SearchContactsAdapter searchContactsAdapter;
    /**
     * Remembered from the last refreshContacts so load-more can repeat the same search.
     */
    private String key;
    private String organizationId;
    /**
     * Page size and current page index: refreshContacts sets both, load-more raises the page, and
     * error takes back a failed raise.
     */
    private int size = 10;
    private int page = 0;


    @Override
    protected void onBindView(Bundle savedInstanceState) {
        personInfos = new ArrayList<>();
        searchContactsAdapter = new SearchContactsAdapter(getActivity(), personInfos);
        contactRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        contactRv.setAdapter(searchContactsAdapter);
        searchContactsAdapter.setOnItemClickListener(this);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // An empty key or organization means there is no search to continue, so the
                // loading indicator is only stopped.
                if (!"".equals(key) && !"".equals(organizationId)) {
                    Log.i("*******contachs:", "3");
                    // Example: after refreshContacts(key, org, 0, 10), the first load-more asks
                    // for page 1 with size 10.
                    page++;
                    getPresenter().getSearchContactsData(key, organizationId, page, size, innerPersonInfos, outPersonInfos);

                } else {
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
    }


    public void refreshContacts(String key, String organizationId, int page, int size) {
        this.key = key;
        this.page = page;
        this.organizationId = organizationId;
        this.size = size;
        // Clearing before the request keeps the old results off screen while the new ones load.
        if (personInfos != null) {
            personInfos.clear();
            innerPersonInfos.clear();
            outPersonInfos.clear();
            searchContactsAdapter.notifyDataSetChanged();
        }
        Log.i("*******contachs:", "0");
        // An empty key shows the no-data layout and hides the list without calling the presenter.
        if ("".equals(key)) {
            if (noDataLayout == null)
                return;
            innerPersonInfos.clear();
            outPersonInfos.clear();
            personInfos.clear();
            searchContactsAdapter.notifyDataSetChanged();
            noDataLayout.setVisibility(View.VISIBLE);
            contactRv.setVisibility(View.GONE);
            return;

        } else if ("".equals((organizationId))) {
            // With a key but an empty organization, the lists stay cleared and nothing is
            // requested.
            return;
        }
        // The results arrive later through getContacts or error.
        getPresenter().getSearchContactsData(key, organizationId, page, size, innerPersonInfos, outPersonInfos);

    }


    @Override
    protected Object setLayout() {
        return R.layout.activity_search_contacts_fragment;
    }

    @Override
    protected SearchFragmentPresenter createPresenter() {
        return new SearchFragmentPresenter();
    }

    @Override
    public void error(String msg) {
        // Only a failed load-more, seen as the Loading state with page above 0, steps the page
        // back. For example, a failed page 3 returns to 2 and the next pull asks for 3 again,
        // while a failed first search keeps its page.
        if (smartRefreshLayout.getState() == RefreshState.Loading && page > 0) {
            page--;
        }
        smartRefreshLayout.finishLoadMore();
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected ISearchFragment createView() {
        return this;
    }

    @Override
    protected AppMaintenanceList.MaintenanceInfo getMaintenanceInfo(String appCode) {
        return null;
    }

    /**
     * The shown list is replaced with the presenter's personInfos, not appended to, so pages build
     * up only if the presenter's list holds the earlier ones.
     */
    @Override
    public void getContacts(ArrayList<PersonInfo> personInfos, ArrayList<PersonInfo> innerPersonInfos, ArrayList<PersonInfo> outPersonInfos) {
        Log.i("*******contachs:", "1");
        smartRefreshLayout.finishLoadMore();
        this.innerPersonInfos.clear();
        this.outPersonInfos.clear();
        this.innerPersonInfos.addAll(innerPersonInfos);
        this.outPersonInfos.addAll(outPersonInfos);
        this.personInfos.clear();
        this.personInfos.addAll(personInfos);
        // Shows the list when there are results, otherwise the no-data layout.
        if (this.personInfos.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            contactRv.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            contactRv.setVisibility(View.GONE);
        }
        searchContactsAdapter.notifyDataSetChanged();
    }

    @Override
    public void getContactsOut(ArrayList<PersonInfo> personInfos) {

    }

    @Override
    public void getDepartment(SearchDepartments searchDepartments) {

    }

    @Override
    public void onItemClick(PersonInfo data, int i) {
        // Routes by path to the contact detail screen and sends the numeric user id as a string
        // through concatenation.
        ARouter.getInstance().build("/contacts/MaleDetailActivity")
                .withString("organizationId", organizationId)
                .withString("userId", data.getUserId() + "")
                .navigation();
    }

    /**
     * The check-all and message-group callbacks do nothing in this fragment.
     */
    @Override
    public void onItemAllCheck(PersonInfo data, int i, boolean isChecked) {

    }

    @Override
    public void onMessageGroupList(ArrayList<MsgGroupInfo> messageGroupDetailBeanList) {

    }
}
