/*
 * Extends the app's text view with an optional bitmap painted at its start padding, behind the
 * text. While a bitmap is set, measuring adds extensionX on both sides and extensionY above and
 * below. Drawing then shifts the text by the same offsets, so it sits inside the enlarged box. The
 * bitmap comes from the itv_icon attribute or from setBitmap; isDrawBitmap only decides whether it
 * is painted, and the added margins apply whenever a bitmap exists. The setters change what
 * onMeasure and onDraw read, so they end with requestLayout when asked to.
 */
package com.ixvonor.ekshop.view.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.utils.UIUtil;
import com.ixvonor.ekshop.view.systemView.MyTextView;

public class IconTextView extends MyTextView {

    private Bitmap bitmap = null;
    private int extensionX;
    private int extensionY;
    private boolean isDrawBitmap = false;
    private Matrix matrix;

    public IconTextView(Context context) {
        super(context);
        init(context, null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconTextView);
            Drawable d = a.getDrawable(R.styleable.IconTextView_itv_icon);
            if (d != null) bitmap = ((BitmapDrawable) d).getBitmap();
            // Without an explicit itv_isDraw, the bitmap is drawn exactly when an icon was given.
            isDrawBitmap = a.getBoolean(R.styleable.IconTextView_itv_isDraw, bitmap != null);
            // The margins default to 4dp horizontally and 1dp vertically, converted to pixels.
            extensionX = a.getDimensionPixelOffset(R.styleable.IconTextView_itv_extensionX, UIUtil.dip2px(4));
            extensionY = a.getDimensionPixelOffset(R.styleable.IconTextView_itv_extensionY, UIUtil.dip2px(1));
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (bitmap != null) {
            // For example, a 100x40 text measure with extensionX 8 and extensionY 2 becomes
            // 116x44.
            width += extensionX * 2;
            height += extensionY * 2;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (bitmap != null) {
            if (isDrawBitmap) {
                // The matrix is built once and cached, so it keeps the start padding read on the
                // first draw.
                if (matrix == null) {
                    matrix = new Matrix();
                    matrix.setScale(1f, 1f);
                    matrix.setTranslate(getPaddingStart(), 0);
                }
                canvas.drawBitmap(bitmap, matrix, getPaint());
            }

            // Translating after the bitmap is drawn leaves the bitmap at the unshifted origin
            // while the text is drawn offset. The shift happens even when the bitmap is hidden,
            // which matches the size onMeasure added.
            canvas.translate(extensionX, extensionY);
        }

        super.onDraw(canvas);
    }

    public void setDrawBitmap(boolean drawBitmap, boolean requestLayout) {
        if (isDrawBitmap != drawBitmap) {
            isDrawBitmap = drawBitmap;
            if (requestLayout) {
                requestLayout();
            }
        }
    }

    public void setBitmap(int resId) {
        // The previous bitmap is dropped first, so a resId of 0 or less just clears it. It is not
        // recycled: it is the resources' shared bitmap, which other drawables of the same resource draw.
        if (bitmap != null) {
            bitmap = null;
        }
        if (resId > 0) {
            try {
                BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(getContext(), resId);
                if (drawable != null) {
                    bitmap = drawable.getBitmap();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        requestLayout();
    }

    public void setExtension(int extensionX, int extensionY, boolean requestLayout) {
        if (extensionX != this.extensionX || extensionY != this.extensionY) {
            this.extensionX = extensionX;
            this.extensionY = extensionY;
            if (requestLayout) {
                requestLayout();
            }
        }
    }
}
