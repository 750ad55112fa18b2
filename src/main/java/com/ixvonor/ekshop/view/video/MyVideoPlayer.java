/*
 * Extends the JzvdStd player with one extra: when playback runs to its end, it calls the finish
 * listener set through setFinishListener, if any.
 */
package com.ixvonor.ekshop.view.video;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/** The short-video player: tells its finish listener when a video has played to its end. */
public class MyVideoPlayer extends JzvdStd {
    private OnItemClickListener finishListener;

    public MyVideoPlayer(Context context) {
        super(context);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFinishListener(OnItemClickListener listener) {
        this.finishListener = listener;
    }

    @Override
    public void onStateAutoComplete() {
        // The player handles completion before the listener runs, for example to start the next
        // video.
        super.onStateAutoComplete();
        if (finishListener != null) {
            finishListener.onItemClick();
        }
    }

    public interface OnItemClickListener {
        void onItemClick();
    }
}
