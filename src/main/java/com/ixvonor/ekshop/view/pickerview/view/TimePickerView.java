/*
 * Shows a bottom-aligned, full-width dialog from R.layout.pickerview_time, whose layout needs
 * views with the ids tvTitle, timepicker, btnCancel and btnSubmit. Cancel only dismisses it, and
 * submit hands the chosen date to the listener first and then dismisses.
 */
package com.ixvonor.ekshop.view.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.view.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** A bottom sheet with a title, a year-month-day wheel, 取消 and 确定. */
public class TimePickerView {
    private final Dialog dialog;
    private final TextView tvTitle;

    public TimePickerView(Context context, OnTimeSelectListener listener) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.pickerview_time);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTitle = dialog.findViewById(R.id.tvTitle);
        DatePicker picker = dialog.findViewById(R.id.timepicker);
        dialog.findViewById(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.btnSubmit).setOnClickListener((View v) -> {
            Calendar date = Calendar.getInstance();
            // clear() zeroes the time fields, so the Date is midnight of the chosen day in the
            // default time zone.
            date.clear();
            date.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            // DatePicker months count from 0 like Calendar's, so they pass straight through.
            listener.onTimeSelect(date.getTime(), v);
            dialog.dismiss();
        });
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void show() {
        dialog.show();
    }
}
