/*
 * Drives a countdown on a text view such as a send-code button. Each tick disables the view and
 * shows the seconds left, and the finish callback enables it again with the given text.
 */
package com.ixvonor.ekshop.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/** Counts down on the send-code button, which stays disabled until the finish text shows. */
public class VerificationTimer extends CountDownTimer {
    private final TextView target;
    private final String finishText;

    public VerificationTimer(long millisInFuture, long interval, TextView target, String finishText) {
        super(millisInFuture, interval);
        this.target = target;
        this.finishText = finishText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        target.setEnabled(false);
        // Shows whole seconds, truncated: with 59 999 ms left the text is "59s".
        target.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        target.setEnabled(true);
        target.setText(finishText);
    }
}
