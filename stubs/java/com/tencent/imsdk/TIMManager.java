// Stand-in for Tencent IM SDK's TIMManager: knows which user is logged in to IM and with which UserSig (set by the
// TUIKit stand-in's login), and hands out conversations.
package com.tencent.imsdk;

public class TIMManager {

    private static final TIMManager INSTANCE = new TIMManager();

    private String loginUser;
    private String userSig;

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

    /** The UserSig the logged-in user signs its calls to the IM server with. */
    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    /** The conversation with peer (an IM user id). */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }
}
