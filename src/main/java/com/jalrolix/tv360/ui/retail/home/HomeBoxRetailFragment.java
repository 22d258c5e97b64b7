/*
 * Shows a list of content boxes in a single-column grid with pull-to-refresh, a retry button and a
 * scroll-to-top button. initViews starts the first load through the presenter. The presenter
 * answers through showBoxes or showError. The `loading` flag is set before every request and
 * cleared by both callbacks, so a swipe during a load is ignored. showBoxes fills the list only
 * while `adapter` is null, which is why onRefresh discards the old adapter before asking for a new
 * load.
 */
package com.jalrolix.tv360.ui.retail.home;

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

import app.network.CommonUtils;

import app.text.ReactiveUtils;

import app.base.Presenter;

import java.util.List;

import app.base.BaseFragment;
import homebox.BoxPresenter;
import com.jalrolix.tv360.ui.history.BoxScrollListener;
import homebox.BoxView;
import homebox.HomeBoxRetailPresenter;
import homebox.UpClickListener;

public class HomeBoxRetailFragment extends BaseFragment<BoxPresenter, HomeBoxActivity> implements BoxView, RecyclerView.RecyclerListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.box_recycler_view_home)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(com.facebook.R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.tvNoContent)
    public TextView noDataTv;
    @BindView(R.id.btn_up)
    public ImageView mUpButton;
    @BindView(R.id.btn_error_connection_retry)
    public Button btnRetry;

    /**
     * Built by showBoxes and set back to null by onRefresh; null means the next successful result
     * builds and attaches a fresh adapter.
     */
    public HomeBoxRetailAdapter adapter;

    /**
     * Starts true because initViews issues a load at once; only showBoxes and showError set it
     * back to false.
     */
    public boolean loading = true;

    @Override
    public final BoxPresenter createPresenter() {
        // The presenter is given this fragment as its BoxView, so load results come back through
        // showBoxes and showError.
        return new HomeBoxRetailPresenter(this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_box_home_video;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {

    }

    @Override
    public final void initViews() {
        synchronized (HomeBoxRetailFragment.class) {
        }
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setHasFixedSize(true);
        // A span count of 1 lays the grid out as a plain vertical list; the same manager goes to
        // UpClickListener so the up button can scroll it.
        GridLayoutManager gridLayout = new GridLayoutManager(getContext(), 1);
        mRecyclerView.setLayoutManager(gridLayout);
        mRecyclerView.setRecyclerListener(this);
        mRecyclerView.addOnScrollListener(new BoxScrollListener());
        mUpButton.setOnClickListener(new UpClickListener(this, gridLayout));
        ActionBar actionBar = getHostContext().getSupportActionBar();
        if (actionBar != null)
            actionBar.show();
        // The first load passes false, while retry and refresh pass true, which showBoxes receives
        // as `call` to clear the recycler's views first.
        progressBar.setVisibility(View.VISIBLE);
        presenter.loadBoxes(false);
        // The retry button is only made visible by showError; setting `loading` before the request
        // keeps a swipe from starting a second load meanwhile.
        btnRetry.setOnClickListener(view -> {
            loading = true;
            progressBar.setVisibility(View.VISIBLE);
            presenter.loadBoxes(true);
            btnRetry.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public final void onRefresh() {
        // A swipe during a load returns without stopping the spinner; showBoxes or showError stops
        // it when that load ends.
        if (loading) {
            return;
        }
        // When offline, the spinner is stopped here because no callback will arrive to stop it,
        // and `loading` stays false so a later swipe can try again.
        if (!CommonUtils.isNetworkConnected(getHostContext())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network_connected),
                    Toast.LENGTH_SHORT).show();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        if (loading) {
            return;
        }
        // Emptying and dropping the adapter is what lets showBoxes repopulate; if the adapter
        // stayed set, the new result would be ignored.
        if (adapter != null) {
            adapter.items.clear();
            adapter.pendingItems.clear();
            adapter.notifyDataSetChanged();
            adapter = null;
        }
        btnRetry.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        loading = true;
        presenter.loadBoxes(true);
        progressBar.setVisibility(View.GONE);
        noDataTv.setVisibility(View.GONE);
    }

    @Override
    public final void showBoxes(List<Box> boxes, boolean call) {
        // A presenter callback can arrive after the fragment is detached, when its views and
        // resources can no longer be used, so it returns early.
        if (!isAdded()) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        // The message shows when the list is null or empty, or when every box is empty; for
        // example three boxes that are all empty leave an empty list, so "no data" appears.
        if (boxes == null || boxes.size() == 0 || Box.removeEmptyBoxes(boxes).size() == 0) {
            noDataTv.setText(R.string.no_data);
            noDataTv.setVisibility(View.VISIBLE);
        } else noDataTv.setVisibility(View.GONE);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // Cleared before the adapter check so the next swipe is accepted even when this result is
        // not applied.
        loading = false;
        // The list is only filled when no adapter exists yet
        if (adapter == null) {
            adapter = new HomeBoxRetailAdapter(getHostContext(), HomeBoxRetailAdapter.LayoutType.HORIZONTAL_SCROLL);
            adapter.host = (HomeBoxActivity) getActivity();
            if (call) {
                adapter.items.clear();
                adapter.pendingItems.clear();
                adapter.notifyDataSetChanged();
                mRecyclerView.removeAllViews();
            }
            adapter.items.clear();
            adapter.pendingItems.clear();
            Box.getCollectionBoxes(adapter.context, boxes);
            // pendingItems is filled from getCollectionBoxes and items from the non-empty boxes,
            // both from the same `boxes` list.
            adapter.pendingItems.addAll(Box.getCollectionBoxes(adapter.context, boxes));
            adapter.items.addAll(Box.removeEmptyBoxes(boxes));
            // The adapter is attached only after both lists are filled, so the first layout
            // already sees the full data.
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public final void showError(String error) {
        if (!isAdded()) {
            return;
        }
        // Hides the spinner and shows retry; the toast appears only for a non-blank message, and
        // `loading` is cleared so refresh works again.
        progressBar.setVisibility(View.GONE);
        btnRetry.setVisibility(View.VISIBLE);
        if (!ReactiveUtils.isNullOrBlank(error)) {
            Toast.makeText(getHostContext(), error, Toast.LENGTH_SHORT).show();
        }
        loading = false;
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }
}
