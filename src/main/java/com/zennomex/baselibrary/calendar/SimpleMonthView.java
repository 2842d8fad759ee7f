/*
 * Draws a month grid on a canvas and turns taps into day clicks. setMonth must run first, because
 * it works out the Sunday-based column of day 1 and the month's length. onMeasure, onDraw and
 * dayAt all use those two values, so the measured height, the drawn cells and the hit test agree
 * on one grid. Picked days come from the shared SelectedDays object and enabled days from the
 * controller, and both are read again at every draw.
 */
package com.zennomex.baselibrary.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.utils.Utils;

import java.util.Calendar;

/**
 * One month: its title and the days in rows of seven, Sunday first (as WeekView labels them).
 * Days the controller does not enable are grey; picked days sit on a coloured circle.
 */
public class SimpleMonthView extends View {
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both heights are 44dp in pixels, fixed at construction; onMeasure, onDraw and dayAt all rely
     * on the same values.
     */
    private final int titleHeight;
    private final int rowHeight;

    private int year;
    private int month;
    /**
     * Column of day 1, from 0 for Sunday to 6 for Saturday; the cells before it stay empty.
     */
    private int firstColumn;
    private int daysInMonth;
    private DatePickerController controller;
    private SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays;
    private OnDayClickListener onDayClickListener;

    public interface OnDayClickListener {
        void onDayClick(SimpleMonthAdapter.CalendarDay day);
    }

    public SimpleMonthView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        titleHeight = (int) (44 * density);
        rowHeight = (int) (44 * density);
        titlePaint.setTextSize(16 * density);
        titlePaint.setFakeBoldText(true);
        titlePaint.setColor(Utils.getColor(R.color.dark_gray_4d));
        titlePaint.setTextAlign(Paint.Align.CENTER);
        dayPaint.setTextSize(15 * density);
        dayPaint.setTextAlign(Paint.Align.CENTER);
        circlePaint.setColor(Utils.getColor(R.color.main_color));
    }

    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        this.onDayClickListener = onDayClickListener;
    }

    void setMonth(int year, int month, DatePickerController controller,
                  SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {
        this.year = year;
        this.month = month;
        this.controller = controller;
        this.selectedDays = selectedDays;
        Calendar calendar = Calendar.getInstance();
        // Clearing drops the current time fields, so the date set next is exactly the first of the
        // month.
        calendar.clear();
        calendar.set(year, month, 1);
        // DAY_OF_WEEK counts Sunday as 1, so a month that starts on a Wednesday (4) gives column
        // 3.
        firstColumn = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The row count can change with the month, so a new layout pass is needed as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    private int rows() {
        // Rounds the filled cells up to whole weeks: column 6 with 31 days gives (6+31+6)/7 = 6
        // rows, and column 0 with 28 days gives 4.
        return (firstColumn + daysInMonth + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is whatever the parent offers; height is the title plus one row height per week.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), titleHeight + rows() * rowHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float columnWidth = getWidth() / 7f;
        // month is zero-based as in Calendar, so the title adds one.
        canvas.drawText(year + "-" + (month + 1), getWidth() / 2f, titleHeight * 0.65f, titlePaint);
        for (int day = 1; day <= daysInMonth; day++) {
            // Cell index in reading order: with column 3, day 1 is cell 3 (row 0, column 3) and
            // day 5 is cell 7 (row 1, column 0).
            int cell = firstColumn + day - 1;
            float cx = columnWidth * (cell % 7) + columnWidth / 2f;
            float cy = titleHeight + rowHeight * (cell / 7) + rowHeight / 2f;
            boolean selected = isSelected(day);
            if (selected) {
                // A radius of 0.4 of the smaller cell side keeps the circle inside its cell.
                canvas.drawCircle(cx, cy, Math.min(columnWidth, rowHeight) * 0.4f, circlePaint);
            }
            // Without a controller every day counts as enabled.
            boolean enabled = controller == null || controller.isEnableSelect(year, month, day);
            // A picked day is white on its circle whatever its enabled state; otherwise it is dark
            // when enabled and grey when not.
            dayPaint.setColor(selected ? 0xFFFFFFFF : enabled ? 0xFF333333 : 0xFFC8C8C8);
            // ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down and centres the digits on cy.
            canvas.drawText(String.valueOf(day), cx, cy - (dayPaint.descent() + dayPaint.ascent()) / 2f, dayPaint);
        }
    }

    private boolean isSelected(int day) {
        if (selectedDays == null) {
            return false;
        }
        SimpleMonthAdapter.CalendarDay current = new SimpleMonthAdapter.CalendarDay(year, month, day);
        SimpleMonthAdapter.CalendarDay first = selectedDays.getFirst();
        SimpleMonthAdapter.CalendarDay last = selectedDays.getLast();
        // No first day means nothing is picked.
        if (first == null) {
            return false;
        }
        // Only a first day means a single pick, matched by equals.
        if (last == null) {
            return current.equals(first);
        }
        // With both ends set, the pick is an inclusive range compared by getTimeInMillis.
        long time = current.getTimeInMillis();
        return time >= first.getTimeInMillis() && time <= last.getTimeInMillis();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A click fires only on release, at the release point.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int day = dayAt(event.getX(), event.getY());
            if (day > 0 && onDayClickListener != null) {
                onDayClickListener.onDayClick(new SimpleMonthAdapter.CalendarDay(year, month, day));
            }
        }
        // Consuming every event, ACTION_DOWN included, is what lets the view go on to receive
        // ACTION_UP.
        return true;
    }

    /**
     * The day under a point, or 0 for the title and empty cells.
     */
    private int dayAt(float x, float y) {
        // The width is zero before the first layout, and the column maths divides by it.
        if (y < titleHeight || getWidth() == 0) {
            return 0;
        }
        // Example: a width of 700 gives columns of 100, so x = 350 is column 3; with firstColumn
        // 3, row 1 and column 3 give day 7 + 3 - 3 + 1 = 8.
        int column = (int) (x / (getWidth() / 7f));
        int row = (int) ((y - titleHeight) / rowHeight);
        int day = row * 7 + column - firstColumn + 1;
        // Leading empty cells give a value below 1 and trailing ones a value above daysInMonth;
        // both map to 0, which onTouchEvent ignores.
        return day >= 1 && day <= daysInMonth ? day : 0;
    }
}
