/*
 * Launch screen that waits for two things before moving on: the end of the start image's countdown
 * (or the absence of an image) and the answer about the stored token. Each path sets its flag,
 * adsDone or tokenValid, and calls goNext, which returns early until both are set. Whichever
 * finishes last navigates, and isFinishing stops a second navigation. Once the token is known to
 * be valid, a tap on the image can instead open home with the image's link. The countdown runs on
 * a main-thread Handler and is removed whenever the screen leaves.
 */
package com.zennomex.hippius.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.Banner;
import com.zennomex.baselibrary.greendao.gen.BannerDao;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.hippius.R;
import com.zennomex.hippius.presenter.SplashActivityPresenter;
import com.zennomex.mainlibrary.activity.GuideActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Launcher: shows a stored start image with a skip countdown while the stored token is checked,
 * then opens home (or the unlock page), else the guide on first run or the login page.
 */
public class SplashActivity extends BaseActivity<SplashActivityPresenter, ISplashActivity>
        implements ISplashActivity, com.zennomex.baselibrary.activity.ISplashActivity {
    private static final String START_IMAGE = "START_IMAGE";

    RelativeLayout rltAds;
    TextView tvSkipTime;
    ImageView imgAdds;
    View vBottom;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The start image being shown, or null when none is shown; null also makes onBannerClick do
     * nothing.
     */
    private Banner banner;
    /**
     * Seconds still to show on the skip button.
     */
    private int countDown;
    /**
     * True once the start image has finished, been skipped or was never shown.
     */
    private boolean adsDone;
    /** null while the token is being checked */
    private Boolean tokenValid;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With a showTime of 3 the button reads 3, 2 and 1 at 0, 1 and 2 seconds, and at 3
            // seconds this branch ends the countdown.
            if (countDown <= 0) {
                onSkipTime();
                return;
            }
            tvSkipTime.setText(getString(R.string.splash_skip, countDown));
            countDown--;
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected Object setLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        banner = findStartImage();
        // A stored record whose file cannot be decoded is treated like having no start image.
        Bitmap image = banner == null ? null : BitmapFactory.decodeFile(banner.getFileName());
        if (image != null) {
            imgAdds.setImageBitmap(image);
            rltAds.setVisibility(View.VISIBLE);
            // A showTime of zero or less falls back to three seconds.
            countDown = banner.getShowTime() > 0 ? banner.getShowTime() : 3;
            // Running the first tick at once makes the button show its number immediately; each
            // tick schedules the next one.
            tick.run();
        } else {
            banner = null;
            rltAds.setVisibility(View.GONE);
            adsDone = true;
        }
        // Without a stored token there is nothing to check, so the token is marked invalid at
        // once; goNext still waits for the image.
        if (StringUtils.isEmpty(Hippius.getAccessToken())) {
            tokenValid = false;
            goNext();
        } else {
            // The presenter answers through checkoutTokenResult.
            getPresenter().checkTokenExpired();
        }
    }

    /**
     * The first start image, by sequence, that may be shown now and whose file is on disk.
     */
    private Banner findStartImage() {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        List<Banner> banners = GreenDaoManager.getInstance().getDaoSession().getBannerDao().queryBuilder()
                .where(BannerDao.Properties.Type.eq(START_IMAGE))
                .orderAsc(BannerDao.Properties.Sequence).list();
        for (Banner b : banners) {
            // The dates are compared as text against now, which uses the same yyyy-MM-dd HH:mm:ss
            // form, whose fixed-width fields sort chronologically. A missing start or end date
            // means no limit. A start equal to now counts as started, and an end equal to now is
            // not yet over.
            boolean started = b.getValidDateFrom() == null || b.getValidDateFrom().compareTo(now) <= 0;
            boolean ended = b.getValidDateTo() != null && b.getValidDateTo().compareTo(now) < 0;
            // A NotShowFlag of 1 hides the record.
            if (b.getNotShowFlag() != 1 && started && !ended && b.getFileName() != null
                    && new java.io.File(b.getFileName()).isFile()) {
                return b;
            }
        }
        return null;
    }

    public void onSkipTime() {
        // Stopping the countdown keeps it from calling this method again. If the token answer is
        // still pending, goNext returns early and the later checkoutTokenResult navigates.
        handler.removeCallbacks(tick);
        adsDone = true;
        goNext();
    }

    public void onBannerClick(View view) {
        // The link opens in home's web page, so it needs a valid login.
        if (banner == null || StringUtils.isEmpty(banner.getRedirectUrl()) || !Boolean.TRUE.equals(tokenValid)) {
            return;
        }
        // With a lock enabled, home is only reached through the unlock page.
        if (unlockType() != Constants.LoginPage.TYPE_DEFAULT) {
            return;
        }
        // Stopping the countdown keeps onSkipTime from navigating a second time after this route.
        handler.removeCallbacks(tick);
        ARouter.getInstance().build("/home/homeactivity")
                .withString("redirectUrl", banner.getRedirectUrl())
                .navigation(this);
        finish();
    }

    @Override
    public void checkoutTokenResult(boolean isSusscess, String causes) {
        tokenValid = isSusscess;
        goNext();
    }

    @Override
    public void onError(String causes) {
        Toast(causes);
    }

    @Override
    public void onCollectDeviceSuccess() {
    }

    private void goNext() {
        if (!adsDone || tokenValid == null || isFinishing()) {
            return;
        }
        // A valid token leads to the login page in unlock mode when a lock is on, otherwise to
        // home. An invalid token leads to the guide when no account was ever stored on this
        // device, otherwise to the normal login page.
        if (tokenValid) {
            int unlock = unlockType();
            if (unlock != Constants.LoginPage.TYPE_DEFAULT) {
                openLogin(unlock);
            } else {
                ARouter.getInstance().build("/home/homeactivity").navigation(this);
            }
        } else if (StringUtils.isEmpty(SPConfig.getString("sp_login_account", ""))) {
            // nobody has logged in on this device yet
            startActivity(new Intent(this, GuideActivity.class));
        } else {
            openLogin(Constants.LoginPage.TYPE_DEFAULT);
        }
        finish();
    }

    /** The unlock page the stored user's lock asks for, TYPE_DEFAULT when no lock is on. */
    private int unlockType() {
        // The lock flags are stored per user, with the stored user id appended to the key.
        // Fingerprint is checked first, so it wins when both locks are on.
        String userId = SPConfig.getString("sp_userid", "");
        if (SPConfig.getBoolean("sp_fingerprint_lock_enable" + userId, false)) {
            return Constants.LoginPage.TYPE_UNLOCK_FINGERPRINT;
        } else if (SPConfig.getBoolean("sp_pattern_lock_enable" + userId, false)) {
            return Constants.LoginPage.TYPE_UNLOCK_PATTERN;
        }
        return Constants.LoginPage.TYPE_DEFAULT;
    }

    private void openLogin(int type) {
        ARouter.getInstance().build("/srmlogin/loginactivity")
                .withInt(Constants.LoginPage.TYPE, type)
                .navigation(this);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick keeps it from touching views or navigating after the activity
        // is gone.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }

    @Override
    protected SplashActivityPresenter createPresenter() {
        return new SplashActivityPresenter();
    }

    @Override
    protected ISplashActivity createView() {
        return this;
    }
}
