package com.ixvonor.ekshop.xiaozhibo.commondef;

/** 主播或连麦者: a user who pushes video into a live room. */
public class AnchorInfo {
    public String userID;
    public String userName;
    public String userAvatar;

    public AnchorInfo(String userID, String userName, String userAvatar) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
    }
}
