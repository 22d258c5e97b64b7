/*
 * Turns a list of Box rows into the home screen's vertical list, with one item_box_home view per
 * row. onBindViewHolder first tags every content item of a box with the page, zone and column. It
 * then picks an inner adapter, first by the special box IDs "media_history", "live_now",
 * "program_playing" and "tv_show", otherwise by type and item type. It hands that adapter to
 * bindBoxContent, which sets up the title, the see-all click and the inner RecyclerView. BANNER
 * boxes instead fill a ViewPager on phones or a DiscreteScrollView on tablets. They also post an
 * auto-advance Runnable on a Handler held in adapter fields, and each banner bind cancels the
 * callback posted by the one before. Rows arrive through addBoxes, get new contents through the
 * update methods and are dropped by clearBoxes.
 */
package com.seltevo.tv360.ui.home;

import android.app.Activity;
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
import com.seltevo.tv360.common.SlowSmoothLinearLayout;
import com.seltevo.tv360.common.adapter.ChannelAdapter;
import com.seltevo.tv360.common.view.BannerTabletAdapter;
import com.seltevo.tv360.common.view.FontTextView;
import com.seltevo.tv360.network.dto.AppSettings;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.Content;
import com.seltevo.tv360.ui.common.adapter.EventAdapter;
import com.seltevo.tv360.ui.common.adapter.FilmAdapter;
import com.seltevo.tv360.ui.common.adapter.VideoAdapter;
import com.seltevo.tv360.ui.history.HistoryAdapter;
import com.google.gson.JsonObject;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.Pivot;

