/*
 * Runnable that scrolls the fragment's list to a stored position when run, doing nothing if the
 * list does not exist yet.
 */
package app.livetv;

import com.jalrolix.tv360.ui.livetv.HomeBoxLiveFragment;

import app.helper.LayoutSizes;
import app.helper.ScreenUtils;

public final class ScrollToPositionTask implements Runnable{
    public final HomeBoxLiveFragment fragment;
    public final int position;

    public ScrollToPositionTask(HomeBoxLiveFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        if (fragment.mRecyclerView != null) {
            // On a landscape tablet during the first render, the target is one item earlier; for
            // example, position 5 scrolls to 4.
            if (ScreenUtils.isLandscape(fragment.getBaseActivity())
                    && LayoutSizes.isTablet(fragment.getBaseActivity()) && fragment.firstRender) {
                fragment.mRecyclerView.getLayoutManager().scrollToPosition(position - 1);
            } else {
                fragment.mRecyclerView.getLayoutManager().scrollToPosition(position);
            }
        }
    }
}
