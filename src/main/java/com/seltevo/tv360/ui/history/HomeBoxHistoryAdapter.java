/*
 * Lays out the history screen as a list of boxes, where each row has a title, a see-all control
 * and an inner RecyclerView of that box's contents. onBindViewHolder tags every content with
 * tracking values and picks an inner adapter by box type: ChannelAdapter for LIVE, HistoryAdapter
 * for VOD and FILM. It hands that adapter to bindBoxSection, which sets visibility, title, layout
 * manager and spacing, and wires see-all to open a full-list fragment. Null boxes and other types
 * collapse the row through hideViews. The item decoration and the scroll listener are single
 * instances shared by every row and the outer list.
 */
package com.seltevo.tv360.ui.history;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.TrackingOutlines;
import android.support.v4.media.ListOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.seltevo.tv360.common.SlowSmoothLinearLayout;
import com.seltevo.tv360.common.adapter.ChannelAdapter;
import com.seltevo.tv360.common.view.FontTextView;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.Content;
import com.seltevo.tv360.network.dto.kpiLog.UserAction;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.seltevo.tv360.ui.list_film.ListFilmFragment;
import com.seltevo.tv360.ui.list_video.ListVideoFragment;
import com.seltevo.tv360.ui.live_recommend.LiveRecommendFragment;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import decoration.ItemSpacingDecoration;

import utils.DeviceUtils;

/**
 * màn hình xem lại
 */
