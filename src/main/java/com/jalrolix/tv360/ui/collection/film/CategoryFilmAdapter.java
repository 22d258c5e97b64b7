/*
 * Supplies the rows of a vertical list of content boxes, one row per Box in boxes, each inflated
 * from item_box_home. Every bind stamps page, box id and tab values on the box's contents. A FILM
 * box then gets its title, see-all control and an inner RecyclerView holding a FilmAdapter, while
 * other boxes have all of these hidden. The fragment owns the data: it fills boxes, filmBoxes,
 * tabId and loadedCount directly and calls the notify methods, and host lets SeeAllClickListener
 * open a box.
 */
package com.jalrolix.tv360.ui.collection.film;

import android.content.Context;
import android.support.v4.media.AdapterOutlines;
import android.support.v4.media.ApiOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.jalrolix.tv360.common.SlowSmoothLinearLayout;
import com.jalrolix.tv360.common.view.FontTextView;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.ui.common.adapter.FilmAdapter;
import app.base.BaseActivity;
import app.helper.LayoutSizes;
import decoration.ItemSpacingDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CategoryFilmAdapter extends RecyclerView.Adapter {

    /**
     * Rows in display order; getItemCount returns its size, and onBindViewHolder casts each entry
     * to Box, so only Box objects or null may be added.
     */
    public ArrayList boxes;
    public BoxActivityHost host;
    public DisplayMode displayMode;
    public Context context;
    public ArrayList filmBoxes;
    public ScrollListener scrollListener;
    /**
     * Offset the fragment sends as the start of the next page request; set to PAGE_SIZE after the
     * first page and raised by PAGE_SIZE on each non-empty append.
     */
    public int loadedCount;
    public int tabId;
    /**
     * One spacing decoration shared by the inner list of every FILM row, created on the first FILM
     * bind.
     */
    public ItemSpacingDecoration itemDecoration;

    public CategoryFilmAdapter(BaseActivity context, DisplayMode displayMode) {
        this.boxes = new ArrayList();
        this.filmBoxes = new ArrayList();
        this.scrollListener = new ScrollListener();
        this.context = context;
        this.displayMode = displayMode;
    }

    public final int getItemCount() {
        return boxes.size();
    }

    /**
     * Returns the default type, so every row uses the same holder and layout, and FILM versus
     * other boxes is decided at bind time.
     */
    public final int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public final void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
       super.onAttachedToRecyclerView(recyclerView);
       recyclerView.addOnScrollListener(scrollListener);
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Box box = (Box) boxes.get(position);
        // A null entry skips all view setup, so the holder keeps whatever a previous bind left
        // visible.
        if (box != null) {
            Iterator contentIterator = ((List)box.getContents()).iterator();

            while(contentIterator.hasNext()) {
                // tag each content with tracking info
                Content item = (Content)contentIterator.next();
                item.setVtPage("home_film");
                // Zone tagging is skipped for boxes whose type is null; the page, column and tab
                // values below are set either way.
                if (box.getType() != null) {
                    ApiOutlines.tagZone(box, item);
                }
                item.setCol(box.getId());
                // Concatenation turns the int into text, e.g. tabId 12 is stored as "12"; this
                // runs on every bind, so a rebind rewrites the same values.
                item.setVtTab(tabId + "");
            }

            if (box.getType() == Box.Type.FILM) {
                // column width
                int columnWidth = LayoutSizes.getPosterWidthTablet(context);
                // Horizontal boxes take the tablet item height; others reuse the poster width as
                // the height.
                int columnHeight =
                        box.isDisplayHorizontal()
                                ? LayoutSizes.getItemHeightTablet(context)
                                : columnWidth;
                FilmAdapter adapter = new FilmAdapter(context, box, columnHeight, 1);

                viewHolder.imvSeeAll.setVisibility(View.VISIBLE);
                // The listener holds this adapter rather than its host, so host is read when the
                // click happens, not when the row is bound.
                viewHolder.mSeeAllView.setOnClickListener(new SeeAllClickListener(this, box));
                viewHolder.mViewPagerLayout.setVisibility(View.GONE);
                viewHolder.mRecyclerView.setVisibility(View.VISIBLE);
                viewHolder.mRecyclerView.setPadding(context.getResources()
                        .getDimensionPixelSize(R.dimen.basic_margin), 0, 0, 0);
                viewHolder.mRecyclerView.setNestedScrollingEnabled(false);
                viewHolder.mTitleTv.setVisibility(View.VISIBLE);
                viewHolder.footerView.setVisibility(View.GONE);

                viewHolder.mTitleTv
                        .setText(box.getName());

                if (LayoutSizes.isTablet(context)) {
                    viewHolder.mTitleTv.setTextSize(16);
                } else {
                    viewHolder.mTitleTv.setTextSize(14);
                }

                RecyclerView.LayoutManager layoutManager;

                // GRID derives the span count from the box type. The only construction in the
                // fragment passes HORIZONTAL_SCROLL, so its rows take the else branch.
                if (displayMode == DisplayMode.GRID) {
                    int spanCount = LayoutSizes.getColumnCount(
                            context, box.getType());

                    layoutManager = new GridLayoutManager(context, spanCount);

                } else {
                    layoutManager = new SlowSmoothLinearLayout(context, 0);
                }

                // A new layout manager and FilmAdapter are set on every bind, replacing whatever a
                // recycled holder carried.
                viewHolder.mRecyclerView.setLayoutManager(layoutManager);
                viewHolder.mRecyclerView.setAdapter(adapter);
                if (itemDecoration == null) {
                    itemDecoration = new ItemSpacingDecoration(LayoutSizes.getItemSpacing(context));
                }
                // Removing before adding keeps a recycled holder from holding the shared
                // decoration twice, which would apply the item spacing twice.
                viewHolder.mRecyclerView.removeItemDecoration(itemDecoration);
                viewHolder.mRecyclerView.addItemDecoration(itemDecoration);
            } else {
                // Non-FILM rows show nothing: pager, dots, footer, inner list, see-all icon and
                // title are all hidden.
                viewHolder.mViewPagerLayout.setVisibility(View.GONE);
                viewHolder.dotsIndicator.setVisibility(View.GONE);
                viewHolder.footerView.setVisibility(View.GONE);
                viewHolder.mRecyclerView.setVisibility(View.GONE);
                viewHolder.imvSeeAll.setVisibility(View.GONE);
                viewHolder.mTitleTv.setVisibility(View.GONE);
            }
        }
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AdapterOutlines.inflate(parent, R.layout.item_box_home, parent, false);
        return new ViewHolder(view);
    }

    public final void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
       super.onDetachedFromRecyclerView(recyclerView);
       recyclerView.removeOnScrollListener(scrollListener);
    }

    /**
     * Empty type; SeeAllClickListener casts host to HomeBoxActivity, so any host that is set must
     * be that class.
     */
    public interface BoxActivityHost {
    }

    public enum DisplayMode {
        HORIZONTAL_SCROLL,
        GRID
    }

    /**
     * ButterKnife.bind fills the annotated fields through this holder's binding class; each id
     * must exist in item_box_home or construction throws.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.box_common_see_all)
        public View mSeeAllView;

        @BindView(R.id.imv_see_all) public ImageView imvSeeAll;
        @BindView(R.id.box_common_title_tv) public FontTextView mTitleTv;
        @BindView(R.id.box_common_rv) public RecyclerView mRecyclerView;
        @BindView(R.id.box_common_pager_rl) public ConstraintLayout mViewPagerLayout;

        @BindView(R.id.dots_indicator) public DotsIndicator dotsIndicator;

        @BindView(R.id.box_common_footer) public View footerView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
