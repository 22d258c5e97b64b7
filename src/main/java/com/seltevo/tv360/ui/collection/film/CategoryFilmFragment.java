/*
 * Hosts a category's film rows and drives their loading through a film presenter. initViews sets
 * up a one-column list with scroll and up-button listeners, then requests the first page. The
 * presenter answers with showBoxes, appendBoxes, hideLoadMore or showError, and each of these
 * clears the loading flag and hides a spinner. showBoxes builds the adapter only when none exists,
 * and onRefresh drops it first so fresh results replace the rows; appendBoxes adds later pages to
 * the existing adapter. The category comes from the "id" argument, which must be present.
 */
package com.seltevo.tv360.ui.collection.film;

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

import base.Presenter;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.useinsider.insider.StringOutlines;
import com.useinsider.insider.NetworkOutlines;

import film.BaseFragment;
import film.BoxScrollListener;
import film.FilmPresenter;
import film.FilmPresenterImpl;
import film.FilmView;
import film.OnUpClickListener;

import java.util.List;

public class CategoryFilmFragment extends BaseFragment implements FilmView, RecyclerView.RecyclerListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Starts true so the first request counts as in flight; every presenter callback resets it,
     * and retry sets it again.
     */
    public boolean loading = true;
    /**
     * Turned false when a page arrives empty, and back to true on a refreshed first page.
     */
    public boolean hasMore = true;
    /**
     * Null until showBoxes builds it, and null again after a pull-to-refresh.
     */
    public CategoryFilmAdapter adapter;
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

    @Override
    public int getLayoutId() {
        return R.layout.fragment_box_home_video;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public Presenter createPresenter() {
        return new FilmPresenterImpl(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Without a connection the refresh is cancelled and a toast is shown, while the current
        // rows stay.
        if (!NetworkOutlines.isConnected(getBaseActivity())) {
            Toast.makeText(this.getContext(), this.getResources().getString(R.string.no_network_connected), Toast.LENGTH_SHORT).show();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        } else {
            // Dropping the adapter makes the next result rebuild it from scratch
            if (adapter != null) {
                adapter.boxes.clear();
                adapter.filmBoxes.clear();
                adapter.notifyDataSetChanged();
                adapter = null;
            }

            // Hides any leftover retry and empty-state views before the reload.
            btnRetry.setVisibility(View.GONE);
            noDataTv.setVisibility(View.GONE);
            loadFilmBoxes(true);
        }
    }

    @Override
    public void initViews() {
        synchronized (CategoryFilmFragment.class) {
        }
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setHasFixedSize(true);
        // One span makes the grid a vertical list of rows; the same manager is handed to the
        // scroll listener and the up button.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setRecyclerListener(this);
        mRecyclerView.addOnScrollListener(new BoxScrollListener(this, gridLayoutManager));
        mUpButton.setOnClickListener(new OnUpClickListener(this, gridLayoutManager));

        // Assumes the host activity is a HomeBoxActivity; any other host throws ClassCastException
        // here.
        ActionBar actionBar = ((HomeBoxActivity) this.getBaseActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
        // The spinner, not the shimmer, marks the first load.
        shimmerFrameLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        loadFilmBoxes(true);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Retry restarts the first-page request and swaps the button for the spinner.
                loading = true;
                loadFilmBoxes(true);
                btnRetry.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Asks the presenter for the boxes of the category in the "id" argument, so getArguments must
     * not be null.
     */
    public void loadFilmBoxes(boolean refresh) {
        ((FilmPresenter) this.presenter).loadBoxes(true, this.getArguments().getInt("id"));
    }


    @Override
    public void showError(String message) {
        // Any failure ends loading and offers retry, and the existing rows are left as they are.
        progressBar.setVisibility(View.GONE);
        btnRetry.setVisibility(View.VISIBLE);
        StringOutlines.isEmpty(message);
        loading = false;

        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showBoxes(List<Box> boxes, boolean isRefresh) {
        // The empty state shows when the list is null, is empty, or has only boxes that
        // removeEmptyBoxes drops.
        if (boxes != null && boxes.size() != 0 && Box.removeEmptyBoxes(boxes).size() != 0) {
            noDataTv.setVisibility(View.GONE);
        } else {
            noDataTv.setText(R.string.no_data);
            noDataTv.setVisibility(View.VISIBLE);
        }

        progressBar.setVisibility(View.GONE);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        this.loading = false;
        // Results that arrive while an adapter exists change only the indicators and flags; rows
        // are rebuilt only after onRefresh nulls the adapter.
        if (this.adapter == null) {
            if (this.adapter == null) {
                this.adapter = new CategoryFilmAdapter(this.getBaseActivity(), CategoryFilmAdapter.LayoutMode.HORIZONTAL_SCROLL);
                // The host must be a HomeBoxActivity, which the field type requires to implement
                // AdapterCallback.
                this.adapter.callback = (HomeBoxActivity) this.getActivity();
            }

            if (isRefresh) {
                this.adapter.boxes.clear();
                this.adapter.filmBoxes.clear();
                this.adapter.notifyDataSetChanged();
                this.hasMore = true;
                this.mRecyclerView.removeAllViews();
            }

            this.adapter.boxes.clear();
            this.adapter.filmBoxes.clear();
            // Film boxes are taken from the full list, while rows come from the list with empty
            // boxes removed.
            if (Box.getFilmBoxes(this.adapter.context, boxes) != null)
                this.adapter.filmBoxes.addAll(Box.getFilmBoxes(this.adapter.context, boxes));

            List<Box> filteredBoxes = Box.removeEmptyBoxes(boxes);
            if (filteredBoxes != null) this.adapter.boxes.addAll(filteredBoxes);

            // Set before setAdapter so the first bind already tags contents with this category.
            this.adapter.categoryId = this.getArguments().getInt("id");

            this.mRecyclerView.setAdapter(this.adapter);
        }
    }

    @Override
    public void appendBoxes(List boxes) {
        progressBarLoadmore.setVisibility(View.GONE);

        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        this.loading = false;
        if (boxes != null && boxes.size() != 0) {
            if (Box.getFilmBoxes(this.adapter.context, boxes) != null)
                this.adapter.filmBoxes.addAll(Box.getFilmBoxes(this.adapter.context, boxes));

            List<Box> filteredBoxes = Box.removeEmptyBoxes(boxes);
            if (filteredBoxes != null) {
                // Rows are appended at the old end: with 10 rows and 3 new non-empty boxes, items
                // 10 to 12 are announced as inserted.
                int insertStart = this.adapter.getItemCount();
                this.adapter.boxes.addAll(filteredBoxes);
                this.adapter.notifyItemRangeInserted(insertStart, filteredBoxes.size());
            }
        } else {
            // An empty page means there is nothing more to load
            this.hasMore = false;
        }

    }

    @Override
    public void hideLoadMore() {
        this.loading = false;
        progressBarLoadmore.setVisibility(View.GONE);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {

    }
}
