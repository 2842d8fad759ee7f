/*
 * Runs the SRM login flows. Password login fetches a token and hands it to the view; a
 * force-modify or expired-password error instead leads to fetching password-change info.
 * Phone-captcha login stores its token, then doOtherRequest fetches the profile and, when
 * Constants.IM_ENABLE is set, an IM token in parallel. After that, connectIM tries to connect the
 * message provider, and onCustomizes loads the organization's customizations before the view is
 * told login succeeded. State shared along this chain lives in mUserId, mImToken, previousStepErr
 * and the current_srm_user config entry. Requests run on io, and callbacks run on the main thread.
 */
package com.elvivan.login.presenter;

import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.ResultCallback;
import com.zennomex.baselibrary.bean.AccessToken;
import com.zennomex.baselibrary.bean.IMToken;
import com.zennomex.baselibrary.bean.SRMCaptcha;
import com.zennomex.baselibrary.bean.SRMNoPasswordLoginResult;
import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.bean.SrmLoginUser;
import com.zennomex.baselibrary.communication.IMessageProvider;
import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.dto.PasswordModifyInfo;
import com.zennomex.baselibrary.dto.Response;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.SrmUser;
import com.zennomex.baselibrary.greendao.gen.SrmUserDao;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.DeviceUtil;
import com.zennomex.baselibrary.utils.EncryptionUtils;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.elvivan.login.fragment.login.ISRMLoginFragment;
import com.elvivan.login.net.ApiService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.List;

import retrofit2.HttpException;

/**
 * srm登录presenter
 */
public class SRMLoginPresenter extends BasePresenter<ISRMLoginFragment> {
    private static final String TAG = "SRMLoginPresenter";

    private ApiService apiService;

    @Autowired
    IMessageProvider messageProvider;
    /**
     * One Gson instance, used to serialize the profile and to round-trip the customization tree.
     */
    private Gson mGson;
    /**
     * Set only by a successful profile reply. connectIM and the error path read it to decide
     * whether login can go on.
     */
    private String mUserId;
    /**
     * Set from a successful IM token reply. connectIM connects only when both this and mUserId are
     * non-null.
     */
    private String mImToken;
    /**
     * Holds the server message from the login error that started the password-change flow. It is
     * handed back to the view together with the fetched info.
     */
    String previousStepErr;
    private SrmUserDao srmUserDao;

    public SRMLoginPresenter() {
        // Injection must run first so messageProvider is filled in before any flow needs it.
        ARouter.getInstance().inject(this);
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
        mGson = new Gson();
    }

    /**
     * Stores the user, with the password as typed, under current_srm_user. getModifyPasswordInfo
     * and onAccept read it later. Only the request itself uses the encrypted form.
     */
    public void startSRMLogin(String account, String password) {
        SrmLoginUser user = new SrmLoginUser();
        user.setLoginName(account);
        user.setPassword(password);

        Hippius.putConfig("current_srm_user",user);


        // The password is RSA-encrypted with the embedded public key. Account and device id go as
        // plain query parameters.
        String encryptedPassword = EncryptionUtils.RSA.encrypt(password, "MFwwDQBUUaBGpgbRZVJVAOLLVcYrOJLBRUP1IanbOyO7jg5PcwjzhnQe5XIJDs+j5KDYZxPkDUsCZT3lawXDb7GSLAZ1p6LuRo1I2AIOnq3OiPL0PaGWKANHIwLLES==");
        apiService.getAccessToken(account, encryptedPassword, DeviceUtil.getDeviceID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoginSuccess, e -> onLoginError(e));
    }

    /**
     * Only logs and forwards the token. Nothing is stored here.
     */
    public void onLoginSuccess(AccessToken accessToken) {

        LogUtils.e(TAG, "access token received");

        getView().onAccessToken(accessToken);


    }

