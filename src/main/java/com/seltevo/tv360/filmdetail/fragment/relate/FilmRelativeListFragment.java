/*
 * Shows related films or videos in a grid, with a progress bar, a load-more bar and a no-data
 * label. The "type" argument decides whether the video adapter or the film adapter is in use. The
 * presenter from createPresenter delivers the adapter through showFilmList or showVideoList, and
 * addItems then appends further pages to it. loadData gives a first page to the presenter or asks
 * the presenter for later pages, reading source values from MiniPlayManager.
 */
package com.seltevo.tv360.filmdetail.fragment.relate;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.Content;
import com.seltevo.tv360.ui.common.adapter.FilmAdapter;
import com.seltevo.tv360.ui.common.adapter.VideoAdapter;
import com.seltevo.tv360.ui.miniplay.MiniPlayManager;

import mvp.Presenter;

import java.util.List;

import base.BaseFragment;

import util.DeviceUtils;

import decoration.SpacingUtils;

import filmrelative.FilmRelativePresenter;
import filmrelative.FilmRelativePresenterImpl;
import filmrelative.FilmRelativeView;

public class FilmRelativeListFragment extends BaseFragment implements FilmRelativeView {

    @BindView(R.id.relate_recycler_view) public RecyclerView mRecyclerView;
    @BindView(R.id.progress_bar_loadmore)
    public ProgressBar pgLoadMore;
    @BindView(R.id.progress_bar) public ProgressBar progressBar;
    @BindView(R.id.tvNoContent) public TextView noDataTv;

    public VideoAdapter videoAdapter;
    public FilmAdapter filmAdapter;

    /**
     * Callers set this page number; loadData passes it to the presenter when it requests a later
     * page.
     */
    public int currentPage;

    public boolean firstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_relative;
    }

    @Override
    public void onPostSetup() {

    }

    @Override
    public Presenter createPresenter() {
        return new FilmRelativePresenterImpl(this);
    }

    @Override
    public void setupViews() {
        int spanCount;

        // An explicit "spanCount" argument takes priority. The fallback of 2 applies only if the
        // stored value is not an int. Without it, VOD types get the device span for VOD and every
        // other type gets the span for FILM.
        if (getArguments().containsKey("spanCount")) {
            spanCount = getArguments().getInt("spanCount", 2);
        } else {
            // Here, and in the other checks against Box.Type.VOD, the "type" argument is required:
            // a null string throws on equals.
            if (getArguments().getString("type").equals(Box.Type.VOD.name())) {
                spanCount = DeviceUtils.getSpanCount(getActivity(), Box.Type.VOD);
            } else {
                spanCount = DeviceUtils.getSpanCount(getActivity(), Box.Type.FILM);
            }
        }

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);

        // The spacing decoration is added only on the first setupViews call for this instance, so
        // calling it again does not stack the spacing.
        if (firstLoad) {
            mRecyclerView.addItemDecoration(SpacingUtils.createDecoration(getFragmentContext(), spanCount));
            firstLoad = false;
        }
    }

    @Override
    public void showFilmList(FilmAdapter adapter) {
        progressBar.setVisibility(View.INVISIBLE);
        hideLoading();

        this.filmAdapter = adapter;
        mRecyclerView.setAdapter(adapter);

        // An empty adapter shows the no_data label. Otherwise the label is hidden, which clears a
        // message left from an earlier empty load.
        if (filmAdapter.getItemCount() == 0) {
            noDataTv.setText(R.string.no_data);
            noDataTv.setVisibility(View.VISIBLE);
        } else {
            noDataTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showVideoList(VideoAdapter adapter) {
        progressBar.setVisibility(View.GONE);
        hideLoading();

        this.videoAdapter = adapter;
        mRecyclerView.setAdapter(videoAdapter);
    }

    /**
     * Returns 0 until the adapter for the current type has been delivered.
     */
    public int getAdapterItemCount() {
        boolean isVideo = getArguments().getString("type").equals(Box.Type.VOD.name());

        if (isVideo) {
            return videoAdapter != null ? videoAdapter.getItemCount() : 0;
        } else {
            return filmAdapter != null ? filmAdapter.getItemCount() : 0;
        }
    }

    /**
     * A null list is ignored. Otherwise showFilmList or showVideoList must already have set the
     * matching adapter, or the add call throws NullPointerException.
     */
    public void addItems(List<Content> items) {
        if (items != null) {
            for (Content content : items) {
                content.setVtPage("detail");
            }
            if (getArguments().getString("type").equals(Box.Type.VOD.name())) {
                videoAdapter.addItems(items);
            } else {
                filmAdapter.addItems(items);
            }
        }
    }

    public void loadData(List<Content> contentList, Box.Type type, int page) {
        // For page 1, a non-empty list is tagged "detail" and handed to the presenter, then the
        // box type is set. A null or empty list hides the spinner and shows no_data instead.
        if (page == 1) {
            if (contentList != null && contentList.size() > 0) {
                for (Content content : contentList) {
                    content.setVtPage("detail");
                }
                ((FilmRelativePresenter) presenter).showData(contentList);
                ((FilmRelativePresenter) presenter).setBoxType(type);
            } else {
                progressBar.setVisibility(View.GONE);
                noDataTv.setText(R.string.no_data);
                noDataTv.setVisibility(View.VISIBLE);
            }
        } else {
            progressBar.setVisibility(View.VISIBLE);

            // Both values are null when no MiniPlayManager instance exists. The request uses the
            // currentPage field rather than the page parameter, together with the fixed arguments
            // 24 and 0.
            String categories = MiniPlayManager.getInstance() != null ? MiniPlayManager.getInstance().sourceId : null;
            String keyword = MiniPlayManager.getInstance()!=null ? MiniPlayManager.getInstance().sourceType : null;
            ((FilmRelativePresenter) presenter).loadContent(currentPage, 24, 0, categories, keyword);
        }
    }

    /**
     * Only hides the bar; no code in this class makes pgLoadMore visible.
     */
    public void hideLoadMore() {
        pgLoadMore.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }
}
