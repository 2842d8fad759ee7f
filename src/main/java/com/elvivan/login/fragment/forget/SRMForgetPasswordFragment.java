/*
 * Runs the first step of a password reset. The user enters a phone number or email and the text of
 * a picture captcha, then asks for a phone captcha. The picture captcha is fetched when the view
 * is bound, again when the image is tapped, and again after a failed request, and it arrives
 * through showPictureCaptcha. newStep checks the account and calls the presenter.
 * afterPhoneCaptcha then either shows the failure or moves on to the captcha verify screen with
 * source forget_password.
 */
package com.elvivan.login.fragment.forget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.Editable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennomex.baselibrary.dto.CaptchaResponse;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.elvivan.login.R;
import com.elvivan.login.presenter.SRMForgetPasswordPresenter;
import com.elvivan.login.provider.FragmentProvider;

import java.io.InputStream;

public class SRMForgetPasswordFragment extends BaseFragment<SRMForgetPasswordPresenter, ISRMForgetPasswordFragment> implements ISRMForgetPasswordFragment {
    ImageView pictureCaptchaImg;
    TextView newStepTextView;
    EditText phoneEditText;
    EditText pictureCaptchaEditText;

    /**
     * account and captcha follow the two input fields and stay null until they are first edited.
     */
    private String account;
    private String captcha;

    public static SRMForgetPasswordFragment newInstance() {
        SRMForgetPasswordFragment fragment = new SRMForgetPasswordFragment();
        return fragment;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // 获取验证码图片
        getPresenter().getPictureCaptcha();
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.loginsrm_fragment_forget_password;
    }

    @Override
    protected SRMForgetPasswordPresenter createPresenter() {
        return new SRMForgetPasswordPresenter();
    }

    @Override
    protected ISRMForgetPasswordFragment createView() {
        return this;
    }

    /**
     * The next-step button is enabled only while both fields hold text, and both change handlers
     * apply the same test.
     */
    void onPhoneChanged(Editable editable) {
        account = editable.toString();
        if (!StringUtils.isEmpty(account) && !StringUtils.isEmpty(captcha)) {
            newStepTextView.setEnabled(true);
        } else {
            newStepTextView.setEnabled(false);
        }
    }

    void onCaptchaChanged(Editable editable) {
        captcha = editable.toString();
        if (!StringUtils.isEmpty(account) && !StringUtils.isEmpty(captcha)) {
            newStepTextView.setEnabled(true);
        } else {
            newStepTextView.setEnabled(false);
        }
    }

    /**
     * Checks that the account is filled in and is either a mobile number or an email, then opens
     * the loading indicator, which afterPhoneCaptcha or onError closes. The presenter takes the
     * captcha first and the account second.
     */
    void newStep() {
        if (StringUtils.isEmpty(account)) {
            Toast(Utils.getString(R.string.srm_forget_password_email_check_phone_num));
            return;
        }
        if (!Utils.isMobileNO(account) && !Utils.isEmail(account)) {
            Toast(Utils.getString(R.string.base_phone_email_format_error));
            return;
        }
        showLoading();
        getPresenter().getPhoneCaptcha(captcha, account);

    }

    void goBack() {
        pop();
    }

    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }

    public void getPictureCaptcha() {
        getPresenter().getPictureCaptcha();
    }

    @Override
    public void showPictureCaptcha(InputStream is) {
        // decodeStream returns null for data it cannot decode, and in that case the current image
        // is left as it is.
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // The image is scaled to 60 by 35 pixels whatever its shape. A 120 by 70 image gets 0.5 on
        // both axes, while a 100 by 35 image gets 0.6 and 1.0, so its aspect ratio changes.
        float scaleW = (float) 60 / width;
        float scaleH = (float) 35 / height;
        matrix.postScale(scaleW, scaleH);
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        pictureCaptchaImg.setImageBitmap(resultBitmap);
    }

    @Override
    public void onError(String[] errorArr) {
        dismissLoading();
    }

    @Override
    public void afterPhoneCaptcha(CaptchaResponse response) {
        dismissLoading();
        // On failure a fresh picture captcha is requested, so the user retries with a new image.
        if (!response.getSuccess() || response.getFailed()) {
            Toast(response.getMessage());
            getPresenter().getPictureCaptcha();
            return;
        }
        start(FragmentProvider.getInstance().getSrmPasswordCaptchaVerifyFragment(response.getData(), account, null, response.getMessage(), "forget_password"));
    }
}
