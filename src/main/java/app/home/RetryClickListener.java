/*
 * Retry button handler that hides the button and the list, shows a running shimmer placeholder,
 * and requests the boxes again with true.
 */
package app.home;

import android.view.View;

import com.jalrolix.tv360.ui.home.HomeBoxFragment;

public final class RetryClickListener implements View.OnClickListener {
    public final HomeBoxFragment fragment;

    public RetryClickListener(HomeBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Set first so LoadMoreScrollListener does not start a page request while the retry is in
        // progress.
        fragment.isLoading = true;

        fragment.btnRetry.setVisibility(View.GONE);
        fragment.mRecyclerView.setVisibility(View.GONE);
        fragment.shimmerFrameLayout.setVisibility(View.VISIBLE);
        fragment.shimmerFrameLayout.startShimmer();

        fragment.requestBoxes(true);

    }
}
