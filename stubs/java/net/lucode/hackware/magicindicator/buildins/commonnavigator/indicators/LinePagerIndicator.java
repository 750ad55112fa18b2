// Stand-in for MagicIndicator's LinePagerIndicator: a rounded line under the selected title that slides with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line has the width given by setLineWidth; in any other mode it is as wide as the title. */
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private int mode;
    private float lineHeight;
    private float lineWidth;
    private float yOffset;
    private float roundRadius;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private List<Integer> colors = Collections.emptyList();
    private List<View> titleViews = Collections.emptyList();
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    /** Shapes how the line's left edge follows the swipe. */
    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    /** Shapes how the line's right edge follows the swipe. */
    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    /** One colour per page (the last repeats for pages beyond the list). */
    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        this.titleViews = titleViews;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        this.positionOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private float left(View title) {
        // Mode 1, the library's MODE_WRAP_CONTENT, spans the title's text content there; this stub
        // gives it the whole title's bounds.
        return mode == MODE_EXACTLY ? title.getLeft() + (title.getWidth() - lineWidth) / 2 : title.getLeft();
    }

    private float right(View title) {
        return mode == MODE_EXACTLY ? title.getLeft() + (title.getWidth() + lineWidth) / 2 : title.getRight();
    }

    private int color(int page) {
        // The library cycles colours by page modulo the list size; here pages past the end keep
        // the last colour.
        return colors.get(Math.min(page, colors.size() - 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no colours set the library still draws the line in the paint's default colour; this
        // stub draws nothing.
        if (titleViews.isEmpty() || colors.isEmpty() || position >= titleViews.size()) {
            return;
        }
        int next = Math.min(position + 1, titleViews.size() - 1);
        View current = titleViews.get(position);
        View following = titleViews.get(next);
        float lineLeft = left(current) + (left(following) - left(current)) * startInterpolator.getInterpolation(positionOffset);
        float lineRight = right(current) + (right(following) - right(current)) * endInterpolator.getInterpolation(positionOffset);
        line.set(lineLeft, getHeight() - yOffset - lineHeight, lineRight, getHeight() - yOffset);
        paint.setColor(ArgbEvaluatorHolder.eval(positionOffset, color(position), color(next)));
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
