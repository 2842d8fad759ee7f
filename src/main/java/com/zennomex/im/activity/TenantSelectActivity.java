/*
 * Lists the tenants the current user has joined and starts group creation in the chosen one. The
 * list arrives as a sticky UserInfoEvent on RxBus, so an event posted before this screen opened is
 * still delivered. onTenantInfo drops entries marked "N", refills mData, which the adapter
 * displays, and sets the item click handler. A click seeds a member list with the current user,
 * named and pictured from cached config, and opens GroupCreateActivity for that tenant.
 */
package com.zennomex.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.TenantUserInfo;
import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.bean.UserInfo;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.rxbus.UserInfoEvent;
import com.zennomex.im.R;
import com.zennomex.im.adapter.TenantListAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Iterator;

public class TenantSelectActivity extends BaseActivity {
    private static final String TAG = "TenantSelectActivity";
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    /**
     * The adapter is given this same list, so it must be changed in place and never reassigned.
     */
    private ArrayList<TenantUserInfo> mData = new ArrayList<>();
    private TenantListAdapter tenantListAdapter;
    private CompositeDisposable compositeDisposable;
    private String mUserId;
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, TenantSelectActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.him_activity_tenant_select;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        compositeDisposable = new CompositeDisposable();
        // Runs onTenantInfo on the main thread. The subscription is held in compositeDisposable
        // and cleared in onDestroy.
        compositeDisposable.add(RxBus.get().registerSticky(UserInfoEvent.class, AndroidSchedulers.mainThread(), this::onTenantInfo));
        tenantListAdapter = new TenantListAdapter(this, mData);
        rcvList.setLayoutManager(new LinearLayoutManager(this));
        rcvList.setAdapter(tenantListAdapter);
    }

    private void onTenantInfo(UserInfoEvent userInfoEvent) {
        // A missing event or tenant list leaves the current rows unchanged.
        if (userInfoEvent == null || userInfoEvent.getTenantUserInfos() == null) {
            return;
        }
        mData.clear();
        // filter removes entries from the list returned by the event before it is copied into
        // mData.
        filter(userInfoEvent.getTenantUserInfos());
        mData.addAll(userInfoEvent.getTenantUserInfos());
        tenantListAdapter.notifyDataSetChanged();
        tenantListAdapter.setOnItemClickListener(this::onItemClick);
    }

    private void filter(ArrayList<TenantUserInfo> tenantUserInfos) {
        Iterator<TenantUserInfo> iterator = tenantUserInfos.iterator();
        while (iterator.hasNext()) {
            TenantUserInfo tenantUserInfo = iterator.next();
            // Only an explicit "N" is removed; entries whose haveJoin is null or any other value
            // are kept.
            if ("N".equals(tenantUserInfo.getHaveJoin())) {
                iterator.remove();
            }
        }
    }

    /**
     * The member list holds only the current user, with name and avatar from getUserInfo when
     * available, and the tapped row's tenant id goes to GroupCreateActivity.
     */
    private void onItemClick(int position) {
        String tenantId = mData.get(position).getTenantId();
        ArrayList<UnitInfo.Employee> arrayList = new ArrayList<>();
        UnitInfo.Employee employee = new UnitInfo.Employee();
        UserInfo userInfo = getUserInfo(tenantId);
        if (userInfo != null) {
            employee.setName(userInfo.getNickName());
            employee.setAvatar(userInfo.getImageUrl());
        }
        employee.setUserId(getUserId_2());
        arrayList.add(employee);
        GroupCreateActivity.startActivity(this, tenantId, null,arrayList, 0);
    }

    /**
     * The nickname comes from the matching tenant entry; the loop does not break, so the last
     * match wins. The image always comes from the global user_info. Without a tenant match, both
     * values come from user_info. If user_info is missing, the result has no image, or is null
     * when no tenant matched either.
     */
    private UserInfo getUserInfo(String tenantId) {
        ArrayList<TenantUserInfo> tenantUserInfos = (ArrayList<TenantUserInfo>) Hippius.getConfig("tenant_user_info");
        UserInfo userInfoMine = null;
        if (tenantUserInfos != null) {
            for (TenantUserInfo tenantUserInfo : tenantUserInfos) {
                if (tenantId.equals(tenantUserInfo.getTenantId())) {
                    userInfoMine = new UserInfo();
                    userInfoMine.setNickName(tenantUserInfo.getEmployeeName());
                }
            }
        }
        UserInfo userInfo = (UserInfo) Hippius.getConfig("user_info");
        if (userInfo != null && userInfoMine != null) {
            userInfoMine.setImageUrl(userInfo.getImageUrl());
        } else if (userInfo != null) {
            userInfoMine = new UserInfo();
            userInfoMine.setNickName(userInfo.getNickName());
            userInfoMine.setImageUrl(userInfo.getImageUrl());
        }
        return userInfoMine;
    }

    /**
     * Reads the user id from shared preferences once and caches it; the result is empty when none
     * is stored.
     */
    private String getUserId_2() {
        if (mUserId == null) {
            mUserId = SPConfig.getString("sp_userid", "");
        }
        return mUserId;
    }


    @Override
    protected void onDestroy() {
        if (compositeDisposable != null) {
            // clear disposes the RxBus subscription, so no further events reach this destroyed
            // activity.
            compositeDisposable.clear();
        }
        super.onDestroy();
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
