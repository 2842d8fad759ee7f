/*
 * Asks the user to re-enter their password before a sensitive change, then opens the next screen
 * according to the mode passed in the arguments. onBindView reads the mode and an optional phone
 * number from the arguments bundle. init uses them to set the labels, and onOpenNext later uses
 * the mode again to pick the destination. The next button sends the typed password to the
 * presenter, which answers through onCheckAccount. On success, the returned check key goes to
 * InputNewPhoneFragment, or a pattern screen is looked up through ARouter. The secure flag is set
 * false while the screen is showing and true on every path that leaves or hides it.
 */
package com.elvivan.mine.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.dto.LastCheckKey;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.fragment.ErrorFragment;
import com.zennomex.baselibrary.utils.PhoneUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.elvivan.mine.R;
import com.elvivan.mine.presenter.CheckAccountFragPresenter;

/**
 * 校验用户
 */
public class CheckAccountFragment extends BaseFragment<CheckAccountFragPresenter, ICheckAccountFragment> implements ICheckAccountFragment {

    /**
     * Mode values stored under TYPE. readArguments falls back to 0, so missing arguments behave as
     * TYPE_BIND_PHONE.
     */
    public static final int TYPE_BIND_PHONE = 0;
    public static final int TYPE_PATTERN_SET = 1;
    public static final int TYPE_CHECKOUT_PASSWORD_BIND_PHONE = 2;

    /**
     * Bundle keys for the arguments. TYPE is also reused as the key when getPatternFragment builds
     * the pattern screen's arguments.
     */
    private static final String TYPE = "type";
    private static final String PHONE_NUM = "PHONE_NUM";


    /**
     * Assigned by CheckAccountFragment_ViewBinding, which is why they are package-private, and set
     * back to null by its unbind.
     */
    TextView tvTitle;
    TextView tvPhoneNum;
    TextView tvExplain;
    EditText editPassword;
    TextView tvNextStep;
    TextView tvCheckType;

    /**
     * Expected to be one of the TYPE_ constants. Neither switch has a default, so any other value
     * leaves the labels unset and a successful check opens nothing.
     */
    private int type;
    private String phoneNum;

