/*
 * Builds the rows of the HBO home screen, one row per Box in boxes, each inflated from
 * item_box_home_hbo. onBindViewHolder first writes tracking fields onto every Content of the box,
 * then picks a presentation by box type. A BANNER box becomes an auto-advancing carousel: a
 * DiscreteScrollView on tablets, a ViewPager with dots elsewhere. LIVE boxes and FILM or VOD
 * COLLECTION boxes go through bindBox, which shows a titled list backed by a type-specific child
 * adapter. The banner timer lives in adapter-wide fields, so binding a banner replaces any timer
 * started earlier.
 */
package com.jalrolix.tv360.ui.hbo;

import android.content.Context;
import android.os.Handler;
import android.support.v4.media.TrackingOutlines;
import android.support.v4.media.ListOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.common.SlowSmoothLinearLayout;
import com.jalrolix.tv360.common.adapter.ChannelAdapter;
import com.jalrolix.tv360.common.view.BannerTabletAdapter;
import com.jalrolix.tv360.common.view.FontTextView;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.ui.common.adapter.FilmAdapter;
import com.jalrolix.tv360.ui.common.adapter.VideoAdapter;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.google.gson.JsonObject;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.Pivot;

import java.util.ArrayList;
import java.util.List;

import decoration.ItemSpacingDecoration;

import app.base.BaseActivity;

import app.prefs.AppPrefs;

import app.helper.LayoutSizes;

import app.ui.banner.BannerPagerAdapter;

import transformer.BannerTransformer;

public final class HomeBoxHboAdapter extends RecyclerView.Adapter {
    /**
     * Handler and task for the banner auto-advance. There is one pair per adapter; each banner
     * bind replaces them after removing the old task's pending post.
     */
    public Handler bannerHandler;
    public Runnable bannerRunnable;
    /**
     * Target of see-all clicks. It must be a HomeBoxActivity because the click handler casts it to
     * that type; while it is null, see-all clicks do nothing.
     */
    public BoxClickListener boxClickListener;
    public Context context;
    /**
     * Chooses the child list layout in bindBox: GRID uses a GridLayoutManager, any other value a
     * horizontal linear one.
     */
    public LayoutMode layoutMode;
    public ArrayList pendingItems;
    /**
     * Created lazily on the first bindBox call and shared by every row's child list.
     */
    public ItemSpacingDecoration itemDecoration;
    public ArrayList boxes = new ArrayList<>();
    public HomeBoxHboAdapter$ScrollListener scrollListener = new HomeBoxHboAdapter$ScrollListener();
    public int currentPosition = 0;
    /**
     * Delay in milliseconds between banner advances. It defaults to 5 seconds and is overwritten
     * from app settings when a banner row is bound.
     */
    public int bannerInterval = 5000;
    public int bannerPosition;

    public enum LayoutMode {
        HORIZONTAL_SCROLL,
        GRID
    }

    /**
     * The activity serves as the Context for inflation, sizing and settings lookups.
     */
    public HomeBoxHboAdapter(BaseActivity activity, LayoutMode layoutMode) {
        this.pendingItems = new ArrayList<>();
        this.context = activity;
        this.layoutMode = layoutMode;
    }

