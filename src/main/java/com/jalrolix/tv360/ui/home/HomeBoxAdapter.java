/*
 * Fills the home screen's vertical list with one row per Box. Each bind picks a nested adapter or
 * a banner carousel from the box's id, type and item type. Boxes arrive in pages through addBoxes,
 * which drops empty boxes and duplicates before notifying the list. The update*Box methods later
 * swap in the contents of matching recommend boxes. One Handler and runnable, shared across binds,
 * drive the banner auto-scroll, and each banner bind cancels the previous one. ScrollListener is
 * attached and detached in step with the RecyclerView.
 */
package com.jalrolix.tv360.ui.home;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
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
import com.google.gson.JsonObject;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.jalrolix.tv360.common.SlowSmoothLinearLayout;
import com.jalrolix.tv360.common.adapter.ChannelAdapter;
import com.jalrolix.tv360.common.view.BannerTabletAdapter;
import com.jalrolix.tv360.common.view.FontTextView;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.ui.common.adapter.EventAdapter;
import com.jalrolix.tv360.ui.common.adapter.FilmAdapter;
import com.jalrolix.tv360.ui.common.adapter.VideoAdapter;
import com.jalrolix.tv360.ui.history.HistoryAdapter;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;

import decoration.ItemSpacingDecoration;
import app.base.BaseActivity;
import app.helper.LayoutSizes;
import app.helper.ScreenUtils;
import transformer.BannerTransformer;
import com.yarolegovich.discretescrollview.transform.Pivot;
import app.prefs.AppPrefs;
import app.ui.banner.BannerPagerAdapter;
import android.support.v4.media.ApiOutlines;

import java.util.ArrayList;
import java.util.List;

