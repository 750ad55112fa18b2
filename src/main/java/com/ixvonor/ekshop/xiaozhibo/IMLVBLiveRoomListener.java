package com.ixvonor.ekshop.xiaozhibo;

import android.os.Bundle;

import com.ixvonor.ekshop.xiaozhibo.commondef.AnchorInfo;

/**
 * 直播间事件: what the live room reports to the screens in the room (the anchor, the audience and
 * the co-hosts), and the callbacks of its calls.
 */
public interface IMLVBLiveRoomListener {

    /** A co-host started pushing into this room. */
    default void onAnchorEnter(AnchorInfo anchorInfo) {
    }

    /** A co-host stopped pushing. */
    default void onAnchorExit(AnchorInfo anchorInfo) {
    }

    /** A viewer asks the anchor to join as co-host. */
    default void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason) {
    }

    /** The anchor ended this user's co-hosting. */
    default void onKickoutJoinAnchor() {
    }

    /** The anchor closed the room. */
    default void onRoomDestroy(String roomID) {
    }

    void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message);

    void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message);

    interface CreateRoomCallback {
        void onSuccess(String roomID);

        void onError(int errCode, String errInfo);
    }

    interface EnterRoomCallback {
        void onSuccess();

        void onError(int errCode, String errInfo);
    }

    interface RequestJoinAnchorCallback {
        void onAccept();

        void onReject(String reason);
    }

    interface PlayCallback {
        void onBegin();

        void onError(int errorCode, String errorInfo);

        void onEvent(int event, Bundle param);
    }

    interface SendRoomCustomMsgCallback {
        void onSuccess();

        void onError(int errCode, String errInfo);
    }
}
