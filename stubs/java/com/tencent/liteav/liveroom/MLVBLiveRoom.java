// Stand-in for Tencent LiteAV's MLVB live room (camera, streaming and the room's IM group): no video is
// captured or sent. Rooms live in this process: create, enter, push, play and co-host calls succeed, and
// room messages reach the listeners of the room's other members, on the main thread.
package com.tencent.liteav.liveroom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixvonor.ekshop.xiaozhibo.IMLVBLiveRoomListener;
import com.ixvonor.ekshop.xiaozhibo.commondef.AnchorInfo;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MLVBLiveRoom {
    /**
     * Rooms exist only in this process's memory, so members on other devices never see them.
     */
    private static final Map<String, List<MLVBLiveRoom>> ROOMS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private final Map<String, IMLVBLiveRoomListener.RequestJoinAnchorCallback> requests = new HashMap<>();
    private IMLVBLiveRoomListener listener;
    private String roomID;
    private AnchorInfo self;
    private boolean pushing;

    /**
     * The context is ignored, and nothing of the SDK is set up.
     */
    public MLVBLiveRoom(Context context) {
    }

    /**
     * Only records the user as an AnchorInfo; no server login takes place, and nothing can fail.
     */
    public void login(String userID, String userName, String userAvatar) {
        self = new AnchorInfo(userID, userName, userAvatar);
    }

    public void setListener(IMLVBLiveRoomListener listener) {
        this.listener = listener;
    }

    /** The anchor opens the room; the anchor is its first member. */
    public void createRoom(String roomID, String roomInfo, IMLVBLiveRoomListener.CreateRoomCallback callback) {
        List<MLVBLiveRoom> members = new ArrayList<>();
        members.add(this);
        ROOMS.put(roomID, members);
        this.roomID = roomID;
        pushing = true;
        MAIN.post(() -> callback.onSuccess(roomID));
    }

    /** A viewer enters a room and plays the anchor's stream. */
    public void enterRoom(String roomID, TXCloudVideoView view, IMLVBLiveRoomListener.EnterRoomCallback callback) {
        List<MLVBLiveRoom> members = ROOMS.get(roomID);
        if (members == null) {
            MAIN.post(() -> callback.onError(-1, "直播已结束"));
            return;
        }
        members.add(this);
        this.roomID = roomID;
        MAIN.post(callback::onSuccess);
    }

    /** Leaves the room; when the anchor leaves, the room closes for everyone. */
    public void exitRoom() {
        List<MLVBLiveRoom> members = roomID == null ? null : ROOMS.get(roomID);
        if (members != null) {
            if (members.get(0) == this) {
                ROOMS.remove(roomID);
                String closed = roomID;
                for (MLVBLiveRoom m : members.subList(1, members.size())) {
                    m.post(l -> l.onRoomDestroy(closed));
                }
            } else {
                quitJoinAnchor();
                members.remove(this);
            }
        }
        roomID = null;
        pushing = false;
    }

    /**
     * Empty: no camera opens and nothing is drawn in the view, unlike the SDK's preview.
     */
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
    }

    public void stopLocalPreview() {
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    /**
     * Always reports success without touching any torch.
     */
    public boolean enableTorch(boolean enable) {
        return true;
    }

    public void switchCamera() {
    }

    /**
     * Reports success for any non-null path and plays nothing.
     */
    public boolean playBGM(String path) {
        return path != null;
    }

    public void stopBGM() {
    }

    /** Plays a co-host's stream: it begins when the co-host is pushing in this room. */
    public void startRemoteView(AnchorInfo anchorInfo, TXCloudVideoView view, IMLVBLiveRoomListener.PlayCallback callback) {
        // No stream is played; onBegin only reports that the co-host is pushing in this process's
        // copy of the room.
        MLVBLiveRoom pusher = member(anchorInfo.userID);
        MAIN.post(() -> {
            if (pusher != null && pusher.pushing) {
                callback.onBegin();
            } else {
                callback.onError(-1, "播放失败");
            }
        });
    }

    public void stopRemoteView(AnchorInfo anchorInfo) {
    }

    /** A viewer asks the anchor to co-host; the anchor's answer reaches the callback. */
    public void requestJoinAnchor(String reason, IMLVBLiveRoomListener.RequestJoinAnchorCallback callback) {
        MLVBLiveRoom anchor = anchor();
        if (anchor == null) {
            MAIN.post(() -> callback.onReject("直播已结束"));
            return;
        }
        anchor.requests.put(self.userID, callback);
        AnchorInfo me = self;
        anchor.post(l -> l.onRequestJoinAnchor(me, reason));
    }

    public void responseJoinAnchor(String userID, boolean agree, String reason) {
        IMLVBLiveRoomListener.RequestJoinAnchorCallback callback = requests.remove(userID);
        if (callback != null) {
            MAIN.post(() -> {
                if (agree) {
                    callback.onAccept();
                } else {
                    callback.onReject(reason);
                }
            });
        }
    }

    /** An accepted viewer starts pushing: the room's anchor sees the co-host enter. */
    public void joinAnchor() {
        MLVBLiveRoom anchor = anchor();
        if (anchor != null && !pushing) {
            pushing = true;
            AnchorInfo me = self;
            anchor.post(l -> l.onAnchorEnter(me));
        }
    }

    public void quitJoinAnchor() {
        MLVBLiveRoom anchor = anchor();
        if (anchor != null && anchor != this && pushing) {
            pushing = false;
            AnchorInfo me = self;
            anchor.post(l -> l.onAnchorExit(me));
        }
    }

    public void kickoutJoinAnchor(String userID) {
        MLVBLiveRoom member = member(userID);
        if (member != null && member.pushing) {
            member.pushing = false;
            member.post(IMLVBLiveRoomListener::onKickoutJoinAnchor);
        }
    }

    public void sendRoomTextMsg(String message) {
        AnchorInfo me = self;
        String room = roomID;
        toOthers(l -> l.onRecvRoomTextMsg(room, me.userID, me.userName, me.userAvatar, message));
    }

    public void sendRoomCustomMsg(String cmd, String message, IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback) {
        if (roomID == null || !ROOMS.containsKey(roomID)) {
            MAIN.post(() -> callback.onError(-1, "不在直播间"));
            return;
        }
        AnchorInfo me = self;
        String room = roomID;
        toOthers(l -> l.onRecvRoomCustomMsg(room, me.userID, me.userName, me.userAvatar, cmd, message));
        MAIN.post(callback::onSuccess);
    }

    private interface Event {
        void send(IMLVBLiveRoomListener listener);
    }

    private void post(Event event) {
        MAIN.post(() -> {
            if (listener != null) {
                event.send(listener);
            }
        });
    }

    private void toOthers(Event event) {
        List<MLVBLiveRoom> members = roomID == null ? null : ROOMS.get(roomID);
        if (members != null) {
            for (MLVBLiveRoom m : members) {
                if (m != this) {
                    m.post(event);
                }
            }
        }
    }

    private MLVBLiveRoom anchor() {
        List<MLVBLiveRoom> members = roomID == null ? null : ROOMS.get(roomID);
        return members == null ? null : members.get(0);
    }

    private MLVBLiveRoom member(String userID) {
        List<MLVBLiveRoom> members = roomID == null ? null : ROOMS.get(roomID);
        if (members != null) {
            for (MLVBLiveRoom m : members) {
                if (m.self != null && m.self.userID.equals(userID)) {
                    return m;
                }
            }
        }
        return null;
    }
}