public final class HomeBoxAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Rows actually shown. Only non-empty boxes with no equal box already present are added here.
     */
    public ArrayList<Box> boxes = new ArrayList<>();
    public ScrollListener scrollListener = new ScrollListener();

    /**
     * Collection boxes from every loaded page, kept separately from the displayed rows and emptied
     * together with them in clearBoxes.
     */
    public ArrayList<Box> allBoxes = new ArrayList<>();
    public BoxClickListener listener;
    /**
     * Created lazily and shared by every row's nested RecyclerView, so all rows use the same
     * spacing instance.
     */
    public ItemSpacingDecoration itemDecoration;
    public HomeBoxAdapter(BaseActivity context, LayoutMode layoutMode) {
        this.context = context;
        this.layoutMode = layoutMode;
    }

    /**
     * Collapses a row whose box is null or unsupported. It does not touch mRecyclerViewContainer,
     * viewPager or rcvBanner, which keep whatever state an earlier bind gave them.
     */
    public static void hideViews(ViewHolder vh) {
        vh.mViewPagerLayout.setVisibility(View.GONE);
        vh.dotsIndicator.setVisibility(View.GONE);
        vh.footerView.setVisibility(View.GONE);
        vh.mRecyclerView.setVisibility(View.GONE);
        vh.imvSeeAll.setVisibility(View.GONE);
        vh.mTitleTv.setVisibility(View.GONE);
    }

    /**
     * Turns a recycled row into a titled horizontal or grid list that shows the given nested
     * adapter. Every list-type branch of onBindViewHolder ends here.
     */
    public final void setupBox(ViewHolder vh, Box box, RecyclerView.Adapter adapter) {

        // The click only works when listener is set, and that listener must be a HomeBoxActivity,
        // otherwise the cast throws ClassCastException.
        vh.mSeeAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The tracking fields and page name are written onto the Box itself before
                    // openBox, so the opened screen receives them with the box.
                    box.setAi("1013");
                    box.setAt("page_link");
                    box.setPt("page_home_session");
                    JsonObject jo = new JsonObject();
                    jo.addProperty("section", box.getId());
                    box.setAp(jo);
                    box.setPage("home");
                    ((HomeBoxActivity) listener).openBox(box);
                }

            }
        });

        // A recycled holder may last have shown a banner, so the pager area is hidden and the list
        // shown again on every list bind.
        vh.mViewPagerLayout.setVisibility(View.GONE);
        vh.mRecyclerView.setVisibility(View.VISIBLE);
        vh.mRecyclerView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.basic_margin), 0, context.getResources().getDimensionPixelSize(R.dimen.basic_margin), 0);
        vh.mRecyclerView.setNestedScrollingEnabled(false);
        // A null or empty contents list hides the container, title and see-all icon, so an empty
        // box takes no space.
        if (box.getContents() != null && 0 < box.getContents().size()) {
            vh.mRecyclerViewContainer.setVisibility(View.VISIBLE);
            vh.mTitleTv.setVisibility(View.VISIBLE);
            vh.imvSeeAll.setVisibility(View.VISIBLE);
        } else {
            vh.mRecyclerViewContainer.setVisibility(View.GONE);
            vh.mTitleTv.setVisibility(View.GONE);
            vh.imvSeeAll.setVisibility(View.GONE);
        }

        vh.footerView.setVisibility(View.GONE);
        vh.mTitleTv.setText(box.getName());
        // Tablets get a 16 title text size and phones 14.
        if (LayoutSizes.isTablet(context)) vh.mTitleTv.setTextSize(16);
        else vh.mTitleTv.setTextSize(14);
        if (LayoutSizes.isTablet(context)) {
            vh.mTitleTv.setTextSize(16);
        } else {
            vh.mTitleTv.setTextSize(14);
        }

        // A new layout manager is created on every bind. GRID mode uses the FILM column count from
        // LayoutSizes, and any other mode uses SlowSmoothLinearLayout.
        RecyclerView.LayoutManager layoutManager = layoutMode == LayoutMode.GRID ? new GridLayoutManager(context, LayoutSizes.getColumnCount(context, Box.Type.FILM)) : new SlowSmoothLinearLayout(context, 0);

        vh.mRecyclerView.setLayoutManager(layoutManager);
        vh.mRecyclerView.setAdapter(adapter);

        if (itemDecoration == null) {
            itemDecoration = new ItemSpacingDecoration(LayoutSizes.getSmallPadding(context));
        }
        // The shared decoration is removed before it is added. Without this, rebinding the same
        // holder would stack the spacing twice.
        vh.mRecyclerView.removeItemDecoration(itemDecoration);
        vh.mRecyclerView.addItemDecoration(itemDecoration != null ? itemDecoration : (itemDecoration = new ItemSpacingDecoration(LayoutSizes.getSmallPadding(context))));

    }

    public final void clearBoxes() {
        // Resetting loadedCount together with the lists lets paging start again from zero.
        loadedCount = 0;
        boxes.clear();
        allBoxes.clear();
        notifyDataSetChanged();
    }

    public final void addBoxes(List<Box> newBoxes) {
        // The counter grows by 6 per call, whatever the size of newBoxes.
        loadedCount += 6;
        Box.getCollectionBoxes(context, newBoxes);
        allBoxes.addAll(Box.getCollectionBoxes(context, newBoxes));

        // Empty boxes are dropped before the duplicate check, so they never reach the shown rows.
        newBoxes = Box.removeEmptyBoxes(newBoxes);
        int start = boxes.size();
        for (Box box : newBoxes) {
            boolean found = false;
            // Duplicates are detected with Box.equals against boxes, which grows inside this loop,
            // so repeats within the same batch are dropped too.
            for (Box existBox : boxes) {
                if (existBox.equals(box)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                boxes.add(box);
            }
        }

        // Only the appended tail is announced. For example, with 4 rows and a batch of 3 where 1
        // already exists, start is 4 and 2 rows are inserted at positions 4 and 5.
        notifyItemRangeInserted(start, boxes.size() - start);
    }

    public final void updateFilmBox(Box fillBox) {
        if (boxes != null) {
            for (Box b : boxes) {
                // Only the first RECOMMEND box whose item type is FILM and whose id matches
                // fillBox takes the new contents.
                if (b.getType() == Box.Type.RECOMMEND && Box.Type.FILM.name().equals(b.getItemType()) && b.getId().equals(fillBox.getId())) {
                    b.setContents(fillBox.getContents());
                    break;
                }
            }
        }
        // The whole list is refreshed, even when no box matched.
        notifyDataSetChanged();
    }

    public final void updateLiveBox(Box fillBox) {
        if (boxes != null) {
            for (Box b : boxes) {
                // Same matching as updateFilmBox, but for the LIVE item type.
                if (b.getType() == Box.Type.RECOMMEND && Box.Type.LIVE.name().equals(b.getItemType()) && b.getId().equals(fillBox.getId())) {
                    b.setContents(fillBox.getContents());
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    public final void updateVodBox(Box fillBox) {
        if (boxes != null) {
            for (Box b : boxes) {
                // Same matching as updateFilmBox, but for the VOD item type.
                if (b.getType() == Box.Type.RECOMMEND && Box.Type.VOD.name().equals(b.getItemType()) && b.getId().equals(fillBox.getId())) {
                    b.setContents(fillBox.getContents());
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    public final void updateLiveNowBox(Box fillBox) {
        if (boxes != null) {
            for (Box b : boxes) {
                // Same matching as updateFilmBox, but for the LIVE_NOW item type.
                if (b.getType() == Box.Type.RECOMMEND && Box.Type.LIVE_NOW.name().equals(b.getItemType()) && b.getId().equals(fillBox.getId())) {
                    b.setContents(fillBox.getContents());
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // There is only one view type, so every row inflates the same layout and viewType is not used.
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_box_home, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // The base implementation returns the same type for every position, which matches the
        // single layout inflated in onCreateViewHolder.
        return super.getItemViewType(position);
    }

    /**
     * Only one banner auto-scroll runnable is tracked at a time, and each banner bind replaces it.
     */
    public Runnable bannerRunnable;
    public Handler handler;
    /**
     * Delay between banner moves, in milliseconds. A positive banner interval from the app
     * settings overrides it.
     */
    public int bannerDelay = 5000;
    public int bannerIndex = 0;
    public int lastPosition;
    public int loadedCount;

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder vh = (ViewHolder) viewHolder;
        // A null entry in boxes is allowed and gets a collapsed row.
        final Box box = boxes.get(position);
        if (box == null) {
            hideViews(vh);
            return;
        }

        List<Content> contents = box.getContents();
        if (contents != null) {
            // Every content item is tagged with the home page, its zone when the box has a type,
            // and the box id as its column before any adapter sees it.
            for (Content content : contents) {
                content.setVtPage("home");
                if (box.getType() != null) {
                    ApiOutlines.tagZone(box, content);
                }
                content.setCol(box.getId());
            }
        }
        // The id checks come before the type checks, so these special ids win over whatever type
        // the box has.
        if (box.getId() != null && box.getId().equals("media_history")) {
            boolean isTablet = LayoutSizes.isTablet(context);
            boolean isLandscape = ScreenUtils.isLandscape(context);
            // The screen's y size is used in landscape and its x size otherwise.
            int screenSize = isLandscape ? ScreenUtils.getScreenSize((Activity) context).y : ScreenUtils.getScreenSize((Activity) context).x;

            float mediumPadding = LayoutSizes.getMediumPadding(context);
            float smallPadding = LayoutSizes.getSmallPadding(context);

            float baseVisibleItems = isTablet ? (isLandscape ? 4 : 3) : 2;
            // The extra 0.3 leaves part of the next card showing.
            float visibleItems = baseVisibleItems + 0.3f;

            float totalSpacing = (visibleItems - 1) * smallPadding;
            float availableWidth = screenSize - totalSpacing - (2 * mediumPadding);

            // For example, on a phone in portrait with a 1080 screen size, smallPadding 8 and
            // mediumPadding 16, visibleItems is 2.3 and spacing is 10.4. The available width is
            // 1080 − 10.4 − 32 = 1037.6, so imageWidth is 1037.6 / 2.3 → 451.
            int imageWidth = (int) (availableWidth / visibleItems);

            HistoryAdapter his = new HistoryAdapter(context, box, imageWidth);
            setupBox(vh, box, his);
            return;
        } else if (box.getId() != null && box.getId().equals("live_now")) {
            EventAdapter live = new EventAdapter(context, box.getContents(), LayoutSizes.getPosterWidth(context));
            setupBox(vh, box, live);
            return;
        } else if (box.getId() != null && box.getId().equals("program_playing")) {
            EventAdapter live = new EventAdapter(context, box, LayoutSizes.getPosterWidth(context));
            setupBox(vh, box, live);
            return;
        } else if (box.getId() != null && box.getId().equals("tv_show")) {
            EventAdapter tv_show = new EventAdapter(context, box, LayoutSizes.getPosterWidth(context));
            setupBox(vh, box, tv_show);
            return;
        } else if (box.getType() == Box.Type.VOD) {
            VideoAdapter videoAdapter = new VideoAdapter(context, box, LayoutSizes.getItemHeightTablet(context), 1);
            setupBox(vh, box, videoAdapter);
            return;
        }
        if (box.getType() != null && box.getType() == Box.Type.RECOMMEND) {
            // Recommend boxes are matched by the name of their item type.
            if (Box.Type.FILM.name().equals(box.getItemType())) {
                int width = LayoutSizes.getPosterWidthTablet(context);
                // Horizontal display uses the tablet item height as the card width instead of the
                // poster width.
                if (box.isDisplayHorizontal()) {
                    width = LayoutSizes.getItemHeightTablet(context);
                }
                FilmAdapter filmAdapter = new FilmAdapter(context, box, width, 1);
                setupBox(vh, box, filmAdapter);
                return;
            } else if (Box.Type.LIVE.name().equals(box.getItemType())) {
                ChannelAdapter liveAdapter = new ChannelAdapter(context, box, LayoutSizes.getItemHeight(context), 1);
                setupBox(vh, box, liveAdapter);
                return;
            } else if (Box.Type.VOD.name().equals(box.getItemType())) {
                VideoAdapter vodAdapter = new VideoAdapter(context, box, LayoutSizes.getItemHeightTablet(context), 1);
                setupBox(vh, box, vodAdapter);
                return;
            } else if (Box.Type.LIVE_NOW.name().equals(box.getItemType())) {
                EventAdapter eventAdapter = new EventAdapter(context, box.getContents(), LayoutSizes.getPosterWidth(context));
                setupBox(vh, box, eventAdapter);
                return;
            }
            // other recommended item types leave the views as they are
            return;

        } else if (box.getType() == Box.Type.COLLECTION) {
            // Collection boxes compare item types with string literals, and any other type
            // collapses the row.
            if ("FILM".equals(box.getItemType())) {
                int width = LayoutSizes.getPosterWidthTablet(context);
                if (box.isDisplayHorizontal()) {
                    width = LayoutSizes.getItemHeightTablet(context);
                }
                FilmAdapter filmAdapter = new FilmAdapter(context, box, width, 1);
                setupBox(vh, box, filmAdapter);
                return;
            } else if ("VOD".equals(box.getItemType())) {
                VideoAdapter vodAdapter = new VideoAdapter(context, box, LayoutSizes.getItemHeightTablet(context), 1);
                setupBox(vh, box, vodAdapter);
                return;
            } else {
                hideViews(vh);
                return;
            }
        } else if (box.getType() != null && box.getType() == Box.Type.BANNER) {
            AppSettings appSettings = AppPrefs.getAppSettings(context);
            if (appSettings != null && appSettings.getSetting() != null && appSettings.getSetting().getBannerInterval() > 0) {
                // The setting is in seconds. For example, 7 gives 7000 ms. A value of 0 or less
                // keeps whatever bannerDelay already holds, which may come from an earlier banner.
                bannerDelay = appSettings.getSetting().getBannerInterval() * 1000;
            }
            vh.imvSeeAll.setVisibility(View.GONE);
            vh.mViewPagerLayout.setVisibility(View.VISIBLE);
            vh.dotsIndicator.setVisibility(View.VISIBLE);
            vh.mRecyclerView.setVisibility(View.GONE);
            vh.mTitleTv.setVisibility(View.GONE);
            vh.footerView.setVisibility(View.GONE);
            List<Content> bannerContent = box.getContents();
            // With no banner items the row stays as an empty, visible pager area and no timer is
            // started.
            if (bannerContent == null || bannerContent.size() == 0) {
                return;
            }

            // Tablets show a DiscreteScrollView carousel, while phones use the ViewPager with
            // dots.
            if (LayoutSizes.isTablet(context)) {
                vh.dotsIndicator.setVisibility(View.GONE);
                vh.viewPager.setVisibility(View.GONE);
                vh.rcvBanner.setVisibility(View.VISIBLE);

                BannerTabletAdapter bannerTabletAdapter = new BannerTabletAdapter(context, "HOME", bannerContent);
                // InfiniteScrollAdapter wraps the items so the carousel can keep scrolling past
                // the last banner.
                InfiniteScrollAdapter infiniteAdapter = new InfiniteScrollAdapter<>(bannerTabletAdapter);
                vh.rcvBanner.setAdapter(infiniteAdapter);

                BannerTransformer transformer = new BannerTransformer();
                transformer.minScale = 0.85f;
                transformer.spacingLarge = 10;
                transformer.spacingSmall = 4;
                transformer.spacingMedium = 8;
                Pivot pivotX = Pivot.X.CENTER.create();
                if (pivotX.getAxis() != 0) {
                    // the exception is created but not thrown
                    try {
                        new IllegalArgumentException("You passed a Pivot for wrong axis.");
                    } catch (Exception e) {}
                }
                transformer.pivotX = pivotX;
                Pivot pivotY = Pivot.Y.CENTER.create();
                if (pivotY.getAxis() != 1) {
                    try {
                        new IllegalArgumentException("You passed a Pivot for wrong axis.");
                    } catch (Exception e) {}
                }
                transformer.pivotY = pivotY;
                // With minScale 0.85 the scale range is 0.15.
                transformer.maxMinDiff = 1.0f - transformer.minScale;
                vh.rcvBanner.setItemTransformer(transformer);

                // The earlier runnable is cancelled before the handler is replaced. Otherwise an
                // old banner's timer would keep firing alongside the new one.
                if (handler != null && bannerRunnable != null) {
                    handler.removeCallbacks(bannerRunnable);
                }
                // new Handler() uses the current thread's looper, which is the main thread during
                // binding.
                handler = new Handler();
                bannerRunnable = new BannerAutoScroll(this, bannerContent, vh);
                handler.postDelayed(bannerRunnable, bannerDelay);
            } else {
                vh.dotsIndicator.setVisibility(View.VISIBLE);
                vh.viewPager.setVisibility(View.VISIBLE);
                vh.rcvBanner.setVisibility(View.GONE);

                // Phones page through the whole box with BannerPagerAdapter, and the dots
                // indicator follows the same ViewPager.
                BannerPagerAdapter adapter = new BannerPagerAdapter(context, box);
                vh.viewPager.setAdapter(adapter);
                vh.dotsIndicator.setViewPager(vh.viewPager);

                // Same cancel-then-replace step as the tablet branch, so only one slide timer
                // stays scheduled.
                if (handler != null && bannerRunnable != null) {
                    handler.removeCallbacks(bannerRunnable);
                }
                handler = new Handler();
                bannerRunnable = new ViewPagerAutoSlide(this, bannerContent, vh);
                handler.postDelayed(bannerRunnable, bannerDelay);
                vh.viewPager.addOnPageChangeListener(new HomeBoxPageListener(this));
            }
            return;
        }
        // A box with a null or unhandled type gets a collapsed row.
        hideViews(vh);
    }

    @Override
    public int getItemCount() {
        return boxes.size();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Picks the nested layout manager in setupBox: GRID gives a column grid, and any other mode
     * gives the horizontal list.
     */
    public enum LayoutMode {
        HORIZONTAL_SCROLL,
        GRID,
    }

    public LayoutMode layoutMode;

    /**
     * Each field is filled by the matching ViewBinding class when ButterKnife.bind runs in the
     * constructor.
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

        @BindView(R.id.box_common_footer)
        public View footerView;

        @BindView(R.id.item_box_home_recycler_view_container)
        public LinearLayout mRecyclerViewContainer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * No methods are declared here, so setupBox casts the listener to HomeBoxActivity to open a
     * box.
     */
    public interface BoxClickListener {
    }
}
