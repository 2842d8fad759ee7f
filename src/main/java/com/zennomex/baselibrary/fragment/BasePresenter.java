/*
 * Links a presenter to its view through a dynamic proxy, so presenter code can keep calling
 * getView() after the view is gone. attachView wraps the view, detachView clears the handler's
 * reference, and calls through the proxy then do nothing. It also turns network errors into a type
 * code and a message, toasting the message in the Throwable case. Server-sent feature flags are
 * parsed and stored as a JsonObject under the config key that BaseFragment.customizesComponentGet
 * reads.
 */
package com.zennomex.baselibrary.fragment;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.dto.Response;
import com.zennomex.baselibrary.utils.Utils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ConnectException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class BasePresenter<V extends IBaseFragment> {
    private static final String TAG = "BasePresenter";
    private V proxyView;

    private MvpInvocationHandler handler;

    /**
     * 建立关联关系
     *
     * @param view API接口的实现类或者当前的实现类
     */

    @SuppressWarnings("unchecked")
    public void attachView(V view) {
        ClassLoader loader = view.getClass().getClassLoader();
        // getInterfaces returns only the interfaces the view's own class declares, not those of
        // its superclasses, so V must be declared directly on that class for the cast below to
        // succeed.
        Class<?>[] interfaces = view.getClass().getInterfaces();

        handler = new MvpInvocationHandler(view);

        proxyView = (V) Proxy.newProxyInstance(loader, interfaces, handler);
    }

    /**
     * 获得到接口实现类,或者当前的实现类
     *
     * @return
     */
    public V getView() {
        // Null until attachView has run. After detachView it is still the proxy, whose calls are
        // then dropped.
        return proxyView;
    }

    /**
     * 断开关联关系
     */
    public void detachView() {
        // Requires attachView to have run first, since handler is only created there.
        handler.detachView();
    }

    private class MvpInvocationHandler implements InvocationHandler {
        private V v;

        /**
         * 断开关联关系
         */
        public void detachView() {
            this.v = null;
        }

        public MvpInvocationHandler(V view) {
            this.v = view;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Forwards the call only while the view is attached. The view method's return value is
            // not passed back, and the proxy returns null on every call.
            if (null != v)
                //如果v层没有被销毁,执行v层的方法
                method.invoke(v, args);
            return null;
        }
    }

    /**
     * 处理异常， 统一提示
     *
     * @param e 异常
     * @return 获取异常信息
     */
    protected String[] getError(Throwable e) {
        // Uses the same type codes as BaseFragment.getError, plus 403 mapped to type 1 with a
        // forbidden message and 401 mapped to type 4 with a login expired message. For example, a
        // 401 gives {"4", the login expired text}. The error body is read before the status check,
        // so a failed read yields type 1 even for 401 or 403. The message is toasted before
        // returning.
        int type;
        String message;
        if (e instanceof HttpException) {
            try {
                String string = ((HttpException) e).response().errorBody().string();
                int errorCode = ((HttpException) e).response().code();
                if (errorCode == 403) {
                    type = 1;
                    message = Utils.getString(R.string.base_error_forbidden);
                } else if (errorCode == 401) {
                    type = 4;
                    message = Utils.getString(R.string.base_login_expired);
                } else {
                    Gson gson = new Gson();
                    Response response = gson.fromJson(string, Response.class);
                    type = 0;
                    message = response.getMessage();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                type = 1;
                message = Utils.getString(R.string.base_fra_presenter_unknown_error);
            }
        } else if (e instanceof ConnectException) {
            type = 2;
            message = Utils.getString(R.string.base_connect_error);
        } else {
            type = 3;
            message = Utils.getString(R.string.base_fra_presenter_unknown_error);
        }
        Toast(message);
        return new String[]{String.valueOf(type), message};
    }

    protected void Toast(String text) {
        Toast.makeText(Hippius.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 处理异常， 统一提示
     *
     * @param responseBody
     * @return 获取异常信息
     */
    protected String[] getError(ResponseBody responseBody) {
        // Parses a raw error body into {type, message}: type 0 on success and 1 on any read or
        // parse failure. No toast is shown.
        int type;
        String message;
        try {
            String string = responseBody.string();
            Gson gson = new Gson();
            Response response = gson.fromJson(string, Response.class);
            type = 0;
            message = response.getMessage();
        } catch (Exception e2) {
            e2.printStackTrace();
            type = 1;
            message = Utils.getString(R.string.base_fra_presenter_unknown_error);
        }
        return new String[]{String.valueOf(type), message};
    }


    public JsonObject customizesInfoAccept(Object customizesInfo) {
        // The argument's toString must be JSON object text, since other JSON makes getAsJsonObject
        // throw. The parsed object is stored under srm_customizes_info, where
        // BaseFragment.customizesComponentGet reads it.
        String customizesinfo = customizesInfo.toString();
        JsonParser parser = new JsonParser();
        JsonObject element = parser.parse(customizesinfo).getAsJsonObject();
        Hippius.putConfig("srm_customizes_info", element);
        return element;
    }
}
