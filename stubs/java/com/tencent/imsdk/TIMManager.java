// Stand-in for Tencent IM SDK's TIMManager: knows which user is logged in to IM (set by the TUIKit stand-in's login).
package com.tencent.imsdk;

public class TIMManager {

    private static final TIMManager INSTANCE = new TIMManager();

    private String loginUser;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /**
     * null while nobody is logged in.
     */
    public String getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(String userId) {
        loginUser = userId;
    }
}
