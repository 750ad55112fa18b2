package com.ixvonor.ekshop.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text folded to a few lines; a tap unfolds it, another folds it again. */
public class FolderTextView extends AppCompatTextView {
    private static final int FOLDED_LINES = 3;
    private boolean unfolded;

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(FOLDED_LINES);
        setOnClickListener(v -> {
            unfolded = !unfolded;
            setMaxLines(unfolded ? Integer.MAX_VALUE : FOLDED_LINES);
        });
    }
}
