/*
 * Runs the settings screen for the signed-in user. It shows the bound phone number, the language,
 * the time zone and per-user pattern and fingerprint lock switches, and it opens the flows that
 * change each of them. onBindView subscribes to sticky BindPhoneBean events, fills the phone and
 * language rows through init, then reads the lock state keyed by the stored user id in
 * initCheckSafeUser; onSupportVisible reads that lock state again whenever the screen returns to
 * view. Server work goes through SettingFragmentPresenter, which answers through the
 * ISettingFragment callbacks. The language and exit sheets are built lazily and the cache dialog
 * is built on each request; onDestroyView dismisses all three and drops them.
 */
package com.elvivan.mine.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.bean.BindPhoneBean;
import com.zennomex.baselibrary.bean.LovItem;
import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.bean.SrmLovInfo;
import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.fragment.ErrorFragment;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.utils.EmasTools;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.utils.glide.GlideCacheUtil;
import com.zennomex.baselibrary.widget.LovSelectDialog;
import com.zennomex.baselibrary.widget.SrmTipDialog;
import com.zennomex.baselibrary.widget.SwitchView;
import com.elvivan.login.provider.FragmentProvider;
import com.elvivan.mine.R;
import com.elvivan.mine.presenter.SettingFragmentPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * Serves as the view handed to its own presenter, since createView returns this, and as the click
 * listener for the exit sheet's two buttons.
 */
public class SettingFragment extends BaseFragment<SettingFragmentPresenter, ISettingFragment> implements View.OnClickListener, ISettingFragment {
    private static final String TAG="SettingFragment";
    /**
     * Argument keys written by newInstance and read back in init only when no current user info is
     * available.
     */
    private static final String SF_PHONE_NUM = "SF_PHONE_NUM"; //手机号码
    private static final String SF_PHONE_NUM_FLAG = "SF_PHONE_NUM_FLAG"; //可信任的

    /**
     * Holds the sticky BindPhoneBean subscription made in onBindView; it is cleared in onDestroy.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    RelativeLayout rltFingerprint;
    TextView rltSrmLanguageSetting;
    RelativeLayout rltUpdatePassword;
    RelativeLayout rltUpdatePattern;
    RelativeLayout rltUpdatePhone;
    SwitchView swFingerprint;
    SwitchView swPattern;
    TextView tvPhone;
    TextView tvPhoneDesc;
    TextView tvSrmTimeZone;

    /**
     * "1" marks the phone as checked; init and updateBindPhone treat any other value, including
     * null, as unchecked.
     */
    private String phoneCheckFlag;
    private String phoneNum;

    /**
     * Cached copies of SPConfig flags stored under keys that end in mOwnerId, so each user id
     * keeps its own lock settings.
     */
    private boolean patternOpen;
    private boolean fingerprintOpen;
    /**
     * Set from "sp_userid" in initCheckSafeUser, with an empty default, and appended to every lock
     * preference key.
     */
    private String mOwnerId;

    private BottomSheetDialog mSelectLangDialog;
    private BottomSheetDialog mExitDialog;


    private TextView tvCancel, tvLangZh,tvLangEn,tvLangJa, tvLangZhTw;

    /**
     * Language code picked in chooseLang, kept until the presenter calls updateLanguageSuccess,
     * which applies it.
     */
    private String currentChooseSrmLang;
    private SRMUserInfo srmUserInfo = new SRMUserInfo();
    private Gson gson = new Gson();

    private TextView tvConfirmExit, tvCancelExit;
    private LovSelectDialog mLovSelectDialog;

    /**
     * Current time zone, filled in by onGetInfoDetailResult and passed to LovSelectDialog as the
     * preselected item.
     */
    private LovItem currentLovItem = new LovItem();


    /**
     * Stores only the phone number, so the check flag stays null and init treats the phone as
     * unchecked if it falls back to these arguments.
     */
    public static SettingFragment newInstance(String phoneNum) {
        SettingFragment fragment = new SettingFragment();
        Bundle args = new Bundle();
        args.putString(SF_PHONE_NUM, phoneNum);
        fragment.setArguments(args);
        return fragment;
    }

