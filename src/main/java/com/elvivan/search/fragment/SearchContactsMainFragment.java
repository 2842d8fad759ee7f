/*
 * Drives a contact picker with three views: locally stored frequent contacts, an organization unit
 * menu loaded by the presenter, and a paged keyword search. Typed text is posted through a Handler
 * to the presenter, and results come back through getContactsTwo. Picks are tracked in
 * selectedContacts and mirrored onto whichever list is shown, while ids in idList are shown
 * disabled. The hosting screen feeds in ids through refresh and refreshGeneralContactStatus, and
 * receives navigation and selection events through OnSearchDepartmentFragmentListener.
 */
package com.elvivan.search.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.TSrmOftenContact;
import com.zennomex.baselibrary.greendao.gen.TSrmOftenContactDao;
import com.zennomex.baselibrary.greendao.utils.SrmContactDaoUtil;
import com.zennomex.baselibrary.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elvivan.search.R;
import com.elvivan.search.R2;
import com.elvivan.search.adapter.ContactsMenuAdapter;
import com.elvivan.search.adapter.GeneralContactAdapter;
import com.elvivan.search.adapter.SelectContactsAdapter;
import com.elvivan.contacts.bean.ContactUnit;
import com.elvivan.search.bean.ContactsMenu;
import com.elvivan.search.bean.Group;
import com.elvivan.contacts.bean.OutCompany;
import com.elvivan.search.bean.OutGroup;
import com.elvivan.search.bean.SearchContacts;
import com.elvivan.search.callback.OnRecyclerViewItemClickListener;
import com.elvivan.search.presenter.ContactsFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * Acts as its own presenter view, since createView returns this, and as the click listener for the
 * unit menu, frequent contact and search result adapters.
 */
