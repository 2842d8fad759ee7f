/*
 * Shows a group's members in a searchable, letter-indexed list that can also select or delete
 * members, configured through the arguments built by newInstance. onBindView reads those
 * arguments, wires the views and asks HandIM to refresh the group, then waits on RxBus for the
 * matching IMGroupInfo, which feeds the presenter and rebuilds mUsers. mUsers is the one list
 * shared with the adapter, so search, group updates and deletions all mutate it in place and then
 * notify the adapter. Clicks, deletes and select-all are forwarded to the host activity when it
 * implements IGroupSelectAct, and the host reports deletion results back through onDelete.
 */
package com.zennomex.im.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.SearchBar;
import com.zennomex.baselibrary.widget.SideBarView;
import com.zennomex.im.HandIM;
import com.zennomex.im.R;
import com.zennomex.im.activity.IGroupSelectAct;
import com.zennomex.im.adapter.GroupMembersAdapter;
import com.zennomex.im.model.IMGroupInfo;
import com.zennomex.im.presenter.GroupMembersListPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

/**
 * 群成员列表
 */

public class GroupMembersListFragment extends com.zennomex.baselibrary.fragment.BaseFragment<GroupMembersListPresenter, IGroupMembersListFragment>
        implements IGroupMembersListFragment {


    private static final String TAG = "GroupMembersListFragmen";
    private static final String ARG_TARGET_ID = "arg_target_id";            //群组targetId
    private static final String ARG_SINGLE_DELETE = "arg_single_delete";    //是否支持删除
    private static final String ARG_SELECT = "arg_select";                  //通过该页面选择群成员
    private static final String ARG_UNACTIVE_SELECT_ABLE = "arg_unactive_select_able";         //未激活成员是否可选
    private static final String ARG_UN_SHOWABLE_LIST = "arg_un_showable_list";    //不可见的成员列表
    private static final String ARG_CHECK_ALL = "arg_check_all";            //是否显示全选  群主显示
    private static final String ARG_SHOW_GROUP_OWNER = "arg_show_group_owner";  //群主是否可见
    SideBarView sideBarView;
    TextView tvTip;
    RecyclerView rcvList;
    RelativeLayout rltBottom;
    TextView tvHasSelected;
    SearchBar searchBar;
    RelativeLayout rltAll;
    /**
     * Group id from the arguments; incoming IMGroupInfo events whose id differs from it are
     * ignored.
     */
    private String mTargetId;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView.SmoothScroller smoothScroller;
    /**
     * The same list instance is handed to the adapter in init, so it must only be cleared and
     * refilled, never reassigned.
     */
    private ArrayList<IMGroupInfo.User> mUsers = new ArrayList<>();
    private boolean checkAll;
    private boolean select;
    private boolean singleDelete;
    private boolean showGroupOwner;
    private boolean unActiveSelectable;
    private GroupMembersAdapter mAdapter;
    private String mUserId;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Replaced in readArguments by the bundle value, which is null when newInstance got no list,
     * and passed as-is to the adapter and presenter.
     */
    private ArrayList<IMGroupInfo.User> unShowableUserList = new ArrayList<>();


    /**
     * Rebuilds mUsers from the presenter on each query: a non-empty query keeps only search
     * matches, while an empty one restores the full member list.
     */
    private SearchBar.Callback callback = new SearchBar.Callback() {
        @Override
        public void onSearch(String query) {
            mUsers.clear();
            if (!StringUtils.isEmpty(query)) {
                mUsers.addAll(getPresenter().searchUsers(query));
            } else {
                mUsers.addAll(getPresenter().getAllUserList());
            }
            // Passes the current search text along with the refresh so the adapter sees which
            // query produced the rows.
            mAdapter.notifyDataSetChanged(searchBar.getSearchText());
        }

        @Override
        public void onClick() {

        }

        @Override
        public void onCancel() {

        }
    };


    /**
     * 只设置群主是否可见,其余参数取默认值
     */
    public static GroupMembersListFragment newInstance(String targetId, boolean showGroupOwner) {
        // Example: newInstance(id, true) gives singleDelete, select, unActiveSelectable and
        // checkAll all false, the owner shown, and no hidden members.
        return newInstance(targetId, false, false, false, showGroupOwner, false, null);
    }


    /**
     * 多选 单选删除
     */
    public static GroupMembersListFragment newInstance(String targetId, boolean singleDelete, boolean select,
                                                       boolean unActiveSelectable, boolean showGroupOwner, boolean checkAll,
                                                       ArrayList<IMGroupInfo.User> unShowableUserList) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TARGET_ID, targetId);
        bundle.putBoolean(ARG_SINGLE_DELETE, singleDelete);
        bundle.putBoolean(ARG_SELECT, select);
        bundle.putBoolean(ARG_UNACTIVE_SELECT_ABLE, unActiveSelectable);
        bundle.putBoolean(ARG_SHOW_GROUP_OWNER, showGroupOwner);
        bundle.putBoolean(ARG_CHECK_ALL, checkAll);
        // With a null list the key is never written, so readArguments later reads null for it.
        if (unShowableUserList != null) {
            bundle.putParcelableArrayList(ARG_UN_SHOWABLE_LIST, unShowableUserList);
        }
        GroupMembersListFragment fragment = new GroupMembersListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Drives the floating letter tip from the side bar; the tip is shown while a letter is held
     * and hidden on release.
     */
    private SideBarView.LetterSelectListener letterSelectListener = new SideBarView.LetterSelectListener() {
        @Override
        public void onLetterChanged(String event) {
            tvTip.setText(event);
        }

        @Override
        public void onLetterSelected(String event) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(event);
            int position = mAdapter.getLetterPosition(event);
            // A negative position means the adapter has no section for that letter, so the list
            // stays where it is.
            if (position >= 0) {
                moveToPosition(position);
            }
        }

        @Override
        public void onLetterReleased(String event) {
            tvTip.setVisibility(View.GONE);
        }
    };

    /**
     * Index of the row whose single delete is pending; -1 means the next successful onDelete
     * applies to the whole selection instead.
     */
    private int mPosition = -1;

    private GroupMembersAdapter.OnItemClick onItemClick = new GroupMembersAdapter.OnItemClick() {

        @Override
        public void onItemClick(int position) {
            // Clearing the pending index here means a delete result arriving after a plain click
            // is treated as a batch delete.
            mPosition = -1;
            if (select) {
                // In select mode only the selected-count label is refreshed here; otherwise the
                // clicked member goes to the host activity.
                updateSelectNum();
            } else {
                GroupMembersListFragment.this.onItemClick(mUsers.get(position));
            }
        }

        @Override
        public void onItemDelete(int position) {
            showLoading();
            // Remembers the row so onDelete can remove exactly this member once the host confirms.
            mPosition = position;
            deleteUser(mUsers.get(position));
        }
    };

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Arguments must be read first because init builds the adapter and footer from these flags
        // and requests the group by mTargetId.
        readArguments();
        init();

        /**
         * 监听群信息
         */
        compositeDisposable.add(
                RxBus.get()
                        .register(IMGroupInfo.class, AndroidSchedulers.mainThread(),
                                imGroupInfo -> {
                                    if (mTargetId != null && mTargetId.equals(imGroupInfo.getId())) {
                                        onGroupInfo(imGroupInfo);
                                    }
                                }));
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        // Assumes the fragment was made through newInstance; without arguments getArguments
        // returns null and this line throws.
        mTargetId = bundle.getString(ARG_TARGET_ID);
        singleDelete = bundle.getBoolean(ARG_SINGLE_DELETE, false);
        select = bundle.getBoolean(ARG_SELECT, false);
        // Defaults to true only when the key is missing, but newInstance always writes it.
        unActiveSelectable = bundle.getBoolean(ARG_UNACTIVE_SELECT_ABLE, true);
        showGroupOwner = bundle.getBoolean(ARG_SHOW_GROUP_OWNER, false);
        checkAll = bundle.getBoolean(ARG_CHECK_ALL, false);
        unShowableUserList = bundle.getParcelableArrayList(ARG_UN_SHOWABLE_LIST);
    }

    private void init() {
        // Empty-string default keeps the later equals check against the group creator from
        // throwing when no user id is stored.
        mUserId = SPConfig.getString("sp_userid","");
        sideBarView.setOnLetterSelectListen(letterSelectListener);
        // SNAP_TO_START makes a letter jump place the section's first row at the top of the list
        // rather than just bringing it into view.
        smoothScroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        linearLayoutManager = new LinearLayoutManager(getContext());
        mAdapter = new GroupMembersAdapter(getContext(), mUsers, singleDelete, select, unActiveSelectable);
        mAdapter.setOnItemClickListener(onItemClick);

        mAdapter.setUnSelectAbleList(unShowableUserList);
        rcvList.setLayoutManager(linearLayoutManager);
        rcvList.setAdapter(mAdapter);

        searchBar.setCallback(callback);
        rltBottom.setVisibility(select ? View.VISIBLE : View.GONE);
        // The footer slides in only in select mode; outside it the bar stays hidden.
        if (select) {
            startAnimator();
        }
        tvHasSelected.setText(String.format(Utils.getString(R.string.base_has_select_member_num), 0));
        // The loading shown here stays until onGroupInfo or finishLoading dismisses it.
        showLoading();
        HandIM.getInstance().refreshGroupInfo(mTargetId);               //获取群信息
    }

    public void finishLoading() {
        dismissLoading();
    }

    private void onGroupInfo(IMGroupInfo imGroupInfo) {
        // The host activity gets the raw group info first, before the list is rebuilt from it.
        if (getActivity() instanceof IGroupSelectAct) {
            ((IGroupSelectAct) getActivity()).onGroupInfo(imGroupInfo);
        }
        dismissLoading();
        // The presenter must be initialised before getGroupInfo is read on the next line,
        // otherwise the owner id would come from stale or missing data.
        getPresenter().init(imGroupInfo);
        mAdapter.setOwnerId(getPresenter().getGroupInfo().getCreatedBy());
        mUsers.clear();
        // showGroupOwner and the hidden-member list decide which users the presenter returns for
        // display.
        mUsers.addAll(getPresenter().getList(showGroupOwner, unShowableUserList));
        mAdapter.notifyDataSetChanged();
        //全选
        rltAll.setVisibility(checkAll && mUserId.equals(imGroupInfo.getCreatedBy()) ? View.VISIBLE : View.GONE);

    }

    private void moveToPosition(int position) {
        smoothScroller.setTargetPosition(position);
        linearLayoutManager.startSmoothScroll(smoothScroller);
    }


    /**
     * 刷新删除和选择状态
     *
     * @param singleDelete 是否单个删除
     * @param select       是否选择成员
     */
    public void updateArguments(boolean singleDelete, boolean select) {
        // Changes the mode after creation; the adapter is told as well because it keeps its own
        // copies of these flags.
        this.singleDelete = singleDelete;
        this.select = select;
        mAdapter.updateArgs(singleDelete, select);
        mAdapter.notifyDataSetChanged();
        if (select) {
            startAnimator();
        } else {
            rltBottom.setVisibility(View.GONE);
        }
    }


    @Override
    protected GroupMembersListPresenter createPresenter() {
        return new GroupMembersListPresenter();
    }

    /**
     * 显示底部栏并滑入
     */
    private void startAnimator() {
        rltBottom.setVisibility(View.VISIBLE);
        // Animates the footer back to its resting offset over 200 ms after making it visible.
        rltBottom.animate().translationY(0).setDuration(200).start();
    }

    @Override
    protected IGroupMembersListFragment createView() {
        return this;
    }

    @Override
    protected Object setLayout() {
        return R.layout.him_fr_group_members;
    }


    public ArrayList<UnitInfo.Employee> getGroupList() {
        // Converts the members currently listed, which may be a filtered search result, into
        // employee records through the presenter.
        return getPresenter().getEmployees(mUsers);
    }

    /**
     * 获取tenantId
     */
    public String getTenantId() {
        return getPresenter().getTenantId();
    }

    /**
     * 获取群组信息
     */
    public IMGroupInfo getIMGroupInfo() {
        return getPresenter().getGroupInfo();
    }

    /**
     * 更新选择成员个数
     */
    private void updateSelectNum() {
        tvHasSelected.setText(String.format(Utils.getString(R.string.base_has_select_member_num), mAdapter.getSelectedSize()));
    }

    /**
     * 删除成员
     */
    private void deleteUser(IMGroupInfo.User user) {
        if (getActivity() instanceof IGroupSelectAct) {
            ((IGroupSelectAct) getActivity()).onDelete(user);
        }
    }

    /**
     * Package-private so the view binding in this package can call it when the select-all row is
     * tapped.
     */
    void onRltAllClick(View view) {
        if (getActivity() instanceof IGroupSelectAct) {
            ((IGroupSelectAct) getActivity()).onAllClick();
        }
    }

    private void onItemClick(IMGroupInfo.User user) {
        if (getActivity() instanceof IGroupSelectAct) {
            ((IGroupSelectAct) getActivity()).onItemClick(user);
        }
    }

    /**
     * 删除回调
     */
    public void onDelete(boolean success, String res) {
        // Loading is dismissed first on both outcomes.
        dismissLoading();
        if (success) {
            // A recorded row index means a single swipe delete; otherwise every selected member
            // was deleted at once.
            if (mPosition >= 0) {
                mUsers.remove(mPosition);
                mPosition = -1;
                getPresenter().filterLetter(mUsers);
                mAdapter.notifyDataSetChanged();
            } else {
                // Removal must happen before the selection is cleared, since the selected list is
                // what identifies the rows to drop.
                mUsers.removeAll(mAdapter.getSelectedUserList());
                getPresenter().filterLetter(mUsers);
                mAdapter.notifyDataSetChanged();
                mAdapter.getSelectedUserList().clear();
                // Refreshes the footer count, which now reads zero after the selection was
                // cleared.
                updateSelectNum();
            }
        } else {
            // A failed delete only shows the message when one was given; the list is left
            // unchanged.
            if (!StringUtils.isEmpty(res)) {
                Toast(res);
            }
        }
    }

    void onOKClick(View view) {
        // Does nothing with an empty selection or when the host is not an IGroupSelectAct.
        if (getActivity() instanceof IGroupSelectAct && mAdapter.getSelectedUserList().size() > 0) {
            IGroupSelectAct activity = (IGroupSelectAct) getActivity();
            // The loading shown here is left for the host to end, for example through
            // finishLoading or onDelete.
            showLoading();
            activity.onSelectAll(mAdapter.getSelectedUserList());
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the RxBus subscription so group events no longer reach views that are being torn
        // down.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        dismissLoading();
        super.onDestroyView();
    }
}
