/*
 * Runs the pattern-lock screen in two modes, chosen by the type argument set in newInstance. In
 * the setting modes the user draws a new pattern twice, and it is saved only if both drawings
 * match. In unlock mode the drawing is checked against the stored pattern, with fingerprint and
 * password login offered as alternatives. onBindView reads the type and the per-user values from
 * SPConfig (each key is suffixed with the user id), sets up the views and registers this fragment
 * with PatternLockView. The lock view then reports each node to onNodeTouched and the finished
 * pattern to onFinish, which dispatches by type. The view fields are filled by
 * PatternFragment_ViewBinding.
 */
package com.elvivan.login.lock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.fragment.IBaseFragment;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.BottomSheetListDialog;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.baselibrary.widget.Image0Dialog;
import com.zennomex.baselibrary.widget.PatternLockView;
import com.zennomex.baselibrary.widget.PatternShortcutView;
import com.elvivan.login.R;
import com.elvivan.login.provider.FragmentProvider;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

@Route(path = "/lock/patternfragment")
public class PatternFragment extends BaseFragment implements PatternLockView.OnNodeTouchListener, PatternLockView.CallBack {
    /**
     * Bundle key under which newInstance stores the mode and initArguments reads it back.
     */
    private static final String TYPE = "type";

    public static int TYPE_SET_LOCK = Constants.PatternFrgPage.TYPE_SET_LOCK;
    public static int TYPE_UN_LOCK = Constants.PatternFrgPage.TYPE_UN_LOCK;
    public static int TYPE_CLEAR_LOCK = Constants.PatternFrgPage.TYPE_CLEAR_LOCK;
    public static int TYPE_SET_LOCK_FROM_SETTING = Constants.PatternFrgPage.TYPE_SET_LOCK_FROM_SETTING;

    /**
     * One of the TYPE_ constants; initView and onFinish branch on it.
     */
    private int type;
    private String imgHead; // 头像
    /**
     * Stored pattern string, loaded on the first unlock attempt and then cached for later
     * attempts.
     */
    private String mPassword;
    private String mUserId;
    private Image0Dialog dialog;
    /**
     * First drawing in a setting mode; stays null until that drawing finishes and is not cleared
     * after a mismatch.
     */
    private PatternLockView.Password passwordSetOne;

    /**
     * Assigned by PatternFragment_ViewBinding before onBindView uses them.
     */
    HeaderBar headerBar;
    PatternShortcutView patternShortcutView;
    PatternLockView patternLockView;
    ImageView ivAvatar;
    TextView tvSubTitle;
    TextView tvErrorTitle;
    TextView tvToggleMethod;
    TextView tvSkip;
    /**
     * Number of consecutive wrong unlocks, counted across visits, that forces a fresh login.
     */
    private final int PATTERN_WRONG_TIMES = 3;
    /**
     * Labels shown in the bottom sheet; onItemClickListener reads the clicked label from this same
     * array.
     */
    String[] items;
    private BottomSheetListDialog bottomSheetListDialog;

    public static PatternFragment newInstance(int type) {
        PatternFragment patternFragment = new PatternFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        patternFragment.setArguments(bundle);
        return patternFragment;
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.loginsrm_fragment_pattern;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // 到达该页面，初始化过程完毕
        SPConfig.putBoolean("sp_lock_init", true);
        // initArguments must run first because initView reads type and imgHead.
        initArguments();
        initView();
        patternLockView.setOnNodeTouchListener(this);
        patternLockView.setCallBack(this);
        // The fingerprint prompt opens by itself only when unlocking and only if fingerprint login
        // is enabled for this user.
        if (isFingerprintEnable() && type == TYPE_UN_LOCK) {
            showFingerprint();
        }
    }

    private void initArguments() {
        type = getArguments().getInt(TYPE);
        mUserId = SPConfig.getString("sp_userid", "");
        imgHead = SPConfig.getString("sp_contact_user_head" + mUserId, "");
    }

