/*
 * Shows a paged grid of films with pull-to-refresh, choosing the presenter query from the integer
 * "type" argument. loadFilms asks the presenter for the first 24 items, and the ListFilmView
 * callbacks showBox and showError take the results. The first non-empty showBox builds the adapter
 * and grid, and later ones append to it. The fields isLoading, hasMore and offset carry paging
 * state between these callbacks, the scroll listener and refreshes. skipNextRefresh lets
 * resetAndReload swallow exactly one swipe refresh, and delayedLoad is posted on handler and
 * cancelled in onDestroy.
 */
package com.seltevo.tv360.ui.list_film;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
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
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.Content;
import com.seltevo.tv360.ui.common.adapter.FilmAdapter;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.useinsider.insider.NetworkOutlines;

import decoration.ItemDecorations;

import listfilm.BaseMvpFragment;
import listfilm.DelayedLoadRunnable;
import listfilm.ListFilmPresenter;
import listfilm.ListFilmPresenterImpl;
import listfilm.ListFilmView;
import listfilm.PagingScrollListener;

import mvp.BasePresenter;

import util.DeviceUtils;

public class ListFilmFragment extends BaseMvpFragment implements ListFilmView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Static reference set in initViews to the most recently initialised fragment; it is not
     * cleared in onDestroy.
     */
    public static ListFilmFragment instance;
    @BindView(R.id.box_recycler_view)
    public RecyclerView listFilms;
    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.btn_up)
    public ImageView mUpButton;
    @BindView(R.id.tvNoContent)
    public TextView noDataTv;
    @BindView(R.id.btn_error_connection_retry)
    public Button btnRetry;
    @BindView(R.id.progress_bar_loadmore)
    public ProgressBar progressBarLoadmore;
    public FilmAdapter adapter;
    /**
     * Starts true and is cleared by both showBox and showError once a request has answered.
     */
    public boolean isLoading = true;
    /**
     * Set false when a batch comes back empty, and set back to true by onRefresh and
     * resetAndReload when an adapter exists.
     */
    public boolean hasMore = true;
    /**
     * Recorded in showBox so onConfigurationChanged can pick the same VOD column count after
     * rotation.
     */
    public boolean isHorizontal = false;
    /**
     * Set by resetAndReload; the next onRefresh call only stops the spinner and resets this flag.
     */
    public boolean skipNextRefresh = false;
    /**
     * Grows by 24 on every showBox call, including empty ones, and is reset to 0 by onRefresh and
     * resetAndReload.
     */
    public int offset = 0;
    public Handler handler;
    /**
     * Posted by resetAndReload with a 1000 ms delay and removed again before each repost and in
     * onDestroy.
     */
    public DelayedLoadRunnable delayedLoad = new DelayedLoadRunnable(this, 0);

    @Override
    public void onLoadStart() {
        ((ListFilmPresenter) presenter).start();
    }

    /**
     * Ends every loading state so paging can try again. The toast and retry button appear only
     * when nothing is shown yet, so a failed load-more keeps the current list without a message.
     */
    @Override
    public void showError(String text) {
        progressBar.setVisibility(View.GONE);
        progressBarLoadmore.setVisibility(View.GONE);
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        isLoading = false;
        if (adapter == null || adapter.getItemCount() == 0) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
            btnRetry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requires fragment arguments, because getArguments() is dereferenced directly. Types 3, 4 and
     * 5 need no id, types 1 and 6 pass "id", and type 6 also passes "page". Any other value,
     * including 2 or a missing key (getInt returns 0), falls through to getCategoryFilms. Every
     * call asks for 24 items from offset 0, which matches the step added to offset in showBox.
     */
    public final void loadFilms() {
        int limit = 24;
        if (getArguments().getInt("type") == 3) {
            ((ListFilmPresenter) presenter).getLikedFilms(limit, 0);
        } else if (getArguments().getInt("type") == 4) {
            ((ListFilmPresenter) presenter).getWatchLaterFilms(limit, 0);
        } else if (getArguments().getInt("type") == 5) {
            ((ListFilmPresenter) presenter).getHistoryFilms(limit, 0);
        }
        else if (getArguments().getInt("type") == 1) {
            ((ListFilmPresenter) presenter).getCollectionFilms(getArguments().getString("id"), limit, 0, true);

        } else if (getArguments().getInt("type") == 6) {
            ((ListFilmPresenter) presenter).getRecommendFilms(getArguments().getString("id"), getArguments().getString("page"), limit, true, 0);
        } else {
            ((ListFilmPresenter) presenter).getCategoryFilms(getArguments().getString("id"), limit, 0, true);
        }

    }

    @Override
    public void showBox(Box box) {
        // Offset advances before the empty check, so the first batch moves it from 0 to 24 even
        // when that batch is empty.
        offset += 24;
        progressBar.setVisibility(View.GONE);
        progressBarLoadmore.setVisibility(View.GONE);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        isLoading = false;
        // With an empty or null batch, items already shown stay and the "no data" text stays
        // hidden. Only an empty list shows the text, and hasMore is cleared either way to mark the
        // end.
        if (box == null || box.getContents() == null || box.getContents().size() == 0) {
            if (adapter != null && adapter.getItemCount() != 0) {
                noDataTv.setVisibility(View.GONE);
            } else {
                noDataTv.setText(R.string.no_data);
                noDataTv.setVisibility(View.VISIBLE);
            }
            hasMore = false;
            return;
        }
        noDataTv.setVisibility(View.GONE);
        btnRetry.setVisibility(View.GONE);
        // Tagging runs only on the first non-empty batch, when the adapter is built. Each type
        // gets its own vtPage string, and tagZone is called only when the box has a type. Column
        // id is the box id; a type with no branch leaves contents untagged.
        if (adapter == null) {
            if (getArguments().getInt("type") == 1) {
                for (Content content : box.getContents()) {
                    content.setVtPage("list_col");
                    if (box.getType() != null) {
                        android.support.v4.media.TrackingOutlines.tagZone(box, content);
                    }
                    content.setCol(box.getId());

                }
            } else if (getArguments().getInt("type") == 2) {
                for (Content content : box.getContents()) {
                    content.setVtPage("list_cat");
                    if (box.getType() != null) {
                        android.support.v4.media.TrackingOutlines.tagZone(box, content);
                    }
                    content.setCol(box.getId());
                }
            } else if (getArguments().getInt("type") == 6) {
                for (Content content : box.getContents()) {
                    content.setVtPage("recommend");

                    if (box.getType() != null) {
                        android.support.v4.media.TrackingOutlines.tagZone(box, content);
                    }
                    content.setCol(box.getId());
                }
            } else if (getArguments().getInt("type") == 5) {
                for (Content content : box.getContents()) {
                    content.setVtPage("history");

                    if (box.getType() != null) {
                        android.support.v4.media.TrackingOutlines.tagZone(box, content);
                    }
                    content.setCol(box.getId());
                }
            } else if (getArguments().getInt("type") == 3) {
                for (Content content : box.getContents()) {
                    content.setVtPage("like");

                    if (box.getType() != null) {
                        android.support.v4.media.TrackingOutlines.tagZone(box, content);
                    }
                    content.setCol(box.getId());
                }
            } else if (getArguments().getInt("type") == 4) {
                for (Content content : box.getContents()) {
                    content.setVtPage("watch_later");

                    if (box.getType() != null) {
                        android.support.v4.media.TrackingOutlines.tagZone(box, content);
                    }
                    content.setCol(box.getId());
                }
            }
            // The FilmAdapter is built from the whole box; the two trailing ints are passed as
            // they stand.
            adapter = new FilmAdapter(getViewContext(), box, 0, 1);
            onContentLoaded();
            // Portrait-style FILM columns are the default; a horizontal box switches to the VOD
            // column count. For example, a horizontal box sets isHorizontal so a later tablet
            // rotation keeps VOD columns.
            int columnNumber = DeviceUtils.getColumnCount(getActivity(), Box.Type.FILM);
            if (box.isDisplayHorizontal()) {

                isHorizontal = true;
                columnNumber = DeviceUtils.getColumnCount(getActivity(), Box.Type.VOD);
            }
            // Replaces the layout manager set in initViews and attaches a scroll listener bound to
            // this new manager.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columnNumber);
            listFilms.setLayoutManager(layoutManager);
            listFilms.addOnScrollListener(new PagingScrollListener(this, layoutManager));
            listFilms.setAdapter(adapter);
        } else {
            // Later batches are appended to the existing adapter rather than replacing it.
            adapter.addItems(box.getContents());
        }
    }

    /**
     * Clears shown items and both adapter lists, then shows the "no data" text while the list is
     * empty. skipNextRefresh is set so one swipe is ignored while the reload is pending.
     */
    @Override
    public void resetAndReload() {
        offset = 0;
        if (adapter != null) {
            adapter.items.clear();
            adapter.cachedItems.clear();
            adapter.notifyDataSetChanged();
            hasMore = true;
            noDataTv.setText(R.string.no_data);
            noDataTv.setVisibility(View.VISIBLE);
        }
        skipNextRefresh = true;
        // The handler is created lazily with new Handler(), which binds it to the calling thread's
        // looper.
        if (handler == null) {
            handler = new Handler();
        }
        // Removing before posting debounces repeated calls. Three calls within one second leave
        // one pending run, 1000 ms after the last call.
        if (delayedLoad != null)
            handler.removeCallbacks(delayedLoad);
        handler.postDelayed(delayedLoad, 1000);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new ListFilmPresenterImpl(this);
    }

    /**
     * Only tablets rebuild the grid, using the column count for the new configuration and the FILM
     * or VOD kind recorded in isHorizontal.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (DeviceUtils.isTablet(getViewContext())) {
            int columnNumber = DeviceUtils.getColumnCount(getActivity(), Box.Type.FILM);
            if (isHorizontal) {
                columnNumber = DeviceUtils.getColumnCount(getActivity(), Box.Type.VOD);
            }
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columnNumber);
            listFilms.setLayoutManager(layoutManager);
            listFilms.addOnScrollListener(new PagingScrollListener(this, layoutManager));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the history-removal control on HomeBoxActivity when that activity instance exists.
        if (HomeBoxActivity.instance != null) {
            HomeBoxActivity.instance.setRemoveHistoryVisible(false);
        }
        // Cancelling the pending delayed load keeps it from running after the fragment is
        // destroyed.
        if (handler != null && delayedLoad != null) {
            handler.removeCallbacks(delayedLoad);
        }
    }

    @Override
    public void onRefresh() {
        // This path consumes the single skip requested by resetAndReload, so a second swipe
        // refreshes normally.
        if (skipNextRefresh) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            skipNextRefresh = false;
            return;
        }
        // When NetworkOutlines.isConnected returns false, show a toast, stop the spinner and keep the
        // current items.
        if (!NetworkOutlines.isConnected(getViewContext())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network_connected), Toast.LENGTH_SHORT).show();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        // A connected refresh clears the list and restarts from offset 0, and loadFilms again asks
        // for the first 24 items.
        offset = 0;
        if (adapter != null) {
            adapter.items.clear();
            adapter.cachedItems.clear();
            adapter.notifyDataSetChanged();
            hasMore = true;
        }
        loadFilms();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The refresh listener is registered before the first load, so a swipe during the first
        // request already reaches onRefresh.
        refreshLayout.setOnRefreshListener(this);
        loadFilms();
    }

    @Override
    public void initViews() {
        // The static instance is published while holding the class lock.
        synchronized (ListFilmFragment.class) {
            instance = this;
        }

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        int columnCount = DeviceUtils.getColumnCount(getActivity(), Box.Type.FILM);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columnCount);
        listFilms.setLayoutManager(layoutManager);
        listFilms.setClipToPadding(false);
        // The spacing decoration is added only here, with the initial column count; later layout
        // manager swaps reuse it.
        listFilms.addItemDecoration(ItemDecorations.gridSpacing(getViewContext(), columnCount));
        listFilms.addOnScrollListener(new PagingScrollListener(this, layoutManager));
        // The up button jumps straight to the first item and hides itself.
        mUpButton.setOnClickListener(v -> {
            listFilms.scrollToPosition(0);
            mUpButton.setVisibility(View.GONE);
        });
        // Retry shows the main spinner, hides itself and reloads the first page.
        btnRetry.setOnClickListener(view -> {
            progressBar.setVisibility(View.VISIBLE);
            btnRetry.setVisibility(View.GONE);
            loadFilms();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_video;
    }
}
