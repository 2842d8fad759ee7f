package com.zennomex.baselibrary.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.dto.Response;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.ProgressDialog;

import java.net.ConnectException;

import me.yokeyword.fragmentation.SupportActivity;

import retrofit2.HttpException;

/**
 * Activity基类 包含沉浸式处理,初始化View 绑定ButterKnife,MVP基类等
 */
public abstract class BaseActivity<P extends BasePresenter<V>, V extends IBaseActivity> extends SupportActivity {
    private P presenter;
    private V view;
    private Unbinder unbinder;
    private Handler progressHandler;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        view = createView();
        if (presenter != null && view != null) {
            presenter.attachView(view);
        }
        Object layout = setLayout();
        if (layout instanceof Integer) {
            setContentView((int) layout);
        } else if (layout instanceof View) {
            setContentView((View) layout);
        } else if (layout != null) {
            throw new ClassCastException("setLayout() type must be int or view!");
        }
        unbinder = ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        if (setStatusBarView() != 0) {
            ImmersionBar.setStatusBarView(this, findViewById(setStatusBarView()));
        }
        onBindView(savedInstanceState);
    }

    protected abstract P createPresenter();

    protected abstract V createView();

    /**
     * 初始化View布局 可以返回一个int类型的资源id, 也可以返回一个 View; null: no layout (a screen that only forwards)
     */
    protected abstract Object setLayout();

    protected abstract void onBindView(Bundle savedInstanceState);

    /**
     * 需要进行沉浸式处理时候返回状态栏占位View的id
     */
    protected int setStatusBarView() {
        return 0;
    }

    protected P getPresenter() {
        return presenter;
    }

    protected boolean hasPermissions(String... permissions) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions; the answer comes to onRequestPermissionsResult with requestCode.
     */
    protected void requestPermissions(int requestCode, String[] permissions) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    protected void Toast(String text) {
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    protected void showLoading() {
        if (progressHandler == null) {
            progressHandler = new Handler(Looper.getMainLooper());
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        //延迟200毫秒显示加载过程
        progressHandler.postDelayed(progressRunnable, 200);
    }

    protected void dismissLoading() {
        if (progressHandler != null) {
            progressHandler.removeCallbacks(progressRunnable);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                progressDialog.show();
            }
        }
    };

    /**
     * 处理异常, 返回 {类型, 信息}: 0 服务器信息, 1 无法解析, 2 连接失败, 3 其他
     */
    protected String[] getError(Throwable e) {
        int type;
        String message;
        if (e instanceof HttpException) {
            try {
                String string = ((HttpException) e).response().errorBody().string();
                Response response = new com.google.gson.Gson().fromJson(string, Response.class);
                type = 0;
                message = response.getMessage();
            } catch (Exception e2) {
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
        return new String[]{String.valueOf(type), message};
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        if (presenter != null && view != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }
}
