/*
 * Lists the users who read or did not read a message and opens a contact detail screen for a
 * tapped user. The fragment has no presenter; in onBindView it injects IAppsProvider through
 * ARouter to get the organization id, then attaches an adapter over mUsers. The owner pushes new
 * users through notifyDataSetChanged, which refills that shared list in place.
 */
package com.zennomex.im.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.communication.IAppsProvider;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.fragment.IBaseFragment;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.im.R;
import com.zennomex.im.adapter.OnItemClickListener;
import com.zennomex.im.adapter.ReadListAdapter;
import com.zennomex.im.model.IMGroupInfo;

import java.util.ArrayList;

public class ReadListFragment extends  com.zennomex.baselibrary.fragment.BaseFragment {

    private static final String TAG = "ReadListFragment";
    View border;
    RecyclerView rcvList;

    /**
     * Shared with the adapter, so updates refill this instance rather than replacing it.
     */
    private ArrayList<IMGroupInfo.User> mUsers = new ArrayList<>();
    private ReadListAdapter mAdapter;
    IAppsProvider iAppsProvider;
    /**
     * Stays null when no IAppsProvider was injected, which turns every item click into a no-op.
     */
    private String organizationId;

    public static ReadListFragment newInstance() {
        return new ReadListFragment();
    }

    @Override
    protected Object setLayout() {
        return R.layout.him_fr_read_list;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        init();
    }

    /**
     * Must run after view binding, since border is used without a check; the adapter may still be
     * missing and is then skipped, and the copied users show once init builds it.
     */
    public void notifyDataSetChanged(ArrayList<IMGroupInfo.User> usersId) {
        mUsers.clear();
        mUsers.addAll(usersId);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // The divider is shown only when at least one user is listed.
        border.setVisibility(usersId.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void init() {
        // Injection has to come first because the provider read on the next line is set by it.
        ARouter.getInstance().inject(this);
        if (iAppsProvider != null)
        organizationId = iAppsProvider.getSrmOrganizationId();
        mAdapter = new ReadListAdapter(getContext(), mUsers);
        mAdapter.setOnItemClickListener(onItemClickListener);
        rcvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvList.setAdapter(mAdapter);
    }

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {

            IMGroupInfo.User user =  mUsers.get(position);

            String userId = user.getUserId();
            // Falls back to the employee id when the user id is empty, so either identifier
            // reaches the detail screen.
            if (StringUtils.isEmpty(userId)) {
                userId =  user.getEmployeeId();
            }
            if (StringUtils.isEmpty(organizationId)) return;
            // Opens the contact detail route with the organization and the chosen id.
            ARouter.getInstance().build("/contacts/MaleDetailActivity")
                    .withString("organizationId", organizationId)
                    .withString("userId",userId)
                    .navigation();
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseFragment createView() {
        return null;
    }
}
