/*
 * Supplies the rows of a home film screen, one row for each Box in boxes. onBindViewHolder stamps
 * each content with page, column and zone tags. It then shows either a film list, through
 * bindContentBox, or an auto-advancing banner carousel, depending on the box type. The carousel is
 * a DiscreteScrollView on tablets and a ViewPager with dots elsewhere. The adapter keeps one
 * banner Handler and Runnable, so binding a banner cancels the task posted before it. clearData
 * and updateRecommendBox change boxes and then refresh the whole list.
 */
package com.jalrolix.tv360.ui.film;

import android.content.Context;
import android.os.Handler;
import android.support.v4.media.ApiOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.jalrolix.tv360.common.SlowSmoothLinearLayout;
import com.jalrolix.tv360.common.view.BannerTabletAdapter;
import com.jalrolix.tv360.common.view.FontTextView;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.ui.common.adapter.FilmAdapter;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;

import app.base.BaseActivity;
import decoration.ItemSpacingDecoration;
import app.helper.LayoutSizes;
import app.home.AnimationConfig;
import app.prefs.AppPrefs;
import app.ui.banner.FilmBannerPagerAdapter;
import layout.Pivot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class HomeBoxFilmAdapter extends RecyclerView.Adapter {

    /**
     * Rows in display order; getItemCount and onBindViewHolder index it directly. The list is
     * raw-typed, but onBindViewHolder casts each element to Box.
     */
    public ArrayList boxes = new ArrayList();
    /**
     * Emptied together with boxes in clearData.
     */
    public ArrayList pendingBoxes = new ArrayList();
    public enum LayoutMode {HORIZONTAL_SCROLL, GRID }
    /**
     * GRID gives each content row a GridLayoutManager; any other mode gives a horizontal list.
     */
    public  LayoutMode layoutMode;

    public Context context;
    public Host callback;
    /**
     * Reset to 0 by clearData.
     */
    public int position;
    public int lastPosition;
    /**
     * Added in onAttachedToRecyclerView and removed in onDetachedFromRecyclerView, so this one
     * instance follows whichever RecyclerView hosts the adapter.
     */
    public HomeBoxFilmAdapter$ScrollListener scrollListener = new HomeBoxFilmAdapter$ScrollListener();
    /**
     * Shared by all banner rows, so only the most recently bound banner keeps a pending
     * auto-scroll task.
     */
    public Handler bannerHandler;
    public Runnable bannerRunnable;
    /**
     * Delay between banner advances. When the app setting is positive, onBindViewHolder replaces
     * it with that value times 1000; for example, a setting of 7 gives 7000 ms.
     */
    public int bannerIntervalMs = 5000;
    public int bannerPage = 0;

    /**
     * Created on the first bindContentBox call and reused for every row.
     */
    public ItemSpacingDecoration itemDecoration;

    /**
     * Takes a BaseActivity but stores it as a plain Context, which is used for resources, settings
     * and layout sizes.
     */
    public HomeBoxFilmAdapter(BaseActivity context, LayoutMode layoutMode) {
        this.context = context;
        this.layoutMode = layoutMode;
    }

    /**
     * Empties both lists and resets position, then notifyDataSetChanged makes the RecyclerView
     * rebind from the now empty list.
     */
    public final void clearData() {
        this.position = 0;
        this.boxes.clear();
        this.pendingBoxes.clear();
        this.notifyDataSetChanged();
    }


    /**
     * Finds the first box whose type is RECOMMEND, whose item type is FILM and whose id equals
     * data's id, and copies in data's contents; the stored box's other fields stay as they are.
     * equals is called on each candidate's id, so those ids must not be null.
     */
    public final void updateRecommendBox(Box data) {
        if (this.boxes != null) {
            Iterator iterator = this.boxes.iterator();

            while (iterator.hasNext()) {
                Box candidate = (Box) iterator.next();
                if (candidate.getType() == Box.Type.RECOMMEND && Box.Type.FILM.name().equals(candidate.getItemType()) && candidate.getId().equals(data.getId())) {
                    candidate.setContents(data.getContents());
                    break;
                }
            }
        }

        // Runs even when no box matched, which rebinds every row.
        this.notifyDataSetChanged();
    }


    /**
     * Defers to the base class, so all rows share one view type and one layout.
     */
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Chooses by box type: FILM and RECOMMEND get a content list, BANNER gets a carousel. Any
     * other type, or a null type, leaves the recycled holder's views as they were last bound.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        Box box = (Box) this.boxes.get(position);
        // A null entry in boxes leaves the holder untouched.
        if (box == null) return;
        if(box.getContents() != null) {
            // Every bind stamps each content with the page name and with the box id as its column,
            // and passes it with its box to ApiOutlines.tagZone when the box has a type.
            for(Content content: box.getContents()) {
                content.setVtPage("home_film");
                if (box.getType() != null) {
                    ApiOutlines.tagZone(box, content);
                }
                content.setCol(box.getId());
            }
        }
        if(box.getType() == Box.Type.FILM)
        {
            int posterWidth = LayoutSizes.getPosterWidthTablet(context);
            // Horizontal boxes use the tablet item height as the card size, and the rest use the
            // tablet poster width; either value goes to a new FilmAdapter together with 3.
            int cardWidth = box.isDisplayHorizontal() ? LayoutSizes.getItemHeightTablet(context): posterWidth;
            this.bindContentBox(viewHolder, box, new FilmAdapter(context, box, cardWidth, 3));
        }
        else if(box.getType() == Box.Type.RECOMMEND){
            // Sizing is the same as for FILM; the two branches differ only in the type they match.
            int posterWidth = LayoutSizes.getPosterWidthTablet(context);

            int cardWidth = box.isDisplayHorizontal() ? LayoutSizes.getItemHeightTablet(context): posterWidth;
            this.bindContentBox(viewHolder, box, new FilmAdapter(context, box, cardWidth, 3));
        }
        else if(box.getType() != null && box.getType() == Box.Type.BANNER){
            AppSettings appSettings = AppPrefs.getAppSettings(context);
            // A zero or negative interval, or a missing setting, leaves bannerIntervalMs at its
            // current value.
            if(appSettings != null && appSettings.getSetting() != null && appSettings.getSetting().getBannerInterval() > 0)
                bannerIntervalMs = appSettings.getSetting().getBannerInterval() * 1000;
            // Hides the title, list, see-all icon and footer and shows the pager area, because a
            // recycled holder may last have shown a content row.
            viewHolder.imvSeeAll.setVisibility(View.GONE);
            viewHolder.mViewPagerLayout.setVisibility(View.VISIBLE);
            viewHolder.mRecyclerView.setVisibility(View.GONE);
            viewHolder.mTitleTv.setVisibility(View.GONE);
            viewHolder.footerView.setVisibility(View.GONE);
            List<Content> contents = box.getContents();

            // With null or empty contents, the pager area stays visible but no carousel is set up
            // and no new auto-scroll task is posted.
            if(contents != null && contents.size() != 0) {

                // set the adapter
                if (LayoutSizes.isTablet(context)) {
                    viewHolder.dotsIndicator.setVisibility(View.GONE);
                    viewHolder.viewPager.setVisibility(View.GONE);
                    viewHolder.rcvBanner.setVisibility(View.VISIBLE);
                    BannerTabletAdapter adapter = new BannerTabletAdapter(context, "FILM", contents);
                    // InfiniteScrollAdapter wraps the banner adapter so the carousel loops past
                    // its ends.
                    InfiniteScrollAdapter wrapper = new InfiniteScrollAdapter<>(adapter);
                    viewHolder.rcvBanner.setAdapter(wrapper);
                    DiscreteScrollView rcvBanner = viewHolder.rcvBanner;
                    // Scale transformer for the tablet banner carousel, pivoted at the center
                    AnimationConfig transformer = new AnimationConfig();
                    transformer.leftRatio = 0.85F;
                    transformer.minValue = 10;
                    transformer.maxValue = 4;
                    transformer.ratio = 8;
                    Pivot pivotX = Pivot.HorizontalAlignment.CENTER.create();
                    if (pivotX.axis != 0) {
                        try {
                            new IllegalArgumentException("You passed a Pivot for wrong axis.");
                        } catch (Exception e) {}
                    }
                    // The horizontal center pivot is stored in startPoint, and the vertical center
                    // pivot in endPoint.
                    transformer.startPoint = pivotX;
                    Pivot pivotY = Pivot.VerticalAlignment.CENTER.create();
                    if (pivotY.axis != 1) {
                        try {
                            new IllegalArgumentException("You passed a Pivot for wrong axis.");
                        } catch (Exception e) {}
                    }
                    transformer.endPoint = pivotY;
                    // Derived from leftRatio: 1 - 0.85 = 0.15.
                    transformer.topRatio = 1.0F - transformer.leftRatio;
                    rcvBanner.setItemTransformer(transformer);
                    // Cancels the task posted by the last banner bind before the handler is
                    // replaced; without this, two tasks would keep advancing banners.
                    if (this.bannerHandler != null && this.bannerRunnable != null) {
                        this.bannerHandler.removeCallbacks(this.bannerRunnable);
                    }
                    this.bannerHandler = new Handler();
                    // BannerScrollTask receives the adapter, the contents and this holder; its
                    // first run comes after bannerIntervalMs.
                    this.bannerRunnable = new BannerScrollTask(this, contents, viewHolder);
                    this.bannerHandler.postDelayed(this.bannerRunnable, (long) bannerIntervalMs);
                } else {
                    viewHolder.dotsIndicator.setVisibility(View.VISIBLE);
                    viewHolder.viewPager.setVisibility(View.VISIBLE);
                    viewHolder.rcvBanner.setVisibility(View.GONE);

                    // Phones page through the banners with a ViewPager and show dots linked to its
                    // pages.
                    FilmBannerPagerAdapter pagerAdapter = new FilmBannerPagerAdapter(context, box);
                    viewHolder.viewPager.setAdapter(pagerAdapter);
                    viewHolder.dotsIndicator.setViewPager(viewHolder.viewPager);
                    // The same cancel-then-replace step as on tablets, so only one banner task
                    // stays pending.
                    if (bannerHandler != null && bannerRunnable != null) {
                        bannerHandler.removeCallbacks(bannerRunnable);
                    }
                    bannerHandler = new Handler();
                    bannerRunnable = new ViewPagerAutoScrollTask(this, contents, viewHolder);
                    bannerHandler.postDelayed(bannerRunnable, (long) bannerIntervalMs);

                    viewHolder.viewPager.addOnPageChangeListener(new AdapterPageChangeListener(this));
                }
            }
        }

    }

    /**
     * A single layout, item_box_home_film, serves every row kind; onBindViewHolder decides which
     * parts of it are visible.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = android.support.v4.media.AdapterOutlines.inflate(parent, R.layout.item_box_home_film, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    /**
     * One row for each entry in boxes, including null entries, which bind as no-ops.
     */
    public int getItemCount() {
        return this.boxes.size();
    }

    /**
     * Shows the list part of a row: the box name as title, the see-all icon and its click handler,
     * and a padded RecyclerView fed by adapter. Null or empty contents hide the container, title
     * and icon, but the layout manager and adapter are still set.
     */
    public final void bindContentBox(ViewHolder viewHolder, final Box box, final FilmAdapter adapter) {
        viewHolder.imvSeeAll.setVisibility(View.VISIBLE);
        // The listener is set on the whole see-all area, which stays clickable even when the icon
        // is hidden below.
        viewHolder.mSeeAllView.setOnClickListener(new BoxClickListener(this,box));
        viewHolder.mViewPagerLayout.setVisibility(View.GONE);
        viewHolder.mRecyclerView.setVisibility(View.VISIBLE);
        // Adds basic_margin on the left and right only, with no top or bottom padding.
        viewHolder.mRecyclerView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.basic_margin), 0, context.getResources().getDimensionPixelSize(R.dimen.basic_margin),0);
        viewHolder.mRecyclerView.setNestedScrollingEnabled(false);
        viewHolder.mTitleTv.setVisibility(View.VISIBLE);
        if(box.getContents() != null && box.getContents().size() > 0) {
            viewHolder.mRecyclerViewContainer.setVisibility(View.VISIBLE);
            viewHolder.mTitleTv.setVisibility(View.VISIBLE);
            viewHolder.imvSeeAll.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mRecyclerViewContainer.setVisibility(View.GONE);
            viewHolder.mTitleTv.setVisibility(View.GONE);
            viewHolder.imvSeeAll.setVisibility(View.GONE);
        }
        viewHolder.footerView.setVisibility(View.GONE);
        viewHolder.mTitleTv.setText(box.getName());
        if (LayoutSizes.isTablet(context)) {
            viewHolder.mTitleTv.setTextSize(16);
        } else {
            viewHolder.mTitleTv.setTextSize(14);
        }


        // Grid rows use the FILM column count from LayoutSizes; other rows use a horizontal
        // SlowSmoothLinearLayout. GridLayoutManager extends LinearLayoutManager, so one variable
        // can hold either.
        LinearLayoutManager layoutManager = null;
        if (layoutMode == LayoutMode.GRID) {
            int columnCount =  LayoutSizes.getColumnCount(this.context, Box.Type.FILM);
            layoutManager = new GridLayoutManager(this.context, columnCount);
        } else {
            layoutManager = new SlowSmoothLinearLayout(context, LinearLayoutManager.HORIZONTAL);
        }
        // Every bind sets a new layout manager and a new adapter on the inner list.
        viewHolder.mRecyclerView.setLayoutManager(layoutManager);
        viewHolder.mRecyclerView.setAdapter(adapter);
        // The first call creates the shared decoration. Removing it before adding it again leaves
        // a recycled RecyclerView with a single copy, and removing a decoration that is not
        // present has no effect.
        viewHolder.mRecyclerView.removeItemDecoration(itemDecoration != null ? itemDecoration : (itemDecoration = new ItemSpacingDecoration(LayoutSizes.getSmallPadding(this.context))));
        viewHolder.mRecyclerView.addItemDecoration(itemDecoration != null ? itemDecoration : (itemDecoration = new ItemSpacingDecoration(LayoutSizes.getSmallPadding(this.context))));
    }

    /**
     * Pairs with onDetachedFromRecyclerView so the listener is registered only while the adapter
     * is attached.
     */
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(this.scrollListener);
    }

    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(this.scrollListener);
    }

    /**
     * ButterKnife.bind fills these fields by id through HomeBoxFilmAdapter$ViewHolder_ViewBinding,
     * which throws if the layout lacks any of them.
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

        @BindView(R.id.box_common_pager_rl)
        public ConstraintLayout mViewPagerLayout;
        @BindView(R.id.item_banner_pager_indicator)
        public ViewPager viewPager;
        @BindView(R.id.dots_indicator)
        public DotsIndicator dotsIndicator;
        @BindView(R.id.rcv_banner)
        public DiscreteScrollView rcvBanner;

        @BindView(R.id.item_box_home_recycler_view_container)
        public LinearLayout mRecyclerViewContainer;

        @BindView(R.id.box_common_footer)
        public View footerView;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Declares no methods. It only marks the host, which BoxClickListener casts to
     * HomeBoxActivity.
     */
    public interface Host {

    }
}