import base.BaseActivity;
import banner.BannerPagerAdapter;
import decoration.ItemSpacingDecoration;
import prefs.AppPrefs;
import transformer.BannerTransformer;
import utils.DeviceUtils;
import utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class HomeBoxAdapter extends RecyclerView.Adapter {
    /**
     * One listener instance for the adapter's whole life, registered in onAttachedToRecyclerView
     * and removed in onDetachedFromRecyclerView.
     */
    public BoxScrollListener scrollListener;
    /**
     * Rows in display order, one per adapter position; getItemCount is its size and
     * onBindViewHolder casts each entry to Box, drawing a null entry with its views hidden.
     */
    public ArrayList boxes;
    /**
     * Filled by addBoxes and emptied by clearBoxes; this class never reads it back.
     */
    public ArrayList collectionBoxes;
    /**
     * Set from the BaseActivity passed to the constructor; the media_history branch casts it to
     * Activity to read the screen size.
     */
    public Context context;
    /**
     * Delay in milliseconds before a banner auto-advance runs; starts at 5000 and is replaced by
     * the banner interval setting times 1000, e.g. 7 becomes 7000, which then stays for later
     * binds.
     */
    public int bannerIntervalMs;
    /**
     * Callback and Handler from the latest banner bind, kept so the next banner bind can cancel
     * that callback before posting its own.
     */
    public Runnable bannerRunnable;
    public Handler handler;
    public int lastIndex;
    public int pendingIndex;

    /**
     * Not assigned anywhere in this class, so it stays null until outside code sets it.
     */
    public HomeBoxListener listener;
    /**
     * Created on first use in bindBoxContent with spacing from DeviceUtils.getSpacing, then shared
     * by the inner list of every row.
     */
    public ItemSpacingDecoration itemDecoration;
    /**
     * Fixed at construction; GRID gives inner lists a GridLayoutManager, any other mode a
     * SlowSmoothLinearLayout.
     */
    public LayoutMode layoutMode;

    public enum LayoutMode {
        HORIZONTAL_SCROLL,
        GRID
    }

    /**
     * Lists start empty and the banner delay at 5000 ms; handler, runnable, listener and
     * itemDecoration stay null until a banner bind, outside code or bindBoxContent sets them.
     */
    public HomeBoxAdapter(BaseActivity context, LayoutMode layoutMode) {
        this.boxes = new ArrayList();
        this.collectionBoxes = new ArrayList();
        this.scrollListener = new BoxScrollListener();
        this.bannerIntervalMs = 5000;
        this.lastIndex = 0;
        this.context = context;
        this.layoutMode = layoutMode;
    }

    @Override
    public final int getItemCount() {
        return this.boxes.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every box type shares the item_box_home layout; onBindViewHolder decides per box which
        // parts of it are shown.
        View view = ListOutlines.inflate(parent, R.layout.item_box_home, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public final int getItemViewType(int position) {
        // Returns the default, so all positions share one view type and a recycled holder may be
        // rebound to a box of any other type; each bind branch sets the visibilities it needs
        // instead of relying on the previous state.
        return super.getItemViewType(position);
    }

    @Override
    public final void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Paired with onDetachedFromRecyclerView, which removes the same instance, so the listener
        // is registered only while the adapter is attached.
        recyclerView.addOnScrollListener(this.scrollListener);
    }

    @Override
    public final void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(this.scrollListener);
    }

    /**
     * Used for null boxes and unsupported types; it leaves the visibility of
     * mRecyclerViewContainer, viewPager and rcvBanner unchanged.
     */
    public static void hideAllViews(HomeBoxAdapter.ViewHolder holder) {
        holder.mViewPagerLayout.setVisibility(View.GONE);
        holder.dotsIndicator.setVisibility(View.GONE);
        holder.footerView.setVisibility(View.GONE);
        holder.mRecyclerView.setVisibility(View.GONE);
        holder.imvSeeAll.setVisibility(View.GONE);
        holder.mTitleTv.setVisibility(View.GONE);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Tagging runs before any branch, so every inner adapter built below gets contents already
        // marked with page "home" and the box ID as col; special IDs are then checked before the
        // type, so an ID match wins whatever the box type.
        HomeBoxAdapter.ViewHolder boxHolder = (HomeBoxAdapter.ViewHolder) holder;
        Box box = (Box) this.boxes.get(position);

        if (box == null) {
            hideAllViews(boxHolder);
            return;
        }

        if (box.getContents() != null) {
            // A null content list skips tagging; tagZone is called only when the box has a type,
            // while vtPage and col are set on every item.
            Iterator iterator = box.getContents().iterator();
            while (iterator.hasNext()) {
                Content content = (Content) iterator.next();
                content.setVtPage("home");
                if (box.getType() != null) {
                    TrackingOutlines.tagZone(box, content);
                }
                content.setCol(box.getId());
            }
        }

        // Xử lý box đặc biệt theo ID
        if (box.getId() != null && box.getId().equals("media_history")) {
            Context ctx = this.context;
            // Takes the y component of the screen size in landscape and x otherwise.
            int screenWidth = ScreenUtils.isLandscape(ctx)
                    ? ScreenUtils.getScreenSize((Activity) ctx).y
                    : ScreenUtils.getScreenSize((Activity) ctx).x;
            float margin = (float) DeviceUtils.getMargin(ctx);
            float spacing = (float) DeviceUtils.getSpacing(ctx);
            // Number of items meant to span the width: 2.3 on phones, 3.3 on portrait tablets and
            // 4.3 on landscape tablets.
            float columnFactor = DeviceUtils.isTablet(ctx)
                    ? (ScreenUtils.isLandscape(ctx) ? 4.3f : 3.3f)
                    : 2.3f;
            // Solves columnFactor items plus columnFactor − 1 gaps plus two margins equal to
            // screenWidth; e.g. 1080 px, spacing 16, margin 24 and factor 2.3 give (1080 − 20.8 −
            // 48) / 2.3 ≈ 439.65, truncated to 439.
            int itemWidth = (int) ((((float) screenWidth - (columnFactor - 1f) * spacing - 2f * margin) / columnFactor));
            HistoryAdapter historyAdapter = new HistoryAdapter((Context) this.context, box, itemWidth);
            this.bindBoxContent(boxHolder, box, historyAdapter);
            return;
        }

        if (box.getId() != null && box.getId().equals("live_now")) {
            // This branch and LIVE_NOW items of RECOMMEND boxes pass the content list to
            // EventAdapter, while program_playing and tv_show pass the whole Box.
            EventAdapter eventAdapter = new EventAdapter(
                    (Context) this.context,
                    box.getContents(),
                    DeviceUtils.getItemWidth(this.context)
            );
            this.bindBoxContent(boxHolder, box, eventAdapter);
            return;
        }

        if (box.getId() != null && box.getId().equals("program_playing")) {
            EventAdapter eventAdapter = new EventAdapter(
                    (Context) this.context,
                    box,
                    DeviceUtils.getItemWidth(this.context)
            );
            this.bindBoxContent(boxHolder, box, eventAdapter);
            return;
        }

        if (box.getId() != null && box.getId().equals("tv_show")) {
            EventAdapter eventAdapter = new EventAdapter(
                    (Context) this.context,
                    box,
                    DeviceUtils.getItemWidth(this.context)
            );
            this.bindBoxContent(boxHolder, box, eventAdapter);
            return;
        }

        // Mặc định theo type
        if (box.getType() == Box.Type.VOD) {
            // Boxes without a special ID are dispatched on type from here; plain VOD rows get a
            // VideoAdapter with the VOD width.
            int vodWidth = DeviceUtils.getVodWidth(this.context);
            VideoAdapter videoAdapter = new VideoAdapter((Context) this.context, box, vodWidth, 1);
            this.bindBoxContent(boxHolder, box, videoAdapter);

        } else if (box.getType() != null && box.getType() == Box.Type.RECOMMEND) {
            // RECOMMEND rows choose their adapter by comparing the item type string with the enum
            // constant names.
            if (Box.Type.FILM.name().equals(box.getItemType())) {
                int filmWidth = DeviceUtils.getFilmWidth(this.context);
                // A horizontally displayed film box uses the VOD width in place of the film width.
                if (box.isDisplayHorizontal()) {
                    filmWidth = DeviceUtils.getVodWidth(this.context);
                }
                FilmAdapter filmAdapter = new FilmAdapter((Context) this.context, box, filmWidth, 1);
                this.bindBoxContent(boxHolder, box, filmAdapter);

            } else if (Box.Type.LIVE.name().equals(box.getItemType())) {
                int channelWidth = DeviceUtils.getChannelWidth((Context) this.context);
                ChannelAdapter channelAdapter = new ChannelAdapter((Context) this.context, box, channelWidth, 1);
                this.bindBoxContent(boxHolder, box, channelAdapter);

            } else if (Box.Type.VOD.name().equals(box.getItemType())) {
                int vodWidth = DeviceUtils.getVodWidth(this.context);
                VideoAdapter videoAdapter = new VideoAdapter((Context) this.context, box, vodWidth, 1);
                this.bindBoxContent(boxHolder, box, videoAdapter);

            } else if (Box.Type.LIVE_NOW.name().equals(box.getItemType())) {
                EventAdapter eventAdapter = new EventAdapter(
                        (Context) this.context,
                        box.getContents(),
                        DeviceUtils.getItemWidth(this.context)
                );
                this.bindBoxContent(boxHolder, box, eventAdapter);
            }

        } else if (box.getType() == Box.Type.COLLECTION) {
            // Compares against literal item type strings; any item type other than FILM or VOD
            // hides the row's views.
            if ("FILM".equals(box.getItemType())) {
                int filmWidth = DeviceUtils.getFilmWidth(this.context);
                if (box.isDisplayHorizontal()) {
                    filmWidth = DeviceUtils.getVodWidth(this.context);
                }
                FilmAdapter filmAdapter = new FilmAdapter((Context) this.context, box, filmWidth, 1);
                this.bindBoxContent(boxHolder, box, filmAdapter);

            } else if ("VOD".equals(box.getItemType())) {
                int vodWidth = DeviceUtils.getVodWidth(this.context);
                VideoAdapter videoAdapter = new VideoAdapter((Context) this.context, box, vodWidth, 1);
                this.bindBoxContent(boxHolder, box, videoAdapter);

            } else {
                hideAllViews(boxHolder);
            }

        } else if (box.getType() != null && box.getType() == Box.Type.BANNER) {
            // Cấu hình banner interval từ setting
            AppSettings appSettings = AppPrefs.getAppSettings(this.context);
            // Each check guards one level of the settings chain, so a missing setting keeps the
            // current delay.
            if (appSettings != null && appSettings.getSetting() != null
                    && appSettings.getSetting().getBannerInterval() != null) {
                // The setting is taken as seconds, e.g. 3 gives 3000 ms.
                this.bannerIntervalMs =
                        Integer.valueOf(appSettings.getSetting().getBannerInterval())
                                .intValue() * 1000;
            }

            // Banner rows hide the title, see-all icon, inner list and footer and show the pager
            // area; the dots are set again per device below.
            boxHolder.imvSeeAll.setVisibility(View.GONE);
            boxHolder.mViewPagerLayout.setVisibility(View.VISIBLE);
            boxHolder.dotsIndicator.setVisibility(View.VISIBLE);
            boxHolder.mRecyclerView.setVisibility(View.GONE);
            boxHolder.mTitleTv.setVisibility(View.GONE);
            boxHolder.footerView.setVisibility(View.GONE);

            List<Content> bannerContents = box.getContents();
            // With null or empty contents the pager area stays visible, but no adapter is set and
            // no auto-advance is scheduled.
            if (bannerContents != null && bannerContents.size() != 0) {
                // On tablets the adapter wraps BannerTabletAdapter in InfiniteScrollAdapter, so
                // the banners repeat past both ends.
                if (DeviceUtils.isTablet((Context) this.context)) {
                    // --- Tablet: dùng DiscreteScrollView ---
                    boxHolder.dotsIndicator.setVisibility(View.GONE);
                    boxHolder.viewPager.setVisibility(View.GONE);
                    boxHolder.rcvBanner.setVisibility(View.VISIBLE);

                    BannerTabletAdapter tabletAdapter =
                            new BannerTabletAdapter((Context) this.context, "HOME", bannerContents);
                    InfiniteScrollAdapter wrapperAdapter =
                            new InfiniteScrollAdapter(tabletAdapter);
                    boxHolder.rcvBanner.setAdapter(wrapperAdapter);

                    DiscreteScrollView discreteScrollView = boxHolder.rcvBanner;
                    BannerTransformer bannerTransformer = new BannerTransformer();
                    bannerTransformer.minScale = 0.85f;
                    bannerTransformer.maxTranslateOffsetX = 10;
                    bannerTransformer.maxTranslateOffsetY = 4;
                    bannerTransformer.x = 8;
                    Pivot pivotX = Pivot.X.CENTER.create();
                    if (pivotX.getAxis() != 0) {
                        // Kiểm tra trục của pivot (ngoại lệ chỉ được tạo, không ném ra)
                        new IllegalArgumentException("You passed a Pivot for wrong axis.");
                    }
                    bannerTransformer.pivotX = pivotX;
                    Pivot pivotY = Pivot.Y.CENTER.create();
                    if (pivotY.getAxis() != 1) {
                        // Kiểm tra trục của pivot (ngoại lệ chỉ được tạo, không ném ra)
                        new IllegalArgumentException("You passed a Pivot for wrong axis.");
                    }
                    bannerTransformer.pivotY = pivotY;
                    // Derived from minScale, so it must come after minScale is set: 1.0 − 0.85 =
                    // 0.15.
                    bannerTransformer.maxMinDiff = 1.0f - bannerTransformer.minScale;
                    discreteScrollView.setItemTransformer(bannerTransformer);

                    // Removes the callback posted by the previous banner bind from its own Handler
                    // before both fields are replaced, so the earlier callback does not still run
                    // after rebinding.
                    if (this.handler != null && this.bannerRunnable != null) {
                        this.handler.removeCallbacks(this.bannerRunnable);
                    }
                    // new Handler() takes the looper of the calling thread, the main thread during
                    // binding, so the callback runs on the UI thread.
                    this.handler = new Handler();
                    this.bannerRunnable = new BannerTabletRunnable(this, bannerContents, boxHolder);
                    // The first run comes after bannerIntervalMs, which is 5000 ms unless a
                    // setting replaced it.
                    this.handler.postDelayed(this.bannerRunnable, this.bannerIntervalMs);

                } else {
                    // --- Phone: dùng ViewPager + DotsIndicator ---
                    boxHolder.dotsIndicator.setVisibility(View.VISIBLE);
                    boxHolder.viewPager.setVisibility(View.VISIBLE);
                    boxHolder.rcvBanner.setVisibility(View.GONE);

                    BannerPagerAdapter bannerPagerAdapter =
                            new BannerPagerAdapter((Context) this.context, box);
                    boxHolder.viewPager.setAdapter(bannerPagerAdapter);
                    boxHolder.dotsIndicator.setViewPager(boxHolder.viewPager);

                    if (this.handler != null && this.bannerRunnable != null) {
                        this.handler.removeCallbacks(this.bannerRunnable);
                    }
                    this.handler = new Handler();
                    // Same cancel-and-repost steps as the tablet branch, with
                    // MappingConfirmListener as the callback.
                    this.bannerRunnable = new MappingConfirmListener(this, bannerContents, boxHolder);
                    this.handler.postDelayed(this.bannerRunnable, this.bannerIntervalMs);

                    boxHolder.viewPager.addOnPageChangeListener(new BannerPageChangeListener(this));
                }
            }

        } else {
            hideAllViews(boxHolder);
        }
    }


    /**
     * Shared last step for every list-type row: it wires the see-all click, switches the row from
     * banner to list mode, sets the title and visibilities from the content count, and installs a
     * fresh layout manager, the given adapter and the shared spacing decoration.
     */
    public final void bindBoxContent(final HomeBoxAdapter.ViewHolder holder, final Box box, final RecyclerView.Adapter adapter) {
        // A new listener is set on every bind, so the click always refers to the box now bound.
        holder.mSeeAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Clicks do nothing while listener is null; otherwise the box gets its tracking
                // fields and a JSON object whose section is the box ID, and is then passed on
                // through a cast, so listener must be a HomeBoxActivity.
                if (HomeBoxAdapter.this.listener != null) {
                    box.setAi("1013");
                    box.setAt("page_link");
                    box.setPt("page_home_session");
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("section", box.getId());
                    box.setAp(jsonObject);
                    box.setPage("home");
                    ((HomeBoxActivity) listener).handleBoxClick(box);
                }
            }
        });

        holder.mViewPagerLayout.setVisibility(View.GONE);
        holder.mRecyclerView.setVisibility(View.VISIBLE);
        // Horizontal padding of basic_margin on each side, none vertically.
        holder.mRecyclerView.setPadding(this.context.getResources().getDimensionPixelSize(R.dimen.basic_margin), 0, this.context.getResources().getDimensionPixelSize(R.dimen.basic_margin), 0);
        holder.mRecyclerView.setNestedScrollingEnabled(false);

        // Null or empty contents hide the container, title and see-all icon; the footer is hidden
        // either way.
        boolean contentIsEmpty = box.getContents() == null || box.getContents().size() <= 0;
        if (contentIsEmpty) {
            holder.mRecyclerViewContainer.setVisibility(View.GONE);
            holder.mTitleTv.setVisibility(View.GONE);
            holder.imvSeeAll.setVisibility(View.GONE);
        } else {
            holder.mRecyclerViewContainer.setVisibility(View.VISIBLE);
            holder.mTitleTv.setVisibility(View.VISIBLE);
            holder.imvSeeAll.setVisibility(View.VISIBLE);
        }
        holder.footerView.setVisibility(View.GONE);
        holder.mTitleTv.setText(box.getName());
        if (DeviceUtils.isTablet(context)) {
            holder.mTitleTv.setTextSize(16); // 16sp trên tablet
        } else {
            holder.mTitleTv.setTextSize(14); // 14sp trên phone
        }

        if (DeviceUtils.isTablet(context)) {
            holder.mTitleTv.setTextSize(16); // 16sp trên tablet
        } else {
            holder.mTitleTv.setTextSize(14); // 14sp trên phone
        }
        box.getType();

        // Tạo layout manager phù hợp
        RecyclerView.LayoutManager layoutManager;
        // A new layout manager is built on each bind because one LayoutManager instance can belong
        // to only one RecyclerView; grid mode always uses the span count computed for FILM,
        // whatever the box type.
        if (layoutMode == LayoutMode.GRID) {
            layoutManager = new GridLayoutManager(context, DeviceUtils.getSpanCount(context, Box.Type.FILM));
        } else {
            layoutManager = new SlowSmoothLinearLayout(context);
        }
        final RecyclerView.LayoutManager layoutManager2 = layoutManager;
        holder.mRecyclerView.setLayoutManager(layoutManager2);
        holder.mRecyclerView.setAdapter(adapter);
        // Removing before adding leaves a rebound holder with exactly one copy of the shared
        // decoration; whichever call runs first creates it.
        holder.mRecyclerView.removeItemDecoration(itemDecoration != null
                ? itemDecoration
                : (itemDecoration = new ItemSpacingDecoration(DeviceUtils.getSpacing(context))));

        holder.mRecyclerView.addItemDecoration(itemDecoration != null
                ? itemDecoration
                : (itemDecoration = new ItemSpacingDecoration(DeviceUtils.getSpacing(context))));
    }
    /**
     * Appends new rows and reports them as one inserted range. Collection boxes from the raw list
     * go to collectionBoxes, and a null result from either Box helper skips that part. The rest of
     * the list is filtered by Box.removeEmptyBoxes. Each remaining box is added only if no current
     * row equals it, which also skips a repeat within the same list. E.g. 3 rows plus 4 filtered
     * boxes, one of them a repeat, give notifyItemRangeInserted(3, 3).
     */
    public final void addBoxes(List<Box> list) {
        if (Box.getCollectionBoxes((Context) this.context, list) != null) {
            this.collectionBoxes.addAll(Box.getCollectionBoxes((Context) this.context, list));
        }
        List<Box> removeEmptyBoxes = Box.removeEmptyBoxes(list);
        if (removeEmptyBoxes != null) {
            int insertStart = this.boxes.size();
            int insertedCount = 0;
            for (Box box : removeEmptyBoxes) {
                boolean alreadyAdded = false;
                Iterator<Box> iterator = this.boxes.iterator();
                while (iterator.hasNext()) {
                    if (((Box) iterator.next()).equals(box)) {
                        alreadyAdded = true;
                    }
                }
                if (!alreadyAdded) {
                    this.boxes.add(box);
                    insertedCount++;
                }
            }
            notifyItemRangeInserted(insertStart, insertedCount);
        }
    }

    public final void clearBoxes() {
        // Also empties collectionBoxes, then redraws with a full refresh.
        this.boxes.clear();
        this.collectionBoxes.clear();
        notifyDataSetChanged();
    }

    /**
     * Copies the given box's contents into the first RECOMMEND row with VOD item type and the same
     * ID, then refreshes every row whether or not one matched; rows checked before the match need
     * a non-null ID for the comparison.
     */
    public final void updateVodBox(Box box) {
        ArrayList arrayList = this.boxes;
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Box box2 = (Box) it.next();
                if (box2.getType() == Box.Type.RECOMMEND && Box.Type.VOD.name().equals(box2.getItemType()) && box2.getId().equals(box.getId())) {
                    box2.setContents(box.getContents());
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Same search and refresh as updateVodBox, for RECOMMEND rows whose item type is FILM.
     */
    public final void updateFilmBox(Box box) {
        ArrayList arrayList = this.boxes;
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Box box2 = (Box) it.next();
                if (box2.getType() == Box.Type.RECOMMEND && Box.Type.FILM.name().equals(box2.getItemType()) && box2.getId().equals(box.getId())) {
                    box2.setContents(box.getContents());
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Same search and refresh as updateVodBox, for RECOMMEND rows whose item type is LIVE.
     */
    public final void updateLiveBox(Box box) {
        ArrayList arrayList = this.boxes;
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Box box2 = (Box) it.next();
                if (box2.getType() == Box.Type.RECOMMEND && Box.Type.LIVE.name().equals(box2.getItemType()) && box2.getId().equals(box.getId())) {
                    box2.setContents(box.getContents());
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Same search and refresh as updateVodBox, for RECOMMEND rows whose item type is LIVE_NOW.
     */
    public final void updateLiveNowBox(Box box) {
        ArrayList arrayList = this.boxes;
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Box box2 = (Box) it.next();
                if (box2.getType() == Box.Type.RECOMMEND && Box.Type.LIVE_NOW.name().equals(box2.getItemType()) && box2.getId().equals(box.getId())) {
                    box2.setContents(box.getContents());
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor through
     * HomeBoxAdapter$ViewHolder_ViewBinding; rlItemBox is checked there but has no field here.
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
     * Declares no methods; the listener field has this type, while see-all clicks cast it to
     * HomeBoxActivity.
     */
    public interface HomeBoxListener {
    }
}
