/*
 * Live TV home screen that lists boxes of channels in a single-column RecyclerView, filled first
 * from the HomeBox JSON in the "DATA" argument and later through presenter callbacks (showBoxes,
 * appendBoxes, showBox, showError). The adapter, the loading and hasMore flags, and liveBoxIds are
 * shared by all of these paths. liveBoxIds lists live recommendation boxes that arrived without
 * contents. loadCachedFavourites fills each one from a timed SharedPreferences cache, or asks the
 * presenter to reload it. A receiver registered in initViews and removed in onDestroy turns
 * "ACTION_CLICK" broadcasts into selection updates, cache reloads or a full refresh. The fragment
 * also feeds boxes and resets to the static HomeBoxActivity.instance.
 */
package com.jalrolix.tv360.ui.livetv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.HomeBox;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.base.Presenter;
import app.helper.LayoutSizes;
import app.livetv.BaseLiveFragment;
import app.livetv.HomeBoxLivePresenter;
import app.livetv.HomeBoxLivePresenterImpl;
import app.livetv.HomeBoxLiveView;
import app.livetv.LoadMoreScrollListener;
import app.livetv.ScrollToPositionTask;
import app.livetv.ScrollToTopClickListener;
import app.network.CommonUtils;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, as the RecyclerView's recycle callback and as the pull-to-refresh
 * handler.
 */
