/*
 * Signs a user in by one of three paths and then finishes the session setup. startLogin and
 * startSRMLogin only fetch a token, store it and notify the owner through onGetAccessToken. The
 * no-password path goes on from the token into doOtherRequest, which fetches user info and, when
 * IM is enabled, an IM token. The fields mUserId and mImToken, filled by onAccept, decide what
 * connectIM does next. The chain then runs connectIM, onCustomizes, getCustomizesInfo and finally
 * onLoginSuccess. Error codes sent to the callback are 0 for a server message, 1 for an unreadable
 * error body, 2 for a connection failure and 3 for anything else.
 */
package com.zennomex.loginbaselibrary.presenter;

import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import com.zennomex.baselibrary.dto.DeviceResponse;
import com.zennomex.baselibrary.dto.Response;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.SrmUser;
import com.zennomex.baselibrary.greendao.gen.SrmUserDao;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.DeviceUtil;
import com.zennomex.baselibrary.utils.EncryptionUtils;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.loginbaselibrary.R;
import com.zennomex.loginbaselibrary.net.ApiService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.List;

import retrofit2.HttpException;

public class LoginPresenter {
    private static final String TAG = "LoginPresenter";

    private ApiService apiService;
    private Gson mGson;

    /**
     * Receives every outcome; it is fixed at construction and never null-checked, so it must be
     * non-null.
     */
    private ILoginPresenter mCallback;
    /**
     * onAccept fills these two fields. connectIM needs both of them plus a provider to connect IM,
     * but mUserId alone is enough to carry login on to completion.
     */
    private String mUserId;
    private String mImToken;

    /**
     * May be null; each use checks for null, so IM connection and device registration are skipped
     * when it is missing.
     */
    IMessageProvider messageProvider;

    public LoginPresenter(ILoginPresenter callback) {
        mCallback = callback;
        ARouter.getInstance().inject(this);
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
        mGson = new Gson();
    }

    public void startLogin(String loginName, String pwd) {
        // This endpoint gets the password only Base64-encoded, whereas startSRMLogin encrypts it.
        String nPwd = Utils.base64encode(pwd);
        apiService.getSRMAccessToken(loginName, nPwd, DeviceUtil.getDeviceID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoginSuccess, this::onLoginError);
    }

    public void startSRMLogin(String loginName, String pwd) {
        SrmLoginUser user = new SrmLoginUser();
        user.setLoginName(loginName);
        user.setPassword(pwd);
        // The name and password as entered are cached before encryption, so onAccept can later
        // match this user by login name and save the password in the local user table.
        Hippius.putConfig("current_srm_user", user);
        // Only the encrypted password is sent, produced with the embedded key string.
        pwd = EncryptionUtils.RSA.encrypt(pwd, "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAJL0JkqsUoK6kt3JyogsgqNp9VDGDp+t3ZAGMbVoMPdHNT2nfiIVh9ZMNHF7g2XiAa8O8AQWyh2PjMR0NiUSVQMCAwEAAQ==");
        apiService.getAccessToken(loginName, pwd,
                DeviceUtil.getDeviceID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoginSuccess, this::onLoginError);
    }

    /**
     * Stores the token and notifies the owner, but does not fetch user info; the no-password path,
     * by contrast, continues into doOtherRequest.
     */
    public void onLoginSuccess(AccessToken accessToken) {
        LogUtils.e(TAG, "access token received");
        Hippius.setAccessToken(accessToken.getAccessToken());

        mCallback.onGetAccessToken();
    }

    private void onLoginError(Throwable throwable) {
        if (throwable instanceof HttpException) {
            try {
                // Any failure reading or parsing the body lands in the catch and reports code 1.
                // This covers a null errorBody and an empty body that parses to a null Error.
                String error = ((HttpException) throwable).response().errorBody().string();
                com.zennomex.baselibrary.bean.Error error1 = new Gson().fromJson(error, com.zennomex.baselibrary.bean.Error.class);
                mCallback.onLoginError(0, error1.message);
            } catch (Exception e) {
                e.printStackTrace();
                mCallback.onLoginError(1, "" + throwable.getMessage());
            }
        } else if (throwable instanceof ConnectException) {
            mCallback.onLoginError(2, Utils.getString(R.string.base_connect_error));
        } else if (throwable instanceof UnknownHostException) {
            mCallback.onLoginError(2, Utils.getString(R.string.base_unknown_host_error));
        } else {
            mCallback.onLoginError(3, Utils.getString(R.string.base_unknown_error));
        }
    }

    public void getSrmCheckNumByPhone(String phone) {
        apiService.getSRMCaptcha(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGetCheckNumSuccess, this::onGetCheckNumError);
    }

    private void onGetCheckNumSuccess(SRMCaptcha srmCaptcha) {
        // A reply that reports failure is sent to the owner as code 0 with the server message.
        if (srmCaptcha.isSuccess()) {
            mCallback.onSrmGetCheckNumSuccess(srmCaptcha.getCaptchaKey(), srmCaptcha.getMessage());
        } else {
            mCallback.onSrmGetCheckNumError(0, srmCaptcha.getMessage());
        }
    }

