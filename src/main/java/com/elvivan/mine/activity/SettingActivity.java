/*
 * Hosts either the password-check screen or the settings screen in flt_container. It can be
 * reached through its ARouter route or through startActivity, which launches it for result with
 * request code 2. onBindView first injects page, then reads the phone extras, then chooses the
 * root fragment: "MODIFY_PASSWORD" loads CheckPasswordFragment(1), and any other value, including
 * null, loads SettingFragment with the phone data. On back, it reports RESULT_OK only when
 * userInfoChangeFlag is true.
 */
package com.elvivan.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.utils.StringUtils;
import com.elvivan.mine.R;
import com.elvivan.mine.fragment.CheckPasswordFragment;
import com.elvivan.mine.fragment.SettingFragment;

@Route(path = "/srmmine/SettingActivity")
public class SettingActivity extends BaseActivity {

    private static final String EXTRA_SRM_PHONE_NUM = "EXTRA_SRM_PHONE_NUM";
    private static final String EXTRA_SRM_PHONE_CHECK_FLAG = "EXTRA_SRM_PHONE_CHECK_FLAG";

    /**
     * Filled by the generated ARouter injector from the "page" extra.
     */
    @Autowired
    public String page;


    private String phoneNum = "";

    private String phoneCheckFlag = "";

    private boolean userInfoChangeFlag = false;

    public static void startActivity(Fragment fragment,
                                     String phonenum,
                                     String phoneCheckFlag) {
        Intent intent = new Intent(fragment.getContext(), SettingActivity.class);
        // Both extras are added only for a non-empty phone number. Otherwise readIntent gets null
        // for both and replaces the "" defaults.
        if (!StringUtils.isEmpty(phonenum)){
            intent.putExtra(EXTRA_SRM_PHONE_NUM,phonenum);
            intent.putExtra(EXTRA_SRM_PHONE_CHECK_FLAG,phoneCheckFlag);
        }
        fragment.startActivityForResult(intent,2);
    }

    @Override
    protected Object setLayout() {
        return R.layout.srm_activity_setting;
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
    protected void onBindView(Bundle savedInstanceState) {
        // Injection must happen before the page comparison below, or page would still be unset.
        ARouter.getInstance().inject(this);
        readIntent(getIntent());
        // TextUtils.equals tolerates a null page and treats it as not equal.
        if (TextUtils.equals(page,"MODIFY_PASSWORD"))
            loadRootFragment(R.id.flt_container, CheckPasswordFragment.newInstance(1));
        else
            loadRootFragment(R.id.flt_container, SettingFragment.newInstance(phoneNum,phoneCheckFlag));
    }

    @Override
    public void onBackPressedSupport() {
        if (userInfoChangeFlag)
            setResult(RESULT_OK, new Intent());
        // The result is set before the normal back handling finishes the activity, so the caller
        // receives it.
        super.onBackPressedSupport();
    }

    /**
     * @ param intent
     * @ return void
     * @ description 从启动的intent中去取数据
     */
    private void readIntent(Intent intent) {
        phoneNum = intent.getStringExtra(EXTRA_SRM_PHONE_NUM);
        phoneCheckFlag = intent.getStringExtra(EXTRA_SRM_PHONE_CHECK_FLAG);
    }

}
