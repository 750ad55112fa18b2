/*
 * Runs Alipay's payment for an order string on a new thread, because payV2 returns only when the
 * payment ends. It then posts a toast with the outcome to the main thread.
 */
package com.ixvonor.ekshop.zfb;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.ixvonor.ekshop.utils.ToastUtil;

import java.util.Map;

/** Alipay for the order list: pays the server's order string off the main thread and tells the result. */
public class Zfblogin {

    public static void payV2(final Activity activity, final String orderInfo) {
        // The handler is bound to the main looper before the thread starts, so the toast is shown
        // on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Passing true lets the SDK show its own loading view while it pays.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                final PayResult payResult = new PayResult(result);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 判断resultStatus 为9000则代表支付成功
                        ToastUtil.show(TextUtils.equals(payResult.getResultStatus(), "9000") ? "支付成功" : "支付失败");
                    }
                });
            }
        }).start();
    }
}
