/*
 * Shows the retail home screen as a vertical list of boxes, one row per Box in items. Each row has
 * a title, a see-all control and a nested RecyclerView filled by an inner adapter chosen by type.
 * onBindViewHolder tags the box contents, picks ChannelAdapter, VideoAdapter or FilmAdapter by box
 * type and hands it to bindSection. bindSection lays out the row and wires the see-all click; null
 * boxes and other types are collapsed by hideViews instead. The owning fragment sets host after
 * construction, and one itemDecoration instance is shared by every row.
 */
package com.seltevo.tv360.ui.retail.home;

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
import com.seltevo.tv360.ui.retail.list_film_retail.ListFilmRetailFragment;
import com.seltevo.tv360.ui.retail.list_video_retail.ListVideoRetailFragment;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import base.BaseActivity;

import decoration.ItemSpacingDecoration;

import util.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class HomeBoxRetailAdapter extends RecyclerView.Adapter
{
  /**
   * Raw list of Box rows; onBindViewHolder casts each element, and a null entry is allowed and
   * shown as a hidden row.
   */
  public ArrayList items = new ArrayList();
  public Context context;
  public AdapterHost host;
  public LayoutMode layoutMode;
  public ArrayList collectionBoxes = new ArrayList();
  /**
   * One listener instance is added on attach and removed on detach, so both calls use the same
   * object.
   */
  public ScrollListener scrollListener = new ScrollListener();
  /**
   * Created on the first bindSection and then reused for every row.
   */
  public ItemSpacingDecoration itemDecoration;
  
  /**
   * The activity serves as the Context for sizes, resources and the inner adapters. layout chooses
   * between a horizontal list and a grid inside each row.
   */
  public HomeBoxRetailAdapter(BaseActivity activity, LayoutMode layout)
  {
    this.context = activity;
    this.layoutMode = layout;
  }
  
  @Override
  public final void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView)
  {
    super.onAttachedToRecyclerView(recyclerView);
    recyclerView.addOnScrollListener(scrollListener);
  }
  
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
  {
    ViewHolder holder = (ViewHolder) viewHolder;
    // position indexes items directly, so items must not change without a notify call while rows
    // are bound.
    Box box = (Box)this.items.get(position);
    if (box == null) {
      hideViews(holder);
      return;
    }
    if (box.getContents() != null)
    {
      // Every content is tagged with page "retail" and the box id before the inner adapter is
      // built from the box. The TrackingOutlines.tagZone call runs only when the box has a type.
      for (Content content : box.getContents())
      {
        content.setVtPage("retail");
        if (box.getType() != null) TrackingOutlines.tagZone(box, content);

        content.setCol(box.getId());
        
      }
    }
    
    // Each supported type gets an item width from DeviceUtils and a fixed last argument for its
    // inner adapter: 5 for channels, 6 for videos and films.
    if (box.getType() == Box.Type.LIVE)
    {
      int channelWidth = DeviceUtils.getChannelItemWidth(this.context);
      RecyclerView.Adapter channelAdapter = new ChannelAdapter(this.context, box, channelWidth, 5);
      this.bindSection(holder, box, channelAdapter);
    }
    else if (box.getType() == Box.Type.VOD)
    {
      int videoWidth = DeviceUtils.getVideoItemWidth(this.context);
      RecyclerView.Adapter videoAdapter = new VideoAdapter(this.context, box, videoWidth, 6);
      bindSection(holder, box, videoAdapter);
    }
    else if (box.getType() == Box.Type.FILM)
    {
      int filmWidth = DeviceUtils.getFilmItemWidth(this.context);
      int width;
      
      // A FILM box with isDisplayHorizontal true gets the same item width as a VOD row. A vertical
      // FILM box uses the film width.
      if (box.isDisplayHorizontal())
      {
        width = DeviceUtils.getVideoItemWidth(this.context);
      }
      else
      {
        width = filmWidth;
      }
      RecyclerView.Adapter commonAdapter = new FilmAdapter(this.context, box, width, 6);
      this.bindSection(holder, box, commonAdapter);
    }
    else
    {
      // Any other type lands here, including a null type, since null matches none of the enum
      // comparisons above; the row is collapsed.
      hideViews(holder);
    }
  }
  
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // Every row inflates item_box_home, because getItemViewType keeps one view type for all
    // positions.
    View v = ListOutlines.inflate(parent, R.layout.item_box_home, parent, false);
    return new ViewHolder(v);
  }
  
  @Override
  public final void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView)
  {
    super.onDetachedFromRecyclerView(recyclerView);
    recyclerView.removeOnScrollListener(scrollListener);
  }
  
  @Override
  public final int getItemCount()
  {
    return items.size();
  }
  
  @Override
  public final int getItemViewType(int position)
  {
    // The base implementation returns 0 for every position, so one holder layout serves all rows.
    return super.getItemViewType(position);
  }
  
  /**
   * Shows the row's see-all icon, title and nested list, and hides the pager and footer. It then
   * installs the layout manager, the inner adapter and the shared spacing decoration. It is
   * reached only for LIVE, VOD and FILM boxes.
   */
  public final void bindSection(ViewHolder holder, Box box, RecyclerView.Adapter adapter)
  {
    holder.imvSeeAll.setVisibility(View.VISIBLE);
    // A new listener replaces the previous one on each bind, so a recycled row opens the box it
    // currently shows.
    holder.mSeeAllView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        AdapterHost host = HomeBoxRetailAdapter.this.host;
        // With no host set the click does nothing. When host is set it must be a HomeBoxActivity,
        // or the cast throws ClassCastException.
        if (host != null)
        {
          Box clicked = box;
          HomeBoxActivity activity = (HomeBoxActivity) host;
          activity.getClass();
          // The bundle carries the box id, the box name as toolbar title, and the item type to the
          // list fragment.
          Bundle bundle = new Bundle();
          bundle.putString("id", clicked.getId());
          
          bundle.putString("TOOLBAR_TITLE", clicked.getName());
          bundle.putString("item_type", clicked.getItemType());
          // FILM and VOD open their own list fragment and log a category_view event plus a
          // UserAction with a type-specific id and page. A LIVE box passes through both checks
          // without navigating.
          if (clicked.getType() == Box.Type.FILM)
          {
            ListFilmRetailFragment fragment = new ListFilmRetailFragment();
            fragment.setArguments(bundle);
            // Navigation goes through the static HomeBoxActivity.instance rather than host, so
            // that instance must be non-null when the click fires.
            HomeBoxActivity.instance.showFragment(fragment, bundle, true, "ListFilmRetailFragment", false);
            HashMap<String, String> map = new HashMap<>();
            map.put("category_name", clicked.getName());
            activity.trackInsiderEventWithParams("category_view", map);
            UserAction action = new UserAction();
            action.setAi("8037");
            action.setAt("page_link");
            action.setPt("page_purchased_movie");
            activity.logUserAction2(action);
          }
          else if (clicked.getType() == Box.Type.VOD)
          {
            ListVideoRetailFragment fragment = new ListVideoRetailFragment();
            fragment.setArguments(bundle);
            HomeBoxActivity.instance.showFragment(fragment, bundle, true, "ListVideoRetailFragment", false);
            HashMap<String, String> map = new HashMap<>();
            map.put("category_name", clicked.getName());
            activity.trackInsiderEventWithParams("category_view", map);
            UserAction action = new UserAction();
            action.setAi("8038");
            action.setAt("page_link");
            action.setPt("page_purchased_video");
            activity.logUserAction2(action);
          }

          
        }
      }
    });
    holder.mViewPagerLayout.setVisibility(View.GONE);
    holder.mRecyclerView.setVisibility(View.VISIBLE);
    // Only a left padding of basic_margin is set; top, right and bottom are zero.
    holder.mRecyclerView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.basic_margin), 0, 0, 0);
    holder.mRecyclerView.setNestedScrollingEnabled(false);
    holder.mTitleTv.setVisibility(View.VISIBLE);
    holder.footerView.setVisibility(View.GONE);
    holder.mTitleTv.setText(box.getName());
    // Titles are 16 on tablets and 14 otherwise; the float overload of setTextSize takes scaled
    // pixels.
    if (DeviceUtils.isTablet(context))
      holder.mTitleTv.setTextSize(16.0f);
    else
      holder.mTitleTv.setTextSize(14.0f);

    // GRID uses a GridLayoutManager whose column count is computed for FILM whatever the box type;
    // any other mode uses SlowSmoothLinearLayout. Both must be LinearLayoutManager types to fit
    // this variable.
    LinearLayoutManager layoutManager =
        layoutMode == LayoutMode.GRID
        ? new GridLayoutManager(context, DeviceUtils.getGridColumns(context, Box.Type.FILM))
        : new SlowSmoothLinearLayout(context);
    
    holder.mRecyclerView.setLayoutManager(layoutManager);
    
    holder.mRecyclerView.setAdapter((RecyclerView.Adapter) adapter);
    
    // the decoration is created once and shared, so removing it first avoids stacking it
    if (itemDecoration == null)
    {
      itemDecoration = new ItemSpacingDecoration(DeviceUtils.getItemDecorationSpacing(context));
    }
    // Removing a decoration the list does not hold has no effect, so the first bind of a fresh row
    // goes through unchanged.
    holder.mRecyclerView.removeItemDecoration(itemDecoration);
    
    if (itemDecoration == null)
    {
      itemDecoration = new ItemSpacingDecoration(DeviceUtils.getItemDecorationSpacing(context));
    }
    holder.mRecyclerView.addItemDecoration(itemDecoration);
    
  }
  
  
  /**
   * Hides title, see-all icon, nested list, pager, dots and footer, so the row shows none of its
   * content. It is static and touches only the given holder.
   */
  public static void hideViews(final ViewHolder holder)
  {
    holder.mViewPagerLayout.setVisibility(View.GONE);
    holder.dotsIndicator.setVisibility(View.GONE);
    holder.footerView.setVisibility(View.GONE);
    holder.mRecyclerView.setVisibility(View.GONE);
    holder.imvSeeAll.setVisibility(View.GONE);
    holder.mTitleTv.setVisibility(View.GONE);
  }
  
  /**
   * Has no methods; the see-all click casts any implementation to HomeBoxActivity.
   */
  public interface AdapterHost
  {}
  
  /**
   * ButterKnife.bind in the constructor fills the annotated fields through
   * HomeBoxRetailAdapter$ViewHolder_ViewBinding, so they are set before any onBindViewHolder call.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder
  {
    @BindView( R.id.box_common_see_all  )
    public  View mSeeAllView;
    @BindView( R.id.imv_see_all  )
    public  ImageView imvSeeAll;
    @BindView( R.id.box_common_title_tv  )
    public  FontTextView mTitleTv;
    @BindView( R.id.box_common_rv  )
    public  RecyclerView mRecyclerView;
    @BindView( R.id.box_common_pager_rl  )
    public  ConstraintLayout mViewPagerLayout;
    @BindView( R.id.dots_indicator  )
    public  DotsIndicator dotsIndicator;
    
    @BindView( R.id.box_common_footer  )
    public  View footerView;

    public ViewHolder(View view)
    {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
  
  /**
   * HORIZONTAL_SCROLL gives each row a SlowSmoothLinearLayout and GRID gives it a grid;
   * HomeBoxRetailFragment constructs the adapter with HORIZONTAL_SCROLL.
   */
  public enum LayoutMode
  {
    HORIZONTAL_SCROLL,
    GRID
    
  }
}
