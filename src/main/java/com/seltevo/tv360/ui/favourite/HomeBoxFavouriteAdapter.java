/*
 * Feeds a RecyclerView in which each row is one favourite Box, shown as a titled strip of its
 * contents with a see-all link. The fragment fills the boxes list and sets the adapter.
 * onCreateViewHolder inflates the shared box layout. onBindViewHolder tags each content, picks a
 * channel, video or film inner adapter by box type and hands it to bindBox, which styles the row
 * and sets up the nested RecyclerView's layout manager and spacing. The see-all click opens a list
 * screen for the box type through HomeBoxActivity and logs the visit. One spacing decoration and
 * one scroll listener are shared by every row and every attached list.
 */
package com.seltevo.tv360.ui.favourite;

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
import com.seltevo.tv360.ui.common.adapter.FilmAdapter;
import com.seltevo.tv360.ui.common.adapter.VideoAdapter;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.seltevo.tv360.ui.list_film.ListFilmFragment;
import com.seltevo.tv360.ui.list_video.ListVideoFragment;
import com.seltevo.tv360.ui.live_recommend.LiveRecommendFragment;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import mvp.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import decoration.ItemSpacingDecoration;

import util.DeviceUtils;

public final class HomeBoxFavouriteAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Rows shown by the list; a null entry is allowed and renders as a hidden row.
     */
    public ArrayList boxes;
    /**
     * Cleared and refilled by the fragment in step with boxes.
     */
    public ArrayList collectionBoxes;
    /**
     * A single instance, added on attach and removed on detach, so the removal finds the same
     * object that was added.
     */
    public ScrollListener scrollListener;
    /**
     * Set by the fragment to its host activity. The see-all click reads it at click time, casts it
     * to HomeBoxActivity and does nothing while it is null.
     */
    public Listener listener;
    /**
     * Chooses the inner layout manager in bindBox: GRID gives a grid, and any other value gives
     * SlowSmoothLinearLayout.
     */
    public LayoutType layoutType;
    /**
     * Created on the first bindBox and then reused for every row, so each rebind can remove the
     * very instance it added before.
     */
    public ItemSpacingDecoration decoration;

    public HomeBoxFavouriteAdapter(BaseActivity baseActivity, LayoutType layoutType) {
        this.boxes = new ArrayList();
        this.collectionBoxes = new ArrayList();
        this.scrollListener = new ScrollListener();
        this.context = baseActivity;
        this.layoutType = layoutType;
    }

    /**
     * Collapses a row for a null or unknown-type box. bindBox sets each of these visibilities
     * back, so a recycled holder hidden here displays correctly when it later receives a real box.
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
     * The caller builds the inner adapter for the box type. This method only styles the row, wires
     * the see-all click and installs the adapter, layout manager and spacing on the row's nested
     * RecyclerView.
     */
    public final void bindBox(ViewHolder viewHolder, Box box, RecyclerView.Adapter adapter) {
        viewHolder.imvSeeAll.setVisibility(View.VISIBLE);
        viewHolder.mSeeAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Listener listener = HomeBoxFavouriteAdapter.this.listener;
                if (listener != null) {
                    // Navigation uses the static HomeBoxActivity.instance, while the tracking
                    // calls below go through this cast listener.
                    HomeBoxActivity homeBoxActivity = (HomeBoxActivity) listener;
                    // Each known type opens its own list fragment with the same id, title and type
                    // arguments. It then sends a category_view event with the box name and logs a
                    // UserAction whose codes differ per type. A box of any other type makes the
                    // click do nothing.
                    if (box.getType() == Box.Type.VOD) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", box.getId());
                        bundle.putString("TOOLBAR_TITLE", box.getName());
                        bundle.putInt("type", 3);
                        ListVideoFragment listVideoFragment = new ListVideoFragment();
                        listVideoFragment.setArguments(bundle);
                        HomeBoxActivity.instance.showFragment(listVideoFragment, bundle, true, "ListVideoFragment", false);
                        HashMap<String, String> hashMap = new HashMap();
                        hashMap.put("category_name", box.getName());
                        homeBoxActivity.trackInsiderEventWithParams("category_view", hashMap);
                        UserAction userAction = new UserAction();
                        userAction.setAi("8011");
                        userAction.setAt("page_link");
                        userAction.setPt("page_favorite_video");
                        homeBoxActivity.logUserAction2(userAction);
                        return;
                    }
                    if (box.getType() == Box.Type.FILM) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("id", box.getId());
                        bundle2.putString("TOOLBAR_TITLE", box.getName());
                        bundle2.putInt("type", 3);
                        ListFilmFragment listFilmFragment = new ListFilmFragment();
                        listFilmFragment.setArguments(bundle2);
                        HomeBoxActivity.instance.showFragment(listFilmFragment, bundle2, true, "ListFilmFragment", false);
                        HashMap<String, String> hashMap2 = new HashMap();
                        hashMap2.put("category_name", box.getName());
                        homeBoxActivity.trackInsiderEventWithParams("category_view", hashMap2);
                        UserAction userAction2 = new UserAction();
                        userAction2.setAi("8010");
                        userAction2.setAt("page_link");
                        userAction2.setPt("page_favorite_movie");
                        homeBoxActivity.logUserAction2(userAction2);
                        return;
                    }
                    if (box.getType() == Box.Type.LIVE) {
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("id", box.getId());
                        bundle3.putString("TOOLBAR_TITLE", box.getName());
                        bundle3.putInt("type", 3);
                        LiveRecommendFragment liveRecommendFragment = new LiveRecommendFragment();
                        liveRecommendFragment.setArguments(bundle3);
                        HomeBoxActivity.instance.showFragment(liveRecommendFragment, bundle3, true, "LiveRecommendFragment", false);
                        HashMap<String, String> hashMap3 = new HashMap();
                        hashMap3.put("category_name", box.getName());
                        homeBoxActivity.trackInsiderEventWithParams("category_view", hashMap3);
                        UserAction userAction3 = new UserAction();
                        userAction3.setAi("8009");
                        userAction3.setAt("page_link");
                        userAction3.setPt("page_favorite_tv");
                        homeBoxActivity.logUserAction2(userAction3);
                    }
                }
            }
        });
        viewHolder.mViewPagerLayout.setVisibility(View.GONE);
        viewHolder.mRecyclerView.setVisibility(View.VISIBLE);
        // Only a left padding of basic_margin is set; top, right and bottom are zero.
        viewHolder.mRecyclerView.setPadding(this.context.getResources().getDimensionPixelSize(R.dimen.basic_margin), 0, 0, 0);
        // Turned off so the nested list does not join nested scrolling with the outer list.
        viewHolder.mRecyclerView.setNestedScrollingEnabled(false);
        viewHolder.mTitleTv.setVisibility(View.VISIBLE);
        viewHolder.footerView.setVisibility(View.GONE);
        viewHolder.mTitleTv.setText(box.getName());
        // The title size is 16 on tablets and 14 otherwise, in setTextSize's default unit of
        // scaled pixels.
        if (DeviceUtils.isTablet(this.context)) {
            viewHolder.mTitleTv.setTextSize(16.0f);
        } else {
            viewHolder.mTitleTv.setTextSize(14.0f);
        }
        // GRID uses as many columns as DeviceUtils.getGridColumns gives for FILM, whatever the box
        // type. The other layout type uses SlowSmoothLinearLayout.
        LinearLayoutManager layoutManager = this.layoutType == LayoutType.GRID ? new GridLayoutManager(this.context, DeviceUtils.getGridColumns(this.context, Box.Type.FILM)) : new SlowSmoothLinearLayout(this.context);
        viewHolder.mRecyclerView.setLayoutManager(layoutManager);
        viewHolder.mRecyclerView.setAdapter(adapter);
        // Removing first keeps spacing from stacking: a recycled holder already carries the
        // decoration from its last bind, and adding it again would double the gaps. After this
        // line the shared decoration is never null.
        viewHolder.mRecyclerView.removeItemDecoration(this.decoration != null ? this.decoration : (this.decoration = new ItemSpacingDecoration(DeviceUtils.getSpacing(this.context))));
        RecyclerView recyclerView = viewHolder.mRecyclerView;
        if(this.decoration != null) {
            recyclerView.addItemDecoration(this.decoration);
        } else {
            ItemSpacingDecoration itemSpacingDecoration = decoration = new ItemSpacingDecoration(DeviceUtils.getSpacing(this.context));
            recyclerView.addItemDecoration(itemSpacingDecoration);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // Null entries in boxes still count as rows.
        return boxes.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int i2) {
        // Defers to the base class, so all rows share one view type and any holder can be reused
        // for any box.
        return super.getItemViewType(i2);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The shared listener is added to each RecyclerView this adapter attaches to.
        recyclerView.addOnScrollListener(this.scrollListener);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i2) {
        ViewHolder viewHolder2 = (ViewHolder) viewHolder;
        Box box = (Box) boxes.get(i2);
        // A null entry hides the row and skips the content tagging below.
        if (box == null) {
            hideViews(viewHolder2);
            return;
        }
        // Every content in the box gets the vt page "like" and the box id as its col before the
        // inner adapter receives it. The TrackingOutlines.tagZone call is skipped when the box has
        // no type.
        if (box.getContents() != null) {
            for (Content content : box.getContents()) {
                content.setVtPage("like");
                if (box.getType() != null) {
                    TrackingOutlines.tagZone(box, content);
                }
                content.setCol(box.getId());
            }
        }
        // The type picks the inner adapter and the item width from DeviceUtils; the last argument
        // is 6 for LIVE and 7 for VOD and FILM.
        if (box.getType() == Box.Type.LIVE) {
            bindBox(viewHolder2, box, new ChannelAdapter(this.context, box, DeviceUtils.getChannelWidth(this.context), 6));
            return;
        }
        if (box.getType() == Box.Type.VOD) {
            bindBox(viewHolder2, box, new VideoAdapter(this.context, box, DeviceUtils.getVideoWidth(this.context), 7));
            return;
        }
        if (box.getType() == Box.Type.FILM) {
            bindBox(viewHolder2, box, new FilmAdapter(this.context, box, DeviceUtils.getFilmWidth(this.context), 7));
            return;
        }
        // Any other type, including null, leaves the row hidden.
        hideViews(viewHolder2);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        // Every row uses the same item_box_home layout, matching the single view type.
        return new ViewHolder(ListOutlines.inflate(viewGroup, R.layout.item_box_home, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Removes the same instance added on attach, so the listener does not stay on a
        // RecyclerView the adapter has left.
        recyclerView.removeOnScrollListener(this.scrollListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dots_indicator)
        public DotsIndicator dotsIndicator;
        @BindView(R.id.box_common_footer)
        public View footerView;
        @BindView(R.id.imv_see_all)
        public ImageView imvSeeAll;
        @BindView(R.id.box_common_rv)
        public RecyclerView mRecyclerView;
        @BindView(R.id.box_common_see_all)
        public View mSeeAllView;
        @BindView(R.id.box_common_title_tv)
        public FontTextView mTitleTv;
        @BindView(R.id.box_common_pager_rl)
        public ConstraintLayout mViewPagerLayout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Declares no methods; the see-all click only needs an instance that is a HomeBoxActivity, and
     * any other object fails the cast.
     */
    public interface Listener {
    }

    /**
     * Read in bindBox; the fragment always passes HORIZONTAL_SCROLL.
     */
    public enum LayoutType {
        HORIZONTAL_SCROLL,
        GRID
    }
}
