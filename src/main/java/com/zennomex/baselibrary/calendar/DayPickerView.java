/*
 * A vertical RecyclerView of months with no scroll bar. setController builds the month adapter
 * from a controller and then scrolls to the current month.
 */
package com.zennomex.baselibrary.calendar;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.Calendar;

/**
 * Vertical list of months from January of the controller's first year to December of its last,
 * opened at the current month.
 */
public class DayPickerView extends RecyclerView {
    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
        setVerticalScrollBarEnabled(false);
    }

    /**
     * Nothing shows until this is called. Each call builds a new adapter, which also drops any
     * range picked so far.
     */
    public void setController(DatePickerController controller) {
        SimpleMonthAdapter adapter = new SimpleMonthAdapter(getContext(), controller);
        setAdapter(adapter);
        Calendar today = Calendar.getInstance();
        // The position counts months since January of the first year. With today two years after
        // the first year, in March (month 2), the position is 2*12+2 = 26.
        int position = (today.get(Calendar.YEAR) - controller.getMinYear()) * 12 + today.get(Calendar.MONTH);
        // Skipped when today falls outside the controller's years, which leaves the list at its
        // top.
        if (position >= 0 && position < adapter.getItemCount()) {
            scrollToPosition(position);
        }
    }
}
