/*
 * Shows a single-column list of home content boxes. The list is first filled from a JSON HomeBox
 * passed in the "DATA" argument, then extended page by page through a VideoPresenter whose view
 * callbacks are showBoxes, appendBoxes, showRecommend, hideLoadMore and showError. Recommendation
 * boxes of VOD item type that arrive without contents have their IDs kept in vodBoxIds.
 * loadCachedBoxes then fills them from SharedPreferences or asks the presenter to reload them. The
 * isLoading flag, shimmer placeholder, swipe-refresh spinner and retry button are switched
 * together to track a pending load, and a receiver registered in onCreate and removed in onDestroy
 * lets broadcasts trigger a refresh or a cache reload.
 */
package com.jalrolix.tv360.ui.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.HomeBox;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.base.Presenter;
import app.video.BaseMvpPresenter;
import app.video.VideoLoadMoreScrollListener;
import app.video.VideoPresenter;
import app.video.VideoPresenterImpl;
import app.video.VideoScrollToTopListener;
import app.video.VideoView;
import app.network.CommonUtils;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Extends BaseMvpPresenter typed with VideoPresenter and the host HomeBoxActivity;
 * getHostActivity() and the presenter field used below come from that base.
 */
public class HomeBoxVideoFragment extends BaseMvpPresenter<VideoPresenter, HomeBoxActivity>
        implements VideoView
        , RecyclerView.RecyclerListener
        , SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.box_recycler_view_home)
    public RecyclerView mRecyclerView;
    @BindView(R.id.shimmer_view_container)
    public ShimmerFrameLayout shimmerFrameLayout;
    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(com.facebook.R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.progress_bar_loadmore)
    public ProgressBar progressBarLoadmore;
    @BindView(R.id.tvNoContent)
    public TextView noDataTv;
    @BindView(R.id.btn_error_connection_retry)
    public Button btnRetry;
    @BindView(R.id.btn_up)
    public ImageView mUpButton;

    public HomeBoxVideoAdapter adapter;
    /**
     * Created with the fragment so onCreate registers, and onDestroy unregisters, the same
     * instance.
     */
    public ActionReceiver actionReceiver = new ActionReceiver();

    /**
     * Starts true because initViews shows the shimmer and, for non-blank DATA, goes straight into
     * showBoxes; onRefresh returns early while it is true.
     */
    public boolean isLoading = true;
    /**
     * Set false when appendBoxes gets a null or empty page, and set true again only in the
     * loadMore branch of showBoxes.
     */
    public boolean hasMore = true;

    /**
     * IDs of recommendation boxes that arrived empty, or null when showBoxes got a null list.
     * loadCachedBoxes reads the elements back as Strings, so a non-String ID would throw
     * ClassCastException there.
     */
    public ArrayList vodBoxIds;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_box_home_video;
    }

    @Override
    public void initViews() {
        synchronized (HomeBoxVideoFragment.class) {
        }
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));

        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setHasFixedSize(true);
        // A span count of 1 makes the grid a single column, one box per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRecyclerListener(this);
        // The scroll listener and the up-button listener both get this fragment and the same
        // layout manager instance that is set on the RecyclerView.
        mRecyclerView.addOnScrollListener(new VideoLoadMoreScrollListener(HomeBoxVideoFragment.this, layoutManager));
        mUpButton.setOnClickListener(new VideoScrollToTopListener(HomeBoxVideoFragment.this, layoutManager));
        ActionBar actionBar = getHostActivity().getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }

        // Loading state: the list stays hidden and the shimmer runs until showBoxes or showError
        // replaces it.
        mRecyclerView.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
        progressBar.setVisibility(View.GONE);
        // Arguments must be set. A blank "DATA" shows the no-data text and requests nothing.
        String data = getArguments().getString("DATA");
        if (!ReactiveUtils.isNullOrBlank(data)) {
            // The parsed HomeBox goes straight to showBoxes with loadMore false, which creates the
            // adapter on this first call.
            HomeBox homeBox = (HomeBox) ApiOutlines.parseJson(data, HomeBox.class);
            showBoxes(homeBox.getBoxs(), false);
        } else {
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            isLoading = false;
            noDataTv.setText(R.string.no_data);
            noDataTv.setVisibility(View.VISIBLE);

        }
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-entering the loading state before refresh(true) makes onRefresh return early
                // until a result or an error clears isLoading.
                isLoading = true;
                btnRetry.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                shimmerFrameLayout.setVisibility(View.VISIBLE);
                shimmerFrameLayout.startShimmer();
                presenter.refresh(true);

            }
        });
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);
    }

    public class ActionReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getExtras() == null) {
                return;
            }
            // A missing extra gives -1, which matches no case. 20 reloads cached recommendations
            // with the current app settings, and 25 takes the same path as a swipe refresh,
            // including its network and isLoading checks.
            int action = intent.getExtras().getInt("ACTION_HOME", -1);
            switch (action) {
                case 20:
                    loadCachedBoxes(AppPrefs.getAppSettings(getHostActivity()));
                    break;
                case 25:
                    onRefresh();
                    break;
            }
        }
    }

    @Override
    public void showBoxes(List<Box> boxes, boolean loadMore) {
        // vodBoxIds is rebuilt on every call so IDs from an earlier list do not linger. A
        // recommend VOD box that already has contents has its stored home recommendation cleared
        // instead of being queued.
        if (boxes != null) {
            vodBoxIds = new ArrayList<>();
            for (Box box : boxes) {
                if (box.getType() == Box.Type.RECOMMEND && Box.Type.VOD.name().equals(box.getItemType())) {
                    if (box.getContents() != null && box.getContents().size() > 0) {
                        AppPrefs.clearVodRecommendHome(getHostActivity(), box.getId());
                    } else {
                        vodBoxIds.add(box.getId());
                    }

                }
            }
        } else {
            vodBoxIds = null;
        }

        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        isLoading = false;
        // This is checked before the adapter is touched, so an empty result keeps any existing
        // list visible and shows the no-data text over it.
        if (boxes == null || boxes.size() == 0 || Box.removeEmptyBoxes(boxes).size() == 0) {
            noDataTv.setText(R.string.no_data);
            noDataTv.setVisibility(View.VISIBLE);
            return;
        }

        noDataTv.setVisibility(View.GONE);
        // The list is only filled when no adapter exists yet; otherwise just the cached recommendations are reloaded
        if (adapter == null) {
            adapter = new HomeBoxVideoAdapter(getHostActivity(), HomeBoxVideoAdapter.LayoutType.HORIZONTAL_SCROLL);
            adapter.headerItemClickListener = (HomeBoxActivity) getActivity();
            if (loadMore) {
                adapter.position = 0;
                adapter.boxes.clear();
                adapter.boxesCopy.clear();
                adapter.notifyDataSetChanged();
                hasMore = true;
                mRecyclerView.removeAllViews();
            }
            // first page holds six boxes
            adapter.position = 6;
            adapter.boxes.clear();
            adapter.boxesCopy.clear();
            Box.getVodBoxes(adapter.context, boxes);
            adapter.boxesCopy.addAll(Box.getVodBoxes(adapter.context, boxes));
            List<Box> nonEmptyBoxes = Box.removeEmptyBoxes(boxes);
            adapter.boxes.addAll(nonEmptyBoxes);
            mRecyclerView.setAdapter(adapter);
            // Example: five boxes left after removeEmptyBoxes, with position 6, trigger
            // loadMore(6) at once, with the footer progress bar shown and isLoading set again.
            if (Box.removeEmptyBoxes(boxes).size() < 6) {
                isLoading = true;
                progressBarLoadmore.setVisibility(View.VISIBLE);
                presenter.loadMore(adapter.position);
            }
        }

        // Runs on every successful call, whether or not an adapter was just built. It must come
        // after the adapter is set, because loadCachedBoxes returns early while adapter is null.
        loadCachedBoxes(AppPrefs.getAppSettings(getHostActivity()));
    }

    @Override
    public void appendBoxes(final List boxes) {
        btnRetry.setVisibility(View.GONE);
        progressBarLoadmore.setVisibility(View.GONE);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        isLoading = false;
        if (boxes == null || boxes.size() == 0) {
            hasMore = false;
            return;
        }

        // Advances the page offset by the page size: after the first page at 6, the next append
        // makes it 12. The offset moves before the duplicate check, so a page whose boxes were all
        // shown already still advances it.
        adapter.position += 6;
        Box.getVodBoxes(adapter.context, boxes);
        adapter.boxesCopy.addAll(Box.getVodBoxes(adapter.context, boxes));
        List<Box> newBoxes = Box.removeEmptyBoxes(boxes);
        int start = adapter.getItemCount();
        // skip boxes that are already shown
        for (Box box : newBoxes) {
            boolean exists = false;
            Iterator iterator = adapter.boxes.iterator();
            while (iterator.hasNext()) {
                if (((Box) iterator.next()).getId().equals(box.getId())) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                adapter.boxes.add(box);
            }
        }
        // start is the item count before the adds, so only new boxes are announced: if the count
        // goes from 10 to 13, the range starting at 10 with length 3 is reported.
        adapter.notifyItemRangeInserted(start, adapter.getItemCount() - start);

    }

    @Override
    public void hideLoadMore() {
        isLoading = false;
        progressBarLoadmore.setVisibility(View.GONE);
    }


    /**
     * For each queued ID, reads the save time and the box JSON from preferences under keys formed
     * by appending the ID, then shows the cached box or requests a fresh one.
     */
    public void loadCachedBoxes(AppSettings appSettings) {
        if (adapter == null || vodBoxIds == null || vodBoxIds.size() == 0) {
            return;
        }

        for (String id : (ArrayList<String>) vodBoxIds) {
            SharedPreferences timePreferences = AppPrefs.getPreferences(getHostActivity());
            long time;
            if (timePreferences != null) {
                time = timePreferences.getLong("time_save_vod_recommend" + id, 0L);
            } else {
                time = 0L;
            }
            // With no stored time this equals the current epoch millis, but the time > 0 check
            // below sends that case to a reload anyway.
            long elapsed = System.currentTimeMillis() - time;
            SharedPreferences boxPreferences = AppPrefs.getPreferences(getHostActivity());
            Box box = null;
            if (boxPreferences != null) {
                String json = boxPreferences.getString("vod_recommend" + id, null);
                if (json != null) {
                    box = (Box) ApiOutlines.parseJson(json, Box.class);
                }
            }

            if (box != null && appSettings != null && appSettings.getSetting() != null && appSettings.getSetting().getTimeCacheUser() > 0 && time > 0) {
                // getTimeCacheUser is multiplied by 1000 to compare with milliseconds. With 300, a
                // box saved 200000 ms ago is shown from cache, while one saved 400000 ms ago is
                // cleared and reloaded.
                if (elapsed < appSettings.getSetting().getTimeCacheUser() * 1000L) {
                    showRecommend(box);
                } else {
                    AppPrefs.clearVodRecommend(getHostActivity(), id);
                    presenter.loadRecommend(id);
                }
            } else {
                // A missing box, settings, cache duration or save time all fall back to clearing
                // the stored entry and asking the presenter again.
                AppPrefs.clearVodRecommend(getHostActivity(), id);
                presenter.loadRecommend(id);
            }
        }
    }

    @Override
    public void showRecommend(Box box) {
        // Copying the field to a local keeps the null check and the update on the same adapter,
        // even though onRefresh can set adapter to null.
        HomeBoxVideoAdapter current = adapter;
        if (current != null) {
            synchronized (current) {
                current.updateBox(box);
            }
        }
    }


    @Override
    public void showError(String errorCode) {
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        progressBarLoadmore.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.VISIBLE);
        if (!ReactiveUtils.isNullOrBlank(errorCode))
            Toast.makeText(getHostActivity(), errorCode, Toast.LENGTH_SHORT).show();
        isLoading = false;
        if (refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
    }

    @Override
    public VideoPresenter createPresenter() {
        // The presenter gets this fragment as its VideoView, so the view callbacks above are what
        // it drives.
        return new VideoPresenterImpl(this);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only intents with the action "ACTION_CLICK" reach ActionReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_CLICK");
        getHostActivity().registerReceiver(actionReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Android's unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; any exception is caught here so destruction goes on.
        try {
            if (actionReceiver != null) {
                getHostActivity().unregisterReceiver(actionReceiver);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRefresh() {
        // Without a network connection the spinner is stopped and nothing is requested, so the
        // current list stays in place.
        if (!CommonUtils.isNetworkConnected(getHostActivity())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network_connected),
                    Toast.LENGTH_SHORT).show();
            if (refreshLayout.isRefreshing())
                refreshLayout.setRefreshing(false);
            return;
        }
        // isLoading starts true and is cleared only by showBoxes, appendBoxes, hideLoadMore,
        // showError or a blank "DATA", so a refresh is ignored while any load is pending.
        if (isLoading)
            return;
        // Dropping the adapter makes the next showBoxes build a fresh one and refill the list,
        // rather than only reloading cached recommendations.
        if (adapter != null) {
            adapter.position = 0;
            adapter.boxes.clear();
            adapter.boxesCopy.clear();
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

    @Override
    public void onResume() {
        super.onResume();
    }

}
