// Stand-in for kongzue Dialog v3's TipDialog: a small modal message with a mark for its type; one shows at a time and it closes itself after its tip time.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class TipDialog {

    public enum TYPE {
        WARNING, SUCCESS, ERROR, OTHER
    }

    private static final int DEFAULT_TIP_TIME = 1500;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static TipDialog current;

    protected Dialog dialog;
    private final Runnable autoDismiss = new Runnable() {
        @Override
        public void run() {
            if (current == TipDialog.this) {
                dismiss();
            }
        }
    };

    protected TipDialog() {
    }

    public static TipDialog show(AppCompatActivity activity, CharSequence message, TYPE type) {
        // Text marks replace the library's icons; OTHER shows no mark.
        String mark = type == TYPE.SUCCESS ? "✓" : type == TYPE.ERROR ? "✕" : type == TYPE.WARNING ? "!" : "";
        TipDialog tip = new TipDialog();
        tip.open(activity, null, mark, message);
        tip.setTipTime(DEFAULT_TIP_TIME);
        return tip;
    }

    /**
     * Closes this tip after ms milliseconds instead of the default.
     */
    public TipDialog setTipTime(int ms) {
        MAIN.removeCallbacks(autoDismiss);
        MAIN.postDelayed(autoDismiss, ms);
        return this;
    }

    /**
     * Closes whichever wait or tip dialog is showing; does nothing when none is.
     */
    public static void dismiss() {
        if (current != null) {
            MAIN.removeCallbacks(current.autoDismiss);
            if (current.dialog.isShowing()) {
                current.dialog.dismiss();
            }
            current = null;
        }
    }

    /**
     * Builds and shows the dialog, replacing the one showing: a spinner or a mark above the message.
     */
    protected void open(AppCompatActivity activity, View spinner, String mark, CharSequence message) {
        dismiss();
        float dp = activity.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setMinimumWidth((int) (100 * dp));
        box.setPadding((int) (16 * dp), (int) (16 * dp), (int) (16 * dp), (int) (16 * dp));
        GradientDrawable background = new GradientDrawable();
        // Always a dark translucent box, unlike Dialog v3, which picks a light or dark look from
        // its DialogSettings.
        background.setColor(0xE0303030);
        background.setCornerRadius(8 * dp);
        box.setBackground(background);
        if (spinner != null) {
            box.addView(spinner);
        } else if (!mark.isEmpty()) {
            box.addView(label(activity, mark, 28));
        }
        if (message != null && message.length() > 0) {
            box.addView(label(activity, message, 14));
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        current = this;
        dialog.show();
    }

    private static TextView label(AppCompatActivity activity, CharSequence text, int sp) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
