/*
 * Infinite-scroll trigger for the home box grid. While scrolling down, and only if no request is
 * in flight and autoPlay allows more, it asks for the next page once the last item is in view.
 * isFullscreenTransition acts as the in-flight flag: it is set here and cleared by
 * HomeBoxCallback.
 */
package player;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.helper.ScreenUtils;

public final class HomeBoxPagingListener extends RecyclerView.OnScrollListener {
    public final PlayerController fragment;
    public final GridLayoutManager layoutManager;

    public HomeBoxPagingListener(PlayerController fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // dy > 0 limits loading to downward scrolls.
        boolean canLoadMore = dy > 0
                && !fragment.isFullscreenTransition
                && HomeBoxActivity.instance.autoPlay;

        if (canLoadMore) {
            int visibleCount = layoutManager.getChildCount();
            int totalCount = layoutManager.getItemCount();
            int firstVisible = layoutManager.findFirstVisibleItemPosition();

            // Example: 6 visible children starting at position 14 out of 20 items gives 6 + 14 =
            // 20 >= 20, so the end has been reached.
            if (visibleCount + firstVisible >= totalCount) {
                // The flag is set first so the repeated onScrolled calls of the same scroll cannot
                // send duplicate requests.
                fragment.isFullscreenTransition = true;
                fragment.adProgress.setVisibility(View.VISIBLE);

                int nextPage = HomeBoxActivity.instance.homeBoxPage;

                RequestAPI request = new RequestAPI();
                request.setRt(System.currentTimeMillis());

                fragment.adProgress.setVisibility(View.VISIBLE);
                // Requests 6 boxes for the page stored in homeBoxPage; nothing in this listener
                // advances that page number.
                ServiceBuilder.getService().getHomeBoxLive(
                        ScreenUtils.getHomeBoxType(), 6, nextPage, 0
                ).enqueue(new HomeBoxCallback(fragment));
            }
        }
    }
}
