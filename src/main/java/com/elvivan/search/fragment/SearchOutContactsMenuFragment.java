/*
 * Lets the user pick people from outside companies, either by browsing a breadcrumb of levels or
 * by searching by text. When the view is bound it asks the presenter for customer and supplier
 * company counts. Tapping customer or supplier lists that side's companies, and tapping a company
 * loads its people page by page. The presenter answers through the view callbacks (outCompany,
 * outOrganizationStructure, getOutContacts, error), and these fill the lists shared with the
 * adapters in place. Picks are not kept here but passed on to the listener. The lists handed in
 * through refresh mark rows as checked or disabled, and refresh has to run before onBindView so
 * that organizationId is set when the first request goes out.
 */
package com.elvivan.search.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.elvivan.search.R;
import com.elvivan.search.adapter.OutCompanyAdapter;
import com.elvivan.search.adapter.OutCompanyMenuAdapter;
import com.elvivan.search.adapter.SelectContactsAdapter;
import com.elvivan.search.bean.ContactsMenu;
import com.elvivan.search.bean.Group;
import com.elvivan.search.bean.OutChildUnit;
import com.elvivan.contacts.bean.OutCompany;
import com.elvivan.search.bean.OutGroup;
import com.elvivan.search.bean.SearchContacts;
import com.elvivan.search.callback.OnRecyclerViewItemClickListener;
import com.elvivan.search.presenter.ContactsFragmentPresenter;

import java.util.ArrayList;

/**
 * Serves as the presenter's view and as the click listener for three adapters: the company list,
 * the people in one company and the search results.
 */
public class SearchOutContactsMenuFragment extends BaseFragment<ContactsFragmentPresenter,ISearchContactsFragment> implements ISearchContactsFragment, OnRecyclerViewItemClickListener<OutCompany.Company>, OutCompanyAdapter.OnItemClickListener,SelectContactsAdapter.OnItemClickListener<PersonInfo> {

    private OutCompanyAdapter companyAdapter;
    /**
     * The breadcrumb has levels: nav_two is the root, nav_three shows customer or supplier, and
     * nav_four shows the open company's name; which ones are visible tells backClick how deep the
     * user is.
     */
    public LinearLayout nav_two;
    public LinearLayout nav_three;
    public LinearLayout nav_four;
    public TextView nav_three_text,nav_four_text,customerCount,supplierCount,nav_one_text,nav_two_text;
    public HorizontalScrollView navBar;
    public RecyclerView personRecycleLv;
    public LinearLayout menuLayout;
    public RecyclerView recycleLv;
    private OutCompanyMenuAdapter outCompanyMenuAdapter;

    /**
     * Backs outCompanyMenuAdapter and is only ever cleared and refilled, never reassigned, so the
     * adapter keeps pointing at the same list.
     */
    private ArrayList<OutCompany.Company> companies=new ArrayList<>();

    public String organizationId;

    public SmartRefreshLayout srmRefresh;
    /**
     * Zero-based page index for people in the open company; onItemClick resets it to 0, load-more
     * raises it and error lowers it again.
     */
    private int page = 0;
    private int size = 10;
    /**
     * Set to "CUSTOMER" or "SUPPLIER" by outItemOneClick or outItemTwoClick and sent with each
     * company request; the company list is only visible after one of those has run.
     */
    private String type;
    private OutCompany outCompany;

    /**
     * Backs companyAdapter; it is cleared when a company is opened and each loaded page is
     * appended to it.
     */
    private ArrayList<OutChildUnit> childUnits = new ArrayList<>();

    private String userid;
    private ArrayList<String> unitIdList=new ArrayList<>();
    /**
     * User ids whose rows are shown disabled, both in company pages and in search results.
     */
    private ArrayList<String> idList=new ArrayList<>();
    /**
     * Contacts already chosen, matched by userId to pre-check rows; refresh swaps in the caller's
     * list.
     */
    private ArrayList<PersonInfo> selectedContacts=new ArrayList<>();
    private SelectContactsAdapter selectContactsAdapter;
    RelativeLayout contactsTitle;
    View devideView;
    LinearLayout contentLayout;
    RecyclerView searchRecycleLv;
    RelativeLayout noDataLayout;
    EditText searcgEt;
    TextView cancle;
    View viewMask;
    private ArrayList<PersonInfo> searchPersonInfos = new ArrayList<>();

