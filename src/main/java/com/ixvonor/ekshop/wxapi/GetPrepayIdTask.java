/*
 * Builds a WeChat PayReq from the server's prepay fields and sends it to WeChat on a background
 * thread. Whether the send itself worked is reported on the main thread; the payment outcome
 * arrives later through WeChat's own callback.
 */
package com.ixvonor.ekshop.wxapi;

import android.content.Context;
import android.os.AsyncTask;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixvonor.ekshop.utils.ToastUtil;

/**
 * Hands the server's WeChat prepay order to WeChat. WeChat's answer comes back through
 * WXPayEntryActivity; when the request cannot be sent (no WeChat), the payment is not made.
 */
public class GetPrepayIdTask extends AsyncTask<Void, Void, Boolean> {
    private final Context context;
    private final PayReq req = new PayReq();

    public GetPrepayIdTask(Context context, String paySign, String appid, String nonceStr, String packageValue,
                           String timeStamp, String prepayId, String partnerId, String extData) {
        // Keeps only the application context, so a running task does not hold the calling
        // activity.
        this.context = context.getApplicationContext();
        req.appId = appid;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = paySign;
        req.extData = extData;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, req.appId);
        api.registerApp(req.appId);
        // sendReq returns false when the request cannot be handed to WeChat, and onPostExecute
        // reports that to the user.
        return api.sendReq(req);
    }

    @Override
    protected void onPostExecute(Boolean sent) {
        if (!sent) {
            ToastUtil.show("未安装微信，支付失败");
        }
    }
}