public class SearchContactsMainFragment extends BaseFragment<ContactsFragmentPresenter, ISearchContactsFragment>
        implements ISearchContactsFragment, OnRecyclerViewItemClickListener<ArrayList<ContactUnit>>,
        GeneralContactAdapter.OnContactItemClickListener, SelectContactsAdapter.OnItemClickListener<PersonInfo> {
    private String TAG = SearchContactsMainFragment.class.getSimpleName();

    @BindView(R2.id.organizationStructureOne)
    TextView organizationStructureOne;
    @BindView(R2.id.group_text_one)
    TextView group_text_one;

    @BindView(R2.id.search_refresh)
    SmartRefreshLayout searchRefresh;
    @BindView(R2.id.srm_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R2.id.search_recycleLv)
    RecyclerView searchRecycleLv;
    @BindView(R2.id.contactsRecycleLv)
    RecyclerView contactsRecycleLv;
    @BindView(R2.id.childs_recycleLv)
    RecyclerView childsRecycleLv;
    @BindView(R2.id.viewMask)
    View viewMask;
    @BindView(R2.id.noDataLayout)
    RelativeLayout noDataLayout;
    @BindView(R2.id.contentLayout)
    ConstraintLayout contentLayout;
    @BindView(R2.id.level_one_arrow)
    ImageView levelOneArrow;
    @BindView(R2.id.level_one)
    ConstraintLayout levelOneLayout;
    @BindView(R2.id.level_two)
    ConstraintLayout levelTwoLayout;
    @BindView(R2.id.cancle)
    TextView cancle;
    @BindView(R2.id.cancleTop)
    TextView cancleTop;
    @BindView(R2.id.searcgEt)
    EditText searcgEt;
    @BindView(R2.id.no_data)
    LinearLayout noData;


    /**
     * Renders childUnits, the unit lists of the first organization entry delivered by
     * onContactsMenuAccept.
     */
    private ContactsMenuAdapter adapter;
    private ArrayList<ContactsMenu> beans;
    /**
     * Set in onContactsMenuAccept to the root unit, the one whose levelPath is a single segment
     * equal to its unitCode; levelTwoClick passes it to the host.
     */
    private String unitId;
    private ArrayList<ArrayList<ContactUnit>> childUnits = new ArrayList<>();
    private int count = 0;
    /**
     * Assigned only by refresh; used as the company id for search requests and for host
     * navigation, while the menu request uses srmUserInfo's organization id instead.
     */
    private String organizationId;
    private SRMUserInfo srmUserInfo;
    private Gson gson = new Gson();
    /**
     * Zero-based search page: reset to 0 on each text change, incremented before a load-more
     * request and decremented again by error when that request fails.
     */
    private int page = 0;
    private int size = 10;
    /**
     * Wraps the contacts list itself, so contacts must be refilled in place (clear plus
     * getContacts) rather than reassigned.
     */
    private GeneralContactAdapter contactsAdapter;
    private SelectContactsAdapter selectContactsAdapter;
    private ArrayList<PersonInfo> contacts = new ArrayList<>();
    private ArrayList<PersonInfo> selectedContacts = new ArrayList<>();

    /**
     * Held by selectContactsAdapter, which is why getContactsTwo and the text watcher clear and
     * refill it instead of replacing the reference.
     */
    private ArrayList<PersonInfo> searchPersonInfos = new ArrayList<>();
    private ArrayList<PersonInfo> innerPersonInfos = new ArrayList<>();
    private ArrayList<PersonInfo> outPersonInfos = new ArrayList<>();

    //selectedContacts 存储所有已选的PersonInfo信息
    //searchPersonInfos 输入内容得到的PersonInfo信息
    //innerPersonInfos 拿到的内部联系人的PersonInfo信息
    //outPersonInfos 拿到的外部联系人的PersonInfo信息
    //personInfos 存储新选择的PersonInfo

    private ArrayList<PersonInfo> personInfos = new ArrayList<>();
    /**
     * Set by refresh and forwarded to the host by outItemOneClick.
     */
    private String userid;
    /**
     * User ids to show as not clickable; replaced wholesale by refresh, and checked by contains in
     * every status sync.
     */
    private ArrayList<String> idList = new ArrayList<String>();

    /**
     * Stays null until setOnSearchDepartmentFragmentListener runs; every call to it is guarded, so
     * events before then are dropped.
     */
    private OnSearchDepartmentFragmentListener onSearchDepartmentFragmentListener;
    private TSrmOftenContactDao tSrmOftenContactDao;

    @Override
    protected Object setLayout() {
        return R.layout.activity_search_contacts_main_fragment;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Injection runs before init so that anything it sets is in place when the views are
        // wired.
        ARouter.getInstance().inject(this);
        init();
    }

    /**
     * Stores the host's company, user and disabled-id list, then re-marks the frequent contacts. A
     * contact whose userId matches a selected one is flagged selected, and a contact in idList is
     * disabled. Example: contacts [A, B], selectedContacts [B], idList [A] gives A disabled and
     * unselected, B enabled and selected. Flags are only ever set to true here, so an earlier
     * selected mark is not cleared.
     */
    public void refresh(String companyId, String id, ArrayList<String> list) {
        this.organizationId = companyId;
        this.userid = id;
        this.idList = list;
        for (int i = 0; i < contacts.size(); i++) {
            for (int j = 0; j < selectedContacts.size(); j++) {
                if (contacts.get(i).getUserId().equals(selectedContacts.get(j).getUserId())) {
                    contacts.get(i).setSelectedFlg(true);
                }
            }
            Log.d("userid:", contacts.get(i).getUserId() + "====idList:" + idList.toString());
            //如果该人解码与已选人员相符，则为不可点状态
            if (idList.contains(contacts.get(i).getUserId())) {
                contacts.get(i).setEnable(false);
                continue;
            } else {
                contacts.get(i).setEnable(true);
            }

        }
        contactsAdapter.notifyDataSetChanged();
    }

    @Override
    protected ContactsFragmentPresenter createPresenter() {
        return new ContactsFragmentPresenter();
    }

    /**
     * Each adapter is bound to the list object it will display for the fragment's lifetime; the
     * listeners installed below only mutate those lists and call notify.
     */
    private void init() {
        tSrmOftenContactDao = GreenDaoManager.getInstance().getDaoSession().getTSrmOftenContactDao();
        adapter = new ContactsMenuAdapter(getActivity(), childUnits);
        childsRecycleLv.setLayoutManager(new LinearLayoutManager(getActivity()));
        childsRecycleLv.setAdapter(adapter);

        // Fills contacts before the adapter is built on the same list, so the first layout already
        // shows them.
        getContacts();
        contactsAdapter = new GeneralContactAdapter(getActivity(), contacts);
        contactsRecycleLv.setLayoutManager(new LinearLayoutManager(getActivity()));
        contactsRecycleLv.setAdapter(contactsAdapter);
        contactsAdapter.setOnContactItemClickListener(this);


        selectContactsAdapter = new SelectContactsAdapter(getActivity(), searchPersonInfos);
        searchRecycleLv.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchRecycleLv.setAdapter(selectContactsAdapter);
        selectContactsAdapter.setOnItemClickListener(this);

        searcgEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus the inline cancel replaces the top cancel, and the dimming mask shows
                // only while there are no search results to look at.
                if (hasFocus) {
                    cancle.setVisibility(View.VISIBLE);
                    cancleTop.setVisibility(View.GONE);
                    if (searchPersonInfos.size() > 0){
                        viewMask.setVisibility(View.GONE);
                    }else {
                        viewMask.setVisibility(View.VISIBLE);
                    }

                    // mutate() gives this view its own drawable state, so the alpha of 45 out of
                    // 255 does not reach other views sharing the same background.
                    viewMask.getBackground().mutate().setAlpha(45);
                }
            }
        });
        searcgEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cleared text leaves search mode: the normal content returns under the mask, and
                // all three result lists are emptied so stale hits do not reappear.
                if ("".equals(s.toString())) {
                    searchRefresh.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    cancle.setVisibility(View.VISIBLE);
                    cancleTop.setVisibility(View.GONE);
                    viewMask.setVisibility(View.VISIBLE);
                    viewMask.getBackground().setAlpha(45);
                    searchPersonInfos.clear();
                    innerPersonInfos.clear();
                    outPersonInfos.clear();
                    noDataLayout.setVisibility(View.GONE);
                    selectContactsAdapter.notifyDataSetChanged();
                } else {
                    searchRefresh.setVisibility(View.VISIBLE);
                    viewMask.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                    // A new keyword restarts at page 0 and drops accumulated inner and outer
                    // results, which the presenter otherwise receives and builds on for later
                    // pages.
                    page = 0;
                    innerPersonInfos.clear();
                    outPersonInfos.clear();
                    // One request is sent per text change; the Handler runs it on its looper with
                    // the current page, which is 0 here.
                    Message message = myHandler.obtainMessage();
                    message.obj = s.toString();
                    myHandler.sendMessage(message);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("afterTextChanged:", "afterTextChanged");
            }
        });

        searcgEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only key events with a non-null event are consumed (return true); a null event
                // falls through with false. On consume, the result list or the no-data layout is
                // shown based on what the last search returned.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    if (event == null) {
                        return false;
                    } else {
                        if (!"".equals(searcgEt.getText().toString())) {
                            if (searchPersonInfos.size() > 0) {
                                searchRecycleLv.setVisibility(View.VISIBLE);
                                noDataLayout.setVisibility(View.GONE);
                            } else {
                                searchRecycleLv.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        // Touching the mask moves focus onto the mask itself, which takes it away from the search
        // box, restores the top cancel, hides the keyboard, and consumes the touch.
        viewMask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                viewMask.setFocusable(true);
                viewMask.setFocusableInTouchMode(true);
                viewMask.requestFocus();
                cancle.setVisibility(View.GONE);
                cancleTop.setVisibility(View.VISIBLE);
                viewMask.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.GONE);
                hideKeyboard();
                return true;
            }
        });

        // The signed-in user is read as JSON from preferences; if nothing is stored, an empty
        // SRMUserInfo remains and its organization id is what gets requested.
        srmUserInfo = new SRMUserInfo();
        String userInfo = SPConfig.getString("srm_user_info", "");
        if (!StringUtils.isEmpty(userInfo)) {
            srmUserInfo = gson.fromJson(userInfo, SRMUserInfo.class);
        }
        getPresenter().getContactsMenu(srmUserInfo.getOrganizationId());
        // Pull-to-refresh repeats the same menu request; onContactsMenuAccept ends the refresh
        // animation.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getPresenter().getContactsMenu(srmUserInfo.getOrganizationId());
            }
        });
        searchRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request, so a failure must roll it back (see
                // error) or that page would be skipped.
                page++;
                getPresenter().getSearchContactsDataTwo(searcgEt.getText().toString(), organizationId,
                        page, size, innerPersonInfos, outPersonInfos);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume returns to the non-search state: focus is parked on the hidden mask, the top
        // cancel is shown and the keyboard is closed.
        viewMask.setFocusable(true);
        viewMask.setFocusableInTouchMode(true);
        viewMask.requestFocus();
        viewMask.setVisibility(View.GONE);
        cancle.setVisibility(View.GONE);
        cancleTop.setVisibility(View.VISIBLE);
        hideKeyboard();



        //重新加载本地常用联系人
        contacts.clear();
        getContacts();
        //如果该人在已选人员中，则置为已选状态
        for (int i = 0; i < contacts.size(); i++) {
            // Selection here comes from personInfos, the list the host passes to
            // refreshGeneralContactStatus, not from selectedContacts.
            for (int j = 0; j < personInfos.size(); j++) {
                if (contacts.get(i).getUserId().equals(personInfos.get(j).getUserId())) {
                    contacts.get(i).setSelectedFlg(true);
                }
            }
            //如果该人解码与已选人员相符，则为不可点状态
            if (idList.contains(contacts.get(i).getUserId())){
                contacts.get(i).setEnable(false);
            }else {
                contacts.get(i).setEnable(true);
            }

        }
        contactsAdapter.notifyDataSetChanged();
    }

    /**
     * Loads frequent contacts from the local database, converts each row to PersonInfo, and
     * appends only those with a non-empty userId, tenantId and realName. A null or empty query
     * result adds nothing, and the method never clears contacts itself.
     */
    private void getContacts(){
        List<TSrmOftenContact> tSrmOftenContacts = SrmContactDaoUtil.query(null,0);
        if(tSrmOftenContacts!=null && tSrmOftenContacts.size()>0){
            for (TSrmOftenContact tSrmOftenContact : tSrmOftenContacts) {
                PersonInfo personInfo = SrmContactDaoUtil.convertTSrmOftenContact2PersonInfo(tSrmOftenContact);
                if(!TextUtils.isEmpty(personInfo.getUserId())
                        && !TextUtils.isEmpty(personInfo.getTenantId())
                        && !TextUtils.isEmpty(personInfo.getRealName())){
                    contacts.add(personInfo);
                }
            }
        }
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    /**
     * Handles the presenter's organization menu. An empty list swaps the refresh area for the
     * no-data view and leaves earlier state untouched. Otherwise only the first menu entry is
     * used: its first unit list is scanned for the root unitId, and all of its unit lists replace
     * childUnits.
     */
    @Override
    public void onContactsMenuAccept(ArrayList<ContactsMenu> bean) {
        smartRefreshLayout.finishRefresh();
        if (bean.size() == 0) {
            smartRefreshLayout.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        } else {
            this.beans = bean;
            smartRefreshLayout.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
            for (int i = 0; i < bean.get(0).getUnits().get(0).size(); i++) {
                String levelPath = bean.get(0).getUnits().get(0).get(i).getLevelPath();
                // split takes a regex, so the pipe must be escaped to split on a literal '|'.
                // Example: levelPath "HQ" with unitCode "HQ" gives one matching segment and
                // selects that unit; "HQ|SALES" gives two and is skipped. If several units match,
                // the last one wins.
                String[] arrs = levelPath.split("\\|");
                String unitId = bean.get(0).getUnits().get(0).get(i).getUnitId();
                String unitCode = bean.get(0).getUnits().get(0).get(i).getUnitCode();
                if (arrs.length == 1 && arrs[0].equals(unitCode)) {
                    this.unitId = String.valueOf(unitId);
                }
            }

            group_text_one.setText(bean.get(0).getOrganizationName());
            childUnits.clear();
            childUnits.addAll(bean.get(0).getUnits());
            adapter.notifyDataSetChanged();
            // The click listener is re-set on every successful load, after the data swap.
            adapter.setOnRecyclerViewItemClickListener(this);
        }
    }

    public void levelOneClick() {
        // Toggles the second level and the child unit list together, swapping the arrow between
        // down (expanded) and right (collapsed).
        if (levelTwoLayout.getVisibility() == View.GONE) {
            levelTwoLayout.setVisibility(View.VISIBLE);
            childsRecycleLv.setVisibility(View.VISIBLE);
            levelOneArrow.setBackground(getResources().getDrawable(R.drawable.down_arrow));
        } else {
            levelTwoLayout.setVisibility(View.GONE);
            childsRecycleLv.setVisibility(View.GONE);
            levelOneArrow.setBackground(getResources().getDrawable(R.drawable.right_arrow));
        }
    }

    public void levelTwoClick() {
        if (onSearchDepartmentFragmentListener != null) {
            onSearchDepartmentFragmentListener.jumpSearchDepartmentFragment(organizationId, unitId);
        }
    }

    public void outItemOneClick() {
        if (onSearchDepartmentFragmentListener != null) {
            onSearchDepartmentFragmentListener.jumpSearchOutContactsMenuFragment(organizationId, userid);
        }
    }

    public void onClickOne() {
    }

    /**
     * Picks the unit whose levelPath has exactly two segments, for example "HQ|SALES"; the last
     * such unit wins, and if none exists the host gets an empty unitId.
     */
    @Override
    public void onItemClick(ArrayList<ContactUnit> contactUnits, int position) {
        String unitId = "";
        for (int i = 0; i < contactUnits.size(); i++) {
            String levelPath = contactUnits.get(i).getLevelPath();
            String[] arrs = levelPath.split("\\|");
            if (arrs.length == 2) {
                unitId = "" + contactUnits.get(i).getUnitId();
            }
        }
        if (onSearchDepartmentFragmentListener != null) {
            onSearchDepartmentFragmentListener.jumpSearchDepartmentFragment(organizationId, unitId);
        }
    }

    @Override
    public void error(String error) {
        // Only a failed load-more, while the layout is loading and page is above 0, undoes the
        // increment, so the next pull retries the same page; a failed first search leaves page at
        // 0.
        if (searchRefresh.getState() == RefreshState.Loading && page > 0) {
            page--;
        }
        searchRefresh.finishLoadMore();
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getOutContacts(SearchContacts bean) {

    }

    @Override
    public void getContacts(SearchContacts bean) {

    }

    @Override
    public void getContactsTwo(ArrayList<PersonInfo> searchPersonInfos, ArrayList<PersonInfo> innerPersonInfos, ArrayList<PersonInfo> outPersonInfos) {
        searchRefresh.finishLoadMore();
        this.innerPersonInfos.clear();
        this.outPersonInfos.clear();
        this.innerPersonInfos.addAll(innerPersonInfos);
        this.outPersonInfos.addAll(outPersonInfos);
        this.searchPersonInfos.clear();
        this.searchPersonInfos.addAll(searchPersonInfos);
        //同步已选状态
        for (int i = 0; i < this.searchPersonInfos.size(); i++) {
            for (int j = 0; j < selectedContacts.size(); j++) {
                // Search hits are matched to picks with isSamePerson, while the frequent-contact
                // syncs compare userId only.
                if (this.searchPersonInfos.get(i).isSamePerson(selectedContacts.get(j))) {
                    this.searchPersonInfos.get(i).setSelectedFlg(true);
                }
            }
            //如果该人解码与已选人员相符，则为不可点状态
            if (idList.contains(this.searchPersonInfos.get(i).getUserId())){
                this.searchPersonInfos.get(i).setEnable(false);
                Log.d("userid:",this.searchPersonInfos.get(i).getUserId()+searchPersonInfos.get(i).getRealName()+"====idList:"+idList.toString());
            }else {
                this.searchPersonInfos.get(i).setEnable(true);
            }

        }
        // The no-data layout follows the merged result count; with zero hits it is shown even on a
        // later page.
        if (this.searchPersonInfos.size()>0){
            noDataLayout.setVisibility(View.GONE);
        }else {
            noDataLayout.setVisibility(View.VISIBLE);//无数据
        }
        selectContactsAdapter.notifyDataSetChanged();

    }

    @Override
    public void personInfo(PersonInfo bean) {

    }

    @Override
    public void organizationStructure(Group organizationStructure) {

    }

    @Override
    public void outOrganizationStructure(OutGroup outGroup) {

    }

    @Override
    public void outCompany(OutCompany outCompany) {

    }

    @Override
    public void onItemAllCheck(ArrayList<ContactUnit> list_data, int position, boolean select) {

    }

    @Override
    protected ISearchContactsFragment createView() {
        return this;
    }

    /**
     * Implemented by the host to open the department or outer contact screens, close the picker,
     * and receive each selection change.
     */
    public interface OnSearchDepartmentFragmentListener {
        void jumpSearchDepartmentFragment(String companyId, String unitId);

        void jumpSearchOutContactsMenuFragment(String companyId, String userId);

        void searchOutContactsMenuFragmentcancleTop();

        void selectResult(PersonInfo personInfo, boolean b);
    }

    @Override
    public void onItemClick(PersonInfo personInfo, int position, boolean b) {
        if (selectedContacts.size() > 0) {
            for (int i = 0; i < selectedContacts.size(); i++) {
                if (selectedContacts.get(i).isSamePerson(personInfo)) {
                    if (!b) {
                        selectedContacts.remove(i);
                    }
                    break;
                } else if (i == selectedContacts.size() - 1) {
                    selectedContacts.add(personInfo);
                }
            }
        }else {
            if (b){
                selectedContacts.add(personInfo);
            }
        }
        if (onSearchDepartmentFragmentListener != null) {
            onSearchDepartmentFragmentListener.selectResult(personInfo, b);
        }
    }


    public void cancleTop() {
        if (onSearchDepartmentFragmentListener != null) {
            onSearchDepartmentFragmentListener.searchOutContactsMenuFragmentcancleTop();
        }
    }

    public void cancle() {
        // Clearing the text fires the watcher's empty branch, which shows the mask; the mask is
        // hidden only after that, so the order of these steps matters.
        searchRefresh.setVisibility(View.GONE);
        searcgEt.setText("");
        cancle.setVisibility(View.GONE);
        cancleTop.setVisibility(View.VISIBLE);
        hideKeyboard();
        viewMask.setFocusable(true);
        viewMask.setFocusableInTouchMode(true);
        viewMask.requestFocus();
        viewMask.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);


        for (int i = 0; i < contacts.size(); i++) {
            // Unlike refresh, the selected flag is reset first, so people deselected during the
            // search lose their mark here.
            contacts.get(i).setSelectedFlg(false);
            for (int j = 0; j < selectedContacts.size(); j++) {
                if (contacts.get(i).getUserId().equals(selectedContacts.get(j).getUserId())) {
                    contacts.get(i).setSelectedFlg(true);
                }
            }
            //如果该人解码与已选人员相符，则为不可点状态
            if (idList.contains(contacts.get(i).getUserId())){
                contacts.get(i).setEnable(false);
            }else {
                contacts.get(i).setEnable(true);
            }
        }
        contactsAdapter.notifyDataSetChanged();

    }

    public void hideKeyboard() {
        // The keyboard is dismissed using the search box's window token, and only if the input
        // service is available.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searcgEt.getWindowToken(), 0);
        }
    }

    @Override
    public void onItemSelectedClick(PersonInfo personInfo, int position, boolean isSelected) {
        if (selectedContacts.size() > 0) {
            for (int i = 0; i < selectedContacts.size(); i++) {
                if (selectedContacts.get(i).isSamePerson(personInfo)) {
                    if (!isSelected) {
                        selectedContacts.remove(i);
                    }
                    break;
                } else if (i == selectedContacts.size() - 1) {
                    selectedContacts.add(personInfo);
                }
            }
        }else {
            if (isSelected){
                selectedContacts.add(personInfo);
            }
        }
        if (onSearchDepartmentFragmentListener != null) {
            onSearchDepartmentFragmentListener.selectResult(personInfo, isSelected);
        }
    }

    /**
     * Created when the fragment is constructed; each message carries the keyword in obj and
     * searches with whatever page holds when it is handled.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            getPresenter().getSearchContactsDataTwo(msg.obj.toString(), organizationId,
                    page, size, innerPersonInfos, outPersonInfos);
            return false;
        }
    });

    public void setOnSearchDepartmentFragmentListener(OnSearchDepartmentFragmentListener onSearchDepartmentFragmentListener) {
        this.onSearchDepartmentFragmentListener = onSearchDepartmentFragmentListener;
    }

    public void refreshGeneralContactStatus(ArrayList<PersonInfo> lists) {
        // Keeps the host's list by reference; it is applied to the frequent contacts only on the
        // next onResume.
        this.personInfos = lists;
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        // DrawableCompat wraps the drawable so tinting also works on older platform versions;
        // callers must use the returned wrapper, since the tint is set on it.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrappedDrawable, color);
        return wrappedDrawable;
    }

    // 将搜索框右侧图标统一着色
    private void setColor() {
        // Each non-null compound drawable is tinted and put in the right slot, and the other three
        // slots are set to null; with several non-null drawables the last one processed ends up on
        // the right.
        Drawable[] drawables = searcgEt.getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                searcgEt.setCompoundDrawables(null, null, tintDrawable(drawable, getResources().getColor(R.color.color_C6CAD6)), null);
            }
        }
    }

}
