package com.ixvonor.ekshop.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A ticker: shows its lines one after another, each rolling up in place of the last. */
public class VerticalTextview extends TextSwitcher {
    private static final long STILL_MILLIS = 3000;
    private List<String> lines = new ArrayList<>();
    private int current;
    private OnItemClickListener listener;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!lines.isEmpty()) {
                current = (current + 1) % lines.size();
                setText(lines.get(current));
            }
            // Reposts itself even when the list is empty, so the loop keeps running until
            // stopAutoScroll is called.
            postDelayed(this, STILL_MILLIS);
        }
    };

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(() -> {
            TextView t = new TextView(context);
            t.setSingleLine(true);
            t.setTextColor(Color.parseColor("#333333"));
            t.setTextSize(13);
            return t;
        });
        // Pixel offsets: the incoming line moves from 60 px below into place, and the outgoing one
        // moves 60 px up, both over 300 ms.
        TranslateAnimation in = new TranslateAnimation(0, 0, 60, 0);
        in.setDuration(300);
        TranslateAnimation out = new TranslateAnimation(0, 0, 0, -60);
        out.setDuration(300);
        setInAnimation(in);
        setOutAnimation(out);
        setOnClickListener(v -> {
            if (listener != null && !lines.isEmpty()) {
                listener.onItemClick(current);
            }
        });
    }

    public void setTextList(List<String> lines) {
        this.lines = lines;
        current = 0;
        // setCurrentText changes the text without the slide animations.
        setCurrentText(lines.isEmpty() ? "" : lines.get(0));
    }

    public void startAutoScroll() {
        // Removing the callback first keeps repeated starts from posting two loops that would
        // advance twice as fast.
        removeCallbacks(next);
        postDelayed(next, STILL_MILLIS);
    }

    public void stopAutoScroll() {
        removeCallbacks(next);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
