package com.ixvonor.ekshop.view.video;

import android.view.View;

/** The pages of a PagerLayoutManager: the first one laid out, the one settled on, the one left. */
public interface OnViewPagerListener {
    void onInitComplete(View view);

    void onPageSelected(int position, boolean isNext, View view);

    void onPageRelease(boolean isNext, int position, View view);
}
