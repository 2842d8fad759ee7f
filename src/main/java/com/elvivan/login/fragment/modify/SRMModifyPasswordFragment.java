/*
 * Shows a description and a button on a modify-password prompt. Pressing the button, wired by
 * SRMModifyPasswordFragment_ViewBinding, opens the setting screen route with page set to PAGE and
 * then finishes the hosting activity.
 */
package com.elvivan.login.fragment.modify;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.fragment.IBaseFragment;
import com.zennomex.baselibrary.utils.Utils;
import com.elvivan.login.R;

//修改账户密码
public class SRMModifyPasswordFragment extends BaseFragment {

    /**
     * Sent as the page extra in modifyPassword.
     */
    public static final String PAGE = "MODIFY_PASSWORD";


    TextView tvDscribe;
    TextView tvModifyPassword;

    public static SRMModifyPasswordFragment newInstance() {
        return new SRMModifyPasswordFragment();
    }


    @Override
    protected Object setLayout() {
        return R.layout.loginsrm_fragment_modifypwd;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        init();
    }


    /**
     * Assumes both text views are already bound; both texts come from string resources through
     * Utils.getString.
     */
    private void init() {
        tvDscribe.setText(Utils.getString(R.string.srm_modify_password_describe));
        tvModifyPassword.setText(Utils.getString(R.string.srm_modify_password_btn));
    }

    public void modifyPassword() {
        ARouter.getInstance().build("/srmmine/SettingActivity")
                .withString("page", PAGE)
                .navigation();
        // Finishing after navigation takes this screen off the back stack.
        getActivity().finish();
    }

    /**
     * This screen uses no presenter or view interface, so both factory methods return null.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseFragment createView() {
        return null;
    }
}
