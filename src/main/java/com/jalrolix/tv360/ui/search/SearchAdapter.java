/*
 * Outer adapter for the search screen: each row is one Box, and binding picks a nested
 * RecyclerView layout and inner adapter from the box type. History, top-keyword and suggestion
 * boxes become single-column lists. Live, film and VOD boxes become a titled horizontal section
 * with a see-all action when showSeeAll is true, or an untitled grid otherwise. The see-all click
 * and triggerSearch drive the search by casting searchNavigator and searchInputListener to
 * SearchFragment and changing its fields directly, so each listener must be a SearchFragment or
 * null. All nested lists share one cached ItemSpacingDecoration.
 */
package com.jalrolix.tv360.ui.search;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.common.SlowSmoothLinearLayout;
import com.jalrolix.tv360.common.adapter.ChannelAdapter;
import com.jalrolix.tv360.common.view.FontTextView;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.ui.common.adapter.FilmAdapter;
import com.jalrolix.tv360.ui.common.adapter.VideoAdapter;

import app.base.BaseActivity;
import decoration.ItemSpacingDecoration;
import app.helper.LayoutSizes;
import app.helper.ScreenUtils;

import java.util.ArrayList;

/**
 * Implements the history and top-keyword click interfaces so it can pass itself as the listener to
 * SearchHistoryAdapter and SearchTopKeywordAdapter.
 */
