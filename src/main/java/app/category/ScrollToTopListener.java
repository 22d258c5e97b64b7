/*
 * Click handler for the grid's up button. It jumps the grid to the first item and hides the
 * button.
 */
package app.category;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jalrolix.tv360.ui.collection.video.CategoryVideoFragment;

public final class ScrollToTopListener implements View.OnClickListener {

    public final CategoryVideoFragment context;
    public final GridLayoutManager layoutManager;

    public ScrollToTopListener(CategoryVideoFragment context, GridLayoutManager layoutManager) {
        this.context = context;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onClick(View view) {
        // scrollToPosition jumps to the item without animating.
        layoutManager.scrollToPosition(0);
        context.mUpButton.setVisibility(View.GONE);
    }
}
