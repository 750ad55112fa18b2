/*
 * Static helpers for the live screens: loading an image with a fallback, checking and requesting
 * camera and microphone access, and formatting a count of seconds as a clock.
 */
package com.ixvonor.ekshop.xiaozhibo.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TCUtils {

    public static void showPicWithUrl(Context context, ImageView view, String url, int errorRes) {
        Glide.with(context).load(url).error(errorRes).into(view);
    }

    /**
     * True when camera and microphone may be used; otherwise asks for the missing ones with request
     * code 100 and returns false.
     */
    public static boolean checkRecordPermission(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}) {
            // Only the missing permissions are requested, so with the camera already granted just
            // RECORD_AUDIO is asked for.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 100);
        return false;
    }

    /** Seconds as "HH:mm:ss". */
    public static String formattedTime(long second) {
        // For example 3725 gives "01:02:05"; past 99 hours the hour field widens, so 360000 gives
        // "100:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60);
    }
}
