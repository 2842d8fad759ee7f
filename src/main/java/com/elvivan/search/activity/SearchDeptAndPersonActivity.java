/*
 * Runs a live search over people and departments in an organization, with a search history kept in
 * preferences as a JSON list. Every text change stores the key and calls refreshAll. For an empty
 * key it resets to the history view; otherwise it asks the presenter for short previews of
 * contacts and departments, or, when type is not "0", a different contacts query only. The
 * presenter answers through getContacts and getDepartment, which replace the lists and choose
 * between the results scroll and the no-data view. Pressing search saves the text to history, and
 * tapping a history chip refills the box, which starts a new search.
 */
package com.elvivan.search.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.gen.TSrmOftenContactDao;
import com.zennomex.baselibrary.greendao.utils.SrmContactDaoUtil;
import com.elvivan.search.R;
import com.elvivan.search.R2;
import com.elvivan.search.adapter.SearchContactsAdapter;
import com.elvivan.search.adapter.SearchDepartmentAdapter;
import com.elvivan.search.bean.Department;
import com.elvivan.search.bean.SearchContacts;
import com.elvivan.search.bean.SearchDepartments;
import com.elvivan.search.callback.OnDeptClickListener;
import com.elvivan.search.callback.OnRecyclerViewItemClickListener;
import com.elvivan.search.presenter.SearchDeptAndPersonPresenter;
import com.elvivan.search.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * 部门和人员搜索类
 */
