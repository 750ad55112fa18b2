/*
 * Holds the context and date listener and, on build, creates a TimePickerView from them.
 */
package com.ixvonor.ekshop.view.pickerview.builder;

import android.content.Context;

import com.ixvonor.ekshop.view.pickerview.listener.OnTimeSelectListener;
import com.ixvonor.ekshop.view.pickerview.view.TimePickerView;

/** Builds a year-month-day picker that reports the confirmed date to the listener. */
public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerView build() {
        // Each call makes a new picker with its own dialog.
        return new TimePickerView(context, listener);
    }
}
