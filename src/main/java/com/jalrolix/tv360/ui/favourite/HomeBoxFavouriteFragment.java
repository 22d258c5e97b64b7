/*
 * Shows the user's favourite boxes, either from a cached JSON copy in preferences while it is
 * fresh or by loading them through a FavouritePresenter. initViews chooses: it uses the cache only
 * when app settings give a positive cache time, a save time exists, that time has not run out and
 * no favourite was added or removed since. The presenter answers through showBoxes or showError,
 * which hide the progress bar, stop the refresh spinner and clear the loading flag.
 * Pull-to-refresh clears the cache and drops the adapter, so the next showBoxes builds a new one.
 */
package com.jalrolix.tv360.ui.favourite;

import android.content.Intent;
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
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.HomeBox;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.base.Presenter;
import app.network.CommonUtils;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;
import app.ui.favourite.BaseFavouriteFragment;
import app.ui.favourite.FavouritePresenter;
import app.ui.favourite.FavouritePresenterImpl;
import app.ui.favourite.FavouriteView;
import app.ui.favourite.RecyclerScrollListener;
import app.ui.favourite.ScrollToTopListener;

import java.util.List;

public class HomeBoxFavouriteFragment extends BaseFavouriteFragment<FavouritePresenter, HomeBoxActivity> implements FavouriteView,
        RecyclerView.RecyclerListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.box_recycler_view_home)
    public RecyclerView mRecyclerView;

    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout refreshLayout;

    @BindView(com.facebook.R.id.progress_bar)
    public ProgressBar progressBar;

    @BindView(R.id.tvNoContent)
    public TextView noDataTv;

    @BindView(R.id.btn_error_connection_retry)
    public Button btnRetry;

    @BindView(R.id.btn_up)
    public ImageView mUpButton;

    /**
     * Starts true and stays true until cached boxes are bound or the presenter answers; onRefresh
     * ignores pulls while it is set.
     */
    public boolean loading = true;

    /**
     * Null until the first bindBoxes and again after a refresh; showBoxes binds rows only while it
     * is null.
     */
    public HomeBoxFavouriteAdapter adapter;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_box_home_video;
    }

    @Override
    public final FavouritePresenter createPresenter() {
        return new FavouritePresenterImpl(this);
    }

    @Override
    public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onRefresh() {
        // When offline it shows a toast and stops the spinner, and leaves the current rows and the
        // cache untouched.
        if (!CommonUtils.isNetworkConnected(getHostActivity())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network_connected), Toast.LENGTH_SHORT)
                    .show();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        // A pull during a running load is ignored; showBoxes or showError stops the spinner later.
        if (loading) return;
        // The adapter is emptied and dropped so that showBoxes, which binds only into a null
        // adapter, builds a fresh one from the reply.
        if (adapter != null) {
            adapter.boxes.clear();
            adapter.collectionBoxes.clear();
            adapter.notifyDataSetChanged();
            adapter = null;
        }
        btnRetry.setVisibility(View.GONE);
        AppPrefs.clearLoveBoxes(getHostActivity());
        loadData(true);
        noDataTv.setVisibility(View.GONE);
    }

    public final void loadData(boolean refresh) {
        // The presenter answers through showBoxes or showError, which hide the progress bar again.
        progressBar.setVisibility(View.VISIBLE);
        presenter.loadFavourites(refresh);
    }


    @Override
    public final void initViews() {
        synchronized (HomeBoxFavouriteFragment.class) {
        }
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setHasFixedSize(true);
        // A one-column grid makes each favourite box a full-width row; the same manager drives the
        // scroll-to-top button.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 1);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setRecyclerListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerScrollListener());
        mUpButton.setOnClickListener(new ScrollToTopListener(this, mLayoutManager));

        ActionBar actionBar = getHostActivity().getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }

        // timeSave stays 0 when prefs are missing, which forces a fresh load below.
        long timeSave = 0;
        SharedPreferences pref = AppPrefs.getPrefs(getHostActivity());
        if (pref != null) {
            timeSave = pref.getLong("time_save_love_box", 0);
        }
        SharedPreferences content_pref = AppPrefs.getPrefs(getHostActivity());
        boolean checkAddOrRemove = false;
        if (content_pref != null) {
            checkAddOrRemove = content_pref.getBoolean("check_content_click_love", false);
        }
        // Age of the cache in milliseconds, while the cache time setting is in seconds, hence the
        // 1000L factor. Example: with a setting of 300, a cache saved 200000 ms ago is kept, and
        // one saved 300000 ms or more ago is reloaded.
        long now = System.currentTimeMillis() - timeSave;
        AppSettings appSetings = AppPrefs.getAppSettings(getHostActivity());
        // A missing setting, a non-positive cache time, a missing save time, an expired cache or a
        // favourite change since the save each discards the cache and loads from the presenter.
        if (appSetings == null || appSetings.getSetting() == null
                || appSetings.getSetting().getTimeCacheUser() <= 0 || timeSave <= 0
                || now >= appSetings.getSetting().getTimeCacheUser() * 1000L
                || checkAddOrRemove) {
            AppPrefs.clearLoveBoxes(getHostActivity());
            loadData(false);
        } else {
            SharedPreferences pref1 = AppPrefs.getPrefs(getHostActivity());
            List<Box> boxes = null;
            if (pref1 != null) {
                String boxesStr = pref1.getString("love_boxs", null);
                if (boxesStr != null) {
                    // A missing key or a null parse result leaves boxes null.
                    HomeBox responeBoxes = (HomeBox) ApiOutlines.parseJson(boxesStr, HomeBox.class);
                    if (responeBoxes != null) {
                        boxes = responeBoxes.getBoxs();
                    }
                }
            }
            // If no usable box is left, the presenter is asked instead.
            boxes = Box.removeEmptyBoxes(boxes);
            if (boxes != null && boxes.size() != 0) {
                bindBoxes(boxes, false);
                // No presenter call happens on this path, so the flag is cleared here to allow
                // refreshes.
                loading = false;

            } else {
                loadData(false);
            }
        }

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks a load in flight so that pulls to refresh are ignored until the presenter
                // answers.
                loading = true;
                loadData(true);
                btnRetry.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Creates the adapter on first use with HORIZONTAL_SCROLL rows and the host activity as
     * listener, then replaces the adapter's contents.
     */
    public final void bindBoxes(List<Box> boxes, boolean isRefresh) {
        if (adapter == null) {
            adapter = new HomeBoxFavouriteAdapter(getHostActivity(), HomeBoxFavouriteAdapter.DisplayMode.HORIZONTAL_SCROLL);
            // getActivity must return a HomeBoxActivity, or this cast throws.
            adapter.listener = (HomeBoxActivity) getActivity();
        }
        // On refresh the old rows are cleared and notified before the refill, and removeAllViews
        // drops the row views on screen.
        if (isRefresh) {
            adapter.boxes.clear();
            adapter.collectionBoxes.clear();
            adapter.notifyDataSetChanged();
            mRecyclerView.removeAllViews();
        }
        adapter.boxes.clear();
        adapter.collectionBoxes.clear();
        // collectionBoxes gets the non-null result of Box.getCollectionBoxes for the same input,
        // and boxes gets only the non-empty boxes.
        if (Box.getCollectionBoxes(adapter.context, boxes) != null) {
            adapter.collectionBoxes.addAll(Box.getCollectionBoxes(adapter.context, boxes));
        }
        List<Box> displayBoxes = Box.removeEmptyBoxes(boxes);
        if (displayBoxes != null) {
            adapter.boxes.addAll(displayBoxes);
        }
        // Setting the adapter, even the same instance, makes the RecyclerView lay out every row
        // again from the refilled lists.
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public final void onResume() {
        super.onResume();

    }

    @Override
    public final void showError(final String message) {
        progressBar.setVisibility(View.GONE);
        btnRetry.setVisibility(View.VISIBLE);
        if (!ReactiveUtils.isNullOrBlank(message)) {
            Toast.makeText(getHostActivity(), message, Toast.LENGTH_SHORT).show();
        }
        loading = false;
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public final void showBoxes(List<Box> boxes, boolean isRefresh) {
        progressBar.setVisibility(View.GONE);

        // Hiển thị thông báo không có nội dung trong box
        if (boxes == null || boxes.size() == 0 || Box.removeEmptyBoxes(boxes).size() == 0) {
            noDataTv.setText(R.string.no_data);
            noDataTv.setVisibility(View.VISIBLE);
        } else {
            noDataTv.setVisibility(View.GONE);
        }

        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        loading = false;
        if (adapter == null) {
            bindBoxes(boxes, isRefresh);
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // refreshLayout must already be bound when this runs, since it is used directly.
        refreshLayout.setOnRefreshListener(this);
    }

}
