/*
 * Lists video contents as rows with a cover image, title, duration and optional labels, and opens
 * the tapped content as VOD together with its box. It builds on ContentAdapter, whose items list
 * and box field are set in the constructor and read during binding.
 */
package com.jalrolix.tv360.ui.list_video;

import android.content.Context;
import android.support.v4.media.AdapterOutlines;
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

import app.helper.ImageUtils;

import java.util.List;

import app.home.ContentClickListener;

import adapter.ContentAdapter;

public final class ListVideoAdapter extends ContentAdapter {

    /**
     * Zero keeps the inflated layout params. A positive value forces each row to that width with
     * wrap-content height.
     */
    public int columnWidth;
    public Context context;

    /**
     * columnWidth starts at zero, so rows keep their layout's own width unless it is set later.
     */
    public ListVideoAdapter(Context context, List<Content> contents, Box box) {
        setItems(contents);
        this.context = context;
        this.columnWidth = 0;
        this.box = box;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AdapterOutlines.inflate(parent, R.layout.item_video, parent, false);
        if (columnWidth > 0) view.setLayoutParams(new ViewGroup.LayoutParams(columnWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Null entries return early and leave the holder's previous content in place.
        Content item = items.get(position);
        if (item == null) return;
        ImageUtils.loadTypedImage(context, item.getCoverImage(), ((ViewHolder) holder).mImageView, Box.Type.VOD);
        ((ViewHolder) holder).mTitleTextView.setText(item.getName());
        ((ViewHolder) holder).mDurationTv.setText(item.getDurationStr());
        // Labels are shown only for a non-empty label list. Otherwise the container is hidden, so
        // a recycled row drops the labels of its previous item.
        if (item.getLabels() != null && item.getLabels().size() > 0) {
            ((ViewHolder) holder).mLabelContainer.setVisibility(View.VISIBLE);
            item.initLabel(context, ((ViewHolder) holder).mLabelContainer);
        } else {
            ((ViewHolder) holder).mLabelContainer.setVisibility(View.GONE);
        }

        ((ViewHolder) holder).itemLayoutRipple.setOnClickListener(
                new ContentClickListener(context, item, Box.Type.VOD, box));
    }

    @Override
    public int getItemCount() {
        // A null items list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Each attach adds another ScrollListener, whose onScrolled only calls the base
        // implementation.
        recyclerView.addOnScrollListener(new ScrollListener());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_video_iv)
        public ImageView mImageView;
        @BindView(R.id.item_video_title_tv)
        public TextView mTitleTextView;
        @BindView(R.id.item_layout_ripple)
        public LinearLayout itemLayoutRipple;
        @BindView(R.id.tv_duration)
        public TextView mDurationTv;
        @BindView(R.id.label_container)
        public RelativeLayout mLabelContainer;

        public ViewHolder(View view) {
            super(view);
            // Binding fills the fields by id, so the row layout must hold all five views.
            ButterKnife.bind(this, view);
        }
    }

    public static class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }
}
