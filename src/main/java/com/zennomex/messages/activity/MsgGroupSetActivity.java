/*
 * Settings screen for one message group, with a do-not-disturb switch and a pin-to-top switch. The
 * caller passes a MsgGroupInfo through startActivity. onBindView reads it back from the intent
 * before asking the presenter for each switch's starting state, so the extra must be set before
 * the screen binds. Toggling pin-to-top calls the presenter, sets the switch itself and posts a
 * sticky MessageUpdateEvent on RxBus. Toggling do-not-disturb only calls the presenter, and
 * onMsgGroupDnd sets that switch from a MsgGroupDnd result.
 */
package com.zennomex.messages.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.bean.MsgGroupDnd;
import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.rxbus.MessageUpdateEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.widget.SwitchView;
import com.zennomex.messages.R;
import com.zennomex.messages.presenter.MsgGroupSetActPresenter;

public class MsgGroupSetActivity extends BaseActivity<MsgGroupSetActPresenter, IMsgGroupSetActivity> implements IMsgGroupSetActivity {

    /**
     * Intent key under which startActivity stores the Parcelable MsgGroupInfo that readIntent
     * later reads.
     */
    public static final String EXTRA_MSG_GROUP_INFO = "extra_msg_group_info";

    /**
     * MsgGroupSetActivity_ViewBinding assigns both switches from the layout and nulls them again
     * on unbind.
     */
    SwitchView switchNoDisturb;
    SwitchView switchToTop;
    private MsgGroupInfo mMsgGroupInfo;

    public static void startActivity(Activity activity, MsgGroupInfo item) {
        Intent intent = new Intent(activity, MsgGroupSetActivity.class);
        intent.putExtra(EXTRA_MSG_GROUP_INFO, item);
        activity.startActivity(intent);
    }

    @Override
    protected Object setLayout() {
        return R.layout.msg_activity_group_set;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // This must run first, because the next two presenter calls and both listeners use
        // mMsgGroupInfo.
        readIntent(getIntent());
        switchNoDisturb.setOpened(getPresenter().isDnd(mMsgGroupInfo));
        switchToTop.setOpened(getPresenter().isToTop(mMsgGroupInfo));
        switchToTop.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // Pin-to-top passes 1 when turned on and 0 in toggleToOff below.
                getPresenter().setToTop(mMsgGroupInfo, 1);
                switchToTop.setOpened(true);
                RxBus.get().postSticky(new MessageUpdateEvent());
            }

            @Override
            public void toggleToOff(SwitchView view) {
                getPresenter().setToTop(mMsgGroupInfo, 0);
                switchToTop.setOpened(false);
                RxBus.get().postSticky(new MessageUpdateEvent());
            }
        });
        switchNoDisturb.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                getPresenter().setDnd(mMsgGroupInfo, true);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                getPresenter().setDnd(mMsgGroupInfo, false);
            }
        });
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }


    void onMessagesClear() {

    }

    private void readIntent(Intent intent) {
        mMsgGroupInfo = intent.getParcelableExtra(EXTRA_MSG_GROUP_INFO);

    }

    @Override
    protected MsgGroupSetActPresenter createPresenter() {
        return new MsgGroupSetActPresenter();
    }

    @Override
    protected IMsgGroupSetActivity createView() {
        return this;
    }

    @Override
    public void onMsgGroupDnd(MsgGroupDnd msgGroupDnd) {
        // A null result leaves the switch as it is.
        if (msgGroupDnd != null) {
            switchNoDisturb.setOpened(msgGroupDnd.isDnd());
        }
    }
}
