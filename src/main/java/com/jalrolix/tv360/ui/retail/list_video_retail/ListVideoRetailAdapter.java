/*
 * A RecyclerView adapter for retail video items. The constructor copies the given contents into
 * both the inherited items and loadedItems lists, and getItemCount counts the items list. Each row
 * inflates item_video and binds the cover image, title and duration, a label area shown only when
 * labels exist, an expired marker, and a click listener that opens the content as a VOD item.
 */
package com.jalrolix.tv360.ui.retail.list_video_retail;

import android.content.Context;
import android.support.v4.media.ListOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;

import adapter.ContentAdapter;

import java.util.List;

import app.helper.ImageUtils;

import app.home.ContentClickListener;

public final class ListVideoRetailAdapter extends ContentAdapter {
    public Context context;
    /**
     * The constructor sets this to 0, so rows keep the size from their inflated layout unless a
     * positive width is assigned later.
     */
    public int itemWidth;

    public ListVideoRetailAdapter(Context context,
                                  List<Content> items) {
        this.items.addAll(items);
        loadedItems.addAll(items);
        this.context = context;
        this.itemWidth = 0;
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ListOutlines.inflate(parent, R.layout.item_video, parent, false);
        // With a positive width, the row gets fixed width and wrap-content height. At 0 or below,
        // the inflated parameters are left unchanged.
        if (itemWidth > 0) {
            view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null entry returns right away without binding anything, so the holder keeps whatever
        // it showed before.
        Content item = items.get(position);
        if (item == null) {
            return;
        }

        ImageUtils.load(context,
                item.getCoverImage(),
                ((ViewHolder) holder).mImageView,
                Box.Type.VOD);

        ((ViewHolder) holder).mTitleTextView.setText(item.getName());
        ((ViewHolder) holder).mDurationTv.setText(item.getDurationStr());

        // The label area is shown and filled only when the item has at least one label. Otherwise
        // it is hidden, so a recycled row does not show labels from an earlier item.
        if(item.getLabels()!=null&&item.getLabels().size()>0) {
            ((ViewHolder) holder).mLabelContainer.setVisibility(View.VISIBLE);
            item.initLabel(context, ((ViewHolder)holder).mLabelContainer);
        } else {
            ((ViewHolder) holder).mLabelContainer.setVisibility(View.GONE);
        }

        // Both branches set the visibility, so a recycled holder never carries the expired marker
        // over from its previous item.
        if (item.isExpire()) {
            ((ViewHolder) holder).mExpiredText.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) holder).mExpiredText.setVisibility(View.GONE);
        }

        ((ViewHolder) holder).itemLayoutRipple.setOnClickListener(new ContentClickListener(context, item, Box.Type.VOD));
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // A new listener instance is added on every attach, and nothing here removes it.
        recyclerView.addOnScrollListener(new ListVideoRetailAdapter$ScrollListener());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_layout_ripple)
        public LinearLayout itemLayoutRipple;

        @BindView(R.id.item_video_iv)
        public ImageView mImageView;

        @BindView(R.id.item_video_title_tv)
        public TextView mTitleTextView;

        @BindView(R.id.tv_duration)
        public TextView mDurationTv;

        @BindView(R.id.expired_text)
        public TextView mExpiredText;

        @BindView(R.id.label_container)
        public RelativeLayout mLabelContainer;

        public View itemView;

        /**
         * ButterKnife fills the annotated fields from this row view. The local itemView field
         * hides the inherited one but holds the same view.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }
}
