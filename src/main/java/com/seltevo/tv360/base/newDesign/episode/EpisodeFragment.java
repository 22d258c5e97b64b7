/*
 * Shows a vertical list of episodes for either a video (VOD) or film box, taken from partOfVideo
 * or partOfFilm as boxType chooses; callers set these before the view is created. onViewCreated
 * builds the adapter and layout manager. appendEpisodes and prependEpisodes then grow that same
 * adapter as more pages arrive, while showLoadMore and hideLoadMore toggle the paging spinner.
 * getScrollOffset turns the selected episode's row index into a pixel offset, and for films
 * binding also schedules PlayerRestoreTask to restore the player's scroll position.
 */
package com.seltevo.tv360.base.newDesign.episode;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.seltevo.tv360.common.view.FontTextView;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.Content;
import com.seltevo.tv360.network.dto.PartOfFilm;
import com.seltevo.tv360.network.dto.PartOfVideo;
import com.seltevo.tv360.ui.common.adapter.EpisodeAdapter;

import base.BaseFragment;

import java.util.List;

public class EpisodeFragment extends BaseFragment<Object> {
    @BindView(R.id.rvRelatedMovie)
    public RecyclerView rvEpisode;
    @BindView(R.id.tvNoContent)
    public FontTextView tvNoContent;
    @BindView(R.id.progress_bar_loadmore)
    public ProgressBar pgLoadMore;

    /**
     * Position handed to EpisodeAdapter when it is built; it is read only in bindEpisodes, so
     * changes after binding do not reach the adapter.
     */
    public int currentPosition;

    public PartOfVideo partOfVideo;
    public PartOfFilm partOfFilm;
    public EpisodeAdapter adapter;
    /**
     * Selects which part is bound: VOD reads partOfVideo, FILM reads partOfFilm, and any other
     * value, null included, shows the no-content text.
     */
    public Box.Type boxType;
    public LinearLayoutManager layoutManager;

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_related_movie;
    }

    public final void bindEpisodes() {
        if (boxType == Box.Type.VOD) {
            if (partOfVideo != null
                    && partOfVideo.getContents() != null
                    && partOfVideo.getContents().size() > 0) {
                // Every content is tagged with the "detail" page before the adapter sees it;
                // appendEpisodes and prependEpisodes tag in the same way, so all rows carry the
                // same value.
                for (Content content : partOfVideo.getContents()) {
                    content.setVtPage("detail");
                }
                rvEpisode.setVisibility(View.VISIBLE);
                tvNoContent.setVisibility(View.GONE);
                adapter = new EpisodeAdapter(getContext(), partOfVideo.getContents(), Box.Type.VOD, partOfVideo.getParentId(), currentPosition);
                layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                rvEpisode.setLayoutManager(layoutManager);
                rvEpisode.setPadding(5, 0, 0, 5);
                rvEpisode.setNestedScrollingEnabled(false);
                rvEpisode.setAdapter(adapter);
            }

        } else if (boxType == Box.Type.FILM) {
            if (partOfFilm != null
                    && partOfFilm.getContents() != null
                    && partOfFilm.getContents().size() > 0) {
                for (Content content : partOfFilm.getContents()) {
                    content.setVtPage("detail");
                }
                rvEpisode.setVisibility(View.VISIBLE);
                tvNoContent.setVisibility(View.GONE);
                adapter = new EpisodeAdapter(getContext(), partOfFilm.getContents(), Box.Type.FILM, partOfFilm.getParentId(), currentPosition);
                layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                rvEpisode.setLayoutManager(layoutManager);
                rvEpisode.setPadding(5, 0, 0, 5);
                rvEpisode.setNestedScrollingEnabled(false);
                rvEpisode.setAdapter(adapter);
                // Only the film branch schedules the restore, which runs on this thread's looper
                // 2000 ms after binding.
                new Handler().postDelayed(new PlayerRestoreTask(), 2000L);
            }
        } else {
            rvEpisode.setVisibility(View.GONE);
            tvNoContent.setVisibility(View.VISIBLE);
        }
    }

    public final int getScrollOffset() {
        // Returns 0 until bindEpisodes has created the adapter and layout manager and at least one
        // row is laid out.
        if (layoutManager == null
                || layoutManager.getChildAt(0) == null
                || adapter == null) {
            return 0;
        }
        View firstVisibleChild = layoutManager.getChildAt(0);
        // Assumes every row has the height of the first visible child: with rows 180 px tall and
        // the selected episode at index 4, the offset is 720. If selectedId matches no item, the
        // offset is 0.
        int itemHeight = firstVisibleChild.getHeight();
        // Index of the selected episode, 0 if it is not in the list
        int currentPos = 0;
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).getId() == adapter.selectedId) {
                currentPos = i;
                break;
            }
        }

        return itemHeight * currentPos;
    }

    /**
     * Needs the adapter created by bindEpisodes; null or empty lists are ignored.
     */
    public final void appendEpisodes(List<Content> contents) {
        if (contents != null && contents.size() > 0) {
            for (Content content : contents) {
                content.setVtPage("detail");
            }
            adapter.appendContents(contents);
        }
    }

    public final void prependEpisodes(List<Content> contents) {
        if (contents != null && contents.size() > 0) {
            for (Content content : contents) {
                content.setVtPage("detail");
            }
            // Inserting at index 0 and reporting that range shifts the existing rows down;
            // prepending 3 items reports inserted positions 0 to 2.
            adapter.items.addAll(0, contents);
            adapter.notifyItemRangeInserted(0, contents.size());
        }
    }

    public final void hideLoadMore() {
        pgLoadMore.setVisibility(View.GONE);
    }

    public final void showLoadMore() {
        pgLoadMore.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adapter != null) {
            // Rebinds every row when the fragment returns to the screen.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindEpisodes uses the bound views, so it runs only once the view exists.
        bindEpisodes();
    }
}
