package com.ixvonor.ekshop.view.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Called with the date the user confirmed in a TimePickerView. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
