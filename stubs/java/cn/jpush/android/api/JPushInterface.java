// Stand-in for JPush's JPushInterface: push service not rebuilt; it only keeps the alias set for this device.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static String alias;

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }
}