    @Override
    protected Object setLayout() {
        return R.layout.activity_search_out_contacts_menu;
    }

    @Override
    protected ContactsFragmentPresenter createPresenter() {
        return new ContactsFragmentPresenter();
    }



    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Lets ARouter fill any route-injected fields before they are read below.
        ARouter.getInstance().inject(this);

        // The spinner stays until outCompany or error calls dismissLoading.
        showLoading();
        getPresenter().getOutCompany(organizationId);

        outCompanyMenuAdapter = new OutCompanyMenuAdapter(getActivity(), companies);
        recycleLv.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleLv.setAdapter(outCompanyMenuAdapter);
        outCompanyMenuAdapter.setOnItemClickListener(this);

        companyAdapter = new OutCompanyAdapter(getActivity(), childUnits);
        personRecycleLv.setLayoutManager(new LinearLayoutManager(getActivity()));
        personRecycleLv.setAdapter(companyAdapter);
        companyAdapter.setOnItemClickListener(this);

        // Starts at the root level: the customer and supplier menu is shown and the deeper
        // breadcrumb levels and the company list are hidden.
        nav_three.setVisibility(View.GONE);
        nav_two_text.setTextColor(getResources().getColor(R.color.blackColor));
        recycleLv.setVisibility(View.GONE);
        menuLayout.setVisibility(View.VISIBLE);

        // Posted so the scroll runs after layout, once the scroll view knows its content width,
        // and the newest level is in view.
        navBar.post(new Runnable() {
            @Override
            public void run() {
                navBar.fullScroll(View.FOCUS_RIGHT);
            }
        });

        selectContactsAdapter = new SelectContactsAdapter(getActivity(),searchPersonInfos);
        searchRecycleLv.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchRecycleLv.setAdapter(selectContactsAdapter);
        selectContactsAdapter.setOnItemClickListener(this);

