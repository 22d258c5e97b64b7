package ui.grid;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;

import app.helper.LayoutSizes;

import app.network.EventTracker;

/**
 * Adds horizontal gaps between grid columns and half-gaps between rows, with no inset on the outer
 * edges of the grid.
 */
public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final int innerSpacing;
    public final int edgeSpacing;
    public final int spacing;
    public final int verticalSpacing;

    public SpaceItemDecoration(int spacing, int edgeSpacing2, int innerSpacing, int verticalSpacing) {
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing2;
        this.innerSpacing = innerSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    public static boolean isLastColumn(SpanInfo spanInfo, int i) {
        return spanInfo.getSpanIndex2(i) + spanInfo.getSpanSize2(i) == spanInfo.getSpanCount();
    }

    /**
     * i must be nonzero. Example: smallPadding 20 and 3 columns give edge 2*20/3 = 13, inner 20-13
     * = 7 and spacing 10. Unit 1 is DIP, so the vertical gap is 18dp in pixels.
     */
    public static SpaceItemDecoration create(BaseActivity baseActivity, int i) {
        int smallPadding = LayoutSizes.getSmallPadding(baseActivity);
        int applyDimension = (int) TypedValue.applyDimension(1, 18.0f, baseActivity.getResources().getDisplayMetrics());
        int i2 = ((i - 1) * smallPadding) / i;
        return new SpaceItemDecoration((int) (((float) smallPadding) * 0.5f), i2, smallPadding - i2, applyDimension);
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int layoutPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewPosition();
        // Needs an adapter attached; every item is scanned on each call.
        int itemCount = recyclerView.getAdapter().getItemCount();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Layout managers other than GridLayoutManager get their span data from EventTracker.
        SpanInfo gridSpanInfo = layoutManager instanceof GridLayoutManager ? new GridSpanInfo((GridLayoutManager) layoutManager) : new EventTracker();
        Object obj = gridSpanInfo.getSpanIndex2(layoutPosition) == 0 ? 1 : null;
        Object obj2 = (obj == null || !SpaceItemDecoration.isLastColumn(gridSpanInfo, layoutPosition)) ? null : 1;
        // An item that both starts and ends its row fills the full width and gets no side insets.
        if (obj2 != null) {
            rect.left = 0;
            rect.right = 0;
        } else if (gridSpanInfo.getSpanIndex2(layoutPosition) == 0) {
            rect.left = 0;
            rect.right = this.edgeSpacing;
        } else if (SpaceItemDecoration.isLastColumn(gridSpanInfo, layoutPosition)) {
            rect.left = this.edgeSpacing;
            rect.right = 0;
        } else {
            int i2;
            // An item right after the row's first item takes innerSpacing on its left, to pair
            // with that item's edgeSpacing.
            if (!(gridSpanInfo.getSpanIndex2(layoutPosition) == 0) && gridSpanInfo.getSpanIndex2(layoutPosition - 1) == 0) {
                i2 = 1;
            } else {
                i2 = 0;
            }
            if (i2 != 0) {
                rect.left = this.innerSpacing;
            } else {
                rect.left = this.spacing;
            }
            // An item just before the row's last item takes innerSpacing on its right, for the
            // same pairing.
            if (SpaceItemDecoration.isLastColumn(gridSpanInfo, layoutPosition) || !SpaceItemDecoration.isLastColumn(gridSpanInfo, layoutPosition + 1)) {
                i2 = 0;
            } else {
                i2 = 1;
            }
            if (i2 != 0) {
                rect.right = this.innerSpacing;
            } else {
                rect.right = this.spacing;
            }
        }
        int spanCount = gridSpanInfo.getSpanCount();
        int i3 = this.verticalSpacing;
        int i4 = 0;
        int i5 = 0;
        // Find the last item of the first row
        while (i4 < itemCount) {
            if (((gridSpanInfo.getSpanIndex2(i4) + gridSpanInfo.getSpanSize2(i4)) - 1) == spanCount - 1) {
                i5 = i4;
                break;
            } else {
                i5 = i4;
                i4++;
            }
        }
        boolean z;
        // With no item ending the first row, i5 ends at the last item, so every item counts as
        // first row. With no items it stays 0.
        if (layoutPosition <= i5) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            rect.top = 0;
        } else {
            // Each side takes half, so two adjacent rows add up to one full verticalSpacing.
            rect.top = (int) (((float) i3) * 0.5f);
        }
        i3 = this.verticalSpacing;
        i4 = 0;
        // Find the first item of the last row
        for (int i6 = itemCount - 1; i6 >= 0; i6--) {
            if (gridSpanInfo.getSpanIndex2(i6) == 0) {
                i4 = i6;
                break;
            }
        }
        // If no item starts a row, i4 stays 0 and every item gets no bottom gap.
        if (layoutPosition >= i4) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            rect.bottom = 0;
            return;
        }
        rect.bottom = (int) (((float) i3) * 0.5f);
    }
}
