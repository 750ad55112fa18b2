package com.ixvonor.ekshop.xiaozhibo.common.widget.video;

import android.view.View;

import com.tencent.rtmp.ui.TXCloudVideoView;

/** 连麦画面: one co-host's video slot on the anchor screen, with its kick button. */
public class TCVideoView {
    public final TXCloudVideoView videoView;
    final View kickButton;
    String userID;

    public interface OnRoomViewListener {
        void onKickUser(String userID);
    }

    TCVideoView(TXCloudVideoView videoView, View kickButton, final OnRoomViewListener listener) {
        this.videoView = videoView;
        this.kickButton = kickButton;
        kickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onKickUser(userID);
            }
        });
    }

    /** Shows the slot while the co-host's stream connects. */
    public void startLoading() {
        videoView.setVisibility(View.VISIBLE);
        kickButton.setVisibility(View.GONE);
    }

    /** The stream plays (the kick button appears), or failed (the slot hides). */
    public void stopLoading(boolean ok) {
        videoView.setVisibility(ok ? View.VISIBLE : View.GONE);
        kickButton.setVisibility(ok ? View.VISIBLE : View.GONE);
    }

    void recycle() {
        userID = null;
        videoView.setVisibility(View.GONE);
        kickButton.setVisibility(View.GONE);
    }
}
