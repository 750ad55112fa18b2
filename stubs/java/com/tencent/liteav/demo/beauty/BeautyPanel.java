// Stand-in for the LiteAV demo's BeautyPanel: two sliders (beauty and whiteness, 0–9) that pass the chosen level to its IBeautyKit proxy.
package com.tencent.liteav.demo.beauty;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Only beauty and whiteness sliders are built; the LiteAV demo's panel offers further beauty items
 * that this stub lacks.
 */
public class BeautyPanel extends LinearLayout {

    private IBeautyKit proxy;

    public BeautyPanel(Context context) {
        this(context, null);
    }

    public BeautyPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xCC000000);
        BeautyParams defaults = new BeautyParams();
        addSlider("美颜", defaults.mBeautyLevel, false);
        addSlider("美白", defaults.mWhiteLevel, true);
    }

    public void setProxy(IBeautyKit proxy) {
        this.proxy = proxy;
    }

    private void addSlider(String name, int level, final boolean whiteness) {
        TextView label = new TextView(getContext());
        label.setText(name);
        label.setTextColor(Color.WHITE);
        addView(label);
        SeekBar bar = new SeekBar(getContext());
        bar.setMax(9);
        bar.setProgress(level);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (proxy == null) {
                    return;
                }
                if (whiteness) {
                    proxy.setWhitenessLevel(progress);
                } else {
                    proxy.setBeautyLevel(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        addView(bar);
    }
}
