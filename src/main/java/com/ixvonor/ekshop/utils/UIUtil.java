package com.ixvonor.ekshop.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ixvonor.ekshop.MyApplication;

/** Sizes, shapes and the soft keyboard. */
public class UIUtil {

    /** dp to pixels of this device. */
    public static int dip2px(float dp) {
        float density = MyApplication.getAppContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /** A fill with the top corners rounded; strokeColor null draws no border. */
    public static Drawable getRoundTopDrawable(int radius, Integer strokeColor, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        drawable.setColor(fillColor);
        if (strokeColor != null) {
            drawable.setStroke(1, strokeColor);
        }
        return drawable;
    }

    /** Shows or hides the soft keyboard for the input. */
    public static void softInputHideOrShow(Context context, EditText editText, boolean show) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
