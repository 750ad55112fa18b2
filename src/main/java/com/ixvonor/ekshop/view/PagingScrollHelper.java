/*
 * Makes a RecyclerView stop only on whole pages, each as wide as the scroll extent. A fling is
 * consumed and becomes a smooth scroll of one page from mPage. When scrolling goes idle, the
 * offset is rounded to the nearest page, and a correcting scroll is issued if it is not exact.
 * Only an exact idle stop on a new page updates mPage and calls the listener. setUpRecycleView
 * must run before scrollToPosition.
 */
package com.ixvonor.ekshop.view;

import androidx.recyclerview.widget.RecyclerView;

/** 分页滚动: a scroll or fling of the list ends on a whole page, and page changes are reported. */
public class PagingScrollHelper {
    private RecyclerView mRecyclerView;
    private onPageChangeListener mOnPageChangeListener;
    private int mPage = 0;

    public interface onPageChangeListener {
        void onPageChange(int index);
    }

    public void setUpRecycleView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // signum moves exactly one page however hard the fling, and a zero velocity stays
                // on the current page.
                scrollToPosition(mPage + Integer.signum(velocityX));
                return true;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int width = recyclerView.computeHorizontalScrollExtent();
                if (newState != RecyclerView.SCROLL_STATE_IDLE || width == 0) {
                    return;
                }
                int offset = recyclerView.computeHorizontalScrollOffset();
                // Rounds to the nearest page: offset 1300 with width 1000 gives (1300 + 500) /
                // 1000 = 1.
                int page = (offset + width / 2) / width;
                if (page * width != offset) {
                    // The correcting scroll ends in another idle state, which then takes the else
                    // branch and reports the page.
                    recyclerView.smoothScrollBy(page * width - offset, 0);
                } else if (page != mPage) {
                    mPage = page;
                    if (mOnPageChangeListener != null) {
                        mOnPageChangeListener.onPageChange(page);
                    }
                }
            }
        });
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /** Starts again from the first page of the list's current layout manager. */
    public void updateLayoutManager() {
        mPage = 0;
    }

    /** Scrolls to the page with this index. */
    public void scrollToPosition(int page) {
        int width = mRecyclerView.computeHorizontalScrollExtent();
        // Negative pages clamp to 0, and going past the last page is left to the layout manager's
        // own scroll limit.
        mRecyclerView.smoothScrollBy(Math.max(0, page) * width - mRecyclerView.computeHorizontalScrollOffset(), 0);
    }
}
