// Stand-in for kongzue Dialog v3's WaitDialog: a modal spinner with a message that stays until WaitDialog.dismiss().
package com.kongzue.dialog.v3;

import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

public class WaitDialog extends TipDialog {

    public static WaitDialog show(AppCompatActivity activity, String message) {
        WaitDialog wait = new WaitDialog();
        wait.open(activity, new ProgressBar(activity), "", message);
        return wait;
    }
}
