package com.elvivan.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.SrmUser;
import com.zennomex.baselibrary.greendao.gen.SrmUserDao;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.elvivan.mine.R;
import com.elvivan.mine.presenter.SwitchAccountFragPresenter;

import java.util.List;

/**
 * Adds a saved account: the account and password are checked with the server (a token of their
 * own), the account's user info is read with that token, and the account is saved beside the
 * others for switching. The caller is told through OnaddAccountCallback.
 */
public class AddAccountFragment extends BaseFragment<SwitchAccountFragPresenter, ISwitchAccountFragment> implements ISwitchAccountFragment {

    private EditText editAccount;
    private EditText editPassword;
    private OnaddAccountCallback addAccountCallback;
    private String account;
    private String password;

    public static AddAccountFragment newInstance() {
        return new AddAccountFragment();
    }

    public void setAddAccountCallback(OnaddAccountCallback addAccountCallback) {
        this.addAccountCallback = addAccountCallback;
    }

    @Override
    protected Object setLayout() {
        return R.layout.srm_fragment_add_account;
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected SwitchAccountFragPresenter createPresenter() {
        return new SwitchAccountFragPresenter();
    }

    @Override
    protected ISwitchAccountFragment createView() {
        return this;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        editAccount = getRootView().findViewById(R.id.srm_add_account_edit_account);
        editPassword = getRootView().findViewById(R.id.srm_add_account_edit_password);
        getRootView().findViewById(R.id.iv_back).setOnClickListener(v -> back());
        getRootView().findViewById(R.id.srm_add_account_tv_add).setOnClickListener(v -> addAccount());
    }

    private void addAccount() {
        account = editAccount.getText().toString().trim();
        password = editPassword.getText().toString();
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(password)) {
            Toast(Utils.getString(R.string.srm_add_account_empty));
            return;
        }
        hideSoftInput();
        showLoading();
        getPresenter().checkSrmUserAccount(account, password);
    }

    private void back() {
        hideSoftInput();
        pop();
    }

    @Override
    public boolean onBackPressedSupport() {
        back();
        return true;
    }

    @Override
    public void onAddAccount(boolean success) {
        if (success) {
            getPresenter().getSRMUserInfo();
        } else {
            dismissLoading();
            Toast(Utils.getString(R.string.srm_add_account_failed));
        }
    }

    @Override
    public void onAddSrmUser(SRMUserInfo srmUserInfo) {
        dismissLoading();
        SrmUserDao srmUserDao = GreenDaoManager.getInstance().getDaoSession().getSrmUserDao();
        List<SrmUser> saved = srmUserDao.queryBuilder().where(SrmUserDao.Properties.LoginName.eq(srmUserInfo.getLoginName())).list();
        srmUserDao.deleteInTx(saved);
        srmUserDao.insert(new SrmUser(null, srmUserInfo.getLoginName(), password, srmUserInfo.getOrganizationId(),
                srmUserInfo.getRealName(), srmUserInfo.getImageUrl()));
        if (addAccountCallback != null) {
            addAccountCallback.addAccountSuccessListener();
        }
        back();
    }

    @Override
    public void onCkeckError(int errorCode, String errorMessage) {
        dismissLoading();
        // code 1 comes from a failed request, whose message the presenter has shown already
        if (errorCode != 1) {
            Toast(errorMessage);
        }
    }

    /**
     * Told when an account was added.
     */
    public interface OnaddAccountCallback {
        void addAccountSuccessListener();
    }
}
