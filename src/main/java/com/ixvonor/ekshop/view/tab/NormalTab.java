/*
 * Renders one text tab title of a MagicIndicator navigator, built only through its Builder. As the
 * pager moves, onEnter and onLeave blend the text color between the normal and selected colors.
 * When the scale value is nonzero, they also scale the text from its bottom-left corner and widen
 * its layout in step, making it bold once fully selected and normal once fully left. The
 * constructor measures the unscaled width once, and every later width is that base times the
 * current scale. A tab built as selected applies the full scale after its first layout, and
 * lastPercent ties that setup to onEnter so equal progress values are not reapplied.
 */
package com.ixvonor.ekshop.view.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.utils.UIUtil;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class NormalTab extends CommonPagerTitleView {

    private AppCompatTextView textView;

    private float mScaleValue = 0;
    private int mSelectedColor;
    private int mNormalColor;

    private int width = -1;
    private float lastPercent = 0;

    private NormalTab(Context context) {
        super(context);
    }

    /**
     * The casts to RelativeLayout params rely on title_tv being a child of a RelativeLayout in the
     * inflated layout, and yOffset is cut to whole pixels for its bottom margin.
     */
    private NormalTab(final Context context, final int padding, final float yOffset, final float textSize,
                      final float scaleValue, String title, int position, int mSelectedColor, int mNormalColor, boolean select) {
        super(context);
        this.mScaleValue = scaleValue;
        this.mSelectedColor = mSelectedColor;
        this.mNormalColor = mNormalColor;

        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.tab_normal, this, false);
        setContentView(inflate);
        textView = findViewById(R.id.title_tv);
        textView.setPaddingRelative(padding, 0, padding, 0);
        textView.setTextSize(textSize);
        textView.setText(title);

        // Unspecified specs give the natural width, including the padding set above, and 2dp is
        // added on top.
        inflate.measure(0, 0);
        width = inflate.getMeasuredWidth() + UIUtil.dip2px(2);

        if (select) {
            // Posted so the pivot uses the laid-out height; it sets lastPercent to 1, so a first
            // onEnter at full progress changes only the color.
            textView.post(() -> {
                lastPercent = 1;
                textView.setPivotX(0);
                textView.setPivotY(textView.getHeight());
                float scale = this.mScaleValue + 1;
                textView.setScaleX(scale);
                textView.setScaleY(scale);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.width = (int) (width * scale);
                layoutParams.bottomMargin = (int) yOffset;
                textView.setLayoutParams(layoutParams);
            });
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.bottomMargin = (int) yOffset;
            textView.setLayoutParams(layoutParams);
        }
    }

    public static class Builder {

        /**
         * The defaults give an unpadded, unscaled tab; textSize goes to TextView.setTextSize,
         * which reads it in sp.
         */
        private int padding = 0;
        private float yOffset = 0.0f;
        private float textSize = 32;
        private float scaleValue = 0;
        private String title = "";
        private int position = 0;
        private int mSelectedColor = Color.parseColor("#FF1A1A1A");
        /**
         * Same RGB as the selected default, but with alpha 0x99 instead of fully opaque, so
         * unselected titles look faded.
         */
        private int mNormalColor = Color.parseColor("#991A1A1A");
        private boolean select = false;

        public Builder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public Builder setYOffset(float yOffset) {
            this.yOffset = yOffset;
            return this;
        }

        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setScaleValue(float scaleValue) {
            this.scaleValue = scaleValue;
            return this;
        }

        public Builder setTitle(String title, int position) {
            this.title = title;
            this.position = position;
            return this;
        }

        public Builder setSelectedColor(int selectedColor) {
            mSelectedColor = selectedColor;
            return this;
        }

        public Builder setNormalColor(int normalColor) {
            mNormalColor = normalColor;
            return this;
        }

        public Builder setSelect(boolean select) {
            this.select = select;
            return this;
        }

        /**
         * Each call makes a new tab from the current settings, so one builder can create several
         * tabs by changing the title between calls.
         */
        public NormalTab builder(Context context) {
            return new NormalTab(context, padding, yOffset, textSize, scaleValue, title, position, mSelectedColor, mNormalColor, select);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {  // 进入
        int eval = ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor);
        textView.setTextColor(eval);

        // With scale value 0, only the color changes and the typeface stays as it is.
        if (mScaleValue != 0 && width > 0 && lastPercent != enterPercent) {
            textView.setPivotX(0);
            textView.setPivotY(textView.getHeight());
            // For example, scale value 0.5 at progress 0.4 gives 1.2, so a base width of 80 is
            // laid out as 96.
            float scale = mScaleValue * enterPercent + 1;
            textView.setScaleX(scale);
            textView.setScaleY(scale);
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            layoutParams.width = (int) (width * scale);
            textView.setLayoutParams(layoutParams);
            lastPercent = enterPercent;
            if (enterPercent == 1) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) { // 离开
        int eval = ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor);
        textView.setTextColor(eval);

        if (mScaleValue != 0 && width > 0) {
            textView.setPivotX(0);
            textView.setPivotY(textView.getHeight());
            // Mirrors onEnter in reverse: with 0.5 at progress 0.4, the scale is 1.5 - 0.2 = 1.3.
            float scale = (mScaleValue + 1) - (mScaleValue * leavePercent);
            textView.setScaleX(scale);
            textView.setScaleY(scale);
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            layoutParams.width = (int) (width * scale);
            textView.setLayoutParams(layoutParams);
            // Keeps lastPercent in step with the scale just set, so a later enter is not skipped.
            lastPercent = 1 - leavePercent;

            if (leavePercent == 1) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }
}