    /**
     * Codes sent to the view: 0 carries the server's message, 1 means the error body could not be
     * read, 2 is a connection or host failure, and 3 is anything else. For example, an HTTP error
     * whose body code is hoth.warn.passwordExpired goes to getModifyPasswordInfo with that message
     * instead of onLoginError.
     */
    private void onLoginError(Throwable e) {
        if (e instanceof HttpException) {
            try {
                // Any failure here falls into the catch and yields code 1, including an empty
                // body, for which Gson returns null and the getCode call throws.
                String s = ((HttpException) e).response().errorBody().string();
                Response error = new Gson().fromJson(s, Response.class);
                if ("hoth.warn.passwordForceModify".equals(error.getCode()) || "hoth.warn.passwordExpired".equals(error.getCode())) {//需要修改密码信息
                    getModifyPasswordInfo(error.getMessage());
                } else {
                    getView().onLoginError(0, error.getMessage());
                }
            } catch (Exception ex) {
                getView().onLoginError(1, "" + e.getMessage());

            }
        } else if (e instanceof ConnectException) {
            getView().onLoginError(2, Utils.getString(R.string.base_connect_error));

        } else if (e instanceof UnknownHostException) {
            getView().onLoginError(2, Utils.getString(R.string.base_unknown_host_error));

        } else {
            getView().onLoginError(3, Utils.getString(R.string.base_unknown_error));
        }
    }



    /**
     * startSRMLogin must have stored current_srm_user first, because the login name is read from
     * there.
     */
    public void getModifyPasswordInfo(String err) {
        previousStepErr = err;

        SrmLoginUser config = (SrmLoginUser) Hippius.getConfig("current_srm_user");

        apiService.getModifyPasswordInfo(config.getLoginName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> modifyPasswordInfoSuccess(info),
                        e -> {
                            onCommonError(e);
                        });
    }

    private void modifyPasswordInfoSuccess(PasswordModifyInfo info) {
        getView().onModifyPasswordInfoSuccess(previousStepErr, info);
    }

    /**
     * Of getError's array, only the second element reaches the view.
     */
    private void onCommonError(Throwable e) {
        String[] error = getError(e);
        getView().onError(error[1]);
    }

