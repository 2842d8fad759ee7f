/*
 * Hosts the login screens in the single container flt_container and picks the root fragment once,
 * in onBindView, from the launching intent. The integer extra "TYPE" selects one of six pages:
 * plain login, fingerprint unlock, pattern unlock, pattern setup, fingerprint setup or auto-login.
 * Only auto-login uses the "account" and "password" extras. isLoginPage lets callers ask whether
 * SRMLoginFragment is currently on top.
 */
package com.elvivan.login.view;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.activity.ILoginActivity;
import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.utils.Utils;
import com.elvivan.login.R;
import com.elvivan.login.fragment.login.SRMLoginFragment;
import com.elvivan.login.provider.FragmentProvider;

import io.reactivex.disposables.CompositeDisposable;

@Route(path = "/srmlogin/loginactivity")
public class SRMLoginActivity extends BaseActivity implements ILoginActivity {
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private static final String ACCOUNT = "account";
    private static final String PASSWORD = "password";
    private int type;
    private String autoAccount;
    private String autoPassword;

    @Override
    public boolean isLoginPage() {
        // True only while SRMLoginFragment is the top fragment; the fingerprint, pattern and
        // auto-login pages all answer false.
        if (getTopFragment() instanceof SRMLoginFragment) {
            return true;
        }
        return false;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseActivity createView() {
        return null;
    }

    @Override
    protected Object setLayout() {
        return R.layout.loginsrm_activity_login;
    }

    private void readIntent(Intent intent) {
        // A missing TYPE extra falls back to 0, the plain login page; missing account or password
        // extras stay null and are passed on as null in case 5.
        type = intent.getIntExtra("TYPE", 0);
        autoAccount = intent.getStringExtra(ACCOUNT);
        autoPassword = intent.getStringExtra(PASSWORD);
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // The config value is compared as a string, so null or anything other than "1" shows
        // nothing. Clearing the key right after the toast means the expiry message appears once
        // each time the key is set.
        if ("1".equals(Hippius.getConfig("LOGIN_FOR_401") == null ? "" : Hippius.getConfig("LOGIN_FOR_401").toString())) {
            Toast(Utils.getString(com.zennomex.baselibrary.R.string.base_login_expired));
            Hippius.putConfig("LOGIN_FOR_401", null);
        }
        //根据获取类型显示对应页面
        readIntent(getIntent());
        // Values outside 0 to 5 match no case, so no root fragment is loaded and the container
        // stays empty.
        switch (type) {
            case 0:
                loadRootFragment(R.id.flt_container, FragmentProvider.getInstance().getLoginFragment());
                break;
            case 1:
                loadRootFragment(R.id.flt_container, FragmentProvider.getInstance().
                        getFingerprintFragment(Constants.FingerFrgPage.TYPE_UN_LOCK));
                break;
            case 2:
                loadRootFragment(R.id.flt_container, FragmentProvider.getInstance().
                        getPatternFragment(Constants.PatternFrgPage.TYPE_UN_LOCK));
                break;
            case 3:
                loadRootFragment(R.id.flt_container, FragmentProvider.getInstance().
                        getPatternFragment(Constants.PatternFrgPage.TYPE_SET_LOCK_FROM_SETTING));
                break;
            case 4:
                loadRootFragment(R.id.flt_container, FragmentProvider.getInstance().
                        getFingerprintFragment(Constants.FingerFrgPage.TYPE_SET_LOCK_FROM_SETTING));
                break;
            case 5:
                loadRootFragment(R.id.flt_container, FragmentProvider.getInstance().
                        getAutoLoginFragment(autoAccount, autoPassword));
                break;
        }
    }
}