public final class SearchAdapter
   extends RecyclerView.Adapter
   implements SearchHistoryAdapter.HistoryClickListener, SearchTopKeywordAdapter.TopKeywordClickListener {

   /**
    * The constructor stores the activity here; the VOD grid path casts it back to Activity to read
    * the screen size.
    */
   public Context context;

   /**
    * Passed to each inner adapter when it is created during binding, so a new value only reaches
    * rows bound after the change.
    */
   public String keyword;

   /**
    * One entry per outer row; getItemCount returns its size, and the see-all click clears it
    * before a narrowed search.
    */
   public ArrayList<Box> boxes = new ArrayList<>();
   /**
    * Created lazily by getItemDecoration and reused for every nested list, which lets
    * remove-then-add on a recycled row avoid stacking the same decoration twice.
    */
   public ItemSpacingDecoration itemDecoration;

   // true: each box is shown as a titled horizontal section with a "see all" action
   public boolean showSeeAll = false;

   /**
    * Added when the adapter attaches to a RecyclerView and removed when it detaches.
    */
   public ScrollListener scrollListener = new ScrollListener();

   /**
    * Cast to SearchFragment when the see-all view is clicked; while null, the click does nothing.
    */
   public SearchNavigator searchNavigator;

   /**
    * Cast to SearchFragment by triggerSearch; while null, triggerSearch does nothing.
    */
   public SearchInputListener searchInputListener;

   public enum LayoutMode {
      HORIZONTAL_SCROLL, GRID
   }

   /**
    * Holds the views of item_search_home; ButterKnife.bind fills the annotated fields through
    * SearchAdapter$ViewHolder_ViewBinding.
    */
   public static class ViewHolder extends RecyclerView.ViewHolder {
      @BindView(R.id.box_common_see_all)
      public View mSeeAllView;

      @BindView(R.id.box_common_title_tv)
      public FontTextView mTitleTv;

      @BindView(R.id.box_common_rv)
      public RecyclerView mRecyclerView;

      @BindView(R.id.imv_see_all)
      public ImageView imvSeeAll;

      public ViewHolder(View view) {
         super(view);
         ButterKnife.bind(this, view);
      }
   }

   /**
    * Has no methods; it only carries the SearchFragment that triggerSearch casts to.
    */
   public interface SearchInputListener {
   }

   /**
    * Has no methods; it only carries the SearchFragment that the see-all click casts to.
    */
   public interface SearchNavigator {
   }

   public SearchAdapter(BaseActivity activity) {
      this.context = activity;
   }

   // Shows the box contents as an untitled grid.
   public final void bindGridBox(ViewHolder viewHolder, final Box box, RecyclerView.Adapter adapter) {
      viewHolder.imvSeeAll.setVisibility(View.GONE);
      viewHolder.mSeeAllView.setVisibility(View.GONE);
      viewHolder.mRecyclerView.setVisibility(View.VISIBLE);
      // Only a left padding of basic_margin, so the first item lines up with the page margin.
      int dimensionPixelSize = this.context.getResources().getDimensionPixelSize(R.dimen.basic_margin);
      viewHolder.mRecyclerView.setPadding(dimensionPixelSize, 0, 0, 0);
      // With nested scrolling off, the grid scrolls with the outer list instead of on its own.
      viewHolder.mRecyclerView.setNestedScrollingEnabled(false);
      viewHolder.mTitleTv.setVisibility(View.GONE);
      Context context = this.context;
      // The span count comes from the box type, so live, film and VOD grids can have different
      // column counts.
      GridLayoutManager layoutManager = new GridLayoutManager(context, LayoutSizes.getSpanCount(context, box.getType()));
      viewHolder.mRecyclerView.setLayoutManager(layoutManager);
      viewHolder.mRecyclerView.setAdapter(adapter);
      // Removing before adding keeps a recycled holder from getting the shared decoration twice;
      // removing one that is not attached has no effect.
      viewHolder.mRecyclerView.removeItemDecoration(getItemDecoration());
      viewHolder.mRecyclerView.addItemDecoration(getItemDecoration());
   }

   // Shows the box as a titled section whose "see all" action reloads the search for the box type only.
   public final void bindSectionBox(ViewHolder viewHolder, final Box box, RecyclerView.Adapter adapter) {
      viewHolder.imvSeeAll.setVisibility(View.VISIBLE);
      viewHolder.mSeeAllView.setVisibility(View.VISIBLE);
      viewHolder.mSeeAllView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            SearchNavigator navigator = SearchAdapter.this.searchNavigator;
            if (navigator != null) {
               // Throws ClassCastException if the navigator is anything other than a
               // SearchFragment.
               SearchFragment searchFragment = (SearchFragment) navigator;
               // Reads the text currently in the search field, so the narrowed search uses what is
               // typed now.
               searchFragment.keyword = searchFragment.mSearchEt.getText().toString();
               // Old boxes are cleared and the outer list is notified before the new search
               // starts; for a type other than VOD, FILM or LIVE the list is still cleared but no
               // search starts.
               searchFragment.mResultRv.removeAllViews();
               SearchAdapter searchAdapter = searchFragment.adapter;
               searchAdapter.boxes.clear();
               searchAdapter.notifyDataSetChanged();
               if (box.getType() == Box.Type.VOD) {
                  searchFragment.searchType = "vod";
                  // Turning showSeeAll off makes the narrowed results bind as grids instead of
                  // sections again.
                  searchFragment.adapter.showSeeAll = false;
                  searchFragment.doSearch();
               } else if (box.getType() == Box.Type.FILM) {
                  searchFragment.adapter.showSeeAll = false;
                  searchFragment.searchType = "film";
                  searchFragment.doSearch();
               } else if (box.getType() == Box.Type.LIVE) {
                  searchFragment.adapter.showSeeAll = false;
                  searchFragment.searchType = "live";
                  searchFragment.doSearch();
               }
            }
         }
      });
      viewHolder.mRecyclerView.setVisibility(View.VISIBLE);
      viewHolder.mRecyclerView.setPadding(this.context.getResources().getDimensionPixelSize(R.dimen.basic_margin), 0, 0, 0);
      viewHolder.mRecyclerView.setNestedScrollingEnabled(false);
      viewHolder.mTitleTv.setVisibility(View.VISIBLE);
      viewHolder.mTitleTv.setText(box.getName());
      // Tablets get a 16sp title and other devices 14sp, the same sizes used for the history and
      // top-keyword rows.
      if (LayoutSizes.isTablet(this.context)) {
         viewHolder.mTitleTv.setTextSize(16.0F);
      } else {
         viewHolder.mTitleTv.setTextSize(14.0F);
      }
      // Every section currently scrolls horizontally.
      LayoutMode layoutMode = LayoutMode.HORIZONTAL_SCROLL;
      box.getType();
      // With HORIZONTAL_SCROLL this builds a SlowSmoothLinearLayout with 0 as its second argument,
      // the value of LinearLayoutManager.HORIZONTAL.
      LinearLayoutManager layoutManager = layoutMode == LayoutMode.GRID
            ? new GridLayoutManager(this.context, LayoutSizes.getSpanCount(this.context, Box.Type.FILM))
            : new SlowSmoothLinearLayout(this.context, 0);
      viewHolder.mRecyclerView.setLayoutManager(layoutManager);
      viewHolder.mRecyclerView.setAdapter(adapter);
      viewHolder.mRecyclerView.removeItemDecoration(getItemDecoration());
      viewHolder.mRecyclerView.addItemDecoration(getItemDecoration());
   }

   /**
    * Returns null only when the list is empty; for a non-empty list, an out-of-range position
    * throws from ArrayList.get.
    */
   public final Box getBox(int position) {
      if (this.boxes.size() == 0) {
         return null;
      } else {
         return this.boxes.get(position);
      }
   }

   /**
    * The spacing is read from LayoutSizes once; later calls return the same instance.
    */
   public final RecyclerView.ItemDecoration getItemDecoration() {
      if (this.itemDecoration == null) {
         int spacing = LayoutSizes.getItemSpacing(this.context);
         this.itemDecoration = new ItemSpacingDecoration(spacing);
      }
      return this.itemDecoration;
   }

   /**
    * Puts keyword in the fragment's search field, focuses it, moves the cursor to the end and runs
    * searchClick; searchPending is set first, so it is already true when setText changes the text.
    */
   public final void triggerSearch(String keyword) {
      SearchInputListener searchInputListener = this.searchInputListener;
      if (searchInputListener != null) {
         SearchFragment searchFragment = (SearchFragment) searchInputListener;
         searchFragment.searchPending = true;
         searchFragment.mSearchEt.setText(keyword);
         searchFragment.mSearchEt.requestFocus();
         searchFragment.mSearchEt.setSelection(searchFragment.mSearchEt.length());
         searchFragment.searchClick();
      }
   }

   @Override
   public final int getItemCount() {
      return this.boxes.size();
   }

   @Override
   public final int getItemViewType(int position) {
      // Always defers to the base class, so every row shares the single layout built in
      // onCreateViewHolder.
      return super.getItemViewType(position);
   }

   @Override
   public final void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
      super.onAttachedToRecyclerView(recyclerView);
      // Paired with the removal in onDetachedFromRecyclerView so the listener does not stay on a
      // list this adapter no longer serves.
      recyclerView.addOnScrollListener(this.scrollListener);
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ViewHolder viewHolder = (ViewHolder) holder;
      // Null only when boxes is empty.
      Box box = getBox(position);

      if (box == null) {
         // With no box, the nested list, see-all icon and title are all hidden.
         viewHolder.mRecyclerView.setVisibility(View.GONE);
         viewHolder.imvSeeAll.setVisibility(View.GONE);
         viewHolder.mTitleTv.setVisibility(View.GONE);
      } else {
         // Before a layout is chosen, every content item gets the page name "search" and the box
         // id as its column; it is passed to ApiOutlines.tagZone only when the box has a type.
         if (box.getContents() != null) {
            for (Content content : box.getContents()) {
               content.setVtPage("search");
               if (box.getType() != null) {
                  android.support.v4.media.ApiOutlines.tagZone(box, content);
               }
               content.setCol(box.getId());
            }
         }

         // History row: a single-column list with no padding and a visible title; the see-all icon
         // is hidden and its click is cleared so a listener left from an earlier section bind
         // cannot fire.
         if (box.getType() == Box.Type.HISTORY) {
            viewHolder.mRecyclerView.setVisibility(View.VISIBLE);
            viewHolder.mRecyclerView.setPadding(0, 0, 0, 0);
            viewHolder.mTitleTv.setVisibility(View.VISIBLE);
            viewHolder.imvSeeAll.setVisibility(View.GONE);
            viewHolder.mSeeAllView.setOnClickListener(null);
            viewHolder.mTitleTv.setText(box.getName());
            if (LayoutSizes.isTablet(this.context)) {
               viewHolder.mTitleTv.setTextSize(16.0F);
            } else {
               viewHolder.mTitleTv.setTextSize(14.0F);
            }
            GridLayoutManager layoutManager = new GridLayoutManager(this.context, 1);
            viewHolder.mRecyclerView.setLayoutManager(layoutManager);
            viewHolder.mRecyclerView.setClipToPadding(false);
            viewHolder.mRecyclerView.removeItemDecoration(getItemDecoration());
            viewHolder.mRecyclerView.addItemDecoration(getItemDecoration());
            // The history adapter gets this adapter as its click listener.
            SearchHistoryAdapter searchHistoryAdapter = new SearchHistoryAdapter(this.context, box.getListHistory(), this);
            viewHolder.mRecyclerView.setAdapter(searchHistoryAdapter);

         } else if (box.getType() == Box.Type.TOP) {
            viewHolder.mRecyclerView.setVisibility(View.VISIBLE);
            viewHolder.mRecyclerView.setPadding(0, 0, 0, 0);
            viewHolder.mTitleTv.setVisibility(View.VISIBLE);
            viewHolder.imvSeeAll.setVisibility(View.GONE);
            viewHolder.mSeeAllView.setOnClickListener(null);
            viewHolder.mTitleTv.setText(box.getName());
            if (LayoutSizes.isTablet(this.context)) {
               viewHolder.mTitleTv.setTextSize(16.0F);
            } else {
               viewHolder.mTitleTv.setTextSize(14.0F);
            }
            GridLayoutManager layoutManager2 = new GridLayoutManager(this.context, 1);
            viewHolder.mRecyclerView.setLayoutManager(layoutManager2);
            viewHolder.mRecyclerView.setClipToPadding(false);
            viewHolder.mRecyclerView.removeItemDecoration(getItemDecoration());
            viewHolder.mRecyclerView.addItemDecoration(getItemDecoration());
            SearchTopKeywordAdapter searchTopKeywordAdapter = new SearchTopKeywordAdapter(this.context, box.getListHistory(), this);
            viewHolder.mRecyclerView.setAdapter(searchTopKeywordAdapter);

         } else if (box.getType() == Box.Type.SUGGESTION) {
            viewHolder.mRecyclerView.setVisibility(View.VISIBLE);
            viewHolder.imvSeeAll.setVisibility(View.GONE);
            viewHolder.mSeeAllView.setOnClickListener(null);
            // Suggestions have no padding and, unlike the other rows, no title.
            viewHolder.mRecyclerView.setPadding(0, 0, 0, 0);
            viewHolder.mTitleTv.setVisibility(View.GONE);
            GridLayoutManager layoutManager3 = new GridLayoutManager(this.context, 1);
            viewHolder.mRecyclerView.setLayoutManager(layoutManager3);
            viewHolder.mRecyclerView.setClipToPadding(false);
            viewHolder.mRecyclerView.removeItemDecoration(getItemDecoration());
            viewHolder.mRecyclerView.addItemDecoration(getItemDecoration());
            // Suggestions get the current keyword and the box contents instead of a history list.
            SearchSuggestionAdapter searchSuggestionAdapter = new SearchSuggestionAdapter(this.context, this.keyword, box.getContents());
            viewHolder.mRecyclerView.setAdapter(searchSuggestionAdapter);

         } else if (box.getType() == Box.Type.LIVE) {
            // The section path passes the channel item height and 4 to ChannelAdapter; the grid
            // path passes 0 and 3.
            if (this.showSeeAll) {
               int heightTabletGrid = LayoutSizes.getChannelItemHeight(this.context);
               ChannelAdapter channelAdapter = new ChannelAdapter(this.context, box, heightTabletGrid, 4, this.keyword);
               this.bindSectionBox(viewHolder, box, channelAdapter);
            } else {
               ChannelAdapter channelAdapter2 = new ChannelAdapter(this.context, box, 0, 3, this.keyword);
               bindGridBox(viewHolder, box, channelAdapter2);
            }
         } else if (box.getType() == Box.Type.FILM) {
            if (this.showSeeAll) {
               int posterWidthTabletGrid = LayoutSizes.getPosterWidth(this.context);
               // Boxes shown horizontally swap the poster width for the horizontal item width in
               // both paths; the section passes 5 and the grid passes 4.
               if (box.isDisplayHorizontal()) {
                  posterWidthTabletGrid = LayoutSizes.getHorizontalItemWidth(this.context);
               }
               FilmAdapter filmAdapter = new FilmAdapter(this.context, box, posterWidthTabletGrid, 5, this.keyword);
               this.bindSectionBox(viewHolder, box, filmAdapter);
            } else {
               int posterWidthTablet = LayoutSizes.getPosterWidth(this.context);
               if (box.isDisplayHorizontal()) {
                  posterWidthTablet = LayoutSizes.getHorizontalItemWidth(this.context);
               }
               FilmAdapter filmAdapter2 = new FilmAdapter(this.context, box, posterWidthTablet, 4, this.keyword);
               this.bindGridBox(viewHolder, box, filmAdapter2);
            }
         } else if (box.getType() == Box.Type.VOD) {
            if (this.showSeeAll) {
               int itemWidthSeeAll = LayoutSizes.getHorizontalItemWidth(this.context);
               VideoAdapter videoAdapter = new VideoAdapter(this.context, box, itemWidthSeeAll, 5, this.keyword);
               bindSectionBox(viewHolder, box, videoAdapter);
               // Returning here keeps the grid width calculation below for the non-section case
               // only.
               return;
            }
            Context context = this.context;
            float screenWidth = 0.0f;
            // Uses the screen size's y in landscape and its x otherwise.
            if (ScreenUtils.isLandscape(context)) {
               screenWidth = (float) ScreenUtils.getScreenSize((Activity) context).y;
            } else {
               screenWidth = (float) ScreenUtils.getScreenSize((Activity) context).x;
            }
            float itemPaddingWidthRightTopLeftBottom = (float) LayoutSizes.getEdgePadding(context);
            float itemPaddingWidthInMiddle = (float) LayoutSizes.getItemSpacing(context);
            float numberItemRow;
            if (LayoutSizes.isTablet(context)) {
               // Tablets fit 4 items per row in landscape and 3 in portrait; other devices fit 2.
               numberItemRow = ScreenUtils.isLandscape(context) ? 4 : 3;
            } else {
               numberItemRow = 2.0f;
            }
            // Item width that fits numberItemRow items between the edge paddings.
            VideoAdapter videoAdapter2 = new VideoAdapter(context, box, (int) (((screenWidth - (itemPaddingWidthInMiddle * (numberItemRow - 1.0f))) - (itemPaddingWidthRightTopLeftBottom * 2.0f)) / numberItemRow), 4, this.keyword);
            bindGridBox(viewHolder, box, videoAdapter2);
         }
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Every row inflates the same item_search_home layout, which fits the single view type.
      return new ViewHolder(android.support.v4.media.AdapterOutlines.inflate(parent, R.layout.item_search_home, parent, false));
   }

   @Override
   public final void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
      super.onDetachedFromRecyclerView(recyclerView);
      // Removes the listener that onAttachedToRecyclerView added, so a detached list keeps no
      // reference to it.
      recyclerView.removeOnScrollListener(this.scrollListener);
   }
}
