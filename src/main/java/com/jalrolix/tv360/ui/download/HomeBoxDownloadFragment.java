/*
 * Turns downloaded and waiting boxes, passed as JSON strings, into the download list, or into the
 * empty notice when neither box has contents. initViews reads the arguments and hands both strings
 * to showBoxes, which parses them and calls setupAdapter or showEmptyView; onRefresh rebuilds the
 * same two strings from AppPrefs and goes through showBoxes again. The adapter is cached in a
 * field and built only while it is null, so onRefresh must drop it before re-entering showBoxes or
 * the old rows would stay. contentType, read from the arguments, decides both the box type matched
 * in AppPrefs and the row grouping.
 */
package com.jalrolix.tv360.ui.download;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.google.gson.Gson;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.notification.BoxDownload;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.base.BaseFragment;
import app.base.Presenter;
import app.home.listeners.DownloadMapper;
import app.home.listeners.DownloadScrollListener;
import app.home.listeners.DownloadScrollToTopListener;
import app.home.listeners.HomeBackClickListener;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * A page of "My downloads": the downloaded and waiting contents of one type ("Film" or
 * "Video", argument "type") for the current profile, from the boxes given as JSON in the
 * arguments "DATA" (downloaded) and "DATADOWNLOADW" (waiting). Films are grouped by film, each
 * video is its own row. onRefresh reloads both lists from AppPrefs.
 */
