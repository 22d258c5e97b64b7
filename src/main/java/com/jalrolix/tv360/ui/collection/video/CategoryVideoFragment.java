/*
 * Shows one category's video boxes in a swipe-to-refresh, single-column list and is the view of
 * the CategoryVideoPresenter it creates. initViews wires the list and buttons, then starts the
 * first load through loadBoxes, which asks the presenter to refresh using the long "id" argument
 * narrowed to int. Results come back through showVideos for a first page and appendVideos for
 * further pages; failures come back through showError or onLoadMoreError. showVideos fills the
 * list only while no adapter exists, so onRefresh drops the adapter before it reloads.
 */
package com.jalrolix.tv360.ui.collection.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.useinsider.insider.StringOutlines;
import com.useinsider.insider.NetworkOutlines;

import app.category.BaseListFragment;
import app.category.CategoryVideoPresenterImpl;
import app.category.CategoryVideoView;
import app.category.CategoryVideoPresenter;
import app.category.LoadMoreScrollListener;
import app.category.ScrollToTopListener;

import app.base.Presenter;

import java.util.List;

public class CategoryVideoFragment extends BaseListFragment<CategoryVideoPresenter, HomeBoxActivity> implements CategoryVideoView, RecyclerView.RecyclerListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.box_recycler_view_home)
    public RecyclerView mRecyclerView;

    @BindView(R.id.shimmer_view_container)
    public ShimmerFrameLayout shimmerFrameLayout;

    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout refreshLayout;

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

    public CategoryVideoAdapter adapter;
    /**
     * Every result and error handler clears loading, and the retry button sets it again. hasMore
     * is cleared only when an appended page is empty, and it is set back to true when a cached
     * first page is shown.
     */
    public boolean loading = true;
    public boolean hasMore = true;

    /**
     * Handles a first page: it updates the no-data text, hides the main and refresh spinners, and
     * builds the adapter from the list only when none exists. When an adapter is already set, only
     * the indicators change.
     */
    @Override
    public void showVideos(List<Box> list, boolean isCache) {
        int mBoxListSize = 0;
        // The null test comes first, so size() is never called on null. A list that
        // Box.removeEmptyBoxes reduces to nothing also counts as no data.
        if (list == null || list.size() == mBoxListSize || Box.removeEmptyBoxes(list).size() == mBoxListSize) {
            noDataTv.setText(R.string.no_data);
            noDataTv.setVisibility(View.VISIBLE);
        } else {
            noDataTv.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.GONE);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        loading = false;
        if (this.adapter == null) {
            if (adapter == null) {
                adapter = new CategoryVideoAdapter(getBaseActivity(), CategoryVideoAdapter.LayoutMode.HORIZONTAL_SCROLL);
                adapter.boxListener = (HomeBoxActivity) getActivity();
            }
            // For a cached result, the cleared lists are announced to the adapter, hasMore is
            // reset so paging can start over, and old child views are removed from the list.
            if (isCache) {
                adapter.boxes.clear();
                adapter.items.clear();
                adapter.notifyDataSetChanged();
                hasMore = true;
                mRecyclerView.removeAllViews();
            }
            adapter.boxes.clear();
            adapter.items.clear();
            if (Box.getVodBoxes(adapter.context, list) != null) {
                adapter.items.addAll(Box.getVodBoxes(adapter.context, list));
            }
            List<Box> nonEmptyBoxes = Box.removeEmptyBoxes(list);
            if (nonEmptyBoxes != null) {
                adapter.boxes.addAll(nonEmptyBoxes);
            }
            // The arguments bundle must be set or this throws; a missing "id" key reads as 0.
            adapter.tabPosition = (int) (getArguments().getLong("id"));
            mRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Handles a further page. A null or empty page ends paging. Otherwise the page is appended to
     * the existing adapter, and it is dropped if no adapter exists.
     */
    @Override
    public void appendVideos(List boxes) {
        progressBarLoadmore.setVisibility(View.GONE);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        loading = false;
        if (boxes == null || boxes.size() == 0) {
            hasMore = false;
        } else if (this.adapter != null) {
            if (Box.getVodBoxes(this.adapter.context, boxes) != null) {
                this.adapter.items.addAll(Box.getVodBoxes(this.adapter.context, boxes));
            }
            List<Box> nonEmptyBoxes = Box.removeEmptyBoxes(boxes);
            if (nonEmptyBoxes != null) {
                // The count is read before the new boxes are added, so the announced range starts
                // at the first new row; with 5 rows and 3 new boxes, positions 5 to 7 are
                // inserted.
                int insertStart = this.adapter.getItemCount();
                this.adapter.boxes.addAll(nonEmptyBoxes);
                this.adapter.notifyItemRangeInserted(insertStart, nonEmptyBoxes.size());
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * When offline, this shows a toast and stops the spinner without touching the list. When
     * online, it empties and discards the adapter so the next showVideos builds a new one, hides
     * the retry and no-data views, and reloads.
     */
    @Override
    public void onRefresh() {
        boolean networkConnected = NetworkOutlines.isConnected(getBaseActivity());
        if (!networkConnected) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network_connected), Toast.LENGTH_SHORT).show();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        } else {
            if (adapter != null) {
                adapter.boxes.clear();
                adapter.items.clear();
                adapter.notifyDataSetChanged();
                adapter = null;
            }
            btnRetry.setVisibility(View.GONE);
            noDataTv.setVisibility(View.GONE);
            this.loadBoxes(true);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_box_home_video;
    }

    /**
     * The load-more scroll listener and the scroll-to-top button share one single-column
     * GridLayoutManager.
     */
    @Override
    public void initViews() {
        synchronized (CategoryVideoFragment.class) {
        }
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setRecyclerListener(this);
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(this,gridLayoutManager));
        mUpButton.setOnClickListener(new ScrollToTopListener(this, gridLayoutManager));
        // The hosting activity must be a HomeBoxActivity, or this cast throws ClassCastException.
        ActionBar supportActionBar = ((HomeBoxActivity) this.getBaseActivity()).getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.show();
        }
        shimmerFrameLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        loadBoxes(true);
        // Retry marks a load in progress, repeats the first-page request and swaps the retry
        // button for the progress bar.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CategoryVideoFragment.this.loading = true;
                CategoryVideoFragment.this.loadBoxes(true);
                btnRetry.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * initViews, the retry button and onRefresh all request the first page through this method.
     */
    public void loadBoxes(boolean isCache) {
        presenter.refreshVideos(true, (int) getArguments().getLong("id"));
    }

    /**
     * Only the loading flag and the footer spinner change; hasMore and the adapter stay as they
     * were.
     */
    @Override
    public void onLoadMoreError() {
        loading = false;
        progressBarLoadmore.setVisibility(View.GONE);
    }

    @Override
    public CategoryVideoPresenter createPresenter() {
        return new CategoryVideoPresenterImpl(this);
    }

    /**
     * Hides the main progress bar, shows the retry button, ends loading and stops the refresh
     * spinner.
     */
    @Override
    public void showError(String errorMsg) {
        progressBar.setVisibility(View.GONE);
        btnRetry.setVisibility(View.VISIBLE);
        StringOutlines.isEmpty(errorMsg);
        loading = false;
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder viewHolder) {

    }

}
