/*
 * Lets the user rename a group. It reads the group id and the current name from the launching
 * intent, fills the edit box with that name, and sends the new name to the presenter when the
 * header's right-hand button is tapped. The presenter answers through onUpdateName. On success,
 * that method writes the name into the group info held by HandIM and returns RESULT_OK to the
 * caller after a short delay. The done button is detached while a request is in flight and
 * reattached only on failure, so at most one rename request runs at a time.
 */
package com.zennomex.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.im.HandIM;
import com.zennomex.im.R;
import com.zennomex.im.model.IMGroupInfo;
import com.zennomex.im.presenter.ValueUpdateActPresenter;

public class ValueUpdateActivity extends BaseActivity<ValueUpdateActPresenter, IValueUpdateActivity> implements IValueUpdateActivity {
    public final static String EXTRA_GROUP_ID = "extra_group_id";
    public final static String EXTRA_GROUP_NAME = "extra_group_name";
    TextView tvKey;
    ImageView ivClear;
    EditText edtValue;
    HeaderBar headerBar;
    private String mGroupId;
    private String mGroupName;
    private String newTitle;

    public static void startActivityForResult(Activity context, String id, String name, int requestCode) {
        Intent intent = new Intent(context, ValueUpdateActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, id);
        intent.putExtra(EXTRA_GROUP_NAME, name);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.him_aty_value_update;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // readIntent must run first because init reads mGroupName and calls length() on it, so the
        // name extra must be present in the intent.
        readIntent();
        startAnimator();
        init();
    }

    private void init() {
        headerBar.setTvRightClickListener(this::onDoneClickListener);
        headerBar.getTvRightText().setTextColor(Utils.getColor(R.color.light_gray));
        edtValue.setText(mGroupName);
        // setText above already fires the text watcher, which cuts a name over 50 characters down
        // to 50 and places the cursor itself. For such a name its full length would point past the
        // end of the shortened text, so the selection is set here only for names of 50 characters
        // or fewer.
        if (mGroupName.length() <= 50) {
            edtValue.setSelection(mGroupName.length());
        }
    }

    // Caps the name at 50 characters and highlights the done button only for a changed, non-empty name
    public void onTextChanged(Editable s) {
        if (s != null && s.toString().length() > 50) {
            edtValue.setText(s.toString().substring(0, 50));
            edtValue.setSelection(50);
        }
        if (s != null && s.toString().length() > 0 && !s.toString().equals(mGroupName)) {
            headerBar.getTvRightText().setTextColor(Utils.getColor(R.color.dark_gray_4d));
        } else {
            headerBar.getTvRightText().setTextColor(Utils.getColor(R.color.light_gray));
        }
    }

    @Override
    protected ValueUpdateActPresenter createPresenter() {
        return new ValueUpdateActPresenter();
    }

    @Override
    protected IValueUpdateActivity createView() {
        return this;
    }

    void onDoneClickListener(View v) {
        newTitle = edtValue.getText().toString();
        // Nothing is sent for an empty or unchanged name; for example, with mGroupName "Team",
        // tapping done while the box still reads "Team" does nothing.
        if (!StringUtils.isEmpty(newTitle) && !newTitle.equals(mGroupName)) {
            // Removing the listener keeps repeated taps from sending a second request;
            // onUpdateName restores it on failure.
            headerBar.setTvRightClickListener(null);
            showLoading();
            getPresenter().updateGroupInfo(newTitle, mGroupId);
        }
    }

    private void readIntent() {
        mGroupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        mGroupName = getIntent().getStringExtra(EXTRA_GROUP_NAME);
    }

    private void startAnimator() {
        tvKey.animate().translationY(0).alpha(1)
                .setDuration(500)
                .start();
    }

    @Override
    public void onUpdateName(boolean isSuccess, String data) {
        dismissLoading();
        if (isSuccess) {
            // Only a group already held by HandIM is updated, and it gets newTitle as captured at
            // the tap rather than the current text of the edit box.
            final IMGroupInfo groupInfo = HandIM.getInstance().getGroupInfo(mGroupId);
            if (groupInfo != null) {
                groupInfo.setName(newTitle);
                HandIM.getInstance().updateGroupInfo(groupInfo);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }, 200);
        } else {
            Toast(data);
            headerBar.setTvRightClickListener(this::onDoneClickListener);
        }

    }
}
