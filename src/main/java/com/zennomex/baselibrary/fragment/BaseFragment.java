/*
 * Serves as the base for fragments that pair with a presenter. It builds the presenter and view
 * once, links them through the presenter's proxy, inflates or takes the layout, binds ButterKnife
 * and then hands off to onBindView. Status bar styling runs through ImmersionBar on view creation,
 * each time the fragment becomes visible again, and on destroy. Subclasses also get helpers for a
 * delayed loading dialog, permission checks, stored user info, feature flag lookup and turning
 * errors into messages. onDestroyView dismisses the dialog and detaches the presenter's view, so
 * presenter callbacks after that point reach nothing.
 */
package com.zennomex.baselibrary.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gyf.barlibrary.ImmersionBar;
import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.dto.Response;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.ProgressDialog;

import java.net.ConnectException;

import me.yokeyword.fragmentation.SupportFragment;

import retrofit2.HttpException;

/**
 * Fragment基类 包含沉浸式处理,初始化View 绑定ButterKnife,MVP基类等
 *
 */

public abstract class BaseFragment<P extends BasePresenter<V>, V extends IBaseFragment> extends SupportFragment {
    private static final String TAG = "BaseFragment";
    /**
     * Set in onAttach from the attaching context; used when handing the status bar view to
     * ImmersionBar in onViewCreated.
     */
    private Activity mActivity;
    /**
     * Kept across view recreation, since onCreateView builds presenter and view only while they
     * are null.
     */
    private P presenter;
    private V view;
    private Handler progressHandler;
    private ProgressDialog progressDialog;

    private View rootView;


    public BaseFragment() {
    }

    /**
     * 是否设置沉浸,默认是
     *
     * @return 返回结果
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; any other Context type would throw
        // ClassCastException here.
        mActivity = (Activity) context;
        hideSoftInput();
    }

    protected abstract P createPresenter();

    protected abstract V createView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (presenter == null) {
            this.presenter = createPresenter();
        }
        if (view == null) {
            this.view = createView();
        }
        // A new proxy is attached on every onCreateView, so after the view is destroyed and
        // rebuilt the presenter forwards calls to the view again.
        if (this.presenter != null && this.view != null) {
            this.presenter.attachView(this.view);
        }

        // setLayout() is called again for the inflate or the cast, so it must return the same kind
        // of value each time. An Integer is treated as a layout id and inflated without attaching
        // to container, a View is used as is, and anything else throws.
        if (this.setLayout() instanceof Integer) {
            rootView = inflater.inflate((int) setLayout(), container, false);
        } else if (this.setLayout() instanceof View) {
            rootView = (View) setLayout();
        } else {
            throw new ClassCastException("setLayout() type must be int or view!");
        }
        // Binding comes before onBindView so subclasses can use bound fields there.
        ButterKnife.bind(this, rootView);
        onBindView(savedInstanceState);
        return rootView;
    }

    /**
     * Fragment和Fragment+ViewPager时候的view初始化
     *
     * @param savedInstanceState
     */
    protected abstract void onBindView(Bundle savedInstanceState);

    /**
     * 初始化View布局 可以最后 返回一个int类型的资源id, 也可以返回一个 View
     *
     * @return
     */
    protected abstract Object setLayout();

