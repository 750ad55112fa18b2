package com.ixvonor.ekshop.utils;

import android.widget.EditText;

/** Soft keyboard control. */
public class RuanjianPanContro {

    /** Focuses the input and shows the keyboard once its window is up. */
    public static void showKeyboard(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.postDelayed(() -> UIUtil.softInputHideOrShow(editText.getContext(), editText, true), 200);
    }
}
