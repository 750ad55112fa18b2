/*
 * Turns a LinearLayoutManager into a one-page-at-a-time pager with a PagerSnapHelper and sends
 * page events to an OnViewPagerListener. drift holds the last scroll delta, and its sign gives the
 * isNext flag for both selection and release. A delta of 0 counts as next.
 */
package com.ixvonor.ekshop.view.video;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/** A list that moves one full page at a time and tells its listener which page it settled on. */
public class PagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    private RecyclerView recyclerView;
    /** The scroll direction of the last move: positive when going to the next page. */
    private int drift;

    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        // The snap helper and the attach listener are set up here because this is where the
        // RecyclerView becomes known.
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // Fires when a child attaches while it is the only child, as with the first page laid out.
        if (listener != null && getChildCount() == 1) {
            listener.onInitComplete(view);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (listener != null) {
            // The position is read while the view is still attached to the layout.
            listener.onPageRelease(drift >= 0, getPosition(view), view);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
            // Once scrolling stops, the snapped view is the page settled on, and none is reported
            // if no view is found.
            View view = snapHelper.findSnapView(this);
            if (view != null) {
                listener.onPageSelected(getPosition(view), drift >= 0, view);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
