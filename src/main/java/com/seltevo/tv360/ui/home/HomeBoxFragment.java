/*
 * Builds the home screen as a one-column RecyclerView of boxes, fed either from a JSON cache in
 * shared preferences or from the presenter, then fills single recommendation and history boxes in
 * a second pass. onBoxesLoaded is the hub: it sorts incoming boxes into per-type id lists and a
 * history state, builds or refreshes HomeBoxAdapter, and only then calls the load*Recommend and
 * loadContinueWatching methods, which return early while the adapter is null. Each of those reuses
 * a stored box while its save time is within the cache time from AppSettings, and otherwise clears
 * it and asks the presenter; the BoxView update*Box methods merge a single box into the adapter. A
 * broadcast receiver, pull-to-refresh, resume and activity results all re-enter this flow through
 * requestBoxes, onRefresh or loadCachedBoxes, gated by the shared loading, paused and adapter
 * fields.
 */
package com.seltevo.tv360.ui.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.ApiOutlines;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.dto.AppSettings;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.HomeBox;
import com.seltevo.tv360.ui.account.AccountFragment;
import com.seltevo.tv360.ui.account.AccountTabletFragment;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.useinsider.insider.StringOutlines;
import com.useinsider.insider.NetworkOutlines;

import java.util.ArrayList;
import java.util.List;

import prefs.AppPrefs;
import utils.DeviceUtils;
import utils.ScreenUtils;
import base.Presenter;
import mvp.BaseFragment;
import mvp.BoxPresenter;
import mvp.BoxView;
import mvp.HomeBoxPresenter;
import mvp.RetryClickListener;
import mvp.ScrollListener;
import mvp.UpClickListener;

/**
 * Serves as the BoxView for HomeBoxPresenter, the RecyclerListener for the list and the refresh
 * listener for its SwipeRefreshLayout; the host activity is cast to HomeBoxActivity in several
 * methods, so it must be one.
 */