@Route(path = "/search/SearchDeptAndPersonActivity")
public class SearchDeptAndPersonActivity extends BaseActivity<SearchDeptAndPersonPresenter, ISearchDeptAndPersonActivity>
        implements ISearchDeptAndPersonActivity, OnRecyclerViewItemClickListener<PersonInfo>, OnDeptClickListener {

    private String TAG = "SearchActivity";

    @Autowired(name = "organizationId")
    public String organizationId;
    @Autowired(name = "type")
    public String type;

    private String mUserId;
    /**
     * The current search text, set on every text change. refreshAll and both result callbacks
     * compare it with the empty string.
     */
    private String key;

    private Gson gson = new Gson();
    /**
     * Search history in insertion order, oldest first. The chip row shows it reversed so the
     * latest search comes first.
     */
    private ArrayList<String> historyList;
    private int page = 0;
    /**
     * Fixed preview request of page 0 with three rows. Neither value changes in this class.
     */
    private int size = 3;


    /**
     * Drawables captured at setup in the order left, top, right, bottom. Index 0 stays as the
     * leading icon, and index 2 is shown only while the box has text, where it acts as the clear
     * button.
     */
    private Drawable[] mEditCompoundDrawables;
    private SearchContactsAdapter searchContactsAdapter;
    private SearchDepartmentAdapter searchDepartmentAdapter;
    private ArrayList<PersonInfo> personInfos = new ArrayList<>();
    private ArrayList<Department> departments = new ArrayList<>();
    private TSrmOftenContactDao tSrmOftenContactDao;

    @BindView(R2.id.searcgEt)
    public EditText searcgEt;
    @BindView(R2.id.contactsRecyclerView)
    public RecyclerView contactsRecyclerView;
    @BindView(R2.id.contactLayout)
    public LinearLayout contactLayout;
    @BindView(R2.id.departmentRecyclerView)
    public RecyclerView departmentRecyclerView;
    @BindView(R2.id.departmentLayout)
    public LinearLayout departmentLayout;
    @BindView(R2.id.historyLayout)
    public LinearLayout historyLayout;
    @BindView(R2.id.flow)
    public FlowLayout flowLayout;
    @BindView(R2.id.noDataLayout)
    public RelativeLayout noDataLayout;
    @BindView(R2.id.showMoreContacts)
    public LinearLayout showMoreContacts;
    @BindView(R2.id.showMoreDepartment)
    public LinearLayout showMoreDepartment;
    @BindView(R2.id.contactScroll)
    public ScrollView contactScroll;

    public ShowMoreClickListener showMoreClickListener;

    @Override
    protected void onBindView(Bundle savedinstanceState) {
        ARouter.getInstance().inject(this);
        tSrmOftenContactDao = GreenDaoManager.getInstance().getDaoSession().getTSrmOftenContactDao();
        historyList = new ArrayList<>();
        // A type of "0" selects one hint text. Any other value, including null, selects the other.
        if ("0".equals(type)) {
            searcgEt.setHint(getResources().getString(R.string.searchdeptperson));
        } else {
            searcgEt.setHint(getResources().getString(R.string.contact));
        }

        // Stored history is a JSON array of strings. When parsing yields null, the screen starts
        // on the no-data view instead of the history chips.
        String str = SPConfig.getString("historyInner", "");
        List<String> list = gson.fromJson(str, new TypeToken<List<String>>() {
        }.getType());
        if (list != null) { //如果有历史
            historyList.addAll(list);
            // Passing an empty string adds nothing and only rebuilds the chips from the loaded
            // list.
            refreshHistory("");
            historyLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }

        mEditCompoundDrawables = searcgEt.getCompoundDrawables();
        // Start with only the left drawable so the clear icon stays hidden until text is entered.
        searcgEt.setCompoundDrawables(mEditCompoundDrawables[0], null, null, null);
        searcgEt.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // With no right drawable showing there is nothing to hit, so the touch passes
                // through.
                if (searcgEt.getCompoundDrawables()[2] == null)
                    return false;
                // A touch whose x falls within the right drawable's width from the right edge
                // counts as a tap on the clear icon. For a 600 px box and a 48 px icon, any x
                // above 552 clears the text. Returning false still lets the EditText handle the
                // touch.
                if (motionEvent.getX() > searcgEt.getWidth() - searcgEt.getCompoundDrawables()[2].getBounds().width()) {
                    searcgEt.setText("");
                }
                return false;
            }
        });

        searchContactsAdapter = new SearchContactsAdapter(this, personInfos);
        contactsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        contactsRecyclerView.setAdapter(searchContactsAdapter);
        searchContactsAdapter.setOnItemClickListener(this);

        searchDepartmentAdapter = new SearchDepartmentAdapter(this, departments);
        departmentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        departmentRecyclerView.setAdapter(searchDepartmentAdapter);
        searchDepartmentAdapter.setOnItemClickListener(this);

        searcgEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Setting the text from the clear icon or a history chip also arrives here, so
                // those searches run the same way.
                key = s.toString();
                refreshAll();
            }
        });


        searcgEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action is always handled; an unspecified action only with a KeyEvent.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (actionId == EditorInfo.IME_ACTION_UNSPECIFIED && event != null)) {
                    // Empty text is not stored. Non-empty text moves to the end of history, and
                    // the whole list is saved at once.
                    if (!"".equals(searcgEt.getText().toString())) {
                        refreshHistory(searcgEt.getText().toString());
                        SPConfig.putString("historyInner", gson.toJson(historyList));
                        // Visibility is decided from whichever result sections the latest
                        // presenter answers have already set.
                        if (contactLayout.getVisibility() == View.GONE && departmentLayout.getVisibility() == View.GONE) {
                            contactScroll.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            noDataLayout.setVisibility(View.GONE);
                            contactScroll.setVisibility(View.VISIBLE);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected SearchDeptAndPersonPresenter createPresenter() {
        return new SearchDeptAndPersonPresenter();
    }

    public void refreshAll() {
        // An empty key resets the screen. It shows history or no-data, hides the results and the
        // clear icon, and empties both lists so stale rows do not come back.
        if ("".equals(key)) {
            Log.i("****1", key);
            if (historyList.size() > 0) { //如果有历史
                historyLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
            } else {
                historyLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
            contactScroll.setVisibility(View.GONE);
            searcgEt.setCompoundDrawables(mEditCompoundDrawables[0], null, null, null);
            contactLayout.setVisibility(View.GONE);
            departmentLayout.setVisibility(View.GONE);
            if (personInfos != null && searchContactsAdapter != null) {
                personInfos.clear();
                searchContactsAdapter.notifyDataSetChanged();
            }
            if (departments != null && searchDepartmentAdapter != null) {
                departments.clear();
                searchDepartmentAdapter.notifyDataSetChanged();
            }
        } else {
            Log.i("****2", key);
            searcgEt.setCompoundDrawables(mEditCompoundDrawables[0], null, mEditCompoundDrawables[2], null);
            historyLayout.setVisibility(View.GONE);

            // Type "0" asks for both contacts and departments, each as page 0 of three rows. This
            // gives previews whose full lists open through the show-more methods.
            if ("0".equals(type)) {
                getPresenter().getSearchContactsData(key, organizationId, page, size);
                getPresenter().getSearchDepartmentData(key, organizationId, page, size);
            } else {
                // Any other type requests contacts only, through a separate presenter call, and no
                // department request is made.
                getPresenter().getSearchOutContactsData(key, organizationId, page, size);
            }
        }
    }

    @Override
    protected ISearchDeptAndPersonActivity createView() {
        return this;
    }

    @Override
    protected Object setLayout() {
        return R.layout.activity_search_dept_person_fragment;
    }

    @Override
    public void getContacts(SearchContacts contacts) {
        Log.i("****3", key);
        personInfos.clear();
        // An answer that arrives after the box was cleared is dropped here, which keeps the reset
        // done by refreshAll. The list was still cleared above.
        if (!"".equals(key)) {
            if (!contacts.isEmpty() && contacts.getContent() != null) {
                personInfos.addAll(contacts.getContent());
                contactLayout.setVisibility(View.VISIBLE);
            }
            if (personInfos.size() > 0) {
                contactLayout.setVisibility(View.VISIBLE);
                searchContactsAdapter.notifyDataSetChanged();
            } else {
                contactLayout.setVisibility(View.GONE);
                searchContactsAdapter.notifyDataSetChanged();
            }
            // The no-data view shows only when both the contacts section and the department
            // section are hidden.
            if (contactLayout.getVisibility() == View.GONE && departmentLayout.getVisibility() == View.GONE) {
                contactScroll.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                noDataLayout.setVisibility(View.GONE);
                contactScroll.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens the full contacts search with the box's current text, the organization id and the
     * type.
     */
    public void showMoreContactsListener() {
        ARouter.getInstance().build("/search/SearchContactsActivity")
                .withString("key", searcgEt.getText().toString())
                .withString("organizationId", organizationId)
                .withString("type", type)
                .navigation();

    }

    /**
     * Opens SearchDepartmentActivity, which reads these two extras into key and organizationId.
     */
    public void showMoreDepartmentListener() {
        ARouter.getInstance().build("/search/SearchDepartmentActivity")
                .withString("key", searcgEt.getText().toString())
                .withString("organizationId", organizationId)
                .navigation();
    }

    @Override
    public void getDepartment(SearchDepartments departments) {
        Log.i("****4", key);
        this.departments.clear();
        if (!"".equals(key)) {
            if (!departments.isEmpty()) {
                this.departments.addAll(departments.getContent());
            }
            // This early VISIBLE is overridden by the size test below, which alone decides the
            // section's visibility.
            departmentLayout.setVisibility(View.VISIBLE);
            if (this.departments.size() > 0) {
                departmentLayout.setVisibility(View.VISIBLE);
                searchDepartmentAdapter.notifyDataSetChanged();
            } else {
                departmentLayout.setVisibility(View.GONE);
                searchDepartmentAdapter.notifyDataSetChanged();
            }
            if (contactLayout.getVisibility() == View.GONE && departmentLayout.getVisibility() == View.GONE) {
                contactScroll.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                noDataLayout.setVisibility(View.GONE);
                contactScroll.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void error(String message) {
        // Only a toast is shown, and the result sections keep their previous state.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /*点击人员*/
    @Override
    public void onItemClick(PersonInfo person, int pos) {
        // getUserId_2 reads the stored user id once and then caches it in mUserId.
        mUserId = getUserId_2();
        // The tapped person is saved through SrmContactDaoUtil before navigating to the detail
        // screen, with the user id sent as a string.
        SrmContactDaoUtil.saveContacts(person);
        ARouter
                .getInstance()
                .build("/contacts/MaleDetailActivity")
                .withString("organizationId", organizationId)
                .withString("userId", person.getUserId() + "")
                .navigation();
    }

    @Override
    public void onItemAllCheck(PersonInfo t, int pos, boolean isCheck) {

    }

    /*点击部门*/
    @Override
    public void onDeptItemClick(Department department, int pos) {
        // The department's unit id is sent as a string under the extra name userid, as in
        // SearchDepartmentActivity.
        ARouter.getInstance().build("/contacts/DepartmentActivity")
                .withString("organizationId", organizationId)
                .withString("userid", "" + department.getUnitId())
                .navigation();
    }

    /**
     * Callback type for a show-more click that carries an int type. The field and setter in this
     * class only store it.
     */
    public interface ShowMoreClickListener {
        void onShowMoreClick(int type);
    }

    public void setShowMoreClickListener(ShowMoreClickListener showMoreClickListener) {
        this.showMoreClickListener = showMoreClickListener;
    }

    public void cancle() {
        finish();
    }

    //刷新History
    public void refreshHistory(String str) {
        // A repeated search is moved to the end rather than duplicated. With [a, b, c] and str b,
        // the list becomes [a, c, b] and the chips read b, c, a. An empty str only rebuilds the
        // chips.
        if (str != null) {
            if (historyList.contains(str)) {
                historyList.remove(str);
            }
            if (!"".equals(str)) {
                historyList.add(str);
            }

            // One LayoutParams object is shared by every chip, and the margins and padding are raw
            // pixel values.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10, 5, 10, 5);
            if (flowLayout != null) {
                flowLayout.removeAllViews();
            }
            // Walking from the last index down puts the newest search first in the flow.
            for (int i = historyList.size() - 1; i >= 0; i--) {
                final String text = historyList.get(i);
                TextView textView = new TextView(this);
                textView.setPadding(12, 8, 12, 8);
                textView.setText(text);
                textView.setTextSize(12);
                textView.setTextColor(getResources().getColor(R.color.darkGrayColor));
                textView.setSingleLine();
                textView.setBackgroundResource(R.drawable.flow_bg);
                textView.setLayoutParams(layoutParams);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Setting the text fires the TextWatcher, which runs refreshAll with the
                        // chip's text as the key.
                        searcgEt.setText(text);
                    }
                });

                flowLayout.addView(textView, layoutParams);
            }
        }
    }

    /**
     * Clears history in memory, in preferences (as an empty string) and on screen, then shows the
     * no-data view.
     */
    public void deleteHistory() {
        historyList.clear();
        SPConfig.putString("historyInner", "");
        if (flowLayout != null) {
            flowLayout.removeAllViews();
        }
        historyLayout.setVisibility(View.GONE);
        contactScroll.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The preference is read only while mUserId is null. An empty default is cached as well, so
     * later calls return it without reading again.
     */
    private String getUserId_2() {
        if (mUserId == null) {
            mUserId = SPConfig.getString("sp_userid", "");
        }
        return mUserId;
    }
}
