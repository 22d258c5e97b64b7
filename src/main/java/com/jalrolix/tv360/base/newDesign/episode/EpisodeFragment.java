/*
 * Shows a vertical list of episode contents for either a VOD or a FILM box, and lets callers add
 * pages at either end and toggle a load-more spinner. Callers set boxType, currentId and
 * partOfVideo or partOfFilm before onViewCreated, because setupEpisodes reads them at that point.
 * The adapter and layout manager built there are shared state that computeListHeight,
 * appendEpisodes and prependEpisodes depend on, so those calls must come after a successful setup.
 * For FILM boxes, a PlayerRestoreTask is posted to restore the player's episode scroll.
 */
package com.jalrolix.tv360.base.newDesign.episode;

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
import com.jalrolix.tv360.common.view.FontTextView;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.PartOfFilm;
import com.jalrolix.tv360.network.dto.PartOfVideo;
import com.jalrolix.tv360.ui.common.adapter.EpisodeAdapter;

import java.util.List;

import app.category.BaseListFragment;

public class EpisodeFragment extends BaseListFragment {

    @BindView(R.id.rvRelatedMovie)
    public RecyclerView rvEpisode;

    @BindView(R.id.tvNoContent)
    public FontTextView tvNoContent;

    @BindView(R.id.progress_bar_loadmore)
    public ProgressBar pgLoadMore;

    public EpisodeAdapter adapter;
    public PartOfVideo partOfVideo;
    public Box.Type boxType;
    public long currentId;
    public PartOfFilm partOfFilm;

    public LinearLayoutManager layoutManager;

    // Ước tính khoảng cách cuộn đến mục đang chọn: chỉ số mục nhân với chiều cao của mục đầu tiên
    public final int computeListHeight() {
        int listHeight = 0;
        // Returns 0 when nothing has been laid out yet or when setup never built an adapter.
        if (layoutManager != null && layoutManager.getChildAt(0) != null && adapter != null) {
            View item = layoutManager.getChildAt(0);
            int itemHeight = item.getHeight();
            // For example, a selected index of 3 with a first row 120 px tall gives 360.
            listHeight = adapter.findSelectedIndex() * itemHeight;
        }
        return listHeight;
    }

    /** The name the bottom player uses for computeListHeight. */
    public final int getSavedScrollY() {
        return computeListHeight();
    }

    public final void setupEpisodes() {
        if (boxType == Box.Type.VOD) {
            // When VOD contents are missing or empty, setup returns early, so visibility is left
            // as it is and the adapter stays null.
            if (partOfVideo == null || partOfVideo.getContents() == null || partOfVideo.getContents().size() <= 0) {
                return;
            }

            // Every item is tagged with the "detail" page before the list is handed to the
            // adapter.
            for (Content content : partOfVideo.getContents()) content.setVtPage("detail");

            rvEpisode.setVisibility(View.VISIBLE);
            tvNoContent.setVisibility(View.GONE);
            adapter = new EpisodeAdapter(getContext(), partOfVideo.getContents(), Box.Type.VOD, partOfVideo.getParentId(), currentId);
            // A new layout manager is created on each setup, so computeListHeight always measures
            // the list that is currently attached.
            layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            rvEpisode.setLayoutManager(layoutManager);
            rvEpisode.setPadding(5, 0, 0, 5);
            rvEpisode.setNestedScrollingEnabled(false);
            rvEpisode.setAdapter(adapter);
        } else if (boxType == Box.Type.FILM) {
            if (partOfFilm == null || partOfFilm.getContents() == null || partOfFilm.getContents().size() <= 0) {
                return;
            }

            for (Content content : partOfFilm.getContents()) content.setVtPage("detail");

            rvEpisode.setVisibility(View.VISIBLE);
            tvNoContent.setVisibility(View.GONE);
            adapter = new EpisodeAdapter(getContext(), partOfFilm.getContents(), Box.Type.FILM, partOfFilm.getParentId(), currentId);
            layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            rvEpisode.setLayoutManager(layoutManager);
            rvEpisode.setPadding(5, 0, 0, 5);
            rvEpisode.setNestedScrollingEnabled(false);
            rvEpisode.setAdapter(adapter);
            Handler handler = new Handler();
            // The no-argument Handler posts to the current thread's looper, and the restore task
            // runs 2000 ms later.
            handler.postDelayed(new PlayerRestoreTask(), 2000L);
        } else {
            // Any other box type hides the list and shows the no-content text.
            rvEpisode.setVisibility(View.GONE);
            tvNoContent.setVisibility(View.VISIBLE);
        }
    }

    public final void appendEpisodes(List<Content> contents) {
        if (contents != null && contents.size() > 0) {
            for (Content content : contents) content.setVtPage("detail");
            // New items go to the end of the adapter's list and get the same page tag as the first
            // batch.
            adapter.appendContents(contents);
        }
    }

    public final void prependEpisodes(List<Content> contents) {
        if (contents != null && contents.size() > 0) {
            for (Content content : contents) content.setVtPage("detail");
            // Inserting at index 0 moves every existing row down by contents.size(), so the whole
            // list is refreshed instead of a range.
            adapter.items.addAll(0, contents);
            adapter.notifyDataSetChanged();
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
            // Rebinding all rows on resume updates them for any changes made while the fragment
            // was paused.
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
        // setupEpisodes uses rvEpisode and tvNoContent, so it runs only after the view has been
        // created.
        setupEpisodes();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_related_movie;
    }

}
