/*
 * Shows the film home screen: a vertical RecyclerView of boxes backed by HomeBoxFilmAdapter. The
 * boxes come from a cached JSON copy in shared preferences while it is younger than the cache time
 * in the app settings, and from the presenter otherwise. The presenter answers through showBoxes,
 * appendBoxes, showError, showLoadMoreFailed and showRecommendBox. isLoading blocks overlapping
 * requests and hasMore stops paging. Recommend boxes that arrive empty have their ids kept in
 * boxIds and are filled one id at a time, from their own cache or from a presenter request.
 */
package com.jalrolix.tv360.ui.film;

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
import android.widget.LinearLayout;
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

import app.base.BaseFragment;
import ui.home.HomeBoxClickListener;
import ui.home.HomeBoxFilmPresenter;
import ui.home.HomeBoxFilmPresenterImpl;
import ui.home.HomeBoxFilmView;
import ui.home.LoadMoreScrollListener;
import ui.home.ScrollToTopListener;
import app.base.Presenter;
import app.network.CommonUtils;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeBoxFilmFragment
    extends BaseFragment<HomeBoxFilmPresenter, HomeBoxActivity>
    implements HomeBoxFilmView, RecyclerView.RecyclerListener, SwipeRefreshLayout.OnRefreshListener {

  /**
   * Shared single instance: getInstance creates it lazily, and initViews overwrites it with
   * whichever fragment last built its views.
   */
  public static HomeBoxFilmFragment instance;

  @BindView(R.id.box_recycler_view_home) public RecyclerView mRecyclerView;

  @BindView(R.id.shimmer_view_container) public ShimmerFrameLayout shimmerFrameLayout;

  @BindView(R.id.swipe_layout) public SwipeRefreshLayout refreshLayout;

  @BindView(com.facebook.R.id.progress_bar) public ProgressBar progressBar;

  @BindView(R.id.progress_bar_loadmore) public ProgressBar progressBarLoadmore;

  @BindView(R.id.tvNoContent) public TextView noDataTv;

  @BindView(R.id.btn_error_connection_retry) public Button btnRetry;

  @BindView(R.id.btn_up) public ImageView mUpButton;

  @BindView(R.id.tv_go_to_download) public TextView tvGoToDownload;

  @BindView(R.id.layout_go_to_download) public LinearLayout layoutGoToDownload;

  @BindView(R.id.layout_go_download_login) public LinearLayout layoutDownloadLogin;

  public HomeBoxFilmAdapter adapter;

  /**
   * Registered for "ACTION_CLICK" in onCreate. An ACTION_HOME extra of 25 runs a full refresh and
   * 19 re-checks the recommend boxes; any other value, or no extras at all, is ignored.
   */
  public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
    @Override public final void onReceive(Context context, Intent intent) {
      if(intent!=null && intent.getExtras()!=null){
        int action = intent.getExtras().getInt("ACTION_HOME",-1);
        switch (action){
          case 25:
            onRefresh();
            break;
          case 19:{
            loadCachedRecommendBoxes(AppPrefs.getAppSettings(getHostActivity()));
          }
          break;
        }
      }
    }
  };

  /**
   * Ids of film recommend boxes whose contents were null or empty. It is rebuilt on each showBoxes
   * call and is null when showBoxes received a null list.
   */
  public ArrayList boxIds;
  /**
   * Starts true, so onRefresh does nothing until the first showBoxes or showError clears it.
   */
  public boolean isLoading = true;
  public boolean hasMore = true;
  /**
   * Lets onResume revalidate the cache only after a real pause, not on the first resume.
   */
  public boolean wasPaused = false;

  public static synchronized HomeBoxFilmFragment getInstance() {
    if (instance == null) {
      instance = new HomeBoxFilmFragment();
    }
    return instance;
  }

  @Override public final HomeBoxFilmPresenter createPresenter() {
    return new HomeBoxFilmPresenterImpl(this);
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override public final int getLayoutId() {
    return R.layout.fragment_box_home_film;
  }

  @Override public final void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    IntentFilter filter = new IntentFilter();
    filter.addAction("ACTION_CLICK");
    // Registered on the host activity, so onDestroy unregisters it there and ignores any exception
    // that call throws.
    getHostActivity().registerReceiver(actionReceiver, filter);
  }

  @Override public final void onDestroy() {
    super.onDestroy();
    try {
      if (actionReceiver != null) getHostActivity().unregisterReceiver(actionReceiver);
    }catch (Exception e){
    }
  }

  @Override public final void onPause() {
    super.onPause();
    wasPaused = true;
  }

  @Override public final void onRefresh() {
    // The broadcast receiver can call this while the fragment is not added, so it returns early.
    if(!isAdded()) return;
    // When offline, the current content stays on screen and only the refresh spinner is stopped.
    if(!CommonUtils.isNetworkConnected(getHostActivity())){
      Toast.makeText(getContext(),getResources().getString(R.string.no_network_connected),Toast.LENGTH_SHORT).show();
      if (refreshLayout.isRefreshing()) {
        refreshLayout.setRefreshing(false);
      }
      return;
    }
    // A request is already running; the spinner keeps going until that request's showBoxes or
    // showError stops it.
    if(isLoading) return;
    // Dropping the adapter makes showBoxes build a new one instead of keeping the old list.
    if (adapter != null) {
      adapter.clearData();
      adapter = null;
    }
    mRecyclerView.setVisibility(View.GONE);
    shimmerFrameLayout.setVisibility(View.VISIBLE);
    layoutGoToDownload.setVisibility(View.GONE);
    shimmerFrameLayout.startShimmer();
    btnRetry.setVisibility(View.GONE);
    fetchBoxes(true);
    noDataTv.setVisibility(View.GONE);
  }

  @Override public final void onResume() {
    super.onResume();
    // The cache is revalidated only when the host's castRetryCount equals navigation_movie and no
    // dialog is showing. Any exception during these checks is ignored.
    if(!wasPaused) return;
    wasPaused = false;
    try {
      HomeBoxActivity activity = HomeBoxActivity.instance;
      if (activity != null && activity.castRetryCount == R.id.navigation_movie) {
        if (!activity.isDialogShowing()) {
          loadCache(false);
        }
      }
    } catch (Exception ex) {}
  }

  @Override public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    refreshLayout.setOnRefreshListener(this);
  }

  @Override public final void initViews() {
    // Re-points the shared instance at this fragment under the same class lock that getInstance
    // uses.
    synchronized (HomeBoxFilmFragment.class) {
      instance = HomeBoxFilmFragment.this;
    }
    refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
    mRecyclerView.setClipToPadding(false);
    mRecyclerView.setHasFixedSize(true);
    // A one-column grid works as a vertical list; the same manager is handed to the load-more and
    // scroll-to-top listeners.
    GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
    mRecyclerView.setLayoutManager(manager);
    mRecyclerView.setRecyclerListener(this);
    tvGoToDownload.setOnClickListener(new HomeBoxClickListener());
    mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(this, manager));
    mUpButton.setOnClickListener(new ScrollToTopListener(this, manager));
    ActionBar actionBar = getHostActivity().getSupportActionBar();
    if (actionBar != null) {
      actionBar.show();
    }
    mRecyclerView.setVisibility(View.GONE);
    shimmerFrameLayout.setVisibility(View.VISIBLE);
    shimmerFrameLayout.startShimmer();
    btnRetry.setOnClickListener(new View.OnClickListener() {
      @Override public final void onClick(View v) {
        // Setting isLoading before fetching keeps refresh and load-more blocked while the retry
        // runs.
        isLoading = true;
        btnRetry.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
        fetchBoxes(true);
      }
    });
    // First load: show the cached boxes if they are still fresh, otherwise fetch them.
    loadCache(true);
  }

  public final void fetchBoxes(boolean refresh) {
    presenter.loadBoxes(refresh);
  }

  /**
   * For each id in boxIds, shows that id's cached recommend box if it was saved less than
   * getTimeCacheUser seconds ago; otherwise clears that id's cache and asks the presenter. A null
   * setting, a zero cache time, a missing save time or no cached JSON all count as stale, so
   * passing null forces a request for every id. Example: getTimeCacheUser 600 with a save 300000
   * ms ago gives 300000 < 600000, so the cache is shown.
   */
  public final void loadCachedRecommendBoxes(AppSettings setting) {
    // There is nothing to fill before the adapter exists or when no empty recommend box was seen.
    if(adapter==null || boxIds==null || boxIds.size()==0 ) return;
    for (String id : (ArrayList<String>)boxIds){
      SharedPreferences timePrefs = AppPrefs.getPrefs(getHostActivity());
      long time = timePrefs != null ? timePrefs.getLong("time_save_film_recommend" + id, 0L) : 0L;
      long distantTime = System.currentTimeMillis() - time;
      Box boxRecommend = null;
      SharedPreferences prefs = AppPrefs.getPrefs(getHostActivity());
      if (prefs != null) {
        String json = prefs.getString("film_recommend" + id, null);
        if (json != null) {
          boxRecommend = (Box) ApiOutlines.parseJson(json, Box.class);
        }
      }
      if (boxRecommend != null
          && setting != null
          && setting.getSetting() != null
          && setting.getSetting().getTimeCacheUser() > 0
          && time > 0) {
        if (distantTime < setting.getSetting().getTimeCacheUser() * 1000L) {
          showRecommendBox(boxRecommend);
        } else {
          AppPrefs.clearFilmRecommend(getHostActivity(),id);
          presenter.loadRecommendFilms(id);
        }
      } else {
        AppPrefs.clearFilmRecommend(getHostActivity(),id);
        presenter.loadRecommendFilms(id);
      }
    }
  }

  /**
   * Reads the cached HomeBox JSON and its save time, and treats the cache as fresh when it was
   * saved less than getTimeCache seconds ago. On the first load, a fresh cache is shown and a
   * stale one is cleared and refetched. On later calls, a fresh cache only refreshes the recommend
   * boxes. A stale one is cleared, and the list is reset and refetched only if an adapter exists.
   */
  public final void loadCache(boolean firstTime) {
    List<Box> boxs = null;
    HomeBox homeBox;
    SharedPreferences prefs = AppPrefs.getPrefs(getHostActivity());
    if (prefs != null) {
      String json = prefs.getString("film_boxs", null);
      if (json != null
          && (homeBox = (HomeBox) ApiOutlines.parseJson(json, HomeBox.class)) != null) {
        boxs = homeBox.getBoxs();
      }
    }
    SharedPreferences timePrefs = AppPrefs.getPrefs(getHostActivity());
    long time = timePrefs != null ? timePrefs.getLong("time_save_film_cache", 0L) : 0L;
    AppSettings setting = AppPrefs.getAppSettings(getHostActivity());
    if(firstTime){
      if (boxs != null
          && time > 0
          && setting != null
          && setting.getSetting() != null
          && setting.getSetting().getTimeCache() > 0) {
        // Example: getTimeCache 300 means 300000 ms; a cache saved 120000 ms ago is shown, while
        // one saved 400000 ms ago is cleared and refetched.
        long distantTime = System.currentTimeMillis() - time;
        if (distantTime < setting.getSetting().getTimeCache() * 1000L) {
          showBoxes(boxs, false);
        } else {
          AppPrefs.clearFilmCache(getHostActivity());
          fetchBoxes(false);
        }
      } else {
        AppPrefs.clearFilmCache(getHostActivity());
        fetchBoxes(false);
      }
    }else {
      if (boxs != null
          && time > 0
          && setting != null
          && setting.getSetting() != null
          && setting.getSetting().getTimeCache() > 0) {
        long distantTime = System.currentTimeMillis() - time;
        if (distantTime < setting.getSetting().getTimeCache() * 1000L) {
          //Load recommend cache
          loadCachedRecommendBoxes(setting);
        } else {
          AppPrefs.clearFilmCache(getHostActivity());
          // With no adapter, no refetch is started here; only the cache is cleared.
          if (adapter != null) {
            adapter.clearData();
            adapter = null;
            mRecyclerView.setVisibility(View.GONE);
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmer();
            btnRetry.setVisibility(View.GONE);
            noDataTv.setVisibility(View.GONE);
            fetchBoxes(false);
          }
        }
      } else {
        AppPrefs.clearFilmCache(getHostActivity());
        if (adapter != null) {
          adapter.clearData();
          adapter = null;
          mRecyclerView.setVisibility(View.GONE);
          shimmerFrameLayout.setVisibility(View.VISIBLE);
          shimmerFrameLayout.startShimmer();
          btnRetry.setVisibility(View.GONE);
          noDataTv.setVisibility(View.GONE);
          fetchBoxes(false);
        }
      }
    }

  }

  /**
   * Collects the ids of empty film recommend boxes into boxIds and clears the home recommend cache
   * of those that arrived with contents. It then swaps the shimmer for the list. A null list, or
   * one with only empty boxes, shows the no-data text and keeps any existing adapter. A new
   * adapter is built only when none exists or clearData is true; otherwise only the recommend
   * boxes are refreshed.
   */
  @Override public final void showBoxes(List<Box> boxes, boolean clearData) {
    ArrayList ids = null;
    if(boxes!=null){
      ids = new ArrayList();
      for (Box b:boxes) {
        if(b.getType()==Box.Type.RECOMMEND && Box.Type.FILM.name().equals(b.getItemType())){
          if(b.getContents()==null || b.getContents().size()<=0){
            ids.add(b.getId());
          } else {
            AppPrefs.clearFilmRecommendHome(getHostActivity(),b.getId());
          }
        }
      }
    }
    boxIds = ids;
    shimmerFrameLayout.stopShimmer();
    shimmerFrameLayout.setVisibility(View.GONE);
    mRecyclerView.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.GONE);
    layoutGoToDownload.setVisibility(View.GONE);
    isLoading = false;
    if (refreshLayout.isRefreshing()) {
      refreshLayout.setRefreshing(false);
    }
    if (boxes == null || boxes.size() == 0 || Box.removeEmptyBoxes(boxes).size() == 0) {
      noDataTv.setText(R.string.no_data);
      noDataTv.setVisibility(View.VISIBLE);
      return;
    }
    noDataTv.setVisibility(View.GONE);
    if (clearData) {
      if (adapter != null) {
        adapter.clearData();
        adapter = null;
      }
    }
    if (adapter == null) {
      if (adapter == null) {
        adapter = new HomeBoxFilmAdapter(getHostActivity(), HomeBoxFilmAdapter.LayoutMode.HORIZONTAL_SCROLL);
        adapter.callback = (HomeBoxActivity) getActivity();
      }
      if (clearData) {
        adapter.clearData();
        hasMore = true;
        mRecyclerView.removeAllViews();
      }

      // Offset for the next load-more request; it starts at 6 and appendBoxes adds 6 for each
      // non-empty page.
      adapter.position = 6;
      adapter.boxes.clear();
      adapter.pendingBoxes.clear();
      Box.getFilmBoxes(adapter.context, boxes);
      adapter.pendingBoxes.addAll(Box.getFilmBoxes(adapter.context, boxes));
      List<Box> listBox = Box.removeEmptyBoxes(boxes);
      // The boxes list gets only the non-empty boxes, while pendingBoxes gets the getFilmBoxes
      // result.
      adapter.boxes.addAll(listBox);
      mRecyclerView.setAdapter(adapter);
      // With fewer than 6 non-empty boxes, the next page is requested right away, with isLoading
      // set and the load-more spinner shown.
      if (Box.removeEmptyBoxes(boxes).size() < 6) {
        isLoading = true;
        progressBarLoadmore.setVisibility(View.VISIBLE);
        presenter.loadMoreBoxes(adapter.position);
      }
    }
    //Load film recommend by category
    if(clearData){
      // A cleared load passes null settings, which makes every empty recommend box load from the
      // presenter instead of its cache.
      loadCachedRecommendBoxes(null);
    } else {
      loadCachedRecommendBoxes(AppPrefs.getAppSettings(getHostActivity()));
    }
  }

  /**
   * Ends every loading state and shows the retry button and the download shortcut. The login part
   * of the shortcut is shown only for logged-in users, and a non-blank message is shown as a
   * toast.
   */
  @Override public final void showError(String message) {
    shimmerFrameLayout.stopShimmer();
    shimmerFrameLayout.setVisibility(View.GONE);
    progressBarLoadmore.setVisibility(View.GONE);
    mRecyclerView.setVisibility(View.VISIBLE);
    btnRetry.setVisibility(View.VISIBLE);
    layoutGoToDownload.setVisibility(View.VISIBLE);
    if(AppPrefs.isLoggedIn(getHostActivity())){
      layoutDownloadLogin.setVisibility(View.VISIBLE);
    } else {
      layoutDownloadLogin.setVisibility(View.GONE);
    }
    if (!ReactiveUtils.isNullOrBlank(message)) {
      Toast.makeText(getHostActivity(), message, Toast.LENGTH_SHORT).show();
    }
    isLoading = false;
    if (refreshLayout.isRefreshing()) {
      refreshLayout.setRefreshing(false);
    }
  }

  /**
   * Handles a load-more page: a null or empty page sets hasMore false to stop paging. Otherwise
   * the offset advances by 6, and non-empty boxes whose id is not already in the adapter are
   * appended. Example: a page of 3 non-empty boxes, one with a known id, adds 2; if getItemCount
   * goes from 8 to 10, this calls notifyItemRangeInserted(8, 2).
   */
  @Override public final void appendBoxes(List boxes) {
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
    adapter.position = adapter.position + 6;
    Box.getFilmBoxes(adapter.context, boxes);
    adapter.pendingBoxes.addAll(Box.getFilmBoxes(adapter.context, boxes));
    List<Box> listBox = Box.removeEmptyBoxes(boxes);
    int start = adapter.getItemCount();
    Iterator<Box> it = listBox.iterator();
    while(it.hasNext()) {
      Box box = it.next();
      boolean found = false;
      // Matching by id with equals also catches duplicates added earlier in this same page.
      for(Object existing : adapter.boxes) {
        if(((Box)existing).getId().equals(box.getId())) {
          found = true;
          break;
        }
      }

      if(!found) adapter.boxes.add(box);
    }

    adapter.notifyItemRangeInserted(start, adapter.getItemCount() - start);
  }

  @Override public final void showLoadMoreFailed() {
    // The offset is unchanged and hasMore stays true, so a later load-more asks for the same
    // offset again.
    isLoading = false;
    progressBarLoadmore.setVisibility(View.GONE);
  }

  @Override
  public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
  }

  @Override
  public final void showRecommendBox(Box box) {
    // Reading the field once into a local means a later reassignment to null cannot affect this
    // call; the lock is taken on that same adapter.
    HomeBoxFilmAdapter current = adapter;
    if (current == null) {
      return;
    }
    synchronized (current) {
      current.updateRecommendBox(box);
    }
  }

}