    public static SettingFragment newInstance(String phoneNum, String phoneCheckFlag) {
        SettingFragment fragment = new SettingFragment();
        Bundle args = new Bundle();
        args.putString(SF_PHONE_NUM, phoneNum);
        args.putString(SF_PHONE_NUM_FLAG, phoneCheckFlag);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Reads both lock flags again each time the screen becomes visible, so the switches reflect
     * values stored while another screen was on top; the pattern update row appears only while
     * pattern lock is on.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        patternOpen = SPConfig.getBoolean("sp_pattern_lock_enable" + mOwnerId, false);
        fingerprintOpen = SPConfig.getBoolean("sp_fingerprint_lock_enable" + mOwnerId, false);
        rltFingerprint.setVisibility(Utils.isFingerprintEnable() ? View.VISIBLE : View.GONE);
        rltUpdatePattern.setVisibility(patternOpen ? View.VISIBLE : View.GONE);
        swPattern.setOpened(patternOpen);
        swFingerprint.setOpened(fingerprintOpen);

    }


    /**
     * Order matters here: the sticky subscription comes first so an already-posted BindPhoneBean
     * can reach onUpdateBindPhone, then init fills phone and language, then initCheckSafeUser sets
     * mOwnerId before the switches get their listeners.
     */
    @Override
    protected void onBindView(Bundle savedInstanceState) {
        compositeDisposable.add(RxBus.get().registerSticky(BindPhoneBean.class, AndroidSchedulers.mainThread(), bean -> onUpdateBindPhone(bean)));
        init();
        initCheckSafeUser();
    }

    /**
     * Takes phone and check flag from the current user info and uses the fragment arguments only
     * when that info is null.
     */
    public void init() {
        srmUserInfo = getCurrentSrmUserInfo();
        if (srmUserInfo != null) {
            phoneNum = srmUserInfo.getPhone();
            phoneCheckFlag = srmUserInfo.getPhoneCheckFlag();

        } else {
            Bundle mBundle = getArguments();
            if (mBundle != null) {
                phoneNum = mBundle.getString(SF_PHONE_NUM);
                phoneCheckFlag = mBundle.getString(SF_PHONE_NUM_FLAG);
            }
        }
        // The phone text and the enabled row are set in both branches; an unchecked flag, for
        // example "0" or null, also makes tvPhoneDesc visible.
        if ("1".equals(phoneCheckFlag)) {
            tvPhone.setText(phoneNum);
            rltUpdatePhone.setEnabled(true);
        }   else{
            tvPhoneDesc.setVisibility(View.VISIBLE);
            tvPhone.setText(phoneNum);
            rltUpdatePhone.setEnabled(true);
        }
        //设置语言
        setLangButton();

        // The detail request needs the organization id, so it is skipped when no user info exists;
        // its answer arrives in onGetInfoDetailResult.
        if (srmUserInfo != null) {
            getPresenter().getInfoDetail(srmUserInfo.getOrganizationId());
        }

    }


    /**
     * Ignores a null bean or an empty number, so a bad event cannot blank the shown phone. A
     * non-null flag replaces the stored one; tvPhoneDesc is hidden only when that flag becomes "1"
     * and is never shown again here.
     */
    private void onUpdateBindPhone(BindPhoneBean bean){
        if(bean==null || StringUtils.isEmpty(bean.getPhoneNum())){
            return;
        }
        phoneNum=bean.getPhoneNum();
        tvPhone.setText(phoneNum);
        if(bean.getPhoneCheckFlag()!=null){
            phoneCheckFlag=bean.getPhoneCheckFlag();
            //可信
            if(phoneCheckFlag.equals("1")){
                tvPhoneDesc.setVisibility(View.GONE);
            }
        }
        LogUtils.e(TAG, "update setting phone");
    }

    /**
     * 图案初始化
     */
    private void initCheckSafeUser() {
        // Must run before any switch toggle, because every lock key is built from mOwnerId; for
        // example, user id 42 gives the key sp_pattern_lock_enable42.
        mOwnerId = SPConfig.getString("sp_userid", "");
        patternOpen = SPConfig.getBoolean("sp_pattern_lock_enable" + mOwnerId, false);
        fingerprintOpen = SPConfig.getBoolean("sp_fingerprint_lock_enable" + mOwnerId, false);
        rltFingerprint.setVisibility(Utils.isFingerprintEnable() ? View.VISIBLE : View.GONE);
        swPattern.setOpened(patternOpen);
        swFingerprint.setOpened(fingerprintOpen);
        swPattern.setOnStateChangedListener(onPatternStateChangedListener);
        swFingerprint.setOnStateChangedListener(onFingerprintStateChangedListener);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.srm_fragment_setting;
    }

