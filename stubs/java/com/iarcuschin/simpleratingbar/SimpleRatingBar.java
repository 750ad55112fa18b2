// Stand-in for SimpleRatingBar: five stars showing a rating; a touch sets the rating to the star touched.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {

    private static final int STARS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        // XML attributes are ignored here, so star count, colors and step size stay fixed, unlike
        // SimpleRatingBar, which reads its srb_ attributes.
        super(context, attrs);
    }

    /**
     * Clamped to 0..5.
     */
    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(STARS, rating));
        invalidate();
    }

    public float getRating() {
        return rating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STARS, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min((float) getWidth() / STARS, getHeight());
        for (int i = 0; i < STARS; i++) {
            float fill = Math.max(0, Math.min(1, rating - i));
            star.reset();
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI / 5 * p - Math.PI / 2;
                float radius = (p % 2 == 0 ? 0.5f : 0.2f) * size;
                float x = size * (i + 0.5f) + (float) Math.cos(angle) * radius;
                float y = size / 2 + (float) Math.sin(angle) * radius;
                if (p == 0) {
                    star.moveTo(x, y);
                } else {
                    star.lineTo(x, y);
                }
            }
            star.close();
            paint.setColor(0xFFDDDDDD);
            canvas.drawPath(star, paint);
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(size * i, 0, size * (i + fill), size);
                paint.setColor(0xFFFFB400);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float size = Math.min((float) getWidth() / STARS, getHeight());
        if (size > 0) {
            // Any touch rounds up to a whole star (x at 1.3 star widths gives 2), with no step
            // size or indicator mode as in SimpleRatingBar.
            setRating((float) Math.ceil(event.getX() / size));
        }
        return true;
    }
}