    protected boolean hasPermissions(String... permissions) {
        // Below API 23 permissions are granted at install, so true is returned with no checks.
        // Otherwise the first permission not granted returns false, and an empty list returns
        // true.
        if (Build.VERSION.SDK_INT < 23)//6.0才用动态权限
        {
            return true;
        }
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(Hippius.getApplicationContext(), permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only when a subclass returns a nonzero view id; the default 0 skips the lookup.
        if (isImmersionBarEnabled() && setStatusBarView() != 0) {
            LogUtils.e(TAG, "==============");
            View statusBarView = view.findViewById(setStatusBarView());
            ImmersionBar.setStatusBarView(mActivity, statusBarView);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs every time the fragment becomes visible, so returning to this fragment restores its
        // dark status bar font.
        if (isImmersionBarEnabled()) {
            //修改该fragment状态栏
            initImmersionBar();
        }
    }

    /**
     * 初始化沉浸式
     */
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    /**
     * 需要进行沉浸式处理时候 setStatusBarView
     */
    protected int setStatusBarView() {
        return 0;
    }

    protected View getRootView() {
        return rootView;
    }

    protected P getPresenter() {
        return presenter;
    }


    protected void Toast(String text) {
        Toast.makeText(getContext().getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    protected void showLoading() {
        //延迟200毫秒显示加载过程
        long delayMillis = 200;
        if (progressHandler == null) {
            progressHandler = new Handler(Looper.getMainLooper());
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        // Because of the 200 ms delay, a dismissLoading call within that window removes the
        // pending show and no dialog appears. The handler and dialog are made once and reused.
        progressHandler.postDelayed(progressRunnable, delayMillis);
    }

    protected void dismissLoading() {
        if (progressHandler != null) {
            // The pending runnable is removed first so a dialog cannot appear after loading has
            // already ended.
            progressHandler.removeCallbacks(progressRunnable);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Posted only by showLoading, which creates progressDialog before posting, and run on the main
     * looper.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            progressDialog.show();
        }
    };


    @Override
    public void hideSoftInput() {
        super.hideSoftInput();
    }

    public void setSecureFlag(boolean enable) {
        if (enable) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.e("BaseFragment", "onDestroyView");
        // Dismissing first clears any pending or visible dialog tied to the destroyed view. After
        // detachView, calls through the presenter's proxy are dropped.
        dismissLoading();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.e("BaseFragment", "onDestory");
        super.onDestroy();
        // Releases the ImmersionBar state tied to this fragment once it is destroyed.
        ImmersionBar.with(this).destroy();
    }

    /**
     * 获取当前erp的用户信息对象
     *
     * @return 当前erp的用户信息对象
     */
    protected SRMUserInfo getCurrentSrmUserInfo() {
        Gson gson = new Gson();
        SRMUserInfo srmUserInfo = new SRMUserInfo();
        // Reads the JSON string stored under srm_user_info. An empty or missing value returns null
        // rather than an empty object.
        String userInfoStr = SPConfig.getString("srm_user_info", "");
        if (!StringUtils.isEmpty(userInfoStr)) {
            srmUserInfo = gson.fromJson(userInfoStr, SRMUserInfo.class);
        } else {
            srmUserInfo = null;
        }
        return srmUserInfo;
    }


    /**
     * 处理异常， 统一提示
     *
     * @param e 异常
     * @return 获取异常信息
     */
    protected String[] getError(Throwable e) {
        // Returns {type, message} with type as a string: 0 is a server message from the error
        // body, 1 means the body could not be read or parsed, 2 is a connection failure and 3 is
        // anything else. For example, a ConnectException gives {"2", the connect error text}.
        // Unlike the presenter's version, it shows no toast and gives 401 and 403 no special
        // handling.
        int type;
        String message;
        if (e instanceof HttpException) {
            try {
                // A null response or error body, unreadable text or JSON that yields no Response
                // all throw, and the catch turns them into type 1.
                String string = ((HttpException) e).response().errorBody().string();
                Gson gson = new Gson();
                Response response = gson.fromJson(string, Response.class);
                type = 0;
                message = response.getMessage();
            } catch (Exception e2) {
                e2.printStackTrace();
                type = 1;
                message = Utils.getString(R.string.base_fra_fragment_unknown_error);
            }
        } else if (e instanceof ConnectException) {
            type = 2;
            message = Utils.getString((R.string.base_connect_error));
        } else {
            type = 3;
            message = Utils.getString(R.string.base_fra_fragment_unknown_error);
        }
        return new String[]{String.valueOf(type), message};
    }

    public boolean customizesComponentGet(String code) {
        // Reads flags stored by BasePresenter.customizesInfoAccept. A missing object or a missing
        // code counts as enabled, so true is returned.
        JsonObject customizesInfo = (JsonObject) Hippius.getConfig("srm_customizes_info");
        if (customizesInfo != null && customizesInfo.get(code) != null) {
            return customizesInfo.get(code).getAsBoolean();
        } else {
            return true;
        }

    }


}
