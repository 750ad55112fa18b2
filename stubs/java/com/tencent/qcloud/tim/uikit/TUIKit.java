// Stand-in for Tencent's TUIKit: IM sign-in is not rebuilt; login records the user and its UserSig as TIMManager's logged-in user.
package com.tencent.qcloud.tim.uikit;

import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

public class TUIKit {

    /**
     * Fails when the user id or the signature is empty; otherwise logs userId in.
     */
    public static void login(String userId, String userSig, IUIKitCallBack callBack) {
        if (userId == null || userId.isEmpty() || userSig == null || userSig.isEmpty()) {
            callBack.onError("TUIKit", 6017, "userId or userSig is empty");
            return;
        }
        TIMManager.getInstance().setLoginUser(userId);
        TIMManager.getInstance().setUserSig(userSig);
        callBack.onSuccess(null);
    }
}
