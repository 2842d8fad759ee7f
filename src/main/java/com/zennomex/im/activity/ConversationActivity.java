/*
 * Hosts the conversation fragment for one chat, taking the target, type and title from the launch
 * URI's query. The header shows the title, or for a group the cached group name when known, and
 * its right icon opens the group's info page or the private chat's settings. Results of pages the
 * activity started come back through onActivityResult, which hands the @ selection and the plugin
 * results to the fragment.
 */
package com.zennomex.im.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.im.HandIM;
import com.zennomex.im.R;
import com.zennomex.im.fragment.HIMConversationFragment;
import com.zennomex.im.model.IMGroupInfo;
import com.zennomex.im.model.SimpleUserInfo;

import java.util.ArrayList;

/**
 * A conversation, opened by HandIM.startConversation through
 * handim://{process}/conversation?conversationType=&targetId=&title= (plus the caller's extras).
 * It hosts HIMConversationFragment and hands it the results of the plugins it started.
 */
public class ConversationActivity extends BaseActivity {
    /** GroupAtActivity, started by the fragment when "@" is typed in a group */
    public static final int REQUEST_AT = 100;
    private String targetId;
    private int conversationType;
    private String title;
    private HIMConversationFragment fragment;

    @Override
    protected Object setLayout() {
        return R.layout.him_activity_conversation;
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        Uri data = getIntent().getData();
        if (data != null) {
            targetId = data.getQueryParameter("targetId");
            title = data.getQueryParameter("title");
            String type = data.getQueryParameter("conversationType");
            // A missing conversationType means 1, and 2 marks a group throughout this class. A
            // value that is not a number makes parseInt throw.
            conversationType = type == null ? 1 : Integer.parseInt(type);
        }
        HeaderBar headerBar = findViewById(R.id.header_bar);
        headerBar.setTitle(title == null ? "" : title);
        headerBar.setIvRightIcon(R.drawable.him_ic_more);
        headerBar.setIvRightClickListener(v -> openSettings());
        if (conversationType == 2) {
            IMGroupInfo groupInfo = HandIM.getInstance().getGroupInfo(targetId);
            if (groupInfo != null && groupInfo.getName() != null) {
                headerBar.setTitle(groupInfo.getName());
            }
        }
        // After recreation the fragment manager already holds the fragment, so it is reused
        // instead of a second one being added.
        fragment = (HIMConversationFragment) getSupportFragmentManager().findFragmentById(R.id.flt_container);
        if (fragment == null) {
            // The whole extras bundle is passed on, so the caller's extras reach the fragment.
            fragment = HIMConversationFragment.newInstance(targetId, conversationType, title, getIntent().getExtras());
            loadRootFragment(R.id.flt_container, fragment);
        }
    }

    /**
     * The group's info, or the one-to-one chat's settings.
     */
    private void openSettings() {
        if (conversationType == 2) {
            GroupInfoActivity.startActivity(this, targetId);
            return;
        }
        UnitInfo.Employee employee = new UnitInfo.Employee();
        // A targetId containing a hyphen is taken as an employee id, and any other as a user id.
        if (targetId.contains("-")) {
            employee.setEmployeeId(targetId);
        } else {
            employee.setUserId(targetId);
        }
        SimpleUserInfo userInfo = HandIM.getInstance().getUserInfo(targetId, null);
        // The name and avatar come from the cached user info, falling back to the title and no
        // avatar.
        employee.setName(userInfo != null ? userInfo.getName() : title);
        employee.setAvatar(userInfo != null ? userInfo.getImageUrl() : null);
        PrivateInfoActivity.startActivity(this, employee);
    }

    public String getTargetId() {
        return targetId;
    }

    /**
     * This overloads Activity.setTitle with a String parameter and sets the header bar's text, not
     * the window title.
     */
    public void setTitle(String title) {
        ((HeaderBar) findViewById(R.id.header_bar)).setTitle(title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_AT) {
            // A cancelled selection, missing data or a missing fragment changes nothing.
            if (resultCode == RESULT_OK && data != null && fragment != null) {
                ArrayList<IMGroupInfo.User> users = data.getParcelableArrayListExtra("EXTRA_AT_LIST");
                fragment.onAtResult(users, data.getBooleanExtra("EXTRA_AT_ALL", false));
            }
            return;
        }
        // Requests a fragment started carry its index in the upper bits and reach the fragment
        // through super; the plugins started on the activity use their position as the code.
        if ((requestCode & 0xffff0000) == 0 && fragment != null) {
            fragment.onActivityPluginResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseActivity createView() {
        return null;
    }
}
