/*
 * Shows a grid of related films or videos on a detail screen and keeps the mini-player's related
 * lists in step with it. prepareView sizes the grid from the fragment arguments.
 * loadRelatedContent then either hands a ready list to the presenter or asks it to fetch a page,
 * and the presenter answers through showVideos, showFilms or showNoData. Each non-empty first page
 * and each non-null appended list moves loadOffset on by 12, so the next request starts after the
 * items already shown. When a shown adapter holds fewer than 6 items, the bottom and right
 * mini-player fragments are asked to load more related items.
 */
package com.jalrolix.tv360.filmdetail.fragment.relate;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import base.LazyLoadPresenter;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.ui.common.adapter.FilmAdapter;
import com.jalrolix.tv360.ui.common.adapter.VideoAdapter;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;
import com.jalrolix.tv360.ui.miniplay.AlticastRightPlayerFragmentFilm;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import app.base.BaseActivity;
import app.base.Presenter;
import app.helper.LayoutSizes;
import ui.grid.SpaceItemDecoration;

import relative.FilmRelativePresenter;
import relative.FilmRelativePresenterImpl;
import relative.FilmRelativeView;

import java.util.List;

public class FilmRelativeListFragment extends LazyLoadPresenter<FilmRelativePresenter, BaseActivity> implements
        FilmRelativeView {

    /**
     * These three views are filled in by FilmRelativeListFragment_ViewBinding and set back to null
     * on unbind. The pgLoadMore null checks in the show methods rely on that to ignore results
     * arriving after the views are gone.
     */
    @BindView(R.id.relate_recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.progress_bar_loadmore)
    public ProgressBar pgLoadMore;

    @BindView(R.id.tvNoContent)
    public TextView noDataTv;

    /**
     * Set by showVideos and showFilms respectively. appendContents picks which one to extend from
     * the "type" argument, and loadRelatedContent reads a null or empty adapter as nothing loaded
     * yet.
     */
    public VideoAdapter videoAdapter;
    public FilmAdapter filmAdapter;

    /**
     * Ids sent to the presenter when fetching related films (filmId) or related videos (vodId);
     * nothing in this class assigns them.
     */
    public long filmId;
    public long vodId;

    /**
     * Paging offset sent with each fetch, growing by 12 per received page: 0 for the first
     * request, 12 after the first page is shown, 24 after one append.
     */
    public int loadOffset = 0;

    /**
     * Stops a second SpaceItemDecoration being added if prepareView runs again on the same
     * instance, which would stack the spacing.
     */
    public boolean needsItemDecoration = true;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_video_relative;
    }

    @Override
    public final FilmRelativePresenter createPresenter() {
        return new FilmRelativePresenterImpl(this);
    }

    /**
     * Left empty because fetching starts from loadRelatedContent.
     */
    @Override
    public final void loadData() {
    }

    /**
     * An explicit "spanCount" argument wins. Otherwise LayoutSizes gives the VOD column count when
     * "type" names Box.Type.VOD, and the FILM count for any other type. getArguments() must be
     * non-null, and without "spanCount" the "type" string must be present, or this throws.
     */
    @Override
    public final void prepareView() {

        int columnCount;
        if (getArguments().containsKey("spanCount")) {
            columnCount = getArguments().getInt("spanCount", 2);
        } else {
            if (getArguments().getString("type").equals(Box.Type.VOD.name())) {
                columnCount = LayoutSizes.getColumnCount(getActivity(), Box.Type.VOD);
            } else {
                columnCount = LayoutSizes.getColumnCount(getActivity(), Box.Type.FILM);
            }
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columnCount);

        mRecyclerView.setLayoutManager(layoutManager);
        // Turns off the list's own nested scrolling so it does not take part in nested scrolling
        // with its parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        if (needsItemDecoration) {
            mRecyclerView.addItemDecoration(SpaceItemDecoration.create(getHostActivity(), columnCount));
            needsItemDecoration = false;
        }

    }

    /**
     * Installs the adapter the presenter built, replacing any earlier one. Then it either shows
     * the no-data text, or hides it, advances loadOffset and hands the items to MiniPlayManager so
     * the mini-player gets the same related list.
     */
    @Override
    public final void showVideos(VideoAdapter videoAdapter) {
        // Returns quietly if the views were unbound before the presenter answered.
        if (pgLoadMore == null)
            return;
        setupScreenMargin();
        this.videoAdapter = videoAdapter;
        mRecyclerView.setAdapter(videoAdapter);
        pgLoadMore.setVisibility(View.GONE);
        if (videoAdapter.getItemCount() == 0) {
            noDataTv.setText(R.string.no_data);
            noDataTv.setVisibility(View.VISIBLE);
        } else {
            noDataTv.setVisibility(View.GONE);
            loadOffset = loadOffset + 12;

            MiniPlayManager.getInstance().setRelatedVideos(this.videoAdapter.items);
            MiniPlayManager.getInstance().updateView();
            // With fewer than 6 items, say 4, the mini-player fragments are asked for more related
            // items; at 6 or more nothing else is requested.
            if (this.videoAdapter.getItemCount() < 6) {
                AlticastBottomPlayerFragmentFilm.instance.loadMoreRelated();
                AlticastRightPlayerFragmentFilm instance = AlticastRightPlayerFragmentFilm.instance;
                if (instance != null) {
                    instance.loadRelatedItems();
                }
            }
        }
    }

    /**
     * Same flow as showVideos for film results, feeding MiniPlayManager's related-film list
     * instead.
     */
    @Override
    public final void showFilms(FilmAdapter filmAdapter) {
        if (pgLoadMore == null)
            return;
        pgLoadMore.setVisibility(View.GONE);
        setupScreenMargin();
        this.filmAdapter = filmAdapter;
        mRecyclerView.setAdapter(filmAdapter);
        if (filmAdapter.getItemCount() == 0) {
            noDataTv.setText(R.string.no_data);
            noDataTv.setVisibility(View.VISIBLE);
        } else {
            noDataTv.setVisibility(View.GONE);
            loadOffset = loadOffset + 12;

            MiniPlayManager.getInstance().setRelatedFilms(this.filmAdapter.items);
            MiniPlayManager.getInstance().updateView();
            if (this.filmAdapter.getItemCount() < 6) {
                AlticastBottomPlayerFragmentFilm.instance.loadMoreRelated();
                AlticastRightPlayerFragmentFilm instance = AlticastRightPlayerFragmentFilm.instance;
                if (instance != null) {
                    instance.loadRelatedItems();
                }
            }
        }
    }

    /**
     * Leaves any current adapter in place and only swaps the spinner for the no-data text.
     */
    @Override
    public final void showNoData() {
        if (pgLoadMore == null)
            return;
        pgLoadMore.setVisibility(View.GONE);
        noDataTv.setText(R.string.no_data);
        noDataTv.setVisibility(View.VISIBLE);
    }

    /**
     * Adds a further page to the adapter matching the "type" argument, tagging each item with the
     * "detail" page first. Nothing happens until showVideos or showFilms has installed an adapter.
     * A null list leaves loadOffset unchanged, while an empty list still advances it by 12.
     */
    public final void appendContents(List<Content> contens) {
        if (videoAdapter == null && filmAdapter == null)
            return;
        if (contens != null) {
            loadOffset = loadOffset + 12;
            for (Content content : contens) {
                content.setVtPage("detail");
            }
            if (getArguments().getString("type").equals(Box.Type.VOD.name())) {
                videoAdapter.appendItems(contens);
            }else {
                filmAdapter.appendItems(contens);
            }
        }
    }

    /**
     * Null check covers calls made after the views were unbound.
     */
    public final void hideLoadMore() {
        if (pgLoadMore != null) {
            pgLoadMore.setVisibility(View.GONE);
        }
    }

    /**
     * The optional flag picks the mode. With isViewAll[0] true, a non-empty list is tagged
     * "detail" and passed straight to the presenter with its type, and a null or empty list shows
     * the no-data text. Without the flag, or with it false, a fetch starts only while the adapter
     * for the given type is still empty, so repeat calls don't reload a list already shown.
     */
    public final void loadRelatedContent(List<Content> relatedList, Box.Type type, boolean... isViewAll) {
        if (isViewAll.length > 0 && isViewAll[0]) {
            if (relatedList != null && relatedList.size() > 0) {
                for (Content content : relatedList) {
                    content.setVtPage("detail");
                }
                presenter.setContents(relatedList);
                presenter.setType(type);
            } else {
                noDataTv.setText(R.string.no_data);
                noDataTv.setVisibility(View.VISIBLE);
            }
        } else {
            // đây là load phần related
            String currentFilmId = null;
            // The id of what the mini-player is currently playing goes with the request, or null
            // when MiniPlayManager.getInstance() returns null.
            if (MiniPlayManager.getInstance() != null) {
                currentFilmId = MiniPlayManager.getInstance().currentContentId;
            }

            // Box.Type.FILM fetches films by filmId; any other type fetches videos by vodId, both
            // from the current loadOffset.
            if (type == Box.Type.FILM) {
                if (filmAdapter == null || filmAdapter.items == null || filmAdapter.items.size() == 0) {
                    // gọi api lấy phim tương tự
                    pgLoadMore.setVisibility(View.VISIBLE);
                    presenter.getRelatedFilms(filmId, loadOffset, null, currentFilmId);
                }
            } else {
                if (videoAdapter == null || videoAdapter.items == null || videoAdapter.items.size() == 0) {
                    // gọi api lấy vod tương tự
                    pgLoadMore.setVisibility(View.VISIBLE);
                    presenter.getRelatedVideos(vodId, loadOffset, null, currentFilmId);
                }
            }
        }
    }
}
