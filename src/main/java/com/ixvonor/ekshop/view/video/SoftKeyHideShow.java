package com.ixvonor.ekshop.view.video;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/** Shows the soft keyboard when it is hidden, hides it when it is shown. */
public class SoftKeyHideShow {
    public static void HideShowSoftKey(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
