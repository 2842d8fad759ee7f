/*
 * Fingerprint screen with four modes, read from the type argument: set the lock, set it from
 * settings, unlock, and clear the lock. onBindView marks lock setup in preferences, reads the
 * mode, shows or hides views for it, and starts one fingerprint scan whose callbacks update the
 * tip text. On success the mode decides what happens. The two set modes store a per-user lock
 * flag, show a completion dialog and, one second later, either pop back (settings) or open the
 * home page and finish the activity. Unlock opens the home page, and clear stores the flag as
 * false. signal is shared by the scan, the skip button and onDestroy.
 */
package com.elvivan.login.lock;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.fragment.IBaseFragment;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.BottomSheetListDialog;
import com.zennomex.baselibrary.widget.Image0Dialog;
import com.elvivan.login.R;
import com.elvivan.login.provider.FragmentProvider;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 指纹解锁页面
 */
@Route(path = "/lock/fingerprintfragment")
public class FingerprintFragment extends BaseFragment {
    /**
     * KEY_LOCK is a prefix joined to the stored user id, so each user has their own flag; user id
     * "42" gives "sp_fingerprint_lock_enable42".
     */
    private static final String TYPE = "type";
    private static final String KEY_LOCK = "sp_fingerprint_lock_enable";

    /**
     * 设置指纹锁
     */
    public static int TYPE_SET_LOCK = Constants.FingerFrgPage.TYPE_SET_LOCK;

    /**
     * 指纹解锁
     */
    public static int TYPE_UN_LOCK = Constants.FingerFrgPage.TYPE_UN_LOCK;

    /**
     * 关闭指纹锁
     */
    public static int TYPE_CLEAR_LOCK = Constants.FingerFrgPage.TYPE_CLEAR_LOCK;

    /**
     * 从设置里开启指纹锁
     */
    public static int TYPE_SET_LOCK_FROM_SETTING = Constants.FingerFrgPage.TYPE_SET_LOCK_FROM_SETTING;

    /**
     * Filled by FingerprintFragment_ViewBinding and set back to null by its unbind.
     */
    ImageView imageAvatar;
    TextView tvToggleMethod;
    TextView tvPass;
    TextView tvFingerprint;

    private int type;
    private Image0Dialog dialog;
    private String imgHead;