    @Override
    protected SettingFragmentPresenter createPresenter() {
        return new SettingFragmentPresenter();
    }

    @Override
    protected ISettingFragment createView() {
        return this;
    }


    /**
     * Passes back handling to the hosting activity and returns true, so this fragment consumes the
     * event; the cast requires the host to be a BaseActivity.
     */
    @Override
    public boolean onBackPressedSupport() {
        ((BaseActivity)getActivity()).onBackPressedSupport();
        return true;
    }

    /**
     * A checked phone opens BindNewPhoneFragment in mode SRM_VERIFICATION_CODE_CHECK. An unchecked
     * phone needs a number: if it is empty a toast is shown, otherwise the fragment opens in mode
     * SRM_PHONE_UNCHECKOUT.
     */
    public void updateBindPhone() {
        if ("1".equals(phoneCheckFlag)) {
            start(BindNewPhoneFragment.newInstance(phoneNum,"","SRM_VERIFICATION_CODE_CHECK"));
        } else {
            if(StringUtils.isEmpty(phoneNum)){
                Toast(getResources().getString(R.string.srm_bind_phone_null_error));
            }else{
                start(BindNewPhoneFragment.newInstance(phoneNum,"","SRM_PHONE_UNCHECKOUT"));
            }
        }
    }

    public void updatePassword(){
        start(FragmentProvider.getInstance().getSrmPasswordModifyByOriginFragment("","","setting_modify_password"));
    }

    public void switchUser(){
        start(SwitchAccountFragment.newInstance());
    }

