/*
 * Shows the presenter's tenant message groups in a RecyclerView, and tapping a row opens that
 * tenant's group screen. init loads mTenantMsgGroups from the presenter and passes that same list
 * to the adapter, so later refreshes change the list in place and then notify the adapter. A
 * sticky RxBus subscription on the main thread reloads the list when a MessageUpdateEvent of type
 * 0 arrives. The subscription is held in a CompositeDisposable that onDestroy clears.
 */
package com.zennomex.messages.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.bean.TenantMsgGroup;
import com.zennomex.baselibrary.rxbus.MessageUpdateEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.messages.R;
import com.zennomex.messages.adapter.OnItemClickListener;
import com.zennomex.messages.adapter.OtherTenantAdapter;
import com.zennomex.messages.presenter.OtherTenantMsgActPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 其他租户消息列表
 */

public class OtherTenantMsgActivity extends BaseActivity<OtherTenantMsgActPresenter,IOtherTenantMsgActivity>implements IOtherTenantMsgActivity{

    public static final String EXTRA_TENANT_MSG_GROUPS = "extra_tenant_msg_groups";

    /**
     * Filled in by OtherTenantMsgActivity_ViewBinding, which writes this field directly, so it
     * must not be private.
     */
    HeaderBar headerBar;

    RecyclerView rcvTenantsMsg;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * The adapter holds this same instance, so a refresh must clear and refill it rather than
     * assign a new list, or the adapter would keep showing the old rows.
     */
    private ArrayList<TenantMsgGroup> mTenantMsgGroups;
    private OtherTenantAdapter otherTenantAdapter;

    private static final String TAG="OtherTenantMsgActivity";

    /**
     * The groups travel as a parcelable array list extra under EXTRA_TENANT_MSG_GROUPS, and the
     * Intent is built from the fragment's context.
     */
    public static void startActivity(Fragment fragment, ArrayList<TenantMsgGroup> tenantMsgGroups){

        Intent intent = new Intent(fragment.getContext(),OtherTenantMsgActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_TENANT_MSG_GROUPS,tenantMsgGroups);

        fragment.startActivity(intent);
    }

    /**
     * The adapter position indexes mTenantMsgGroups directly, which holds because the adapter was
     * built over this same list.
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            TenantMsgGroupActivity.startActivity(OtherTenantMsgActivity.this,mTenantMsgGroups.get(position));
        }
    };

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }


    @Override
    protected Object setLayout() {
        return R.layout.msg_activity_other_tenant;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // init must run first because the event callback below uses mTenantMsgGroups and
        // otherTenantAdapter, which init creates.
        init();

        headerBar.setTvRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Delivery on the main thread lets the callback touch the adapter. Adding the subscription
        // to compositeDisposable lets onDestroy end it.
        compositeDisposable.add(RxBus.get().registerSticky(MessageUpdateEvent.class, AndroidSchedulers.mainThread(), new Consumer<MessageUpdateEvent>() {
            @Override
            public void accept(MessageUpdateEvent event) throws Exception {
                // Only events of type 0 trigger a reload; any other type is ignored.
                if(event.getType()== 0){
                    LogUtils.e(TAG,"333333");
                    // clear followed by addAll keeps the list instance the adapter was built with.
                    mTenantMsgGroups.clear();
                    //添加所有租户
                    mTenantMsgGroups.addAll(getPresenter().getTenantList());
                    otherTenantAdapter.notifyDataSetChanged();
                }

            }
        }));
    }

    private void init(){
        //添加所有租户
        mTenantMsgGroups = getPresenter().getTenantList();

        // The adapter gets the list reference, not a copy made here, so later changes to
        // mTenantMsgGroups show up after notifyDataSetChanged.
        otherTenantAdapter = new OtherTenantAdapter(this,mTenantMsgGroups);
        otherTenantAdapter.setOnItemClickListener(onItemClickListener);
        rcvTenantsMsg.setLayoutManager(new LinearLayoutManager(this));
        rcvTenantsMsg.setAdapter(otherTenantAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes every subscription added so far, so the bus stops calling back into a
        // destroyed activity.
        if(compositeDisposable!=null){
            compositeDisposable.clear();
        }
    }

    @Override
    protected OtherTenantMsgActPresenter createPresenter() {
        return new OtherTenantMsgActPresenter();
    }

    @Override
    protected IOtherTenantMsgActivity createView() {
        return this;
    }
}
