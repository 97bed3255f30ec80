/*
 * Stacks two labelled DateWheels, start above end, in one AlertDialog fragment. Each covers the
 * full default range and opens on today. On confirm, each wheel's parts are joined with hyphens
 * and both strings go to the listener.
 */
package com.velrania.medicalsupplies.common.customview.dateselect;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 开始、结束两个日期的选择框，日期以 yyyy-MM-dd 返回
 */
public class DateTwoDialog extends DialogFragment {
    private DateSelectListener listener;

    /**
     * Callers override either name; the dialog calls onDateSelected, which by default hands on to
     * onDateTimePicked.
     */
    public static abstract class DateSelectListener {
        public void onDateSelected(String startDate, String endDate) {
            onDateTimePicked(startDate, endDate);
        }

        public void onDateTimePicked(String startDate, String endDate) {
        }
    }

    public void setDateSelectListener(DateSelectListener listener) {
        this.listener = listener;
    }

    public void setOnDateSelectListener(DateSelectListener listener) {
        // Alias for setDateSelectListener. Both set the one stored listener, so the later call
        // wins.
        setDateSelectListener(listener);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        final DateWheel startWheel = addWheel(layout, "开始时间");
        final DateWheel endWheel = addWheel(layout, "结束时间");
        return new AlertDialog.Builder(getActivity()).setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // getDate already pads month and day, so month 3 and day 7 join into
                            // text of the form yyyy-03-07.
                            listener.onDateSelected(TextUtils.join("-", startWheel.getDate()),
                                    TextUtils.join("-", endWheel.getDate()));
                        }
                    }
                }).create();
    }

    private DateWheel addWheel(LinearLayout layout, String label) {
        TextView labelView = new TextView(getActivity());
        labelView.setText(label);
        labelView.setGravity(Gravity.CENTER);
        // Puts 24 pixels of space above each label, separating it from the wheel before it.
        labelView.setPadding(0, 24, 0, 0);
        layout.addView(labelView);
        DateWheel wheel = new DateWheel(getActivity(), DateWheel.MIN_DATE, DateWheel.MAX_DATE, null);
        layout.addView(wheel);
        return wheel;
    }
}
