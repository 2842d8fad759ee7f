/*
 * Lets the user browse an organization's external contacts on three levels. The first is a menu
 * with customer and supplier company counts, the second a list of companies of the chosen kind,
 * and the third a paged list of people in one company. onBindView reads organizationId and asks
 * the presenter for the company summary, which outCompany stores and shows. The menu clicks fill
 * the company list and set type. Tapping a company clears the people list and requests page 0, and
 * load-more fetches later pages that outOrganizationStructure appends. Breadcrumb clicks and
 * backClick move between levels by toggling visibility, and tapping a person saves it and opens
 * the detail screen.
 */
package com.elvivan.contacts.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.bean.SrmPersonInfo;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.gen.TSrmOftenContactDao;
import com.zennomex.baselibrary.greendao.utils.SrmContactDaoUtil;
import com.zennomex.im.model.SrmSimpleUserInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.elvivan.contacts.R;
import com.elvivan.contacts.adapter.OutCompanyAdapter;
import com.elvivan.contacts.adapter.OutCompanyMenuAdapter;
import com.elvivan.contacts.bean.Group;
import com.elvivan.contacts.bean.OutCompany;
import com.elvivan.contacts.bean.OutGroup;
import com.elvivan.contacts.callback.OnItemClickListener;
import com.elvivan.contacts.callback.OnRecyclerViewItemClickListener;
import com.elvivan.contacts.presenter.ContactsActivityPresenter;

import java.util.ArrayList;

public class OutContactsMenuActivity extends BaseActivity<ContactsActivityPresenter,IContactsActivity> implements IContactsActivity, OnRecyclerViewItemClickListener<OutCompany.Company>, OnItemClickListener<PersonInfo> {
    public TextView nav_one_text;
    public TextView nav_two_text;
    public TextView nav_three_text;
    public TextView nav_four_text;
    private ArrayList<OutCompany.Company> companies = new ArrayList<>();
    public LinearLayout nav_two;
    public LinearLayout nav_three;
    public LinearLayout nav_four;
    private OutCompanyMenuAdapter outCompanyMenuAdapter;
    private OutCompanyAdapter companyAdapter;
    private OutCompany outCompany;
    /**
     * Either "CUSTOMER" or "SUPPLIER", set by the menu clicks and sent with every people request.
     * Company rows appear only after one of those clicks, so it is set by the time a company is
     * tapped.
     */
    private String type;
    /**
     * Zero-based page of the latest people request. It is reset to 0 for each company, raised by
     * load-more and lowered again by error.
     */
    private int page = 0;
    private int size = 10;
    private Gson gson = new Gson();
    /**
     * Backs personRecycleLv. It is cleared when a company is chosen and grows one page at a time.
     */
    private ArrayList<PersonInfo> childUnits = new ArrayList<>();

    public TextView supplierCount;
    public TextView customerCount;

    public HorizontalScrollView navBar;
    public SmartRefreshLayout srmRefresh;
    public LinearLayout menuLayout;
    public RecyclerView recycleLv;
    public RecyclerView personRecycleLv;
    /**
     * Filled from the intent extra by the ARouter injection at the start of onBindView. It is used
     * for the summary request and passed on to the detail and search screens.
     */
    @Autowired
    public String organizationId;
    private TSrmOftenContactDao tSrmOftenContactDao;

