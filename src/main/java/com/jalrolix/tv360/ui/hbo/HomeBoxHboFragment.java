/*
 * Shows HBO home boxes in a RecyclerView, starting from JSON passed in the "DATA" argument and
 * later reloading through the HboPresenter, which answers through showBoxes, appendBoxes,
 * showError and the no-network methods. The isLoading flag gates refreshes: it starts true and is
 * cleared by each of those callbacks and by the empty-argument branch of initView. The adapter is
 * shared state: showBoxes builds and fills it only while it is null, onRefresh and the retry
 * button null it, and appendBoxes adds to the existing one. A receiver registered in onCreate and
 * removed in onDestroy lets a broadcast trigger onRefresh.
 */
package com.jalrolix.tv360.ui.hbo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.media.ApiOutlines;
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
import com.jalrolix.tv360.network.dto.HomeBox;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.useinsider.insider.StringOutlines;
import com.useinsider.insider.NetworkOutlines;

import app.base.Presenter;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;
import app.hbo.HboPresenterImpl;
import app.hbo.HboHomeView;
import app.hbo.LoadMoreScrollListener;
import app.hbo.HboPresenter;
import app.hbo.ScrollToTopListener;

public class HomeBoxHboFragment
        extends BaseFragment<HboPresenter, HomeBoxActivity>
        implements HboHomeView, RecyclerView.RecyclerListener, SwipeRefreshLayout.OnRefreshListener {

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
    @BindView(R.id.tvNoContent)
    public TextView noDataTv;
    @BindView(R.id.btn_error_connection_retry)
    public Button btnRetry;
    @BindView(R.id.btn_up)
    public ImageView mUpButton;

    /**
     * Current list adapter; null means the next showBoxes call creates a new one, and appendBoxes
     * needs it non-null whenever it is given boxes.
     */
    public HomeBoxHboAdapter adapter;

    /**
     * True while a load is in flight; it starts true, so onRefresh does nothing until the first
     * result, error or empty-argument state arrives.
     */
    public boolean isLoading = true;

    /**
     * Set to false when appendBoxes receives a null or empty page, and back to true when showBoxes
     * runs with isRefresh.
     */
    public boolean hasMore = true;

    /**
     * Receives the "ACTION_CLICK" action registered in onCreate; only an int extra "ACTION_HOME"
     * equal to 25 triggers onRefresh, and a missing extra reads as -1 and is ignored.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getExtras() != null) {
                if (intent.getExtras().getInt("ACTION_HOME", -1) == 25) {
                    onRefresh();
                }
            }
        }
    };

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_box_home_video;
    }

    @Override
    public final HboPresenter createPresenter() {
        return new HboPresenterImpl(this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered on the host activity rather than the fragment, so onDestroy must unregister
        // it from that same activity.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_CLICK");
        ((HomeBoxActivity) this.getBaseActivity()).registerReceiver(refreshReceiver, filter);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is caught and ignored, so destroying the fragment does
        // not fail if the receiver is no longer registered.
        try {
            if (refreshReceiver != null) {
                ((HomeBoxActivity) getBaseActivity()).unregisterReceiver(refreshReceiver);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public final void onRefresh() {
        // Without a connection the user gets a toast, the swipe spinner is stopped and the current
        // list is left untouched.
        if (!NetworkOutlines.isConnected(getBaseActivity())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network_connected), Toast.LENGTH_SHORT).show();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        // A refresh while a load is running is dropped. Otherwise the adapter is emptied and
        // nulled so the next showBoxes builds a fresh one, and the shimmer placeholder stands in
        // for the list until the presenter answers.
        if (!isLoading) {
            if (adapter != null) {
                adapter.boxes.clear();
                adapter.pendingItems.clear();
                adapter.notifyDataSetChanged();
                adapter = null;
            }
            mRecyclerView.setVisibility(View.GONE);
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmer();
            btnRetry.setVisibility(View.GONE);
            presenter.refresh(true);

            noDataTv.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {

    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public final void initView() {
        synchronized (HomeBoxHboFragment.class) {
        }
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setHasFixedSize(true);
        // A one-column grid; the load-more scroll listener and the up button's listener both
        // receive this fragment and this same layout manager.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRecyclerListener(this);
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(this, layoutManager));
        mUpButton.setOnClickListener(new ScrollToTopListener(this, layoutManager));

        ((HomeBoxActivity) getBaseActivity()).getClass();
        ((HomeBoxActivity) getBaseActivity()).getClass();

        ActionBar actionBar = ((HomeBoxActivity) getBaseActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
        // Starts in the placeholder state: list hidden, shimmer running, full-screen progress bar
        // hidden.
        mRecyclerView.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
        progressBar.setVisibility(View.GONE);

        // getArguments() must be non-null here. Non-empty JSON is parsed into a HomeBox and shown
        // without the refresh reset; otherwise the no-data text is shown and isLoading is cleared
        // so a swipe refresh can load data.
        String data = getArguments().getString("DATA");
        if (!StringOutlines.isEmpty(data)) {
            HomeBox home = (HomeBox) ApiOutlines.fromJson(data, HomeBox.class);
            List<Box> boxes = home.getBoxs();
            showBoxes(boxes, false);
        } else {
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            isLoading = false;
            noDataTv.setText(R.string.no_data);
            noDataTv.setVisibility(View.VISIBLE);
        }
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Marks a load in progress and drops the adapter before asking the presenter for a
                // full refresh, so the result is rendered into a new adapter.
                isLoading = true;
                adapter = null;
                presenter.refresh(true);
                btnRetry.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                shimmerFrameLayout.setVisibility(View.VISIBLE);
                shimmerFrameLayout.startShimmer();
            }
        });
    }

    /**
     * Ends any load with the list visible and the retry button shown; a null or empty message
     * skips the toast.
     */
    @Override
    public final void showError(String s) {
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.VISIBLE);
        if (!StringOutlines.isEmpty(s)) {
            Toast.makeText(getBaseActivity(), s, Toast.LENGTH_SHORT).show();
        }
        isLoading = false;
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public final void showBoxes(List<Box> boxes, boolean isRefresh) {
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);

        // The no-data text depends on the list returned by Box.removeEmptyBoxes being empty, yet
        // that list is still handed to a newly built adapter below.
        if (boxes == null || boxes.size() == 0 || Box.removeEmptyBoxes(boxes).size() == 0) {
            noDataTv.setText(R.string.no_data);
            noDataTv.setVisibility(View.VISIBLE);
        } else {
            noDataTv.setVisibility(View.GONE);
        }

        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        isLoading = false;
        // Data that arrives while an adapter exists is not shown. Only onRefresh and the retry
        // button clear the adapter.
        if (adapter == null) {
            if (adapter == null) {
                adapter = new HomeBoxHboAdapter(getBaseActivity(), HomeBoxHboAdapter.LayoutMode.HORIZONTAL_SCROLL);
                adapter.boxClickListener = (HomeBoxActivity) getActivity();
            }
            // With isRefresh the freshly built adapter is cleared, hasMore is reset and old child
            // views are removed from the RecyclerView before the lists are refilled.
            if (isRefresh) {
                adapter.boxes.clear();
                adapter.pendingItems.clear();
                adapter.notifyDataSetChanged();
                hasMore = true;
                mRecyclerView.removeAllViews();
            }
            adapter.boxes.clear();
            adapter.pendingItems.clear();
            // pendingItems gets the list from Box.getCollectionBoxes and boxes gets the list from
            // Box.removeEmptyBoxes, each null-checked first. For example, if removeEmptyBoxes
            // returns 2 of 3 boxes, adapter.boxes holds those 2 when setAdapter runs.
            if (Box.getCollectionBoxes(adapter.context, boxes) != null) {
                adapter.pendingItems.addAll(Box.getCollectionBoxes(adapter.context, boxes));
            }
            List<Box> nonEmptyBoxes = Box.removeEmptyBoxes(boxes);
            if (nonEmptyBoxes != null) {
                adapter.boxes.addAll(nonEmptyBoxes);
            }
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public final void appendBoxes(List boxes) {
        btnRetry.setVisibility(View.GONE);
        progressBarLoadmore.setVisibility(View.GONE);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        isLoading = false;
        // A null or empty page ends paging: hasMore is cleared and nothing is inserted.
        if (boxes == null || boxes.size() == 0) {
            hasMore = false;
        } else {
            // Uses adapter.context, so the adapter must already exist; pendingItems are appended
            // without any id check.
            if (Box.getCollectionBoxes(adapter.context, boxes) != null) {
                adapter.pendingItems.addAll(Box.getCollectionBoxes(adapter.context, boxes));
            }
            List<Box> nonEmptyBoxes = Box.removeEmptyBoxes(boxes);
            if (nonEmptyBoxes != null) {
                // append only boxes whose id is not already shown
                int start = adapter.getItemCount();
                int inserted = 0;
                // Each accepted box is added to adapter.boxes at once, so a repeat inside the same
                // page is skipped too, and every shown box needs a non-null id for equals.
                // Example: with ids A and B shown and getItemCount() returning 2, a page A, C, C
                // inserts only C and reports notifyItemRangeInserted(2, 1).
                for (Box box : nonEmptyBoxes) {
                    boolean exists = false;
                    for (Box added : (ArrayList<Box>) adapter.boxes) {
                        if (added.getId().equals(box.getId())) {
                            exists = true;
                        }
                    }
                    if (!exists) {
                        adapter.boxes.add(box);
                        inserted++;
                    }
                }
                adapter.notifyItemRangeInserted(start, inserted);
            }
        }
    }

    @Override
    public final void showLoadMoreNoNetwork() {
        // Only clears the loading flag and hides the load-more bar; hasMore and the list stay as
        // they are.
        isLoading = false;
        progressBarLoadmore.setVisibility(View.GONE);
    }

    @Override
    public final void showNoNetwork() {
        // The presenter has already shown the no-network toast; the retry button is offered.
        showError(null);
    }
}