    /**
     * Inflates the sheet once and reuses it, and routes both buttons to this fragment's onClick;
     * the isShowing check stops repeated taps from showing it twice.
     */
    public void exit() {
        if (mExitDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.srm_dialog_exit, null);
            tvConfirmExit = (TextView) view.findViewById(R.id.srm_tv_confirm_exit);
            tvCancelExit = (TextView) view.findViewById(R.id.srm_tv_cancel_exit);
            tvConfirmExit.setOnClickListener(this);
            tvCancelExit.setOnClickListener(this);
            mExitDialog = new BottomSheetDialog(getActivity());
            mExitDialog.setContentView(view);
        }
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }
    private void closeExitDialog() {
        if (mExitDialog != null && mExitDialog.isShowing()) {
            mExitDialog.dismiss();
        }
    }

    private SrmTipDialog clearCacheDialog;

    /**
     * Gets a size string from the Glide cache helper; an empty result or exactly "0.0B" shows a
     * centered toast and returns without opening a dialog.
     */
    public void clearCache() {
        String cacheSizeStr = GlideCacheUtil.getInstance().getCacheSize(getActivity().getApplicationContext());
        if (StringUtils.isEmpty(cacheSizeStr) || "0.0B".equals(cacheSizeStr)) {
            Toast toast = Toast.makeText(com.zennomex.baselibrary.config.Hippius.getApplicationContext(), Utils.getString(R.string.srm_app_clean_notice), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        // The size string fills the placeholder in the title resource.
        String title = String.format(Utils.getString(R.string.srm_clear_cache_title), cacheSizeStr);
        // Builds a new dialog on every call and replaces the field, so closeCacheDialog only
        // reaches the latest one.
        clearCacheDialog = new SrmTipDialog.Builder()
                .setTitle(title)
                .setCancelText(Utils.getString(R.string.base_cancel))
                .setOkText(Utils.getString(R.string.srm_base_clear))
                .setCancelable(true)
                .setOnCancelClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setOnOkClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The success toast comes from the completion callback passed to the
                        // helper; the dialog is dismissed once the call returns.
                        GlideCacheUtil.getInstance().clearImageDiskCache(getActivity().getApplicationContext(), () -> {
                            Toast toast = Toast.makeText(com.zennomex.baselibrary.config.Hippius.getApplicationContext(), Utils.getString(R.string.srm_clean_success), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        });
                        dialog.dismiss();

                    }
                }).build(getActivity());
        if (clearCacheDialog != null && !clearCacheDialog.isShowing()) {
            clearCacheDialog.show();
        }
    }

    private void closeCacheDialog() {
        if (clearCacheDialog != null && clearCacheDialog.isShowing()) {
            clearCacheDialog.dismiss();
        }
    }

    public void openSystemPermission() {
        start(new SystemPermissionFragment());
    }

    public void bindAccount() {

    }

    /**
     * Requests the HIAM.TIME_ZONE value list with arguments "0" and "1000"; the list arrives in
     * onGetTimeZoneResult.
     */
    public void setTimeZone(){
        getPresenter().getTimeZone("HIAM.TIME_ZONE","0","1000");
    }


    /**
     * Builds the language sheet only once, wiring the four language rows to chooseLang and the
     * cancel row to dismiss.
     */
    public void setLanguage() {
        if (mSelectLangDialog == null) {
            View mDialogLangView = getLayoutInflater().inflate(com.elvivan.login.R.layout.base_dialog_select_lang, null);
           tvLangZh = (TextView) mDialogLangView.findViewById(com.elvivan.login.R.id.srm_tv_lang_zh);
            tvLangEn = (TextView) mDialogLangView.findViewById(com.elvivan.login.R.id.srm_tv_lang_en);
            tvLangJa = (TextView) mDialogLangView.findViewById(com.elvivan.login.R.id.srm_tv_lang_ja);
            tvLangZhTw = (TextView) mDialogLangView.findViewById(com.elvivan.login.R.id.srm_tv_lang_zhTw);
            tvCancel = (TextView) mDialogLangView.findViewById(com.elvivan.login.R.id.srm_tv_lang_cancel);

            tvLangZh.setOnClickListener( new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    chooseLang(v);
                }
            });;
            tvLangEn.setOnClickListener( new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    chooseLang(v);
                }
            });;
            tvLangJa.setOnClickListener( new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    chooseLang(v);
                }
            });;
            tvLangZhTw.setOnClickListener( new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    chooseLang(v);
                }
            });;

            tvCancel.setOnClickListener( new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    mSelectLangDialog.dismiss();
                }
            });;

            mSelectLangDialog = new BottomSheetDialog(getActivity());
            mSelectLangDialog.setContentView(mDialogLangView);
        }

        // Each time the sheet opens, the row for the stored code is colored cl_354FF7 and the
        // others get the normal text color. zh_TW is reset first because only its own branch
        // touches it.
        String srmLanguage = Utils.getSPSrmLanguage();
        tvLangZhTw.setTextColor(Utils.getColor(com.elvivan.login.R.color.srm_user_info_company_txt_color));
        if ("zh_CN".equals(srmLanguage)) {
            tvLangZh.setTextColor(Utils.getColor(com.elvivan.login.R.color.cl_354FF7));
            tvLangEn.setTextColor(Utils.getColor(com.elvivan.login.R.color.srm_user_info_company_txt_color));
            tvLangJa.setTextColor(Utils.getColor(com.elvivan.login.R.color.srm_user_info_company_txt_color));
        }else if("zh_TW".equals(srmLanguage)){
            tvLangZh.setTextColor(Utils.getColor(com.elvivan.login.R.color.srm_user_info_company_txt_color));
            tvLangZhTw.setTextColor(Utils.getColor(com.elvivan.login.R.color.cl_354FF7));
            tvLangEn.setTextColor(Utils.getColor(com.elvivan.login.R.color.srm_user_info_company_txt_color));
            tvLangJa.setTextColor(Utils.getColor(com.elvivan.login.R.color.srm_user_info_company_txt_color));
        }
        else if ("en_US".equals(srmLanguage)) {
            tvLangZh.setTextColor(Utils.getColor(com.elvivan.login.R.color.srm_user_info_company_txt_color));;
            tvLangEn.setTextColor(Utils.getColor(com.elvivan.login.R.color.cl_354FF7));
            tvLangJa.setTextColor(Utils.getColor(com.elvivan.login.R.color.srm_user_info_company_txt_color));
        }else if ("ja_JP".equals(srmLanguage)) {
            tvLangZh.setTextColor(Utils.getColor(com.elvivan.login.R.color.srm_user_info_company_txt_color));;
            tvLangEn.setTextColor(Utils.getColor(com.elvivan.login.R.color.srm_user_info_company_txt_color));
            tvLangJa.setTextColor(Utils.getColor(com.elvivan.login.R.color.cl_354FF7));
        }

        // Skips show when the sheet is already visible.
        if (!mSelectLangDialog.isShowing()) {
            mSelectLangDialog.show();
        }
    }

    private void closeSelectDialog() {
        if (mSelectLangDialog != null && mSelectLangDialog.isShowing()) {
            mSelectLangDialog.dismiss();
        }
    }

    /**
     * Dismisses each dialog and drops it so none holds the old view; the exit and language sheets
     * are rebuilt on their next use.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        closeCacheDialog();
        clearCacheDialog = null;
        closeSelectDialog();
        mSelectLangDialog=null;
        closeExitDialog();
        mExitDialog = null;

    }

    /**
     * Disposes the RxBus subscription before the base teardown, so no BindPhoneBean reaches a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        compositeDisposable.clear();
        super.onDestroy();
    }

    /**
     * Handles only the exit sheet's confirm and cancel buttons, matched by view id; any other id
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Closes the dialog, unbinds this device from push for the user, then logs out.
        if (i == R.id.srm_tv_confirm_exit) {
            closeExitDialog();
            new EmasTools().unBindDevice(() -> Utils.logout());

        } else if (i == R.id.srm_tv_cancel_exit) {
            closeExitDialog();
        }
    }

    private void restartHome() {
        Utils.restartHomeActivity();
    }

    /**
     * Turning on saves nothing here: it opens CheckAccountFragment with argument 1, and
     * onSupportVisible reads the stored flag on return. Turning off clears the flag at once, hides
     * the update-pattern row and forces the switch closed.
     */
    private SwitchView.OnStateChangedListener onPatternStateChangedListener = new SwitchView.OnStateChangedListener() {
        @Override
        public void toggleToOn(SwitchView view) {
            start(CheckAccountFragment.newInstance(1));
        }

        @Override
        public void toggleToOff(SwitchView view) {
            patternOpen = false;
            rltUpdatePattern.setVisibility(patternOpen ? View.VISIBLE : View.GONE);
            view.setOpened(false);
            SPConfig.putBoolean("sp_pattern_lock_enable" + mOwnerId, false);
        }
    };

    /**
     * Uses the same CheckAccountFragment entry, with argument 1, as switching pattern lock on.
     */
    void onUpdatePattern() {
        start(CheckAccountFragment.newInstance(1));
    }

    /**
     * Like the pattern listener, turning on only opens the fingerprint screen and the stored flag
     * is read again in onSupportVisible; turning off writes false straight to SPConfig under the
     * per-user key.
     */
    private SwitchView.OnStateChangedListener onFingerprintStateChangedListener = new SwitchView.OnStateChangedListener() {
        @Override
        public void toggleToOn(SwitchView view) {
            SettingFragment.this.start(getFingerprintFragment());
        }

        @Override
        public void toggleToOff(SwitchView view) {
            fingerprintOpen = false;
            view.setOpened(false);
            SPConfig.putBoolean("sp_fingerprint_lock_enable" + mOwnerId, false);
        }
    };

    /**
     * Looks up the fingerprint screen by its ARouter path and falls back to an ErrorFragment when
     * navigation returns null. The type argument TYPE_SET_LOCK_FROM_SETTING marks the setup as
     * coming from this screen.
     */
    private BaseFragment getFingerprintFragment() {
        BaseFragment fragment = (BaseFragment) ARouter.getInstance()
                .build("/lock/fingerprintfragment").navigation();
        if (null == fragment) {
            return ErrorFragment.newInstance();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", Constants.FingerFrgPage
                .TYPE_SET_LOCK_FROM_SETTING);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Select Time Zone
     */


    private void closeLovSelectDialog() {
        // Only hides the dialog; the instance stays in mLovSelectDialog and onGetTimeZoneResult
        // shows it again.
        if (mLovSelectDialog != null && mLovSelectDialog.isShowing()) {
            mLovSelectDialog.dismiss();
        }
    }

    /**
     * Builds the dialog only on the first result, using that result's list with currentLovItem as
     * the selection; later results just show the existing dialog again. Picking an item sends its
     * value to the presenter, which answers in onSetTimeZoneResult.
     */
    @Override
    public void onGetTimeZoneResult(SrmLovInfo result) {
        if(mLovSelectDialog==null){
            List<LovItem> mLovTimeZoneList =result.getContent();
            mLovSelectDialog = new LovSelectDialog(getActivity(), mLovTimeZoneList, currentLovItem);
            mLovSelectDialog.setListener(new LovSelectDialog.OnLovItemClickListener() {
                @Override
                public void onLovItemClick(LovItem item) {
                    getPresenter().setTimeZone(item.getValue());
                }
            }, new LovSelectDialog.OnLovCloseClickListener() {
                @Override
                public void OnLovCloseClick() {
                    closeLovSelectDialog();
                }
            });
        }
        if (!mLovSelectDialog.isShowing()) {
            mLovSelectDialog.show();
        }
    }

    /**
     * On success it restarts the home activity and shows a success toast; on failure it shows the
     * presenter's message as given.
     */
    @Override
    public void onSetTimeZoneResult(Boolean result,String message) {
        if (result) {
            restartHome();
            Toast(Utils.getString(R.string.srm_mine_set_time_zone_success));
        } else {
            Toast(message);
        }
    }

    /**
     * Copies the zone value and meaning into currentLovItem so the zone dialog opens with that
     * zone selected, and shows the meaning; a null result leaves the row unchanged.
     */
    @Override
    public void onGetInfoDetailResult(SRMUserInfo result) {
        if(result!=null){
            currentLovItem.setValue(result.getTimeZone());
            currentLovItem.setMeaning(result.getTimeZoneMeaning());
            tvSrmTimeZone.setText(result.getTimeZoneMeaning());
        }
    }

    /**
     * 设置语言显示
     */

    private void setLangButton() {
        // Maps the stored code to its label; a code outside the four leaves the text unchanged.
        String srmLanguage = Utils.getSPSrmLanguage();
        if ("zh_CN".equals(srmLanguage)) {
            rltSrmLanguageSetting.setText(Utils.getString(com.elvivan.login.R.string.base_lang_zh));
        }else if ("zh_TW".equals(srmLanguage)) {
            rltSrmLanguageSetting.setText(Utils.getString(com.elvivan.login.R.string.base_lang_zhTw));
        }
        else if ("en_US".equals(srmLanguage)) {
            rltSrmLanguageSetting.setText(Utils.getString(com.elvivan.login.R.string.base_lang_en));
        } else if ("ja_JP".equals(srmLanguage)) {
            rltSrmLanguageSetting.setText(Utils.getString(com.elvivan.login.R.string.base_lang_jp));
        }

    }
    /**
     * 语言选择
     */

    private void chooseLang(View v) {
        // Starts from en_US, so a view id outside the four rows still yields a valid code; for
        // example, the zhTw row gives zh_TW.
        String lang= "en_US";
        if (v.getId() == com.elvivan.login.R.id.srm_tv_lang_zh) {
            lang= "zh_CN";
        }else if (v.getId() == com.elvivan.login.R.id.srm_tv_lang_zhTw) {
            lang= "zh_TW";
        }
        else if (v.getId() == com.elvivan.login.R.id.srm_tv_lang_en) {
            lang=  "en_US";
        } else if (v.getId() == com.elvivan.login.R.id.srm_tv_lang_ja) {
            lang=  "ja_JP";
        }
        // Stored before the request because updateLanguageSuccess reads it to apply the locale.
        currentChooseSrmLang=lang;
        mSelectLangDialog.dismiss();

        getPresenter().updateLanguage(lang);
    }

    /**
     * Applies the chosen locale to the application context first, then restarts the home activity
     * so screens reload with the new resources.
     */
    @Override
    public void updateLanguageSuccess() {
        Utils.updateResourcesLang(Hippius.getApplicationContext(), currentChooseSrmLang);
        restartHome();
    }



}