    public void startSRMNoPasswordLogin(String phone, String tenantId,String nxtModel) {
        // The first three arguments and "app" are fixed literals, while phone, tenantId and
        // nxtModel come from the caller.
        apiService.startSRMNoPasswordLogin("implicit", "hips-mobile", "c2VjcmV0", phone, "app",
                DeviceUtil.getDeviceID(), tenantId, nxtModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSRMNoPasswordLoginSuccess, this::onSRMNoPasswordLoginError);
    }

    private void onSRMNoPasswordLoginSuccess(SRMNoPasswordLoginResult srmNoPasswordLoginResult) {
        if (srmNoPasswordLoginResult == null) {
            mCallback.onLoginError(3, Utils.getString(R.string.base_unknown_error));
            return;
        }
        LogUtils.e(TAG, srmNoPasswordLoginResult.toString());
        if (srmNoPasswordLoginResult.isSuccess()) {
            Hippius.setAccessToken(srmNoPasswordLoginResult.getAccessToken());
            // The login time is written here and written again in onLoginSuccess once the
            // follow-up chain finishes.
            SPConfig.putLong("sp_last_login_time",System.currentTimeMillis());

            doOtherRequest();
        } else {
            String message = srmNoPasswordLoginResult.getMessage();
            // An empty server message is replaced by the generic unknown-error string, so the
            // owner never receives a blank message.
            message = StringUtils.isEmpty(srmNoPasswordLoginResult.getMessage()) ? Utils.getString(R.string.base_unknown_error) : message;
            mCallback.onLoginError(0, message);
        }
    }

    private void onSRMNoPasswordLoginError(Throwable throwable) {
        // A null throwable is reported as code 3, so the instanceof checks below never see null.
        if (throwable == null){
            mCallback.onLoginError(3, Utils.getString(R.string.base_unknown_error));
            return;
        }

        if (throwable instanceof HttpException) {
            try {
                String error = ((HttpException) throwable).response().errorBody().string();
                com.zennomex.baselibrary.bean.Error error1 = new Gson().fromJson(error, com.zennomex.baselibrary.bean.Error.class);
                mCallback.onLoginError(0, error1.message);
            } catch (Exception e) {
                e.printStackTrace();
                mCallback.onLoginError(1, "" + throwable.getMessage());
            }
        } else if (throwable instanceof ConnectException) {
            mCallback.onLoginError(2, Utils.getString(R.string.base_connect_error));
        } else {
            mCallback.onLoginError(3, Utils.getString(R.string.base_unknown_error));
        }
    }

    private void onGetCheckNumError(Throwable throwable) {
        if (throwable == null){
            mCallback.onSrmGetCheckNumError(3, Utils.getString(R.string.base_unknown_error));
            return;
        }

        if (throwable instanceof HttpException) {
            try {
                String error = ((HttpException) throwable).response().errorBody().string();
                com.zennomex.baselibrary.bean.Error error1 = new Gson().fromJson(error, com.zennomex.baselibrary.bean.Error.class);
                mCallback.onSrmGetCheckNumError(0, error1.message);
            } catch (Exception e) {
                e.printStackTrace();
                mCallback.onSrmGetCheckNumError(1, "" + throwable.getMessage());
            }
        } else if (throwable instanceof ConnectException) {
            mCallback.onSrmGetCheckNumError(2, Utils.getString(R.string.base_connect_error));
        } else {
            mCallback.onSrmGetCheckNumError(3, Utils.getString(R.string.base_unknown_error));
        }
    }

