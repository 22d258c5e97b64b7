/*
 * Shows the movie tab's list of content boxes, taken from a preference cache while it is fresh and
 * otherwise requested from the presenter, which answers through showBoxes, appendBoxes, addBox,
 * showError and hideLoadMore. initViews sets up the list and placeholder, then calls
 * loadFilmBoxes(true). Swipe-to-refresh, the retry button and broadcasts all lead back into
 * requestBoxes or loadRecommendBoxes. Recommended boxes that arrive empty have their ids kept in
 * recommendIds, and loadRecommendBoxes fills each one from its own cached JSON or the presenter,
 * with addBox merging it into the adapter.
 */
package com.seltevo.tv360.ui.film;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import com.seltevo.tv360.network.dto.AppSettings;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.HomeBox;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.useinsider.insider.StringOutlines;
import com.useinsider.insider.NetworkOutlines;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import prefs.AppPrefs;
import base.BannerLandscapeLoadListener;
import base.BaseFragment;
import base.BoxPresenter;
import base.PackageItemClickListener;
import base.RecyclerScrollListener;
import base.UpButtonListener;
import mvp.Presenter;

public class HomeBoxFilmFragment extends BaseFragment implements PackageItemClickListener, RecyclerView.RecyclerListener, SwipeRefreshLayout.OnRefreshListener {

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
     * Built in showBoxes and set back to null whenever the list is rebuilt; null means no list is
     * shown yet.
     */
    public HomeBoxFilmAdapter adapter;
    public ActionReceiver actionReceiver = new ActionReceiver();
    /**
     * loading starts true, so onRefresh ignores pulls until the first result arrives; the retry
     * button sets it true again. hasMore goes false on an empty appended page and back to true
     * when showBoxes rebuilds the adapter with isFirst.
     */
    public boolean loading = true, hasMore = true;
    /**
     * Ids of film recommend boxes that came back with no contents, waiting for loadRecommendBoxes;
     * null after showBoxes got a null list.
     */
    public ArrayList recommendIds;
    /**
     * Set in onPause so onResume reloads only after a real pause, not on the first resume.
     */
    public boolean paused = false;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_box_home_film;
    }

    @Override
    public final Presenter createPresenter() {
        return new BannerLandscapeLoadListener(this);
    }

    /**
     * Reads an int code from the ACTION_HOME extra, defaulting to -1, which falls to the default
     * case and does nothing; intents without extras are dropped first.
     */
    private class ActionReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getExtras() == null) {
                return;
            }
            int action = intent.getExtras().getInt("ACTION_HOME", -1);
            // 19 reloads the recommended boxes, 25 refreshes the whole list
            switch (action) {
                case 19:
                    loadRecommendBoxes(AppPrefs.getAppSettings(getBaseActivity()));
                    break;
                case 25:
                    onRefresh();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs loadFilmBoxes(false) only when HomeBoxActivity.instance exists and its currentNavId is
     * the movie tab.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (!paused) return;

        paused = false;
        try {
            HomeBoxActivity homeBoxActivity = HomeBoxActivity.instance;
            if (homeBoxActivity != null) {
                if (homeBoxActivity.currentNavId == R.id.navigation_movie) {
                    loadFilmBoxes(false);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // register receivers
        IntentFilter filter = new IntentFilter();
        // Registered on the host activity, which must be a HomeBoxActivity, and unregistered from
        // it in onDestroy.
        filter.addAction("ACTION_CLICK");
        ((HomeBoxActivity) getBaseActivity()).registerReceiver(actionReceiver, filter);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            if (actionReceiver != null) {
                ((HomeBoxActivity) getBaseActivity()).unregisterReceiver(actionReceiver);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * Without a connection it toasts and stops the spinner. While a request is pending it returns,
     * leaving the spinner to be stopped by that request's result. Otherwise it drops the adapter
     * so showBoxes builds a new one.
     */
    @Override
    public final void onRefresh() {
        if (!NetworkOutlines.isConnected(getBaseActivity())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network_connected), Toast.LENGTH_SHORT).show();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        if (loading) {
            return;
        }
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }
        mRecyclerView.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
        btnRetry.setVisibility(View.GONE);
        requestBoxes(true);
        noDataTv.setVisibility(View.GONE);
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Sets up a one-column grid with scroll and up-button listeners, keeps the shimmer visible
     * until the first result, and wires the retry button.
     */
    @Override
    public final void initViews() {
        synchronized (HomeBoxFilmFragment.class) {
        }
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));

        mRecyclerView.setClipToPadding(false);

        mRecyclerView.setHasFixedSize(true);
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRecyclerListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerScrollListener(this, layoutManager));

        mUpButton.setOnClickListener(new UpButtonListener(this, layoutManager));

        ((HomeBoxActivity) getBaseActivity()).getClass();

        ((HomeBoxActivity) getBaseActivity()).getClass();
        final ActionBar ab = ((HomeBoxActivity) getBaseActivity()).getSupportActionBar();
        if (ab != null) {
            ab.show();
        }

        //for fake loading
        mRecyclerView.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();

        btnRetry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Marked before requesting so a pull-to-refresh during the retry is ignored.
                loading = true;
                requestBoxes(true);
                btnRetry.setVisibility(View.GONE);
                //for fake loading
                mRecyclerView.setVisibility(View.GONE);
                shimmerFrameLayout.setVisibility(View.VISIBLE);
                shimmerFrameLayout.startShimmer();
            }
        });

        loadFilmBoxes(true);
    }

    /**
     * The cache counts as stale with no stored list, no save time, no time-cache setting, or once
     * the elapsed time reaches the setting in seconds; e.g. a setting of "300" gives 300000 ms, so
     * a list saved 200 s ago is used and one saved 400 s ago is cleared and refetched.
     */
    public final void loadFilmBoxes(boolean isRefresh) {
        List<Box> listBoxFilm = null;
        SharedPreferences pf = AppPrefs.getPreferences(getBaseActivity());
        if (pf != null) {
            String jsonFilm = pf.getString("film_boxs", null);
            if (jsonFilm != null) {
                HomeBox homeBox = (HomeBox) android.support.v4.media.ApiOutlines.fromJson(jsonFilm, HomeBox.class);
                if (homeBox != null) {
                    listBoxFilm = homeBox.getBoxs();
                }
            }
        }

        long timeSave = 0;
        SharedPreferences pf1 = AppPrefs.getPreferences(getBaseActivity());
        if (pf1 != null) {
            timeSave = pf1.getLong("time_save_film_cache", 0);
        }

        AppSettings appSettings = AppPrefs.getAppSettings(getBaseActivity());

        // Initial load: a fresh cache goes to showBoxes with isFirst false, which builds the
        // adapter since none exists yet.
        if (isRefresh) {
            if (listBoxFilm == null || timeSave <= 0 || appSettings == null || appSettings.getSetting() == null
                    || appSettings.getSetting().getTimeCache() == null || (System.currentTimeMillis() - timeSave
                    >= Integer.valueOf(appSettings.getSetting().getTimeCache()) * 1000)) {
                AppPrefs.clearFilmCache(getBaseActivity());
                requestBoxes(false);
            } else {
                showBoxes(listBoxFilm, false);
            }
        } else {
            // Resume path: a stale cache is refetched only when an adapter exists, after resetting
            // the screen to the placeholder; a fresh cache only rechecks the recommended boxes.
            if (listBoxFilm == null || timeSave <= 0 || appSettings == null || appSettings.getSetting() == null
                    || appSettings.getSetting().getTimeCache() == null || (System.currentTimeMillis() - timeSave
                    >= Integer.valueOf(appSettings.getSetting().getTimeCache()) * 1000)) {

                AppPrefs.clearFilmCache(getBaseActivity());
                if (adapter != null) {
                    adapter.clear();
                    adapter = null;
                    mRecyclerView.setVisibility(View.GONE);
                    shimmerFrameLayout.setVisibility(View.VISIBLE);
                    shimmerFrameLayout.startShimmer();
                    btnRetry.setVisibility(View.GONE);
                    noDataTv.setVisibility(View.GONE);
                    requestBoxes(false);
                }
            } else {
                loadRecommendBoxes(appSettings);
            }
        }
    }


    /**
     * The presenter from createPresenter is cast to BoxPresenter, so it must implement it.
     */
    public final void requestBoxes(boolean isRefreshing) {
        ((BoxPresenter) presenter).loadBoxes(isRefreshing);
    }

    /**
     * The message is toasted only when not empty; clearing loading lets a later pull-to-refresh
     * through.
     */
    @Override
    public final void showError(String message) {
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.VISIBLE);
        if (!StringOutlines.isEmpty(message)) {
            Toast.makeText(getBaseActivity(), message, Toast.LENGTH_SHORT).show();
        }
        loading = false;
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Film recommend boxes that already carry contents are passed by id to
     * AppPrefs.updateFilmRecommend; empty ones are gathered into recommendIds. The adapter is
     * replaced when isFirst is set and built only when none exists, so with isFirst false and an
     * existing adapter only the status views and recommended boxes are updated.
     */
    @Override
    public final void showBoxes(List<Box> boxList, boolean isFirst) {
        if (boxList != null) {
            ArrayList internalRecommendBox = new ArrayList<>();
            for (Box box : boxList) {
                if (box.getType() == Box.Type.RECOMMEND && Box.Type.FILM.name().equals(box.getItemType())) {
                    if (box.getContents() != null && box.getContents().size() > 0) {
                        AppPrefs.updateFilmRecommend(getBaseActivity(), box.getId());
                    } else {
                        internalRecommendBox.add(box.getId());
                    }
                }
            }
            recommendIds = internalRecommendBox;
        } else {
            recommendIds = null;
        }
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);

        progressBar.setVisibility(View.GONE);

        // The no-data text also shows when every box is dropped by Box.removeEmptyBoxes.
        if (boxList == null || boxList.size() == 0
                || Box.removeEmptyBoxes(boxList).size() == 0) {
            noDataTv.setText(R.string.no_data);
            noDataTv.setVisibility(View.VISIBLE);
        } else {
            noDataTv.setVisibility(View.GONE);
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        if (isFirst && adapter != null) {
            adapter.clear();
            adapter = null;
        }

        loading = false;

        //init new adapter
        if (adapter == null) {
            if (adapter == null) {
                adapter = new HomeBoxFilmAdapter(getBaseActivity(), HomeBoxFilmAdapter.DisplayMode.HORIZONTAL_SCROLL);
                // Item clicks go to the host activity, which must implement
                // PackageItemClickListener.
                adapter.packageItemClickListener = (HomeBoxActivity) getActivity();
            }
            if (isFirst) {
                adapter.clear();
                hasMore = true;
                mRecyclerView.removeAllViews();
            }
            adapter.boxes.clear();
            adapter.filmBoxes.clear();
            if (Box.getFilmBoxes(adapter.context, boxList) != null) {
                adapter.filmBoxes.addAll(Box.getFilmBoxes(adapter.context, boxList));
            }
            List<Box> notEmptyBoxes = Box.removeEmptyBoxes(boxList);
            if (notEmptyBoxes != null) {
                adapter.boxes.addAll(notEmptyBoxes);
            }
            mRecyclerView.setAdapter(adapter);
        }

        // Null settings on a first load make every pending recommend id bypass its cache and be
        // requested again.
        if (isFirst) {
            loadRecommendBoxes(null);
        } else {
            loadRecommendBoxes(AppPrefs.getAppSettings(getBaseActivity()));
        }

    }

    /**
     * Reads the field once so a concurrent reset cannot swap the adapter mid-call; locking on it
     * serialises updateBox calls on the same adapter.
     */
    @Override
    public final void addBox(Box box) {
        HomeBoxFilmAdapter current = adapter;
        if (current == null) return;
        synchronized (current) {
            current.updateBox(box);
        }
    }

    /**
     * A null or empty page sets hasMore false. Otherwise a non-empty box is added only when no box
     * with its id is already in adapter.boxes, and the insert is announced from the item count
     * read before the loop; e.g. with 10 items and a page of 3 where one id repeats,
     * notifyItemRangeInserted(10, 2) is sent.
     */
    @Override
    public final void appendBoxes(List list) {
        btnRetry.setVisibility(View.GONE);
        progressBarLoadmore.setVisibility(View.GONE);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        loading = false;

        if (list == null || list.size() == 0) {
            hasMore = false;
        } else {
            if (Box.getFilmBoxes(adapter.context, list) != null) {
                adapter.filmBoxes.addAll(Box.getFilmBoxes(adapter.context, list));
            }
            List<Box> notEmptyBoxes = Box.removeEmptyBoxes(list);
            if (notEmptyBoxes != null) {
                int start = adapter.getItemCount();
                int addedCount = 0;
                // add only boxes whose id is not in the list yet
                for (Box box : notEmptyBoxes) {
                    boolean exists = false;
                    for (Box added : (ArrayList<Box>) adapter.boxes) {
                        if (added.getId().equals(box.getId())) {
                            exists = true;
                        }
                    }
                    if (!exists) {
                        adapter.boxes.add(box);
                        addedCount++;
                    }
                }
                adapter.notifyItemRangeInserted(start, addedCount);
            }
        }
    }

    /**
     * Ends a load-more without data, leaving hasMore unchanged.
     */
    @Override
    public final void hideLoadMore() {
        loading = false;
        progressBarLoadmore.setVisibility(View.GONE);
    }

    /**
     * For each pending id, reuses the box stored under "film_recommend" plus the id while its save
     * time is positive and younger than the user cache time in seconds; e.g. "60" allows 60000 ms,
     * so a box saved 30 s ago goes to addBox. Otherwise that entry is cleared and the presenter
     * loads it. Nothing happens without an adapter or with no pending ids.
     */
    public final void loadRecommendBoxes(AppSettings appSettings) {
        if (adapter != null) {
            List listId = recommendIds;
            if (listId != null && listId.size() != 0) {
                Iterator iterator = listId.iterator();

                long timeSave;
                while (iterator.hasNext()) {
                    Object id = iterator.next();
                    timeSave = 0;
                    SharedPreferences pf = AppPrefs.getPreferences(getBaseActivity());
                    if (pf != null) {
                        timeSave = pf.getLong("time_save_film_recommend" + id, 0);
                    }

                    long time = System.currentTimeMillis() - timeSave;

                    Box recommendBox = null;
                    SharedPreferences pf1 = AppPrefs.getPreferences(getBaseActivity());
                    if (pf1 != null) {
                        String jsonRecommend = pf1.getString("film_recommend" + id, null);
                        if (jsonRecommend != null) {
                            recommendBox = (Box) android.support.v4.media.ApiOutlines.fromJson(jsonRecommend, Box.class);
                        }
                    }

                    // Null settings or a missing user cache time always take the reload branch;
                    // the ids are cast to String, so they must be strings.
                    if (recommendBox != null && appSettings != null && appSettings.getSetting() != null
                            && appSettings.getSetting().getTimeCacheUser() != null && timeSave > 0) {
                        if (time < Integer.parseInt(appSettings.getSetting().getTimeCacheUser()) * 1000L) {
                            this.addBox(recommendBox);
                        } else {
                            AppPrefs.clearFilmRecommend(getBaseActivity(), (String) id);
                            ((BoxPresenter) this.presenter).loadRecommendBox((String) id);
                        }
                    } else {
                        AppPrefs.clearFilmRecommend(getBaseActivity(), (String) id);
                        ((BoxPresenter) this.presenter).loadRecommendBox((String) id);
                    }
                }

            }
        }

    }

    /**
     * Nothing is released when a holder is recycled.
     */
    @Override
    public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
    }
}
