/*
 * Shows the user's watch-later boxes in a pull-to-refresh list. It serves them from a saved JSON
 * copy in preferences while that copy is fresh, and otherwise asks the presenter to load them.
 * setupViews chooses between cache and network, and requestBoxes starts a load. The WatchLaterView
 * callbacks end a load by hiding spinners and clearing needsLoad. fillBoxes builds the adapter and
 * fills it, while showInitialBoxes appends to it. needsLoad is the shared state: while it is true
 * a pull-to-refresh is ignored, so a refresh cannot overlap an unfinished load.
 */
package com.jalrolix.tv360.ui.watch_late;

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
import com.useinsider.insider.StringOutlines;
import com.useinsider.insider.NetworkOutlines;

import java.util.List;

import app.base.BasePresenter;
import app.prefs.AppPrefs;
import app.watchlater.WatchLaterScrollListener;
import app.base.BaseFragment;
import app.watchlater.ScrollToTopListener;
import app.watchlater.WatchLaterPresenterImpl;
import app.watchlater.WatchLaterPresenter;
import app.watchlater.WatchLaterView;

/**
 * Listens to its own RecyclerView for recycled rows and to its SwipeRefreshLayout for pull
 * gestures; the presenter and host activity types are fixed by the BaseFragment parameters.
 */
public class HomeBoxWatchLateFragment extends BaseFragment<WatchLaterPresenter, HomeBoxActivity> implements WatchLaterView, RecyclerView.RecyclerListener, SwipeRefreshLayout.OnRefreshListener {
  @BindView(R.id.swipe_layout)
  public SwipeRefreshLayout refreshLayout;
  @BindView(R.id.tvNoContent)
  public TextView noDataTv;
  @BindView(R.id.progress_bar)
  public ProgressBar progressBar;
  @BindView(R.id.progress_bar_loadmore)
  public ProgressBar progressBarLoadmore;
  @BindView(R.id.box_recycler_view_home)
  public RecyclerView mRecyclerView;
  @BindView(R.id.btn_error_connection_retry)
  public Button btnRetry;
  @BindView(R.id.btn_up)
  public ImageView mUpButton;

  /**
   * Built lazily by fillBoxes and set back to null by onRefresh, so the next showBoxes creates and
   * fills a fresh one; showBoxes never refills an adapter that already exists.
   */
  public HomeBoxWatchLateAdapter adapter;
  /**
   * True while a load is outstanding; it starts true because setupViews either requests a load or
   * fills from cache and clears it, and each load-ending callback below sets it to false.
   */
  public boolean needsLoad = true;

  @Override
  public WatchLaterPresenter createPresenter() {
    // The presenter is handed this fragment as its WatchLaterView, which is how load results reach
    // the callbacks below.
    return new WatchLaterPresenterImpl(this);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {

  }

  @Override
  public void onRefresh() {
    // With no connection the refresh is cancelled at once, and the spinner the gesture started is
    // stopped so it does not keep spinning.
    if (!NetworkOutlines.isConnected(getBaseActivity())) {
      Toast.makeText(getContext(), getResources().getString(R.string.no_network_connected), Toast.LENGTH_SHORT).show();
      if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
      return;
    }

    // A load is still outstanding, so this gesture is dropped; the spinner it started stays until
    // that load's callback stops it.
    if (needsLoad) return;

    // Emptying the lists and notifying before dropping the adapter keeps the list from drawing
    // stale rows until fillBoxes sets a new adapter.
    if (this.adapter != null) {
      adapter.boxes.clear();
      adapter.pendingBoxes.clear();
      adapter.notifyDataSetChanged();
      adapter = null;
    }

    btnRetry.setVisibility(View.GONE);
    // The AppPrefs cache is cleared before the new request, as setupViews also does whenever it
    // skips the cached copy.
    AppPrefs.clearCache(getBaseActivity());
    requestBoxes(true);
    noDataTv.setVisibility(View.GONE);
  }


  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_box_home_video;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    refreshLayout.setOnRefreshListener(this);
  }

