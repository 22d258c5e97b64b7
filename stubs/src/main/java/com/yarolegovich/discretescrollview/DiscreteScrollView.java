/*
 * Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview), written for this app from
 * its callers. A horizontal RecyclerView that always comes to rest with one item centred (the
 * current item): a fling or drag snaps to the nearest item, smoothScrollToPosition scrolls the
 * item to the centre, and an item transformer, if set, is applied to every item as items move.
 * With an InfiniteScrollAdapter it starts in the middle of the endless range.
 */
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

public class DiscreteScrollView extends RecyclerView {

    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private DiscreteScrollItemTransformer itemTransformer;
    private int currentItem;
    /** Set when the current item was placed before its width was known. */
    private boolean needsCentering;

    public DiscreteScrollView(@NonNull Context context) {
        this(context, null);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Always horizontal here, while the library also scrolls vertically when its orientation
        // is set in code or in the layout attributes, which are not read.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(this);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        currentItem = adapter instanceof InfiniteScrollAdapter
                ? ((InfiniteScrollAdapter<?>) adapter).getStartPosition() : 0;
        if (adapter != null && adapter.getItemCount() > 0) {
            scrollToPosition(currentItem);
        }
    }

    /** Scrolls the item at this position to the centre, making it the current item. */
    @Override
    public void smoothScrollToPosition(int position) {
        Adapter<?> adapter = getAdapter();
        if (adapter == null || position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        currentItem = position;
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 100f / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    /** Centres the item at this position at once. */
    @Override
    public void scrollToPosition(int position) {
        currentItem = position;
        int offset = 0;
        View first = layoutManager.getChildCount() > 0 ? layoutManager.getChildAt(0) : null;
        if (first != null && getWidth() > 0) {
            offset = (getWidth() - first.getWidth()) / 2;
        } else {
            needsCentering = true;
        }
        layoutManager.scrollToPositionWithOffset(position, offset);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyItemTransformer();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyItemTransformer();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            View centred = snapHelper.findSnapView(layoutManager);
            if (centred != null) {
                int position = getChildAdapterPosition(centred);
                if (position != NO_POSITION) {
                    currentItem = position;
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View current = layoutManager.findViewByPosition(currentItem);
        if ((changed || needsCentering) && current != null && current.getWidth() > 0
                && getScrollState() == SCROLL_STATE_IDLE) {
            needsCentering = false;
            int delta = current.getLeft() - (getWidth() - current.getWidth()) / 2;
            if (delta != 0) {
                scrollBy(delta, 0);
            }
        }
        applyItemTransformer();
    }

    private void applyItemTransformer() {
        if (itemTransformer == null) {
            return;
        }
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float width = Math.max(1, child.getWidth());
            float position = ((child.getLeft() + child.getRight()) / 2f - centre) / width;
            itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
        }
    }
}
