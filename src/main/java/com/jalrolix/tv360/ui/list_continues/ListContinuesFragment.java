/*
 * Shows a paged grid of contents fetched through a ContinuesPresenter, 24 items per request.
 * onViewCreated asks for the first page at offset 0, and the presenter answers through
 * onContentsLoaded or showError. On scroll, the listener built in setupViews asks for the next
 * page, using the adapter's loaded item count as the offset; on tablets onConfigurationChanged
 * rebuilds that listener. The shared fields loading and hasMore tie these paths together: loading
 * blocks a second request while one is pending, and hasMore stops paging after an empty page until
 * a refresh reopens it.
 */
package com.jalrolix.tv360.ui.list_continues;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.media.TrackingOutlines;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.ui.history.HistoryAdapter;
import com.useinsider.insider.NetworkOutlines;

import app.base.BaseFragment;
import continues.ContinuesPresenter;
import continues.ContinuesPresenterImpl;
import continues.PackageItemClickListener;

import ui.grid.SpaceItemDecoration;

import app.base.Presenter;

import app.helper.LayoutSizes;

public class ListContinuesFragment extends BaseFragment<ContinuesPresenter, app.base.BaseActivity> implements PackageItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Stays null until the first non-empty page arrives in onContentsLoaded, which creates it;
     * every later page is appended to it.
     */
    public HistoryAdapter adapter;
    /**
     * Starts true so no scroll can request a page before the first response arrives; it is set
     * true again before each load-more request and cleared in onContentsLoaded and showError.
     */
    public boolean loading = true;
    /**
     * Cleared when a page comes back empty, which stops load-more requests; onRefresh sets it back
     * to true only when an adapter exists.
     */
    public boolean hasMore = true;

    /**
     * These views are assigned by ListContinuesFragment_ViewBinding, which looks each one up by
     * its id and sets it back to null on unbind.
     */
    @BindView(R.id.box_recycler_view)
    public RecyclerView listVideos;
    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.progress_bar_loadmore)
    public ProgressBar progressBarLoadmore;
    @BindView(R.id.btn_up)
    public ImageView mUpButton;
    @BindView(R.id.tvNoContent)
    public TextView noDataTv;

    @BindView(R.id.btn_error_connection_retry)
    public Button btnRetry;

    @Override
    public final ContinuesPresenter createPresenter() {
        return new ContinuesPresenterImpl(this);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rebuilds the grid so the column count fits the new configuration.
        if (LayoutSizes.isTablet(obtainContext())
        ) {
            // Only on tablets is the grid rebuilt; elsewhere the setup from setupViews is kept.
            // The listener added below holds a reference to this new layout manager.
            int spanCount = LayoutSizes.getSpanCount(getActivity(), Box.Type.VOD);
            final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
            listVideos.setLayoutManager(layoutManager);
            listVideos.setClipToPadding(false);
            // Removes every existing decoration first, so spacing from setupViews or an earlier
            // configuration change is not applied twice.
            while (listVideos.getItemDecorationCount() > 0) {
                listVideos.removeItemDecorationAt(0);
            }
            listVideos.addItemDecoration(SpaceItemDecoration.create(obtainContext(), spanCount));
            // Removes all scroll listeners, including the one from setupViews that reads positions
            // from the replaced layout manager, before adding one tied to the new manager.
            listVideos.clearOnScrollListeners();
            listVideos.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Requests the next page once the end of the grid is reached.
                    if (dy > 0) {
                        if (!loading && hasMore) {
                            int visibleItemCount = layoutManager.getChildCount();
                            int totalItemCount = layoutManager.getItemCount();
                            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                            // The end counts as reached when the last visible position meets the
                            // item count; for example, first visible 18 plus 6 visible children
                            // gives 24, equal to 24 items, so a request starts.
                            if (firstVisibleItemPosition + visibleItemCount >= totalItemCount) {
                                loading = true;
                                progressBarLoadmore.setVisibility(View.VISIBLE);
                                // The offset is the number of items already loaded, or 0 when
                                // loadedItems is null, and the page size is 24. This call passes
                                // true as its last argument, where the first load and refresh pass
                                // false.
                                presenter.loadContinues(adapter.loadedItems == null ? 0 : adapter.loadedItems.size(), "24", true);
                            }
                        }
                    }

                    // The up button appears as soon as the first visible position is past 0 and
                    // hides again at the top.
                    if (layoutManager.findFirstVisibleItemPosition() > 0) {
                        mUpButton.setVisibility(View.VISIBLE);
                    } else {
                        mUpButton.setVisibility(View.GONE);
                    }
                }
            });
        }

    }

    @Override
    public void setupViews() {
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));

        // The column count comes from the VOD box type. The scroll listener captures this one
        // layout manager.
        int spanCount = LayoutSizes.getSpanCount(getActivity(), Box.Type.VOD);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        listVideos.setLayoutManager(layoutManager);
        listVideos.setClipToPadding(false);
        listVideos.addItemDecoration(SpaceItemDecoration.create(obtainContext(), spanCount));
        listVideos.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Requests the next page once the end of the grid is reached.
                if (dy > 0) {
                    if (!loading && hasMore) {
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                        // Same end-of-grid test as the listener built in onConfigurationChanged;
                        // the next page is requested at the loaded item count.
                        if (firstVisibleItemPosition + visibleItemCount >= totalItemCount) {
                            loading = true;
                            progressBarLoadmore.setVisibility(View.VISIBLE);
                            presenter.loadContinues(adapter.loadedItems == null ? 0 : adapter.loadedItems.size(), "24", true);
                        }
                    }
                }

                if (layoutManager.findFirstVisibleItemPosition() > 0) {
                    mUpButton.setVisibility(View.VISIBLE);
                } else {
                    mUpButton.setVisibility(View.GONE);
                }
            }
        });
        // Jumps straight to the first item without a smooth scroll and hides the button at once.
        mUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listVideos.scrollToPosition(0);
                mUpButton.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public final int getLayoutId() {
        return R.layout.fragment_list_video;
    }

    /**
     * Stops all three loading indicators and clears loading, so a later scroll can ask for the
     * failed page again. The toast and retry button appear only when no items are shown; with
     * items on screen the list stays as it was and no message appears.
     */
    @Override
    public void showError(String error) {
        progressBar.setVisibility(View.GONE);
        progressBarLoadmore.setVisibility(View.GONE);
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        loading = false;
        if (adapter == null || adapter.getItemCount() == 0) {
            Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            btnRetry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onContentsLoaded(Box box) {
        progressBar.setVisibility(View.GONE);
        progressBarLoadmore.setVisibility(View.GONE);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        loading = false;
        // A null box, a null contents list or an empty list ends paging: hasMore is cleared either
        // way, and the no-data text shows only when the list also has no items.
        if (box == null || box.getContents() == null || box.getContents().size() == 0) {
            if (adapter == null || adapter.getItemCount() == 0) {
                noDataTv.setText(R.string.no_data);
                noDataTv.setVisibility(View.VISIBLE);
            } else {
                noDataTv.setVisibility(View.GONE);
            }
            hasMore = false;
            return;
        }

        noDataTv.setVisibility(View.GONE);

        // Each item gets the page name "continues" and the box id as its column before it reaches
        // the adapter. TrackingOutlines.tagZone is called only when the box has a type.
        for (Content content : box.getContents()) {
            content.setVtPage("continues");
            if (box.getType() != null) {
                TrackingOutlines.tagZone(box, content);
            }
            content.setCol(box.getId());
        }

        // The first non-empty page builds the adapter from the whole box, and onAdapterCreated
        // runs before the adapter is attached; later pages only append their contents.
        if (adapter == null) {
            adapter = new HistoryAdapter(getContext(), box,0);
            onAdapterCreated();
            listVideos.setAdapter(adapter);
        } else {
            adapter.addItems(box.getContents());
        }
    }

    @Override
    public void onRefresh() {
        // When NetworkOutlines.isConnected returns false, the spinner is stopped and the current items
        // stay on screen.
        if (!NetworkOutlines.isConnected(obtainContext())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network_connected), Toast.LENGTH_SHORT).show();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        // Clearing loadedItems also brings the offset that the scroll listener computes back to 0.
        if (adapter != null){
            adapter.items.clear();
            adapter.loadedItems.clear();
            adapter.notifyDataSetChanged();
            hasMore = true;
        }

        // Requests the first 24 items again; the response goes through onContentsLoaded and is
        // appended to the emptied adapter.
        presenter.loadContinues(0, "24", false);

    }

    /**
     * Registers the pull-to-refresh handler and starts the first load; loading is already true
     * from its initializer, so scrolling cannot request another page before this one answers.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);

        presenter.loadContinues(0, "24", false);

    }

}
