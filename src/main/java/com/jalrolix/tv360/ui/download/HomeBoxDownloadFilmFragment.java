/*
 * Lists downloaded and waiting films as rows, one row per group of episodes. Box data arrives as
 * JSON, either from the arguments in initViews or rebuilt from AppPrefs in onRefresh. Both paths
 * parse it and call setupAdapter, which marks stale downloads, merges the two boxes, groups and
 * sorts them, and attaches the adapter. When nothing is present, the smart-download notice layout
 * replaces the list, and showNoFilmsNotice lets row callbacks switch to it once the last row goes.
 */
package com.jalrolix.tv360.ui.download;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import app.home.listeners.FilmDownloadScrollListener;
import app.home.listeners.FilmDownloadScrollToTopListener;
import app.home.listeners.HomeBackClickListener;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class HomeBoxDownloadFilmFragment extends BaseFragment<Presenter, HomeBoxActivity>
    implements RecyclerView.RecyclerListener, SwipeRefreshLayout.OnRefreshListener {



  @BindView(R.id.btn_up)
  public ImageView mUpButton;

  /**
   * Set in initViews. ExpiredDialogCallback checks it for null and then reaches showNoFilmsNotice
   * through it.
   */
  public static HomeBoxDownloadFilmFragment instance;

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

  /**
   * Built only when null by setupAdapter. onRefresh nulls it so that the next setupAdapter call
   * builds a new one.
   */
  public HomeBoxDownloadContentAdapter adapter;

  /**
   * Comes from the "DATA" argument or, on refresh, from the matching downloaded box. setupAdapter
   * may append the other box's downloads to its list.
   */
  public BoxDownload boxDownload;
  /**
   * Comes from the "DATADOWNLOADW" argument or, on refresh, from the matching waiting box.
   */
  public BoxDownload altBoxDownload;
  public String contentType = "";
  /**
   * Read from the "page" argument. When it is set, a single group of downloads also shows
   * noDataTv.
   */
  public boolean pageMode;



  /**
   * Builds the adapter only when none exists; otherwise it just reattaches the current one to the
   * list.
   */
  public final void setupAdapter(BoxDownload boxDownload, BoxDownload altBoxDownload) {
    if (this.adapter == null) {
      if (boxDownload != null && boxDownload.getContentDownloads() != null) {
        for (ContentDownload download : boxDownload.getContentDownloads()) {
          long timeDownload = 0;
          // A download's age counts from timeScan, or from its creation time when timeScan is 0.
          if (download.getTimeScan() == 0) {
            timeDownload = download.getTimeDownloadCreated();
          } else {
            timeDownload = download.getTimeScan();
          }
          // 604800000 ms is one week
          if ((System.currentTimeMillis() - timeDownload) / 604800000L <= AppPrefs.getExpirePlayOffline(getHostActivity())
                      && (download.getExpiredTime() <= 0 || System.currentTimeMillis() <= download.getExpiredTime())
                      && download.getState() != 0) {

          } else if (download.isDownloaded()) {
            // A finished download gets status 1 when it fails any check: its age in whole weeks is
            // above the offline limit in AppPrefs, its expiredTime (ignored when 0 or less) has
            // passed, or its state is 0. For example, 10 days gives 864000000 / 604800000 = 1
            // week, which is kept when the limit is at least 1.
            download.setStatus(1);
          }
        }
      }


      // Waiting downloads are appended in place to the downloaded box's list, or become the whole
      // box when there is no downloaded box, so one group can hold both kinds.
      if (altBoxDownload != null && altBoxDownload.getContentDownloads() != null) {
        if (boxDownload == null) {
          boxDownload = altBoxDownload;
        } else {
          boxDownload.getContentDownloads()
              .addAll(altBoxDownload.getContentDownloads());
        }
      }

      // Grouping uses streams, which exist only from API 24. Below that, listMap stays empty and
      // the adapter gets no rows.
      Map<Integer, List<ContentDownload>> listMap = new HashMap<>();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        listMap = boxDownload.getContentDownloads()
            .stream()
            .collect(Collectors.groupingBy(new DownloadMapper(1)));

      }
      ArrayList<List<ContentDownload>> contentDownloads = new ArrayList<>();
      for (Integer balanceId : listMap.keySet()) {
        // Episodes run by ascending position within each group, and the groups themselves are then
        // ordered by DownloadGroupComparator.
        Collections.sort(listMap.get(balanceId), new EpPositionSortComparator());
        contentDownloads.add(listMap.get(balanceId));
      }
      Collections.sort(contentDownloads, new DownloadGroupComparator());
      // pageMode must already hold the argument value; initViews reads it before calling this
      // method.
      if (contentDownloads.size() == 1 && pageMode) {
        noDataTv.setVisibility(View.VISIBLE);
      }

      // The adapter takes the merged box's type, which is the waiting box's type when there was no
      // downloaded box.
      this.adapter = new HomeBoxDownloadContentAdapter(getHostActivity(),
          boxDownload.getType(),
          contentDownloads,
          pageMode);

    }
    mRecyclerView.setAdapter(this.adapter);
  }


  @Override
  public final void initViews() {

    synchronized (HomeBoxDownloadFilmFragment.class) {
      instance = this;
    }

    mRecyclerView.setClipToPadding(false);
    mRecyclerView.setHasFixedSize(true);

    // A one-column grid, so each group of downloads fills a full-width row.
    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setRecyclerListener(this);
    mRecyclerView.addOnScrollListener(new FilmDownloadScrollListener());

    mUpButton.setOnClickListener(new FilmDownloadScrollToTopListener(this, layoutManager));
    btnGoToHome.setOnClickListener(new HomeBackClickListener());
    ActionBar actionBar = getHostActivity().getSupportActionBar();


    if (actionBar != null) {
      actionBar.show();
    }
    // "DATA" and "DATADOWNLOADW" hold box JSON, "type" holds the content type that is compared
    // with "Film", and "page" holds the page mode.
    Bundle bundle = getArguments();
    String boxContent = "";
    String altBoxContent = "";
    if (bundle != null) {
      boxContent = getArguments().getString("DATA");
      altBoxContent = getArguments().getString("DATADOWNLOADW");
      contentType = getArguments().getString("type");
      pageMode = getArguments().getBoolean("page");
    }

    // One non-blank string is enough. Both strings are still parsed, so either box may end up
    // null.
    if (!ReactiveUtils.isNullOrBlank(boxContent) || !ReactiveUtils.isNullOrBlank(altBoxContent)) {
      boxDownload = (BoxDownload) android.support.v4.media.ApiOutlines.parseJson(boxContent, BoxDownload.class);
      altBoxDownload = (BoxDownload) android.support.v4.media.ApiOutlines.parseJson(altBoxContent, BoxDownload.class);
      setupAdapter(boxDownload, altBoxDownload);

      // Boxes that parse but hold no downloads also lead to the notice. noDataTv is hidden so that
      // it does not show at the same time.
      if ((boxDownload == null || boxDownload.getContentDownloads().isEmpty()) && (altBoxDownload == null || altBoxDownload.getContentDownloads().isEmpty())) {
        layoutTurnOffSmartDownload1.setVisibility(View.VISIBLE);
        noDataTv.setVisibility(View.GONE);
        // Only the Film title is set here; for other types the title is left unchanged.
        if ("Film".equals(contentType)) {
          tvTitleTurnOffSmartDownload1.setText(getString(R.string.text_notify_nofilm_downloaded));
        }

      } else {
        layoutTurnOffSmartDownload1.setVisibility(View.GONE);
      }


    } else {
      layoutTurnOffSmartDownload1.setVisibility(View.VISIBLE);
      noDataTv.setVisibility(View.GONE);
      if ("Film".equals(contentType)) {
        tvTitleTurnOffSmartDownload1.setText(getString(R.string.text_notify_nofilm_downloaded));
      }
    }

  }

  /**
   * Called from ExpiredDialogCallback once the last row is removed. Unlike initViews, it also sets
   * a title for "Video".
   */
  public final void showNoFilmsNotice() {
    layoutTurnOffSmartDownload1.setVisibility(View.VISIBLE);
    noDataTv.setVisibility(View.GONE);
    if ("Film".equals(contentType)) {
      tvTitleTurnOffSmartDownload1.setText(getString(R.string.text_notify_nofilm_downloaded));
    } else if ("Video".equals(contentType)) {
      tvTitleTurnOffSmartDownload1.setText(getString(R.string.text_notify_novideo_downloaded));
    }
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

  }

  @Override
  public final int getLayoutId() {
    return R.layout.fragment_box_download;
  }

  @Override
  public final void onRefresh() {

    // getHostActivity and getString below need the fragment to be attached.
    if (!isAdded()) {
      return;
    }
    // Emptying and dropping the old adapter makes setupAdapter build a fresh one from the reloaded
    // data.
    if (adapter != null) {
      adapter.items.clear();
      adapter.notifyDataSetChanged();
      adapter = null;
    }

    List<BoxDownload> downloadedVideos = AppPrefs.getDownloadedVideos(getHostActivity());
    List<BoxDownload> waittingVideos = AppPrefs.getWaitingDownloads(getHostActivity());
    String contentBox = "", contentBox1 = "";
    // Only the Film type is reloaded. For other types, the list that was just cleared stays empty.
    if ("Film".equals(contentType)) {

      if (downloadedVideos != null) {
        // The last film box of the current profile that has downloads wins, because contentBox is
        // overwritten on every match.
        for (BoxDownload cd : downloadedVideos) {
          if (cd.getType() == Box.Type.FILM &&
              cd.getProfileId() == AppPrefs.getProfileId(getHostActivity())
              && !cd.getContentDownloads().isEmpty()) {
            // The box is turned back into JSON so that the same parse-and-setup path as initViews
            // can be used.
            contentBox = new Gson().toJson(cd);
          }
        }
      }

      for (BoxDownload cd : waittingVideos) {
        if (cd.getType() == Box.Type.FILM &&
            cd.getProfileId() == AppPrefs.getProfileId(getHostActivity())
            && !cd.getContentDownloads().isEmpty()) {
          // The waiting list is scanned the same way, and again the last match wins.
          contentBox1 = new Gson().toJson(cd);
        }
      }

      if (ReactiveUtils.isNullOrBlank(contentBox) && ReactiveUtils.isNullOrBlank(contentBox1)) {
        layoutTurnOffSmartDownload1.setVisibility(View.VISIBLE);
        noDataTv.setVisibility(View.GONE);
        if ("Film".equals(contentType)) {
          tvTitleTurnOffSmartDownload1.setText(getString(R.string.text_notify_nofilm_downloaded));
        }

      } else {
        boxDownload = (BoxDownload) android.support.v4.media.ApiOutlines.parseJson(contentBox, BoxDownload.class);
        altBoxDownload = (BoxDownload) android.support.v4.media.ApiOutlines.parseJson(contentBox1, BoxDownload.class);
        setupAdapter(boxDownload, altBoxDownload);

        if ((boxDownload == null || boxDownload.getContentDownloads().isEmpty()) && (altBoxDownload == null || altBoxDownload.getContentDownloads().isEmpty())) {
          layoutTurnOffSmartDownload1.setVisibility(View.VISIBLE);
          noDataTv.setVisibility(View.GONE);
          if ("Film".equals(contentType)) {
            tvTitleTurnOffSmartDownload1.setText(getString(R.string.text_notify_nofilm_downloaded));
          } else if ("Video".equals(contentType)) {
            tvTitleTurnOffSmartDownload1.setText(getString(R.string.text_notify_novideo_downloaded));
          }

        } else {
          layoutTurnOffSmartDownload1.setVisibility(View.GONE);
        }


      }


    }
  }

  @Override
  public final void onResume() {
    super.onResume();

  }


  @Override
  public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

  }


  @Override
  public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {

  }

  @Override
  public final Presenter createPresenter() {
    // This screen uses no presenter.
    return null;
  }
}
