/*
 * Outer adapter for the search screen: each item is a Box drawn as one row holding a title, an
 * optional "see all" control and a nested RecyclerView. onBindViewHolder tags the box's contents,
 * then picks a child adapter and layout from the box type and the horizontal flag, using
 * bindHorizontalRow or bindGridRow for LIVE, FILM and VOD. Keyword taps and "see all" taps go back
 * to the search screen through listener fields that are cast to SearchFragment, which change its
 * state and start a new search. The rows share the boxes list, the horizontal flag and one lazily
 * built item decoration.
 */
package com.seltevo.tv360.ui.search;

import android.app.Activity;
import android.content.Context;
import android.support.v4.media.TrackingOutlines;
import android.support.v4.media.ListOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.seltevo.tv360.common.SlowSmoothLinearLayout;
import com.seltevo.tv360.common.adapter.ChannelAdapter;
import com.seltevo.tv360.common.view.FontTextView;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.Content;
import com.seltevo.tv360.ui.common.adapter.FilmAdapter;
import com.seltevo.tv360.ui.common.adapter.VideoAdapter;

import decoration.ItemSpacingDecoration;
import utils.DeviceUtils;
import utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public final class SearchAdapter extends RecyclerView.Adapter implements SearchHistoryAdapter.ItemClickListener,
        SearchTopKeywordAdapter.KeywordClickListener {

    /**
     * Backing list for the rows; getItemCount reads its size, and the "see all" handler clears it
     * on the fragment's adapter.
     */
    public ArrayList<Box> boxes = new ArrayList<>();
    public Context context;
    public String contentType;
    /**
     * When set, it must be a SearchFragment, because applyKeyword casts it; null makes
     * applyKeyword do nothing.
     */
    public KeywordListener keywordListener;
    /**
     * True gives LIVE, FILM and VOD boxes a scrolling row with "see all"; false gives them a grid.
     * The "see all" handler sets it to false before searching by type.
     */
    public boolean horizontal = false;
    /**
     * When set, it must be a SearchFragment, because the "see all" handler casts it; null makes
     * "see all" taps do nothing.
     */
    public SearchRequestListener requestListener;
    /**
     * One instance, so the object added in onAttachedToRecyclerView is the same one removed in
     * onDetachedFromRecyclerView.
     */
    public ScrollListener scrollListener = new ScrollListener();
    public ItemSpacingDecoration itemDecoration;

    public SearchAdapter(BaseActivity context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The base adapter returns 0 here, so every row uses the single layout built in
        // onCreateViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return boxes.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only this ViewHolder type.
        final ViewHolder temp = (ViewHolder) holder;
        Box b = getBox(position);
        // getBox returns null only when boxes is empty; the row's list, title and "see all" icon
        // are then hidden.
        if (b == null) {
            temp.mRecyclerView.setVisibility(View.GONE);
            temp.imvSeeAll.setVisibility(View.GONE);
            temp.mTitleTv.setVisibility(View.GONE);
        } else {
            // Every content gets page "search", a zone tag when the box has a type, and a column
            // set to the box id, before any child adapter is built from the box.
            if (b.getContents() != null) {
                for (Content c : b.getContents()) {
                    c.setVtPage("search");
                    if (b.getType() != null) {
                        TrackingOutlines.tagZone(b, c);
                    }
                    c.setCol(b.getId());
                }
            }

            // HISTORY shows a titled single-column list of past keywords with no "see all"; taps
            // come back through this adapter as the history click listener.
            if (b.getType() == Box.Type.HISTORY) {
                temp.mRecyclerView.setVisibility(View.VISIBLE);
                temp.mRecyclerView.setPadding(0, 0, 0, 0);
                temp.mTitleTv.setVisibility(View.VISIBLE);
                temp.imvSeeAll.setVisibility(View.GONE);
                // Holders are recycled, so a click listener left by an earlier horizontal row has
                // to be cleared.
                temp.mSeeAllView.setOnClickListener(null);
                temp.mTitleTv.setText(b.getName());

                if (DeviceUtils.isTablet(context)) temp.mTitleTv.setTextSize(16);
                else temp.mTitleTv.setTextSize(14);
                GridLayoutManager manager = new GridLayoutManager(context, 1);

                temp.mRecyclerView.setLayoutManager(manager);
                temp.mRecyclerView.setClipToPadding(false);
                // Removing the shared decoration before adding it keeps a recycled RecyclerView
                // from holding it twice and doubling the spacing.
                temp.mRecyclerView.removeItemDecoration(getItemDecoration());
                temp.mRecyclerView.addItemDecoration(getItemDecoration());

                List<String> listHistory = b.getListHistory();
                RecyclerView.Adapter adapter = new SearchHistoryAdapter(context, listHistory, this);
                temp.mRecyclerView.setAdapter(adapter);
            } else if (b.getType() == Box.Type.TOP) {
                temp.mRecyclerView.setVisibility(View.VISIBLE);
                temp.mRecyclerView.setPadding(0, 0, 0, 0);
                temp.mTitleTv.setVisibility(View.VISIBLE);
                temp.imvSeeAll.setVisibility(View.GONE);
                temp.mSeeAllView.setOnClickListener(null);
                temp.mTitleTv.setText(b.getName());
                if (DeviceUtils.isTablet(context)) temp.mTitleTv.setTextSize(16);
                else temp.mTitleTv.setTextSize(14);
                GridLayoutManager manager = new GridLayoutManager(context, 1);

                temp.mRecyclerView.setLayoutManager(manager);
                temp.mRecyclerView.setClipToPadding(false);

                temp.mRecyclerView.removeItemDecoration(getItemDecoration());
                temp.mRecyclerView.addItemDecoration(getItemDecoration());

                List<String> listHistory = b.getListHistory();
                RecyclerView.Adapter adapter = new SearchTopKeywordAdapter(context, listHistory, this);
                temp.mRecyclerView.setAdapter(adapter);
            } else if (b.getType() == Box.Type.SUGGESTION) {
                temp.mRecyclerView.setVisibility(View.VISIBLE);
                temp.imvSeeAll.setVisibility(View.GONE);
                temp.mSeeAllView.setOnClickListener(null);
                temp.mRecyclerView.setPadding(0, 0, 0, 0);
                temp.mTitleTv.setVisibility(View.GONE);
                GridLayoutManager manager = new GridLayoutManager(context, 1);


                temp.mRecyclerView.setLayoutManager(manager);
                temp.mRecyclerView.setClipToPadding(false);
                temp.mRecyclerView.removeItemDecoration(getItemDecoration());
                temp.mRecyclerView.addItemDecoration(getItemDecoration());

                RecyclerView.Adapter adapter = new SearchSuggestionAdapter(context, contentType, b.getContents());
                temp.mRecyclerView.setAdapter(adapter);
            } else if (b.getType() == Box.Type.LIVE) {
                RecyclerView.Adapter adapter;
                if (horizontal) {
                    adapter = new ChannelAdapter(context, b, DeviceUtils.getItemWidth(context), 4, contentType);
                    bindHorizontalRow(temp, b, adapter);
                } else {
                    adapter = new ChannelAdapter(context, b, 0, 3, contentType);
                    bindGridRow(temp, b, adapter);
                }
            } else if (b.getType() == Box.Type.FILM) {
                RecyclerView.Adapter adapter;
                if (horizontal) {
                    // Uses the span width unless the box is flagged for horizontal display. The
                    // two branches differ only in the count passed (5 or 4) and in how the row is
                    // bound.
                    int rootWidth = DeviceUtils.getSpanWidth(context);
                    if (b.isDisplayHorizontal()) {
                        rootWidth = DeviceUtils.getHorizontalWidth(context);
                    }
                    adapter = new FilmAdapter(context, b, rootWidth, 5, contentType);
                    bindHorizontalRow(temp, b, adapter);

                } else {
                    int rootWidth = DeviceUtils.getSpanWidth(context);
                    if (b.isDisplayHorizontal()) {
                        rootWidth = DeviceUtils.getHorizontalWidth(context);
                    }
                    adapter = new FilmAdapter(context, b, rootWidth, 4, contentType);
                    bindGridRow(temp, b, adapter);
                }

            } else if (b.getType() == Box.Type.VOD) {
                RecyclerView.Adapter adapter;
                if (horizontal) {
                    // Horizontal VOD rows always use the horizontal width.
                    int rootWidth = DeviceUtils.getHorizontalWidth(context);
                    adapter = new VideoAdapter(context, b, rootWidth, 5, contentType);
                    bindHorizontalRow(temp, b, adapter);
                } else {
                    // Takes the display's y in landscape and its x otherwise as the width to split
                    // into columns.
                    int rootWith;
                    if (ScreenUtils.isLandscape(context)) {
                        rootWith = ScreenUtils.getDisplaySize((Activity) context).y;
                    } else {
                        rootWith = ScreenUtils.getDisplaySize((Activity) context).x;
                    }

                    float itemSpacing = DeviceUtils.getItemSpacing(context);
                    float margin = DeviceUtils.getMargin(context);

                    float tmpColumnCount;
                    if (DeviceUtils.isTablet(context)) {
                        tmpColumnCount = ScreenUtils.isLandscape(context) ? 4 : 3;
                    } else {
                        tmpColumnCount = 2;
                    }
                    // Item width is (width - (columns-1)*spacing - 2*margin) / columns. For
                    // example, a phone with width 1080, spacing 16 and margin 24 gives
                    // 1080-16=1064, then 1064-48=1016, then 1016/2=508.
                    float tmpWi = rootWith - (tmpColumnCount - 1) * itemSpacing;
                    float tmpWp = tmpWi - 2 * margin;

                    // The int cast truncates, so the remaining fraction of a pixel goes unused.
                    int itemWidth = (int) (tmpWp / tmpColumnCount);
                    adapter = new VideoAdapter(context, b, itemWidth, 4, contentType);
                    bindGridRow(temp, b, adapter);
                }
            }
        }

    }

    /**
     * Binds a box as a titled row that scrolls sideways, with a visible "see all" control. The row
     * is left-padded by basic_margin and has nested scrolling off. The layout manager and adapter
     * are set before the shared decoration is swapped in.
     */
    public void bindHorizontalRow(ViewHolder temp, final Box b, RecyclerView.Adapter adapter) {
        temp.imvSeeAll.setVisibility(View.VISIBLE);
        temp.mSeeAllView.setVisibility(View.VISIBLE);
        temp.mSeeAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On tap, it copies the search text into the fragment, clears all rows, turns off
                // horizontal mode and runs searchByType for the box's type. Any other type only
                // clears the rows.
                if (requestListener != null) {
                    // Show all results of this box's type in the search screen
                    SearchFragment fragment = (SearchFragment) requestListener;
                    fragment.searchKeyword = fragment.mSearchEt.getText().toString();
                    // Clearing and notifying before the new search keeps old rows from staying on
                    // screen while results load.
                    fragment.mResultRv.removeAllViews();
                    SearchAdapter searchAdapter = fragment.searchAdapter;
                    searchAdapter.boxes.clear();
                    searchAdapter.notifyDataSetChanged();
                    if (b.getType() == Box.Type.VOD) {
                        fragment.searchType = "vod";
                        fragment.searchAdapter.horizontal = false;
                        fragment.searchByType();
                    } else if (b.getType() == Box.Type.FILM) {
                        fragment.searchAdapter.horizontal = false;
                        fragment.searchType = "film";
                        fragment.searchByType();
                    } else if (b.getType() == Box.Type.LIVE) {
                        fragment.searchAdapter.horizontal = false;
                        fragment.searchType = "live";
                        fragment.searchByType();
                    }
                }
            }
        });

        temp.mRecyclerView.setVisibility(View.VISIBLE);
        temp.mRecyclerView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.basic_margin), 0, 0, 0);
        temp.mRecyclerView.setNestedScrollingEnabled(false);
        temp.mTitleTv.setVisibility(View.VISIBLE);
        temp.mTitleTv.setText(b.getName());

        if (DeviceUtils.isTablet(context)) temp.mTitleTv.setTextSize(16);
        else temp.mTitleTv.setTextSize(14);

        LinearLayoutManager manager;
        // layoutType is set to HORIZONTAL_SCROLL, so the manager here is a SlowSmoothLinearLayout.
        LayoutType layoutType = LayoutType.HORIZONTAL_SCROLL;
        b.getType();
        if (layoutType == LayoutType.GRID) {
            int columns;
            columns = DeviceUtils.getColumnCount(context, Box.Type.FILM);
            manager = new GridLayoutManager(context, columns);
        } else {
            manager = new SlowSmoothLinearLayout(context);
        }

        temp.mRecyclerView.setLayoutManager(manager);
        temp.mRecyclerView.setAdapter(adapter);
        temp.mRecyclerView.removeItemDecoration(getItemDecoration());
        temp.mRecyclerView.addItemDecoration(getItemDecoration());
    }

    /**
     * Binds a box as an untitled grid with no "see all". The column count comes from DeviceUtils
     * for the box's type, and the left padding is the same basic_margin as horizontal rows.
     */
    public void bindGridRow(ViewHolder temp, Box b, RecyclerView.Adapter adapter) {

        temp.imvSeeAll.setVisibility(View.GONE);
        temp.mSeeAllView.setVisibility(View.GONE);

        temp.mRecyclerView.setVisibility(View.VISIBLE);
        final int padding = context.getResources().getDimensionPixelSize(R.dimen.basic_margin);
        temp.mRecyclerView.setPadding(padding, 0, 0, 0);
        temp.mRecyclerView.setNestedScrollingEnabled(false);
        temp.mTitleTv.setVisibility(View.GONE);

        int columns = DeviceUtils.getColumnCount(context, b.getType());
        GridLayoutManager manager = new GridLayoutManager(context, columns);
        temp.mRecyclerView.setLayoutManager(manager);

        temp.mRecyclerView.setAdapter(adapter);
        temp.mRecyclerView.removeItemDecoration(getItemDecoration());
        temp.mRecyclerView.addItemDecoration(getItemDecoration());
    }

    /**
     * Returns null for an empty list. Otherwise it indexes directly, so a position outside the
     * list throws.
     */
    public Box getBox(int position) {
        return boxes.size() == 0 ? null : boxes.get(position);
    }


    /**
     * Built once with the device item spacing and then reused, so the remove-then-add calls in
     * each row always act on the same instance.
     */
    public RecyclerView.ItemDecoration getItemDecoration() {
        if (itemDecoration == null) {
            int spacing = DeviceUtils.getItemSpacing(context);
            itemDecoration = new ItemSpacingDecoration(spacing);
        }
        return itemDecoration;
    }


    /**
     * Fills the search box with the chosen keyword and marks it as selected. It puts the cursor
     * after the text, then starts the search through searchClick.
     */
    public void applyKeyword(String key) {
        if (keywordListener != null) {
            // Put the chosen keyword into the search box and run the search
            SearchFragment fragment = (SearchFragment) keywordListener;
            fragment.keywordSelected = true;
            fragment.mSearchEt.setText(key);
            fragment.mSearchEt.requestFocus();
            EditText searchEt = fragment.mSearchEt;
            searchEt.setSelection(searchEt.length());
            fragment.searchClick();
        }
    }


    /**
     * Every viewType inflates item_search_home without attaching it, leaving RecyclerView to add
     * it to the parent.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ListOutlines.inflate(parent, R.layout.item_search_home, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Only read in bindHorizontalRow, to choose between a grid manager and a sideways linear
     * manager.
     */
    public enum LayoutType {
        HORIZONTAL_SCROLL,
        GRID
    }

    /**
     * Has no methods; the adapter casts the implementation to SearchFragment to reach its fields.
     */
    public interface KeywordListener {
    }

    public interface SearchRequestListener {
    }

    /**
     * Holds the row views that ButterKnife.bind fills in through the generated binding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.box_common_see_all)
        public View mSeeAllView;

        @BindView(R.id.imv_see_all)
        public ImageView imvSeeAll;

        @BindView(R.id.box_common_title_tv)
        public FontTextView mTitleTv;

        @BindView(R.id.box_common_rv)
        public RecyclerView mRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
