/*
 * Maps each list position to a year and month in the controller's range and binds a
 * SimpleMonthView for it. Every view shares one SelectedDays object, so all of them draw the same
 * range. Taps come back through onDayClick, which asks the controller, updates the range, redraws
 * every month, then reports the day and, once the range is closed, the range itself.
 */
package com.zennomex.baselibrary.calendar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.Calendar;

/**
 * One SimpleMonthView per month of the controller's years. A tap on an enabled day reports it;
 * the first tap starts a range and the second closes it (a third starts a new one).
 */
public class SimpleMonthAdapter extends RecyclerView.Adapter<SimpleMonthAdapter.ViewHolder> {
    private final Context context;
    private final DatePickerController controller;
    /**
     * The single range shared by all month views and handed to the controller. It lives as long as
     * this adapter does.
     */
    private final SelectedDays<CalendarDay> selectedDays = new SelectedDays<>();

    public SimpleMonthAdapter(Context context, DatePickerController controller) {
        this.context = context;
        this.controller = controller;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleMonthView view = new SimpleMonthView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnDayClickListener(this::onDayClick);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // There are twelve positions per year. With first year Y, position 26 is year Y+2, month 2
        // (March).
        int year = controller.getMinYear() + position / 12;
        int month = position % 12;
        holder.monthView.setMonth(year, month, controller, selectedDays);
    }

    @Override
    public int getItemCount() {
        // Clamped at zero, so a max year below the min year gives an empty list instead of a
        // negative count.
        return Math.max(0, controller.getMaxYear() - controller.getMinYear() + 1) * 12;
    }

    private void onDayClick(CalendarDay day) {
        // Days the controller rejects are ignored entirely: no range change, no redraw and no
        // callback.
        if (!controller.isEnableSelect(day.year, day.month, day.day)) {
            return;
        }
        // Starts a new range when none is open or the previous one is already closed.
        if (selectedDays.getFirst() == null || selectedDays.getLast() != null) {
            selectedDays.setFirst(day);
            selectedDays.setLast(null);
        } else {
            // A second tap on an earlier day swaps the two, so first is always the earlier day.
            // Tapping the same day twice closes a one-day range, because equal millis are not
            // less.
            if (day.getTimeInMillis() < selectedDays.getFirst().getTimeInMillis()) {
                selectedDays.setLast(selectedDays.getFirst());
                selectedDays.setFirst(day);
            } else {
                selectedDays.setLast(day);
            }
        }
        // Redraws every month, because the old range and the new one can span many positions.
        notifyDataSetChanged();
        controller.onDayOfMonthSelected(day.year, day.month, day.day);
        if (selectedDays.getLast() != null) {
            // Passes the live object, so later taps change what the controller holds unless it
            // copies the days.
            controller.onDateRangeSelected(selectedDays);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final SimpleMonthView monthView;

        ViewHolder(SimpleMonthView monthView) {
            super(monthView);
            this.monthView = monthView;
        }
    }

    /**
     * A day; month is 0-based.
     */
    public static class CalendarDay {
        public final int year;
        public final int month;
        public final int day;

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public long getTimeInMillis() {
            Calendar calendar = Calendar.getInstance();
            // clear() drops the current time of day, so equal dates give equal millis and the
            // range comparison works by day.
            calendar.clear();
            calendar.set(year, month, day);
            return calendar.getTimeInMillis();
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof CalendarDay)) {
                return false;
            }
            CalendarDay other = (CalendarDay) o;
            return year == other.year && month == other.month && day == other.day;
        }

        @Override
        public int hashCode() {
            // Agrees with equals: the same year, month and day always give the same hash.
            return (year * 12 + month) * 31 + day;
        }
    }

    /**
     * The picked range: first and, once closed, last.
     */
    public static class SelectedDays<K> {
        private K first;
        private K last;

        public K getFirst() {
            return first;
        }

        public void setFirst(K first) {
            this.first = first;
        }

        public K getLast() {
            return last;
        }

        public void setLast(K last) {
            this.last = last;
        }
    }
}