    @Override
    public final int getItemCount() {
        return this.boxes.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder comes from onCreateViewHolder, so this cast always holds.
        final HomeBoxHboAdapter.ViewHolder holder = (HomeBoxHboAdapter.ViewHolder) viewHolder;
        final Box item = (Box) this.boxes.get(position);
        // A null Box leaves the recycled row exactly as its previous binding left it.
        if(item != null) {
            if (item.getContents() != null) {
                // Tracking fields are written into the Content objects themselves on every bind.
                // Later users of these objects see page home_hbo, tab 0, and this box's id as the
                // column.
                for (Content content : item.getContents()) {
                    content.setVtPage("home_hbo");
                    // Zone tagging happens only for boxes that have a type.
                    if (item.getType() != null) {
                        TrackingOutlines.tagZone(item, content);
                    }
                    content.setCol(item.getId());
                    content.setVtTab("0");
                }
            }

            // Banner rows hide the title, see-all icon, footer and child list and show the pager
            // area instead.
            if ((item.getType() != null) && (item.getType() == Box.Type.BANNER)) {

                AppSettings appSettings = AppPrefs.getAppSettings(context);
                if (appSettings != null && appSettings.getSetting() != null) {
                    // Only a positive setting replaces the interval; zero or a negative value
                    // keeps the current one.
                    if (appSettings.getSetting().getBannerInterval() > 0) {

                        // The setting counts seconds: a value of 3 gives 3 * 1000 = 3000 ms
                        // between advances.
                        this.bannerInterval = Integer.valueOf(appSettings.getSetting().getBannerInterval()) * 1000;
                    }
                }

                holder.imvSeeAll.setVisibility(View.GONE);
                holder.mViewPagerLayout.setVisibility(View.VISIBLE);
                holder.dotsIndicator.setVisibility(View.VISIBLE);

                holder.mRecyclerView.setVisibility(View.GONE);
                holder.mTitleTv.setVisibility(View.GONE);
                holder.footerView.setVisibility(View.GONE);


                final List<Content> contents = item.getContents();

                // With no contents the pager area stays visible, but no adapter is set on it and
                // no timer starts.
                if (contents != null && contents.size() != 0) {

                    boolean mIsTablet = LayoutSizes.isTablet(HomeBoxHboAdapter.this.context);
                    // Tablets show the banner in the DiscreteScrollView and hide the pager and
                    // dots; other devices use the ViewPager with dots.
                    if (mIsTablet) {

                        holder.dotsIndicator.setVisibility(View.GONE);
                        holder.viewPager.setVisibility(View.GONE);

                        holder.rcvBanner.setVisibility(View.VISIBLE);
                        // Wrap the banner adapter for infinite scrolling

                        BannerTabletAdapter bannerTabletAdapter = new BannerTabletAdapter(HomeBoxHboAdapter.this.context, "HBO", contents);
                        // InfiniteScrollAdapter wraps the banner adapter so the carousel wraps
                        // around instead of stopping at the last item.
                        InfiniteScrollAdapter adapter = new InfiniteScrollAdapter<>(bannerTabletAdapter);

                        holder.rcvBanner.setAdapter(adapter);

                        // Side items shrink to 85% scale and are pivoted at their centre on both
                        // axes.
                        BannerTransformer bannerTransformer = new BannerTransformer();
                        bannerTransformer.minScale = 0.85F;
                        bannerTransformer.marginHorizontal = 10;
                        bannerTransformer.marginVertical = 4;
                        bannerTransformer.cornerRadius = 8;
                        Pivot pivotX = Pivot.X.CENTER.create();
                        // Axis check; the exception is created but not thrown
                        if (pivotX.getAxis() != 0) {
                            new IllegalArgumentException("You passed a Pivot for wrong axis.");
                        }
                        bannerTransformer.pivotX = pivotX;
                        Pivot pivotY = Pivot.Y.CENTER.create();
                        if (pivotY.getAxis() != 1) {
                            new IllegalArgumentException("You passed a Pivot for wrong axis.");
                        }
                        bannerTransformer.pivotY = pivotY;
                        // Range of scale change derived from minScale: 1.0 - 0.85 = 0.15.
                        bannerTransformer.maxMinDiff = 1.0F - bannerTransformer.minScale;
                        holder.rcvBanner.setItemTransformer(bannerTransformer);

                        // Removing the previous task's pending post keeps only one banner timer
                        // running for the adapter, even when a banner row is rebound.
                        if (bannerHandler != null && bannerRunnable != null) {
                            bannerHandler.removeCallbacks(bannerRunnable);
                        }

                        bannerHandler = new Handler();
                        // The first advance is posted after bannerInterval ms; the task receives
                        // the adapter, the contents and this holder.
                        bannerRunnable = new BannerAutoScrollTask(this, contents, holder);
                        bannerHandler.postDelayed(bannerRunnable, bannerInterval);

                    } else {

                        holder.dotsIndicator.setVisibility(View.VISIBLE);
                        holder.viewPager.setVisibility(View.VISIBLE);

                        holder.rcvBanner.setVisibility(View.GONE);

                        // The pager adapter receives the whole Box, while the timer task receives
                        // only its contents list.
                        BannerPagerAdapter adapterbanner = new BannerPagerAdapter(HomeBoxHboAdapter.this.context, item);
                        holder.viewPager.setAdapter(adapterbanner);
                        holder.dotsIndicator.setViewPager(holder.viewPager);

                        if (bannerHandler != null && bannerRunnable != null) {
                            bannerHandler.removeCallbacks(bannerRunnable);
                        }
                        bannerHandler = new Handler();
                        bannerRunnable = new BannerLoopTask(this, contents, holder);
                        bannerHandler.postDelayed(bannerRunnable, bannerInterval);

                        holder.viewPager.addOnPageChangeListener(new OnBannerPageChangeListener(this));
                    }
                }
            } else {

                // LIVE boxes use a ChannelAdapter sized by the channel item width.
                if (item.getType() == Box.Type.LIVE) {
                    HomeBoxHboAdapter hboAdapter = HomeBoxHboAdapter.this;
                    hboAdapter.bindBox(holder, item, new ChannelAdapter( hboAdapter.context, item, LayoutSizes.getChannelItemWidth(hboAdapter.context), 1));
                }
                // Types other than BANNER, LIVE and COLLECTION change nothing in the row.
                if (item.getType() == Box.Type.COLLECTION) {
                    if ("FILM".equals(item.getItemType())) {

                        // FILM items default to the film item width and switch to the wider
                        // horizontal width when the box is flagged for horizontal display.
                        int mItemWith = LayoutSizes.getFilmItemWidth(context);

                        if(item.isDisplayHorizontal()){
                            mItemWith = LayoutSizes.getHorizontalItemWidth(context);
                        }

                        HomeBoxHboAdapter hboAdapter = HomeBoxHboAdapter.this;
                        hboAdapter.bindBox(holder, item, new FilmAdapter(context, item, mItemWith,1));

                    } else if ("VOD".equals(item.getItemType())) {
                        int mItemWith = LayoutSizes.getHorizontalItemWidth(context);
                        HomeBoxHboAdapter hboAdapter = HomeBoxHboAdapter.this;
                        hboAdapter.bindBox(holder, item, new VideoAdapter(context, item, mItemWith,1));

                    } else {

                        // A COLLECTION whose item type is neither FILM nor VOD hides the pager,
                        // dots, footer, list, title and see-all icon.
                        holder.mViewPagerLayout.setVisibility(View.GONE);
                        holder.dotsIndicator.setVisibility(View.GONE);
                        holder.footerView.setVisibility(View.GONE);

                        holder.mRecyclerView.setVisibility(View.GONE);

                        holder.imvSeeAll.setVisibility(View.GONE);
                        holder.mTitleTv.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    /**
     * Shows a non-banner box as a titled list. It sets up see-all, visibility, title size, layout
     * manager, child adapter and spacing, using a child adapter the caller has already built for
     * the box type.
     */
    public final void bindBox(ViewHolder viewHolder, Box box, RecyclerView.Adapter adapter) {
        viewHolder.imvSeeAll.setVisibility(View.VISIBLE);
        // A new listener is set on every bind, replacing the one left by the row's previous box.
        viewHolder.mSeeAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Before handing the box to the listener, the click writes into the Box itself:
                // the link action, the page type, a JSON object holding the section id, and the
                // page name.
                if (HomeBoxHboAdapter.this.boxClickListener != null) {
                    box.setAt("page_link");
                    box.setPt("page_hbo_section");

                    JsonObject o = new JsonObject();
                    o.addProperty("section", box.getId());
                    box.setAp(o);

                    box.setPage("hbo");

                    ((HomeBoxActivity) HomeBoxHboAdapter.this.boxClickListener).handleBoxClick(box);
                }
            }
        });
        viewHolder.mViewPagerLayout.setVisibility(View.GONE);
        viewHolder.mRecyclerView.setVisibility(View.VISIBLE);
        // A left padding of basic_margin insets the first child item.
        viewHolder.mRecyclerView.setPadding(this.context.getResources().getDimensionPixelSize(R.dimen.basic_margin), 0, 0, 0);
        viewHolder.mRecyclerView.setNestedScrollingEnabled(false);

        // A null or empty contents list hides the container, title and see-all icon.
        if(box.getContents()!= null && box.getContents().size() > 0) {
            viewHolder.mRecyclerViewContainer.setVisibility(View.VISIBLE);
            viewHolder.mTitleTv.setVisibility(View.VISIBLE);
            viewHolder.imvSeeAll.setVisibility(View.VISIBLE);
        }else {
            viewHolder.mRecyclerViewContainer.setVisibility(View.GONE);
            viewHolder.mTitleTv.setVisibility(View.GONE);
            viewHolder.imvSeeAll.setVisibility(View.GONE);
        }

        // LIVE rows never show the see-all icon, even when they have contents.
        if (box.getType() == Box.Type.LIVE) {
            viewHolder.imvSeeAll.setVisibility(View.GONE);
        }

        viewHolder.footerView.setVisibility(View.GONE);
        viewHolder.mTitleTv.setText(box.getName());

        // The title is 16 sp on tablets and 14 sp elsewhere.
        if (LayoutSizes.isTablet(this.context)) {
            viewHolder.mTitleTv.setTextSize(16);
        } else {
            viewHolder.mTitleTv.setTextSize(14);
        }

        RecyclerView.LayoutManager layoutManager;

        box.getType();
        // The grid span count is always looked up for Box.Type.FILM, whatever this box's type.
        if (this.layoutMode == LayoutMode.GRID) {
            Context gridContext = this.context;
            layoutManager = new GridLayoutManager(gridContext, LayoutSizes.getSpanCount(gridContext, Box.Type.FILM));
        } else {
            layoutManager = new SlowSmoothLinearLayout(this.context, RecyclerView.HORIZONTAL);
        }
        viewHolder.mRecyclerView.setLayoutManager(layoutManager);
        viewHolder.mRecyclerView.setAdapter(adapter);
        // One decoration is built on first use and shared by all rows. Removing it before adding
        // it keeps a recycled row's list from getting it twice.
        if (itemDecoration == null) {
            itemDecoration = new ItemSpacingDecoration(LayoutSizes.getItemSpacing(this.context));
        }
        viewHolder.mRecyclerView.removeItemDecoration(itemDecoration);
        viewHolder.mRecyclerView.addItemDecoration(itemDecoration);

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever the view type.
        return new ViewHolder(ListOutlines.inflate(parent, R.layout.item_box_home_hbo, parent, false));
    }


    /**
     * Holds the views of one row; ButterKnife fills its fields through
     * HomeBoxHboAdapter$ViewHolder_ViewBinding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.box_common_footer)
        public View footerView;
        @BindView(R.id.imv_see_all)
        public ImageView imvSeeAll;
        @BindView(R.id.box_common_rv)
        public RecyclerView mRecyclerView;
        @BindView(R.id.item_box_home_recycler_view_container)
        public LinearLayout mRecyclerViewContainer;
        @BindView(R.id.box_common_see_all)
        public View mSeeAllView;
        @BindView(R.id.box_common_title_tv)
        public FontTextView mTitleTv;
        @BindView(R.id.box_common_pager_rl)
        public ConstraintLayout mViewPagerLayout;
        @BindView(R.id.item_banner_pager_indicator)
        public ViewPager viewPager;
        @BindView(R.id.dots_indicator)
        public DotsIndicator dotsIndicator;
        @BindView(R.id.rcv_banner)
        public DiscreteScrollView rcvBanner;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Declares no methods; the click handler reaches handleBoxClick through a cast to
     * HomeBoxActivity.
     */
    public interface BoxClickListener {
    }

    @Override
    public final void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The same listener instance is added here and removed on detach.
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public final void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public final int getItemViewType(int position) {
        // All rows report the default view type, matching the single layout used in
        // onCreateViewHolder.
        return super.getItemViewType(position);
    }

}
