/*
 * Shows which group members have read a given message and which have not. onBindView reads the
 * group id and MessageType, loads a ReadStatusFragment and subscribes to IMGroupInfo events for
 * this group. init then shows loading and starts two independent requests: a group-info refresh
 * through HandIM and a read-list fetch through the presenter. doResult waits until both results
 * are present, then splits members into read and unread lists, excluding the current user, and
 * passes them to the fragment. The subscription is cleared in onDestroy.
 */
package com.zennomex.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.im.HandIM;
import com.zennomex.im.R;
import com.zennomex.im.fragment.ReadStatusFragment;
import com.zennomex.im.model.IMGroupInfo;
import com.zennomex.im.model.MessageReadList;
import com.zennomex.im.model.MessageType;
import com.zennomex.im.presenter.GroupMsgReadListActPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

public class GroupMsgReadListActivity extends BaseActivity<GroupMsgReadListActPresenter,IGroupMsgReadListActivity> implements IGroupMsgReadListActivity {
    public static final String EXTRA_GROUP_ID = "extra_group_id";
    public static final String EXTRA_MESSAGE = "extra_message";
    private static final String TAG = "GroupMsgReadListActivit";

    private String mGroupId;
    private MessageType messageType;
    private String mUserId;
    private ArrayList<String> readList;
    private IMGroupInfo imGroupInfo;

    private ReadStatusFragment readStatusFragment;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public static void startActivity(Context context, String groupId, MessageType messageType) {
        Intent intent = new Intent(context, GroupMsgReadListActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_MESSAGE,messageType);
        context.startActivity(intent);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.him_aty_group_msg_read;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        readIntent(getIntent());
        mUserId = HandIM.getInstance().getUserId();
        readStatusFragment = ReadStatusFragment.newInstance();
        loadRootFragment(R.id.flt_container,readStatusFragment);
        // The subscription is registered before init calls refreshGroupInfo. Events for other
        // groups share the bus, so they are filtered out by id. Events arrive on the main thread,
        // where the fragment is updated.
        compositeDisposable.add(RxBus.get().register(IMGroupInfo.class, AndroidSchedulers.mainThread(), imGroupInfo -> {
            if (mGroupId != null && mGroupId.equals(imGroupInfo.getId())) {
                onIMGroupInfo(imGroupInfo);
            }
        }));
        init();
    }

    private void onIMGroupInfo(IMGroupInfo imGroupInfo) {
        this.imGroupInfo = imGroupInfo;
        doResult();
    }

    @Override
    public void onReadList(boolean success, ArrayList<String> readList) {
        // A failed fetch is treated as an empty read list, so doResult still runs, loading ends
        // and every other member shows as unread.
        if (success) {
            this.readList = readList;
        } else {
            this.readList = new ArrayList<>();
        }
        doResult();
    }

    private void doResult() {
        // Each of the two callbacks calls this method, but nothing happens until both group info
        // and the read list are present. A later group-info event recomputes both lists.
        if (imGroupInfo==null||readList==null){
            return;
        }
        dismissLoading();
        ArrayList<IMGroupInfo.User> readUsers = new ArrayList<>();
        ArrayList<IMGroupInfo.User> unReadUsers = new ArrayList<>();
        LinkedHashMap<String, ArrayList<IMGroupInfo.User>> users = imGroupInfo.getUsers();
        Set<String> keySet = users.keySet();
        for (String key : keySet) {
            ArrayList<IMGroupInfo.User> userArrayList = users.get(key);
            for (IMGroupInfo.User user : userArrayList) {
                // isRead returns -1 for the current user, so that user goes into neither list.
                if (isRead(user) == 1) {//已读
                    readUsers.add(user);
                }else if (isRead(user) == 0) { //未读
                    unReadUsers.add(user);
                }
            }
        }
        MessageReadList messageReadList = new MessageReadList();
        messageReadList.setReadUsers(readUsers);
        messageReadList.setUnReadUsers(unReadUsers);
        readStatusFragment.setMessageReadList(messageReadList);
    }

    /**
     * Example: with mUserId "u1" and readList ["u2"], u1 gives -1, u2 gives 1 and u3 gives 0. Each
     * call scans the whole read list.
     */
    private int isRead(IMGroupInfo.User user) {
      if (mUserId.equals(user.getUserId()))//自己
        return -1;
    for (String id : readList) {//已读
            if (id.equals(user.getUserId()))
            return 1;
        }
    return 0;//未读
  }

    private void init() {
        showLoading();
        HandIM.getInstance().refreshGroupInfo(mGroupId);
        getPresenter().getReadList(mGroupId,messageType);

    }

    private void readIntent(Intent intent) {
     mGroupId = intent.getStringExtra(EXTRA_GROUP_ID);
      messageType = intent.getParcelableExtra(EXTRA_MESSAGE);
    }

    @Override
    protected GroupMsgReadListActPresenter createPresenter() {
        return new GroupMsgReadListActPresenter();
    }

    @Override
    protected void onDestroy() {
      // Clearing drops the RxBus subscription, so later group-info events no longer reach this
      // destroyed activity.
      if (compositeDisposable!=null) {
          compositeDisposable.clear();
      }
      super.onDestroy();
    }

    @Override
    protected IGroupMsgReadListActivity createView() {
        return this;
    }
}