    @Override
    protected Object setLayout() {
        return R.layout.activity_out_contacts_menu;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Injection must come first because the presenter call below reads organizationId.
        ARouter.getInstance().inject(this);
        tSrmOftenContactDao = GreenDaoManager.getInstance().getDaoSession()
            .getTSrmOftenContactDao();
        // The loading indicator is dismissed by either outCompany or error.
        showLoading();
        getPresenter().getOutCompany(organizationId);
        outCompanyMenuAdapter = new OutCompanyMenuAdapter(this, companies);
        recycleLv.setLayoutManager(new LinearLayoutManager(this));
        recycleLv.setAdapter(outCompanyMenuAdapter);
        outCompanyMenuAdapter.setOnItemClickListener(this);
        companyAdapter = new OutCompanyAdapter(this, childUnits);
        personRecycleLv.setLayoutManager(new LinearLayoutManager(this));
        personRecycleLv.setAdapter(companyAdapter);
        companyAdapter.setOnItemClickListener(this);
        // Posted so that the breadcrumb bar scrolls to its right end only after it has been laid
        // out.
        navBar.post(new Runnable() {
            @Override
            public void run() {
                navBar.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        });
    }

    @Override
    protected ContactsActivityPresenter createPresenter() {
        return new ContactsActivityPresenter();
    }

    @Override
    protected IContactsActivity createView() {
        return this;
    }

    @Override
    public void outOrganizationStructure(OutGroup outGroup) {
        dismissLoading();
        srmRefresh.finishLoadMore();
        // Appends rather than replaces, because each response is one more page for the same
        // company; onItemClick clears the list when a new company is chosen.
        childUnits.addAll(outGroup.getContent());
        companyAdapter.notifyDataSetChanged();
    }

    @Override
    public void outCompany(OutCompany outCompany) {
        dismissLoading();
        this.outCompany = outCompany;
        // Concatenation turns the count into a String for setText.
        customerCount.setText(outCompany.getCustomer().getCompanyCount() + "");
        supplierCount.setText(outCompany.getSupplier().getCompanyCount() + "");
    }

    /**
     * The remaining view callbacks are not used by this screen and do nothing.
     */
    @Override
    public void organizationStructure(Group group) {

    }

    @Override
    public void personInfo(PersonInfo personInfo) {

    }

    @Override
    public void personInfoSrm(SrmPersonInfo srmPersonInfo) {

    }

    @Override
    public void srmPersonInfo(SrmPersonInfo srmPersonInfo) {

    }

    @Override
    public void srmPersonInfo(SrmSimpleUserInfo srmSimpleUserInfo) {

    }

    /**
     * Does nothing until outCompany() has delivered outCompany. Fills the company list with the
     * customer side and records type for later structure requests.
     */
    public void outItemOneClick(){
        if (outCompany == null) {
            return;
        }
        companies.clear();
        menuLayout.setVisibility(View.GONE);
        recycleLv.setVisibility(View.VISIBLE);
        companies.addAll(outCompany.getCustomer().getCompany());
        outCompanyMenuAdapter.notifyDataSetChanged();
        type = "CUSTOMER";
        nav_two_text.setTextColor(getResources().getColor(R.color.lightBlueColor));
        nav_three.setVisibility(View.VISIBLE);
        nav_three_text.setText(getResources().getString(R.string.customer));
        nav_three_text.setTextColor(getResources().getColor(R.color.blackColor));
    }

    /**
     * Same steps as outItemOneClick, but for the supplier side.
     */
    public void outItemTwoClick(){
        if (outCompany == null) {
            return;
        }
        companies.clear();
        menuLayout.setVisibility(View.GONE);
        recycleLv.setVisibility(View.VISIBLE);
        companies.addAll(outCompany.getSupplier().getCompany());
        outCompanyMenuAdapter.notifyDataSetChanged();
        type = "SUPPLIER";
        nav_two_text.setTextColor(getResources().getColor(R.color.lightBlueColor));
        nav_three.setVisibility(View.VISIBLE);
        nav_three_text.setText(getResources().getString(R.string.supplier));
        nav_three_text.setTextColor(getResources().getColor(R.color.blackColor));
    }

    /**
     * Steps back one level, checking the deepest visible breadcrumb entry first. From people it
     * goes to the company list, from the company list to the menu, and from the menu it leaves the
     * screen. If none of nav_two to nav_four is visible, nothing happens.
     */
    public void backClick(){
        if (nav_four.getVisibility() == View.VISIBLE){
            nav_four.setVisibility(View.GONE);
            nav_three_text.setTextColor(getResources().getColor(R.color.blackColor));
            srmRefresh.setVisibility(View.GONE);
            recycleLv.setVisibility(View.VISIBLE);
        }else if (nav_three.getVisibility() == View.VISIBLE){
            nav_three.setVisibility(View.GONE);
            nav_two_text.setTextColor(getResources().getColor(R.color.blackColor));
            recycleLv.setVisibility(View.GONE);
            menuLayout.setVisibility(View.VISIBLE);
        }else if (nav_two.getVisibility() == View.VISIBLE){
            this.onBackPressed();
        }
    }

    /**
     * Handles failures of both request kinds. Lowering page undoes the load-more increment, so the
     * next load-more asks for the same page again. For example, a failed page 2 leaves page at 1,
     * and the next pull requests page 2. At page 0 it stays 0.
     */
    @Override
    public void error(String content) {
        dismissLoading();
        srmRefresh.finishLoadMore();
        if (page > 0) {
            page--;
        }
        Toast.makeText(OutContactsMenuActivity.this, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns to the top menu from any deeper level and hides both lists.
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
     * Returns to the company list, keeping the companies already shown.
     */
    public void navThreeClick() {
        nav_four.setVisibility(View.GONE);
        nav_three_text.setTextColor(getResources().getColor(R.color.blackColor));
        recycleLv.setVisibility(View.VISIBLE);
        srmRefresh.setVisibility(View.GONE);
        menuLayout.setVisibility(View.GONE);

    }

    public void navOneClick() {
        finish();
    }

    public void deleteClick() {
        this.onBackPressed();
    }

    @Override
    public void onItemClick(OutCompany.Company data, int position) {
        showLoading();
        menuLayout.setVisibility(View.GONE);
        recycleLv.setVisibility(View.GONE);
        srmRefresh.setVisibility(View.VISIBLE);
        page = 0;
        nav_three_text.setTextColor(getResources().getColor(R.color.lightBlueColor));
        nav_four.setVisibility(View.VISIBLE);
        nav_four_text.setText(data.getName());
        nav_four_text.setTextColor(getResources().getColor(R.color.blackColor));
        childUnits.clear();
        getPresenter().getOutOrganizationStructure(data.getId(),type, page, size);
        // A new listener is set on every company tap and captures this data, so load-more always
        // pages the company currently shown.
        srmRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getPresenter().getOutOrganizationStructure(data.getId(),type, page, size);
            }
        });
    }

    @Override
    public void onItemClick(PersonInfo data) {
        data.setAddressBookType("externalContact");
        SrmContactDaoUtil.saveContacts(data);
        ARouter.getInstance().build("/contacts/MaleDetailActivity")
            .withString("organizationId", organizationId)
            .withString("userId", data.getUserId() + "")
            .withString("addressBookType", "externalContact").navigation();
    }

    /**
     * Opens the search route with organizationId and a fixed type of "1".
     */
    public void iconSrmSearchClick() {
        ARouter.getInstance().build("/search/SearchDeptAndPersonActivity")
            .withString("organizationId", organizationId)
            .withString("type", "1").navigation();
    }
}
