/*
 * Item decoration that computes each grid cell's offsets from its adapter position and column, so
 * the left and right offsets of neighbouring cells add up to the spacing value.
 */
package app.grid.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Uniform spacing around grid items (divides via fixed rect offsets by span count).
 */
public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public boolean includeEdge;
    public int spanCount;
    public int spacing;

    public GridSpacingItemDecoration(int spanCount, int spacingInPx) {
        this.spanCount = spanCount;
        this.spacing = spacingInPx;
        // Edge spacing is off by default; includeEdge is a public field that callers can set
        // afterwards.
        this.includeEdge = false;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        if (includeEdge) {
            int col = column + 1;
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (col * spacing) / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            int col = column + 1;
            // Example with spanCount 3 and spacing 30: columns get left/right 0/20, 10/10 and
            // 20/0, so each gap totals 30, and rows after the first get a top offset of 30.
            outRect.left = (column * spacing) / spanCount;
            outRect.right = spacing - (col * spacing) / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
