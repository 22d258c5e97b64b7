/*
 * Adapter for the watch-later list in which each row is one Box, drawn as a titled strip with its
 * own nested RecyclerView. Binding first tags each of the box's contents with the watch_later page
 * and the box id as its column. It then picks the nested adapter by box type: VideoAdapter for
 * VOD, FilmAdapter for FILM. Any other type, or a null box, hides the row. One
 * ItemSpacingDecoration is shared by all rows. The scroll listener is added to the RecyclerView on
 * attach and removed on detach.
 */
package com.seltevo.tv360.ui.watch_late;

import android.content.Context;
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
import com.seltevo.tv360.common.view.FontTextView;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.Content;
import com.seltevo.tv360.ui.common.adapter.FilmAdapter;
import com.seltevo.tv360.ui.common.adapter.VideoAdapter;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;

import adapters.BaseRecyclerAdapter;
import base.BaseActivity;
import decoration.ItemSpacingDecoration;
import utils.DeviceUtils;

/**
 * Row count is the size of boxes, so a caller that changes that list must notify the adapter
 * itself.
 */
public final class HomeBoxWatchLateAdapter
    extends RecyclerView.Adapter {
  /**
   * Chooses the nested layout manager in bindBox: GRID gets a grid, and anything else a linear
   * list.
   */
  public enum LayoutMode {
    HORIZONTAL_SCROLL,
    GRID
  }

  public interface HostListener {
  }

  /**
   * One Box per row; a null entry is allowed and binds as a hidden row.
   */
  public ArrayList boxes = new ArrayList();
  public Context context;
  public HostListener host;
  public ArrayList collectionBoxes = new ArrayList();
  public LayoutMode layoutMode;
  /**
   * Created by the first bindBox and reused for every row, so the remove-then-add in bindBox
   * always handles the same instance.
   */
  public ItemSpacingDecoration itemDecoration;
  public WatchLateScrollListener scrollListener = new WatchLateScrollListener();

  public HomeBoxWatchLateAdapter(BaseActivity baseActivity, LayoutMode layoutMode) {
    this.context = baseActivity;
    this.layoutMode = layoutMode;
  }

  public int getItemCount() {
    return this.boxes.size();
  }

  /**
   * Every row uses the default view type, so all rows share one ViewHolder layout.
   */
  public int getItemViewType(int i) {
    return super.getItemViewType(i);
  }

  @Override
  public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    recyclerView.addOnScrollListener(this.scrollListener);
  }

  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
    ViewHolder viewHolder2 = (ViewHolder) viewHolder;
    Box box = (Box) this.boxes.get(i);
    if (box == null) {
      hideContent(viewHolder2);
      return;
    }
    if (box.getContents() != null) {
      for (Content content : box.getContents()) {
        content.setVtPage("watch_later");
        // Zone tagging runs only for boxes with a type, while page and column are set on every
        // content.
        if (box.getType() != null) TrackingOutlines.tagZone(box, content);

        content.setCol(box.getId());
      }
    }
    if (box.getType() == Box.Type.VOD) {
      bindBox(viewHolder2, box, new VideoAdapter(this.context, box,
          DeviceUtils.getHorizontalItemWidth(this.context), 8));
    } else if (box.getType() == Box.Type.FILM) {
      int gridItemWidth = DeviceUtils.getGridItemWidth(this.context);
      // Film boxes default to grid item width but take the horizontal width when the box is
      // flagged for horizontal display.
      if (box.isDisplayHorizontal()) {
        gridItemWidth = DeviceUtils.getHorizontalItemWidth(this.context);
      }
      bindBox(viewHolder2, box, new FilmAdapter(this.context, box, gridItemWidth, 8));
    } else {
      hideContent(viewHolder2);
    }
  }

  @NonNull
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View inflate = ListOutlines.inflate(viewGroup, R.layout.item_box_home, viewGroup, false);
    return new ViewHolder(inflate);
  }

  public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
    super.onDetachedFromRecyclerView(recyclerView);
    recyclerView.removeOnScrollListener(this.scrollListener);
  }

  /**
   * The views of one row, bound by ButterKnife in the constructor.
   */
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
   * Used for null boxes and unsupported types; it hides the title, see-all icon and nested list
   * that bindBox shows, so a recycled holder shows none of them.
   */
  public static void hideContent(ViewHolder viewHolder) {
    viewHolder.mViewPagerLayout.setVisibility(View.GONE);
    viewHolder.dotsIndicator.setVisibility(View.GONE);
    viewHolder.footerView.setVisibility(View.GONE);
    viewHolder.mRecyclerView.setVisibility(View.GONE);
    viewHolder.imvSeeAll.setVisibility(View.GONE);
    viewHolder.mTitleTv.setVisibility(View.GONE);
  }

  /**
   * Resets every part a recycled row may carry: the see-all click is rebound to this box, the
   * pager hidden, and the nested list shown with left padding and its own nested scrolling off.
   */
  public void bindBox(ViewHolder viewHolder, final Box box, final BaseRecyclerAdapter baseRecyclerAdapter) {
    viewHolder.imvSeeAll.setVisibility(View.VISIBLE);
    viewHolder.mSeeAllView.setOnClickListener(new BoxSeeAllListener(HomeBoxWatchLateAdapter.this, box));
    viewHolder.mViewPagerLayout.setVisibility(View.GONE);
    viewHolder.mRecyclerView.setVisibility(View.VISIBLE);
    viewHolder.mRecyclerView.setPadding(this.context.getResources().getDimensionPixelSize(R.dimen.basic_margin), 0, 0, 0);
    viewHolder.mRecyclerView.setNestedScrollingEnabled(false);
    viewHolder.mTitleTv.setVisibility(View.VISIBLE);
    viewHolder.footerView.setVisibility(View.GONE);
    viewHolder.mTitleTv.setText(box.getName());
    // Title shows the name plus the total; a box named Movies with 12 items reads Movies (12).
    // Tablets get 16sp text and phones 14sp.
    viewHolder.mTitleTv.setText(box.getName() + " (" + box.getTotalitems() + ")");
    if (DeviceUtils.isTablet(context)) {
      viewHolder.mTitleTv.setTextSize(16);
    } else {
      viewHolder.mTitleTv.setTextSize(14);
    }


    // A new layout manager is made on every bind, since a RecyclerView cannot share one manager
    // with another.
    LinearLayoutManager gridLayoutManager = this.layoutMode != LayoutMode.GRID ? new SlowSmoothLinearLayout(this.context) : new GridLayoutManager(this.context, DeviceUtils.getSpanCount(this.context, Box.Type.FILM));
    viewHolder.mRecyclerView.setLayoutManager(gridLayoutManager);
    viewHolder.mRecyclerView.setAdapter(baseRecyclerAdapter);
    // Removing before adding keeps a recycled row from collecting the shared decoration twice;
    // whichever of these calls runs first creates it.
    viewHolder.mRecyclerView.removeItemDecoration(this.itemDecoration == null ? (this.itemDecoration = new ItemSpacingDecoration(DeviceUtils.getItemSpacing(this.context))) : this.itemDecoration);
    viewHolder.mRecyclerView.addItemDecoration(this.itemDecoration == null ? (this.itemDecoration = new ItemSpacingDecoration(DeviceUtils.getItemSpacing(this.context))) : this.itemDecoration);
  }
}