        // When the search box gains focus the cancel button shows and the title hides; the dimming
        // mask appears only while no company people are loaded.
        searcgEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    cancle.setVisibility(View.VISIBLE);
                    if (childUnits.size()>0){
                        viewMask.setVisibility(View.GONE);
                    }else {
                        viewMask.setVisibility(View.VISIBLE);
                    }
                    // mutate() gives this view its own copy of the drawable, so setting alpha to
                    // 45 out of 255 does not change other views that share the background.
                    viewMask.getBackground().mutate().setAlpha(45);
                    contactsTitle.setVisibility(View.GONE);
                }
            }
        });
        searcgEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty query brings back the browse view, clears the old results and shows the
                // dim mask again.
                if ("".equals(s.toString())){
                    contentLayout.setVisibility(View.VISIBLE);
                    cancle.setVisibility(View.VISIBLE);
                    viewMask.setVisibility(View.VISIBLE);
                    viewMask.getBackground().setAlpha(45);
                    contentLayout.setVisibility(View.VISIBLE);
                    searchRecycleLv.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.GONE);
                    navBar.setVisibility(View.VISIBLE);
                    devideView.setVisibility(View.VISIBLE);
                    searchPersonInfos.clear();
                    selectContactsAdapter.notifyDataSetChanged();
                }else {
                    viewMask.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                    // Sends a request on every change to the text, using the same page and size
                    // fields as company paging; results arrive later in getOutContacts.
                    getPresenter().getSearchOutContactsData(s.toString(),organizationId,page,size);
                    navBar.setVisibility(View.GONE);
                    devideView.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                    searchRecycleLv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A touch on the mask leaves search mode: moving focus to the mask takes it from the
        // EditText, and returning true consumes the touch so it does not reach the views below.
        viewMask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                viewMask.setFocusable(true);
                viewMask.setFocusableInTouchMode(true);
                viewMask.requestFocus();
                viewMask.setVisibility(View.GONE);
                cancle.setVisibility(View.GONE);
                contactsTitle.setVisibility(View.VISIBLE);
                hideKeyboard();
                return true;
            }
        });
    }

    /**
     * Called once per loaded page. It appends the new rows and then walks the whole list again: a
     * row is checked when its userId matches a selected contact, and disabled when idList holds
     * that id. For example, with idList ["u1"], a row for u1 is disabled and every other row is
     * enabled. Rows are never unchecked here.
     */
    @Override
    public void outOrganizationStructure(OutGroup outChildUnit) {
        dismissLoading();
        srmRefresh.finishLoadMore();
        childUnits.addAll(outChildUnit.getContent());

        for (int i = 0; i < childUnits.size(); i++) {
            for (int j = 0; j < selectedContacts.size(); j++) {
                if (childUnits.get(i).getUserId().equals(selectedContacts.get(j).getUserId())) {
                    childUnits.get(i).setChecked(true);
                }
            }
            if (idList.contains(childUnits.get(i).getUserId())) {
                childUnits.get(i).setEnable(false);
            } else {
                childUnits.get(i).setEnable(true);
            }
        }

        companyAdapter.notifyDataSetChanged();
    }

    @Override
    public void organizationStructure(Group group) {

    }

    @Override
    public void getContacts(SearchContacts searchContacts) {

    }

    /**
     * Replaces the previous results instead of appending, and shows the empty view when nothing
     * came back.
     */
    @Override
    public void getOutContacts(SearchContacts contacts) {
        Log.i("****",contacts.toString());
        searchPersonInfos.clear();

        searchPersonInfos.addAll(contacts.getContent());
        if (searchPersonInfos.size()>0){
            noDataLayout.setVisibility(View.GONE);
            searchRecycleLv.setVisibility(View.VISIBLE);
        }else {
            noDataLayout.setVisibility(View.VISIBLE);
            searchRecycleLv.setVisibility(View.GONE);
        }
        // Marks results the same way as company rows: selected when already chosen, disabled when
        // the id is in idList.
        for (int i = 0; i < searchPersonInfos.size(); i++) {
            for (int j = 0; j < selectedContacts.size(); j++) {
                if (searchPersonInfos.get(i).getUserId().equals(selectedContacts.get(j).getUserId())) {
                    searchPersonInfos.get(i).setSelectedFlg(true);
                }
            }
            if (idList.contains(searchPersonInfos.get(i).getUserId())) {
                searchPersonInfos.get(i).setEnable(false);
            } else {
                searchPersonInfos.get(i).setEnable(true);
            }
        }
        selectContactsAdapter.notifyDataSetChanged();
    }

    @Override
    public void personInfo(PersonInfo personInfo) {

    }

    @Override
    public void outCompany(OutCompany outCompany) {
        dismissLoading();
        this.outCompany = outCompany;

        // Adding to "" turns the count into a String, so setText shows it as text.
        customerCount.setText(""+ outCompany.getCustomer().getCompanyCount());
        supplierCount.setText(""+ outCompany.getSupplier().getCompanyCount());
    }


    public void outItemOneClick() {
        // The menu does nothing until the outCompany response has stored the company data.
        if (outCompany == null) {
            return;
        }
        companies.clear();
        menuLayout.setVisibility(View.GONE);
        recycleLv.setVisibility(View.VISIBLE);
        // Fills the shared list in place and notifies the adapter; the breadcrumb then gains a
        // third level labelled customer.
        companies.addAll(outCompany.getCustomer().getCompany());
        outCompanyMenuAdapter.notifyDataSetChanged();
        type = "CUSTOMER";
        nav_two_text.setTextColor(getResources().getColor(R.color.lightBlueColor));
        nav_three.setVisibility(View.VISIBLE);
        nav_three_text.setText(getResources().getString(R.string.customer));
        nav_three_text.setTextColor(getResources().getColor(R.color.blackColor));
    }

    public void outItemTwoClick() {
        if (outCompany == null) {
            return;
        }
        companies.clear();
        menuLayout.setVisibility(View.GONE);
        recycleLv.setVisibility(View.VISIBLE);
        // Same as outItemOneClick, but for the supplier side.
        companies.addAll(outCompany.getSupplier().getCompany());
        outCompanyMenuAdapter.notifyDataSetChanged();
        type = "SUPPLIER";
        nav_two_text.setTextColor(getResources().getColor(R.color.lightBlueColor));
        nav_three.setVisibility(View.VISIBLE);
        nav_three_text.setText(getResources().getString(R.string.supplier));
        nav_three_text.setTextColor(getResources().getColor(R.color.blackColor));
    }

    /**
     * Goes up one level, checking the deepest level first; the order matters because lower levels
     * stay visible beneath deeper ones. At the root it asks the listener to handle back.
     */
    public void backClick() {
        if (nav_four.getVisibility() == View.VISIBLE) {
            nav_four.setVisibility(View.GONE);
            nav_three_text.setTextColor(getResources().getColor(R.color.blackColor));
            srmRefresh.setVisibility(View.GONE);
            recycleLv.setVisibility(View.VISIBLE);
        } else if (nav_three.getVisibility() == View.VISIBLE) {
            nav_three.setVisibility(View.GONE);
            nav_two_text.setTextColor(getResources().getColor(R.color.blackColor));
            recycleLv.setVisibility(View.GONE);
            menuLayout.setVisibility(View.VISIBLE);
        } else if (nav_two.getVisibility() == View.VISIBLE) {
            if (onSearchOutContactsMenuFragmentListener!=null){
                onSearchOutContactsMenuFragmentListener.onSearchOutContactsMenuFragmentBack();
            }
        }
    }

    /**
     * Jumps straight to the root menu and hides both deeper levels and both lists.
     */
    public void navTwoClick() {
        nav_four.setVisibility(View.GONE);
        nav_three.setVisibility(View.GONE);
        nav_two_text.setTextColor(getResources().getColor(R.color.blackColor));
        recycleLv.setVisibility(View.GONE);
        srmRefresh.setVisibility(View.GONE);
        menuLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Goes back to the company list for the current side and drops the fourth level.
     */
    public void navThreeClick() {
        nav_four.setVisibility(View.GONE);
        nav_three_text.setTextColor(getResources().getColor(R.color.blackColor));
        recycleLv.setVisibility(View.VISIBLE);
        srmRefresh.setVisibility(View.GONE);
        menuLayout.setVisibility(View.GONE);
    }

    //删除按钮的操作
    public void deleteClick() {
        if (onSearchOutContactsMenuFragmentListener!=null){
            onSearchOutContactsMenuFragmentListener.onSearchOutContactsMenuFragmentBack();
        }
    }


    @Override
    public void error(String msg) {
        dismissLoading();
        // When a load-more request fails, the page counter is rolled back so the next pull asks
        // for the same page again. For example, if page 2 fails, page drops back to 1 and the next
        // pull requests 2 again.
        if (srmRefresh.getState() == RefreshState.Loading && page > 0) {
            page--;
        }
        srmRefresh.finishLoadMore();
        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
    }

    public void navOneClick() {
        getActivity().finish();
    }

    /**
     * Opens a company: it resets paging and the people list, adds the company name as the fourth
     * breadcrumb level and requests page 0.
     */
    @Override
    public void onItemClick(final OutCompany.Company data, int position) {
        showLoading();
        page = 0;
        menuLayout.setVisibility(View.GONE);
        recycleLv.setVisibility(View.GONE);
        srmRefresh.setVisibility(View.VISIBLE);
        childUnits.clear();
        nav_three_text.setTextColor(getResources().getColor(R.color.lightBlueColor));
        nav_four.setVisibility(View.VISIBLE);
        nav_four_text.setText(data.getName());
        nav_four_text.setTextColor(getResources().getColor(R.color.blackColor));
        getPresenter().getOutOrganizationStructure(data.getId(), type, page, size);
        // Each company opened installs a new load-more listener that holds that company's id,
        // replacing the one for the previous company.
        srmRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多
                page++;
                getPresenter().getOutOrganizationStructure(data.getId(), type, page, size);
            }
        });
    }

    private OnSearchOutContactsMenuFragmentListener onSearchOutContactsMenuFragmentListener;

    @Override
    public void onItemAllCheck(OutCompany.Company data, int position, boolean check) {



    }

    /**
     * Builds a PersonInfo from the tapped row, copying only tenant, user id, name and image, and
     * passes it with the check state to the listener.
     */
    @Override
    public void onItemClick(OutChildUnit data, int position, boolean check) {
        PersonInfo personInfo = new PersonInfo();
        personInfo.setTenantId(data.getTenantId());
        personInfo.setUserId(data.getUserId());
        personInfo.setRealName(data.getRealName());
        personInfo.setImageUrl(data.getImageUrl());
        if (onSearchOutContactsMenuFragmentListener!=null){
            onSearchOutContactsMenuFragmentListener.onSearchOutContactsMenuFragmentSelected(personInfo,check);
        }
    }

    public void setOnSearchOutContactsMenuFragmentListener(OnSearchOutContactsMenuFragmentListener onSearchOutContactsMenuFragmentListener) {
        this.onSearchOutContactsMenuFragmentListener = onSearchOutContactsMenuFragmentListener;
    }

    /**
     * Keeps the caller's list references as they are, so later changes by the caller show up here.
     * No data is reloaded until the next request.
     */
    public void refresh(String organizationId, String userid, ArrayList<PersonInfo> selectedContacts, ArrayList<String> unitIdList, ArrayList<String> idList) {
        this.organizationId = organizationId;
        this.userid = userid;
        this.selectedContacts = selectedContacts;
        this.unitIdList = unitIdList;
        this.idList = idList;

    }

    @Override
    public void getContactsTwo(ArrayList<PersonInfo> childUnits, ArrayList<PersonInfo> searchStructurePersonId, ArrayList<PersonInfo> searchSpecialPersonId) {

    }


    /**
     * Opens the department and person search screen for this organization with type "1".
     */
    public void iconSrmSearchClick() {
        ARouter.getInstance().build("/search/SearchDeptAndPersonActivity").withString("organizationId", organizationId).withString("type", "1").navigation();
    }

    public void hideKeyboard(){
        // The null check covers the case where the input service cannot be obtained.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searcgEt.getWindowToken(), 0);
        }
    }

    @Override
    public void onContactsMenuAccept(ArrayList<ContactsMenu> contactsMenus) {

    }


    @Override
    public void onItemSelectedClick(PersonInfo personInfo, int position, boolean check) {
        if (onSearchOutContactsMenuFragmentListener!=null){
            onSearchOutContactsMenuFragmentListener.onSearchOutContactsMenuFragmentSelected(personInfo,check);
        }
    }

    public void cancle() {
        // Clearing the text runs onTextChanged's empty branch first, which shows the mask; the
        // lines after this hide the mask and the results again, so this order has to stay.
        searcgEt.setText("");
        cancle.setVisibility(View.GONE);
        hideKeyboard();
        viewMask.setFocusable(true);
        viewMask.setFocusableInTouchMode(true);
        viewMask.requestFocus();
        viewMask.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        searchRecycleLv.setVisibility(View.GONE);
        contactsTitle.setVisibility(View.VISIBLE);
    }


    public interface OnSearchOutContactsMenuFragmentListener {
        /**
         * 返回
         */
        void onSearchOutContactsMenuFragmentBack();

        /**
         * 选中结果
         */
        void onSearchOutContactsMenuFragmentSelected(PersonInfo focusNewsBean, boolean check);
    }

    @Override
    protected ISearchContactsFragment createView() {
        return this;
    }
}
