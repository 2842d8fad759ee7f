package com.zennomex.baselibrary.calendar;

/**
 * What the month list asks its host: the range of years to show, which days can be picked, and
 * where a pick goes. Months are 0-based, as in Calendar.
 */
public interface DatePickerController {
    int getMinYear();

    int getMaxYear();

    boolean isEnableSelect(int year, int month, int day);

    void onDayOfMonthSelected(int year, int month, int day);

    void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays);
}