public class HomeBoxDownloadFragment extends BaseFragment<Presenter, HomeBoxActivity>
    implements RecyclerView.RecyclerListener, SwipeRefreshLayout.OnRefreshListener {

  /**
   * Static handle to the page last registered; it is written only inside the class lock in
   * register.
   */
  public static HomeBoxDownloadFragment instance;

  @BindView(R.id.btn_up)
  public ImageView mUpButton;
  @BindView(R.id.box_download_recycler_view)
  public RecyclerView mRecyclerView;
  @BindView(R.id.tvNoContent)
  public TextView noDataTv;
  @BindView(R.id.layout_turn_off_smart_download_1)
  public LinearLayout layoutTurnOffSmartDownload1;
  @BindView(R.id.tv_title_turn_off_smart_download_1)
  public TextView tvTitleTurnOffSmartDownload1;
  @BindView(R.id.tv_go_to_home)
  public TextView btnGoToHome;

  public HomeBoxDownloadContentAdapter adapter;
  public BoxDownload boxDownload;
  public BoxDownload altBoxDownload;
  /**
   * Compared against "Film" only: any other value, the empty default included, makes boxType
   * return VOD.
   */
  public String contentType = "";
  /**
   * Read from the "page" argument and passed unchanged to the adapter.
   */
  public boolean pageMode;

  /** Makes this page the one the download callbacks refresh. */
  public void register() {
    synchronized (HomeBoxDownloadFragment.class) {
      instance = this;
    }
  }

  public final Box.Type boxType() {
    return "Film".equals(contentType) ? Box.Type.FILM : Box.Type.VOD;
  }

  /**
   * Builds the adapter from the downloaded box and the waiting box (either may be null). A
   * finished download older than the offline-play limit, or past its expiry time, gets status 1
   * (expired).
   */
  public final void setupAdapter(BoxDownload boxDownload, BoxDownload altBoxDownload) {
    if (this.adapter == null) {
      List<ContentDownload> all = new ArrayList<>();
      if (boxDownload != null && boxDownload.getContentDownloads() != null) {
        for (ContentDownload download : boxDownload.getContentDownloads()) {
          // A scan time of 0 means the item was never scanned, so the creation time is the age
          // reference.
          long timeDownload = download.getTimeScan() == 0 ? download.getTimeDownloadCreated() : download.getTimeScan();
          // 604800000 ms is one week
          boolean valid = (System.currentTimeMillis() - timeDownload) / 604800000L <= AppPrefs.getExpirePlayOffline(getHostActivity())
              && (download.getExpiredTime() <= 0 || System.currentTimeMillis() <= download.getExpiredTime());
          // Only finished downloads are marked; the status is written into the parsed objects the
          // adapter later receives.
          if (!valid && download.isDownloaded()) {
            download.setStatus(1);
          }
        }
        all.addAll(boxDownload.getContentDownloads());
      }
      if (altBoxDownload != null && altBoxDownload.getContentDownloads() != null) {
        // Waiting items are appended after the downloaded ones and never go through the expiry
        // check.
        all.addAll(altBoxDownload.getContentDownloads());
      }
      ArrayList<List<ContentDownload>> contentDownloads = new ArrayList<>();
      if (boxType() == Box.Type.FILM && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // Films are grouped by the key DownloadMapper(1) returns, then each group is sorted and
        // the groups are ordered, so rows do not follow the HashMap key order.
        Map<Integer, List<ContentDownload>> listMap = all.stream().collect(Collectors.groupingBy(new DownloadMapper(1)));
        for (Integer parentId : listMap.keySet()) {
          Collections.sort(listMap.get(parentId), new EpPositionSortComparator());
          contentDownloads.add(listMap.get(parentId));
        }
        Collections.sort(contentDownloads, new DownloadGroupComparator());
      } else {
        // Videos, and films on devices below API 24 where streams are missing, get one row per
        // item in list order.
        for (ContentDownload download : all) {
          List<ContentDownload> row = new ArrayList<>();
          row.add(download);
          contentDownloads.add(row);
        }
      }
      this.adapter = new HomeBoxDownloadContentAdapter(getHostActivity(), boxType(), contentDownloads, pageMode);
    }
    // Runs even when the cached adapter is reused, so it is reattached after the empty view
    // removed it.
    mRecyclerView.setAdapter(this.adapter);
  }

  @Override
  public void initViews() {
    // Registered first so download callbacks can reach this page while it builds.
    register();

    mRecyclerView.setClipToPadding(false);
    mRecyclerView.setHasFixedSize(true);
    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setRecyclerListener(this);
    mRecyclerView.addOnScrollListener(new DownloadScrollListener());
    mUpButton.setOnClickListener(new DownloadScrollToTopListener(this, layoutManager));
    btnGoToHome.setOnClickListener(new HomeBackClickListener());
    ActionBar actionBar = getHostActivity().getSupportActionBar();
    if (actionBar != null) {
      actionBar.show();
    }
    // Without arguments both strings stay empty, and showBoxes then shows the empty notice.
    String boxContent = "";
    String altBoxContent = "";
    Bundle bundle = getArguments();
    if (bundle != null) {
      boxContent = bundle.getString("DATA");
      altBoxContent = bundle.getString("DATADOWNLOADW");
      contentType = bundle.getString("type", "");
      pageMode = bundle.getBoolean("page");
    }
    showBoxes(boxContent, altBoxContent);
  }

  private void showBoxes(String boxContent, String altBoxContent) {
    // A string ReactiveUtils.isNullOrBlank accepts gives a null box, which counts the same as a
    // box without contents.
    boxDownload = ReactiveUtils.isNullOrBlank(boxContent) ? null : new Gson().fromJson(boxContent, BoxDownload.class);
    altBoxDownload = ReactiveUtils.isNullOrBlank(altBoxContent) ? null : new Gson().fromJson(altBoxContent, BoxDownload.class);
    // The empty notice appears only when both boxes are missing or empty; one non-empty box is
    // enough for the list.
    if ((boxDownload == null || boxDownload.getContentDownloads() == null || boxDownload.getContentDownloads().isEmpty())
        && (altBoxDownload == null || altBoxDownload.getContentDownloads() == null || altBoxDownload.getContentDownloads().isEmpty())) {
      showEmptyView();
      return;
    }
    layoutTurnOffSmartDownload1.setVisibility(View.GONE);
    noDataTv.setVisibility(View.GONE);
    setupAdapter(boxDownload, altBoxDownload);
  }

  /** The "nothing downloaded" notice, with the text of the page's type. */
  public final void showEmptyView() {
    // The adapter is detached but kept in the field, so a later setupAdapter can reattach it
    // unchanged.
    if (mRecyclerView.getAdapter() != null) {
      mRecyclerView.setAdapter(null);
    }
    layoutTurnOffSmartDownload1.setVisibility(View.VISIBLE);
    noDataTv.setVisibility(View.GONE);
    if ("Film".equals(contentType)) {
      tvTitleTurnOffSmartDownload1.setText(getString(R.string.text_notify_nofilm_downloaded));
    } else if ("Video".equals(contentType)) {
      tvTitleTurnOffSmartDownload1.setText(getString(R.string.text_notify_novideo_downloaded));
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_box_download;
  }

  /** Reloads the page's downloaded and waiting boxes for the current profile from AppPrefs. */
  @Override
  public final void onRefresh() {
    // Skips calls arriving after the fragment is detached or before its views are bound.
    if (!isAdded() || mRecyclerView == null) {
      return;
    }
    if (adapter != null) {
      // Clearing the cache forces setupAdapter to build rows from the freshly loaded boxes.
      adapter = null;
    }
    Box.Type type = boxType();
    long profileId = AppPrefs.getProfileId(getHostActivity());
    String contentBox = "";
    String contentBox1 = "";
    List<BoxDownload> downloadedVideos = AppPrefs.getDownloadedVideos(getHostActivity());
    if (downloadedVideos != null) {
      for (BoxDownload cd : downloadedVideos) {
        // Only a box of this page's type and the current profile with at least one content
        // qualifies; when several match, the last one in the stored list wins.
        if (cd.getType() == type && cd.getProfileId() == profileId
            && cd.getContentDownloads() != null && !cd.getContentDownloads().isEmpty()) {
          contentBox = new Gson().toJson(cd);
        }
      }
    }
    List<BoxDownload> waitingVideos = AppPrefs.getWaitingDownloads(getHostActivity());
    if (waitingVideos != null) {
      for (BoxDownload cd : waitingVideos) {
        if (cd.getType() == type && cd.getProfileId() == profileId
            && cd.getContentDownloads() != null && !cd.getContentDownloads().isEmpty()) {
          contentBox1 = new Gson().toJson(cd);
        }
      }
    }
    showBoxes(contentBox, contentBox1);
  }

  @Override
  public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
  }

  @Override
  public final Presenter createPresenter() {
    return null;
  }
}
