/*
 * Drives the contacts tab. It shows an organization header with an expandable list of unit levels,
 * which come from the presenter, and a list of frequently used contacts, which is read from the
 * local database on every resume. onViewCreated restores the stored user record and requests the
 * contacts menu; pull-to-refresh and reload repeat that request. onContactsMenuAccept fills the
 * unit list and stores the organization id and root unit id that later navigation routes carry.
 * Choosing people for chat returns through onActivityResult, which opens a one-to-one conversation
 * or asks the presenter for a group, and onGroupCreate then opens that group.
 */
package com.elvivan.contacts.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.zennomex.baselibrary.activity.IBaseHomeActivity;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.bean.SrmMineInfo;
import com.zennomex.baselibrary.bean.SrmRefreshNotificationBean;
import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.greendao.bean.TSrmOftenContact;
import com.zennomex.baselibrary.greendao.utils.SrmContactDaoUtil;
import com.zennomex.baselibrary.rxbus.CustomizesComponentEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.im.HandIM;
import com.zennomex.im.model.IMGroupInfo;
import com.zennomex.mainlibrary.activity.IHomeActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elvivan.contacts.R;
import com.elvivan.contacts.adapter.ContactsMenuAdapter;
import com.elvivan.contacts.adapter.GeneralContactAdapter;
import com.elvivan.contacts.bean.ContactUnit;
import com.elvivan.contacts.bean.ContactsMenu;
import com.elvivan.contacts.bean.Group;
import com.elvivan.contacts.callback.OnRecyclerViewItemClickListener;
import com.elvivan.contacts.presenter.ContactsFragmentPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class ContactsFragment extends BaseFragment<ContactsFragmentPresenter, IContactsFragment> implements IContactsFragment, OnRecyclerViewItemClickListener<ArrayList<ContactUnit>>, GeneralContactAdapter.OnContactItemClickListener {
    /**
     * View fields are package-private so ContactsFragment_ViewBinding can assign them from the
     * layout and set them back to null on unbind.
     */
    TextView organizationStructureOne;
    TextView group_text_one;
    RecyclerView childsRecycleLv;
    RelativeLayout levelOneLayout;
    RelativeLayout levelTwoLayout;
    ImageView levelOneArrow;
    RecyclerView contactsRecycleLv;
    SmartRefreshLayout smartRefreshLayout;
    LinearLayout noData;
    RelativeLayout contactsTitle;
    RelativeLayout rltSearch;
    /*
    这是外部联系人的标识
     */
    public static final String EXTERNAL_CONTACT = "externalContact";
    /*
    这是内部联系人的标识
     */
    public static final String INTERNAL_CONTACT = "internalContact";
    /**
     * Starts as an empty record in onViewCreated and is replaced only when stored JSON exists, so
     * the menu requests always have an object to read the organization id from.
     */
    private SRMUserInfo srmUserInfo;
    private ContactsMenuAdapter adapter;
    private GeneralContactAdapter contactsAdapter;
    private String TAG = "ContactsFragment";
    private ArrayList<ContactsMenu> beans;
    /**
     * Copied from the first menu in onContactsMenuAccept and stays null until a non-empty menu has
     * arrived; every navigation route passes it on.
     */
    private String organizationId;
    /**
     * Id of the root unit found in onContactsMenuAccept; levelTwoClick puts "0" in its place when
     * none was found.
     */
    private String unitId;
    /**
     * This same list object is given to ContactsMenuAdapter in init, so onContactsMenuAccept
     * refills it in place and then notifies the adapter.
     */
    private ArrayList<ArrayList<ContactUnit>> childUnits = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * This same list object is given to GeneralContactAdapter; getContacts rebuilds it from the
     * database and onItemDeleteClick removes entries from it.
     */
    private ArrayList<PersonInfo> contacts = new ArrayList<>();
    /**
     * Holds the RxBus subscription made in onBindView, so onDestroyView can end it together with
     * the view.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Request code whose OK result makes onActivityResult post a sticky notification refresh
     * event.
     */
    private static final int REQUEST_NOTICE = 1024 * 4;

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        Log.i(TAG, "contacts init");
        // Each CustomizesComponentEvent, delivered on the main thread, works out the visibility of
        // the title and search bar again, because those views are touched directly.
        compositeDisposable.add(RxBus.get().register(CustomizesComponentEvent.class, AndroidSchedulers.mainThread(),
                srmCustomizesComponentEvent -> ContactsFragment.this.customizesComponentApply(srmCustomizesComponentEvent)));
        dynamicRltBarHide();
        ARouter.getInstance().inject(this);
        init();
    }

    private void dynamicRltBarHide() {
        //获取 id为1的信息
        boolean show = customizesComponentGet("1");
        if (!show) {
            contactsTitle.setVisibility(View.GONE);
            rltSearch.setVisibility(View.GONE);
        } else {
            contactsTitle.setVisibility(View.VISIBLE);
            rltSearch.setVisibility(View.VISIBLE);
        }
    }

    private void customizesComponentApply(CustomizesComponentEvent srmCustomizesComponentEvent) {
        dynamicRltBarHide();
    }

    @Override
    public void onDestroyView() {
        // clear() disposes the subscription but keeps the container usable, so a recreated view
        // can register again in onBindView; it runs before super so no event reaches views that
        // unbind has set to null.
        compositeDisposable.clear();
        super.onDestroyView();
    }

    private void init() {
        adapter = new ContactsMenuAdapter(getContext(), childUnits);
        childsRecycleLv.setLayoutManager(new LinearLayoutManager(getContext()));
        childsRecycleLv.setAdapter(adapter);
        //第一次去请求
        smartRefreshLayout.setHeaderHeight(40.0f);
        smartRefreshLayout.autoRefresh();

        contactsAdapter = new GeneralContactAdapter(getContext(), contacts);
        contactsRecycleLv.setLayoutManager(new LinearLayoutManager(getContext()));
        contactsRecycleLv.setAdapter(contactsAdapter);
        contactsAdapter.setOnContactItemClickListener(this);
    }

    private void getContacts() {
        Log.d(TAG, "getContacts");
        contacts.clear();
        // Rebuilt from the database every time rather than updated bit by bit, so contacts saved
        // by onItemClick show up after returning from the detail screen.
        List<TSrmOftenContact> oftenContacts = SrmContactDaoUtil.query(null, 0);
        if (oftenContacts != null && oftenContacts.size() > 0) {
            for (TSrmOftenContact confit : oftenContacts) {
                PersonInfo data = SrmContactDaoUtil.convertTSrmOftenContact2PersonInfo(confit);
                // Entries without a user id, tenant id or real name are skipped; onItemDeleteClick
                // matches rows by user id and the adapter needs a name to show.
                if (TextUtils.isEmpty(data.getUserId()) || TextUtils.isEmpty(data.getTenantId()) || TextUtils.isEmpty(data.getRealName()))
                    continue;
                contacts.add(data);
            }
        }
        // Notified even when nothing was added, so a list that is now empty clears on screen.
        contactsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        srmUserInfo = new SRMUserInfo();
        // The stored user record is JSON; an empty string means nothing is stored, and the default
        // SRMUserInfo is kept.
        String userSrmJson = SPConfig.getString("srm_user_info", "");
        if (!StringUtils.isEmpty(userSrmJson)) {
            srmUserInfo = gson.fromJson(userSrmJson, SRMUserInfo.class);
        }

        // First menu request; its answer arrives in onContactsMenuAccept or error.
        getPresenter().getSrmContactsMenu(srmUserInfo.getOrganizationId());

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPresenter().getSrmContactsMenu(srmUserInfo.getOrganizationId());
            }
        });
    }

    @Override
    protected Object setLayout() {
        return R.layout.activity_contacts_fragment;
    }

    @Override
    protected ContactsFragmentPresenter createPresenter() {
        return new ContactsFragmentPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // Reloads frequent contacts on each resume so that changes made on other screens are
        // shown.
        getContacts();
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    public void onContactsMenuAccept(final ArrayList<ContactsMenu> contactsMenus) {
        // The spinner is stopped before branching, so both empty and filled results end the
        // refresh.
        smartRefreshLayout.finishRefresh();
        // An empty result shows the no-data view and leaves organizationId, unitId and the unit
        // list as they were.
        if (contactsMenus.size() == 0) {
            smartRefreshLayout.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        } else {
            beans = contactsMenus;
            smartRefreshLayout.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
            //查找层级路径只有自身编码的根部门
            for (int i = 0; i < contactsMenus.get(0).getUnits().get(0).size(); i++) {
                String levelPath = contactsMenus.get(0).getUnits().get(0).get(i).getLevelPath();
                String levelPaths[] = levelPath.split("\\|");
                String unitid = contactsMenus.get(0).getUnits().get(0).get(i).getUnitId();
                String unitCode = contactsMenus.get(0).getUnits().get(0).get(i).getUnitCode();
                if (levelPaths.length == 1) {
                    if (levelPaths[0].equals(unitCode)) {
                        unitId = String.valueOf(unitid);
                    }
                }
            }
            group_text_one.setText(contactsMenus.get(0).getOrganizationName());
            organizationId = String.valueOf(contactsMenus.get(0).getOrganizationId());
            childUnits.clear();
            // The adapter receives every level of the first menu's units, one inner list per
            // level; any further menus are not shown.
            childUnits.addAll(contactsMenus.get(0).getUnits());
            adapter.notifyDataSetChanged();
            // The click listener is set again after every successful response; row clicks come
            // back to onItemClick(ArrayList<ContactUnit>, int).
            adapter.setOnRecyclerViewItemClickListener(ContactsFragment.this);
        }

    }

    @Override
    public void organizationStructure(Group group) {

    }

    public void onClickOne() {
        ARouter.getInstance().build("/contacts/ContactsStructureActivity").withString("organizationId", organizationId).navigation();
    }

    public void levelOneClick() {
        //展开或收起二级菜单
        if (levelTwoLayout.getVisibility() == View.GONE) {
            levelTwoLayout.setVisibility(View.VISIBLE);
            childsRecycleLv.setVisibility(View.VISIBLE);
            levelOneArrow.setBackground(getResources().getDrawable(R.drawable.down_arrow_black));
        } else {
            levelTwoLayout.setVisibility(View.GONE);
            childsRecycleLv.setVisibility(View.GONE);
            levelOneArrow.setBackground(getResources().getDrawable(R.drawable.right_arrow_black));
        }
    }

    public void levelTwoClick() {
        // Falls back to "0" when no root unit was found; the same value goes out as both "userid"
        // and "unitId".
        if (unitId == null) {
            unitId = "0";
        }
        ARouter.getInstance().build("/contacts/DepartmentActivity").withString("organizationId", organizationId).withString("userid", unitId).withString("unitId", unitId).navigation();
    }

    /**
     * 点击外部联系人 进去
     */
    public void outItemOneClick() {
        ARouter.getInstance().build("/contacts/outContactsMenuActivity").withString("organizationId", organizationId).navigation();
    }

    @Override
    public void onItemClick(ArrayList<ContactUnit> contactUnits, int position) {
        String id = "";
        // Picks the unit whose levelPath has exactly one part fewer than the list holds: for three
        // units, the one with path "A|B" (two parts) is chosen. When several match the last one
        // wins, when none match an empty id is sent, and position is not used.
        for (int i = 0; i < contactUnits.size(); i++) {
            String levelPath = contactUnits.get(i).getLevelPath();
            String levelPaths[] = levelPath.split("\\|");
            //层级有标记 会展开的层级就是对应的 条数长度事相等的
            if (levelPaths.length == contactUnits.size() - 1) {
                id = "" + contactUnits.get(i).getUnitId();
            }
        }
        ARouter.getInstance().build("/contacts/DepartmentActivity").withString("organizationId", organizationId).withString("userid", id).navigation();
    }

    void onSearchClick(View view) {
        ARouter.getInstance().build("/search/SearchActivity").navigation();
    }

    public void scan() {
        // The scan flow starts only when the host is an IBaseHomeActivity, because scanCode casts
        // the activity to that type.
        if (getActivity() instanceof IBaseHomeActivity) {
            preScanCode();
        }
    }

    /**
     * 聊天
     */
    public void chart() {
        // Passes the current user's id as an already-selected person to the contact picker.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(getUserId());
        ((IHomeActivity) getActivity()).requestResult(10002, this);
        ARouter.getInstance()
                .build("/search/SearchContactsMainActivity")
                .withStringArrayList("SELECT_PERSON_ID_LIST", arrayList)
                .navigation(getActivity(), 10002);
    }

    /**
     * 扫一扫
     */
    private void scanCode() {
        ((IBaseHomeActivity) getActivity()).requestResult(10001, this);
        // Registered as request 10001 on the host in the line before, following the same pattern
        // as chart.
        ARouter.getInstance().build("/zxing/capture")
                .navigation(getActivity(), 10001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NOTICE && resultCode == Activity.RESULT_OK) {

            if (data != null) {
                data.getIntExtra("ALL_READ_FLAG", 1);
                // A sticky post lets subscribers that register later still receive the refresh
                // flag.
                RxBus.get().postSticky(new SrmRefreshNotificationBean(true));
            }
        } else if (requestCode == 10002 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<PersonInfo> list = data.getParcelableArrayListExtra("data");
                if (list != null && list.size() > 0) {
                    // Exactly one person opens a type 1 conversation. Without a user id, the peer
                    // id is built from the tenant and employee ids: tenant "7" and employee "42"
                    // give "7-42".
                    if (list.size() == 1) {
                        PersonInfo info = list.get(0);
                        String userId = info.getUserId();
                        if (userId == null) {
                            userId = info.getTenantId() + "-" + info.getEmployeeId();
                        }
                        String userName = info.getRealName();
                        HandIM.getInstance().startConversation(getActivity(), userId, userName, 1, null);
                    } else if (list.size() > 1) {
                        ArrayList<UnitInfo.Employee> employees = new ArrayList<>();
                        // When "srm_mine_info" is stored, the current user goes first in the group
                        // list, followed by each selected person. The group's tenant is the first
                        // selected person's.
                        String json = SPConfig.getString("srm_mine_info", "");
                        // Without stored mine-info JSON the current user is not added, and the
                        // group list holds only the selected people.
                        if (!StringUtils.isEmpty(json)) {
                            SrmMineInfo mineInfo = gson.fromJson(json, SrmMineInfo.class);
                            UnitInfo.Employee employee = new UnitInfo.Employee();
                            if (mineInfo != null) {
                                employee.setName(mineInfo.getRealName());
                                employee.setAvatar(mineInfo.getImageUrl());
                            }
                            employee.setUserId(getUserId());
                            employees.add(employee);
                        }
                        for (PersonInfo info : list) {
                            UnitInfo.Employee employee = new UnitInfo.Employee();
                            employee.setEmployeeId(info.getEmployeeId());
                            employee.setEmployeeNum(info.getEmployeeNum());
                            employee.setUserId(info.getUserId());
                            employee.setName(info.getRealName());
                            employee.setNameEn(info.getRealName());
                            employee.setTenantId(info.getTenantId());
                            employee.setEmail(info.getEmail());
                            employee.setMobile(info.getPhone());
                            employee.setGender(info.getGender());
                            employee.setAvatar(info.getImageUrl());
                            employees.add(employee);
                        }
                        // The loading dialog stays up until the presenter answers through
                        // onGroupCreate.
                        showLoading();
                        getPresenter().createGroup(employees, list.get(0).getTenantId());
                    }
                }
            }
        }
    }

    @Override
    public void error(String message) {
        // Stops the refresh spinner so a failed menu request does not leave it running, then shows
        // the message as a toast.
        smartRefreshLayout.finishRefresh();
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGroupCreate(boolean isSuc, IMGroupInfo groupInfo, String errorMsg) {
        // Loading is dismissed in both outcomes; success opens the new group as a type 2
        // conversation using its id and name.
        dismissLoading();
        if (isSuc) {
            HandIM.getInstance().startConversation(getActivity(),
                    groupInfo.getId(), groupInfo.getName(),
                    2, null);
        } else {
            Toast(errorMsg);
        }
    }

    @Override
    public void onItemClick(PersonInfo person, int position) {
        Log.d(TAG, person.toString());
        // Saved as a frequent contact before navigating, so onResume lists it when the user comes
        // back.
        SrmContactDaoUtil.saveContacts(person);
        // Only an addressBookType exactly equal to EXTERNAL_CONTACT is sent as external; null or
        // any other value counts as internal.
        String type = person.getAddressBookType() != null && person.getAddressBookType().equals(EXTERNAL_CONTACT) ? EXTERNAL_CONTACT : INTERNAL_CONTACT;
        ARouter.getInstance().build("/contacts/MaleDetailActivity").withString("organizationId", organizationId).withString("userId", person.getUserId() + "").withString("addressBookType", type).navigation();
    }

    @Override
    public void onItemDeleteClick(PersonInfo person, int position) {
        // Removes only the first in-memory entry with the same user id, then deletes the record
        // from the database and refreshes the list.
        for (int i = 0; i < contacts.size(); i++) {
            if (person.getUserId().equals(contacts.get(i).getUserId())) {
                contacts.remove(i);
                break;
            }
        }
        SrmContactDaoUtil.removeContact(person);
        contactsAdapter.notifyDataSetChanged();
    }

    @Override
    protected IContactsFragment createView() {
        // BaseFragment receives this fragment as its IContactsFragment view.
        return this;
    }


    public void reload() {
        // Bound to the reload button in the no-data view; it repeats the same menu request as
        // pull-to-refresh.
        getPresenter().getSrmContactsMenu(srmUserInfo.getOrganizationId());
    }

    /**
     * Cached user id, read once from preferences by getUserId.
     */
    private String mUserId;

    private void preScanCode() {
        // Without camera permission this only requests it with request code 1; the scan screen
        // opens directly only when permission is already held.
        if (hasPermissions(Manifest.permission.CAMERA)) {
            // Already have permission, do the thing
            scanCode();
        } else {
            // Do not have permissions, request them now
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    private String getUserId() {
        // Read once and cached; an empty string is cached too and is not read again.
        if (mUserId == null) {
            mUserId = SPConfig.getString("sp_userid", "");
        }
        return mUserId;
    }

    @Override
    public void initImmersionBar() {
        // Dark status-bar icons for this tab's light header.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

}
