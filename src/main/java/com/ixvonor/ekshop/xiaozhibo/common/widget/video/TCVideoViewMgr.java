/*
 * Hands out three co-host slots, each a video view paired with its kick button, and takes them
 * back. A slot counts as taken while its userID is set: applyVideoView sets it, and recycling
 * clears it and hides both views, so a slot must be recycled before another user can have it.
 */
package com.ixvonor.ekshop.xiaozhibo.common.widget.video;

import android.app.Activity;

import com.ixvonor.ekshop.R;

/** 连麦画面管理: the three co-host slots of the anchor screen, handed out one per co-host. */
public class TCVideoViewMgr {
    private final TCVideoView[] mViews;

    public TCVideoViewMgr(Activity activity, TCVideoView.OnRoomViewListener listener) {
        int[][] ids = {{R.id.video_player1, R.id.btn_kick_out1}, {R.id.video_player2, R.id.btn_kick_out2},
                {R.id.video_player3, R.id.btn_kick_out3}};
        mViews = new TCVideoView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            mViews[i] = new TCVideoView(activity.findViewById(ids[i][0]),
                    activity.findViewById(ids[i][1]), listener);
            mViews[i].recycle();
        }
    }

    /** The user's slot, or a free one; null when all are taken. */
    public TCVideoView applyVideoView(String userID) {
        TCVideoView free = null;
        for (TCVideoView view : mViews) {
            // A user who already holds a slot gets that same slot back, so repeated calls for one
            // user never take a second one; userID must not be null.
            if (userID.equals(view.userID)) {
                return view;
            }
            // Only the first free slot in array order is kept: with slot 1 taken and slots 2 and 3
            // free, a new user gets slot 2.
            if (free == null && view.userID == null) {
                free = view;
            }
        }
        if (free != null) {
            free.userID = userID;
        }
        return free;
    }

    public void recycleVideoView(String userID) {
        for (TCVideoView view : mViews) {
            if (userID.equals(view.userID)) {
                view.recycle();
            }
        }
    }

    public void recycleVideoView() {
        for (TCVideoView view : mViews) {
            view.recycle();
        }
    }

    public void showLog(boolean show) {
        for (TCVideoView view : mViews) {
            view.videoView.showLog(show);
        }
    }
}
