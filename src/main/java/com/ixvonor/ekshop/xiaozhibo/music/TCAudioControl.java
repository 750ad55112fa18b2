/*
 * Adds a button that asks the system for any audio file, and a label for the chosen file's name.
 * The hosting activity must hand the picker's result Uri to processActivityResult, and setPusher
 * must be called first, or the choice is dropped.
 */
package com.ixvonor.ekshop.xiaozhibo.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.liteav.liveroom.MLVBLiveRoom;

/** 背景音乐: picks a piece of music (request code 1) and plays it into the live stream. */
public class TCAudioControl extends LinearLayout {
    private MLVBLiveRoom mPusher;
    private final TextView mMusicName;

    public TCAudioControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        Button pick = new Button(context);
        pick.setText("选择音乐");
        pick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is how the hosting activity tells this result from its others;
                // getContext must be an Activity for the cast.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*");
                ((Activity) getContext()).startActivityForResult(intent, 1);
            }
        });
        mMusicName = new TextView(context);
        addView(pick);
        addView(mMusicName);
    }

    public void setPusher(MLVBLiveRoom pusher) {
        mPusher = pusher;
    }

    public void processActivityResult(Uri uri) {
        // The name is shown only when playBGM reports success, so a failed start leaves the
        // previous name on the label.
        if (mPusher != null && uri != null && mPusher.playBGM(uri.toString())) {
            mMusicName.setText(uri.getLastPathSegment());
        }
    }

    public void stopBGM() {
        if (mPusher != null) {
            mPusher.stopBGM();
        }
        // The label is cleared even when no pusher was set.
        mMusicName.setText("");
    }

    public void unInit() {
        stopBGM();
    }
}
