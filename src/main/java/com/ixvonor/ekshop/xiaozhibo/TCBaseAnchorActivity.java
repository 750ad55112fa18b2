/*
 * Runs one broadcast from start to end. onCreate signs the stored live user into the room object,
 * builds the chat list and creates the room. A successful creation starts a one-second timer that
 * keeps running while mPublishing holds. Room messages reach the listener methods, which turn them
 * into chat lines or pass them to overridable hooks. stopPublish, reached from the exit dialog or
 * from onDestroy, clears mPublishing so the timer stops, leaves the room and posts the end to the
 * backend; mEnded lets it run only once.
 */
package com.ixvonor.ekshop.xiaozhibo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.baseframework.util.Preferences;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.util.Parameter;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.xiaozhibo.common.msg.TCChatEntity;
import com.ixvonor.ekshop.xiaozhibo.common.msg.TCSimpleUserInfo;
import com.ixvonor.ekshop.xiaozhibo.commondef.AnchorInfo;
import com.tencent.liteav.liveroom.MLVBLiveRoom;

/**
 * 主播界面基类: creates the room "room_" + the live user id (the group LiveFgt hands the audience),
 * pushes, counts the broadcast time and dispatches the room's messages: text to the chat, custom
 * commands 2/3 (a member joins/leaves) and 6/7 (gifts) to their handlers, co-host events to the hooks.
 */
public class TCBaseAnchorActivity extends AppCompatActivity implements View.OnClickListener, IMLVBLiveRoomListener {
    /**
     * The audience screen sends these same values: "2" after entering, "3" when it is destroyed
     * and "6" with each gift, so both sides must change together.
     */
    public static final String CMD_MEMBER_ENTER = "2";
    public static final String CMD_MEMBER_EXIT = "3";
    public static final String CMD_GIFT = "6";
    public static final String CMD_GIFT_DA = "7";

