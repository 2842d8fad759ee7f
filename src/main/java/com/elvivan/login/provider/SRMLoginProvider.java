/*
 * Supplies the SRM login fragments to FragmentProvider and is registered with ARouter under a
 * route path. The register, password-set and password-reset screens return null. The fingerprint
 * and pattern fragments are returned only when the loaded config's template type is eip. init,
 * which ARouter calls when it creates the provider, loads that config from the shared config store
 * or else from a bundled asset, so the lock getters depend on init having run.
 */
package com.elvivan.login.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.zennomex.baselibrary.bean.HippiusConfig;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.dto.CaptchaCheckResponse;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.elvivan.login.fragment.SRMPasswordCaptchaVerifyFragment;
import com.elvivan.login.fragment.SRMPasswordRestByThirdFragment;
import com.elvivan.login.fragment.forget.SRMForgetPasswordFragment;
import com.elvivan.login.fragment.login.SRMLoginFragment;
import com.elvivan.login.fragment.modify.SRMPasswordModifyByOriginFragment;
import com.elvivan.login.fragment.modify.SRMPasswordModifyGetCaptchaFragment;
import com.elvivan.login.lock.FingerprintFragment;
import com.elvivan.login.lock.PatternFragment;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * This route registers the provider with ARouter, which lets the injector's lookup of
 * ILoginProvider reach this class.
 */
@Route(path = "/srmlogin/provider")
public class SRMLoginProvider implements ILoginProvider {

    @Override
    public BaseFragment getRegisterFragment() {
        return null;
    }

    @Override
    public BaseFragment getPasswordSetFragment(String account, String phoneNum, String verificationCode) {
        return null;
    }

    @Override
    public BaseFragment getLoginFragment() {
        return SRMLoginFragment.newInstance();
    }

    @Override
    public BaseFragment getAutoLoginFragment(String account, String password) {
        return SRMLoginFragment.newAutoInstance(account, password);
    }

    @Override
    public BaseFragment getPasswordResetFragment(String account, String phoneNum, String token) {
        return null;
    }

    @Override
    public BaseFragment getPasswordFindFragment() {
        return SRMForgetPasswordFragment.newInstance();
    }

    /**
     * Set only in init and read by the fingerprint and pattern getters, which throw
     * NullPointerException if called before init.
     */
    HippiusConfig hippiusConfig;

    @Override
    public BaseFragment getFingerPrintFragment(int loginType) {
        // The constant is compared first, so a null template type gives false and the method
        // returns null instead of throwing.
        if ("eip".equals(hippiusConfig.getTemplateType())) {
            return FingerprintFragment.newInstance(loginType);
        }
        return null;
    }

    @Override
    public BaseFragment getPatternFragment(int loginType) {
        if ("eip".equals(hippiusConfig.getTemplateType())) {
            return PatternFragment.newInstance(loginType);
        }
        return null;
    }

    @Override
    public BaseFragment getSrmPasswordCaptchaVerifyFragment(String account, String phoneNum, String email, String token, String captchaType) {
        return SRMPasswordCaptchaVerifyFragment.newInstance(account, phoneNum, email, token, captchaType);
    }

    @Override
    public BaseFragment getSrmPasswordRestByThirdFragment(String account, String phoneNum, String email, String verificationCode, CaptchaCheckResponse response, String captchaType) {
        return SRMPasswordRestByThirdFragment.newInstance(account, phoneNum, email, verificationCode, response, captchaType);
    }

    @Override
    public BaseFragment getSrmPasswordModifyGetCaptchaFragment(String account,String phoneNum,String email) {
        return SRMPasswordModifyGetCaptchaFragment.newInstance(account,phoneNum,email);
    }

    @Override
    public BaseFragment getSrmPasswordModifyByOriginFragment(String account,String originPassword,String newPassword) {
        return SRMPasswordModifyByOriginFragment.newInstance(account,originPassword,newPassword);
    }

    @Override
    public void init(Context context) {
        // Reads the config stored under the hippius_config key; before HomeActivity has stored it
        // (a fresh start that goes to login first), reads the same asset it loads.
        hippiusConfig = (HippiusConfig) Hippius.getConfig("hippius_config");
        // Null means nothing is stored under the key yet, so the bundled asset is parsed instead.
        // Try-with-resources closes the reader, and the stream under it, whether parsing succeeds
        // or throws.
        if (hippiusConfig == null) {
            try (Reader reader = new InputStreamReader(context.getAssets().open("hippius_config.json"))) {
                hippiusConfig = new Gson().fromJson(reader, HippiusConfig.class);
            } catch (IOException e) {
                // If the asset cannot be opened or read, a default HippiusConfig is used, and its
                // template type then decides whether the lock fragments are offered.
                hippiusConfig = new HippiusConfig();
            }
        }
    }
}
