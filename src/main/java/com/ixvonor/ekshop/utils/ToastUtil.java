/*
 * Shows a short toast from any code, using the application context so that no activity is needed.
 */
package com.ixvonor.ekshop.utils;

import android.widget.Toast;

import com.ixvonor.ekshop.MyApplication;

public class ToastUtil {

    public static void show(String text) {
        Toast.makeText(MyApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }
}