    /**
     * Created with the fragment and passed to its single authenticate call. Skipping or destroying
     * the fragment cancels it.
     */
    private CancellationSignal signal = new CancellationSignal();
    private FingerprintManager fingerprintManager;
    private FingerprintManager.AuthenticationCallback mCallback;
    private BottomSheetListDialog bottomSheetListDialog;
    private String mUserId;

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.loginsrm_fragment_fingerprint;
    }

    public static FingerprintFragment newInstance(int type) {
        FingerprintFragment fingerprintFragment = new FingerprintFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        fingerprintFragment.setArguments(bundle);
        return fingerprintFragment;
    }

    /**
     * No presenter or view interface. Nothing in this fragment calls getPresenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseFragment createView() {
        return null;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Written on every bind, before the mode is read.
        SPConfig.putBoolean("sp_lock_init", true);
        initArguments();
        initView();
        initFingerprint();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops callbacks that would otherwise write into views of a destroyed
        // fragment.
        signal.cancel();
    }

    /**
     * Index 0 is password login and index 1 is cancel. The dialog is kept in a field so the item
     * listener can dismiss it before handling the choice.
     */
    protected void onToggleMethod() {
        String[] str = new String[]{Utils.getString(R.string.base_login_method_password), Utils.getString(R.string.base_cancel)};
        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bottomSheetListDialog.dismiss();
                onListItemClick(position);
            }
        };
        bottomSheetListDialog = new BottomSheetListDialog(getContext(), str, onItemClickListener);
        bottomSheetListDialog.show();
    }

    /**
     * The scan is cancelled first so it cannot fire while the pattern-lock setup screen is in
     * front.
     */
    public void onSkipClick() {
        signal.cancel();
        start(PatternFragment.newInstance(Constants.PatternFrgPage.TYPE_SET_LOCK));
    }

    /**
     * 列表item点击
     *
     * @param position item位置
     */
    private void onListItemClick(int position) {
        // Replaces this screen with the login screen and empties the stored password preference.
        // Index 1 (cancel) only closes the sheet.
        if (position == 0) {//密码登录
            //跳转到登录页面
            startWithPop(FragmentProvider.getInstance().getLoginFragment());
            SPConfig.putString("sp_login_password", "");
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        FragmentAnimator fa = super.onCreateFragmentAnimator();
        fa.setEnter(0);
        fa.setExit(0);
        return fa;
    }

    private void initArguments() {
        // A missing key falls back to set-lock mode. newInstance always writes it.
        type = getArguments().getInt(TYPE, TYPE_SET_LOCK);
    }

    /**
     * The avatar path is read under "sp_contact_user_head" plus the user id. For example,
     * set-from-settings first takes the set branch (avatar and toggle hidden, skip shown). The
     * later check then shows the avatar and hides skip, so it ends with the avatar and no buttons.
     * Clear mode matches no branch and keeps the layout's defaults.
     */
    private void initView() {
        mUserId = SPConfig.getString("sp_userid", "");
        imgHead = SPConfig.getString("sp_contact_user_head" + mUserId, "");
        if (TYPE_SET_LOCK == type || TYPE_SET_LOCK_FROM_SETTING == type) {//设置指纹锁
            imageAvatar.setVisibility(View.GONE);
            tvToggleMethod.setVisibility(View.GONE);
            tvPass.setVisibility(View.VISIBLE);
        } else if (type == TYPE_UN_LOCK) {//解锁
            imageAvatar.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(imageAvatar, imgHead, "public", R.drawable.base_default_icon);
            tvToggleMethod.setVisibility(View.VISIBLE);
            tvPass.setVisibility(View.GONE);
        }
        //从设置开启指纹锁
        if (TYPE_SET_LOCK_FROM_SETTING == type) {
            imageAvatar.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(imageAvatar, imgHead, "public", R.drawable.base_default_icon);
            tvPass.setVisibility(View.GONE);
        }

    }

    /**
     * Without the permission this returns before building the callback, so no scan runs and the
     * tip text never changes.
     */
    private void initFingerprint() {
        fingerprintManager = (FingerprintManager) getContext().getSystemService(Context.FINGERPRINT_SERVICE);
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mCallback = new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                tvFingerprint.setText(errString);
                // For error code 7, unlock mode suggests another method and both set modes ask to
                // try later. Clear mode shows only the system message.
                if (errorCode == 7) {
                    if (type == TYPE_UN_LOCK) {
                        Toast(Utils.getString(R.string.base_wrong_fingerprint_other_tip));
                    } else if (type == TYPE_SET_LOCK || type == TYPE_SET_LOCK_FROM_SETTING) {
                        Toast(getString(R.string.base_wrong_fingerprint_try_later));
                    }
                }
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                super.onAuthenticationHelp(helpCode, helpString);
                tvFingerprint.setText(helpString);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                tvFingerprint.setText(getString(R.string.base_check_fingerprint_success));
                // Any mode not listed here only sees the success text.
                if (type == TYPE_SET_LOCK || TYPE_SET_LOCK_FROM_SETTING == type) {
                    onSetLock();
                } else if (type == TYPE_CLEAR_LOCK) {
                    onClearLock();
                } else if (type == TYPE_UN_LOCK) {
                    onUnLock();
                }
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                tvFingerprint.setText(getString(R.string.base_check_fingerprint_fail));
            }
        };
        fingerprintManager.authenticate(null, signal, 0, mCallback, null);
    }

    private void showDialog() {
        dialog = new Image0Dialog.Builder()
                .setMainImgRes(R.drawable.loginsrm_fingerprint) //主图片
                .setSubImgRes(R.drawable.login_base_complete)//自定义图标
                .setMainTitle(Utils.getString(R.string.base_has_done))
                .build(getActivity());
        dialog.show();
    }

    /**
     * The flag is saved at once under KEY_LOCK plus the current user id. Navigation waits 1000 ms
     * so the completion dialog stays on screen.
     */
    private void onSetLock() {
        showDialog();
        SPConfig.putBoolean(KEY_LOCK + SPConfig.getString("sp_userid", ""), true);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Refers to the dialog just created by showDialog in this same call.
                dialog.dismiss();
                if (TYPE_SET_LOCK_FROM_SETTING == type) {
                    pop();
                } else {
                    // The fragment may have detached during the delay, so the activity is checked
                    // before use.
                    if (getActivity() != null) {
                        com.zennomex.baselibrary.utils.Utils.openHomePage(getActivity());
                        getActivity().finish();
                    }
                }
            }
        }, 1000);
    }

    /**
     * Only stores false; the screen stays open showing the success text.
     */
    private void onClearLock() {
        SPConfig.putBoolean(KEY_LOCK + SPConfig.getString("sp_userid", ""), false);
    }

    private void onUnLock() {
        if (getActivity() != null) {
            com.zennomex.baselibrary.utils.Utils.openHomePage(getActivity());
            getActivity().finish();
        }
    }
}
