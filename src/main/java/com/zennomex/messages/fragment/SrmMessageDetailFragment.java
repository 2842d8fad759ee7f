/*
 * Shows one message: its title, HTML-formatted content and creation date. newInstance stores the
 * three strings in the fragment's arguments. When the views are bound, onBindView reads the
 * arguments back, shows the header with the title, and fills the three text views. The views are
 * assigned by SrmMessageDetailFragment_ViewBinding.
 */
package com.zennomex.messages.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.messages.R;
import com.zennomex.messages.presenter.SrmMessageDetailFragPresenter;

public class SrmMessageDetailFragment extends BaseFragment<SrmMessageDetailFragPresenter,
        ISrmMessageDetailFragment> implements ISrmMessageDetailFragment {

    TextView ctTitle;
    TextView TvContent;
    TextView TvTime;
    HeaderBar headerBar;

    private String Title;
    private String Content;
    private String CreateDate;

    /**
     * The keys used here must match those read in getArgs.
     */
    public static SrmMessageDetailFragment newInstance(String title,String content,String createDate) {

        Bundle args = new Bundle();
        args.putString("Title",title);
        args.putString("Content",content);
        args.putString("CreateDate",createDate);

        SrmMessageDetailFragment fragment = new SrmMessageDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void getArgs(){
        Bundle bundle = getArguments();
        // Without arguments the three strings stay null.
        if (bundle == null) {
            return;
        }
        Title = bundle.getString("Title");
        Content = bundle.getString("Content");
        CreateDate = bundle.getString("CreateDate");
    }

    private void init() {
        ctTitle.setText(Title);
        // Content is parsed as HTML, so tags in it become styled text.
        TvContent.setText(Html.fromHtml(Content));
        TvTime.setText(CreateDate);
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Must run first, because the header title and init both read the fields it sets.
        getArgs();
        headerBar.setVisibility(View.VISIBLE);
        headerBar.setIvRightIconEnable(false);
        headerBar.setTitle(Title);
        init();
    }

    @Override
    protected Object setLayout() {
        return R.layout.srm_message_detail;
    }

    @Override
    protected SrmMessageDetailFragPresenter createPresenter() {
        return new SrmMessageDetailFragPresenter();
    }

    @Override
    protected ISrmMessageDetailFragment createView() {
        return this;
    }


    public void onBackClickListener(View view) {
        // Delegates to the base class's back handling.
        super.onBackPressedSupport();
    }
}
