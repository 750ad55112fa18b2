// Stand-in for LiteAV's TXCloudVideoView: the video renderer is not rebuilt; a dark frame with a label, and a log line shown on request.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TXCloudVideoView extends FrameLayout {

    private final TextView log;

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
        TextView label = new TextView(context);
        label.setText("视频画面");
        label.setTextColor(Color.WHITE);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        log = new TextView(context);
        // The log view only ever shows this fixed text; in the LiteAV SDK the view's log fills
        // with live playback and push status.
        log.setText("video log");
        log.setTextColor(Color.GREEN);
        log.setVisibility(View.GONE);
        addView(log, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Margins of the log area, in dp.
     */
    public void setLogMargin(float left, float right, float top, float bottom) {
        float dp = getResources().getDisplayMetrics().density;
        LayoutParams params = (LayoutParams) log.getLayoutParams();
        params.setMargins((int) (left * dp), (int) (top * dp), (int) (right * dp), (int) (bottom * dp));
        log.setLayoutParams(params);
    }

    public void showLog(boolean show) {
        log.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
