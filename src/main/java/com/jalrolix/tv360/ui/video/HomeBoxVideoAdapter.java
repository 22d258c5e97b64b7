/*
 * Turns a list of home boxes into RecyclerView rows, all inflated from one layout and configured
 * by box type. onBindViewHolder first stamps tracking fields on each box's contents. VOD boxes,
 * and RECOMMEND boxes whose item type is VOD, then get a nested video list through bindVideoBox,
 * while BANNER boxes get an auto-advancing banner. Only one banner timer is kept per adapter,
 * because binding any banner row cancels the previous runnable before posting a new one. updateBox
 * swaps in new contents for a matching recommend box and refreshes every row.
 */
package com.jalrolix.tv360.ui.video;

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
import com.jalrolix.tv360.ui.common.adapter.VideoAdapter;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;

import app.prefs.AppPrefs;
import app.helper.LayoutSizes;
import app.home.AnimationConfig;
import app.ui.banner.FilmBannerPagerAdapter;
import app.base.BaseActivity;
import layout.Pivot;
import decoration.ItemSpacingDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class HomeBoxVideoAdapter extends RecyclerView.Adapter
{
    /**
     * Picks the nested list's layout manager in bindVideoBox: GRID gives a grid with a column
     * count from LayoutSizes, any other value gives a horizontal list.
     */
    public enum LayoutType {
        HORIZONTAL_SCROLL,
        GRID
    }

    /**
     * Holds every view of a box row; ButterKnife fills the fields in the constructor, so all these
     * ids must exist in the inflated layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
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

        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public Context context;
    /**
     * Created lazily on the first video box and shared by every nested list, so it is removed and
     * re-added on each rebind rather than stacked.
     */
    public ItemSpacingDecoration itemDecoration;
    public HeaderItemClickListener headerItemClickListener;
    public LayoutType layoutType;
    public int slideCount;
    public int bannerPosition;
    /**
     * handler and bannerRunnable track the single pending banner advance; binding a new banner row
     * cancels the old runnable through them.
     */
    public Handler handler;
    public Runnable bannerRunnable;
    /**
     * Row data by position; getItemCount reports its size and onBindViewHolder casts each element
     * to Box.
     */
    public ArrayList boxes = new ArrayList();
    public ArrayList boxesCopy = new ArrayList();
    public int position;
    public ScrollListener scrollListener = new ScrollListener();
    /**
     * Delay between banner advances in milliseconds. A positive bannerInterval setting, in
     * seconds, overrides it at bind time; for example, 3 becomes 3000.
     */
    public int bannerIntervalMs = 5000;
    public int currentBanner = 0;

    public HomeBoxVideoAdapter(BaseActivity context, LayoutType layoutType)
    {
        super();
        this.context = (Context)context;
        this.layoutType = layoutType;
    }

    @Override
    public final int getItemViewType(int position)
    {
        // Every row gets the default view type, so all holders share the item_box_home_film
        // layout.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = android.support.v4.media.AdapterOutlines.inflate(parent, R.layout.item_box_home_film, parent, false);
        return (RecyclerView.ViewHolder)(new ViewHolder(view));
    }

    @Override
    public final void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
        // The shared scroll listener is added here and removed in onDetachedFromRecyclerView, so
        // each attach is paired with one detach.
        recyclerView.addOnScrollListener((RecyclerView.OnScrollListener)this.scrollListener);
    }

    /**
     * Turns a row into a titled nested list of videos using the given adapter. The title, see-all
     * icon and list container are hidden when the box has no contents, and the footer and banner
     * area are always hidden.
     */
    public final void bindVideoBox(final ViewHolder holder, final Box box, final VideoAdapter adapter)
    {
        holder.imvSeeAll.setVisibility(View.VISIBLE);
        // A new listener is attached on every bind, replacing the one from any earlier box shown
        // in this recycled holder.
        holder.mSeeAllView.setOnClickListener(new BoxClickListener(this, box));

        holder.mViewPagerLayout.setVisibility(View.GONE);
        holder.mRecyclerView.setVisibility(View.VISIBLE);
        holder.mRecyclerView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.basic_margin), 0, 0,0);
        // Nested scrolling is turned off so the inner list does not join the outer list's nested
        // scroll.
        holder.mRecyclerView.setNestedScrollingEnabled(false);

        if(box.getContents() != null && box.getContents().size() > 0) {
            holder.mRecyclerViewContainer.setVisibility(View.VISIBLE);
            holder.mTitleTv.setVisibility(View.VISIBLE);
            holder.imvSeeAll.setVisibility(View.VISIBLE);
        } else {
            holder.mRecyclerViewContainer.setVisibility(View.GONE);
            holder.mTitleTv.setVisibility(View.GONE);
            holder.imvSeeAll.setVisibility(View.GONE);
        }
        holder.footerView.setVisibility(View.GONE);
        holder.mTitleTv.setText(box.getName());
        if (LayoutSizes.isTablet(context)) {
            holder.mTitleTv.setTextSize(16f);
        } else {
            holder.mTitleTv.setTextSize(14f);
        }
        LinearLayoutManager layoutManager;
        if (layoutType == LayoutType.GRID) {
            layoutManager = new GridLayoutManager(context, LayoutSizes.getColumnCount(context, Box.Type.FILM));
        } else {
            layoutManager = new SlowSmoothLinearLayout(context, LinearLayoutManager.HORIZONTAL);
        }

        holder.mRecyclerView.setLayoutManager(layoutManager);
        holder.mRecyclerView.setAdapter((RecyclerView.Adapter)adapter);

        if (itemDecoration == null) {
            itemDecoration = new ItemSpacingDecoration(LayoutSizes.getSmallPadding(context));
        }

        // Removing before adding keeps a recycled holder from getting the same decoration twice,
        // which would double the spacing.
        holder.mRecyclerView.removeItemDecoration((RecyclerView.ItemDecoration)itemDecoration);

        if (itemDecoration == null) {
            itemDecoration = new ItemSpacingDecoration(LayoutSizes.getSmallPadding(context));
        }

        holder.mRecyclerView.addItemDecoration((RecyclerView.ItemDecoration)itemDecoration);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        final ViewHolder viewHolder = (ViewHolder)holder;
        final Box box = (Box)this.boxes.get(position);
        // A null entry returns early, so the recycled holder keeps whatever it showed before.
        if (box == null) {
            return;
        }
        if (box.getContents() != null) {
            // Each content item is stamped with tracking values before any adapter sees it: page
            // home_vod, column set to the box id, and tab 0. tagZone runs only for boxes that have
            // a type.
            Iterator iterator = box.getContents().iterator();
            while (iterator.hasNext()) {
                Content item = (Content) iterator.next();
                item.setVtPage("home_vod");
                if (box.getType() != null) {
                    ApiOutlines.tagZone(box, item);
                }

                item.setCol(box.getId());
                item.setVtTab("0");
            }
        }

        if (box.getType() == Box.Type.VOD) {
            int itemSize = LayoutSizes.getItemHeightTablet(context);
            VideoAdapter adapter = new VideoAdapter(context, box, itemSize, 3);
            bindVideoBox((ViewHolder)holder, box, adapter);
        } else if (box.getType()!= null && box.getType() == Box.Type.BANNER) {
            AppSettings appSettings = AppPrefs.getAppSettings(this.context);
            if (appSettings != null && appSettings.getSetting() != null
                    && appSettings.getSetting().getBannerInterval() > 0) {
                // The setting is in seconds and is multiplied into milliseconds for postDelayed.
                // Zero or negative values keep the current field, which may still hold a value set
                // by an earlier banner.
                bannerIntervalMs = appSettings.getSetting().getBannerInterval()*1000;
            }
            viewHolder.imvSeeAll.setVisibility(View.GONE);
            viewHolder.mViewPagerLayout.setVisibility(View.VISIBLE);
            viewHolder.mRecyclerView.setVisibility(View.GONE);
            viewHolder.mTitleTv.setVisibility(View.GONE);
            viewHolder.footerView.setVisibility(View.GONE);

            List<Content> contents = box.getContents();

            // With null or empty contents, the banner area is left visible but no adapter or timer
            // is set up.
            if (contents != null && contents.size() != 0) {
                // Tablets use a DiscreteScrollView wrapped in an infinite adapter, and phones use
                // a ViewPager with dots.
                if (LayoutSizes.isTablet(context)) {
                    viewHolder.dotsIndicator.setVisibility(View.GONE);
                    viewHolder.viewPager.setVisibility(View.GONE);
                    //auto scroll case tablet
                    viewHolder.rcvBanner.setVisibility(View.VISIBLE);
                    BannerTabletAdapter bannerAdapter = new BannerTabletAdapter(this.context, "VIDEO", contents);
                    // The wrapper lets scrolling continue past the last banner back to the first.
                    InfiniteScrollAdapter infiniteAdapter = new InfiniteScrollAdapter<>(bannerAdapter);
                    viewHolder.rcvBanner.setAdapter((RecyclerView.Adapter)infiniteAdapter);
                    DiscreteScrollView bannerView = viewHolder.rcvBanner;
                    AnimationConfig transformer = new AnimationConfig();
                    transformer.leftRatio = 0.85F;
                    transformer.minValue = 10;
                    transformer.maxValue = 4;
                    transformer.ratio = 8;
                    Pivot.HorizontalAlignment pivotXAlignment = Pivot.HorizontalAlignment.CENTER;
                    Pivot pivotX = pivotXAlignment.create();
                    if (pivotX.axis != 0) {
                        new IllegalArgumentException("You passed a Pivot for wrong axis.");
                    }

                    transformer.startPoint = pivotX;
                    Pivot.VerticalAlignment pivotYAlignment = Pivot.VerticalAlignment.CENTER;
                    Pivot pivotY = pivotYAlignment.create();
                    if (pivotY.axis != 1) {
                        new IllegalArgumentException("You passed a Pivot for wrong axis.");
                    }

                    transformer.endPoint = pivotY;
                    // topRatio is derived from leftRatio so the two sum to 1; with leftRatio 0.85
                    // it becomes about 0.15, allowing for float rounding.
                    transformer.topRatio = 1.0F - transformer.leftRatio;
                    bannerView.setItemTransformer(transformer);
                    // Cancelling the earlier runnable keeps a single banner timer alive; without
                    // this step, each rebind would add another pending advance.
                    if (handler != null && bannerRunnable != null) {
                        handler.removeCallbacks(bannerRunnable);
                    }
                    // A no-argument Handler uses the current thread's looper, which is the main
                    // thread while rows are bound.
                    handler = new Handler();
                    bannerRunnable = new BannerAutoScrollTask(this, contents, viewHolder);
                    handler.postDelayed(bannerRunnable, bannerIntervalMs);
                    return;
                }

                //auto scroll case mobile
                viewHolder.dotsIndicator.setVisibility(View.VISIBLE);
                viewHolder.viewPager.setVisibility(View.VISIBLE);
                viewHolder.rcvBanner.setVisibility(View.GONE);
                FilmBannerPagerAdapter pagerAdapter = new FilmBannerPagerAdapter(context, box);
                viewHolder.viewPager.setAdapter(pagerAdapter);
                viewHolder.dotsIndicator.setViewPager(viewHolder.viewPager);
                if (handler != null && bannerRunnable != null) {
                    handler.removeCallbacks(bannerRunnable);
                }

                handler = new Handler();
                bannerRunnable = new ViewPagerAutoScrollTask(this, contents, viewHolder);
                handler.postDelayed(bannerRunnable, bannerIntervalMs);
                viewHolder.viewPager.addOnPageChangeListener(new AdapterPageChangeListener(this));
                return;
            }
        } else if (box.getType() != null && box.getType() == Box.Type.RECOMMEND) {
            //list box
            if(Box.Type.VOD.name().equals(box.getItemType())) {
                int itemSize = LayoutSizes.getItemHeightTablet(context);
                VideoAdapter adapter = new VideoAdapter(context, box, itemSize, 3);
                bindVideoBox((ViewHolder)holder, box, adapter);
            }
        }
    }

    /**
     * Copies the contents of the given box into the first stored RECOMMEND box that has VOD item
     * type and the same id, then refreshes all rows. If nothing matches, nothing is copied, but
     * every row still rebinds.
     */
    public final void updateBox(@NonNull Box box) {
        if(boxes != null) {
            for(int i = 0; i < boxes.size(); i++) {
                Box current = (Box) boxes.get(i);
                // The type checks run first, so only recommend VOD boxes reach the id comparison.
                if(current.getType() == Box.Type.RECOMMEND && Box.Type.VOD.name().equals(current.getItemType())
                        && current.getId().equals(box.getId())) {
                    current.setContents(box.getContents());
                    break;
                }
            }

        }
        // A full refresh also rebinds banner rows, which cancels and restarts their timers.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount()
    {
        return this.boxes.size();
    }

    @Override
    public final void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView)
    {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener((RecyclerView.OnScrollListener)this.scrollListener);
    }

    /**
     * Empty type for the headerItemClickListener field; it declares no callbacks.
     */
    public interface HeaderItemClickListener {
    }

}
