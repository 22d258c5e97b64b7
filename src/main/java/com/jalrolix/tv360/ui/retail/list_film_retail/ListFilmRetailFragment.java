/*
 * Shows a paged grid of films for the item type passed in the "item_type" argument, and requests
 * pages of 24 through the presenter. Results arrive through showBoxContents and errors through
 * showError. Two shared flags gate requests: isLoading blocks a new page while one is pending, and
 * hasMore stops paging once an empty page comes back. The next page's offset is the adapter's
 * loadedItems size, so after 48 items the next request starts at 48. Pull-to-refresh clears both
 * adapter lists and reloads from offset 0. On tablets, a configuration change rebuilds the grid
 * with the new span count.
 */
package com.jalrolix.tv360.ui.retail.list_film_retail;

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
import com.jalrolix.tv360.ui.common.adapter.FilmAdapter;
import com.useinsider.insider.NetworkOutlines;

import app.base.BaseFragment;
import film.FilmListPresenter;
import film.FilmPresenter;
import film.FilmView;

import app.base.Presenter;

import app.helper.LayoutSizes;

import ui.grid.SpaceItemDecoration;

public class ListFilmRetailFragment extends BaseFragment<FilmListPresenter, app.base.BaseActivity> implements FilmView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout refreshLayout;

    @BindView(R.id.box_recycler_view)
    public RecyclerView listVideos;

    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;

    @BindView(R.id.progress_bar_loadmore)
    public ProgressBar progressBarLoadmore;

    @BindView(R.id.btn_error_connection_retry)
    public Button btnRetry;

    @BindView(R.id.btn_up)
    public ImageView mUpButton;

    @BindView(R.id.tvNoContent)
    public TextView noDataTv;

    /**
     * Stays null until the first non-empty page arrives, and the scroll and refresh code checks it
     * before using it.
     */
    public FilmAdapter filmAdapter;

    /**
     * Starts true so that scrolling cannot ask for a second page before the first load in
     * onViewCreated has answered. showBoxContents or showError sets it back to false.
     */
    public boolean isLoading = true;
    /**
     * Cleared when a page comes back empty. onRefresh sets it again, but only when an adapter
     * exists.
     */
    public boolean hasMore = true;

    @NonNull
    @Override
    public final FilmListPresenter createPresenter() {
        return new FilmPresenter(this);
    }

    @Override
    public final void initViews() {
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));

        // The span count depends on the device and the film box type. The same count is passed to
        // the spacing decoration so the gaps match the columns.
        int spanCount = LayoutSizes.getSpanCount(getActivity(), Box.Type.FILM);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        listVideos.setLayoutManager(layoutManager);
        listVideos.setClipToPadding(false);
        listVideos.addItemDecoration(SpaceItemDecoration.create(getFragmentContext(), spanCount));

        listVideos.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls can trigger a load. Upward scrolls skip straight to the
                // up-button check.
                if (dy > 0) {
                    boolean shouldLoadMore = !isLoading && hasMore;
                    if (shouldLoadMore) {
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        // This is one past the last visible position. For example, if the first
                        // visible item is 20 and 4 children are laid out out of 24 items, it is
                        // 24, and 24 >= 24 triggers the next page.
                        int lastVisibleItemPosition = firstVisibleItemPosition + visibleItemCount;

                        if (lastVisibleItemPosition >= totalItemCount) {
                            if (filmAdapter != null) {
                                // The flag is set before the request so the onScrolled calls that
                                // follow during the same fling do not send duplicate requests.
                                isLoading = true;
                                progressBarLoadmore.setVisibility(View.VISIBLE);

                                presenter.loadFilms(
                                        getArguments().getString("item_type"),
                                        24,
                                        filmAdapter.loadedItems == null ? 0 : filmAdapter.loadedItems.size(),
                                        true
                                );
                            }
                        }
                    }
                }

                // The up button shows once the first row is scrolled off, meaning the first
                // visible position is above 0, and hides again at the top.
                if (layoutManager.findFirstVisibleItemPosition() > 0) {
                    mUpButton.setVisibility(View.VISIBLE);
                } else {
                    mUpButton.setVisibility(View.GONE);
                }

            }
        });

        mUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                // This jumps to the top without animation. The button is hidden at once, because
                // no later scroll callback may arrive to hide it.
                listVideos.scrollToPosition(0);
                mUpButton.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_list_video;
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only tablets rebuild the grid here, since on those devices the span count can change
        // with orientation.
        if (LayoutSizes.isTablet(getFragmentContext())) {
            int spanCount = LayoutSizes.getSpanCount(getActivity(), Box.Type.FILM);
            final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
            listVideos.setLayoutManager(layoutManager);
            listVideos.setClipToPadding(false);
            // All old decorations are removed first. Their spacing was computed for the previous
            // span count, and adding another one would stack the gaps.
            while (listVideos.getItemDecorationCount() > 0) {
                listVideos.removeItemDecorationAt(0);
            }
            listVideos.addItemDecoration(SpaceItemDecoration.create(getFragmentContext(), spanCount));

            // Clearing is needed because the listener added in initViews holds the old layout
            // manager. That listener would otherwise keep measuring against a manager that is no
            // longer attached.
            listVideos.clearOnScrollListeners();
            listVideos.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    if (dy > 0) {

                        boolean shouldLoadMore = !isLoading && hasMore;
                        if (shouldLoadMore) {
                            int visibleItemCount = layoutManager.getChildCount();
                            int totalItemCount = layoutManager.getItemCount();
                            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                            int lastVisibleItemPosition = firstVisibleItemPosition + visibleItemCount;

                            if (lastVisibleItemPosition >= totalItemCount) {
                                if (filmAdapter != null) {
                                    isLoading = true;
                                    progressBarLoadmore.setVisibility(View.VISIBLE);

                                    presenter.loadFilms(
                                            getArguments().getString("item_type"),
                                            24,
                                            filmAdapter.loadedItems == null ? 0 : filmAdapter.loadedItems.size(),
                                            true
                                    );
                                }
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
        }
    }

    @Override
    public final void onRefresh() {
        // With no connection, the refresh ends at once: a toast is shown, the spinner stops, and
        // the current list stays in place.
        if (!NetworkOutlines.isConnected(getFragmentContext())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network_connected), Toast.LENGTH_SHORT).show();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        if (filmAdapter != null) {
            // Both the displayed and the loaded lists are emptied, so the reload's offset-0 page
            // replaces them rather than being appended after stale items.
            filmAdapter.items.clear();
            filmAdapter.loadedItems.clear();
            filmAdapter.notifyDataSetChanged();
            hasMore = true;
        }
        presenter.loadFilms(
                getArguments().getString("item_type"),
                24,
                0,
                true);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);

        // This is the first page request. isLoading is already true from its initializer, so
        // scroll paging waits for this result.
        presenter.loadFilms(
                getArguments().getString("item_type"),
                24,
                0,
                true
        );
    }

    @Override
    public final void showBoxContents(Box box) {
        progressBar.setVisibility(View.GONE);
        progressBarLoadmore.setVisibility(View.GONE);

        // The refresh spinner is stopped here because onRefresh leaves it running until a result
        // comes back.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        isLoading = false;

        // Only a non-empty page adds items. A null box, null contents or an empty list means
        // paging is over.
        if (box != null &&
                box.getContents() != null &&
                box.getContents().size() != 0) {

            noDataTv.setVisibility(View.GONE);

            if (box.getContents() != null) {
                // Each item is tagged with the "retail" page and the box id. A zone is tagged only
                // when the box has a type.
                for (Content content : box.getContents()) {
                    content.setVtPage("retail");
                    if (box.getType() != null) {
                        TrackingOutlines.tagZone(box, content);
                    }
                    content.setCol(box.getId());
                }
            }

            // The first non-empty page creates the adapter. Boxes shown horizontally use the
            // horizontal item width instead of the standard one.
            if (filmAdapter == null) {
                int itemWidth = LayoutSizes.getItemWidth(getFragmentContext());
                if (box.isDisplayHorizontal()) {
                    itemWidth = LayoutSizes.getHorizontalItemWidth(getFragmentContext());
                }
                filmAdapter = new FilmAdapter(getFragmentContext(),
                        box.getContents(),
                        itemWidth,
                        1);
                // The adapter is created first and then attached to the list, with
                // onAdapterCreated called in between.
                onAdapterCreated();
                listVideos.setAdapter(filmAdapter);
            } else {
                // Later pages are appended to the existing adapter.
                filmAdapter.addItems(box.getContents());
            }
        } else {
            // The "no data" text appears only when nothing is displayed. An empty page after
            // earlier pages just ends paging and keeps the list.
            if (filmAdapter == null || filmAdapter.getItemCount() == 0) {
                noDataTv.setText(R.string.no_data);
                noDataTv.setVisibility(View.VISIBLE);
            } else {
                noDataTv.setVisibility(View.GONE);
            }
            hasMore = false;
        }
    }

    @Override
    public final void showError(String message) {
        // Each view is null-checked here. The view binding sets these fields to null on unbind,
        // and an error may still arrive after that.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (progressBarLoadmore != null) {
            progressBarLoadmore.setVisibility(View.GONE);
        }

        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        // Resetting the flag lets a later downward scroll request the same page again.
        isLoading = false;

        // The error message and retry button appear only when the list is empty. If items are
        // already shown, a failed page fails silently.
        if (filmAdapter == null || filmAdapter.getItemCount() == 0) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            if (btnRetry != null) {
                btnRetry.setVisibility(View.VISIBLE);
            }
        }
    }
}
