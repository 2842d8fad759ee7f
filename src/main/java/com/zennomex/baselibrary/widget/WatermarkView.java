/*
 * Draws three diagonal copies of an employee watermark across a fixed-size view, taking the text
 * from the watermark options and tenant user list in Hippius config. The layout attribute type
 * selects the page kind; if either list is missing at construction, the view subscribes on the
 * main thread to RxBus events and builds the text once both have arrived, then redraws. Home-page
 * views also rebuild on master-tenant updates, and all subscriptions share one container cleared
 * on detach.
 */
package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.bean.Option;
import com.zennomex.baselibrary.bean.TenantUserInfo;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.rxbus.MasterTenantUpdateEvent;
import com.zennomex.baselibrary.rxbus.OptionsEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.rxbus.UserInfoEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Map;

/**
 * 为拥有固定长宽的控件添加水印效果
 */
public class WatermarkView extends View {
    private static final String TAG = "WatermarkView";
    private ArrayList<Option> options;
    private ArrayList<TenantUserInfo> tenantUserInfos;
    private String text = "";
    private Path mPath;
    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    private int dividerWidth;
    private String type;
    /**
     * Maps the numeric layout attribute to a page kind; any other value, or none, gives a null
     * type, which leaves the text empty and skips every data subscription.
     */
    private static Map<String, String> typeMap = new ArrayMap<>();
    static {
        typeMap.put("0", "user");
        typeMap.put("1", "contact");
        typeMap.put("2", "homePage");
    }

    /**
     * Static, so all instances share it; existing views read it again only when they rebuild their
     * text, not when it is assigned.
     */
    public static String tenantId = "";

    /**
     * setText runs from an event handler only after both flags are true.
     */
    private boolean optionDone;
    private boolean userInfoDone;
    private CompositeDisposable compositeDisposable;

    public WatermarkView(Context context) {
        this(context, null);
    }

    public WatermarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WatermarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WatermarkView);
        type = typedArray.getString(R.styleable.WatermarkView_type);
        type = typeMap.get(type);
        typedArray.recycle();
        options = (ArrayList<Option>) Hippius.getConfig("options");
        tenantUserInfos = (ArrayList<TenantUserInfo>) Hippius.getConfig("tenant_user_info");
        init();

        if ("homePage".equals(type)) {
            getCompositeDisposable().add(
                RxBus.get().register(MasterTenantUpdateEvent.class, AndroidSchedulers.mainThread(), this::onMasterTenantUpdate));
        }
    }

    private void onMasterTenantUpdate(MasterTenantUpdateEvent event) {
        setText();
        postInvalidate();
    }

    private void init() {

        mPath = new Path();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(42);
        mPaint.setColor(0xFFEFEFEF);
        mPaint.setStyle(Paint.Style.FILL);
        if (type == null) {
            text = "";
        } else if (options == null || tenantUserInfos == null) {
            registerEvent();
            text = "";
        } else {
            setText();
        }
    }

    private CompositeDisposable getCompositeDisposable() {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    /**
     * Reached only when at least one list is null; it subscribes just for the missing one and
     * marks the present one done, so a single event can complete the pair.
     */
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

    /**
     * Reloads from config rather than the event payload; a redraw is requested only once the user
     * list is also known, since onDraw paints whatever text holds.
     */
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
     * Option decides whether this page type shows a watermark; a disabled page, a null type or
     * type N clears the text, so onDraw draws an empty string.
     */
    private void setText() {
        if (Option.isPageWaterMarkEnable(type, options)) {
            String waterMarkType = Option.getWaterMarkType(options);
            if (waterMarkType == null || waterMarkType.equals(Option.WatermarkType.N)) {
                text = "";
                return;
            }
            text = getTextByWaterMarkType(waterMarkType);
        } else {
            text = "";
        }
    }

    /**
     * Builds "name num": EMPLOYEE_NUM_NAME appends the employee id, NAME_MOBILE the last four
     * mobile digits, and any other type leaves the name and a trailing space; a null name becomes
     * empty. For name A and mobile 13800001234 under NAME_MOBILE the result is "A 1234".
     */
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

    /**
     * Returns the first entry matching either rule, in list order, so for a home-page view an
     * earlier entry with the current tenant id wins over a later master-organization entry; null
     * when none match.
     */
    private TenantUserInfo getTenantUserInfo() {
        for (TenantUserInfo tenantUserInfo : tenantUserInfos) {
            if ("homePage".equals(type) && tenantUserInfo.getMasterOrganization() == 1) {
                return tenantUserInfo;
            }
            if (tenantId != null && tenantId.equals(tenantUserInfo.getTenantId())) {
                return tenantUserInfo;
            }
        }
        return null;
    }

    /**
     * "13800001234" gives "1234"; strings of four or fewer characters, such as "123", come back
     * whole; null gives "".
     */
    private String subMobile(String mobile) {
        if (mobile != null && mobile.length() > 4) {
            return mobile.substring(mobile.length() - 4, mobile.length());
        } else if (mobile != null) {
            return mobile;
        }
        return "";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        dividerWidth = mWidth / 3;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The path climbs from near the bottom-left corner to the top of the first third; for a
        // 900×300 view it runs from (30, 270) to (300, 30), and the two translations repeat it
        // over the middle and right thirds.
        mPath.moveTo(30, mHeight - 30);
        mPath.lineTo(dividerWidth, 30);
        canvas.drawTextOnPath(text, mPath, 0, 0, mPaint);
        canvas.translate(dividerWidth, 0);
        canvas.drawTextOnPath(text, mPath, 0, 0, mPaint);

        canvas.translate(dividerWidth, 0);
        canvas.drawTextOnPath(text, mPath, 0, 0, mPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        super.onDetachedFromWindow();
    }

}
