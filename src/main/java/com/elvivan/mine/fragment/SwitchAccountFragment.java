/*
 * Lists the locally stored accounts and lets the user delete one, add one, or switch the login to
 * one. getSrmUserInfo rereads every SrmUser row from the greenDAO table and parses the current
 * login user from the saved JSON. init then builds a fresh adapter over that list. Both run on
 * bind and again after a delete or a successful add. Tapping an account opens a bottom-sheet
 * confirm dialog whose buttons report to onClick. onClick uses the remembered currentSrmUser to
 * unbind the device and log in again with that account's stored login name and password.
 */
package com.elvivan.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.SrmUser;
import com.zennomex.baselibrary.greendao.gen.SrmUserDao;
import com.zennomex.baselibrary.utils.EmasTools;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.elvivan.mine.R;
import com.elvivan.mine.R2;
import com.elvivan.mine.adapter.UserMenuAdapter;
import com.elvivan.mine.callback.OnUserItemClickListener;
import com.elvivan.mine.presenter.SwitchAccountFragPresenter;

import java.util.ArrayList;

public class SwitchAccountFragment extends BaseFragment<SwitchAccountFragPresenter, ISwitchAccountFragment> implements OnUserItemClickListener, AddAccountFragment.OnaddAccountCallback, View.OnClickListener {
    private Gson mGson;
    private SrmUserDao srmUserDao;
    private BottomSheetDialog mExitDialog;
    private ArrayList<SrmUser> srmUserList;
    private SrmUser currentSrmUser;
    private String TAG = "SwitchAccountFragment";
    private SRMUserInfo srmLoginUser;
    private UserMenuAdapter userMenuAdapter;
    private TextView tvConfirmSwitch, tvCancelSwitch, tvAccountnum;


    @BindView(R2.id.user_childs_recycleLv)
    RecyclerView userChildsRecycleLv;

    public static SwitchAccountFragment newInstance() {
        SwitchAccountFragment fragment = new SwitchAccountFragment();
        return fragment;
    }

    /**
     * No presenter or view interface is created; the fragment does its work directly.
     */
    @Override
    protected SwitchAccountFragPresenter createPresenter() {
        return null;
    }

    @Override
    protected ISwitchAccountFragment createView() {
        return null;
    }

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        Log.i(TAG, "SwitchAccountFragment");
        getSrmUserInfo();
        init();
    }

    @Override
    protected Object setLayout() {
        return R.layout.srm_switch_account;
    }



    /**
     * Builds a new adapter each time instead of updating the old one, so calling it after
     * getSrmUserInfo is how the list is refreshed. The adapter also gets the login user.
     */
    private void init(){
        userMenuAdapter = new UserMenuAdapter(getActivity(), srmUserList);
        userMenuAdapter.setSrmLoginUser(srmLoginUser);
       userChildsRecycleLv.setLayoutManager(new LinearLayoutManager(getContext()));
       userChildsRecycleLv.setAdapter(userMenuAdapter);
       userMenuAdapter.setOnUserItemClickListener(this);

    }

    public void getSrmUserInfo() {
        this.mGson = new Gson();
        this.srmUserDao = GreenDaoManager.getInstance().getDaoSession().getSrmUserDao();
        // Loads every stored account, with no filter or ordering.
        this.srmUserList = (ArrayList) this.srmUserDao.queryBuilder().list();
        String srm_user_info = SPConfig.getString("srm_user_info", "");
        this.srmLoginUser = this.mGson.fromJson(srm_user_info, SRMUserInfo.class);
    }

    @OnClick({R2.id.iv_back})
    public void back(){
        hideSoftInput();
        setSecureFlag(true);
        pop();
    }

    @OnClick({R2.id.add_account_tv})
    public void addUserClikc(){
        AddAccountFragment addAccountFragment=AddAccountFragment.newInstance();
        addAccountFragment.setAddAccountCallback(this);
        start(addAccountFragment);


    }
    @Override
    public void OnUserItemDeleteClick(SrmUser srmUser, int position) {
        srmUserDao.delete(srmUser);
        getSrmUserInfo();
        init();
        Toast("删除用户成功");
    }

    @Override
    public void addAccountSuccessListener() {
        getSrmUserInfo();
        init();
    }

    @Override
    public void OnUserItemAccountClick(SrmUser srmUser, int position) {
        // destroyDialog always leaves mExitDialog null, so the branch below runs on every tap and
        // builds a new dialog for the tapped user. currentSrmUser is set only inside that branch.
        destroyDialog();
        currentSrmUser=null;
        if (mExitDialog == null) {
            currentSrmUser=srmUser;
            View dialogView = getLayoutInflater().inflate(R.layout.srm_switch_confirm, null);
            tvConfirmSwitch = dialogView.findViewById(R.id.srm_tv_confirm_switch);
            tvCancelSwitch = dialogView.findViewById(R.id.srm_tv_cancel_switch);
            tvAccountnum = dialogView.findViewById(R.id.srm_tv_accountnum);
            tvAccountnum.setText(srmUser.getRealName());
            tvConfirmSwitch.setOnClickListener(this);
            tvCancelSwitch.setOnClickListener(this);

            mExitDialog = new BottomSheetDialog(getActivity());
            mExitDialog.setContentView(dialogView);
        }
        if (!mExitDialog.isShowing()){
            mExitDialog.show();
        }



    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        closeExitDialog();
    }

    /**
     * Unlike destroyDialog, this keeps the dialog reference when the dialog is not showing.
     */
    private void closeExitDialog() {
        if (mExitDialog != null && mExitDialog.isShowing()) {
            mExitDialog.dismiss();
            mExitDialog = null;
        }
    }

    private void destroyDialog() {
        if (mExitDialog != null) {
            mExitDialog.dismiss();
            mExitDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (currentSrmUser == null){
            Toast("未选择切换账号，请联系管理员");
            return;
        }

        if (i == R.id.srm_tv_confirm_switch) {
            if (srmLoginUser != null && srmLoginUser.getLoginName().equals(currentSrmUser.getLoginName())){
                Toast("切换账号为当前登录账号，请选择其他账号进行操作");
            }else {
                closeExitDialog();
                EmasTools emasTools = new EmasTools();
                emasTools.unBindDevice(()->{
                    Utils.autoLogin(currentSrmUser.getLoginName(),currentSrmUser.getPassword());
                });
            }
        } else if (i == R.id.srm_tv_cancel_switch) {
            closeExitDialog();
        }
    }


}
