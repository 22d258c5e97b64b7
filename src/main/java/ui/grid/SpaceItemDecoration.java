/*
 * Sets each grid item's insets from its column and row. Horizontal insets come from the span index
 * and size given by SpanInfo: full-width items get none, first and last columns put edgeSpacing
 * toward their neighbour, and middle items use innerSpacing beside an edge column and spacing
 * elsewhere. With the values create computes, each gap between columns adds up to about
 * smallPadding. Vertically, half of verticalSpacing goes above every item below the first row and
 * below every item above the last row, so rows end about verticalSpacing apart with nothing at the
 * outer edges.
 */
package ui.grid;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;

import app.helper.LayoutSizes;

import app.network.EventTracker;

public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final int innerSpacing;
    public final int edgeSpacing;
    public final int spacing;
    public final int verticalSpacing;

    public SpaceItemDecoration(int spacing, int edgeSpacing, int innerSpacing, int verticalSpacing) {
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
        this.innerSpacing = innerSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    /**
     * True when the item's span ends at the last span, e.g. index 2 and size 1 in 3 spans.
     */
    public static boolean isLastColumn(SpanInfo spanInfo, int position) {
        return spanInfo.getSpanIndex2(position) + spanInfo.getSpanSize2(position) == spanInfo.getSpanCount();
    }

    /**
     * columnCount must be nonzero. Example: smallPadding 20 and 3 columns give edge 2*20/3 = 13,
     * inner 20-13 = 7 and spacing 10. The vertical gap is 18dp in pixels.
     */
    public static SpaceItemDecoration create(BaseActivity baseActivity, int columnCount) {
        int smallPadding = LayoutSizes.getSmallPadding(baseActivity);
        int verticalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18.0f, baseActivity.getResources().getDisplayMetrics());
        int edgeSpacing = ((columnCount - 1) * smallPadding) / columnCount;
        // inner is smallPadding minus edge, so an edge column and its neighbour always meet at
        // smallPadding.
        return new SpaceItemDecoration((int) (((float) smallPadding) * 0.5f), edgeSpacing, smallPadding - edgeSpacing, verticalSpacing);
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int layoutPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewPosition();
        int itemCount = recyclerView.getAdapter().getItemCount();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // For any other layout manager the span data comes from an EventTracker.
        SpanInfo gridSpanInfo = layoutManager instanceof GridLayoutManager ? new GridSpanInfo((GridLayoutManager) layoutManager) : new EventTracker();
        Object startsRow = gridSpanInfo.getSpanIndex2(layoutPosition) == 0 ? 1 : null;
        Object fillsRow = (startsRow == null || !SpaceItemDecoration.isLastColumn(gridSpanInfo, layoutPosition)) ? null : 1;
        // An item that both starts and ends a row spans the full width and needs no side gaps.
        if (fillsRow != null) {
            rect.left = 0;
            rect.right = 0;
        } else if (gridSpanInfo.getSpanIndex2(layoutPosition) == 0) {
            rect.left = 0;
            rect.right = this.edgeSpacing;
        } else if (SpaceItemDecoration.isLastColumn(gridSpanInfo, layoutPosition)) {
            rect.left = this.edgeSpacing;
            rect.right = 0;
        } else {
            int pairsWithEdge;
            // Example with 4 columns and smallPadding 20 (edge 15, inner 5, spacing 10): column 1
            // follows column 0 and gets left 5, column 2 gets left 10, so the gaps are 15+5, 10+10
            // and 5+15.
            if (!(gridSpanInfo.getSpanIndex2(layoutPosition) == 0) && gridSpanInfo.getSpanIndex2(layoutPosition - 1) == 0) {
                pairsWithEdge = 1;
            } else {
                pairsWithEdge = 0;
            }
            if (pairsWithEdge != 0) {
                rect.left = this.innerSpacing;
            } else {
                rect.left = this.spacing;
            }
            // The right side mirrors the left: innerSpacing only when the next item ends the row.
            if (SpaceItemDecoration.isLastColumn(gridSpanInfo, layoutPosition) || !SpaceItemDecoration.isLastColumn(gridSpanInfo, layoutPosition + 1)) {
                pairsWithEdge = 0;
            } else {
                pairsWithEdge = 1;
            }
            if (pairsWithEdge != 0) {
                rect.right = this.innerSpacing;
            } else {
                rect.right = this.spacing;
            }
        }
        int spanCount = gridSpanInfo.getSpanCount();
        int gap = this.verticalSpacing;
        int item = 0;
        int lastOfFirstRow = 0;
        // Find the last item of the first row
        while (item < itemCount) {
            // The item's last span is the row's last span, so it closes the first row.
            if (((gridSpanInfo.getSpanIndex2(item) + gridSpanInfo.getSpanSize2(item)) - 1) == spanCount - 1) {
                lastOfFirstRow = item;
                break;
            } else {
                lastOfFirstRow = item;
                item++;
            }
        }
        boolean onOuterRow;
        // With no item ending the first row, lastOfFirstRow ends at the last item, so every item
        // counts as first row. With no items it stays 0.
        if (layoutPosition <= lastOfFirstRow) {
            onOuterRow = true;
        } else {
            onOuterRow = false;
        }
        if (onOuterRow) {
            rect.top = 0;
        } else {
            // Half the gap here plus half on the previous row's bottom makes one full gap.
            rect.top = (int) (((float) gap) * 0.5f);
        }
        gap = this.verticalSpacing;
        item = 0;
        // Find the first item of the last row
        for (int candidate = itemCount - 1; candidate >= 0; candidate--) {
            // Scanning backward, the first item with span index 0 starts the last row.
            if (gridSpanInfo.getSpanIndex2(candidate) == 0) {
                item = candidate;
                break;
            }
        }
        // If no item starts a row, item stays 0 and every item gets no bottom gap.
        if (layoutPosition >= item) {
            onOuterRow = true;
        } else {
            onOuterRow = false;
        }
        if (onOuterRow) {
            rect.bottom = 0;
            return;
        }
        rect.bottom = (int) (((float) gap) * 0.5f);
    }
}