    protected MLVBLiveRoom mLiveRoom;
    protected Handler mMainHandler;
    protected final TCSwipeAnimationController mTCSwipeAnimationController = new TCSwipeAnimationController();
    /**
     * Joins minus exits seen since the room opened; it never drops below zero.
     */
    protected long mCurrentMemberCount = 0;
    private long mSecond = 0;
    private boolean mPublishing;
    /**
     * Set by the first stopPublish, so when the dialog and then onDestroy both call it, the second
     * call does nothing.
     */
    private boolean mEnded;
    /** The streamer's session, for closing the room it opened. */
    private String mToken;
    private ArrayAdapter<String> mChatAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainHandler = new Handler(Looper.getMainLooper());
        // Read once here and sent with the end call in stopPublish.
        mToken = Preferences.getInstance().getString(this, "ekshop", "token");
        TCUserMgr user = TCUserMgr.getInstance();
        mLiveRoom = new MLVBLiveRoom(this);
        mLiveRoom.login(user.getUserId(), user.getNickname(), user.getAvatar());
        // The listener is set and the chat adapter built before startPublish, so room messages
        // that arrive after creation find notifyMsg ready.
        mLiveRoom.setListener(this);
        initView();
        startPublish();
    }

    protected void initView() {
        mChatAdapter = new ArrayAdapter<>(this, R.layout.item_live_chat);
        ((ListView) findViewById(R.id.im_msg_listview)).setAdapter(mChatAdapter);
    }

    protected void startPublish() {
        String roomID = "room_" + TCUserMgr.getInstance().getUserId();
        mLiveRoom.createRoom(roomID, "", new CreateRoomCallback() {
            @Override
            public void onSuccess(String roomID) {
                // Must be true before the timer starts, since the timer re-posts itself only while
                // this holds.
                mPublishing = true;
                onCreateRoomSuccess();
            }

            @Override
            public void onError(int errCode, String errInfo) {
                showErrorAndQuit(errCode, errInfo);
            }
        });
    }

    /** Leaves the room, which closes it for the audience, and tells the backend the live ended, published or not. */
    protected void stopPublish() {
        if (mEnded) {
            return;
        }
        mEnded = true;
        // Clearing this also ends the timer: its next tick sees false and does not post itself
        // again.
        mPublishing = false;
        mLiveRoom.exitRoom();
        mLiveRoom.stopLocalPreview();
        // The room id comes from the "ekshop" preference "zb_room_id", not from the "room_" name
        // used with the live room, and no reply listener is passed.
        HttpRequest.POST(this, "broadcast/end", new Parameter()
                .add("token", mToken)
                .add("id", Preferences.getInstance().getString(this, "ekshop", "zb_room_id")), null);
    }

    protected void onCreateRoomSuccess() {
        // The first tick comes one second after creation, and mSecond is raised before the call,
        // so the hook gets 1, 2, 3 and so on; after 3725 ticks TCUtils.formattedTime(3725) would
        // read "01:02:05".
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPublishing) {
                    onBroadcasterTimeUpdate(++mSecond);
                    mMainHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    /**
     * Empty by default; it runs on the main thread once per tick with the whole seconds since
     * creation.
     */
    protected void onBroadcasterTimeUpdate(long second) {
    }

    @Override
    public void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message) {
        TCChatEntity entity = new TCChatEntity();
        // The colon is part of the sender name so that notifyMsg can join name and content
        // directly, e.g. "A:" + "hi" gives "A:hi".
        entity.setSenderName(userName + ":");
        entity.setContent(message);
        entity.setId(userID);
        notifyMsg(entity);
    }

    @Override
    public void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message) {
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userID, userName, userAvatar);
        // Commands other than these four are dropped.
        switch (cmd) {
            case CMD_MEMBER_ENTER:
                handleMemberJoinMsg(userInfo);
                break;
            case CMD_MEMBER_EXIT:
                handleMemberQuitMsg(userInfo);
                break;
            case CMD_GIFT:
                handleTextMsgLiwu(userInfo, message);
                break;
            case CMD_GIFT_DA:
                handleTextMsgLiwu_DA(userInfo, message);
                break;
            default:
                break;
        }
    }

    /**
     * Empty here; a subclass overrides these to react to gift commands "6" and "7", getting the
     * raw message text.
     */
    public void handleTextMsgLiwu(TCSimpleUserInfo userInfo, String msg) {
    }

    public void handleTextMsgLiwu_DA(TCSimpleUserInfo userInfo, String msg) {
    }

    protected void handleMemberJoinMsg(TCSimpleUserInfo userInfo) {
        mCurrentMemberCount++;
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("通知:");
        entity.setContent(userInfo.nickname + "加入直播");
        notifyMsg(entity);
    }

    protected void handleMemberQuitMsg(TCSimpleUserInfo userInfo) {
        // Guarded so that an exit without a matching join leaves the count at 0 instead of -1.
        if (mCurrentMemberCount > 0) {
            mCurrentMemberCount--;
        }
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("通知:");
        entity.setContent(userInfo.nickname + "退出直播");
        notifyMsg(entity);
    }

    protected void notifyMsg(TCChatEntity entity) {
        mChatAdapter.add(entity.getSenderName() + entity.getContent());
    }

    /** Asks before ending the live; after an error there is only the one button, which ends it. */
    protected void showExitInfoDialog(String msg, boolean isError) {
        // setCancelable(false) for errors also blocks the back key and taps outside the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(msg).setCancelable(!isError)
                .setPositiveButton("确定", (dialog, which) -> {
                    stopPublish();
                    finish();
                });
        if (!isError) {
            builder.setNegativeButton("取消", null);
        }
        builder.show();
    }

    protected void showErrorAndQuit(int error, String errorMsg) {
        showExitInfoDialog(errorMsg, true);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch first updates the swipe state, then goes through normal dispatch, so child
        // views still receive it.
        mTCSwipeAnimationController.processEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Ends the live even when the screen closes without the dialog; after the dialog's call
        // the mEnded guard turns this into a no-op.
        stopPublish();
        super.onDestroy();
    }

    /** Tells whether a finger is sliding over the screen. */
    public static class TCSwipeAnimationController {
        private boolean moving;

        void processEvent(MotionEvent ev) {
            // Only the latest event counts: moving is true after ACTION_MOVE and turns false on
            // the next down, up or cancel.
            moving = ev.getActionMasked() == MotionEvent.ACTION_MOVE;
        }

        public boolean isMoving() {
            return moving;
        }
    }
}
