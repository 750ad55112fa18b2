/*
 * Lays items out as pages of rows times columns cells, where page p sits p page-widths to the
 * right, and scrolls them horizontally. offsetX is the only scroll state: scrolling clamps it,
 * layout places every item relative to it, and the compute methods report it, so a page helper can
 * read it one page-width at a time. rows and columns must be positive, because both divide sizes.
 */
package com.ixvonor.ekshop.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** 横向分页网格: rows x columns items a page, pages side by side, scrolled horizontally. */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {
    private final int rows;
    private final int columns;
    private int offsetX = 0;

    public HorizontalPageLayoutManager(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int maxOffset() {
        // Ceiling division gives the page count: 10 items at 2 by 4 per page gives 2 pages, so the
        // offset can reach one page-width. With no items the result is negative, and max turns it
        // into 0.
        int pages = (getItemCount() + rows * columns - 1) / (rows * columns);
        return Math.max(0, (pages - 1) * pageWidth());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        // A smaller item count after a data change can lower the limit, so the kept offset is
        // pulled back to stay in range.
        offsetX = Math.min(offsetX, maxOffset());
        int itemWidth = pageWidth() / columns;
        int itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            view.measure(View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY));
            int inPage = i % (rows * columns);
            // Item 10 at 2 by 4 per page falls on page 1, cell 2, which is row 0 and column 2, so
            // its left is paddingLeft + pageWidth + 2 * itemWidth - offsetX.
            int left = getPaddingLeft() + i / (rows * columns) * pageWidth() + inPage % columns * itemWidth - offsetX;
            int top = getPaddingTop() + inPage / columns * itemHeight;
            layoutDecorated(view, left, top, left + itemWidth, top + itemHeight);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamps dx so offsetX stays between 0 and maxOffset. It returns only what was used, which
        // tells RecyclerView that an edge was reached.
        int scrolled = Math.max(-offsetX, Math.min(dx, maxOffset() - offsetX));
        offsetX += scrolled;
        offsetChildrenHorizontal(-scrolled);
        return scrolled;
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        // Equals pages * pageWidth, and the extent is one page, so offset / extent is the page
        // index.
        return maxOffset() + pageWidth();
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return pageWidth();
    }
}
