/*
 * Draws a faint diagonal watermark over a centred text view, repeating the current user's login
 * name, real name and today's date in rows. init fixes the string once, onMeasure caches the size,
 * and onDraw uses both, so the watermark text never changes after construction.
 */
package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.utils.Utils;

public class WaterMarkText extends AppCompatTextView {

    private Paint mPaint;
    private Path tPath;
    private String text;
    private int dp_100;
    private int mWidth;
    private int mHeight;

    public WaterMarkText(Context context) {
        this(context, null);
    }

    public WaterMarkText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterMarkText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        init();
    }

    private void init() {
        tPath = new Path();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(Utils.getDimen(R.dimen.dp_14));
        // Alpha 15 of 255 keeps the watermark nearly transparent behind the view's own text.
        mPaint.setAlpha(15);
        dp_100 = Utils.getDimen(R.dimen.dp_100);

        SRMUserInfo srmUserInfo = SPConfig.getSrmUserInfo();
        text = srmUserInfo.getLoginName() + "-" + srmUserInfo.getRealName() + "-" + Utils.getNowDate("yyyyMMdd");
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }


    private int getLineNum(int height) {
        return height / dp_100;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        float textWidth = mPaint.measureText(text);

        // 文字沿斜线绘制，x/y 为斜线终点相对起点的偏移
        double x = textWidth * Math.sin(Math.PI * 65 / 180);
        // Because sin 65° equals cos 25°, the path is exactly textWidth long and rises 25° above
        // horizontal; for 200 px of text, x ≈ 181.3 and y ≈ 84.5.
        double y = textWidth * Math.sin(Math.PI * 25 / 180);

        int lineNum = getLineNum(mHeight);
        // The view's own text is drawn once, in place; the loop adds only the watermark rows.
        super.onDraw(canvas);
        // Rows are dp_100 apart: for a 1000 px view with dp_100 at 300 px, lineNum is 3 and six
        // rows are drawn at y 0 to 1500. Row 0 rises from the top edge, so it lies mostly above
        // the view.
        for (int i = 0; i < lineNum + 3; i++) {
            canvas.save();
            tPath.moveTo(0, 0);
            tPath.lineTo((float) x, (float) -y);
            canvas.translate(48, i * dp_100);
            canvas.drawTextOnPath(text, tPath, 0, 0, mPaint);

            // The left copy starts 48 px in; this shift puts the right copy's start at mWidth - x
            // - 42, so its end lands 42 px from the right edge.
            canvas.translate((float) (mWidth - x) - 90, 0);
            canvas.drawTextOnPath(text, tPath, 0, 0, mPaint);
            canvas.restore();
        }
    }


}