public class HomeBoxLiveFragment extends BaseLiveFragment<HomeBoxLivePresenter, HomeBoxActivity> implements HomeBoxLiveView, RecyclerView.RecyclerListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.btn_up)
    public ImageView mUpButton;
    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout refreshLayout;
    /**
     * The id comes from the com.facebook R class; the binding class looks up the same id.
     */
    @BindView(com.facebook.R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.progress_bar_loadmore)
    public ProgressBar progressBarLoadmore;
    @BindView(R.id.btn_error_connection_retry)
    public Button btnRetry;
    @BindView(R.id.box_recycler_view_home)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tvNoContent)
    public TextView noDataTv;
    /**
     * Stays null until setupAdapter runs. onRefresh sets it back to null so that the next
     * showBoxes builds a new adapter.
     */
    public HomeBoxLiveAdapter adapter;
    public boolean firstRender = true;
    /**
     * Starts true. It is cleared whenever boxes or an error arrive, and set again when a load-more
     * or retry request is sent.
     */
    public boolean loading = true;
    /**
     * Set to false when appendBoxes receives an empty or null page, and back to true when
     * setupAdapter handles a refresh.
     */
    public boolean hasMore = true;
    /**
     * Raw list of String ids from getLiveBoxIds; it is null when the last box list was null.
     * loadCachedFavourites casts it back to ArrayList<String>.
     */
    public ArrayList liveBoxIds;

    // Handles the ACTION_HOME actions sent with "ACTION_CLICK"
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getExtras() != null) {
                Bundle extras = intent.getExtras();
                // A missing code gives -1, which matches no case, so the broadcast is ignored.
                int action = extras.getInt("ACTION_HOME", -1);
                switch (action) {
                    // Code 14 re-marks the selected channel and scrolls to it, then stores
                    // FIRST_RENDER, which is false if the extra is absent.
                    case 14:
                        updateSelection(true);
                        firstRender = extras.getBoolean("FIRST_RENDER");
                        break;
                    // Code 15 only clears other channels' selection in rows other than the
                    // activity's counter row.
                    case 15:
                        updateSelection(false);
                        break;
                    // Code 18 reruns the favourite cache check with the current app settings.
                    case 18:
                        loadCachedFavourites(AppPrefs.getAppSettings(getHostActivity()));
                        break;
                    case 25:
                        onRefresh();
                        break;
                }
            }
        }
    };

    @Override
    public final int getLayoutId() {
        // getArguments() must not be null here. A missing "from_search" reads as false, which
        // picks the layout that has the bottom bar.
        boolean isFromSearch = getArguments().getBoolean("from_search");
        return isFromSearch ? R.layout.fragment_box_home_live_no_bottombar : R.layout.fragment_box_home_live;
    }

    @Override
    public final void initViews() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_CLICK");
        // Registered on the host activity rather than the fragment, so onDestroy must unregister
        // it there.
        getHostActivity().registerReceiver(actionReceiver, filter);
        synchronized (HomeBoxLiveFragment.class) {
        }

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setHasFixedSize(true);// improve performance;
        // A span count of 1 makes the grid a single vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setRecyclerListener(this);
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(this, gridLayoutManager));
        mUpButton.setOnClickListener(new ScrollToTopClickListener(this, gridLayoutManager));
        ActionBar actionBar = getHostActivity().getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
        // The full-screen spinner is hidden because the first boxes come from the arguments, not
        // from a request.
        progressBar.setVisibility(View.GONE);
        String data = getArguments().getString("DATA");
        if (!ReactiveUtils.isNullOrBlank(data)) {
            HomeBox homeBox = (HomeBox) ApiOutlines.parseJson(data, HomeBox.class);
            // A positive "id_playing" opens the player for that id right away, but only on
            // non-tablet devices. A missing value reads as 0 and opens nothing.
            long playingId = getArguments().getLong("id_playing");
            if (playingId > 0 && !LayoutSizes.isTablet(getHostActivity())) {
                HomeBoxActivity.instance.openPlayerScreen(0, playingId, 0);
            }

            List<Box> result = homeBox.getBoxs();
            // A null box list makes liveBoxIds null, so loadCachedFavourites later does nothing.
            liveBoxIds = (ArrayList) getLiveBoxIds(result);
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            loading = false;
            if (result == null || result.size() == 0) {
                noDataTv.setText(R.string.no_data);
                noDataTv.setVisibility(View.VISIBLE);
            } else {
                noDataTv.setVisibility(View.GONE);
                // An adapter that already exists is kept as it is, with no further load.
                if (adapter == null) {
                    setupAdapter(result, false);
                    // Fewer than 6 boxes triggers an immediate load-more request. For example, 4
                    // boxes lead to loadMoreBoxes(6, 6, 0), because setupAdapter has just set
                    // loadedCount to 6.
                    if (result.size() < 6) {
                        loading = true;
                        progressBarLoadmore.setVisibility(View.VISIBLE);
                        presenter.loadMoreBoxes(6, adapter.loadedCount, 0);
                    }
                }
                loadCachedFavourites(AppPrefs.getAppSettings(getHostActivity()));

            }

        } else {
            noDataTv.setText(R.string.no_data);
            noDataTv.setVisibility(View.VISIBLE);
        }

        // Retry shows the full-screen spinner and requests a non-refresh reload of 6. The reply
        // arrives in showBoxes or showError, which hide the spinner again.
        btnRetry.setOnClickListener(view -> {
            loading = true;
            btnRetry.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            presenter.refreshBoxes(false, 6);
        });
    }

    @Override
    public final HomeBoxLivePresenter createPresenter() {
        return new HomeBoxLivePresenterImpl(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is caught and dropped, including the one Android throws
        // for a receiver that is not registered.
        try {
            if (actionReceiver != null)
                getHostActivity().unregisterReceiver(actionReceiver);
        } catch (Exception e) {

        }
    }

    @Override
    public final void onViewRecycled(@NonNull RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public final void onRefresh() {
        // With no network, a toast is shown, the refresh spinner stops, and the current list stays
        // untouched.
        if (!CommonUtils.isNetworkConnected(getHostActivity())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network_connected), Toast.LENGTH_SHORT).show();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        // The adapter is cleared and dropped so that showBoxes reaches setupAdapter, which only
        // runs when adapter is null.
        if (adapter != null) {
            adapter.clearBoxes();
            adapter = null;
        }
        HomeBoxActivity.instance.resetPendingState();
        btnRetry.setVisibility(View.GONE);
        noDataTv.setVisibility(View.GONE);
        // The true flag makes showBoxes pass fromRefresh on, which skips the favourite cache.
        presenter.refreshBoxes(true, 6);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Creates the adapter if needed and fills it with the given boxes.
     *
     * @param result      boxes to show
     * @param fromRefresh whether the boxes come from a refresh
     */
    public final void setupAdapter(List<Box> result, boolean fromRefresh) {
        if (btnRetry != null) {
            btnRetry.setVisibility(View.GONE);
        }
        if (adapter == null) {
            adapter = new HomeBoxLiveAdapter(getHostActivity());
        }
        // A refresh also empties the old adapter, re-enables paging, detaches child views and
        // resets the activity's pending state.
        if (fromRefresh) {
            adapter.clearBoxes();
            hasMore = true;
            mRecyclerView.removeAllViews();
            HomeBoxActivity.instance.resetPendingState();
        }
        // This is fixed at 6 whatever the list size, so 3 boxes still give a loadedCount of 6.
        adapter.loadedCount = 6;
        // Both lists are emptied first, so setupAdapter replaces the shown content rather than
        // appending to it.
        adapter.boxes.clear();
        adapter.liveBoxes.clear();
        Box.getLiveBoxes(adapter.context, result);
        adapter.liveBoxes.addAll(Box.getLiveBoxes(adapter.context, result));
        // Boxes dropped by removeEmptyBoxes are not shown. The contains check skips a box equal to
        // one already added.
        for (Box box : Box.removeEmptyBoxes(result)) {
            if (!adapter.boxes.contains(box)) {
                adapter.boxes.add(box);
            }
        }
        // The activity receives the full list, including the boxes filtered out of the adapter.
        HomeBoxActivity.instance.addBoxes(result);
        mRecyclerView.setAdapter(adapter);//show giao diện
    }


    /**
     * Returns null for a null list. Only boxes of type RECOMMEND whose item type equals LIVE's
     * name are considered. Those without contents are collected for loading, while those that have
     * contents get their stored recommendation cleared. For example, [RECOMMEND/LIVE with 0
     * contents, RECOMMEND/LIVE with 5 contents, any other box] yields only the first box's id and
     * clears the second box's cache.
     */
    public final List<String> getLiveBoxIds(List<Box> result) {
     if (result!=null) {
         List<String> ids = new ArrayList<>();
         for (Box box : result) {
             if (box.getType() == Box.Type.RECOMMEND && Box.Type.LIVE.name().equals(box.getItemType())) {//chi lay box live
                 if (box.getContents() == null || box.getContents().size() <= 0) {//box null de lay du lieu moi
                     ids.add(box.getId());
                 } else {
                     AppPrefs.clearLiveRecommend(getHostActivity(), box.getId());
                 }
             }
         }
         return ids;
     } else {
         return null;
     }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Nothing happens without an adapter or with no live ids. For each id, the box JSON and the
     * save time are read under keys built from the id.
     */
    public final void loadCachedFavourites(AppSettings appSettings) {
        if (adapter != null && liveBoxIds != null && liveBoxIds.size() != 0) {
            for (String boxId : (ArrayList<String>) liveBoxIds) {
                SharedPreferences prefs = AppPrefs.getPrefs(getHostActivity());
                Box box = null;
                if (prefs != null) {
                    String json = prefs.getString("live_favourite" + boxId, null);
                    if (json != null) {
                        box = (Box) ApiOutlines.parseJson(json, Box.class);
                    }
                }
                SharedPreferences prefs1 = AppPrefs.getPrefs(getHostActivity());
                long cachedTime;
                if (prefs1 != null) {
                    cachedTime = prefs1.getLong("time_save_live_favourite" + boxId, 0L);
                } else {
                    cachedTime = 0L;
                }
                // The cache is used only if the JSON parsed, a save time exists, and settings give
                // a positive cache time. Otherwise the entry is cleared and loadRecommend fetches
                // it, which is always the case for the null settings passed on refresh.
                if (box != null && cachedTime > 0 && appSettings != null && appSettings.getSetting() != null && appSettings.getSetting().getTimeCacheUser() > 0) {
                    // The cache time is in seconds, hence the factor 1000. With a setting of 300,
                    // an entry saved 120000 ms ago is shown from cache, while one saved 400000 ms
                    // ago is cleared and reloaded.
                    if (System.currentTimeMillis() - cachedTime < appSettings.getSetting().getTimeCacheUser() * 1000L) {
                        showBox(box);
                    } else { // load from network
                        AppPrefs.clearLiveFavourite(getHostActivity(), boxId);
                        presenter.loadRecommend(boxId);
                    }
                } else {
                    AppPrefs.clearLiveFavourite(getHostActivity(), boxId);
                    presenter.loadRecommend(boxId);
                }
            }
        }
    }

    @Override
    public final void appendBoxes(List boxs) {
        if (btnRetry != null) {
            btnRetry.setVisibility(View.GONE);
        }
        if (progressBarLoadmore != null) {
            progressBarLoadmore.setVisibility(View.GONE);
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        loading = false;
        // An empty or null page marks the end of paging. A page that arrives while no adapter
        // exists is dropped.
        if (boxs == null || boxs.size() == 0) {
            hasMore = false;
        } else if (adapter != null) {
            adapter.addBoxes(Box.removeEmptyBoxes(boxs));
        }
    }

    @Override
    public final void showError(String message) {
        btnRetry.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        progressBarLoadmore.setVisibility(View.GONE);
        if (!ReactiveUtils.isNullOrBlank(message)) {
            Toast.makeText(getHostActivity(), message, Toast.LENGTH_SHORT).show();
        }
        loading = false;
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public final void showNetworkError() {
        loading = false;
        progressBarLoadmore.setVisibility(View.GONE);
    }

    @Override
    public final void showBoxes(List<Box> boxs, boolean fromRefresh) {

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (btnRetry != null) {
            btnRetry.setVisibility(View.GONE);
        }
        // liveBoxIds is recomputed from every new list, even when the adapter is kept.
        liveBoxIds = (ArrayList) getLiveBoxIds(boxs);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        loading = false;
        if (boxs == null || boxs.size() == 0) {
            noDataTv.setText(R.string.no_data);
            noDataTv.setVisibility(View.VISIBLE);
        } else {
            noDataTv.setVisibility(View.GONE);
            // With an existing adapter the new list is not applied; only the favourites are
            // reloaded. onRefresh nulls the adapter so that refreshed lists do get shown.
            if (adapter == null) {
                setupAdapter(boxs, fromRefresh);
            }
            if (fromRefresh) {//refreh thì ko check cache
                loadCachedFavourites(null);
            } else {
                loadCachedFavourites(AppPrefs.getAppSettings(getHostActivity()));
            }
        }
    }

    @Override
    public final void showBox(Box box) {
        if (adapter != null) {
            synchronized (adapter) {
                adapter.updateBox(box);
            }
        }
        updateSelection(true);
    }

    /**
     * The channel id comes from preferences and the counter row from HomeBoxActivity.instance,
     * which must not be null here.
     */
    public final void updateSelection(boolean forceScroll) {
        boolean hasSelected = false;
        int selected = 0;
        long channelId = AppPrefs.getChannelSelected(HomeBoxActivity.instance);
        Box box;
        int counter = HomeBoxActivity.instance.counter;
        // Across all rows, only the first content whose id matches the stored channel is selected,
        // and every other content is unselected. If the channel appears in rows 2 and 5, row 2's
        // item is selected, row 5's is cleared, and the list scrolls to row 2.
        if (forceScroll) {
            if (adapter != null && adapter.boxes != null) {
                for (int i = 0; i < adapter.boxes.size(); i++) {
                    box = adapter.boxes.get(i);
                    if (box.getContents() != null) {
                        for (int j = 0; j < box.getContents().size(); j++) {
                            Content content = box.getContents().get(j);
                            if (content.getId() == channelId) {
                                if (!hasSelected) {
                                    content.setSelected(true);
                                    selected = i;
                                    hasSelected = true;
                                } else {
                                    content.setSelected(false);
                                }
                            } else {
                                content.setSelected(false);
                            }
                        }
                    }
                }
            }

            if (hasSelected) {
                // The scroll is posted 200 ms later.
                new Handler().postDelayed(new ScrollToPositionTask(this, selected), 200L);
            }
        } else {
            // This path clears only contents whose id differs from the channel, and it skips the
            // row at index counter. A matching content keeps whatever state it had.
            if (adapter != null) {
                for (int i = 0; i < adapter.boxes.size(); i++) {
                    if (counter != i) {
                        box = adapter.boxes.get(i);
                        if (box.getContents() != null) {
                            for (int j = 0; j < box.getContents().size(); j++) {
                                Content content = box.getContents().get(j);
                                if (content.getId() != channelId) {
                                    content.setSelected(false);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every path redraws the whole list once the selection flags have changed.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
