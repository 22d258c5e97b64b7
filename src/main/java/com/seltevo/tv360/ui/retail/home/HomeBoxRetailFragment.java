/*
 * Hosts the retail home screen. setupViews prepares the outer list and asks the BoxPresenter for
 * boxes, and the presenter answers through showBoxes or showError. showBoxes fills a
 * HomeBoxRetailAdapter, while showError offers the retry button. The loading flag links these
 * paths: pull-to-refresh is ignored while it is true. A refresh discards the adapter so the next
 * showBoxes builds a fresh one. Views come from HomeBoxRetailFragment_ViewBinding, and the refresh
 * listener is attached in onViewCreated.
 */
package com.seltevo.tv360.ui.retail.home;

import android.content.Intent;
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
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.useinsider.insider.StringOutlines;
import com.useinsider.insider.NetworkOutlines;

import homebox.BaseFragment;
import homebox.BoxPresenter;
import homebox.BoxPresenterImpl;
import homebox.BoxView;
import homebox.ScrollTracker;
import homebox.UpClickListener;

import base.Presenter;

import java.util.List;

public class HomeBoxRetailFragment extends BaseFragment
    implements BoxView, RecyclerView.RecyclerListener, SwipeRefreshLayout.OnRefreshListener {

  @BindView(R.id.box_recycler_view_home)
  public RecyclerView mRecyclerView;
  @BindView(R.id.swipe_layout)
  public SwipeRefreshLayout refreshLayout;
  @BindView(R.id.progress_bar)
  public ProgressBar progressBar;
  @BindView(R.id.tvNoContent)
  public TextView noDataTv;
  @BindView(R.id.btn_error_connection_retry)
  public Button btnRetry;
  @BindView(R.id.btn_up)
  public ImageView mUpButton;
  public HomeBoxRetailAdapter adapter;
  /**
   * Starts true because setupViews starts a load at once. showBoxes and showError clear it, and
   * the retry button sets it again.
   */
  public boolean loading = true;

  @Override public final int getLayoutId() {
    return R.layout.fragment_box_home_video;
  }

  @Override public final Presenter createPresenter() {
    return new BoxPresenterImpl(this);
  }

  /**
   * The no-data text appears when boxes is null, empty, or reduced to nothing by removeEmptyBoxes.
   * For example, three boxes that removeEmptyBoxes drops entirely show no_data, yet the adapter is
   * still created with an empty items list.
   */
  @Override public final void showBoxes(List<Box> boxes, boolean isRefresh) {
    progressBar.setVisibility(View.GONE);
    if (boxes != null && boxes.size() != 0 && Box.removeEmptyBoxes(boxes).size() != 0) {
      noDataTv.setVisibility(View.GONE);
    } else {
      noDataTv.setText(R.string.no_data);
      noDataTv.setVisibility(View.VISIBLE);
    }

    if (refreshLayout.isRefreshing()) {
      refreshLayout.setRefreshing(false);
    }
    loading = false;

    // data is only applied while no adapter exists; a refresh clears the adapter first
    if (adapter == null) {
      if (adapter == null) {
        adapter = new HomeBoxRetailAdapter(getHostActivity(),
            HomeBoxRetailAdapter.LayoutMode.HORIZONTAL_SCROLL);
        // Assigning a HomeBoxActivity to host compiles only because that activity implements
        // AdapterHost; a different host activity would fail the cast at run time.
        adapter.host = (HomeBoxActivity) getActivity();
      }

      // remove old data if refresh
      if (isRefresh) {
        adapter.items.clear();
        adapter.collectionBoxes.clear();
        adapter.notifyDataSetChanged();
        mRecyclerView.removeAllViews();
      }

      // add new data
      adapter.items.clear();
      adapter.collectionBoxes.clear();

      if (Box.getCollectionBoxes(adapter.context, boxes) != null) {
        adapter.collectionBoxes.addAll(Box.getCollectionBoxes(adapter.context, boxes));
      }

      // Only boxes that survive removeEmptyBoxes become rows, so row positions can differ from
      // positions in the presenter's list.
      List<Box> boxesList = Box.removeEmptyBoxes(boxes);
      if (boxesList != null) {
        adapter.items.addAll(boxesList);
      }

      // setAdapter triggers the adapter's onAttachedToRecyclerView, which registers its
      // ScrollListener on this list.
      mRecyclerView.setAdapter(adapter);
    }
  }

  @Override public final void setupViews() {
    synchronized (HomeBoxRetailFragment.class) {
    }
    mRecyclerView.setClipToPadding(false);
    // Declares that adapter changes do not alter the outer list's own size, which lets
    // RecyclerView skip relayout of itself on such changes.
    mRecyclerView.setHasFixedSize(true);

    // A one-column grid lays rows out as a vertical list. The same manager is passed to
    // UpClickListener for the up button.
    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setRecyclerListener(this);
    mRecyclerView.addOnScrollListener(
        new ScrollTracker()
    );
    mUpButton.setOnClickListener(new UpClickListener(this, layoutManager));
    ActionBar actionBar = ((HomeBoxActivity) getHostActivity()).getSupportActionBar();
    if (actionBar != null) {
      actionBar.show();
    }

    // The initial load passes false; retry and pull-to-refresh pass true.
    progressBar.setVisibility(View.VISIBLE);
    ((BoxPresenter) presenter).loadBoxes(false);

    // Retry sets loading first, so a pull-to-refresh during the request is ignored. It then hides
    // itself until showError shows it again.
    btnRetry.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        ((BoxPresenter) presenter).loadBoxes(true);
        btnRetry.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
      }
    });
  }

  @Override public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
  }

  /**
   * Reopens the retry path: hides the progress bar, shows btnRetry and clears loading so
   * pull-to-refresh works again.
   */
  @Override public final void showError(String errorMsg) {
    progressBar.setVisibility(View.GONE);
    btnRetry.setVisibility(View.VISIBLE);
    // The toast is shown only when StringOutlines.isEmpty returns false for the message.
    if (!StringOutlines.isEmpty(errorMsg)) {
      Toast.makeText(getHostActivity(), errorMsg, Toast.LENGTH_SHORT).show();
    }
    loading = false;
    if (refreshLayout.isRefreshing()) {
      refreshLayout.setRefreshing(false);
    }
  }

  @Override public final void onResume() {
    super.onResume();
  }

  @Override public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Routes swipe gestures to this fragment's onRefresh.
    refreshLayout.setOnRefreshListener(this);
  }

  /**
   * Acts only when no load is pending. Offline, it shows a toast and stops the spinner without
   * touching the data. Online, it empties and drops the adapter and requests a reload, so the next
   * showBoxes rebuilds the list from scratch.
   */
  @Override public final void onRefresh() {
    if (!loading) {
      boolean hasConnection = NetworkOutlines.isConnected(getHostActivity());
      if (!hasConnection) {
        Toast.makeText(getContext(), getResources().getString(R.string.no_network_connected),
            Toast.LENGTH_SHORT).show();
        if (refreshLayout.isRefreshing()) {
          refreshLayout.setRefreshing(false);
        }
      } else {
        if (!loading) {
          if (adapter != null) {
            adapter.items.clear();
            adapter.collectionBoxes.clear();
            adapter.notifyDataSetChanged();
            adapter = null;
          }
          btnRetry.setVisibility(View.GONE);
          progressBar.setVisibility(View.VISIBLE);
          ((BoxPresenter) presenter).loadBoxes(true);
          progressBar.setVisibility(View.GONE);
          noDataTv.setVisibility(View.GONE);
        }
      }
    }
  }

  @Override public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }
}
