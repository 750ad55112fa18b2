package com.ixvonor.ekshop.view.video;

import android.content.Context;

/** The screen's size in pixels. */
public class GetScreenWidth {
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
