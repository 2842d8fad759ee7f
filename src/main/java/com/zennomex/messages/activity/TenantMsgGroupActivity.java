/*
 * Lists one tenant's message groups, sorted with a MsgGroupInfo comparator. A tap opens the
 * group's message list, and a long press offers to pin, unpin or remove the group. Only the tenant
 * id is taken from the parcelable extra; init re-fetches the tenant's groups from the presenter
 * and keeps the groups list, which the adapter shares. Pin and remove change that list in place,
 * report the change to the presenter and notify the adapter. A sticky RxBus subscription reloads
 * the groups on a MessageUpdateEvent of type 0 until onDestroy clears it.
 */
package com.zennomex.messages.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.bean.TenantMsgGroup;
import com.zennomex.baselibrary.rxbus.MessageUpdateEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.OptionsPopupDialog;
import com.zennomex.messages.R;
import com.zennomex.messages.adapter.MsgGroupAdapter;
import com.zennomex.messages.adapter.OnLongItemClickListener;
import com.zennomex.messages.presenter.TenantMsgGroupActPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 租户消息组
 */

public class TenantMsgGroupActivity extends BaseActivity<TenantMsgGroupActPresenter, ITenantMsgGroupActivity> implements ITenantMsgGroupActivity {

    public static final String EXTRA_TENANT_MSG_GROUP = "extra_tenant_msg_group";

    /**
     * Filled in by TenantMsgGroupActivity_ViewBinding through direct field access, so it must not
     * be private.
     */
    RecyclerView rcvMsgGroup;

    private MsgGroupAdapter msgGroupAdapter;
    private TenantMsgGroup tenantMsgGroup;
    /**
     * The same list instance the adapter displays; adapter positions index into it.
     */
    private ArrayList<MsgGroupInfo> msgGroupInfos;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public static void startActivity(Activity activity, TenantMsgGroup tenantMsgGroup) {
        Intent intent = new Intent(activity, TenantMsgGroupActivity.class);
        intent.putExtra(EXTRA_TENANT_MSG_GROUP, tenantMsgGroup);
        activity.startActivity(intent);
    }

    private OnLongItemClickListener onItemClickListener = new OnLongItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The fully qualified messages Utils is needed because the imported Utils name refers
            // to the baselibrary class. The tenant id comes from the current tenantMsgGroup.
            MsgListActivity.startActivity(TenantMsgGroupActivity.this, com.zennomex.messages.utils.Utils.msgGroupInfo2Channel(msgGroupInfos.get(position)), tenantMsgGroup.getTenantId());
        }

        @Override
        public void onItemLongClick(int position) {
            showOptionsDialog(position);
        }
    };

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // readIntent must come before init, because init needs the tenant id from the extra.
        readIntent(getIntent());
        init();

        compositeDisposable.add(RxBus.get().registerSticky(MessageUpdateEvent.class, AndroidSchedulers.mainThread(), new Consumer<MessageUpdateEvent>() {
            @Override
            public void accept(MessageUpdateEvent event) throws Exception {
                if (event.getType() == 0) {
                    // Replaces tenantMsgGroup with a fresh copy from the presenter. Its groups are
                    // then copied into the existing msgGroupInfos, so the adapter's list reference
                    // stays valid.
                    tenantMsgGroup = getPresenter().getTenantMsgGroup(tenantMsgGroup.getTenantId());
                    msgGroupInfos.clear();
                    msgGroupInfos.addAll(tenantMsgGroup.getGroups());
                    msgGroupAdapter.notifyDataSetChanged();
                }
            }
        }));
    }

    private void readIntent(Intent intent) {
        tenantMsgGroup = intent.getParcelableExtra(EXTRA_TENANT_MSG_GROUP);
    }

    private void init() {
        // Only the tenant id of the passed group is used; the displayed data comes from the
        // presenter.
        tenantMsgGroup = getPresenter().getTenantMsgGroup(tenantMsgGroup.getTenantId());
        msgGroupInfos = tenantMsgGroup.getGroups();
        // A new MsgGroupInfo serves as the Comparator. The list is sorted in place before the
        // adapter is created.
        Collections.sort(msgGroupInfos, new MsgGroupInfo());
        msgGroupAdapter = new MsgGroupAdapter(this, msgGroupInfos);
        rcvMsgGroup.setLayoutManager(new LinearLayoutManager(this));
        rcvMsgGroup.setAdapter(msgGroupAdapter);
        msgGroupAdapter.setOnItemClickListener(onItemClickListener);
    }

    /**
     * The group chosen by the most recent long press. showOptionsDialog sets it before the dialog
     * appears, and the options listener reads it.
     */
    private MsgGroupInfo msgLongClickGroupInfo = null;
    private OptionsPopupDialog.OnOptionsItemClickedListener onOptionsItemClickedListener = new OptionsPopupDialog.OnOptionsItemClickedListener() {
        @Override
        public void onOptionsItemClicked(int position) {
            // Option indexes match the label array built in showOptionsDialog: 0 pins or unpins, 1
            // removes.
            if (position == 0) {
                // Toggles the status: 0 becomes 1, and any other value (for example 1) becomes 0.
                int status = msgLongClickGroupInfo.getStatus() == 0 ? 1 : 0;
                msgLongClickGroupInfo.setStatus(status);
                getPresenter().setToTop(msgLongClickGroupInfo, status);
                // Re-sorts after the status change so the list order follows the comparator again.
                Collections.sort(msgGroupInfos, new MsgGroupInfo());
            } else if (position == 1) {
                // Removes by object rather than by index, because an earlier re-sort may have
                // moved the item away from its long-press position.
                msgGroupInfos.remove(msgLongClickGroupInfo);
                getPresenter().removeMsgGroupInfo(msgLongClickGroupInfo);
            }
            // Runs for both options, so the adapter redraws after either a pin change or a
            // removal.
            msgGroupAdapter.notifyDataSetChanged();
        }
    };

    private void showOptionsDialog(int position) {
        msgLongClickGroupInfo = msgGroupInfos.get(position);
        // The first label depends on the current status: 0 shows the pin label, and any other
        // value shows the unpin label. Utils here is the baselibrary class.
        OptionsPopupDialog.newInstance(this, new String[]{Utils.getString(msgLongClickGroupInfo.getStatus() == 0 ? R.string.base_to_top : R.string.base_cancel_top),
                Utils.getString(R.string.base_remove)})
                .setOptionsPopupDialogListener(onOptionsItemClickedListener)
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }


    @Override
    protected Object setLayout() {
        return R.layout.msg_activity_tenant_msg_group;
    }

    @Override
    protected TenantMsgGroupActPresenter createPresenter() {
        return new TenantMsgGroupActPresenter();
    }

    @Override
    protected ITenantMsgGroupActivity createView() {
        return this;
    }
}
