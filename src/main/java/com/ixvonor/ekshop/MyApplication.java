package com.ixvonor.ekshop;

import android.app.Application;
import android.content.Context;

import com.kongzue.baseokhttp.util.BaseOkHttp;
import com.ixvonor.ekshop.im.Constants;
import com.ixvonor.ekshop.utils.OssManager;

public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // every screen posts paths relative to the backend's address, a setting
        BaseOkHttp.serviceUrl = getString(R.string.service_url);
        Constants.WECHAT_APPID = getString(R.string.wechat_appid);
        // uploads go to the object storage at this address, a setting
        OssManager.endpoint = getString(R.string.oss_endpoint);
    }

    public static Context getAppContext() {
        return context;
    }
}