    /**
     * For modes without a phone number, phoneNum stays null and the masked-number branch in init
     * is skipped.
     */
    public static CheckAccountFragment newInstance(int type) {
        CheckAccountFragment fragment = new CheckAccountFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    public static CheckAccountFragment newInstance(int type, String phoneNum) {
        CheckAccountFragment fragment = new CheckAccountFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        args.putString(PHONE_NUM, phoneNum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        showSoftInput(editPassword);
        // Must run before init, because init switches on type and reads phoneNum.
        readArguments();
        init();
        setSecureFlag(false);
    }

    private void readArguments(){
        Bundle bundle = getArguments();
        if(bundle == null) return;
        type = bundle.getInt(TYPE, 0);
        phoneNum = bundle.getString(PHONE_NUM);
    }

    private void init() {
        switch (type){
            case TYPE_BIND_PHONE:
                tvTitle.setText(Utils.getString(R.string.srm_mine_update_bind_phone));
                // When no number was passed, tvPhoneNum keeps whatever visibility the layout gives
                // it in this mode.
                if(!StringUtils.isEmpty(phoneNum)){
                    tvPhoneNum.setVisibility(View.VISIBLE);
                    // The number is masked by PhoneUtils.getHidePhoneNum before it is inserted
                    // into the format string.
                    tvPhoneNum.setText(String.format(Utils.getString(R.string.srm_mine_bind_phone), PhoneUtils.getHidePhoneNum(phoneNum)));
                }
                tvExplain.setText(Utils.getString(R.string.srm_mine_bind_phone_notice));
                tvNextStep.setText(Utils.getString(R.string.srm_mine_update_phone));
                break;
            case TYPE_PATTERN_SET:
                tvTitle.setText(Utils.getString(R.string.srm_mine_check_account));
                tvPhoneNum.setVisibility(View.GONE);
                tvExplain.setText(Utils.getString(R.string.srm_mine_update_pattern_notice));
                tvNextStep.setText(Utils.getString(R.string.base_next_step));
                break;
            case TYPE_CHECKOUT_PASSWORD_BIND_PHONE:
                tvTitle.setText(Utils.getString(R.string.srm_bind_phone_authentication));
                if(!StringUtils.isEmpty(phoneNum)){
                    tvPhoneNum.setVisibility(View.VISIBLE);
                    tvPhoneNum.setText(String.format(Utils.getString(R.string.srm_mine_bind_phone), PhoneUtils.getHidePhoneNum(phoneNum)));
                }
                tvExplain.setText(Utils.getString(R.string.srm_bind_phone_authentication_notice));
                tvNextStep.setText(Utils.getString(R.string.srm_mine_update_phone));
                break;
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press, so only this fragment is popped.
        setSecureFlag(true);
        pop();
        return true;
    }

    public void back(){
        setSecureFlag(true);
        pop();
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    /**
     * Called from afterTextChanged, so next is enabled on any non-empty input, including a single
     * space. For example, "" gives disabled with the hint colour, and "a" gives enabled with white
     * text.
     */
    void onTextChanged(Editable s){
        boolean isNotNull = s.toString().length() > 0;
        tvNextStep.setEnabled(isNotNull);
        int textColor = Utils.getColor(isNotNull ? R.color.white : R.color.srm_login_edit_text_hint_color);
        tvNextStep.setTextColor(textColor);

    }

    void onNextStepClick(){
        // The check runs through the presenter, and its outcome arrives later in onCheckAccount.
        getPresenter().checkPassword("self",editPassword.getText().toString());
    }

    void onChangeCheckTypeClick(){
        setSecureFlag(true);
        pop();
    }


    @Override
    protected Object setLayout() {
        return R.layout.srm_mine_fragment_check_account;
    }

    @Override
    protected CheckAccountFragPresenter createPresenter() {
        return new CheckAccountFragPresenter();
    }

    @Override
    protected ICheckAccountFragment createView() {
        return this;
    }

    @Override
    public void onCheckAccount(boolean success, LastCheckKey lastCheckKey, String msg) {
        // On failure, the presenter's message is shown and the user stays here to try again.
        dismissLoading();
        if(!success){
            Toast(msg);
            return;
        }
        onOpenNext(lastCheckKey);
    }

    /**
     * Both phone modes open InputNewPhoneFragment with the returned key, and only the checkout
     * mode also forwards phoneNum. start keeps this screen on the stack, while startWithPop for
     * the pattern mode replaces it.
     */
    private void onOpenNext(LastCheckKey lastCheckKey){
        switch (type){
            case TYPE_BIND_PHONE:
                start(InputNewPhoneFragment.newInstance(lastCheckKey.getLastCheckKey()));
                break;
            case TYPE_PATTERN_SET:
                startWithPop(getPatternFragment());
                break;
            case TYPE_CHECKOUT_PASSWORD_BIND_PHONE:
                start(InputNewPhoneFragment.newInstance(lastCheckKey.getLastCheckKey(), phoneNum));
                break;
        }

    }

    private BaseFragment getPatternFragment(){
        BaseFragment targetFragment = (BaseFragment) ARouter.getInstance().build("/lock/patternfragment").navigation();

        // If the route yields no fragment, ErrorFragment is shown instead of failing.
        if(targetFragment == null) return ErrorFragment.newInstance();

        Bundle args = new Bundle();
        // Tells the pattern screen it was opened from settings, using the same "type" key this
        // class reads.
        args.putInt(TYPE, Constants.PatternFrgPage.TYPE_SET_LOCK_FROM_SETTING);
        targetFragment.setArguments(args);
        return targetFragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        hideSoftInput();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag follows visibility: true while hidden and false when shown again, matching the
        // value set in onBindView.
        setSecureFlag(hidden);
    }


}
