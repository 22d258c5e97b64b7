/*
 * Shows a list of Content items as item_video rows with a cover image, title, duration, optional
 * labels and a click listener for the VOD type. Items are added through the base adapter's
 * addItems and read from its items list. An itemWidth above zero fixes each new row's width. A
 * scroll listener is added to every RecyclerView the adapter attaches to.
 */
package com.seltevo.tv360.ui.list_video;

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
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.Content;

import baseadapter.BaseRecyclerAdapter;

import java.util.List;

import util.ImageLoader;

import listener.ContentClickListener;

public final class ListVideoAdapter extends BaseRecyclerAdapter {
    public Context context;
    /**
     * Zero keeps the width from the item layout; callers may set a positive pixel width before
     * rows are created.
     */
    public int itemWidth;

    public ListVideoAdapter(Context context, List<Content> contents) {
        this.addItems(contents);
        this.context = context;
        this.itemWidth = 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ListOutlines.inflate(parent,R.layout.item_video, parent, false);
        // A positive itemWidth replaces the layout params with that width and a height of -2,
        // which is WRAP_CONTENT.
        if (this.itemWidth>0)
            view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, -2));

        return new ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Content content = (Content)items.get(position);
        // A null entry returns early and leaves the holder's views as they were.
        if(content==null) return;
        ImageLoader.loadImage(this.context, content.getCoverImage(), ((ViewHolder)holder).mImageView, Box.Type.VOD);
        ((ViewHolder)holder).mTitleTextView.setText(content.getName());
        ((ViewHolder)holder).mDurationTv.setText(content.getDurationStr());
        // The label container is shown only when labels is non-null and non-empty; otherwise it is
        // hidden so a recycled row drops old labels.
        if(content.getLabels()!=null && content.getLabels().size()>0) {
            ((ViewHolder)holder).mLabelContainer.setVisibility(View.VISIBLE);
            content.initLabel(context, ((ViewHolder)holder).mLabelContainer);
        } else {
            ((ViewHolder)holder).mLabelContainer.setVisibility(View.GONE);
        }
        ((ViewHolder)holder).itemLayoutRipple.setOnClickListener(new ContentClickListener(context, content, Box.Type.VOD));
    }

    @Override
    public final int getItemCount() {
        // A null items list counts as empty, so the RecyclerView shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Each attach adds a new listener instance.
        recyclerView.addOnScrollListener(new ListVideoAdapter$ScrollListener());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_video_iv)
        public ImageView mImageView;
        @BindView(R.id.item_video_title_tv)
        public TextView mTitleTextView;
        @BindView(R.id.tv_duration)
        public TextView mDurationTv;
        @BindView(R.id.label_container)
        public RelativeLayout mLabelContainer;
        @BindView(R.id.item_layout_ripple)
        public LinearLayout itemLayoutRipple;
        public View rootView;

        /**
         * ButterKnife.bind fills the annotated view fields from itemView, and itemView is also
         * kept as rootView.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.rootView = itemView;
        }
    }
}
