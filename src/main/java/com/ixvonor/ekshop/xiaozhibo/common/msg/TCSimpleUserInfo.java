/*
 * Public fields set once by the constructor; TCUserAvatarListAdapter matches members by userid and
 * loads their avatar.
 */
package com.ixvonor.ekshop.xiaozhibo.common.msg;

/** 直播间成员. */
public class TCSimpleUserInfo {
    public String userid;
    public String nickname;
    public String avatar;

    public TCSimpleUserInfo(String userid, String nickname, String avatar) {
        this.userid = userid;
        this.nickname = nickname;
        this.avatar = avatar;
    }
}
