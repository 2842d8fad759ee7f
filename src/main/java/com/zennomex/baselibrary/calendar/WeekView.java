/*
 * Draws a one-row header of seven short weekday names, each centred in an equal column over a
 * light background. The width recorded in onMeasure sets the column layout in onDraw. The labels
 * come from the default locale's DateFormatSymbols through a reused Calendar.
 */
package com.zennomex.baselibrary.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.utils.Utils;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public class WeekView extends View {

    private Paint mPaint;
    private DateFormatSymbols mDateFormatSymbols = new DateFormatSymbols();
    private Calendar mDayLabelCalendar;
    private int mWidth;

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(0xFFA3A3A3);
        mPaint.setTextSize(Utils.getDimen(R.dimen.dp_12));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setAntiAlias(true);

        mDayLabelCalendar = Calendar.getInstance();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Kept for onDraw, which splits this width into seven columns.
        mWidth = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /**
         * 画背景色
         */
        canvas.drawColor(0xFFF6F6F6);

        /**
         * 日期文本的基线位置
         */
        int textBaseline = Utils.getDimen(R.dimen.dp_26);

        /**
         * 半个列宽，每列文字居中绘制
         */
        int columnWidth = mWidth / (7 * 2);

        // columnWidth is half a column, so label i is centred at (2i+1) halves; a width of 700
        // gives 50 and centres at 50, 150 and so on up to 650. Integer division drops any
        // remainder.
        for (int i = 0; i < 7; i++) {
            // The loop gives 1 (Sunday) for i=0 and 6 (Friday) for i=5. For i=6 it gives 0, which
            // the lenient Calendar rolls to Saturday, so the row runs Sunday to Saturday.
            int calendarDay = (i + 1) % 7;
            //java : SUNDAY = 1,MONDAY = 2,TUESDAY = 3,WEDNESDAY = 4,THURSDAY = 5,FRIDAY = 6,SATURDAY = 7
            mDayLabelCalendar.set(Calendar.DAY_OF_WEEK, calendarDay);

            // Reading DAY_OF_WEEK back through get turns the rolled 0 into the normalised 7, so
            // the index lands in the array's 1 to 7 range.
            String weekString = mDateFormatSymbols.getShortWeekdays()[mDayLabelCalendar.get(Calendar.DAY_OF_WEEK)];
            weekString = weekString.toUpperCase(Locale.getDefault());
            // Removes the 周 prefix of Chinese short weekday names, leaving one character per
            // column.
            weekString = weekString.replace("周", "");
            canvas.drawText(weekString, (i * 2 + 1) * columnWidth, textBaseline, mPaint);
        }
    }
}
