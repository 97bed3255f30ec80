/*
 * Wraps one DateWheel in an AlertDialog fragment. The title, range and selection are read only
 * when the dialog is built, so the setters must come before that. Without a selected date the
 * wheel opens on today. Confirming passes the year and the two-digit month and day strings to the
 * listener.
 */
package com.velrania.medicalsupplies.common.customview.dateselect;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * 单个日期选择框（年、月、日滚轮）
 */
public class DateDialog extends DialogFragment {
    private String title;
    /**
     * The defaults span the wheel's whole range. setStartDate and setEndDate replace these shared
     * array constants with new arrays rather than changing them.
     */
    private int[] startDate = DateWheel.MIN_DATE;
    private int[] endDate = DateWheel.MAX_DATE;
    private int[] selectedDate;
    private OnDateTimePickedListener listener;

    public interface OnDateTimePickedListener {
        void onDateTimePicked(String year, String month, String day);
    }

    public void setDialogTitle(String title) {
        this.title = title;
    }

    public void setStartDate(int year, int month, int day) {
        startDate = new int[]{year, month, day};
    }

    public void setEndDate(int year, int month, int day) {
        endDate = new int[]{year, month, day};
    }

    public void setSelectedDate(int year, int month, int day) {
        selectedDate = new int[]{year, month, day};
    }

    public void setOnDateTimePickedListener(OnDateTimePickedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DateWheel wheel = new DateWheel(getActivity(), startDate, endDate, selectedDate);
        return new AlertDialog.Builder(getActivity()).setTitle(title).setView(wheel)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling, or having no listener set, reports nothing.
                        if (listener != null) {
                            String[] date = wheel.getDate();
                            listener.onDateTimePicked(date[0], date[1], date[2]);
                        }
                    }
                }).create();
    }
}
