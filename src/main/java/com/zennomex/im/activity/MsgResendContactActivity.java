/*
 * Forwards messages to people picked in the contact search of one tenant, each in a one-to-one
 * chat. onBindView reads the tenant id and messages and, on first creation only, opens the contact
 * search through ARouter for a result. onActivityResult turns each picked person into a target id
 * and sends all the messages there through MsgResendActivity.forward. The screen closes after any
 * result, including a cancel, so it never waits on its own.
 */
package com.zennomex.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.im.R;
import com.zennomex.im.model.MessageType;

import java.util.ArrayList;

/**
 * Forwards messages to colleagues of one tenant: the contact search picks the people, each gets
 * the messages in the 1:1 chat (by user id, or "tenantId-employeeId" for those without one).
 */
public class MsgResendContactActivity extends BaseActivity {
    private static final String EXTRA_TENANT_ID = "extra_tenant_id";
    private static final String EXTRA_MESSAGES = "extra_messages";
    /**
     * Lets onActivityResult tell the contact search's result apart from others.
     */
    private static final int REQUEST_CODE = 10004;
    private String tenantId;
    private ArrayList<MessageType> messages;

    public static void startActivity(Activity activity, String tenantId, ArrayList<MessageType> messages) {
        Intent intent = new Intent(activity, MsgResendContactActivity.class);
        intent.putExtra(EXTRA_TENANT_ID, tenantId);
        intent.putParcelableArrayListExtra(EXTRA_MESSAGES, messages);
        activity.startActivity(intent);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.him_aty_msg_resend;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        tenantId = getIntent().getStringExtra(EXTRA_TENANT_ID);
        messages = getIntent().getParcelableArrayListExtra(EXTRA_MESSAGES);
        // On recreation the search is not launched again, since its result is still on its way
        // back to this activity.
        if (savedInstanceState == null) {
            ARouter.getInstance().build("/search/SearchContactsMainActivity")
                    .withString("tenantId", tenantId)
                    .navigation(this, REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A wrong request code, a cancel, missing data or missing messages skip the forwarding,
        // but finish below still runs.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null && messages != null) {
            // The picked people come back under the key "data".
            ArrayList<PersonInfo> people = data.getParcelableArrayListExtra("data");
            if (people != null && people.size() > 0) {
                for (PersonInfo person : people) {
                    // The user id is used when it is not empty; otherwise the target is built as
                    // tenant and employee id. Example: empty user id, empty person tenant, screen
                    // tenant "t1", employee "e9" give "t1-e9"; a person tenant "t2" gives "t2-e9".
                    String targetId = !StringUtils.isEmpty(person.getUserId()) ? person.getUserId()
                            : (StringUtils.isEmpty(person.getTenantId()) ? tenantId : person.getTenantId()) + "-" + person.getEmployeeId();
                    // Conversation type 1 is passed for every person, the value the other screens
                    // here treat as a private chat.
                    MsgResendActivity.forward(messages, targetId, 1);
                }
                // The toast shows only when at least one person was picked.
                Toast(Utils.getString(R.string.him_forward_sent));
            }
        }
        // finish runs on every path, including a cancel or another request code, because this
        // screen shows nothing of its own.
        finish();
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
