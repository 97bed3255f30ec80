/*
 * Places year, month and day NumberPickers side by side. The month and day wheels are kept inside
 * what the chosen year and month allow between start and end. Any wheel change calls updateRanges
 * with the current month and day. It bounds the month first and then bounds the day using the
 * possibly clamped month.
 */
package com.velrania.medicalsupplies.common.customview.dateselect;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.velrania.medicalsupplies.common.customview.dateselect.datecalc.DateHelper;

import java.util.Calendar;

/**
 * 年、月、日三个滚轮，取值限制在 start 到 end 之间（月份从1开始）
 */
class DateWheel extends LinearLayout implements NumberPicker.OnValueChangeListener {
    static final int[] MIN_DATE = {1900, 1, 1};
    static final int[] MAX_DATE = {2100, 12, 31};
    private final NumberPicker yearPicker, monthPicker, dayPicker;
    private final int[] start, end;

    DateWheel(Context context, int[] start, int[] end, int[] selected) {
        super(context);
        this.start = start;
        this.end = end;
        setGravity(android.view.Gravity.CENTER);
        NumberPicker.Formatter formatter = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return DateHelper.fillZero(value);
            }
        };
        yearPicker = addPicker(null);
        monthPicker = addPicker(formatter);
        dayPicker = addPicker(formatter);
        if (selected == null) {
            Calendar today = Calendar.getInstance();
            // Calendar months start at 0, so one is added to match the wheel's 1-based months.
            selected = new int[]{today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)};
        }
        yearPicker.setMinValue(start[0]);
        yearPicker.setMaxValue(end[0]);
        yearPicker.setValue(selected[0]);
        updateRanges(selected[1], selected[2]);
    }

    private NumberPicker addPicker(NumberPicker.Formatter formatter) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        picker.setFormatter(formatter);
        picker.setOnValueChangedListener(this);
        addView(picker);
        return picker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        updateRanges(monthPicker.getValue(), dayPicker.getValue());
    }

    /**
     * Limits the month and day wheels to the range allowed by the chosen year and month.
     */
    private void updateRanges(int month, int day) {
        int year = yearPicker.getValue();
        // The month range narrows only in the start or end year. With a start of {1900, 5, 10},
        // choosing 1900 limits months to 5..12.
        setRange(monthPicker, year == start[0] ? start[1] : 1, year == end[0] ? end[1] : 12, month);
        month = monthPicker.getValue();
        // Days start at the start day only in the start year and month, and end at the end day
        // only in the end year and month. Otherwise they run up to DateHelper.getMaxDaysOfMonth
        // for that year and month.
        setRange(dayPicker, year == start[0] && month == start[1] ? start[2] : 1,
                year == end[0] && month == end[1] ? end[2] : DateHelper.getMaxDaysOfMonth(year, month), day);
    }

    private static void setRange(NumberPicker picker, int min, int max, int value) {
        // The min is dropped to 1 before the new max is set, so the old min never sits above the
        // new max. For example, going from days 10..31 to a month allowing 1..5. The picker then
        // keeps the given value inside the new bounds.
        picker.setMinValue(1);
        picker.setMaxValue(max);
        picker.setMinValue(min);
        picker.setValue(value);
    }

    /**
     * @return year, month and day, month and day padded to two digits
     */
    String[] getDate() {
        return new String[]{String.valueOf(yearPicker.getValue()),
                DateHelper.fillZero(monthPicker.getValue()), DateHelper.fillZero(dayPicker.getValue())};
    }
}