    /**
     * Sends a phone captcha for password-free login. On success the view gets the captcha key,
     * which must be passed back to startSRMNoPasswordLogin.
     */
    public void getSrmCheckNumByPhone(String phone) {
        apiService.getSRMCaptcha(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(captcha -> onGetCheckNumSuccess(captcha),
                        e -> onGetCheckNumError(e));


    }

    private void onGetCheckNumSuccess(SRMCaptcha captcha) {
        // A reply can arrive without a transport error yet report failure. That case is shown as
        // code 0 with the server's message.
        if (captcha.isSuccess()) {
            getView().onGetCheckNumSuccess(captcha.getCaptchaKey(), captcha.getMessage());
        } else {
            getView().onGetCheckNumError(0, captcha.getMessage());
        }
    }

    private void onGetCheckNumError(Throwable e) {
        // Uses the same code scheme as onLoginError, but parses the body as Error.
        // UnknownHostException is not singled out, so it lands in code 3.
        if (e == null) {
            getView().onGetCheckNumError(3, Utils.getString(R.string.base_unknown_error));
        } else if (e instanceof HttpException) {
            try {
                String s = ((HttpException) e).response().errorBody().string();
                com.zennomex.baselibrary.bean.Error error = new Gson().fromJson(s, com.zennomex.baselibrary.bean.Error.class);
                getView().onGetCheckNumError(0, error.message);

            } catch (Exception ex) {
                ex.printStackTrace();
                getView().onGetCheckNumError(1, "" + e.getMessage());

            }
        } else if (e instanceof ConnectException) {
            getView().onGetCheckNumError(2, Utils.getString(R.string.base_connect_error));

        } else {
            getView().onGetCheckNumError(3, Utils.getString(R.string.base_unknown_error));
        }
    }

    public void startSRMNoPasswordLogin(String phone, String mPhoneCaptcha, String mCaptchaKey) {
        // Implicit grant by phone. The captcha and key come from getSrmCheckNumByPhone, and the
        // device id is sent as well.
        apiService.startSRMNoPasswordLogin("implicit", "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET"
                , phone, "app", DeviceUtil.getDeviceID(),mPhoneCaptcha,mCaptchaKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onSRMNoPasswordLoginSuccess(result),
                        e -> onSRMNoPasswordLoginError(e));
    }

    private void onSRMNoPasswordLoginSuccess(SRMNoPasswordLoginResult result) {
        if (result == null) {
            getView().onLoginError(3, Utils.getString(R.string.base_unknown_error));
            return;
        }
        LogUtils.e(TAG, result.toString());

        //保存access token
        if (result.isSuccess()) {

            Hippius.setAccessToken(result.getAccessToken());
            SPConfig.putLong("sp_last_login_time", System.currentTimeMillis());

            doOtherRequest();
        } else {
            String s = result.getMessage();
            // An empty server message is swapped for the generic unknown-error text.
            if(StringUtils.isEmpty(result.getMessage())){
                s=Utils.getString(R.string.base_unknown_error);
            }
            getView().onLoginError(0,s);
        }

    }

    private void onSRMNoPasswordLoginError(Throwable e) {
        if (e == null) {
            getView().onLoginError(3, Utils.getString(R.string.base_unknown_error));
        } else if (e instanceof HttpException) {
            try {
                String s = ((HttpException) e).response().errorBody().string();
                com.zennomex.baselibrary.bean.Error error = new Gson().fromJson(s, com.zennomex.baselibrary.bean.Error.class);
                getView().onLoginError(0, error.message);

            } catch (Exception ex) {
                ex.printStackTrace();
                getView().onLoginError(1, "" + e.getMessage());
            }
        } else if (e instanceof ConnectException) {
            getView().onLoginError(2, Utils.getString(R.string.base_connect_error));
        } else {
            getView().onLoginError(3, Utils.getString(R.string.base_unknown_error));
        }
    }

    /**
     * mergeArrayDelayError runs both requests at once, and a failure in one does not cancel the
     * other. The error is delivered only after both finish, and then the completion callback is
     * skipped, so exactly one of onError or onOtherRequestComplete runs. For example, if the
     * profile succeeds and the IM token fails, onAccept sets mUserId, then onError calls
     * connectIM, which finds mImToken null and goes straight to onCustomizes.
     */
    public void doOtherRequest() {
        Observable<SRMUserInfo> observable1 = apiService.getSRMUserInfo().subscribeOn(Schedulers.io());
        Observable<IMToken> observable2 = apiService.getIMToken("RC").subscribeOn(Schedulers.io());

        Observable.mergeArrayDelayError(observable1, Constants.IM_ENABLE ? observable2 : Observable.<IMToken>empty()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        o -> onAccept(o),
                        o -> onError(o),
                        () -> onOtherRequestComplete()
                );
    }


    /**
     * Only Response instances are handled. Inside that branch the concrete type picks between
     * profile and IM token, and anything else is ignored.
     */
    private void onAccept(Object o) {

        if (o instanceof Response) {
            if (o instanceof SRMUserInfo) {
                SRMUserInfo userInfo = (SRMUserInfo) o;
                if (!userInfo.isFailed()) {
                    mUserId = userInfo.getId();
                    SPConfig.putString("sp_userid", userInfo.getId());
                    SPConfig.putString("srm_user_info", mGson.toJson(userInfo));
                    SPConfig.putString("srm_user_tenant_id", userInfo.getTenantId());
                    SrmLoginUser user = (SrmLoginUser) Hippius.getConfig("current_srm_user");
                    // The local user record is refreshed only when the profile's login name
                    // matches the stored user's.
                    if (user != null && userInfo.getLoginName().equals(user.getLoginName())) {
                        user.setRealName(userInfo.getRealName());
                        user.setImageUrl(userInfo.getImageUrl());
                        Hippius.putConfig("current_srm_user", user);
                        srmUserDao = GreenDaoManager.getInstance().getDaoSession().getSrmUserDao();
                        // Existing rows with this login name are deleted and then a single row is
                        // inserted, so afterwards the table holds one row for that name.
                        List<SrmUser> srmUserList = srmUserDao.queryBuilder().where(SrmUserDao.Properties.LoginName.eq(userInfo.getLoginName())).list();
                        if (srmUserList.size() < 1) {
                            SrmUser srmUser = new SrmUser(null, user.getLoginName(), user.getPassword(), user.getOrganizationId(), user.getRealName(), user.getImageUrl());
                            srmUserDao.insert(srmUser);
                        } else {
                            srmUserDao.deleteInTx(srmUserList);
                            SrmUser srmUser = new SrmUser(null, user.getLoginName(), user.getPassword(), user.getOrganizationId(), user.getRealName(), user.getImageUrl());
                            srmUserDao.insert(srmUser);
                        }
                    }
                } else {
                    // A failed profile shows a toast and leaves mUserId unset, so connectIM will
                    // not continue.
                    Toast.makeText(Hippius.getApplicationContext(), userInfo.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else if (o instanceof IMToken) {
                IMToken IMToken = (IMToken) o;
                if (!IMToken.isFailed()) {
                    mImToken = IMToken.getToken();
                    LogUtils.e(TAG, "im token received--");
                    SPConfig.putString("sp_im_tokenRC", IMToken.getToken());
                }
            }

        }
    }

    /**
     * Either IM callback goes on to onCustomizes, so a failed IM connection does not block login.
     * If there is no provider or token but the user id is known, it skips straight to
     * onCustomizes.
     */
    private void connectIM() {
        if (mUserId != null && mImToken != null) {

            if (messageProvider != null) {
                messageProvider.connectIM(mUserId, mImToken, new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        LogUtils.e(TAG, "connect im success");
                        onCustomizes();

                    }

                    @Override
                    public void onError(int ErrorCode, String err) {
                        LogUtils.e(TAG, "connect im error" + err);
                        onCustomizes();
                    }
                });
                return;
            }
        }
        if (mUserId != null) {
            onCustomizes();
        }
    }

    /**
     * Bridges the Object-typed error consumer from doOtherRequest to the Throwable overload.
     */
    private void onError(Object o) {
        if (o instanceof Throwable) {
            onError((Throwable) o);
        }
    }

    /**
     * If the profile already succeeded, login continues through connectIM. Otherwise the token is
     * cleared and the view gets code 3. Device registration below runs on both branches.
     */
    private void onError(Throwable e) {
        String userId = mUserId;

        if (userId != null) {
            connectIM();
        } else {
            Hippius.setAccessToken("");
            getView().onLoginError(3, Utils.getString(R.string.base_query_user_msg_error));
        }
        //注册devices
        if (messageProvider != null) {
            // Registration happens only when a server-issued device id has been saved.
            String deviceId = SPConfig.getString("sp_device_id_from_server", null);
            if (deviceId != null) {
                messageProvider.registerDevice(deviceId);
            }
        }
    }

    private void onOtherRequestComplete() {
        connectIM();
    }

    private void onCustomizes() {

        // The organization id comes from the profile JSON that onAccept saved.
        String srmUserInfo = SPConfig.getString("srm_user_info", "");
        SRMUserInfo userInfo = new SRMUserInfo();
        userInfo = mGson.fromJson(srmUserInfo, SRMUserInfo.class);


        // Success, error and completion all end in onCustomizesApply, so a failed customization
        // fetch is not reported and login still completes. Because error and completion exclude
        // each other, onCustomizesApply runs once.
        apiService.getCustomizesInfo(userInfo.getOrganizationId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> CustomizesInfoAccept(o),
                        e -> onCustomizesApply(),
                        () -> onCustomizesApply());
    }

    private void onCustomizesApply() {
        // Written again here, after the first write when the token arrived, so the stored time
        // marks the end of the whole chain.
        SPConfig.putLong("sp_last_login_time", System.currentTimeMillis());

        getView().onLoginSuccess();
    }

    /**
     * The untyped map is round-tripped through Gson into a JsonObject. The old entry is removed
     * before the new one is stored.
     */
    private void CustomizesInfoAccept(Object o) {
        String str = mGson.toJson(o);
        JsonParser parser = new JsonParser();
        JsonObject obj = parser.parse(str).getAsJsonObject();
        SPConfig.removeKey("srm_customizes_info");
        SPConfig.putObject("srm_customizes_info", obj);
    }
}
