/*
 * Paints a repeating diagonal employee watermark behind the children of a scroll container, row by
 * row down the scrolled content, while the shared static flag watermarkEnable is set. The text
 * comes from the watermark options and tenant user list in Hippius config; if either is missing at
 * construction, the view subscribes to RxBus events and builds the text once both have arrived.
 * Subscriptions are cleared on detach and added again on reattach while the data is still
 * incomplete.
 */
package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.bean.Option;
import com.zennomex.baselibrary.bean.TenantUserInfo;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.rxbus.OptionsEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.rxbus.UserInfoEvent;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

/**
 * 为高度可变的控件添加水印效果
 */
public class WatermarkViewGroup extends ScrollView {

    private static final String TAG = "WatermarkViewGroup";
    private ArrayList<Option> options;
    private ArrayList<TenantUserInfo> tenantUserInfos;
    private String text = "";
    private Path mPath;
    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    private int dividerWidth;
    private int dp_100;

    /**
     * Both statics are shared by every instance and read only when text is built or rows are
     * drawn; assigning them requests no redraw.
     */
    public static String tenantId = "";
    public static boolean watermarkEnable;

    private boolean optionDone;
    private boolean userInfoDone;
    private CompositeDisposable compositeDisposable;

    public WatermarkViewGroup(Context context) {
        this(context, null);
    }

    public WatermarkViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WatermarkViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        dp_100 = Utils.getDimen(R.dimen.dp_100);
        mPath = new Path();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(42);
        mPaint.setColor(0xDC9B9B9B);
        mPaint.setStyle(Paint.Style.FILL);
        options = (ArrayList<Option>) Hippius.getConfig("options");
        tenantUserInfos = (ArrayList<TenantUserInfo>) Hippius.getConfig("tenant_user_info");
        if (options == null || tenantUserInfos == null) {
            registerEvent();
            text = "";
        } else {
            setText();
        }
    }

    /**
     * Returns a new container without storing it; registerEvent keeps it by assigning the result,
     * and onAttachedToWindow later tests that field for null.
     */
    private CompositeDisposable getCompositeDisposable() {
        return compositeDisposable == null ? new CompositeDisposable() : compositeDisposable;
    }

    private void registerEvent() {
        compositeDisposable = getCompositeDisposable();
        if (options == null) {
            compositeDisposable.add(RxBus.get().registerSticky(OptionsEvent.class, AndroidSchedulers.mainThread(), this::onOptions));
        } else {
            optionDone = true;
        }
        if (tenantUserInfos == null) {
            compositeDisposable.add(RxBus.get().registerSticky(UserInfoEvent.class, AndroidSchedulers.mainThread(), this::onUserInfo));
        } else {
            userInfoDone = true;
        }

    }

    private void onOptions(OptionsEvent event) {
        options = (ArrayList<Option>) Hippius.getConfig("options");
        optionDone = true;
        if (optionDone && userInfoDone) {
            setText();
            postInvalidate();
        }
    }

    private void onUserInfo(UserInfoEvent event) {
        tenantUserInfos = (ArrayList<TenantUserInfo>) Hippius.getConfig("tenant_user_info");
        userInfoDone = true;
        if (optionDone && userInfoDone) {
            setText();
            postInvalidate();
        }
    }

    /**
     * No page check or N test happens here: a missing type falls back to NAME_MOBILE, and a type
     * matching neither constant yields the name and a trailing space.
     */
    private void setText() {
        String waterMarkType = Option.getWaterMarkType(options);
        if (waterMarkType == null) {
            waterMarkType = Option.WatermarkType.NAME_MOBILE;
        }
        text = getTextByWaterMarkType(waterMarkType);
        LogUtils.e(TAG, text+"pppppppppppp" + tenantId + "pppp" + watermarkEnable);
    }

    private String getTextByWaterMarkType(String waterMarkType) {
        if (tenantUserInfos == null) {
            return "";
        }
        TenantUserInfo tenantUserInfo = getTenantUserInfo();
        if (tenantUserInfo == null) {
            return "";
        }
        String result = "";
        String name = tenantUserInfo.getEmployeeName();
        String num = "";
        if (name == null) {
            name = "";
        }
        if (Option.WatermarkType.EMPLOYEE_NUM_NAME.equals(waterMarkType)) {
            num = tenantUserInfo.getEmployeeId();
        }
        if (Option.WatermarkType.NAME_MOBILE.equals(waterMarkType)) {
            num = subMobile(tenantUserInfo.getMobile());
        }
        result += name + " ";
        result += num;
        return result;
    }

    private String subMobile(String mobile) {
        if (mobile != null && mobile.length() > 4) {
            return mobile.substring(mobile.length() - 4, mobile.length());
        } else if (mobile != null) {
            return mobile;
        }
        return "";
    }

    private TenantUserInfo getTenantUserInfo() {
        for (TenantUserInfo tenantUserInfo : tenantUserInfos) {
            // Only the tenant id is matched; a null or unmatched tenantId returns null, which
            // leaves the text empty.
            if (tenantId != null && tenantId.equals(tenantUserInfo.getTenantId())) {
                return tenantUserInfo;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        dividerWidth = mWidth / 3;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A cleared container has size 0, so after detach and reattach the missing subscriptions
        // are added again; if both data sets arrived, or none was ever subscribed because the data
        // existed at construction, nothing is done.
        if (compositeDisposable != null && compositeDisposable.size() == 0 && !(optionDone && userInfoDone)) {
            registerEvent();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Drawing the rows before super.dispatchDraw places the watermark under the children.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (watermarkEnable) {
            // Adding scrollY extends the rows as content scrolls: with mHeight 1000, scrollY 450
            // and dp_100 at 300 px, lineNum is 4 and rows start at y 0, 300, 600 and 900.
            int lineNum = getLineNum(mHeight + getScrollY());
            for (int i = 0; i < lineNum; i++) {
                canvas.save();
                canvas.translate(0, i * dp_100);
                // Within each dp_100-tall row the path climbs from 30 above its bottom to 30 below
                // its top across the first third, then repeats in the middle and right thirds;
                // restore undoes both shifts before the next row.
                mPath.moveTo(30, dp_100 - 30);
                mPath.lineTo(dividerWidth, 30);
                canvas.drawTextOnPath(text, mPath, 0, 0, mPaint);
                canvas.translate(dividerWidth, 0);
                canvas.drawTextOnPath(text, mPath, 0, 0, mPaint);

                canvas.translate(dividerWidth, 0);
                canvas.drawTextOnPath(text, mPath, 0, 0, mPaint);
                canvas.restore();
            }
        }
        super.dispatchDraw(canvas);

    }

    private int getLineNum(int height) {
        return height / dp_100;
    }

}
