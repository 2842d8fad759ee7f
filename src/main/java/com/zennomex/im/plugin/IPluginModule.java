package com.zennomex.im.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.zennomex.im.widget.HIMExtension;

/**
 * 自定义Plugin，可以在点击 "+" 的弹框中增加新的功能。
 */
public interface IPluginModule {

    /**
     * 自定义 plugin 显示在 extension 上的图标。
     * <p>
     * 不同状态使用不同图片表示
     *
     * @param context Context
     * @return 图标资源
     */
    Drawable obtainDrawable(Context context);

    /**
     * 自定义 plugin 显示在 extension 上的标题。
     *
     * @param context Context
     * @return 标题资源
     */
    String obtainTitle(Context context);

    /**
     * 自定义 plugin 显示在 extension 上点击后的响应动作。
     *
     * @param currentFragment 打开 extension 的 Fragment。
     * @param extension       插件所在的 extension。
     */
    void onClick(Fragment currentFragment, HIMExtension extension);

    /**
     * 自定义 plugin 接收 onActivityResult 回传的结果
     *
     * @param requestCode onActivityResult requestCode
     * @param resultCode  onActivityResult resultCode
     * @param data        回传的数据
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