  /**
   * Shows the full-screen spinner and passes the refresh flag to the presenter; true comes from
   * pull-to-refresh and the retry button, false from the first load in setupViews.
   */
  public void requestBoxes(boolean isRefresh) {
    progressBar.setVisibility(View.VISIBLE);
    this.presenter.setLikeFilter(isRefresh);
  }

  @Override
  public void setupViews() {
    // class-level lock taken and released at once
    synchronized (HomeBoxWatchLateFragment.class) {
    }
    refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
    mRecyclerView.setClipToPadding(false);
    mRecyclerView.setHasFixedSize(true);
    // A grid with one span lays the boxes out as a single column; the same manager goes to
    // ScrollToTopListener so the up button scrolls this list.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
    mRecyclerView.setLayoutManager(gridLayoutManager);
    mRecyclerView.setRecyclerListener(this);
    mRecyclerView.addOnScrollListener(new WatchLaterScrollListener());
    mUpButton.setOnClickListener(new ScrollToTopListener(this, gridLayoutManager));

    ActionBar actionBar = ((HomeBoxActivity) getBaseActivity()).getSupportActionBar();
    // getSupportActionBar returns null when the activity has no action bar, hence the guard.
    if (actionBar != null) {
      actionBar.show();
    }

    // Millisecond time the cached box list was saved, 0 when absent.
    SharedPreferences prefs = AppPrefs.getPrefs(getBaseActivity());
    long providerId = 0;
    if (prefs != null) {
      providerId = prefs.getLong("time_save_watch_later_box", 0);
    }
    // When this flag is true the cache is skipped even if it is still fresh.
    SharedPreferences prefsCheck = AppPrefs.getPrefs(getBaseActivity());
    boolean check = false;
    if (prefsCheck != null) {
      check = prefsCheck.getBoolean("check_content_click_watchlater", false);
    }

    // Age of the cached copy in milliseconds.
    long timeSub = System.currentTimeMillis() - providerId;
    AppSettings settings = AppPrefs.getAppSettings(getBaseActivity());
    if (settings != null && settings.getSetting() != null && settings.getSetting().getTimeCacheUser() > 0 && providerId > 0) {
      // The lifetime setting is in seconds. For example, a lifetime of 300 and a copy saved 120000
      // ms ago give 120000 < 300000, so the cache is read if the flag is false.
      if (timeSub < Integer.valueOf(settings.getSetting().getTimeCacheUser()) * 1000 && !check) {
        // get watch later box cache prefs
        SharedPreferences preferences = AppPrefs.getPrefs(getBaseActivity());
        HomeBox homeBoxCache = null;
        if (preferences != null) {
          String homeBoxJson = preferences.getString("watch_later_boxs", null);
          if (homeBoxJson != null) {
            homeBoxCache = (HomeBox) ApiOutlines.fromJson(homeBoxJson, HomeBox.class);
          }
        }
        List<Box> boxes = homeBoxCache != null ? homeBoxCache.getBoxs() : null;
        List<Box> validBoxes = null;
        validBoxes = Box.removeEmptyBoxes(boxes);


        // A missing JSON string, or a list left empty by removeEmptyBoxes, falls back to a network
        // load.
        if (validBoxes == null || validBoxes.size() == 0) {
          requestBoxes(false);
        } else {
          fillBoxes(validBoxes, false);
          // Filling from cache ends the load here, so needsLoad is cleared by hand; no presenter
          // callback will do it.
          needsLoad = false;
        }
      } else {
        // The copy is too old or the flag is set, so it is dropped and reloaded.
        AppPrefs.clearCache(getBaseActivity());
        requestBoxes(false);
      }
    } else {
      // There is no positive lifetime or no save time, so the cache cannot be judged and is
      // dropped.
      AppPrefs.clearCache(getBaseActivity());
      requestBoxes(false);
    }


    btnRetry.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Setting needsLoad first blocks pull-to-refresh until this retried load reports back.
        needsLoad = true;
        requestBoxes(true);
        btnRetry.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
      }
    });
  }

  @Override
  public void onLoadFailed() {
    needsLoad = false;
    progressBarLoadmore.setVisibility(View.GONE);
  }

  @Override
  public void showError(String error) {
    // Ends the load in the failed state: the retry button is shown, and a toast appears only for a
    // non-empty message.
    progressBar.setVisibility(View.GONE);
    btnRetry.setVisibility(View.VISIBLE);
    if (!StringOutlines.isEmpty(error))
      Toast.makeText(getBaseActivity(), error, Toast.LENGTH_SHORT).show();
    needsLoad = false;
    if (refreshLayout.isRefreshing())
      refreshLayout.setRefreshing(false);
  }

  @Override
  public void showBoxes(List<Box> boxes, boolean isShowLoading) {
    progressBar.setVisibility(View.GONE);
    // The empty-state text shows when the list is null or empty, or holds only boxes that
    // removeEmptyBoxes strips.
    if (boxes != null && boxes.size() != 0 && Box.removeEmptyBoxes(boxes).size() != 0) {
      // Continue onLoad data
      noDataTv.setVisibility(View.GONE);
    } else {
      noDataTv.setText(R.string.no_data);
      noDataTv.setVisibility(View.VISIBLE);
    }
    if (refreshLayout.isRefreshing())
      refreshLayout.setRefreshing(false);

    needsLoad = false;

    // Only the first result after the adapter is created or dropped is drawn; with an adapter
    // already set, later results change just the visibility state above.
    if ((this.adapter == null) && boxes != null) {
      fillBoxes(boxes, isShowLoading);
    }

  }

  @Override
  public void showInitialBoxes(List boxs) {
    btnRetry.setVisibility(View.GONE);
    progressBarLoadmore.setVisibility(View.GONE);
    if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);

    needsLoad = false;

    // Spinners and needsLoad are reset before this early return, so an empty page still ends the
    // load.
    if (boxs == null || boxs.size() == 0) return;
    if (Box.getCollectionBoxes(adapter.context, boxs) != null) {
      adapter.pendingBoxes.addAll(Box.getCollectionBoxes(adapter.context, boxs));
    }
    List<Box> validBoxes = Box.removeEmptyBoxes(boxs);
    if (validBoxes != null) {
      // Appends after the current rows: with 5 rows shown and 3 valid boxes arriving, insertStart
      // is 5 and rows 5 to 7 are announced as inserted.
      int insertStart = this.adapter.getItemCount();
      this.adapter.boxes.addAll(validBoxes);
      this.adapter.notifyItemRangeInserted(insertStart, validBoxes.size());
    }
  }

  /**
   * Creates the adapter on first use with the activity as its listener. Then it replaces both
   * lists with the given boxes and attaches the adapter. isShowLoading also clears the
   * RecyclerView's child views first.
   */
  public void fillBoxes(List<Box> boxes, boolean isShowLoading) {
    if (this.adapter == null) {
      this.adapter = new HomeBoxWatchLateAdapter(getBaseActivity(), HomeBoxWatchLateAdapter.LayoutType.HORIZONTAL_SCROLL);
      adapter.listener = (HomeBoxActivity) getActivity();
    }

    if (isShowLoading) {
      adapter.boxes.clear();
      adapter.pendingBoxes.clear();
      adapter.notifyDataSetChanged();
      mRecyclerView.removeAllViews();
    }

    adapter.boxes.clear();
    adapter.pendingBoxes.clear();
    if (Box.getCollectionBoxes(adapter.context, boxes) != null) {
      adapter.pendingBoxes.addAll(Box.getCollectionBoxes(adapter.context, boxes));
    }
    List<Box> validBoxes = Box.removeEmptyBoxes(boxes);
    if (validBoxes != null) {
      adapter.boxes.addAll(validBoxes);
    }
    mRecyclerView.setAdapter(this.adapter);
  }

  @Override
  public void showNoNetwork() {
    // Handled as an ordinary error, so the retry button appears along with the no-network message.
    showError(getResources().getString(R.string.no_network_connected));
  }
}
