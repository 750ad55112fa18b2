/*
 * Rebuilds the whole span text after either the main text or the label changes, so the two setters
 * can be called in any order. Null for either value counts as empty, and an empty label shows the
 * plain text alone.
 */
package com.ixvonor.ekshop.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text with a small label right after its last character ("" = no label). */
public class AppendViewAfterTextView extends AppCompatTextView {
    private String text = "";
    private String special = "";

    public AppendViewAfterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        show();
    }

    public void setSpecialViewText(String special) {
        this.special = special == null ? "" : special;
        show();
    }

    private void show() {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (!special.isEmpty()) {
            // The smaller, coloured spans start one past the old end, so they cover the second of
            // the two spaces and the label: "abc" plus "new" gives spans over 4 to 8.
            int start = builder.length() + 1;
            builder.append("  ").append(special);
            builder.setSpan(new RelativeSizeSpan(0.8f), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#1F89F6")), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Goes to the CharSequence setter of the superclass, not the String overload above, so
        // show() does not call itself again.
        super.setText(builder);
    }
}
