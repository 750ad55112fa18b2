// Stand-in for Tencent IM SDK's TIMCallBack: outcome of an IM call.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
