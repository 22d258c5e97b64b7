/*
 * RecyclerView adapter that shows banner content items as fixed-width tablet cells. The type given
 * at construction picks the item layout. HOME and HBO, with case ignored, use the banner layout;
 * any other value, null included, uses the film layout. Each bound row loads the cover image,
 * hides the title and opens the content through ContentClickListener on tap. The context must be
 * an Activity, because it is cast to one to read the screen size.
 */
package com.jalrolix.tv360.common.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.media.AdapterOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;

import app.helper.ImageUtils;
import app.helper.ScreenUtils;

import app.home.ContentClickListener;

import java.util.List;

public final class BannerTabletAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<Content> items;
    public String type;

    /**
     * Butter Knife fills in this holder's views through the generated binding when bind runs in
     * the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_banner_image_view)
        public View bannerImage;
        @BindView(R.id.item_layout_ripple)
        public LinearLayout itemLayoutRipple;
        @BindView(R.id.item_banner_title)
        public TextView txtTitle;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        Activity hostActivity;
        if ("HOME".equalsIgnoreCase(this.type) || "HBO".equalsIgnoreCase(this.type)) {
            view = AdapterOutlines.inflate(viewGroup, R.layout.item_banner_tablet, viewGroup, false);
        } else {
            view = AdapterOutlines.inflate(viewGroup, R.layout.item_banner_tablet_film, viewGroup, false);
        }
        // This cast throws ClassCastException if the adapter was built with a context that is not
        // an Activity.
        hostActivity = (Activity) this.context;
        // Each cell is two fifths of the screen's y size, with wrap-content height. For
        // example, a 1200px y size gives 480px.
        int cellWidth = (ScreenUtils.getScreenSize(hostActivity).y * 2 / 5);
        view.setLayoutParams(new ViewGroup.LayoutParams(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    /**
     * The list is stored as given, so getItemCount and binding read its current contents.
     */
    public BannerTabletAdapter(Context context, String type, List list) {
        this.context = context;
        this.items = list;
        this.type = type;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Null items are skipped and the holder's views are left untouched.
        if (this.items.get(position) != null) {
            // The cast follows the view class the inflated layout actually holds, so the same
            // image loader serves both layouts.
            if (holder.bannerImage instanceof BannerImage) {
                ImageUtils.loadTypedImage(this.context, this.items.get(position).getCoverImage(),
                        (BannerImage) holder.bannerImage, Box.Type.BANNER);
            } else {
                ImageUtils.loadTypedImage(this.context, this.items.get(position).getCoverImage(),
                        (BannerImageFilm) holder.bannerImage, Box.Type.BANNER);
            }
            holder.txtTitle.setText(this.items.get(position).getName());
            // The title text is set and then hidden with GONE, so it takes no space in the cell.
            holder.txtTitle.setVisibility(View.GONE);
            // A new listener is created on each bind, so a recycled row always opens the item it
            // now shows.
            holder.itemLayoutRipple.setOnClickListener(new ContentClickListener(this.context,
                    this.items.get(position), Box.Type.BANNER));
        }
    }
}
