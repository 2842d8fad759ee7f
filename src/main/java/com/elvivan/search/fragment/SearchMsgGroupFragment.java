/*
 * Lists message groups for a search key. refreshGroup empties the list, then either asks the
 * presenter to refreshConversationList(key) or, for an empty key, shows the no-data layout.
 * Results come back through onMessageGroupList, which copies them into messageGroups, switches
 * between the list and the no-data layout, and notifies msgGroupAdapter. messageGroups is the same
 * list object handed to the adapter in onBindView, so in-place changes appear after
 * notifyDataSetChanged. Tapping a row opens a conversation through HandIM. The remaining
 * ISearchFragment and item-click callbacks do nothing here.
 */
package com.elvivan.search.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.fragment.BaseAppFragment;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.fragment.IBaseFragment;
import com.zennomex.baselibrary.greendao.bean.TMessageGroup;
import com.zennomex.baselibrary.greendao.gen.TMessageGroupDao;
import com.zennomex.im.HandIM;
import com.zennomex.messages.adapter.MsgGroupAdapter;
import com.zennomex.messages.adapter.OnLongItemClickListener;
import com.elvivan.search.R;
import com.elvivan.search.adapter.SearchMsgGroupAdapter;
import com.elvivan.search.bean.SearchDepartments;
import com.elvivan.search.callback.OnRecyclerViewItemClickListener;
import com.elvivan.search.presenter.SearchFragmentPresenter;

import java.util.ArrayList;

public class SearchMsgGroupFragment extends BaseAppFragment<SearchFragmentPresenter, ISearchFragment> implements ISearchFragment, OnRecyclerViewItemClickListener<TMessageGroup> {
    /**
     * Assigned by SearchMsgGroupFragment_ViewBinding and null until the views are bound.
     */
    public RecyclerView recyclerView;
    public RelativeLayout noDataLayout;
    private SearchMsgGroupAdapter adapter;
    private TMessageGroupDao tMessageGroupDao;
    private String key;
    private MsgGroupAdapter msgGroupAdapter;
    /**
     * Created once and shared with msgGroupAdapter, so it must be changed in place, never
     * reassigned.
     */
    private ArrayList<MsgGroupInfo> messageGroups=new ArrayList<>();

    @Override
    public void getDepartment(SearchDepartments searchDepartments) {

    }

    @Override
    public void error(String failureInfo) {

    }

    @Override
    public void getContacts(ArrayList<PersonInfo> listCompany, ArrayList<PersonInfo> listDepartment, ArrayList<PersonInfo> listStaff) {

    }

    @Override
    public void onItemClick(TMessageGroup item, int position) {

    }

    @Override
    public void onItemAllCheck(TMessageGroup item, int position, boolean isCheck) {

    }
    @Override
    protected Object setLayout() {
        return R.layout.activity_search_msg_group_fragment;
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
    public void onMessageGroupList(ArrayList<MsgGroupInfo> list) {
        // Copying into the existing list keeps the adapter's reference valid; a null list would
        // throw at size().
        messageGroups.clear();
        for (int i=0;i<list.size();i++){
                messageGroups.add(list.get(i));
        }
        // For example, 3 groups hide the no-data layout and show the list, while 0 groups do the
        // reverse.
        if (messageGroups.size()>0){
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }else {
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        // msgGroupAdapter is created in onBindView, so this assumes results arrive only after the
        // views are bound.
        msgGroupAdapter.notifyDataSetChanged();
    }

    @Override
    public void getContactsOut(ArrayList<PersonInfo> listCompany) {

    }

    private OnLongItemClickListener onItemClickListener = new OnLongItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // position indexes messageGroups directly, so it relies on the adapter showing rows in
            // the same order.
            MsgGroupInfo messageGroup=messageGroups.get(position);
             // The group description is parsed as the conversation type; a null or non-numeric
             // value throws NumberFormatException.
             int conversationType=Integer.valueOf(messageGroup.getGroupDescription());
            HandIM.getInstance().startConversation(getContext(),messageGroup.getGroupId(),
                    messageGroup.getGroupName(),conversationType, null);
        }

        @Override
        public void onItemLongClick(int position) {

        }
    };



    @Override
    protected AppMaintenanceList.MaintenanceInfo getMaintenanceInfo(String loadType) {
        return null;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
       // The adapter receives messageGroups itself, not a copy.
       msgGroupAdapter=new MsgGroupAdapter(getContext(),messageGroups);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(msgGroupAdapter);
        msgGroupAdapter.setOnItemClickListener(onItemClickListener);
    }
    public void refreshGroup(String key) {
        this.key=key;
        if (messageGroups!=null){
             messageGroups.clear();
             // The null check covers a call made before onBindView has created the adapter.
             if (msgGroupAdapter != null) msgGroupAdapter.notifyDataSetChanged();
        }
        // Only an exact empty string skips the query; a null key is not equal to "", so it is
        // passed to the presenter.
        if (!"".equals(key)){
            getPresenter().refreshConversationList(key);
        }else {
            // Before the views are bound, the no-data state cannot be shown, so the method returns
            // early.
            if (noDataLayout == null) return;
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
