/*
 * Adapts a GridLayoutManager to SpanInfo, so SpaceItemDecoration can ask span index, span size and
 * span count of grid items.
 */
package ui.grid;

import androidx.recyclerview.widget.GridLayoutManager;

public final class GridSpanInfo implements SpanInfo {
    public final GridLayoutManager layoutManager;

    public GridSpanInfo(GridLayoutManager gridLayoutManager) {
        this.layoutManager = gridLayoutManager;
    }

    @Override
    public final int getSpanIndex2(int i) {
        // The index is computed against the manager's current span count on each call.
        return this.layoutManager.getSpanSizeLookup().getSpanIndex(i, getSpanCount());
    }

    @Override
    public final int getSpanSize2(int i) {
        return this.layoutManager.getSpanSizeLookup().getSpanSize(i);
    }

    @Override
    public final int getSpanCount() {
        return this.layoutManager.getSpanCount();
    }
}