    public void doOtherRequest() {
        Observable<SRMUserInfo> observable = apiService.getSRMUserInfo()
                .subscribeOn(Schedulers.io());
        Observable<IMToken> imToken = apiService.getIMToken("RC")
                .subscribeOn(Schedulers.io());
        // Both requests run in parallel on IO. mergeArrayDelayError holds back an error until both
        // sources end. So if only the IM token fails, the user info still reaches onAccept and
        // onError runs instead of onOtherRequestComplete. When IM is disabled, the empty source
        // completes at once and only the user info matters.
        Observable.mergeArrayDelayError(observable, Constants.IM_ENABLE ? imToken : Observable.<IMToken>empty())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAccept, this::onError, this::onOtherRequestComplete);
    }

    private void onAccept(Object object) {
        // Emitted items that are not a dto Response are ignored.
        if (!(object instanceof com.zennomex.baselibrary.dto.Response)) {
            return;
        }
        if (object instanceof DeviceResponse) {
            DeviceResponse deviceResponse = (DeviceResponse) object;
            if (!deviceResponse.isFailed()) {
                // The server device id is stored so that onError can register it again later.
                SPConfig.putString("sp_device_id_from_server", deviceResponse.getDeviceId());
                if (messageProvider != null) {
                    messageProvider.registerDevice(deviceResponse.getDeviceId());
                }
            }
        } else if (object instanceof SRMUserInfo) {
            SRMUserInfo srmUserInfo = (SRMUserInfo) object;
            if (!srmUserInfo.isFailed()) {
                // Setting mUserId is what lets connectIM and onError go on toward login success.
                mUserId = srmUserInfo.getId();
                SPConfig.putString("sp_userid", srmUserInfo.getId());
                // The whole user info is stored as JSON because onCustomizes reads the
                // organization id back out of it.
                SPConfig.putString("srm_user_info", mGson.toJson(srmUserInfo));
                SPConfig.putString("srm_user_tenant_id", srmUserInfo.getTenantId());

                SrmLoginUser user = (SrmLoginUser) Hippius.getConfig("current_srm_user");
                // The cached user is enriched only when its login name matches. The no-password
                // path never sets "current_srm_user", so the cache may hold an earlier user or
                // nothing, and then this step is skipped.
                if (user != null && srmUserInfo.getLoginName().equals(user.getLoginName())) {
                    user.setRealName(srmUserInfo.getRealName());
                    user.setImageUrl(srmUserInfo.getImageUrl());
                    Hippius.putConfig("current_srm_user", user);

                    // remember this user locally if not stored yet
                    srmUserDao = GreenDaoManager.getInstance().getDaoSession().getSrmUserDao();
                    List<SrmUser> list = srmUserDao.queryBuilder().where(SrmUserDao.Properties.LoginName.eq(srmUserInfo.getLoginName())).list();
                    // A row is inserted only when none has this login name. Repeated logins
                    // therefore add no duplicates, but an existing row's name, image and password
                    // are not refreshed.
                    if (list.size() < 1) {
                        SrmUser user1 = new SrmUser(null, user.getLoginName(), user.getPassword(), user.getOrganizationId(), user.getRealName(), user.getImageUrl());
                        srmUserDao.insert(user1);
                    }

                }

            } else {
                // mUserId stays unset in this case.
                Toast.makeText(Hippius.getApplicationContext(), srmUserInfo.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (object instanceof IMToken) {
            IMToken token = (IMToken) object;
            if (!token.isFailed()) {
                mImToken = token.getToken();
                LogUtils.e(TAG, "im token received--");
                // Stored under the same key suffix "RC" that was used to request the token.
                SPConfig.putString("sp_im_tokenRC", token.getToken());
            }
        }
    }

    /**
     * Reassigned from the DAO session each time onAccept stores a matched user.
     */
    private SrmUserDao srmUserDao;

    private void connectIM() {
        // With a user id and token but no provider, the second branch skips IM and goes straight
        // to onCustomizes. Without a user id, this method does nothing.
        if (mUserId != null && mImToken != null && messageProvider != null) {
            messageProvider.connectIM(mUserId, mImToken, new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    LogUtils.e(TAG, "connect im success");
                    // Both IM outcomes continue to onCustomizes, so an IM failure does not block
                    // login.
                    onCustomizes();
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    LogUtils.e(TAG, "connect im error" + errorMsg);
                    onCustomizes();
                }
            });
        } else if (mUserId != null) {
            onCustomizes();
        }
    }

    private void onError(Object object) {
        // Any argument that is not a Throwable is ignored.
        if (object instanceof Throwable) {
            onError((Throwable) object);
        }
    }

    private void onError(Throwable throwable) {
        // A user id means user info arrived before the error, for example when only the IM token
        // failed, so login still proceeds. Without one, the token is cleared and login fails with
        // code 3.
        if (mUserId != null) {
            connectIM();
        } else {
            Hippius.setAccessToken("");
            mCallback.onLoginError(3, Utils.getString(R.string.base_query_user_msg_error));
        }
        if (messageProvider != null) {
            // Reuses the device id saved by an earlier DeviceResponse, if one was ever stored.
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
        // Reads the JSON that onAccept saved in the same branch that set mUserId, which this chain
        // requires before it gets here.
        String srm_user_info = SPConfig.getString("srm_user_info", "");
        SRMUserInfo srmUserInfo = new SRMUserInfo();
        srmUserInfo = mGson.fromJson(srm_user_info, SRMUserInfo.class);
        apiService.getCustomizesInfo(srmUserInfo.getOrganizationId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::CustomizesInfoAccept, e -> onLoginSuccess(), this::onLoginSuccess);
    }

    private void onLoginSuccess() {
        SPConfig.putLong("sp_last_login_time",System.currentTimeMillis());
        mCallback.onLoginSuccess();
    }

    private void CustomizesInfoAccept(Object object) {
        // The item is turned into JSON and parsed into a JsonObject for storage, and the old entry
        // is removed before the new one is written.
        String response = mGson.toJson(object);
        JsonParser parser = new JsonParser();
        JsonObject jsonObject = parser.parse(response).getAsJsonObject();
        SPConfig.removeKey("srm_customizes_info");
        SPConfig.putObject("srm_customizes_info", jsonObject);
    }
}