    private void initView() {
        // Both setting modes show the live pattern preview and the skip link; unlock mode shows
        // the avatar and the method toggle instead. Any other type changes nothing here.
        if (type == TYPE_SET_LOCK || type == TYPE_SET_LOCK_FROM_SETTING) {
            headerBar.setTitle(R.string.base_pattern_set);
            patternShortcutView.setVisibility(View.VISIBLE);
            ivAvatar.setVisibility(View.GONE);
            tvSubTitle.setText(R.string.base_draw_pattern);
            tvToggleMethod.setVisibility(View.GONE);
            tvSkip.setVisibility(View.VISIBLE);
        } else if (type == TYPE_UN_LOCK) {
            headerBar.setTitle(R.string.base_pattern_login);
            patternShortcutView.setVisibility(View.GONE);
            ivAvatar.setVisibility(View.VISIBLE);
            tvSubTitle.setText(R.string.base_draw_pattern);
            tvToggleMethod.setVisibility(View.VISIBLE);
            tvSkip.setVisibility(View.GONE);
            ImageLoadUtils.loadImage(ivAvatar, imgHead, "public",
                    R.drawable.base_default_icon);
        }
        // Setting from the settings screen hides skip again, so that mode cannot leave without a
        // pattern.
        if (type == TYPE_SET_LOCK_FROM_SETTING) {
            tvSkip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNodeTouched(int nodeId) {
        // Echoes each node into the preview and clears any earlier error text.
        patternShortcutView.appendPattern(nodeId);
        tvErrorTitle.setText("");
    }

    /**
     * Returns the verdict to PatternLockView: 2 when a drawing is rejected, 1 otherwise, including
     * for types with no branch here.
     */
    @Override
    public int onFinish(PatternLockView.Password password) {
        if (type == TYPE_SET_LOCK || type == TYPE_SET_LOCK_FROM_SETTING) {
            return onSetLock(password);
        } else if (type == TYPE_UN_LOCK) {
            return onUnLock(password);
        }

        return 1;
    }

    private int onSetLock(PatternLockView.Password password) {
        // Example: drawing A is stored and returns 1; drawing B then fails against A and returns
        // 2; drawing A again passes. A mismatch never restarts the two-step entry.
        if (passwordSetOne == null) {
            passwordSetOne = password;
            tvSubTitle.setText(R.string.base_draw_pattern_again);
            return 1;
        } else if (passwordSetOne.equals(password)) {
            onSetLockSuccess(password);
            return 1;
        } else {
            tvErrorTitle.setText(R.string.base_draw_pattern_retry);
            return 2;
        }
    }

    private void showDialog() {
        // Kept in a field so the delayed runnable in onSetLockSuccess can dismiss it.
        dialog = new Image0Dialog.Builder()
                .setMainImgRes(R.drawable.loginsrm_pattern)
                .setSubImgRes(R.drawable.login_base_complete)
                .setMainTitle(Utils.getString(R.string.base_has_done))
                .build(getActivity());
        dialog.show();
    }

    private void onSetLockSuccess(PatternLockView.Password password) {
        // Saves both the enable flag and the pattern string under user-suffixed keys.
        SPConfig.putBoolean("sp_pattern_lock_enable" + mUserId, true);
        SPConfig.putString("sp_pattern_password" + mUserId, password.string);
        showDialog();
        // Waits one second so the completion dialog stays visible before leaving.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                if (type == TYPE_SET_LOCK_FROM_SETTING) {
                    pop();
                } else if (getActivity() != null) {
                    Utils.openHomePage(getActivity());
                    getActivity().finish();
                }
            }
        }, 1000);
    }

    private int onUnLock(PatternLockView.Password password) {
        if (mPassword == null) {
            // If no pattern is stored, the empty-string default is used for the comparison.
            mPassword = SPConfig.getString("sp_pattern_password" + mUserId, "");
        }
        if (mPassword.equals(password.string)) {
            onUnLockSuccess();
            return 1;
        } else {
            // The counter is kept in SPConfig, so failures add up across visits.
            int times = SPConfig.getInt("sp_pattern_wrong_times" + mUserId, 0);
            ++times;
            // Example: a stored count of 1 becomes 2, and the message shows 2 wrong and 3 − 2 = 1
            // chance left.
            tvErrorTitle.setText(String.format(Utils.getString(R.string.base_wrong_times_chances), times, (PATTERN_WRONG_TIMES - times)));
            SPConfig.putInt("sp_pattern_wrong_times" + mUserId, times);
            // On the third failure the counter resets, the saved login password and access token
            // are cleared, and the login fragment replaces this one.
            if (times >= PATTERN_WRONG_TIMES) {
                // 重置失败次数
                SPConfig.putInt("sp_pattern_wrong_times" + mUserId, 0);
                SPConfig.putString("sp_login_password", "");
                Hippius.setAccessToken("");
                startWithPop(FragmentProvider.getInstance().getLoginFragment());
            }
            return 2;
        }
    }

    private void onUnLockSuccess() {
        // A correct pattern or a fingerprint resets the failure counter.
        SPConfig.putInt("sp_pattern_wrong_times" + mUserId, 0);
        if (getActivity() != null) {
            Utils.openHomePage(getActivity());
            getActivity().finish();
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        FragmentAnimator fragmentAnimator = super.onCreateFragmentAnimator();
        //设置无动画
        fragmentAnimator.setEnter(0);
        fragmentAnimator.setExit(0);
        return fragmentAnimator;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseFragment createView() {
        return null;
    }

    /**
     * Click handler wired by the binding class. The fingerprint entry is offered only when
     * isFingerprintEnable holds; the cancel entry has no branch, so clicking it only closes the
     * sheet.
     */
    void onToggleMethodClick() {
        if (isFingerprintEnable()) {
            items = new String[]{Utils.getString(R.string.base_login_method_fingerprint),
                    Utils.getString(R.string.base_login_method_password),
                    Utils.getString(R.string.base_cancel)};
        } else {
            items = new String[]{Utils.getString(R.string.base_login_method_password),
                    Utils.getString(R.string.base_cancel)};
        }
        bottomSheetListDialog = new BottomSheetListDialog(getContext(), items, onItemClickListener);
        bottomSheetListDialog.show();
    }

    /**
     * A fingerprint success takes the same path as a correct pattern; cancelling leaves the
     * pattern screen active.
     */
    private void showFingerprint() {
        new FingerprintDialog(getContext(), new FingerprintDialog.FingerCheckListener() {
            @Override
            public void onCheckSuccess() {
                onUnLockSuccess();
            }

            @Override
            public void onCheckCancel() {
            }
        }).show();
    }

    /**
     * Needs both device support and the user's own fingerprint-lock flag.
     */
    private boolean isFingerprintEnable() {
        return Utils.isFingerprintEnable() && SPConfig
                .getBoolean("sp_fingerprint_lock_enable" + mUserId, false);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            bottomSheetListDialog.dismiss();
            // Matches by label text rather than by position, because the fingerprint entry may be
            // absent and shift the positions.
            if (Utils.getString(R.string.base_login_method_fingerprint).equals(items[position])) {
                showFingerprint();
            } else if (Utils.getString(R.string.base_login_method_password).equals(items[position])) {
                // Switching to password login clears the saved login password and replaces this
                // screen with the login fragment. The access token is not changed.
                SPConfig.putString("sp_login_password", "");
                startWithPop(FragmentProvider.getInstance().getLoginFragment());
            }
        }
    };

    /**
     * Leaves for the home page without saving a pattern. This link is visible only in
     * TYPE_SET_LOCK.
     */
    void onSkipClick() {
        if (getActivity() != null) {
            Utils.openHomePage(getActivity());
            getActivity().finish();
        }
    }
}