public class HomeBoxFragment extends BaseFragment implements BoxView, RecyclerView.RecyclerListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * contentState value for a list with no HISTORY box; onBoxesLoaded resets to it before
     * scanning, and loadContinueWatching does nothing in this state.
     */
    public static final int STATE_NONE = 0;
    @BindView(R.id.box_recycler_view_home)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.progress_bar_loadmore)
    public ProgressBar progressBarLoadmore;
    @BindView(R.id.btn_error_connection_retry)
    public Button btnRetry;
    @BindView(R.id.shimmer_view_container)
    public ShimmerFrameLayout shimmerFrameLayout;
    @BindView(R.id.btn_up)
    public ImageView mUpButton;
    /**
     * Null until onBoxesLoaded builds it; onRefresh and the expired path of loadCachedBoxes set it
     * back to null so the next onBoxesLoaded creates a fresh one. Every loader and update method
     * returns early while it is null.
     */
    public HomeBoxAdapter adapter;
    /**
     * Starts true, so onRefresh is ignored until the first result or error arrives; onBoxesLoaded,
     * onMoreBoxesLoaded, showError and hideLoadMore clear it.
     */
    public boolean loading = true;
    /**
     * Cleared when the new adapter gets no collection boxes or a further page comes back empty;
     * set again when a cached list goes into a new adapter.
     */
    public boolean hasMore = true;
    /**
     * Set in onPause so onResume reloads only after a real pause, not on the first resume after
     * creation.
     */
    public boolean paused = false;
    public int contentState = STATE_NONE; // 0: no history box, 1: empty history box, 2: history box with contents
    // State variables
    public List<Box> boxes;
    /**
     * Ids of RECOMMEND boxes whose item type is LIVE and which arrived without contents;
     * loadLiveRecommend fills each one. Null when onBoxesLoaded got a null list, which makes that
     * loader return.
     */
    public ArrayList<String> liveIds;
    /**
     * Same rule for FILM recommendation boxes, consumed by loadFilmRecommend.
     */
    public ArrayList<String> filmIds;
    /**
     * Same rule for VOD recommendation boxes, consumed by loadVodRecommend.
     */
    public ArrayList<String> vodIds;
    /**
     * Same rule for LIVE_NOW recommendation boxes, consumed by loadLiveNowRecommend.
     */
    public ArrayList<String> liveNowIds;
    /**
     * Receives the "ACTION_CLICK" broadcasts registered in onCreate and dispatches on the int
     * extra "ACTION_HOME"; the default of -1 matches no case, and an intent without extras is
     * ignored.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            if (intent.getExtras() != null) {
                int action = intent.getExtras().getInt("ACTION_HOME", -1);
                switch (action) {
                    case 25: {
                        // Goes through onRefresh, so its loading guard and network check still
                        // apply.
                        onRefresh();
                        break;
                    }
                    case 12: {
                        // Clears stored user data and cache, drops the activity's unselected
                        // fragments, then refetches the box list with refresh set, 500 ms later
                        // via requestBoxes.
                        AppPrefs.clearUserData(getHostActivity());
                        AppPrefs.clearUserCache(getHostActivity());
                        if (HomeBoxActivity.instance != null) {
                            HomeBoxActivity.instance.removeUnselectedFragments();
                        }
                        requestBoxes(true);
                        break;
                    }
                    case 17: {
                        // Re-runs only the per-box fills with the current settings, without
                        // reloading the box list; each loader still skips when the adapter is null
                        // or its id list is empty.
                        AppSettings settings = AppPrefs.getAppSettings(getHostActivity());
                        loadContinueWatching(settings);
                        loadLiveRecommend(settings);
                        loadLiveNowRecommend(settings);
                        loadFilmRecommend(settings);
                        loadVodRecommend(settings);
                        break;
                    }
                }
            }
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_box_home;
    }

    @Override
    public void setupViews() {

        // The list stays hidden behind the shimmer placeholder until onBoxesLoaded shows it or
        // showError swaps in the retry button.
        mRecyclerView.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();

        synchronized (HomeBoxFragment.class) {
        }

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        btnRetry.setOnClickListener(new RetryClickListener(this));
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setHasFixedSize(true);
        // Span count 1 gives a single column; the same layout manager is handed to ScrollListener
        // and UpClickListener so both work against the manager that lays out this list.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRecyclerListener(this);
        mRecyclerView.addOnScrollListener(new ScrollListener(this, layoutManager));
        mUpButton.setOnClickListener(new UpClickListener(this, layoutManager));

        // The action bar is shown only when the activity has one.
        ActionBar mActionBar = ((HomeBoxActivity) getHostActivity()).getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.show();
        }
    }

    @Override
    public Presenter createPresenter() {
        return new HomeBoxPresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result from a launched activity triggers a delayed full refetch with refresh set;
        // other result codes change nothing.
        if (resultCode == Activity.RESULT_OK) {
            requestBoxes(true);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only tablets rebuild here: onBoxesLoaded is replayed with the stored list and isCache
        // false, which, for a non-empty list, replaces the adapter's boxes and reloads
        // recommendations with the saved settings. Phones keep the current view.
        if (DeviceUtils.isTablet(getHostActivity())) {
            onBoxesLoaded(boxes, false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on the host activity rather than the fragment, and not exported, so only
        // broadcasts from this app reach it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_CLICK");
        ContextCompat.registerReceiver((HomeBoxActivity) getHostActivity(), receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that is not registered throws, so any exception here is
        // swallowed.
        try {
            ((HomeBoxActivity) getHostActivity()).unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onRefresh() {
        // Ignores pull-to-refresh while loading is true, leaving the spinner as it is.
        if (loading) {
            return;
        }
        // Without a connection it shows a toast and stops the spinner, keeping the current list on
        // screen.
        if (!NetworkOutlines.isConnected(getHostActivity())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network_connected), Toast.LENGTH_SHORT).show();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        // Dropping the adapter makes the next onBoxesLoaded build a new one instead of replacing
        // boxes in the old one.
        if (adapter != null) {
            adapter.clearBoxes();
            adapter = null;
        }
        ((BoxPresenter) presenter).loadBoxes(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the first resume; after a pause it reloads only when an adapter exists and the
        // activity's current navigation item is the home item, and any exception in that check is
        // swallowed.
        if (!paused) {
            return;
        }
        paused = false;
        if (adapter != null) {
            try {
                HomeBoxActivity activity = HomeBoxActivity.instance;
                if (activity != null && activity.currentNavId == R.id.navigation_home) {
                    // With init false the shown list stays while the cache is fresh and only the
                    // per-box fills run; an expired cache triggers a rebuild.
                    loadCachedBoxes(false);
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cache is read before any network request; loadCachedBoxes(true) either shows the
        // cached list or schedules a fetch.
        refreshLayout.setOnRefreshListener(this);
        loadCachedBoxes(true);
    }

    @Override
    public void hideLoadMore() {
        loading = false;
        progressBarLoadmore.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        // Hides list, shimmer and spinner and leaves only the retry button, whose listener was set
        // in setupViews.
        progressBar.setVisibility(View.GONE);
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        btnRetry.setVisibility(View.VISIBLE);
        StringOutlines.isEmpty(message);
        loading = false;
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onBoxesLoaded(List<Box> boxes, boolean isCache) {
        // State
        HomeBoxActivity.instance.wasLiveNav = true;
        // Scans to the first HISTORY box only: with contents it sets state 2 and clears the stored
        // continue-watching box; without contents it sets 1 so loadContinueWatching will fill it.
        // For example, a list of RECOMMEND, HISTORY with 3 items, then an empty HISTORY ends at
        // state 2.
        contentState = STATE_NONE;
        if (boxes != null) {
            for (Box box : boxes) {
                if (box.getType() == Box.Type.HISTORY && box.getContents() != null && box.getContents().size() > 0) {
                    contentState = 2;
                    AppPrefs.clearContinueWatching(getHostActivity());
                    break;
                } else if (box.getType() == Box.Type.HISTORY) {
                    contentState = 1;
                    break;
                }
            }
        }

        // Each of the four passes builds a fresh id list for one item type: a RECOMMEND box
        // without contents is queued for filling, and one that already has contents has its stored
        // recommendation cleared. With a null list the id list becomes null and its loader returns
        // at once.
        if (boxes != null) {
            liveIds = new ArrayList<>();
            for (Box box : boxes) {
                if (box.getType() == Box.Type.RECOMMEND && Box.Type.LIVE.name().equals(box.getItemType())) {
                    if (box.getContents() == null || box.getContents().size() <= 0) {
                        liveIds.add(box.getId());
                    } else {
                        AppPrefs.clearLiveRecommend(getHostActivity(), box.getId());
                    }
                }
            }
        } else {
            liveIds = null;
        }

        if (boxes != null) {
            filmIds = new ArrayList<>();
            for (Box box : boxes) {
                if (box.getType() == Box.Type.RECOMMEND && Box.Type.FILM.name().equals(box.getItemType())) {
                    if (box.getContents() == null || box.getContents().size() <= 0) {
                        filmIds.add(box.getId());
                    } else {
                        AppPrefs.clearFilmRecommend(getHostActivity(), box.getId());
                    }
                }
            }
        } else {
            filmIds = null;
        }

        if (boxes != null) {
            vodIds = new ArrayList<>();
            for (Box box : boxes) {
                if (box.getType() == Box.Type.RECOMMEND && Box.Type.VOD.name().equals(box.getItemType())) {
                    if (box.getContents() == null || box.getContents().size() <= 0) {
                        vodIds.add(box.getId());
                    } else {
                        AppPrefs.clearVodRecommend(getHostActivity(), box.getId());
                    }
                }
            }
        } else {
            vodIds = null;
        }

        if (boxes != null) {
            liveNowIds = new ArrayList<>();
            for (Box box : boxes) {
                if (box.getType() == Box.Type.RECOMMEND && Box.Type.LIVE_NOW.name().equals(box.getItemType())) {
                    if (box.getContents() == null || box.getContents().size() <= 0) {
                        liveNowIds.add(box.getId());
                    } else {
                        AppPrefs.clearLiveRecommend(getHostActivity(), box.getId());
                    }
                }
            }
        } else {
            liveNowIds = null;
        }

        // The raw list, empty boxes included, is kept for onMoreBoxesLoaded and configuration
        // changes.
        this.boxes = boxes;
        mRecyclerView.setVisibility(View.VISIBLE);
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        btnRetry.setVisibility(View.GONE);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        loading = false;
        // New adapter path: a null list leaves the adapter null, so every loader below returns
        // without work.
        if (adapter == null) {
            if (boxes != null) {
                if (adapter == null) {
                    adapter = new HomeBoxAdapter(getHostActivity(), HomeBoxAdapter.LayoutMode.HORIZONTAL_SCROLL);
                    adapter.listener = (HomeBoxActivity) getActivity();
                }
                // For a cached list the new adapter is emptied, paging is re-enabled and old child
                // views are removed before filling.
                if (isCache) {
                    adapter.clearBoxes();
                    hasMore = true;
                    mRecyclerView.removeAllViews();
                }
                adapter.boxes.clear();
                adapter.collectionBoxes.clear();
                // collectionBoxes come from Box.getCollectionBoxes and the shown boxes from
                // Box.removeEmptyBoxes, null results skipped; if no collection boxes result,
                // hasMore is cleared.
                if (Box.getCollectionBoxes(adapter.context, boxes) != null) {
                    adapter.collectionBoxes.addAll(Box.getCollectionBoxes(adapter.context, boxes));
                }
                List<Box> nonEmptyBoxes = Box.removeEmptyBoxes(boxes);
                if (nonEmptyBoxes != null) {
                    adapter.boxes.addAll(nonEmptyBoxes);
                }
                int size = adapter.collectionBoxes == null ? 0 : adapter.collectionBoxes.size();
                if (size == 0) {
                    hasMore = false;
                }
                // The adapter is attached only after both of its lists are filled.
                mRecyclerView.setAdapter(adapter);
            }
        } else {
            // Existing adapter: a non-empty list replaces its boxes through clearBoxes and
            // addBoxes; a null or empty list leaves the old contents shown.
            if (boxes != null && boxes.size() > 0) {
                adapter.clearBoxes();
                adapter.addBoxes(boxes);
            }
        }
        // Fresh lists pass the saved settings so each loader may reuse a stored box within the
        // cache time; cached lists pass null, which fails every loader's reuse check and sends
        // each queued id to the presenter.
        if (!isCache) {
            AppSettings settings = AppPrefs.getAppSettings(getHostActivity());
            loadContinueWatching(settings);
            loadLiveRecommend(settings);
            loadFilmRecommend(settings);
            loadVodRecommend(settings);
            loadLiveNowRecommend(settings);
        } else {
            loadContinueWatching(null);
            loadFilmRecommend(null);
            loadLiveRecommend(null);
            loadVodRecommend(null);
            loadLiveNowRecommend(null);
        }
    }

    @Override
    public void onMoreBoxesLoaded(List boxes) {
        progressBarLoadmore.setVisibility(View.GONE);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        loading = false;
        // A null or empty page ends paging.
        if (boxes == null || boxes.size() == 0) {
            hasMore = false;
            return;
        }
        // Adds to the kept list only boxes not already in it by equals, but the adapter receives
        // the whole page; if the kept list is null the merge is skipped.
        if (this.boxes != null) {
            for (Object box : boxes) {
                if (!this.boxes.contains(box)) {
                    this.boxes.add((Box) box);
                }
            }
        }
        adapter.addBoxes(boxes);
    }

    public void requestBoxes(final boolean refresh) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one; loadBoxes runs 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((BoxPresenter) presenter).loadBoxes(refresh);
            }
        }, 500L);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
    }

    /**
     * For each queued film id it reads a save time and stored box JSON, and reuses the box only
     * when the box, settings, setting and user cache time all exist, the save time is positive and
     * the elapsed time is under that cache time. Otherwise it clears the stored entry and asks the
     * presenter for the box.
     */
    public void loadFilmRecommend(AppSettings settings) {
        if (adapter == null) return;
        if (filmIds == null || filmIds.size() == 0) {
            return;
        }
        for (String id : filmIds) {
            SharedPreferences preferences = AppPrefs.getPreferences(getHostActivity());
            long timeSave = 0;
            if (preferences != null) {
                timeSave = preferences.getLong("time_save_film_recommend_home" + id, 0);
            }
            // Milliseconds since the box was saved; with no save time this is the full clock
            // value, but the timeSave > 0 check below rejects that case.
            long currentTime = System.currentTimeMillis() - timeSave;

            Box box = null;
            SharedPreferences boxPreferences = AppPrefs.getPreferences(getHostActivity());
            if (boxPreferences != null) {
                String json = boxPreferences.getString("film_recommend_home" + id, null);
                if (json != null) {
                    box = (Box) ApiOutlines.fromJson(json, Box.class);
                }
            }


            if (box != null && settings != null && settings.getSetting() != null && settings.getSetting().getTimeCacheUser() != null && timeSave > 0) {
                // getTimeCacheUser holds seconds as a string: "600" gives 600000 ms, so a box
                // saved 400000 ms ago is reused and one saved 700000 ms ago is refetched. A
                // non-numeric value makes Integer.parseInt throw NumberFormatException.
                if (currentTime < (Integer.parseInt(settings.getSetting().getTimeCacheUser()) * 1000L)) {
                    updateFilmBox(box);
                } else {
                    AppPrefs.clearFilmRecommend(getHostActivity(), id);
                    ((BoxPresenter) presenter).loadFilmBox(id);
                }
            } else {
                AppPrefs.clearFilmRecommend(getHostActivity(), id);
                ((BoxPresenter) presenter).loadFilmBox(id);
            }
        }
    }

    /**
     * Same reuse-or-fetch rule as loadFilmRecommend for the LIVE ids under the "live_recommend"
     * keys, ending in updateLiveBox or the presenter's loadLiveBox.
     */
    public void loadLiveRecommend(AppSettings settings) {
        if (adapter == null) return;
        if (liveIds == null || liveIds.size() == 0) {
            return;
        }
        for (String id : liveIds) {
            SharedPreferences preferences = AppPrefs.getPreferences(getHostActivity());
            long timeSave = 0;
            if (preferences != null) {
                timeSave = preferences.getLong("time_save_live_recommend" + id, 0);
            }
            long currentTime = System.currentTimeMillis() - timeSave;

            Box box = null;
            SharedPreferences boxPreferences = AppPrefs.getPreferences(getHostActivity());
            if (boxPreferences != null) {
                String json = boxPreferences.getString("live_recommend" + id, null);
                if (json != null) {
                    box = (Box) ApiOutlines.fromJson(json, Box.class);
                }
            }

            if (box != null && settings != null && settings.getSetting() != null && settings.getSetting().getTimeCacheUser() != null && timeSave > 0) {
                if (currentTime < (Integer.parseInt(settings.getSetting().getTimeCacheUser()) * 1000L)) {
                    updateLiveBox(box);
                } else {
                    AppPrefs.clearLiveRecommend(getHostActivity(), id);
                    ((BoxPresenter) presenter).loadLiveBox(id);
                }
            } else {
                AppPrefs.clearLiveRecommend(getHostActivity(), id);
                ((BoxPresenter) presenter).loadLiveBox(id);
            }
        }
    }

    /**
     * Same reuse-or-fetch rule for the VOD ids under the "vod_recommend_home" keys, clearing
     * through clearVodRecommendHome and ending in updateVodBox or loadVodBox.
     */
    public void loadVodRecommend(AppSettings settings) {
        if (adapter == null) return;
        if (vodIds == null || vodIds.size() == 0) {
            return;
        }
        for (String id : vodIds) {
            SharedPreferences preferences = AppPrefs.getPreferences(getHostActivity());
            long timeSave = 0;
            if (preferences != null) {
                timeSave = preferences.getLong("time_save_vod_recommend_home" + id, 0);
            }
            long currentTime = System.currentTimeMillis() - timeSave;

            Box box = null;
            SharedPreferences boxPreferences = AppPrefs.getPreferences(getHostActivity());
            if (boxPreferences != null) {
                String json = boxPreferences.getString("vod_recommend_home" + id, null);
                if (json != null) {
                    box = (Box) ApiOutlines.fromJson(json, Box.class);
                }
            }

            if (box != null && settings != null && settings.getSetting() != null && settings.getSetting().getTimeCacheUser() != null && timeSave > 0) {
                if (currentTime < (Integer.parseInt(settings.getSetting().getTimeCacheUser()) * 1000L)) {
                    updateVodBox(box);
                } else {
                    AppPrefs.clearVodRecommendHome(getHostActivity(), id);
                    ((BoxPresenter) presenter).loadVodBox(id);
                }
            } else {
                AppPrefs.clearVodRecommendHome(getHostActivity(), id);
                ((BoxPresenter) presenter).loadVodBox(id);
            }
        }
    }

    /**
     * Same reuse-or-fetch rule for the LIVE_NOW ids under the "live_now_recommend" keys, ending in
     * updateLiveNowBox or loadLiveNowBox.
     */
    public void loadLiveNowRecommend(AppSettings settings) {
        if (adapter == null) return;
        if (liveNowIds == null || liveNowIds.size() == 0) {
            return;
        }
        for (String id : liveNowIds) {
            SharedPreferences preferences = AppPrefs.getPreferences(getHostActivity());
            long timeSave = 0;
            if (preferences != null) {
                timeSave = preferences.getLong("time_save_live_now_recommend" + id, 0);
            }
            long currentTime = System.currentTimeMillis() - timeSave;

            Box box = null;
            SharedPreferences boxPreferences = AppPrefs.getPreferences(getHostActivity());
            if (boxPreferences != null) {
                String json = boxPreferences.getString("live_now_recommend" + id, null);
                if (json != null) {
                    box = (Box) ApiOutlines.fromJson(json, Box.class);
                }
            }


            if (box != null && settings != null && settings.getSetting() != null && settings.getSetting().getTimeCacheUser() != null && timeSave > 0) {
                if (currentTime < (Integer.parseInt(settings.getSetting().getTimeCacheUser()) * 1000L)) {
                    updateLiveNowBox(box);
                } else {
                    AppPrefs.clearLiveNowRecommend(getHostActivity(), id);
                    ((BoxPresenter) presenter).loadLiveNowBox(id);
                }
            } else {
                AppPrefs.clearLiveNowRecommend(getHostActivity(), id);
                ((BoxPresenter) presenter).loadLiveNowBox(id);
            }
        }
    }

    /**
     * Runs only when the HISTORY box arrived empty, contentState 1; state 0 has no box to fill and
     * state 2 already has contents. The same freshness rule as the recommendation loaders is
     * applied to one stored continue-watching box.
     */
    public void loadContinueWatching(AppSettings settings) {
        if (adapter == null) return;
        if (contentState == STATE_NONE) {
            return;
        }
        if (contentState == 2) {
            return;
        }
        SharedPreferences preferences = AppPrefs.getPreferences(getHostActivity());
        long timeSave = 0;
        if (preferences != null) {
            timeSave = preferences.getLong("time_save_continue_wactching", 0);
        }
        long currentTime = System.currentTimeMillis() - timeSave;

        Box box = null;
        SharedPreferences boxPreferences = AppPrefs.getPreferences(getHostActivity());
        if (boxPreferences != null) {
            String json = boxPreferences.getString("continue_watching", null);
            if (json != null) {
                box = (Box) ApiOutlines.fromJson(json, Box.class);
            }
        }

        if (box != null && settings != null && settings.getSetting() != null && settings.getSetting().getTimeCacheUser() != null && timeSave > 0) {
            if (currentTime < (Integer.parseInt(settings.getSetting().getTimeCacheUser()) * 1000L)) {
                updateHistoryBox(box);
            } else {
                // When the stored box is expired or unusable it is cleared and the history is
                // requested from the presenter with 24, 0 and the current screen type.
                AppPrefs.clearContinueWatching(getHostActivity());
                ((BoxPresenter) presenter).loadHistory(24, 0, ScreenUtils.getScreenType());
            }
        } else {
            AppPrefs.clearContinueWatching(getHostActivity());
            ((BoxPresenter) presenter).loadHistory(24, 0, ScreenUtils.getScreenType());
        }

    }

    /**
     * Reads the "home_boxs" entry as a HomeBox; boxes stay null when the key is missing or parsing
     * yields null. Freshness compares getTimeCache, seconds as a string, with the time since
     * AppPrefs.getHomeBoxesSavedTime: "300" accepts a list saved up to 299999 ms ago.
     */
    public void loadCachedBoxes(boolean init) {
        List<Box> boxes = null;
        SharedPreferences preferences = AppPrefs.getPreferences(getHostActivity());
        if (preferences != null) {
            String json = preferences.getString("home_boxs", null);
            if (json != null) {
                HomeBox homeBox = (HomeBox) ApiOutlines.fromJson(json, HomeBox.class);
                if (homeBox != null) {
                    boxes = homeBox.getBoxs();
                }
            }
        }
        // Used only on the non-init path, where an account screen in the common content frame
        // suppresses the per-box reloads.
        Fragment currentFragment = getHostActivity().getSupportFragmentManager().findFragmentById(R.id.common_content_frame);
        AppSettings settings = AppPrefs.getAppSettings(getHostActivity());
        // First load: a fresh cache is shown at once through onBoxesLoaded with isCache false, so
        // the per-box fills may also reuse their stored boxes; anything else clears the cache and
        // fetches after the delay.
        if (init) {
            if (boxes != null &&
                    AppPrefs.getHomeBoxesSavedTime(getHostActivity()) > 0 &&
                    settings != null &&
                    settings.getSetting() != null &&
                    settings.getSetting().getTimeCache() != null) {
                long currentTime = System.currentTimeMillis() - AppPrefs.getHomeBoxesSavedTime(getHostActivity());
                if (currentTime < (Integer.parseInt(settings.getSetting().getTimeCache()) * 1000L)) {
                    onBoxesLoaded(boxes, false);
                } else {
                    AppPrefs.clearHomeBoxes(getHostActivity());
                    requestBoxes(false);
                }
            } else {
                AppPrefs.clearHomeBoxes(getHostActivity());
                requestBoxes(false);
            }
        } else {
            // Resume path: a fresh cache keeps the shown list and only refreshes the per-box
            // fills, skipped while an account fragment is showing.
            if (boxes != null &&
                    AppPrefs.getHomeBoxesSavedTime(getHostActivity()) > 0 &&
                    settings != null &&
                    settings.getSetting() != null &&
                    settings.getSetting().getTimeCache() != null) {
                long currentTime = System.currentTimeMillis() - AppPrefs.getHomeBoxesSavedTime(getHostActivity());
                if (currentTime < (Integer.parseInt(settings.getSetting().getTimeCache()) * 1000L)) {
                    if (!(currentFragment instanceof AccountFragment) && !(currentFragment instanceof AccountTabletFragment)) {
                        loadContinueWatching(settings);
                        loadLiveRecommend(settings);
                        loadLiveNowRecommend(settings);
                        loadFilmRecommend(settings);
                        loadVodRecommend(settings);
                    }
                } else {
                    // Expired cache: the cache is cleared and, only if a list is shown, the
                    // adapter is dropped, shimmer restored and a fetch scheduled; with no adapter
                    // nothing is requested here.
                    AppPrefs.clearHomeBoxes(getHostActivity());
                    if (adapter != null) {
                        adapter.clearBoxes();
                        adapter = null;
                        mRecyclerView.setVisibility(View.GONE);
                        shimmerFrameLayout.setVisibility(View.VISIBLE);
                        shimmerFrameLayout.startShimmer();
                        requestBoxes(false);
                    }
                }
            } else {
                // Same handling when the cache is missing, unreadable or lacks the settings needed
                // to judge it.
                AppPrefs.clearHomeBoxes(getHostActivity());
                if (adapter != null) {
                    adapter.clearBoxes();
                    adapter = null;
                    mRecyclerView.setVisibility(View.GONE);
                    shimmerFrameLayout.setVisibility(View.VISIBLE);
                    shimmerFrameLayout.startShimmer();
                    requestBoxes(false);
                }
            }

        }
    }

    @Override
    public void updateHistoryBox(Box box) {
        // Copies the given box's contents into the first HISTORY box of the adapter's list and
        // redraws the whole list; locking on the adapter serializes this with the other update
        // methods on the same instance.
        if (adapter == null) return;
        synchronized (adapter) {
            if (adapter != null) {
                ArrayList<Box> adapterBoxes = adapter.boxes;

                if (adapterBoxes != null) {
                    for (Box b : adapterBoxes) {
                        if (b.getType() == Box.Type.HISTORY) {
                            b.setContents(box.getContents());
                            break;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void updateLiveBox(Box box) {
        // Hands the merge to the adapter under the same lock as the other update methods; the
        // inner check re-reads the field once the lock is held.
        if (adapter == null) return;
        synchronized (adapter) {
            if (adapter != null) {
                adapter.updateLiveBox(box);
            }
        }
    }

    @Override
    public void updateLiveNowBox(Box box) {
        // Same locked hand-off for a LIVE_NOW box.
        if (adapter == null) return;
        synchronized (adapter) {
            if (adapter != null) {
                adapter.updateLiveNowBox(box);
            }
        }
    }

    @Override
    public void updateVodBox(Box box) {
        // Same locked hand-off for a VOD box.
        if (adapter == null) return;
        synchronized (adapter) {
            if (adapter != null) {
                adapter.updateVodBox(box);
            }
        }
    }

    @Override
    public void updateFilmBox(Box box) {
        // Same locked hand-off for a film box.
        if (adapter == null) return;
        synchronized (adapter) {
            if (adapter != null) {
                adapter.updateFilmBox(box);
            }
        }
    }
}
