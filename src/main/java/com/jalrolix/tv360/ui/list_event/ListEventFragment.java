/*
 * Shows a paged grid of events or recommendations, chosen by the "type" and "id" fragment
 * arguments, with pull-to-refresh, infinite scroll, a scroll-to-top button and a retry button.
 * onViewCreated asks the ListPresenter for the first 24 items at offset 0, and the presenter
 * answers through showContents or showError. Those callbacks create or extend the adapter and
 * clear isLoading. The scroll listener then requests the next 24 at the current offset, but only
 * while isLoading is false and hasMore is true. onRefresh empties the adapter and starts again
 * from offset 0. A type that matches neither EVENT nor RECOMMEND (compared case-insensitively)
 * triggers no request.
 */
package com.jalrolix.tv360.ui.list_event;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Box.Type;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.ui.common.adapter.EventAdapter;

import app.base.BaseFragment;
import base.ContentPresenter;
import base.ListEventView;
import base.ListPresenter;
import ui.grid.SpaceItemDecoration;
import app.helper.LayoutSizes;
import app.base.Presenter;
import app.network.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ListEventFragment extends BaseFragment<ContentPresenter, app.base.BaseActivity> implements ListEventView, SwipeRefreshLayout.OnRefreshListener {

  @BindView(R.id.box_recycler_view)
  public RecyclerView listVideos;

  @BindView(R.id.swipe_layout)
  public SwipeRefreshLayout refreshLayout;

  @BindView(com.facebook.R.id.progress_bar)
  public ProgressBar progressBar;

  @BindView(R.id.progress_bar_loadmore)
  public ProgressBar progressBarLoadmore;

  @BindView(R.id.btn_up)
  public ImageView mUpButton;

  @BindView(R.id.tvNoContent)
  public TextView noDataTv;

  @BindView(R.id.btn_error_connection_retry)
  public Button btnRetry;

  /**
   * Start of the next page to request. It grows by 24 on each showContents call, so after the
   * first page it is 24 and after the second it is 48. onRefresh resets it to 0.
   */
  public int offset;
  public EventAdapter adapter;

  /**
   * Starts true so the scroll listener cannot request more before the first page arrives. It is
   * set true again just before each load-more request.
   */
  public boolean isLoading = true;
  /**
   * Cleared only by an empty page. onRefresh sets it back.
   */
  public boolean hasMore = true;

  @Override
  public ContentPresenter createPresenter() {
    // The presenter receives this fragment as its view, so its results come back through
    // showContents and showError.
    return new ListPresenter(this);
  }

  @Override
  public void showError(String msg) {
    progressBar.setVisibility(View.GONE);
    progressBarLoadmore.setVisibility(View.GONE);
    if (refreshLayout != null) {
      if (refreshLayout.isRefreshing()) {
        refreshLayout.setRefreshing(false);
      }
    }
    isLoading = false;
    if (adapter == null || adapter.getItemCount() == 0) {
      Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
      btnRetry.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void showContents(Box box) {
    btnRetry.setVisibility(View.GONE);
    // The offset advances before the empty check, so an empty page moves it too.
    offset += 24;
    progressBar.setVisibility(View.GONE);
    progressBarLoadmore.setVisibility(View.GONE);
    if (refreshLayout.isRefreshing()) {
      refreshLayout.setRefreshing(false);
    }
    isLoading = false;

    // An empty or missing page ends pagination. The no-data text appears only if the grid is also
    // empty.
    if (box == null || box.getContents() == null || box.getContents().size() == 0) {
      if (adapter == null || adapter.getItemCount() == 0) {
        noDataTv.setText(R.string.no_data);
        noDataTv.setVisibility(View.VISIBLE);
      } else {
        noDataTv.setVisibility(View.GONE);
      }
      hasMore = false;
      return;
    }

    noDataTv.setVisibility(View.GONE);

    // The first non-empty page creates the adapter and runs setupAdapter before attaching it.
    // Later pages, including those after a refresh, are appended to the same adapter.
    if (adapter == null) {
      adapter = new EventAdapter(getContext(), box.getContents(), 0);
      setupAdapter();
      listVideos.setAdapter(adapter);
    } else {
      adapter.addContents(box.getContents());
    }
  }

  @Override
  public void onConfigurationChanged(@NonNull Configuration config) {
    super.onConfigurationChanged(config);
    // Rebuilds the grid only on tablets, with the column count for the new configuration. Each
    // call replaces the decorations and adds another scroll listener to listVideos.
    if (LayoutSizes.isTablet(getAppContext())) {
      int columnCount = LayoutSizes.getColumnCount(getActivity(), Box.Type.VOD);
      final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columnCount);
      listVideos.setLayoutManager(layoutManager);
      listVideos.setClipToPadding(false);
      // All existing decorations are removed first, so spacing for the old column count is not
      // stacked under the new one.
      while (listVideos.getItemDecorationCount() > 0) {
        listVideos.removeItemDecorationAt(0);
      }
      listVideos.addItemDecoration(SpaceItemDecoration.create(getAppContext(), columnCount));
      listVideos.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
          super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
          super.onScrolled(recyclerView, dx, dy);

          if (dy > 0) {
            // Scroll Down
            if (!isLoading && hasMore) {
              if ((layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition()) >= layoutManager.getItemCount()) {

                if (adapter != null) {

                  isLoading = true;
                  progressBarLoadmore.setVisibility(View.VISIBLE);
                  if (Type.EVENT.name().equalsIgnoreCase(getArguments().getString("type"))) {
                    presenter
                        .getEvents(false, getArguments().getString("id"), 24, offset);
                  } else if (Type.RECOMMEND.name().equalsIgnoreCase(getArguments().getString("type"))) {
                    presenter
                        .getRecommends(false, getArguments().getString("id"), 24, offset);
                  }
                }
              }
            }
          }
          if (layoutManager.findFirstVisibleItemPosition() > 0) {
            mUpButton.setVisibility(View.VISIBLE);
          } else {
            mUpButton.setVisibility(View.GONE);
          }
        }
      });
    }
  }

  @Override
  public void onRefresh() {
    // check network, when network isn't available return and stop loading
    if (!CommonUtils.isNetworkConnected(getAppContext())) {
      Toast.makeText(getContext(), getResources().getString(R.string.no_network_connected),
          Toast.LENGTH_SHORT).show();
      if (refreshLayout.isRefreshing()) {
        refreshLayout.setRefreshing(false);
      }

      return;
    }

    // The adapter's lists are cleared in place and the adapter is kept, so the refreshed first
    // page is appended to an empty adapter. Resetting hasMore lets scrolling load again after an
    // earlier empty page.
    offset = 0;
    if (adapter != null) {
      List<Content> contents = adapter.contents;
      if (contents != null) {
        contents.clear();
      }
      List items = adapter.items;
      if (items != null) {
        items.clear();
      }
      adapter.notifyDataSetChanged();
    }
    hasMore = true;
    // The first argument is true for first-page loads here and in onViewCreated, and false for
    // load-more requests.
    if (Type.EVENT.name().equalsIgnoreCase(getArguments().getString("type"))) {
      presenter.getEvents(true, getArguments().getString("id"), 24, 0);
    } else if (Type.RECOMMEND.name().equalsIgnoreCase(getArguments().getString("type"))) {
      presenter.getRecommends(true, getArguments().getString("id"), 24, 0);
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    refreshLayout.setOnRefreshListener(this);
    if (Type.EVENT.name().equalsIgnoreCase(getArguments().getString("type"))) {
      presenter.getEvents(true, getArguments().getString("id"), 24, 0);
    } else if (Type.RECOMMEND.name().equalsIgnoreCase(getArguments().getString("type"))) {
      presenter.getRecommends(true, getArguments().getString("id"), 24, 0);
    }
  }


  @Override
  public int getLayoutId() {
    return R.layout.fragment_list_video;
  }

  @Override
  public void setupViews() {
    refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));

    // The column count is computed as for VOD boxes. The same count sizes the grid and the spacing
    // decoration.
    int columnCount = LayoutSizes.getColumnCount(getActivity(), Type.VOD);
    final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columnCount);
    listVideos.setLayoutManager(layoutManager);
    listVideos.setClipToPadding(false);
    listVideos.addItemDecoration(SpaceItemDecoration.create(getAppContext(), columnCount));
    listVideos.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (dy > 0) {
          // Scroll Down
          if (!isLoading && hasMore) {
            // This fires when the last item is on screen. For example, with 24 items, the first
            // visible item at 16 and 8 children, 8 + 16 >= 24 starts a load.
            if ((layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition()) >= layoutManager.getItemCount()) {

              // No load-more runs before the first non-empty page has created the adapter.
              if (adapter != null) {

                // Setting isLoading before the request stops further scroll events from sending
                // duplicate requests until showContents or showError clears it.
                isLoading = true;
                progressBarLoadmore.setVisibility(View.VISIBLE);
                if (Type.EVENT.name().equalsIgnoreCase(getArguments().getString("type"))) {
                  presenter
                      .getEvents(false, getArguments().getString("id"), 24, offset);
                } else if (Type.RECOMMEND.name().equalsIgnoreCase(getArguments().getString("type"))) {
                  presenter
                      .getRecommends(false, getArguments().getString("id"), 24, offset);
                }
              }
            }
          }
        }
        // The up button shows whenever the first visible item is past the top. This check runs on
        // every scroll, in either direction.
        if (layoutManager.findFirstVisibleItemPosition() > 0) {
          mUpButton.setVisibility(View.VISIBLE);
        } else {
          mUpButton.setVisibility(View.GONE);
        }
      }
    });

    mUpButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Jumps straight to the top without animation and hides the button until the next scroll
        // moves past item 0.
        listVideos.scrollToPosition(0);
        mUpButton.setVisibility(View.GONE);
      }
    });

    btnRetry.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Without network, onRefresh only shows a message and the retry button stays. Otherwise
        // the retry button is hidden before onRefresh and the full-screen spinner shown afterwards.
        if (!CommonUtils.isNetworkConnected(getAppContext())) {
          onRefresh();
          return;
        }
        btnRetry.setVisibility(View.GONE);
        onRefresh();
        progressBar.setVisibility(View.VISIBLE);
      }
    });
  }
}
