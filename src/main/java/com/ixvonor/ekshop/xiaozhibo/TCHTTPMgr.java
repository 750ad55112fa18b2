package com.ixvonor.ekshop.xiaozhibo;

import org.json.JSONObject;

/** Replies of the live-streaming account calls. */
public class TCHTTPMgr {

    public interface Callback {
        void onSuccess(JSONObject data);

        void onFailure(int code, String msg);
    }
}
