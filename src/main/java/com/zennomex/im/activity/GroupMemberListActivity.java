/*
 * Shows a group's members through a GroupMembersListFragment and offers a bottom-sheet menu to add
 * or remove members. onBindView injects the ARouter provider, reads the targetId and forSearch
 * extras and loads the fragment. The header's right icon opens the menu. Adding launches a contact
 * search with current member ids preselected, and its result becomes Employee objects sent to the
 * presenter's invite2Group. onGroupInfo caches the group and decides whether the menu icon is
 * enabled. getList flattens the grouped member map into rows with letter headers, optionally
 * moving the owner to the top.
 */
package com.zennomex.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.bean.UnitInfo.Employee;
import com.zennomex.baselibrary.communication.IAppsProvider;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.BottomSheetListDialog;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.im.HandIM;
import com.zennomex.im.R;
import com.zennomex.im.fragment.GroupMembersListFragment;
import com.zennomex.im.model.IMGroupInfo;
import com.zennomex.im.model.IMGroupInfo.User;
import com.zennomex.im.presenter.GroupInfoActPresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class GroupMemberListActivity extends BaseActivity<GroupInfoActPresenter, IGroupInfoActivity> implements IGroupInfoActivity, IGroupSelectAct, View.OnClickListener {

    /**
     * Filled by ARouter.inject in onBindView; if it stays null, organizationId stays null and
     * onItemClick does nothing outside search mode.
     */
    @Autowired
    IAppsProvider iAppsProvider;
    private String organizationId;
    private String mUserId;

    private BottomSheetListDialog bottomSheetListDialog;//群成员增加
    /**
     * Built lazily by onMenuClick and reused while it exists; closeSelectDialog nulls it so the
     * next open rebuilds it and re-checks ownership.
     */
    private BottomSheetDialog mMemberCtrlDialog;

    private String mTargetId;
    /**
     * When true, member taps open message history and the header menu icon is always disabled.
     */
    private boolean forSearch;

    private TextView tvAddMember;
    private TextView tvDeleteMember;
    private TextView tvCancel;
    HeaderBar headerBar;
    /**组成员列表*/
    private GroupMembersListFragment fragment;
    /**
     * Set only by onGroupInfo; until then it is null and the add action returns early.
     */
    private IMGroupInfo imGroupInfo;


    /**
     * Opens the normal member list, with search mode off.
     */
    public static void startActivity(Activity activity, String targetId){
        startActivity(activity,targetId,false);
    }

    public static void startActivity(Activity activity, String targetId,boolean forSearch) {
        Intent intent = new Intent(activity, GroupMemberListActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("forSearch", forSearch);
        activity.startActivity(intent);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.him_aty_group_members;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
      // Injection has to come first, because the next line reads the injected provider.
      ARouter.getInstance().inject(this);
        if (iAppsProvider != null) {
      organizationId = iAppsProvider.getSrmOrganizationId();
    }
        // The extras must be read before the fragment is created, since the fragment receives
        // mTargetId.
        readIntent(getIntent());
        init();
        fragment = GroupMembersListFragment.newInstance(mTargetId,true);
        loadRootFragment(R.id.flt_container, fragment);
    }

    private void init() {
        // The menu icon starts disabled; onGroupInfo decides later whether to enable it.
        headerBar.setIvRightIconEnable(false);
        // Defaults to an empty string rather than null, so the equals call in onGroupInfo has a
        // receiver.
        mUserId = SPConfig.getString("sp_userid","");

        headerBar.setIvRightClickListener(v -> onMenuClick(v));
    }

    private void onMenuClick(View v) {
        // Checks the fragment's group info rather than this.imGroupInfo, so the menu cannot open
        // until the fragment has loaded the group.
        if(fragment.getIMGroupInfo()==null){
            return;
        }
        // Whether the delete entry is shown is decided only when the dialog is built; a cached
        // dialog keeps that choice until closeSelectDialog discards it.
        if (mMemberCtrlDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.him_dialog_member_menu, null);
            tvAddMember = view.findViewById(R.id.tv_group_member_add);
            tvDeleteMember = view.findViewById(R.id.tv_group_member_delete);
            tvCancel = view.findViewById(R.id.tv_group_member_cancel);

            tvAddMember.setOnClickListener(this);
            if (isGroupOwner(mUserId)) {
                tvDeleteMember.setVisibility(View.VISIBLE);
                tvDeleteMember.setOnClickListener(this);
            } else {
                tvDeleteMember.setVisibility(View.GONE);
            }
            tvCancel.setOnClickListener(this);

            mMemberCtrlDialog = new BottomSheetDialog(this);
            mMemberCtrlDialog.setContentView(view);
        }
        // Guards against calling show() on a dialog that is already visible.
        if (!mMemberCtrlDialog.isShowing()) {
            mMemberCtrlDialog.show();
        }

    }

    /**
     * Only a showing dialog is dismissed and discarded; a built dialog that is already hidden is
     * kept and reused by onMenuClick.
     */
    private void closeSelectDialog() {
        if (mMemberCtrlDialog != null && mMemberCtrlDialog.isShowing()) {
            mMemberCtrlDialog.dismiss();
            mMemberCtrlDialog = null;
        }
    }

    /**
     * Position 0 opens group creation seeded with the fragment's member list, and position 1 opens
     * member removal for this group.
     */
    private void onMenuItemClick(AdapterView<?> parent, View view, int position, long id) {
        bottomSheetListDialog.dismiss();
        if (position == 0) {
            ArrayList<Employee> groupList = fragment.getGroupList();
            GroupCreateActivity.startActivity(GroupMemberListActivity.this,  fragment.getTenantId(),groupList, null, 1,fragment.getIMGroupInfo());
        } else if (position == 1) {
            MemberRemoveActivity.startActivity(GroupMemberListActivity.this, mTargetId);
        }
    }



    /**
     * Missing extras leave mTargetId null and forSearch false.
     */
    private void readIntent(Intent intent) {
        mTargetId = intent.getStringExtra("targetId");
        forSearch = intent.getBooleanExtra("forSearch",false);
    }

    @Override
    protected GroupInfoActPresenter createPresenter() {
        return new GroupInfoActPresenter();
    }

    @Override
    protected IGroupInfoActivity createView() {
        return this;
    }

    @Override
    public void onGroupInfo(IMGroupInfo imGroupInfo) {
        this.imGroupInfo = imGroupInfo;
        // Example: a non-creator in a group with open invite off gets a disabled icon, while the
        // creator or any member of an open-invite group gets it enabled; forSearch then overrides
        // both to disabled.
        if (!mUserId.equals(imGroupInfo.getCreatedBy()) && !imGroupInfo.isOpenInvite()) {
            headerBar.setIvRightIconEnable(false);
        }else{
            headerBar.setIvRightIconEnable(true);
        }
        if (forSearch){
            headerBar.setIvRightIconEnable(false);
        }
    }

    @Override
    public void onUploadFile(boolean status, String msg) {

    }

    @Override
    public void onItemClick(IMGroupInfo.User user) {
        // In search mode the tap opens that member's message history; otherwise it opens the
        // contact detail route.
        if (forSearch) {
            MemberHistoryActivity.startActivity(this, mTargetId, user);
        }else {
            String userId = user.getUserId();
            // Falls back to the employee id when the member has no user id.
            if (StringUtils.isEmpty(userId)) {
                userId = user.getEmployeeId();
            }
            // Without an organization id from the provider the tap is ignored.
            if (StringUtils.isEmpty(organizationId)) {
                return;
            }
            ARouter.getInstance().build("/contacts/MaleDetailActivity")
                    .withString("organizationId", organizationId)
                    .withString("userId", userId)
                    .navigation();
        }
    }

    @Override
    public void onDelete(User user) {

    }

    @Override
    public void onSelectAll(ArrayList<User> users) {

    }

    @Override
    public void onAllClick() {

    }

    @Override
    public void onOpenInvite(boolean success, String msg) {

    }

    @Override
    public void onSaveToContact(boolean success, String msg) {

    }

    @Override
    public void onDeleteFromContact(boolean success, String msg) {

    }

    @Override
    public void onDismissGroup(boolean success, String msg) {

    }

    @Override
    public void onUpdateAvatarSuccess(boolean success, String msg) {

    }

    @Override
    public void onCanNewFindHistory(boolean success, String msg) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_group_member_add) {//add
            if (imGroupInfo==null){
                return;
            }
            // getList(true) also contains header rows; the null check keeps only entries that
            // carry a user id, and these become the preselected ids.
            ArrayList<User> list = getList(true);
            ArrayList<String> selectedId = new ArrayList<>();
            for (User user : list) {
                if (user.getUserId() != null) {
                    selectedId.add(user.getUserId());
                }
            }
            // The result returns to onActivityResult, which checks for the same request code
            // 10002.
            ARouter.getInstance().build("/search/SearchContactsMainActivity")
                    .withStringArrayList("SELECT_PERSON_ID_LIST", selectedId)
                    .navigation(this, 10002);
        } else if (id == R.id.tv_group_member_delete) {  //delete
            MemberRemoveActivity.startActivity(this, mTargetId);
        } else if (id == R.id.tv_group_member_cancel) {
            closeSelectDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeSelectDialog();
    }

    /**
     * Example: users {A:[a1,a2], B:[b1]} gives [headerA, a1, a2, headerB, b1], where each header
     * is formatted from its key and member count. With addTitle and owner a2 this becomes
     * [ownerTitle, a2, headerA, a1, headerB, b1].
     */
    public ArrayList<User> getList(boolean addTitle) {
        ArrayList<User> strings = new ArrayList<>();
        if (imGroupInfo == null || imGroupInfo.getUsers() == null) {
            return strings;
        }
        // Rows follow the map's iteration order; getUsers() returns a LinkedHashMap, so that is
        // insertion order.
        Set<String> strings1 = imGroupInfo.getUsers().keySet();
        Iterator<String> iterator = strings1.iterator();
        while (iterator.hasNext()) {
            String s = iterator.next();
            User user = new User();
            ArrayList<User> users = imGroupInfo.getUsers().get(s);
            user.setLetter(String.format(Utils.getString(R.string.base_letter_number), s, users.size()));
            strings.add(user);
            // Every member row is tagged with its group's key before it is appended after the
            // header.
            setUsersLetter(users, s);
            strings.addAll(users);
        }
        if (addTitle){
        // The owner is taken out of its place first, then the owner and the title row are inserted
        // at index 0, which leaves the title above the owner.
        User user = filterGroupOwner(strings);
            if (user!=null) {
                strings.add(0, user);
                User title = new User();
                title.setLetter(Utils.getString(R.string.him_group_owner));
                strings.add(0, title);
            }
        }
        return strings;
    }



    /**
     * Removes only the first row whose user id matches the creator, and returns it, or null if
     * there is none.
     */
    private User filterGroupOwner(ArrayList<User> strings) {
        User user = null;
        for (int i = 0; i < strings.size(); i++) {
            if (isGroupOwner(strings.get(i).getUserId())){
                user = strings.get(i);
                // drop the owner's letter header too when the owner was its only entry
                if (i>0&&strings.get(i-1).isLetter()&&(i==strings.size()-1||strings.get(i+1).isLetter())){
                    // Index i is removed before i-1 so the header's index is unchanged when it is
                    // removed. Example: [hA, owner, hB, b] with i=1 becomes [hB, b].
                    strings.remove(i);
                    strings.remove(i-1);
                }else {
                    strings.remove(i);
                }
                break;
            }
        }
        return user;
    }

    /**
     * A null or empty id never counts as the owner; any other id is compared with the creator of
     * the cached group info.
     */
    private boolean isGroupOwner(String userId) {
        if (StringUtils.isEmpty(userId))
            return false;
        return userId.equals(imGroupInfo.getCreatedBy());
    }

    private void setUsersLetter(ArrayList<User> users, String s) {
        for (User user : users) {
            user.setLetter(s);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the add-member search is handled; cancelled results are
        // ignored.
        if (requestCode == 10002 && resultCode == RESULT_OK) {
            ArrayList<PersonInfo> personInfos = data.getParcelableArrayListExtra("data");
            ArrayList<Employee> employees = new ArrayList<>();
            for (PersonInfo info : personInfos) {
                Employee employee = new Employee();
                employee.setEmployeeId(info.getEmployeeId());
                employee.setEmployeeNum(info.getEmployeeNum());
                employee.setUserId(info.getUserId());
                employee.setName(info.getEmployeeName());
                // The single employee name from the search result is used for both the local and
                // the English name.
                employee.setNameEn(info.getEmployeeName());
                employee.setTenantId(info.getTenantId());
                employee.setEmail(info.getEmail());
                employee.setMobile(info.getPhone());
                employee.setGender(info.getGender());
                employee.setAvatar(info.getImageUrl());
                employees.add(employee);
            }
            // The loading indicator shown here is dismissed in onGroupCreate.
            showLoading();
            getPresenter().invite2Group(employees, mTargetId, imGroupInfo);
        }
    }

    @Override
    public void onGroupCreate(boolean success, IMGroupInfo imGroupInfo, String msg) {
        // Failure only shows the message; success opens the group conversation, with 2 passed as
        // the conversation-type argument.
        dismissLoading();
        if (!success) {
            Toast(msg);
            return;
        }
        HandIM.getInstance().startConversation(GroupMemberListActivity.this, imGroupInfo.getId(), imGroupInfo.getName(), 2, null);

    }

}
