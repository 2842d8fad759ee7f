/*
 * Day picker started for a result. startActivity packs an optional list of selectable days and a
 * single-select flag into the Intent. onBindView reads them back and sets this activity as the
 * DayPickerView's controller. The DatePickerController callbacks decide which days can be picked
 * and the year range. In single-select mode the picked day is returned as text and the activity
 * finishes.
 */
package com.zennomex.baselibrary.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarActivity extends BaseActivity implements DatePickerController {
    /**
     * Extra keys shared by startActivity when writing the Intent and readIntent when reading it
     * back.
     */
    private static String EXTRA_ABLE_LIST = "extra_able_list";
    private static String EXTRA_SINGLE_SELECT = "extra_single_select";

    private ArrayList<String> ableList;//可以选择的天
    private boolean singleSelect;//是否单选

    DayPickerView dayPickerView;

    public static void startActivity(Activity activity, ArrayList<String> ableList, boolean singleSelect, int requestCode) {
        Intent intent = new Intent(activity, CalendarActivity.class);
        intent.putExtra(EXTRA_ABLE_LIST, ableList);
        intent.putExtra(EXTRA_SINGLE_SELECT, singleSelect);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected IBaseActivity createView() {
        return null;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.base_activity_calendar;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Extras are read before the controller is attached, so ableList and singleSelect are
        // already set when the controller callbacks are called.
        readIntent(getIntent());
        dayPickerView = findViewById(R.id.day_picker_view);
        dayPickerView.setController(this);
    }

    private void readIntent(Intent intent) {
        ableList = intent.getStringArrayListExtra(EXTRA_ABLE_LIST);
        // Single-select defaults to off when the extra is absent.
        singleSelect = intent.getBooleanExtra(EXTRA_SINGLE_SELECT, false);
    }

    @Override
    public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {

    }

    @Override
    public int getMinYear() {
        // With getMaxYear this allows a three-year span: the previous, current and next year.
        int minYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        return minYear;
    }

    @Override
    public int getMaxYear() {
        int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        return maxYear;
    }

    @Override
    public boolean isEnableSelect(int year, int month, int day) {
        //month的值为0~11，还原需月份要+1
        month = month + 1;
        // A null list enables every day, while an empty list enables none, because the loop below
        // finds no match.
        if (ableList == null) {
            return true;
        }
        for (String date : ableList) {
            // Each entry splits on "-" into year, month and day; Integer.valueOf drops leading
            // zeros, so parts 05 and 07 match month 5 and day 7.
            String[] split = date.split("-");
            if (year == Integer.valueOf(split[0]) && month == Integer.valueOf(split[1]) && day == Integer.valueOf(split[2])) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        // Outside single-select mode a tapped day is ignored here and no result is returned.
        if (singleSelect) {
            Intent intent = new Intent();
            // The picker's month is 0-based, hence the +1; the text is unpadded, so month 4, day 7
            // is sent with parts 5 and 7.
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, "" + year + "-" + (month + 1) + "-" + day);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
