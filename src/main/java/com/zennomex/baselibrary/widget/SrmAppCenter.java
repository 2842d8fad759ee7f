/*
 * Holds one shared instance that fetches an SRM auth code from the API and reports the outcome to
 * a single registered listener. getSrmAuthCode runs the request on an IO thread and delivers the
 * result on the main thread, either to onGetSrmAuthCodeSuccess or to getError. getError sorts the
 * failure into a numeric code and message, then sends both to the listener. A listener must be set
 * before any result arrives, since both paths call it directly.
 */
package com.zennomex.baselibrary.widget;

import com.google.gson.Gson;
import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.bean.SrmAuthCode;
import com.zennomex.baselibrary.dto.Response;
import com.zennomex.baselibrary.net.ApiService;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

public class SrmAppCenter {
    /**
     * Built once, when the singleton is first constructed, so every caller shares this service
     * object.
     */
    private ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);
    private OnGetCodeListener onGetCodeListener;
    private SrmAuthCode srmAuthCode;

    /**
     * Only one listener is kept; a later call replaces the earlier one for all users of the
     * singleton.
     */
    public void setOnGetCodeListener(OnGetCodeListener onGetCodeListener) {
        this.onGetCodeListener = onGetCodeListener;
    }

    private SrmAppCenter() {

    }

    /**
     * The nested holder class is initialised by the JVM only on the first getInstance call, which
     * gives lazy, thread-safe creation without locking.
     */
    private static class SingletonHolder {
        private static SrmAppCenter instance = new SrmAppCenter();
    }

    public static SrmAppCenter getInstance() {
        return SingletonHolder.instance;
    }


    public void getSrmAuthCode() {
        apiService.getSrmAuthCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGetSrmAuthCodeSuccess, this::getError);
    }

    private void onGetSrmAuthCodeSuccess(SrmAuthCode srmAuthCode) {
        onGetCodeListener.getCodeSuccess(srmAuthCode);
    }

    /**
     * Codes: 0 means an HTTP error whose body parsed into Response, 1 means an HTTP error whose
     * body could not be read or parsed, 2 means a ConnectException, and 3 means anything else. For
     * example, a ConnectException produces the listener message "2:" plus the connect-error string
     * and returns {"2", that string}.
     */
    protected String[] getError(Throwable e) {
        String error;
        int error_code;
        if (e instanceof HttpException) { //   HTTP错误
            // A missing body, malformed JSON or a null parse result throws inside this block, and
            // the catch below turns that into code 1.
            try {
                error_code = 0;
                ResponseBody errorBody = ((HttpException) e).response().errorBody();
                String string = errorBody.string();
                Gson gson = new Gson();
                Response response = gson.fromJson(string, Response.class);
                error = response.getMessage();
            } catch (Exception ex) {
                ex.printStackTrace();
                error = Utils.getString(R.string.base_unknown_error);
                error_code = 1;
            }

        } else {
            if (e instanceof ConnectException) {
                error = Utils.getString(R.string.base_connect_error);
                error_code = 2;
            }
            else { //   未知错误
                error_code = 3;
                error = Utils.getString(R.string.base_unknown_error);
            }
        }
        onGetCodeListener.getCodeFail(error_code+":"+error);
        return new String[]{String.valueOf(error_code), error};
    }

    public interface OnGetCodeListener {
        void getCodeSuccess(SrmAuthCode srmAuthCode);
        void getCodeFail(String message);
    }
}
