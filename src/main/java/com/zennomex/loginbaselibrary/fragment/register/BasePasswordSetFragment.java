/*
 * Finishes registration and then logs straight in. register keeps the account and password, shows
 * loading and asks the presenter to register. On success a completion dialog is shown and the kept
 * credentials are used to log in at once. The login result closes the dialog: success opens the
 * home route and finishes the activity, failure shows the message.
 */
package com.zennomex.loginbaselibrary.fragment.register;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.dto.RegisterInfo;
import com.zennomex.baselibrary.dto.RegisterResponse;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.utils.DeviceUtil;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.Image0Dialog;
import com.zennomex.loginbaselibrary.R;
import com.zennomex.loginbaselibrary.presenter.BasePasswordSetPresenter;

public abstract class BasePasswordSetFragment extends BaseFragment<BasePasswordSetPresenter, IBasePasswordSetFragment> implements IBasePasswordSetFragment {

    private String mAccount;
    private String mPassword;
    /**
     * Created in onRegisterSuccess and dismissed by both login callbacks, which rely on a
     * successful registration having set it first.
     */
    Image0Dialog image0Dialog;

    @Override
    protected BasePasswordSetPresenter createPresenter() {
        return new BasePasswordSetPresenter();
    }

    @Override
    protected IBasePasswordSetFragment createView() {
        return this;
    }

    protected void register(String keyName, String mAccount, RegisterInfo info) {
        this.mAccount = mAccount;
        // The password is kept so the automatic login after registration can reuse it.
        this.mPassword = info.getPassword();
        showLoading();
        getPresenter().register(keyName, info);
    }

    @Override
    public void onRegisterSuccess(RegisterResponse response) {
        dismissLoading();
        image0Dialog = new Image0Dialog.Builder()
                .setMainImgRes(R.drawable.login_base_accomplish)
                .setSubImgRes(R.drawable.login_base_complete)
                .setMainTitle(Utils.getString(R.string.base_register_success))
                .setSubTitle(String.format(Utils.getString(R.string.base_on_login), DeviceUtil.getAppName()))
                .build(getContext());

        image0Dialog.show();
        // The dialog stays open during this login and is closed by onLoginSuccess or onLoginError.
        getPresenter().startLogin(mAccount, mPassword);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        dismissLoading();
        Toast(errMsg);
    }

    @Override
    public void onLoginSuccess() {
        image0Dialog.dismiss();
        ARouter.getInstance().build("/home/homeactivity")
                .navigation(getActivity());
        // Finishing the activity after navigating keeps back navigation from returning to the
        // registration screens.
        getActivity().finish();
    }

    @Override
    public void onLoginError(int errCode, String errMsg) {
        image0Dialog.dismiss();
        Toast(errMsg);
    }
}
