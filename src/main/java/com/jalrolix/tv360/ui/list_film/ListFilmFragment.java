/*
 * Shows a paged grid of films for one list kind chosen by the "type" argument, with loading done
 * through a presenter. setupViews builds the grid, its scroll listener and the up and retry
 * buttons, and onViewCreated wires pull-to-refresh and requests the first page. The presenter
 * answers through showBox or showError, which hide the spinners and clear loading. On the first
 * non-empty reply, showBox creates the adapter, and it hands later pages to that adapter. offset,
 * hasMore and loading are state shared with refresh and resetList, and skipRefresh lets resetList
 * make the next pull-to-refresh a no-op.
 */
package com.jalrolix.tv360.ui.list_film;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.ApiOutlines;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.video.DeferredTask;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.Presenter;
import app.helper.LayoutSizes;
import app.network.CommonUtils;
import ui.grid.SpaceItemDecoration;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.ui.common.adapter.FilmAdapter;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.base.BaseFragment;
import filmlist.FilmPresenter;
import filmlist.FilmPresenterImpl;
import filmlist.FilmView;
import filmlist.PagingScrollListener;

/**
 * Hosted by HomeBoxActivity, and acts both as the presenter's view and as the swipe layout's
 * refresh listener.
 */
public class ListFilmFragment extends BaseFragment<FilmPresenter, HomeBoxActivity> implements FilmView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.box_recycler_view)
    public RecyclerView listFilms;
    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout refreshLayout;

    @BindView(com.facebook.R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.progress_bar_loadmore)
    public ProgressBar progressBarLoadmore;
    @BindView(R.id.btn_error_connection_retry)
    public Button btnRetry;
    @BindView(R.id.btn_up)
    public ImageView mUpButton;
    @BindView(R.id.tvNoContent)
    public TextView noDataTv;

    /**
     * resetList posts this one second later, and onDestroy removes it. resetList also removes any
     * queued copy before posting, so at most one copy waits on handler.
     */
    public DeferredTask pendingRunnable = new DeferredTask(this, 12);

    public FilmAdapter adapter;
    /**
     * Created only by resetList and null until then, which is why onDestroy checks it before use.
     */
    public Handler handler;
    /**
     * loading starts true and is cleared by every showBox and showError. hasMore turns false once
     * a reply has no contents. horizontal records that the box asked for horizontal display, so a
     * rotation keeps the VOD column count. skipRefresh is set by resetList and consumed by the
     * next onRefresh.
     */
    public boolean loading = true, hasMore = true, horizontal = false, skipRefresh = false;
    /**
     * Grows by 24 per reply in showBox, and goes back to 0 on a real refresh and in resetList.
     */
    public int offset = 0;
    /**
     * Set to the latest fragment whose views were set up. It is written under the class lock and
     * is not cleared in this class.
     */
    public static ListFilmFragment instance;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_video;
    }

    @Override
    public FilmPresenter createPresenter() {
        return new FilmPresenterImpl(this);
    }

    @Override
    public void setupViews() {
        synchronized (ListFilmFragment.class) {
            instance = this;
        }

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // Starts with the FILM column count. showBox swaps in a new layout manager when the first
        // box arrives.
        int columnCount = LayoutSizes.getColumnCount(getActivity(), Box.Type.FILM);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columnCount);
        listFilms.setLayoutManager(layoutManager);
        // Lets items scroll into the list's padding instead of being clipped at it.
        listFilms.setClipToPadding(false);
        listFilms.addItemDecoration(SpaceItemDecoration.create(getAppContext(), columnCount));
        listFilms.addOnScrollListener(new PagingScrollListener(this, layoutManager));

        mUpButton.setOnClickListener(v -> {
            listFilms.scrollToPosition(0);
            mUpButton.setVisibility(View.GONE);
        });

        // Shows the full-screen spinner and re-requests the first page. The spinner is hidden
        // again by showBox or showError.
        btnRetry.setOnClickListener(v -> {
            progressBar.setVisibility(View.VISIBLE);
            btnRetry.setVisibility(View.GONE);
            loadFilms();
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only tablets rebuild the grid on a configuration change, using VOD columns if the box
        // was horizontal. Phones keep their current layout manager.
        if (LayoutSizes.isTablet(getAppContext())) {
            int columnCount = LayoutSizes.getColumnCount(getActivity(), Box.Type.FILM);
            if (horizontal) {
                columnCount = LayoutSizes.getColumnCount(getActivity(), Box.Type.VOD);
            }
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columnCount);
            listFilms.setLayoutManager(layoutManager);
            listFilms.addOnScrollListener(new PagingScrollListener(this, layoutManager));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);
        // The first page is requested as soon as the view exists.
        loadFilms();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the host's remove-history button whenever this list is destroyed.
        if (HomeBoxActivity.instance != null) {
            HomeBoxActivity.instance.setRemoveHistoryButtonVisible(Boolean.FALSE);
        }
        // Removing the queued task keeps it from running after the fragment is destroyed.
        if (handler != null && pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh right after resetList only stops the spinner and clears the flag, so the
        // just-emptied list is not reloaded.
        if (skipRefresh) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            skipRefresh = false;
        } else {
            // When offline, a toast is shown and the spinner stopped, and offset, items and
            // hasMore are left unchanged.
            if (!CommonUtils.isNetworkConnected(getAppContext())) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_network_connected), Toast.LENGTH_SHORT).show();
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            } else {
                // Starts over from the first page. hasMore is reset only when an adapter exists.
                offset = 0;
                if (adapter != null) {
                    adapter.items.clear();
                    adapter.allItems.clear();
                    adapter.notifyDataSetChanged();
                    hasMore = true;
                }

                loadFilms();
            }
        }
    }

    /**
     * Chooses the presenter call from "type": 3 liked, 4 watch later, 5 history, 1 collection by
     * id, 6 recommendations by id and page, and any other value a category by id. Every branch
     * asks for 24 items from position 0, and later pages go through loadMore. getArguments() must
     * not be null.
     */
    public void loadFilms() {
        if (getArguments().getInt("type") == 3) {
            presenter.getLikedFilms(24, 0);
        } else if (getArguments().getInt("type") == 4) {
            presenter.getWatchLaterFilms(24, 0);
        } else if (getArguments().getInt("type") == 5) {
            presenter.getHistoryFilms(24, 0);
        } else if (getArguments().getInt("type") == 1) {
            presenter.getCollectionFilms(true, getArguments().getString("id"), 24, 0);
        } else if (getArguments().getInt("type") == 6) {
            presenter.getRecommendFilms(getArguments().getString("id"), getArguments().getString("page"),  true, 24, 0);
        } else {
            presenter.getCategoryFilms(true, getArguments().getString("id"), 24, 0);
        }
    }

    @Override
    public void showError(String message) {
        // Ignores replies that arrive after the fragment is detached from its activity.
        if (!isAdded()) return;
        progressBar.setVisibility(View.GONE);
        progressBarLoadmore.setVisibility(View.GONE);
        if (refreshLayout != null && refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        loading = false;
        // The toast and retry button appear only while nothing is listed. A failed later page just
        // stops the spinners and keeps the current items.
        if (adapter == null || adapter.getItemCount() == 0) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            btnRetry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showBox(Box box) {
        // advance by one page of 24 items
        offset = offset + 24;
        progressBar.setVisibility(View.GONE);
        progressBarLoadmore.setVisibility(View.GONE);
        if (refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
        loading = false;
        // An empty reply means no more pages. The no-data text shows only when the adapter is
        // missing or empty, so an empty last page leaves existing items visible.
        if (box == null || box.getContents() == null || box.getContents().size() == 0) {
            if (adapter != null && adapter.getItemCount() != 0) {
                noDataTv.setVisibility(View.GONE);
            } else {
                noDataTv.setText(R.string.no_data);
                noDataTv.setVisibility(View.VISIBLE);
            }
            hasMore = false;
        } else {
            noDataTv.setVisibility(View.GONE);
            btnRetry.setVisibility(View.GONE);
            // On the first non-empty reply, each content gets a page name by type (1 list_col, 2
            // list_cat, 6 recommend, 5 history, 3 like, 4 watch_later), zone tagging when the box
            // has a type, and the box id. Other types stay untagged. Then the adapter and grid are
            // built.
            if (adapter == null) {
                if (getArguments().getInt("type") == 1) {
                    for (Content content : box.getContents()
                    ) {
                        content.setVtPage("list_col");
                        if (box.getType() != null) {
                            ApiOutlines.tagZone(box, content);
                        }
                        content.setCol(box.getId());
                    }
                } else if (getArguments().getInt("type") == 2) {
                    for (Content content : box.getContents()
                    ) {
                        content.setVtPage("list_cat");
                        if (box.getType() != null) {
                            ApiOutlines.tagZone(box, content);
                        }
                        content.setCol(box.getId());
                    }
                } else if (getArguments().getInt("type") == 6) {
                    for (Content content : box.getContents()
                    ) {
                        content.setVtPage("recommend");
                        if (box.getType() != null) {
                            ApiOutlines.tagZone(box, content);
                        }
                        content.setCol(box.getId());
                    }
                } else if (getArguments().getInt("type") == 5) {
                    for (Content content : box.getContents()
                    ) {
                        content.setVtPage("history");
                        if (box.getType() != null) {
                            ApiOutlines.tagZone(box, content);
                        }
                        content.setCol(box.getId());
                    }
                } else if (getArguments().getInt("type") == 3) {
                    for (Content content : box.getContents()
                    ) {
                        content.setVtPage("like");
                        if (box.getType() != null) {
                            ApiOutlines.tagZone(box, content);
                        }
                        content.setCol(box.getId());
                    }
                } else if (getArguments().getInt("type") == 4) {
                    for (Content content : box.getContents()
                    ) {
                        content.setVtPage("watch_later");
                        if (box.getType() != null) {
                            ApiOutlines.tagZone(box, content);
                        }
                        content.setCol(box.getId());
                    }
                }
                adapter = new FilmAdapter(getAppContext(), box, 0, 1);
                setupAdapter();
                int columnCount = LayoutSizes.getColumnCount(getActivity(), Box.Type.FILM);

                // A horizontal box switches to the VOD column count and sets horizontal, so
                // onConfigurationChanged keeps that choice.
                if (box.isDisplayHorizontal()) {
                    horizontal = true;

                    columnCount = LayoutSizes.getColumnCount(getActivity(), Box.Type.VOD);
                }
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columnCount);
                listFilms.setLayoutManager(layoutManager);

                // The new scroll listener is built with the new layout manager, which replaces the
                // one given to the listener in setupViews.
                listFilms.addOnScrollListener(new PagingScrollListener(this, layoutManager));

                listFilms.setAdapter(adapter);
            } else {
                // Later replies go to setItems without any page or column tagging.
                adapter.setItems(box.getContents());
            }
        }
    }

    @Override
    public void loadMore() {
            {
                // Forwards to the presenter. Neither loading nor hasMore is checked here.
                presenter.loadMore();
            }

    }

    @Override
    public void resetList() {
        offset = 0;
        if (adapter != null) {
            adapter.items.clear();
            adapter.allItems.clear();
            adapter.notifyDataSetChanged();
            hasMore = true;
            noDataTv.setText(R.string.no_data);
            noDataTv.setVisibility(View.VISIBLE);
        }
        // the next pull-to-refresh is ignored
        skipRefresh = true;
        // The no-argument Handler binds to the calling thread's Looper, so resetList must run on a
        // thread that has one, such as the main thread.
        if (handler == null) handler = new Handler();
        if (pendingRunnable != null) handler.removeCallbacks(pendingRunnable);
        handler.postDelayed(pendingRunnable, 1000);
    }
}
