/*
 * RecyclerView calls getItemOffsets for each child during layout. This decoration adds spacing
 * pixels on one side of every item after the first and picks that side from the layout manager's
 * orientation.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a fixed gap between the items of a list: before every item but the first, on the left in a
 * horizontal list and on top in a vertical one.
 */
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public ItemSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Position 0 gets no gap; so does NO_POSITION (-1), which a removed or not yet bound view
        // reports.
        if (position <= 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Only a vertical LinearLayoutManager, GridLayoutManager included since it extends it,
        // gets a top gap; horizontal lists and all other managers get a left gap.
        if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.VERTICAL) {
            outRect.top = spacing;
        } else {
            outRect.left = spacing;
        }
    }
}
