/*
 * Shows a single-column list of history boxes, filled either from JSON cached in shared
 * preferences or by a request through the presenter. setupViews chooses between cache and network,
 * and requestBoxes hands the request to the presenter. showBoxes and showError then update the
 * spinner, empty text, retry button and swipe indicator for a received list or error.
 * populateAdapter loads a box list into the adapter and attaches it, and onRefresh drops the
 * adapter so the next result builds a new one, while the shared loading flag blocks swipes during
 * a pending request.
 */
package com.jalrolix.tv360.ui.history;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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
import com.jalrolix.tv360.network.dto.HomeBox;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.useinsider.insider.StringOutlines;
import com.useinsider.insider.NetworkOutlines;

import app.prefs.AppPrefs;

import app.base.Presenter;

import java.util.List;

import app.base.BaseFragment;
import boxhistory.MappingConfirmListener;
import boxhistory.PackageItemClickListener;
import boxhistory.BannerPortraitLoadListener;
import boxhistory.BannerFallbackLoadListener;
import com.jalrolix.tv360.ui.collection.film.ScrollListener;
import boxhistory.UpClickListener;

public class HomeBoxHistoryFragment extends BaseFragment<PackageItemClickListener, HomeBoxActivity> implements BannerFallbackLoadListener,
        RecyclerView.RecyclerListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Starts true, so a swipe before the first result is ignored; it turns false once boxes or an
     * error are shown, and true again when the retry button is pressed.
     */
    public boolean loading = true;

    @BindView(R.id.box_recycler_view_home)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;

    /**
     * Stays null until populateAdapter runs; showBoxes only fills the list while this is null, so
     * onRefresh clears it to let new data replace the old.
     */
    public HomeBoxHistoryAdapter adapter;

    @BindView(R.id.tvNoContent)
    public TextView noDataTv;

    @BindView(R.id.btn_error_connection_retry)
    public Button btnRetry;
    @BindView(R.id.btn_up)
    public ImageView mUpButton;
    /**
     * Set to the newest fragment in setupViews under a class-level lock; nothing here clears it
     * again.
     */
    public static HomeBoxHistoryFragment instance;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_box_home_video;
    }

    @Override
    public final void setupViews() {
        // The receiver is registered on the host activity, not on the fragment, and onDestroy
        // unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_CLICK");
        getHostActivity().registerReceiver(actionReceiver, intentFilter);
        synchronized (HomeBoxHistoryFragment.class) {
            instance = this;
        }

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));

        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setHasFixedSize(true);

        // A span count of 1 gives a single column; the up button's listener gets the same manager.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setRecyclerListener(this);
        mRecyclerView.addOnScrollListener(new ScrollListener());

        mUpButton.setOnClickListener(new UpClickListener(this, gridLayoutManager));

        ActionBar actionBar = getHostActivity().getSupportActionBar();

        if (null != actionBar) actionBar.show();

        // If preferences are missing, the save time stays 0 and the click flag stays false, and a
        // save time of 0 forces a reload below.
        long timesSaveCache = 0;
        SharedPreferences preferences = AppPrefs.getPreferences(getHostActivity());
        if (preferences != null) {
            timesSaveCache = preferences.getLong("time_save_history_box", 0);
        }
        boolean checkContentClickHistory = false;
        SharedPreferences preferences1 = AppPrefs.getPreferences(getHostActivity());
        if (preferences1 != null) {
            checkContentClickHistory = preferences1.getBoolean("check_content_click_history", false);
        }

        // Milliseconds since the history was cached, compared with the setting's cache time in
        // seconds scaled by 1000; with a cache time of 300 and a save 200000 ms ago, 200000 <
        // 300000, so the cache is used unless another condition forces a reload.
        long subTime = System.currentTimeMillis() - timesSaveCache;
        AppSettings settings = AppPrefs.getAppSettings(getHostActivity());
        // Reload from the server unless the cached history is still fresh and no history content was clicked
        if (settings == null || settings.getSetting() == null || settings.getSetting().getTimeCacheUser() <= 0
                || timesSaveCache <= 0
                || subTime >= Integer.valueOf(settings.getSetting().getTimeCacheUser()) * 1000
                || checkContentClickHistory) {
            AppPrefs.clearHistoryCache(getHostActivity());
            this.requestBoxes(false);
        } else {
            String strJson = "";
            SharedPreferences preferences2 = AppPrefs.getPreferences(getHostActivity());
            List<Box> boxes = null;
            if (preferences2 != null) {
                // The cached history is a HomeBox stored as JSON; an absent key, a null parse
                // result or a null box list all fall back to a network request.
                strJson = preferences2.getString("history_boxs", null);
                if (strJson != null) {
                    HomeBox homeBox = (HomeBox) android.support.v4.media.ApiOutlines.fromJson(strJson, HomeBox.class);
                    if (homeBox != null) {
                        boxes = homeBox.getBoxs();
                    }
                }
            }

            if (boxes == null) {
                requestBoxes(false);
            } else {
                populateAdapter(boxes, false);
                loading = false;
            }
        }

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks a request as in flight before sending it, so onRefresh ignores swipes
                // until the result arrives.
                loading = true;
                requestBoxes(true);
                btnRetry.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows the spinner and lets the presenter load; isLoadMore is true for retry and
     * pull-to-refresh and false for the first load.
     */
    public final void requestBoxes(boolean isLoadMore) {
        progressBar.setVisibility(View.VISIBLE);
        this.presenter.loadBoxes(isLoadMore);
    }

    @Override
    public final void showBoxes(List<Box> boxes, boolean isLoadMore) {

        progressBar.setVisibility(View.GONE);

        // The empty message appears for a null list, an empty list, or a list whose boxes
        // Box.removeEmptyBoxes removes entirely.
        if (boxes == null || boxes.size() == 0 || Box.removeEmptyBoxes(boxes).size() == 0) {
            noDataTv.setText(R.string.no_data);
            noDataTv.setVisibility(View.VISIBLE);
        } else {
            noDataTv.setVisibility(View.GONE);
        }

        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        this.loading = false;

        // Only a missing adapter is filled, so results that arrive while an adapter exists leave
        // the list unchanged, which is why onRefresh clears the adapter first.
        if ((adapter == null) && boxes != null) {
            populateAdapter(boxes, isLoadMore);
        }
    }

    @Override
    public final void showError(String msgError) {
        // An error keeps the list already shown and offers the retry button; an empty message
        // shows no toast.
        btnRetry.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        if (!StringOutlines.isEmpty(msgError)){
            Toast.makeText(getHostActivity(), msgError, Toast.LENGTH_SHORT).show();
        }

        if (loading) {
            loading = false;
        }

        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public final void onRefresh() {
        if (!NetworkOutlines.isConnected(getHostActivity())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network_connected), Toast.LENGTH_SHORT).show();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            progressBar.setVisibility(View.GONE);
            return;
        }

        // Ignores the swipe while a load is pending, and the swipe spinner keeps turning until
        // showBoxes or showError stops it.
        if (loading) {
            return;
        }

        // The old adapter is emptied and dropped, so showBoxes builds a fresh one from the new
        // result.
        if (adapter != null) {
            adapter.boxes.clear();
            adapter.cachedBoxes.clear();
            adapter.notifyDataSetChanged();
            adapter = null;
        }

        btnRetry.setVisibility(View.GONE);

        AppPrefs.clearHistoryCache(getHostActivity());
        this.requestBoxes(true);

        noDataTv.setVisibility(View.GONE);
    }

    /**
     * Creates the adapter on first use, then replaces both of its lists and attaches it;
     * cachedBoxes receives Box.getCollectionBoxes of the input and boxes receives the non-empty
     * boxes.
     */
    public final void populateAdapter(List<Box> boxes, boolean isRefresh) {
        if (this.adapter == null) {
                this.adapter = new HomeBoxHistoryAdapter(this.getHostActivity(), HomeBoxHistoryAdapter.LayoutMode.HORIZONTAL_SCROLL);
                this.adapter.host = ((HomeBoxActivity) getActivity());
        }

        // A refresh also notifies the adapter and removes the recycler's child views before the
        // new data is added.
        if (isRefresh) {
            adapter.boxes.clear();
            adapter.cachedBoxes.clear();
            adapter.notifyDataSetChanged();
            mRecyclerView.removeAllViews();
        }

        adapter.boxes.clear();
        adapter.cachedBoxes.clear();

        if (Box.getCollectionBoxes(adapter.context, boxes) != null) {
            adapter.cachedBoxes.addAll(Box.getCollectionBoxes(adapter.context, boxes));
        }

        List<Box> listsBox = Box.removeEmptyBoxes(boxes);
        if (listsBox != null) {
            adapter.boxes.addAll(listsBox);
        }

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Acts only when the ACTION_HOME extra equals 24: it hides retry, shows the spinner and, one
     * second later, runs a MappingConfirmListener for this fragment.
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.getExtras() != null && intent.getExtras().getInt("ACTION_HOME", -1) == 24) {
                    btnRetry.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new MappingConfirmListener(HomeBoxHistoryFragment.this), 1000);
                }
            }
        }
    };

    /**
     * The presenter is a BannerPortraitLoadListener bound to this fragment, and requestBoxes calls
     * its loadBoxes.
     */
    @Override
    public final PackageItemClickListener createPresenter() {
        return new BannerPortraitLoadListener(this);
    }

    @Override
    public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {

    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is caught, so a receiver that is not registered does
        // not break teardown.
        try {
            if (actionReceiver != null)
                this.getHostActivity().unregisterReceiver(actionReceiver);
        } catch (Exception e) {
        }
    }

}
