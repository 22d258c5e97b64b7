/*
 * Shows one tab's boxes in a vertical list and pages more in through a presenter, whose results
 * arrive in showBoxes, appendBoxes, showError and onLoadFailed. initViews sets up the list, its
 * scroll and button listeners and starts the first load. showBoxes builds and fills a new
 * CategoryFilmAdapter when none exists, and appendBoxes adds later pages at the end.
 * Pull-to-refresh discards the adapter so the next showBoxes starts over and pages still arriving
 * for the old list are dropped; loading, hasMore and the adapter's loadedCount carry paging state
 * between calls.
 */
package com.jalrolix.tv360.ui.collection.film;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static android.widget.Toast.LENGTH_SHORT;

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
import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.network.CommonUtils;

import app.text.ReactiveUtils;

import app.base.Presenter;

import app.category.film.CategoryFilmBaseActivity;
import app.category.film.CategoryFilmContract;
import app.category.film.CategoryFilmPresenter;
import app.category.film.CategoryFilmView;
import app.category.film.CategoryScrollLoadMoreListener;
import app.category.film.ScrollToTopClickListener;

import java.util.List;

public class CategoryFilmFragment extends CategoryFilmBaseActivity<CategoryFilmView, HomeBoxActivity>
    implements CategoryFilmContract, RecyclerView.RecyclerListener, SwipeRefreshLayout.OnRefreshListener {
    // boxes requested per page
    private static final int PAGE_SIZE = 6;

    /**
     * True while a request is outstanding; it starts true because initViews loads at once, and
     * each presenter callback sets it false.
     */
    public boolean loading = true;
    /**
     * Cleared when an appended page comes back empty; set true again when showBoxes resets for
     * more.
     */
    public boolean hasMore = true;

    /**
     * Null before the first non-empty result and after each refresh; appendBoxes ignores pages
     * while it is null.
     */
    public CategoryFilmAdapter adapter;

    @BindView(R.id.box_recycler_view_home) public RecyclerView mRecyclerView;
    // shimmer
    @BindView(R.id.shimmer_view_container) public ShimmerFrameLayout shimmerFrameLayout;
    @BindView(R.id.swipe_layout) public SwipeRefreshLayout refreshLayout;
    @BindView(com.facebook.R.id.progress_bar) public ProgressBar progressBar;
    @BindView(R.id.progress_bar_loadmore) public ProgressBar progressBarLoadmore;
    @BindView(R.id.btn_error_connection_retry) public Button btnRetry;
    @BindView(R.id.btn_up) public ImageView mUpButton;
    @BindView(R.id.tvNoContent) public TextView noDataTv;

    /**
     * Hides the first-load spinner, shows retry and ends any pull-to-refresh; the load-more
     * spinner is left as it is.
     */
    @Override
    public final void showError(String message) {
        progressBar.setVisibility(GONE);
        btnRetry.setVisibility(VISIBLE);
        ReactiveUtils.handleError(message);
        loading = false;
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public final void showBoxes(List<Box> boxes,
                                boolean more) {
        progressBar.setVisibility(GONE);
        loading = false;
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // Empty means null, no entries, or only boxes that removeEmptyBoxes drops; any of these
        // shows the no-data text instead of the list.
        if (boxes == null
                || boxes.size() == 0
                || Box.removeEmptyBoxes(boxes).size() == 0) {
            noDataTv.setText(R.string.no_data);
            noDataTv.setVisibility(VISIBLE);
        } else {
            noDataTv.setVisibility(GONE);
            // The list is filled only when no adapter exists, as after onRefresh; otherwise this
            // call only updates the flags, spinners and no-data text.
            if (adapter == null) {
                if (adapter == null) {
                    adapter = new CategoryFilmAdapter(getHostActivity(), CategoryFilmAdapter.DisplayMode.HORIZONTAL_SCROLL);
                    // getActivity must be a HomeBoxActivity or this cast throws;
                    // SeeAllClickListener later calls openBox on it.
                    adapter.host = (HomeBoxActivity) getActivity();
                }

                if (more) {
                    // Reinit adapter
                    adapter.loadedCount = 0;
                    adapter.boxes.clear();
                    adapter.filmBoxes.clear();
                    adapter.notifyDataSetChanged();
                    hasMore = true;
                    mRecyclerView.removeAllViews();
                }
                // The first page counts as PAGE_SIZE loaded, so the next request starts at offset
                // 6 however many boxes came back.
                adapter.loadedCount = PAGE_SIZE;
                adapter.boxes.clear();
                adapter.filmBoxes.clear();

                Box.getFilmBoxes(adapter.context, boxes);
                adapter.filmBoxes.addAll(Box.getFilmBoxes(adapter.context, boxes));
                List<Box> newBoxes = Box.removeEmptyBoxes(boxes);
                adapter.boxes.addAll(newBoxes);

                // The tab id comes from the long "id" argument narrowed to int, the same value
                // that is sent with every page request.
                adapter.tabId = (int) getArguments().getLong("id");

                mRecyclerView.setAdapter(adapter);

                // A first page with fewer than PAGE_SIZE usable boxes fetches the next one at
                // once, e.g. 4 usable boxes lead to loadPage(id, 6, 6) with the load-more spinner
                // shown.
                if (Box.removeEmptyBoxes(boxes).size() < PAGE_SIZE) {
                    loading = true;
                    progressBarLoadmore.setVisibility(VISIBLE);
                    presenter
                            .loadPage((int) getArguments().getLong("id"),
                                    PAGE_SIZE, adapter.loadedCount);
                }
            }
        }
    }

    @Override
    public final void appendBoxes(List boxes) {
        progressBarLoadmore.setVisibility(GONE);
        if (adapter == null) {
            // A refresh dropped the adapter; this page belongs to the old list.
            return;
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        loading = false;
        // An empty page marks the end of the tab and leaves loadedCount as it was.
        if (boxes == null || boxes.size() == 0) {
            hasMore = false;
        } else {
            adapter.loadedCount += PAGE_SIZE;
            Box.getFilmBoxes(adapter.context, boxes);
            adapter.filmBoxes.addAll(Box.getFilmBoxes(adapter.context, boxes));
            List<Box> notifyBoxes = Box.removeEmptyBoxes(boxes);
            // The start index is read before addAll so the insert notice covers only the new rows,
            // e.g. 6 rows plus 4 new gives notifyItemRangeInserted(6, 4), while loadedCount still
            // rises by the full PAGE_SIZE.
            int insertStart = adapter.getItemCount();
            adapter.boxes.addAll(notifyBoxes);
            adapter.notifyItemRangeInserted(insertStart, notifyBoxes.size());
        }
    }

    @Override
    public final void onLoadFailed() {
        loading = false;
        progressBarLoadmore.setVisibility(GONE);
    }

    /**
     * Asks the presenter for the tab's first page; the result comes back through showBoxes or
     * showError.
     */
    public final void loadBoxes(boolean refresh) {
        presenter
                .refreshPage(true, (int) getArguments().getLong("id"));
    }

    @Override
    public final CategoryFilmView createPresenter() {
        return new CategoryFilmPresenter(this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Offline, only a toast is shown and the spinner stopped. Online, the old adapter is emptied
     * and dropped before the reload, so the reload builds a fresh one and late pages for the old
     * list are ignored.
     */
    @Override
    public final void onRefresh() {
        if (!CommonUtils.isNetworkConnected(getHostActivity())) {
            Toast.makeText(getContext(), getResources()
                    .getString(R.string.no_network_connected), LENGTH_SHORT).show();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        } else {
            // Reinit adapter
            if (adapter != null) {
                adapter.loadedCount = 0;
                adapter.boxes.clear();
                adapter.filmBoxes.clear();
                adapter.notifyDataSetChanged();
                adapter = null;
            }
            btnRetry.setVisibility(GONE);
            noDataTv.setVisibility(GONE);
            loadBoxes(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_box_home_video;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {

    }

    @Override
    public void initViews() {
        synchronized (CategoryFilmFragment.class) {}
        refreshLayout.setColorSchemeColors(getResources()
                .getColor(R.color.colorAccent));
        mRecyclerView.setClipToPadding(false);
        // Fixed size tells RecyclerView that content changes do not alter the list's own size, so
        // it can skip relaying out the list itself.
        mRecyclerView.setHasFixedSize(true);
        // A one-span grid gives a single column of box rows; the same manager is shared with the
        // load-more listener and the scroll-to-top button.
        GridLayoutManager manager = new GridLayoutManager(getContext(),
                1);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setRecyclerListener(this);
        mRecyclerView.addOnScrollListener(
                new CategoryScrollLoadMoreListener(this, manager));
        mUpButton.setOnClickListener(
                new ScrollToTopClickListener(this, manager));
        ActionBar actionBar = getHostActivity()
                .getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
        // The first load shows the plain spinner with the shimmer hidden; showBoxes or showError
        // hides the spinner again.
        shimmerFrameLayout.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        loadBoxes(true);
        // Retry hides itself and repeats the same first-page load that initViews started.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                loading = true;
                btnRetry.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
                loadBoxes(true);
            }
        });
    }
}
