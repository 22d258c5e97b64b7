/*
 * Shows a paged grid of videos chosen by the "type" argument. loadContent picks the presenter
 * request for that type, and the presenter replies through showBox or showError. showBox labels
 * each item, builds the adapter on the first batch and appends later ones, while pageOffset tracks
 * how many items have been requested. Pull-to-refresh and the retry button both restart at offset
 * 0 through loadContent. hideLoading4 empties the list, sets pendingReset so the next pull does
 * not reload, and schedules delayedRefresh one second later, which onDestroy cancels.
 */
package com.jalrolix.tv360.ui.list_video;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.ApiOutlines;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.PostedRunnable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.helper.LayoutSizes;
import app.network.CommonUtils;
import app.base.Presenter;
import app.listvideo.ListVideoBasePresenter;
import app.listvideo.ListVideoPresenter;
import app.listvideo.ListVideoPresenterImpl;
import app.listvideo.ListVideoView;
import app.listvideo.LoadMoreScrollListener;
import ui.grid.SpaceItemDecoration;

public class ListVideoFragment extends ListVideoBasePresenter<ListVideoPresenter, HomeBoxActivity> implements ListVideoView, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.box_recycler_view)
    public RecyclerView listVideosRv;
    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(com.facebook.R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.progress_bar_loadmore)
    public ProgressBar progressBarLoadmore;
    @BindView(R.id.btn_up)
    public ImageView mUpButton;
    @BindView(R.id.tvNoContent)
    public TextView noDataTv;
    @BindView(R.id.btn_error_connection_retry)
    public Button btnRetry;
    public boolean isInitialLoad = true;
    /**
     * Starts true before any page arrives, is cleared when a page comes back empty, and is set
     * again on refresh or history clear.
     */
    public boolean isLoadingMore = true;
    /**
     * Set by hideLoading4; the next onRefresh clears it and returns after only stopping the
     * spinner, so that one pull does not reload.
     */
    public boolean pendingReset = false;
    public Handler handler;
    /**
     * Items requested so far: each showBox adds 24, the page size loadContent uses, so after two
     * batches it is 48; refresh and hideLoading4 reset it to 0.
     */
    public int pageOffset = 0;
    /**
     * Runnable posted one second after hideLoading4 and removed in onDestroy; the same instance is
     * reused so removeCallbacks can find it.
     */
    public PostedRunnable delayedRefresh = new PostedRunnable(this, 14);

    /**
     * Static reference to the last fragment whose views were initialised, written under the class
     * lock in initViews.
     */
    public static ListVideoFragment instance;
    public ListVideoAdapter adapter;


    @Override
    public final ListVideoPresenter createPresenter() {
        return new ListVideoPresenterImpl(this);
    }




    @Override
    public final int getLayoutId() {
        return R.layout.fragment_list_video;
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only tablets rebuild the grid, with the column count recomputed for the new
        // configuration, and a LoadMoreScrollListener is added for the new layout manager.
        if (LayoutSizes.isTablet(getHostActivity())) {
            int columnCount = LayoutSizes.getColumnCount(getActivity(), Box.Type.VOD);
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columnCount);
            listVideosRv.setLayoutManager(layoutManager);
            listVideosRv.addOnScrollListener(new LoadMoreScrollListener(this, layoutManager));
        }
    }

    @Override
    public final void initViews() {
        synchronized (ListVideoFragment.class) {
            instance = this;
        }
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        int columnCount = LayoutSizes.getColumnCount(getActivity(), Box.Type.VOD);
        // Final, as this first manager is never reassigned here.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columnCount);
        listVideosRv.setLayoutManager(layoutManager);
        listVideosRv.setClipToPadding(false);
        // Spacing uses the same column count as the layout manager so the gutters match the grid.
        listVideosRv.addItemDecoration(SpaceItemDecoration.create(getHostActivity(), columnCount));
        listVideosRv.addOnScrollListener(new LoadMoreScrollListener(this, layoutManager));
        // Jumps straight to the first item without animation and hides the button.
        mUpButton.setOnClickListener(v -> {
            listVideosRv.scrollToPosition(0);
            mUpButton.setVisibility(View.GONE);
        });

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the full-screen spinner and hides retry before reloading the first page;
                // showBox or showError hides the spinner again.
                progressBar.setVisibility(View.VISIBLE);
                btnRetry.setVisibility(View.GONE);
                loadContent();
            }
        });
    }
    @Override
    public final void initViews2() {
        presenter.clearHistory();
    }

    /**
     * Requests the first page, 24 items from offset 0, for the "type" argument: 3, 4 and 5 need no
     * id, 6 also passes the "id" and "page" arguments, and any other type loads a collection by
     * "id". The arguments bundle must be present, since it is read without a null check.
     */
    public final void loadContent() {if (getArguments().getInt("type") == 3){
        presenter.loadWatchedLike(24, 0, true);
    } else if (getArguments().getInt("type") == 4) {
        presenter.loadLikedBoxes(24, 0, true);
    } else if (getArguments().getInt("type") == 5) {
        presenter.loadHomeBoxHistory(24, 0, true);
    }else if(getArguments().getInt("type") == 6) {
        presenter.loadRecommendVod(getArguments().getString("id"), 24, true, getArguments().getString("page"), 0, getArguments().getInt("type"));
    } else  {
        presenter.loadCollectionDetail(true, getArguments().getString("id"),  24, 0, getArguments().getInt("type"));
    }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The refresh listener is attached before the first load so a pull during that load
        // reaches onRefresh.
        refreshLayout.setOnRefreshListener(this);
        loadContent();
    }

    @Override
    public final void onRefresh() {
        // Consumes the pending reset: the spinner stops and nothing is loaded.
        if (pendingReset) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            pendingReset = false;
            return;
        }

        // Without a connection the list keeps its current items and only a toast is shown.
        if (!CommonUtils.isNetworkConnected(getHostActivity())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network_connected), Toast.LENGTH_SHORT).show();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        // Resets paging and empties both adapter lists so the reloaded first page is not appended
        // to stale items.
        pageOffset = 0;

        if (adapter != null) {
            adapter.items.clear();
            adapter.allItems.clear();
            adapter.notifyDataSetChanged();
        }
        isLoadingMore = true;

        loadContent();

    }

    @Override
    public final void showBox(Box box) {
        // Replies that arrive after the fragment is detached are dropped, since its views and
        // resources are no longer usable.
        if (!isAdded()) return;
        // The offset grows by the fixed page size even when the batch is shorter or empty; for
        // example, a 10-item reply still moves it from 24 to 48.
        pageOffset = pageOffset + 24;
        progressBar.setVisibility(View.GONE);
        progressBarLoadmore.setVisibility(View.GONE);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        isInitialLoad = false;
        // A null or empty batch ends paging; the no-data text appears only when nothing was loaded
        // before, so an empty final page keeps the earlier items visible.
        if (box == null || box.getContents() == null || box.getContents().size() == 0) {
            if (adapter == null || adapter.getItemCount() == 0) {
                noDataTv.setText(R.string.no_data);
                noDataTv.setVisibility(View.VISIBLE);
            } else {
                noDataTv.setVisibility(View.GONE);
            }
            isLoadingMore = false;
        } else {
            noDataTv.setVisibility(View.GONE);
            btnRetry.setVisibility(View.GONE);
            // Each item gets a page label by type (1 list_col, 2 list_cat, 5 history, 3 like, 4
            // watch_later, 6 recommend), a zone tag when the box has a type, and the box id as its
            // collection; items of other types are left untagged.
            if(getArguments().getInt("type") == 1){
                for (Content content:box.getContents()) {
                    content.setVtPage("list_col");
                    if (box.getType() != null) {
                        ApiOutlines.tagZone(box, content);
                    }
                    content.setCol(box.getId());
                }
            } else if(getArguments().getInt("type") == 2){
                for (Content content:box.getContents()) {
                    content.setVtPage("list_cat");
                    if (box.getType() != null) {
                        ApiOutlines.tagZone(box, content);
                    }
                    content.setCol(box.getId());
                }
            } else if(getArguments().getInt("type") == 5){
                for (Content content:box.getContents()) {
                    content.setVtPage("history");
                    if (box.getType() != null) {
                        ApiOutlines.tagZone(box, content);
                    }
                    content.setCol(box.getId());
                }
            }else if (getArguments().getInt("type") == 3){
                for (Content content:box.getContents()) {
                    content.setVtPage("like");
                    if (box.getType() != null) {
                        ApiOutlines.tagZone(box, content);
                    }                    content.setCol(box.getId());
                }
            }else if (getArguments().getInt("type") == 4) {
                for (Content content:box.getContents()) {
                    content.setVtPage("watch_later");
                    if (box.getType() != null) {
                        ApiOutlines.tagZone(box, content);
                    }                    content.setCol(box.getId());
                }
            } else if(getArguments().getInt("type") == 6){
                for (Content content:box.getContents()) {
                    content.setVtPage("recommend");
                    if (box.getType() != null) {
                        ApiOutlines.tagZone(box, content);
                    }                    content.setCol(box.getId());
                }
            }
            // The first non-empty batch creates the adapter and runs onAdapterCreated before
            // attaching it; later batches are appended to the existing adapter.
            if (adapter == null) {
                adapter = new ListVideoAdapter(getContext(), box.getContents(), box);
                onAdapterCreated();
                listVideosRv.setAdapter(adapter);
            } else {
                adapter.appendContents(box.getContents());
            }
        }
    }

    @Override
    public final void showError(String error) {
        if (!isAdded()) return;
        progressBar.setVisibility(View.GONE);
        progressBarLoadmore.setVisibility(View.GONE);
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        isInitialLoad = false;
        // Errors with items already on screen are silent; only an empty list shows the toast and
        // the retry button.
        if (adapter == null || adapter.getItemCount() == 0) {
            Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            btnRetry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hideLoading4() {
        // Empties the list and shows the no-data text at once, and marks pendingReset so a pull in
        // the meantime does not reload.
        pageOffset = 0;

        if (adapter != null) {
            adapter.items.clear();
            adapter.allItems.clear();
            adapter.notifyDataSetChanged();
            isLoadingMore = true;

            noDataTv.setText(R.string.no_data);
            noDataTv.setVisibility(View.VISIBLE);

        }

        pendingReset = true;

        if (handler == null) {
            handler = new Handler();
        }
        // Removing the queued runnable before posting debounces repeated calls: two calls 300 ms
        // apart leave one run, 1000 ms after the second.
        if (delayedRefresh != null) {
            handler.removeCallbacks(delayedRefresh);
        }
        handler.postDelayed(delayedRefresh, 1000);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Hides the remove-history button on the activity's static instance when one exists.
        HomeBoxActivity activity = HomeBoxActivity.instance;
        if (activity != null) {
            activity.setRemoveHistoryButtonVisible(Boolean.FALSE);
        }
        // Cancels a still-queued delayedRefresh so it cannot run after the fragment is destroyed.
        if (handler != null && delayedRefresh != null) {
            handler.removeCallbacks(delayedRefresh);
        }
    }
}
