/*
 * Shows one level of an organization tree: a breadcrumb bar, the employees, and the child units,
 * each loaded through ContactsActivityPresenter. The presenter answers through
 * organizationStructure or error. groupList keeps a stack of visited levels so backClick can
 * redisplay a parent without a new request. Typing in the search box swaps the department views
 * for a TabLayout and ViewPager of four search fragments, and the selected tab is refreshed with
 * the current text. Each displayed level whose unit chain is longer than one is saved as a
 * department record, with a computed staff total, through SrmDepartmentDaoUtil.
 */
package com.elvivan.contacts.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.bean.Department;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.bean.SrmPersonInfo;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.gen.TSrmOftenDepartmentDao;
import com.zennomex.baselibrary.greendao.utils.SrmContactDaoUtil;
import com.zennomex.baselibrary.greendao.utils.SrmDepartmentDaoUtil;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.im.model.SrmSimpleUserInfo;
import com.elvivan.contacts.R;
import com.elvivan.contacts.adapter.CompanyAdapter;
import com.elvivan.contacts.adapter.EmployeeAdapter;
import com.elvivan.contacts.bean.ChildUnit;
import com.elvivan.contacts.bean.Group;
import com.elvivan.contacts.bean.OutCompany;
import com.elvivan.contacts.bean.OutGroup;
import com.elvivan.search.bean.UnitInfo;
import com.elvivan.contacts.callback.OnEmpleeItemClickListener;
import com.elvivan.contacts.callback.OnRecyclerViewItemClickListener;
import com.elvivan.contacts.presenter.ContactsActivityPresenter;
import com.elvivan.search.activity.SearchActivity;
import com.elvivan.search.adapter.PagerAdapter;
import com.elvivan.search.fragment.SearchAllFragment;
import com.elvivan.search.fragment.SearchContactsFragment;
import com.elvivan.search.fragment.SearchDepartmentFragment;
import com.elvivan.search.fragment.SearchMsgGroupFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明: 部门页面
 */
