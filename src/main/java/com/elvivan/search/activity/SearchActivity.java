/*
 * Search screen that shows saved search history while the search box is empty and tabbed results
 * once it holds text. Nothing is built until a sticky SRMRolesInfo.data event arrives. onSrmInfo
 * then reads organizationId, and init creates five result fragments in a ViewPager linked to the
 * TabLayout, plus a history fragment in the frame container. Each text change or tab selection is
 * routed by currentIndex to the matching fragment's refresh method.
 */
package com.elvivan.search.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.bean.SRMRolesInfo;
import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.elvivan.search.R;
import com.elvivan.search.adapter.PagerAdapter;
import com.elvivan.search.bean.SearchContacts;
import com.elvivan.search.fragment.SearchAllFragment;
import com.elvivan.search.fragment.SearchAppFuncFragment;
import com.elvivan.search.fragment.SearchContactsFragment;
import com.elvivan.search.fragment.SearchDefaultFragment;
import com.elvivan.search.fragment.SearchDepartmentFragment;
import com.elvivan.search.fragment.SearchMsgGroupFragment;
import com.elvivan.search.presenter.SearchActivityPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity<SearchActivityPresenter, ISearchActivity> implements ISearchActivity, TabLayout.OnTabSelectedListener, SearchAllFragment.ShowMoreClickListener, SearchDefaultFragment.ItemHistoryClickListener {
    public EditText searcgEt;
    public TabLayout tabLayout;
    public ViewPager vpView;
    public FrameLayout fltContainer;
    private String TAG = "SearchActivity";
    private int currentIndex = 0;
    private String[] titles;
    private List<Fragment> fragmentList;
    private SearchAllFragment allFragment;
    private SearchAppFuncFragment appFuncFragment;
    private SearchContactsFragment contactsFragment;
    private SearchMsgGroupFragment msgGroupFragment;
    private SearchDepartmentFragment departmentFragment;
    private ArrayList<String> historyList;
    private SearchDefaultFragment defaultFragment;
    private SRMUserInfo userInfo;
    private String organizationId;
    private Gson gson = new Gson();
    /**
     * Drawables the search box had at init, kept so the right-hand one (index 2) can be shown or
     * hidden as text appears and disappears.
     */
    private Drawable[] mEditCompoundDrawables;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void getSearch(SearchContacts searchContactss) {

    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        // init runs only from this event callback, so the fragments and saved drawables exist only
        // after it fires. The subscription is kept in compositeDisposable so that onCancle and
        // onDestroy can end it.
        compositeDisposable.add(RxBus.get().registerSticky(SRMRolesInfo.data.class, AndroidSchedulers.mainThread(), data -> onSrmInfo(data)));
    }

    private void onSrmInfo(SRMRolesInfo.data data) {
        userInfo = getPresenter().getUserInfo();
        if (userInfo != null) {
            // A null organization id becomes an empty string. If there is no user info at all,
            // organizationId stays null.
            organizationId = userInfo.getOrganizationId() == null ? "" : userInfo.getOrganizationId();
            Log.d(TAG, "userInfo:organizationId" + organizationId);
        }
        init();
    }

    private void init() {
        historyList = new ArrayList<>();
        fragmentList = new ArrayList<>();

        mEditCompoundDrawables = searcgEt.getCompoundDrawables();
        // Only the left drawable is kept at first, which hides the right-hand clear icon until the
        // user types.
        searcgEt.setCompoundDrawables(mEditCompoundDrawables[0], null, null, null);

        titles = getResources().getStringArray(R.array.tabList);

        allFragment = new SearchAllFragment();
        appFuncFragment = new SearchAppFuncFragment();
        contactsFragment = new SearchContactsFragment();
        departmentFragment = new SearchDepartmentFragment();
        msgGroupFragment = new SearchMsgGroupFragment();

        // This order fixes the tab indices used by refreshCurrentPage: 0 all, 1 app functions, 2
        // contacts, 3 message groups, 4 departments.
        fragmentList.add(allFragment);
        fragmentList.add(appFuncFragment);
        fragmentList.add(contactsFragment);
        fragmentList.add(msgGroupFragment);
        fragmentList.add(departmentFragment);

        PagerAdapter mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        mPagerAdapter.setTitles(titles);
        mPagerAdapter.setFragments(fragmentList);

        vpView.setAdapter(mPagerAdapter);
        tabLayout.setupWithViewPager(vpView);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addOnTabSelectedListener(this);
        allFragment.setShowMoreClickListener(this);
        reflex(tabLayout);

        defaultFragment = new SearchDefaultFragment();
        loadRootFragment(R.id.flt_container, defaultFragment);

        defaultFragment.setItemHistoryClickListener(this);
        changeVpOrFlt(false);
    }

    //显示所有的搜索记录或者展示所有搜索结果
    private void changeVpOrFlt(boolean isChange) {
        // true shows the tabs and pager and hides the history container, and false does the
        // reverse, so exactly one of the two is visible.
        if (isChange) {
            tabLayout.setVisibility(View.VISIBLE);
            vpView.setVisibility(View.VISIBLE);
            fltContainer.setVisibility(View.GONE);
        } else {
            fltContainer.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            vpView.setVisibility(View.GONE);
        }
    }

    @Override
    protected SearchActivityPresenter createPresenter() {
        return new SearchActivityPresenter();
    }

    @Override
    protected ISearchActivity createView() {
        return this;
    }

    @Override
    protected Object setLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }


    /**
     * Posted so it runs after layout. It takes the tab strip as TabLayout's first child and reads
     * each tab's private mTextView by reflection. It then clears the tab's padding, sets the tab's
     * width to the text width and puts 10dp margins on both sides. If the field is missing or
     * inaccessible, the exception is printed and the remaining tabs are left unchanged.
     */
    public void reflex(final TabLayout tabLayout) {
        //了解源码得知 线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    int dp10 = dip2px(tabLayout.getContext(), 10);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // Before layout the text view may report 0. measure(0, 0) passes
                        // UNSPECIFIED specs, so getMeasuredWidth gives the text's natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距为10dp  注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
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
     * dp和像素转换
     */
    public static int dip2px(Context context, float dipValue) {
        // Multiplies by screen density and adds 0.5 so the cast rounds to the nearest pixel: 5dp
        // at density 1.5 is 7.5 + 0.5 = 8, and 10dp at density 3 is 30.5, giving 30.
        float m = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * m + 0.5f);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Keeps the pager on the chosen tab and reruns the search for that tab with the current
        // text.
        currentIndex = tab.getPosition();
        vpView.setCurrentItem(currentIndex);
        refreshCurrentPage(searcgEt.getText().toString());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public void onCancle() {
        onBackPressedSupport();
        compositeDisposable.clear();
    }

    void onTextChanged(Editable s) {
        // Empty text hides the clear icon, returns to tab 0, shows history and reloads it with the
        // organization id. Any other text shows the clear icon and the results, and refreshes only
        // the current tab.
        if ("".equals(s.toString())) {
            searcgEt.setCompoundDrawables(mEditCompoundDrawables[0], null, null, null);
            currentIndex = 0;
            vpView.setCurrentItem(currentIndex);
            changeVpOrFlt(false);
            defaultFragment.refreshAll(organizationId, 0, 3);
        } else {
            searcgEt.setCompoundDrawables(mEditCompoundDrawables[0], null, mEditCompoundDrawables[2], null);
            changeVpOrFlt(true);
            refreshCurrentPage(s.toString());
        }
    }

    private void refreshCurrentPage(String message) {
        // The all tab gets 0, 3, and contacts and departments get 0, 10, each together with
        // organizationId. App functions and message groups get only the text, and an index outside
        // 0 to 4 refreshes nothing.
        switch (currentIndex) {
            case 0:
                allFragment.refreshAll(message, organizationId, 0, 3, true);
                break;
            case 1:
                appFuncFragment.refreshAppFunc(message);
                break;
            case 2:
                contactsFragment.refreshContacts(message, organizationId, 0, 10);
                break;
            case 3:
                msgGroupFragment.refreshGroup(message);
                break;
            case 4:
                departmentFragment.refreshDepartment(message, organizationId, 0, 10);
                break;
        }
    }

    boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // For the unspecified or search action with a key event present, non-empty text is added
        // to history, the whole history list is saved as JSON under "history", and true marks the
        // action handled. Otherwise false lets default handling run.
        if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (event != null) {
                if (!"".equals(searcgEt.getText().toString())) {
                    defaultFragment.refreshHistory(searcgEt.getText().toString());
                    SPConfig.putString("history", gson.toJson(defaultFragment.getHistoryList()));
                }
                return true;
            }
        }
        return false;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Without a right-hand drawable no clear icon is shown, so the touch is ignored.
        if (searcgEt.getCompoundDrawables()[2] == null) {
            return false;
        }
        // A touch in the rightmost strip as wide as the drawable clears the box; with a 600px box
        // and a 48px icon, any x above 552 counts. Returning false lets the EditText still handle
        // the touch.
        if (event.getX() > searcgEt.getWidth() - searcgEt.getCompoundDrawables()[2].getBounds().width()) {
            searcgEt.setText("");
        }
        return false;
    }

    @Override
    public void onShowMoreClick(int index) {
        // Moving the pager also moves the linked TabLayout, whose selection then refreshes that
        // page through onTabSelected.
        vpView.setCurrentItem(index);
    }

    @Override
    public void ItemHistoryClick(String string) {
        // Setting the text triggers the text watcher, so onTextChanged runs the search for the
        // chosen history entry.
        searcgEt.setText(string);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the event subscription and empties the fragment list. fragmentList is null if init
        // never ran.
        compositeDisposable.clear();
        if (fragmentList!=null){
            fragmentList.clear();
        }

    }
}