public final class HomeBoxHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Rows shown by this adapter, one box per position; a null entry is allowed and yields a
     * hidden row.
     */
    public ArrayList<Box> boxes = new ArrayList<>();
    public ArrayList<Box> boxCache = new ArrayList<>();
    public Context context;
    /**
     * Chooses the inner list's layout manager in bindBoxSection: GRID gives a grid, and any other
     * value, including null, gives a SlowSmoothLinearLayout.
     */
    public LayoutType layoutType;
    /**
     * Created on first use in bindBoxSection and then reused for every row, so removing and
     * re-adding it always refer to the same object.
     */
    public ItemSpacingDecoration itemDecoration;
    /**
     * When non-null it must be a HomeBoxActivity, because the see-all click casts it to one; when
     * it is null, see-all taps do nothing.
     */
    public HomeBoxCallback callback;
    /**
     * The same instance is added on attach and removed on detach, so removal finds the listener
     * that was added.
     */
    public ScrollListener scrollListener = new ScrollListener();

    /**
     * view holder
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

        @BindView(R.id.dots_indicator)
        public DotsIndicator dotsIndicator;

        @BindView(R.id.box_common_footer)
        public View footerView;

        public ViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Only forwards to the superclass, so scrolling has no extra effect here.
     */
    public static final class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }

    /**
     * Declares no methods; the see-all handler uses the implementing object through a cast
     * instead.
     */
    public interface HomeBoxCallback {
    }

    public enum LayoutType {
        HORIZONTAL_SCROLL, // vuốt ngang
        GRID
    }

    /**
     * The activity is kept as the Context for inflation, resources and the inner adapters.
     */
    public HomeBoxHistoryAdapter(BaseActivity activity, LayoutType layoutType) {
        this.context = activity;
        this.layoutType = layoutType;
    }

    @Override
    public int getItemCount() {
        return boxes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the default view type, so all rows share the item_box_home layout
        // and its holders.
        return super.getItemViewType(position);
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
        ViewHolder viewHolder = (ViewHolder) holder;
        Box box = boxes.get(position);
        // A null box collapses the recycled row and skips tracking and adapter setup.
        if (box == null) {
            hideViews(viewHolder);
            return;
        }
        // track log
        if (box.getContents() != null) {
            // Every content is tagged with the history page and its box id before the inner
            // adapter binds it. TrackingOutlines.tagZone runs only when the box has a type.
            for (Content content : box.getContents()) {
                content.setVtPage("history");
                if (box.getType() != null) {
                    TrackingOutlines.tagZone(box, content);
                }
                content.setCol(box.getId());
            }
        }

		    // A new inner adapter is built on every bind, replacing whatever a recycled row showed
		    // before. VOD and FILM share HistoryAdapter with the history item width, while LIVE
		    // uses ChannelAdapter with the channel item width.
		    if (box.getType() == Box.Type.LIVE) {
            ChannelAdapter adapter = new ChannelAdapter(context, box, DeviceUtils.getChannelItemWidth(context), 8);
            bindBoxSection(viewHolder, box, adapter);
        } else if (box.getType() == Box.Type.VOD) {
            int width = DeviceUtils.getHistoryItemWidth(context);
            HistoryAdapter adapter = new HistoryAdapter(context, box, width);
            bindBoxSection(viewHolder, box, adapter);
        } else if (box.getType() == Box.Type.FILM) {
            int width = DeviceUtils.getHistoryItemWidth(context);
            HistoryAdapter adapter = new HistoryAdapter(context, box, width);
            bindBoxSection(viewHolder, box, adapter);
        } else {
            // Boxes with no type or any other type are hidden, the same way as null boxes.
            hideViews(viewHolder);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = ListOutlines.inflate(parent, R.layout.item_box_home, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Collapses the pager, indicator, footer, inner list, see-all icon and title with GONE; the
     * see-all view's own visibility and click listener are left as they were.
     */
    public static void hideViews(ViewHolder viewHolder) {
        viewHolder.mViewPagerLayout.setVisibility(View.GONE);
        viewHolder.dotsIndicator.setVisibility(View.GONE);
        viewHolder.footerView.setVisibility(View.GONE);
        viewHolder.mRecyclerView.setVisibility(View.GONE);
        viewHolder.imvSeeAll.setVisibility(View.GONE);
        viewHolder.mTitleTv.setVisibility(View.GONE);
    }

    /**
     * Turns a row into a titled list of sectionBox's contents backed by adapter. The see-all
     * listener is replaced on each bind, so a recycled row opens the box it now shows.
     */
    public void bindBoxSection(ViewHolder viewHolder, Box sectionBox, RecyclerView.Adapter adapter) {
        // view see all
        viewHolder.imvSeeAll.setVisibility(View.VISIBLE);
        viewHolder.mSeeAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch opens a full-list fragment through the static
                // HomeBoxActivity.instance. It passes the box id, the box name as toolbar title, a
                // numeric type and a history kind string, and then sends a category_view event
                // with the box name.
                if (callback != null) {
                    HomeBoxActivity homeBoxActivity = (HomeBoxActivity) callback;

                    if (sectionBox.getType() == Box.Type.LIVE) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", sectionBox.getId());
                        bundle.putString("TOOLBAR_TITLE", sectionBox.getName());
                        bundle.putInt("type", 4);
                        bundle.putString("type_history", "live");

                        LiveRecommendFragment liveCategoryFragment = new LiveRecommendFragment();
                        liveCategoryFragment.setArguments(bundle);
                        HomeBoxActivity.instance.showFragment(liveCategoryFragment, bundle,true, "LiveRecommendFragment", false);

                        HashMap<String, String> data = new HashMap<>();
                        data.put("category_name", sectionBox.getName());
                        homeBoxActivity.trackInsiderEventWithParams("category_view", data);

                        UserAction userAction = new UserAction();
                        userAction.setAi("8023");
                        userAction.setAt("page_link");
                        userAction.setPt("page_history_tv");
                        homeBoxActivity.logUserAction2(userAction);
                    }
                    else if (sectionBox.getType() == Box.Type.VOD) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", sectionBox.getId());
                        bundle.putString("TOOLBAR_TITLE", sectionBox.getName());
                        // VOD and FILM pass the same type value and differ only in type_history
                        // and in the fragment opened.
                        bundle.putInt("type", 5);
                        bundle.putString("type_history", "vod");

                        ListVideoFragment listVideoFragment = new ListVideoFragment();
                        listVideoFragment.setArguments(bundle);
                        HomeBoxActivity.instance.showFragment(listVideoFragment, bundle,true, "ListVideoFragment", false);

                        HashMap<String, String> data = new HashMap<>();
                        data.put("category_name", sectionBox.getName());
                        homeBoxActivity.trackInsiderEventWithParams("category_view", data);

                        UserAction userAction = new UserAction();
                        userAction.setAi("8025");
                        userAction.setAt("page_link");
                        userAction.setPt("page_history_video");
                    }
                    else if (sectionBox.getType() == Box.Type.FILM) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", sectionBox.getId());
                        bundle.putString("TOOLBAR_TITLE", sectionBox.getName());
                        bundle.putInt("type", 5);
                        bundle.putString("type_history", "movie");

                        ListFilmFragment listFilmFragment = new ListFilmFragment();
                        listFilmFragment.setArguments(bundle);
                        HomeBoxActivity.instance.showFragment(listFilmFragment, bundle,true, "ListFilmFragment", false);

                        HashMap<String, String> data = new HashMap<>();
                        data.put("category_name", sectionBox.getName());
                        homeBoxActivity.trackInsiderEventWithParams("category_view", data);

                        UserAction userAction = new UserAction();
                        userAction.setAi("8024");
                        userAction.setAt("page_link");
                        userAction.setPt("page_history_movie");
                    }
                }
            }
        });

        // The pager is hidden and the inner list and title are shown, which undoes a hideViews
        // call from an earlier bind of this recycled row.
        viewHolder.mViewPagerLayout.setVisibility(View.GONE);
        viewHolder.mRecyclerView.setVisibility(View.VISIBLE);
        // Only the left side is padded, by basic_margin, so the first item is inset while the
        // other sides stay at zero.
        viewHolder.mRecyclerView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.basic_margin), 0, 0, 0);
        // Nested scrolling is turned off so the inner list takes no part in the outer list's
        // nested scroll.
        viewHolder.mRecyclerView.setNestedScrollingEnabled(false);
        viewHolder.mTitleTv.setVisibility(View.VISIBLE);
        viewHolder.footerView.setVisibility(View.GONE);

        // set title
        viewHolder.mTitleTv.setText(sectionBox.getName());

        // set size
        if (DeviceUtils.isTablet(context)) {
            // Tablets get 16 and phones get 14, in the TextView default unit of scaled pixels.
            viewHolder.mTitleTv.setTextSize(16);
        } else {
            viewHolder.mTitleTv.setTextSize(14);
        }

        // set layout manager
        LinearLayoutManager layoutManager;
        // GRID asks for the FILM column count whatever the box type is.
        if (layoutType == HomeBoxHistoryAdapter.LayoutType.GRID) {
            layoutManager = new GridLayoutManager(context, DeviceUtils.getColumnCount(context, Box.Type.FILM));
        } else {
            layoutManager = new SlowSmoothLinearLayout(context);
        }
        // A new layout manager is set on every bind, because a RecyclerView layout manager can be
        // attached to only one RecyclerView.
        viewHolder.mRecyclerView.setLayoutManager(layoutManager);

        // set adapter
        viewHolder.mRecyclerView.setAdapter(adapter);

        // set decoration
        viewHolder.mRecyclerView.removeItemDecoration(itemDecoration == null ? itemDecoration = new ItemSpacingDecoration(DeviceUtils.getSpacing(context)) : itemDecoration);
        // Removing the shared decoration before adding it keeps a recycled row from holding it
        // twice. Whichever of the two calls first finds it null creates it with the device
        // spacing.
        viewHolder.mRecyclerView.addItemDecoration(itemDecoration == null ? itemDecoration = new ItemSpacingDecoration(DeviceUtils.getSpacing(context)) : itemDecoration);
    }
}
