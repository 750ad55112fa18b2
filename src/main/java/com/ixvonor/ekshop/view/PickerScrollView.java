/*
 * Draws every entry on a vertical wheel centred on the selected index and lets a vertical drag
 * change that index one row height at a time. On release it hands the selected entry to the
 * listener. selected is the only position state, shared by drawing and touch handling. setSelected
 * does not clamp, so callers pass an index inside the data.
 */
package com.ixvonor.ekshop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixvonor.ekshop.bean.Pickers;
import com.ixvonor.ekshop.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

/** A wheel: the chosen entry in the middle, its neighbours above and below; dragging turns it. */
public class PickerScrollView extends View {
    private List<Pickers> data = new ArrayList<>();
    private int selected;
    private float downY;
    private onSelectListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight = UIUtil.dip2px(40);

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<Pickers> data) {
        this.data = data;
        // Keeps the selection inside the new list: it becomes the last index if the list shrank,
        // or 0 if the list is empty.
        selected = Math.min(selected, Math.max(0, data.size() - 1));
        invalidate();
    }

    public void setSelected(int index) {
        selected = index;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getHeight() / 2f;
        for (int i = 0; i < data.size(); i++) {
            // Each entry sits a whole number of rows above or below the centre by its distance
            // from selected; entries outside the view are clipped.
            float y = center + (i - selected) * itemHeight;
            paint.setTextSize(UIUtil.dip2px(i == selected ? 18 : 14));
            paint.setColor(i == selected ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            // Adding a third of the text size to the baseline roughly centres the glyphs on y.
            canvas.drawText(data.get(i).getShowContent(), getWidth() / 2f, y + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging up makes downY - y positive and moves to later entries. The division
                // truncates toward zero, so with 120 px rows a 250 px drag gives 2 steps.
                int steps = (int) ((downY - event.getY()) / itemHeight);
                if (steps != 0) {
                    // downY resets to the current point, so the 10 px left over from that drag is
                    // dropped. On an empty list the clamp ends at 0.
                    selected = Math.max(0, Math.min(data.size() - 1, selected + steps));
                    downY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Reports only on release, and only when there is an entry to report.
                if (listener != null && !data.isEmpty()) {
                    listener.onSelect(data.get(selected));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface onSelectListener {
        void onSelect(Pickers pickers);
    }
}