public class DepartmentActivity extends BaseActivity<ContactsActivityPresenter, IContactsActivity>
        implements IContactsActivity, OnRecyclerViewItemClickListener<ChildUnit>, OnEmpleeItemClickListener, TabLayout.OnTabSelectedListener, SearchAllFragment.ShowMoreClickListener {

    private static final String TAG = "DepartmentActivity";

    public HorizontalScrollView navBar;
    /**
     * The search box's original compound drawables. Index 0, the left icon, is always shown. Index
     * 2, the right clear icon, is shown only while the box holds text.
     */
    private Drawable[] mEditCompoundDrawables;
    public LinearLayout navLayout;

    public ConstraintLayout title;
    public LinearLayout departmentLayout;
    public TextView titleName;
    public RecyclerView recycleLv;
    public RecyclerView personRecycleLv;
    public String unitId;
    public String userid;
    public String organizationId;

    private EmployeeAdapter employeeAdapter;
    private CompanyAdapter companyAdapter;

    /**
     * These lists are shared by reference with the adapters built in init. setContent clears and
     * refills them in place, so reassigning them would detach the adapters.
     */
    private ArrayList<PersonInfo> employeeList = new ArrayList<>();
    private ArrayList<ChildUnit> childUnits = new ArrayList<>();
    /**
     * Stack of visited levels, with the outermost first. organizationStructure trims it by chain
     * depth before pushing, and backClick pops from it.
     */
    private ArrayList<Group> groupList = new ArrayList<>();

    private Gson gson = new Gson();
    private SharedPreferences sp;
    /**
     * Overwritten for each breadcrumb in setContent. It ends holding the unit id of the last
     * clickable breadcrumb.
     */
    private String levelUserId;

    private TSrmOftenDepartmentDao tSrmOftenDepartmentDao;
    private Group group;
    /**
     * Cached lazily by getUserId_2.
     */
    private String mUserId;

    View viewPersonRecycleLvDevide, viewCompanyRcvDevide;//员工布局下分割线 部门布局下分割线

    /**
     * True while the department views are visible, and false while the search tabs are visible.
     * Only changeVpOrDptContent writes it.
     */
    private boolean isShowDepartment = true;//展示部门或者全局搜索
    EditText searcgEt;
    TextView cancle;//取消按钮
    View viewMask;//Viewpager的遮罩层


    public TabLayout tabLayout;
    public ViewPager vpView;
    private List<Fragment> fragmentList;//全局搜索Fragment列表
    private SearchAllFragment allFragment;//全部
    private SearchContactsFragment contactsFragment;//联系人
    private SearchMsgGroupFragment msgGroupFragment;//消息群
    private SearchDepartmentFragment departmentFragment;//部门

    private String[] titles;//Tab标题

    /**
     * refreshCurrentPage switches on this value. Values 0 to 3 must match the order in which
     * initTabFragment adds the fragments.
     */
    private int currentIndex = 0;//当前TabPosition

    @Override
    protected IContactsActivity createView() {
        return this;
    }

    @Override
    protected Object setLayout() {
        return R.layout.activity_department;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Injection has to run before the presenter call, because organizationId and userid come
        // from the intent extras.
        ARouter.getInstance().inject(this);
        showLoading();
        init();
        // The first request passes userid in the unit position. Both the success and error
        // callbacks dismiss the loading indicator started above.
        getPresenter().getSrmOrganizationStructure(organizationId, userid);
        Log.d(TAG, "onBindView");
    }

    private void init() {
        mEditCompoundDrawables = searcgEt.getCompoundDrawables();
        // Drops the right-hand clear icon at start. onTextChanged puts it back from the saved
        // array once text is typed.
        searcgEt.setCompoundDrawables(mEditCompoundDrawables[0], null, null, null);

        tSrmOftenDepartmentDao = GreenDaoManager.getInstance().getDaoSession().getTSrmOftenDepartmentDao();

        // Each adapter wraps the same list instance that setContent later refills.
        employeeAdapter = new EmployeeAdapter(this, employeeList);
        companyAdapter = new CompanyAdapter(this, childUnits);

        recycleLv.setLayoutManager(new LinearLayoutManager(this));
        personRecycleLv.setLayoutManager(new LinearLayoutManager(this));

        personRecycleLv.setAdapter(employeeAdapter);
        recycleLv.setAdapter(companyAdapter);

        employeeAdapter.setOnItemClickListener(this);
        companyAdapter.setOnRecyclerViewItemClickListener(this);
        sp = getSharedPreferences("Group", Context.MODE_PRIVATE);

        initTabFragment();

        // Starts in department mode with the mask hidden, the keyboard closed, and no cancel
        // button.
        changeVpOrDptContent(true);
        setViewMask(true);
        cancle.setVisibility(View.GONE);

    }

    /**
     * 初始化Fragment
     */
    private void initTabFragment() {
        fragmentList = new ArrayList<>();
        // The titles must line up with the four fragments in the order they are added: all,
        // contacts, message groups, department.
        titles = getResources().getStringArray(R.array.tabListTwo);
        allFragment = new SearchAllFragment();
        contactsFragment = new SearchContactsFragment();
        departmentFragment = new SearchDepartmentFragment();
        msgGroupFragment = new SearchMsgGroupFragment();
        fragmentList.add(allFragment);
        fragmentList.add(contactsFragment);
        fragmentList.add(msgGroupFragment);
        fragmentList.add(departmentFragment);
        //添加适配器
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.setTitles(titles);
        pagerAdapter.setFragments(fragmentList);
        vpView.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(vpView);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addOnTabSelectedListener(this);
        allFragment.setShowMoreClickListener(this);

        // The tab strip is adjusted in a posted runnable, after the tabs built by
        // setupWithViewPager exist.
        reflex(tabLayout);
    }


    @Override
    protected ContactsActivityPresenter createPresenter() {
        return new ContactsActivityPresenter();
    }

    @Override
    public void personInfo(PersonInfo personInfo) {

    }

    @Override
    public void organizationStructure(Group group) {
        dismissLoading();
        this.group = group;
        if (group != null) {
            // Depth is the length of the unit chain. For a stack of [HQ(1), East(2), Sales(3)],
            // tapping the East breadcrumb brings depth 2. The loop pops Sales (3>=2) and East
            // (2>=2), stops at HQ (1), and then pushes the new East.
            int depth = group.getUnitInfos().size();
            while (!groupList.isEmpty() && groupList.get(groupList.size() - 1).getUnitInfos().size() >= depth) {
                groupList.remove(groupList.size() - 1);
            }
            groupList.add(group);
            setContent(group);
        }
    }

    private void setContent(final Group group) {
        Department department = new Department();
        ArrayList<UnitInfo> unitNameList = group.getUnitInfos();
        navLayout.removeAllViews();
        // The dimension is applied with COMPLEX_UNIT_PX below, so it is used as pixels without
        // being scaled again.
        final int size = Utils.getDimen(R.dimen.sp_14);
        //添加通讯录导航栏
        TextView textView = new TextView(this);
        textView.setTextColor(getResources().getColor(R.color.lightBlueColor));
        textView.setText(getResources().getString(R.string.contacts));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        navLayout.addView(textView);
        // The leading "contacts" crumb closes the whole screen instead of popping one level.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView imageView = new ImageView(this);
        Drawable drawable = getResources().getDrawable(R.drawable.right_arrow_blue);
        imageView.setBackground(drawable);
        navLayout.addView(imageView);

        // Collects "Name>" for each ancestor, so a chain [HQ, East, Sales] gives the unit path
        // "HQ>East>Sales".
        StringBuilder path = new StringBuilder();

        // unitInfos runs from the outermost unit at index 0 to the current unit at the end.
        // Indices 0 to size-2 become clickable blue breadcrumbs, and the last is shown in black and
        // used as the title. For [HQ, East, Sales] the bar reads "Contacts > HQ > East > Sales".
        for (int i = 0; i < unitNameList.size(); i++) {

            if (i != unitNameList.size() - 1) {
                if (i != unitNameList.size()) {
                    path.append(unitNameList.get(i).getUnitName());
                    path.append(">");
                }

                TextView tv = new TextView(this);
                tv.setTextColor(getResources().getColor(R.color.lightBlueColor));
                tv.setText(unitNameList.get(i).getUnitName());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                navLayout.addView(tv);
                // levelUserId changes on every pass, so a listener must read the copied local
                // rather than the field.
                levelUserId = unitNameList.get(i).getUnitId();
                // 每个导航项记住自己的部门id
                final String itemUnitId = levelUserId;
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        // A null unit id is sent as an empty string.
                        getPresenter().getSrmOrganizationStructure(organizationId, itemUnitId == null ? "" : itemUnitId);
                    }
                });
                ImageView iv = new ImageView(this);
                Drawable drawable2 = getResources().getDrawable(R.drawable.right_arrow_blue);
                iv.setBackground(drawable2);
                navLayout.addView(iv);
            } else {
                TextView tv = new TextView(this);
                tv.setTextColor(getResources().getColor(R.color.blackColor));
                tv.setText(unitNameList.get(i).getUnitName());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                navLayout.addView(tv);
                titleName.setText(unitNameList.get(i).getUnitName());
                //保存部门
                if (i != 0) {
                    // The department fields are filled only when the chain has more than one unit.
                    // The save at the end depends on getUnitId being non-empty.
                    department.setUnitId(unitNameList.get(i).getUnitId());
                    department.setUnitName(unitNameList.get(i).getUnitName());
                    department.setUnitPath(path + unitNameList.get(i).getUnitName());
                    department.setTenantId(organizationId);
                }
            }
        }
        // Posted so the scroll runs after the new crumbs are laid out, which keeps the current
        // unit visible at the right edge.
        navBar.post(new Runnable() {
            @Override
            public void run() {
                navBar.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        });

        // Both lists are cleared before refilling, so a level with no employees or no child units
        // shows an empty list instead of the previous level's data.
        employeeList.clear();
        childUnits.clear();

        int total = 0;
        // The total counts employees with a non-zero primary position flag, plus each child unit's
        // staff number. For example, flags 1, 0 and 1 with child units of 5 and 7 give 2 + 12 =
        // 14.
        if (group.getEmployeeList() != null && group.getEmployeeList().size() > 0) {
            employeeList.addAll(group.getEmployeeList());
            viewPersonRecycleLvDevide.setVisibility(View.VISIBLE);

            for (PersonInfo personInfo : group.getEmployeeList()) {
                if (personInfo.getPrimaryPositionFlag()!=0){
                    total++;
                }
            }

        } else {
            viewPersonRecycleLvDevide.setVisibility(View.GONE);
        }
        if (group.getChildUnits() != null && group.getChildUnits().size() > 0) {
            childUnits.addAll(group.getChildUnits());
            viewCompanyRcvDevide.setVisibility(View.VISIBLE);
            for (ChildUnit childUnit : group.getChildUnits()) {
                total += childUnit.getTotalStaffNumber();
            }
        } else {
            viewCompanyRcvDevide.setVisibility(View.GONE);
        }
        employeeAdapter.notifyDataSetChanged();
        companyAdapter.notifyDataSetChanged();
        // Nothing is saved for a chain of a single unit, because its id was never set above.
        if (!TextUtils.isEmpty(department.getUnitId())) {
            department.setTotalStaffNumber(total);
            SrmDepartmentDaoUtil.saveDepartment(tSrmOftenDepartmentDao, department);
            Log.d("department:", department.toString());
        }

    }

    @Override
    public void error(String msg) {
        dismissLoading();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    public void backClick() {
        // Pops the current level and redraws the previous one from the stack without a request.
        // With one level or none left, it leaves the screen.
        if (groupList.size() > 1) {
            groupList.remove(groupList.size() - 1);
            setContent(groupList.get(groupList.size() - 1));
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onItemClick(ChildUnit childUnit, int position) {
        showLoading();
        // The result of this request comes back through organizationStructure, which pushes the
        // child level onto the stack.
        getPresenter().getSrmOrganizationStructure(organizationId, "" + childUnit.getUnitId());
    }

    @Override
    public void onItemClick(PersonInfo personInfo, int position) {
        // Replaces a null unit list with an empty one before the contact is saved and the detail
        // screen opens.
        if (personInfo.getAppContactDetailUnitDTOList() == null) {
            personInfo.setAppContactDetailUnitDTOList(new ArrayList<>());
        }
        getUserId_2();
        Log.d(TAG, personInfo.toString());
        // The contact is stored locally before navigating to its detail screen, which receives
        // only the organization and user ids.
        SrmContactDaoUtil.saveContacts(personInfo);
        ARouter.getInstance().build("/contacts/MaleDetailActivity")
                .withString("organizationId", organizationId)
                .withString("userId", personInfo.getUserId()+"")
                .navigation();
    }


    public void deleteClick() {
        // Empties the whole stack so that no stale levels remain before leaving.
        groupList.clear();
        onBackPressed();
    }

    @Override
    public void outOrganizationStructure(OutGroup outGroup) {
    }

    @Override
    public void outCompany(OutCompany outCompany) {
    }

    public void iconSrmSearchClick() {
        ARouter.getInstance().build("/search/SearchDeptAndPersonActivity")
                .withString("organizationId", organizationId)
                .withString("type", "0")
                .navigation();
    }

    @Override
    public void srmPersonInfo(SrmPersonInfo srmPersonInfo) {
    }

    @Override
    public void srmPersonInfo(SrmSimpleUserInfo imPersonInfo) {
    }

    @Override
    public void personInfoSrm(SrmPersonInfo srmPersonInfo) {
    }

    private String getUserId_2() {
        // Only a null value triggers the read, so an empty string result is cached and never read
        // again.
        if (mUserId == null) {
            mUserId = SPConfig.getString("sp_userid", "");
        }
        return mUserId;
    }

    /**
     * Gets each tab's private mTextView by reflection and gives each tab exactly its text's width
     * plus 10dp of margin on each side. If the field is missing or inaccessible, the stack trace
     * is printed and the tabs keep their default layout.
     */
    public void reflex(final TabLayout tabLayout) {
        //拿到tabLayout的mTabStrip属性
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The TabLayout's first child is taken as the strip that holds the tab views.
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    int dp10 = SearchActivity.dip2px(tabLayout.getContext(), 10.0F);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);

                        //因为我想要的效果是   字多宽線就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // A zero width means the text has not been laid out yet. measure(0, 0)
                        // uses unspecified specs, which yields the text's natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距为10dp
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 收起软键盘
     */
    public void hideKeyboard() {
        Context context = Hippius.getApplicationContext();
        // The window token comes from the search box, so this closes the keyboard that the box
        // opened.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searcgEt.getWindowToken(), 0);

        }

    }

    public void cancle() {
        // Resets to the first tab and department mode only when search mode is active. The text,
        // cancel button and mask are reset in either mode.
        if (!isShowDepartment) {//切换回到部门展示状态
            currentIndex = 0;
            vpView.setCurrentItem(currentIndex);
            changeVpOrDptContent(true);
        }
        searcgEt.setText("");
        cancle.setVisibility(View.GONE);
        setViewMask(true);
    }

    public void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus shows the dimming mask and the cancel button. Losing focus changes
        // nothing.
        if (hasFocus) {
            setViewMask(false);
            cancle.setVisibility(View.VISIBLE);
        }
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // With empty text in department mode, the mask stays up while the user is still editing.
        // With empty text in search mode, the screen returns to department mode on the first tab.
        if ("".equals(charSequence.toString())) {
            searcgEt.setCompoundDrawables(mEditCompoundDrawables[0], null, null, null);
            if (isShowDepartment) {
                setViewMask(false);
                cancle.setVisibility(View.VISIBLE);
            } else {
                currentIndex = 0;
                vpView.setCurrentItem(currentIndex);
                changeVpOrDptContent(true);
            }
        } else {
            // Each non-empty change re-enters search mode, which refreshes the current tab with
            // the new text.
            changeVpOrDptContent(false);
            viewMask.setVisibility(View.GONE);
            searcgEt.setCompoundDrawables(mEditCompoundDrawables[0], null, mEditCompoundDrawables[2], null);
        }
    }


    public boolean onTouchCloseImg(View v, MotionEvent event) {
        if (searcgEt.getCompoundDrawables()[2] == null) {
            return false;
        }

        // A touch counts as hitting the clear icon when it lands within the icon's width from the
        // right edge. For a 600px box with a 48px icon, any x above 552 clears the text and
        // consumes the event.
        if (event.getX() > searcgEt.getWidth() - searcgEt.getCompoundDrawables()[2].getBounds().width()) {
            searcgEt.setText("");
            return true;
        }

        return false;
    }


    public boolean onTouchViewMask(View view, MotionEvent motionEvent) {
        // Any touch on the mask cancels search mode and is consumed, so it does not reach the
        // views beneath.
        cancle();
        return true;
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Switching tabs re-runs the search for the newly selected page with the text already
        // typed.
        currentIndex = tab.getPosition();
        vpView.setCurrentItem(currentIndex);
        String s = searcgEt.getText().toString();
        refreshCurrentPage(s);

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * 显示更多按钮 点击
     *
     * @param page 更多按钮点击跳转到的 Tab页面（本页的Position+1）
     */
    @Override
    public void onShowMoreClick(int page) {
        // page is one past the tab's own position, so subtracting 1 gives the ViewPager index. For
        // example, 2 selects index 1, the contacts tab.
        vpView.setCurrentItem(page - 1);
    }

    /**
     * 部门内容 和 全局搜索内容的整体切换
     *
     * @param isShowDepartment true 显示部门 ；false 显示全局搜索
     */
    private void changeVpOrDptContent(boolean isShowDepartment) {
        // The department views and the search tabs are toggled together, so exactly one of the two
        // groups is visible.
        this.isShowDepartment = isShowDepartment;
        if (isShowDepartment) {
            departmentLayout.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);

            tabLayout.setVisibility(View.GONE);
            vpView.setVisibility(View.GONE);

        } else {
            departmentLayout.setVisibility(View.GONE);
            title.setVisibility(View.GONE);

            tabLayout.setVisibility(View.VISIBLE);
            vpView.setVisibility(View.VISIBLE);
            cancle.setVisibility(View.VISIBLE);//设置显示
            // The current tab is refreshed each time search mode is entered.
            refreshCurrentPage(searcgEt.getText().toString());
        }

    }

    /**
     * 刷新当前页面
     *
     * @param s 搜索框的文字
     */
    private void refreshCurrentPage(String s) {

        // Indices outside 0 to 3 match no case, and nothing is refreshed.
        switch (currentIndex) {
            case 0://全部

                allFragment.refreshAll(s, organizationId, 0, 3, false);

                break;
            case 1://联系人

                contactsFragment.refreshContacts(s, organizationId, 0, 10);

                break;
            case 2://消息群

                msgGroupFragment.refreshGroup(s);

                break;
            case 3://部门

                departmentFragment.refreshDepartment(s, organizationId, 0, 10);

                break;
        }

    }


    /**
     * @param isContact true 隐藏遮罩并收起键盘  false 显示半透明遮罩
     */
    private void setViewMask(boolean isContact) {
        if (isContact) {
            // The mask is made focusable and given focus to pull focus off the search box before
            // it is hidden and the keyboard is closed.
            viewMask.setFocusable(true);
            viewMask.setFocusableInTouchMode(true);
            viewMask.requestFocus();
            viewMask.setVisibility(View.GONE);
            hideKeyboard();
        } else {
            viewMask.setVisibility(View.VISIBLE);
            // mutate() keeps the alpha of 45 out of 255 confined to this view's background
            // drawable, not to other users of the same drawable.
            viewMask.getBackground().mutate().setAlpha(45);
        }

    }
}
