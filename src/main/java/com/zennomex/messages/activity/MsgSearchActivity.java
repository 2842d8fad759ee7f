/*
 * Message search screen with a text box, a history of past search keys shown as wrapping tags, and
 * a tabbed ViewPager of result pages from MsgSearchPagerAdapter. onBindView loads the stored
 * history from the presenter and builds the tag list and the pages. After that, each text change
 * switches between history and pages and restarts a 100 ms delay before the adapter searches the
 * current text, so quick typing leads to one search. Public methods let other code switch pages by
 * tag key, show progress, read the key and save it to history.
 */
package com.zennomex.messages.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.adpter.SearchHistoryAdapter;
import com.zennomex.messages.R;
import com.zennomex.messages.adapter.MsgSearchPagerAdapter;
import com.zennomex.messages.presenter.MsgSearchActPresenter;

import java.util.ArrayList;

public class MsgSearchActivity extends BaseActivity<MsgSearchActPresenter, IMsgSearchActivity> implements IMsgSearchActivity {

    TabLayout tabMenu;
    ViewPager viewPager;
    EditText edtSearch;
    RecyclerView rcvSearchHistory;
    LinearLayout llHistory;
    ProgressBar progressBar;
    ImageView ivSearch;

    private MsgSearchPagerAdapter mAdapter;
    private SearchHistoryAdapter searchHistoryAdapter;
    /**
     * One list shared by several users: the history adapter displays it, onTagItemClick reads from
     * it, and the presenter's history calls receive it.
     */
    private ArrayList<String> tags = new ArrayList<>();
    private Handler handler;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MsgSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.msg_search_activity;
    }


    @Override
    protected void onBindView(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        // History is added before updateHistory runs, so the first visibility check sees the
        // stored keys while the box is still empty.
        tags.addAll(getPresenter().getHistorySearch());
        updateHistory();
        searchHistoryAdapter = new SearchHistoryAdapter(this, tags);
        searchHistoryAdapter.setOnItemClickListener((position) -> {
            onTagItemClick(position);
        });

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        rcvSearchHistory.setLayoutManager(layoutManager);
        rcvSearchHistory.setAdapter(searchHistoryAdapter);
        // onTextChanged posts the delayed search to this main-looper handler.
        handler = new Handler(getMainLooper());

        mAdapter = new MsgSearchPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        tabMenu.setupWithViewPager(viewPager);
        // The second argument is true only for tab 0, the tab shown first.
        for (int i = 0; i < tabMenu.getTabCount(); i++) {
            TabLayout.Tab tab = tabMenu.getTabAt(i);
            tab.setCustomView(mAdapter.getCustomView(i, i == 0));
        }
        tabMenu.addOnTabSelectedListener(mAdapter.onTabSelectedListener);
        // A limit equal to the page count keeps every result page alive while tabs are switched.
        viewPager.setOffscreenPageLimit(mAdapter.getCount());
    }

    private void onTagItemClick(int position) {
        String s = tags.get(position);
        edtSearch.setText(s);
        // Setting the text fires onTextChanged, so a tag click also hides the history and
        // schedules a search. The cursor is then placed at the end.
        edtSearch.setSelection(s.length());
    }


    private void updateHistory() {
        // History shows only when there is at least one key and the box is empty. For example,
        // typing "a" hides it and shows the result pages.
        if (tags.size() > 0 && edtSearch.getText().length() == 0) {
            llHistory.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        } else {
            llHistory.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
        }
    }

    public void changePage(String tagKey) {
        int position = mAdapter.getPosition(tagKey);
        // Only non-negative positions switch the page, so a result below 0 leaves the current
        // page.
        if (position >= 0) {
            viewPager.setCurrentItem(position, false);
        }
    }

    public void showProgressBar(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public String getSearchKey() {
        return edtSearch.getText().toString();
    }


    void onTextChanged(Editable text) {
        updateHistory();
        // Removing the pending runnable first means only the last change within 100 ms runs a
        // search. Three characters typed 50 ms apart give one search, 100 ms after the third.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 100);
    }

    void onDelete(View view) {
        // The presenter gets the list before it is emptied here.
        getPresenter().clearHistorySearch(tags);
        tags.clear();
        updateHistory();
    }

    void onCancelClick(View view) {
        onBackPressedSupport();
    }

    /**
     * The box is read when this runs, not when it is posted, so the search always uses the latest
     * text.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mAdapter.search(edtSearch.getText().toString());
        }
    };

    @Override
    protected MsgSearchActPresenter createPresenter() {
        return new MsgSearchActPresenter();
    }

    @Override
    protected IMsgSearchActivity createView() {
        return this;
    }

    /**
     * The key is saved to history through the presenter, with tags passed along.
     */
    public void putCurrentHistory() {
        String key = edtSearch.getText().toString();
        getPresenter().putHistorySearch(tags, key);
    }

}
