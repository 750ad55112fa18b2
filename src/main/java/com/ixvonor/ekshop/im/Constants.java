package com.ixvonor.ekshop.im;

public class Constants {
    /** The app's id at WeChat's open platform, from the string resource wechat_appid. */
    public static String WECHAT_APPID = "";
}
