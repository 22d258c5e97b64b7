/*
 * Shows one history box's contents as rows with cover image, title, duration, watch progress on a
 * 0–100 bar and optional labels. The constructor takes the box, loads its contents as the item
 * list and keeps a fixed item width. onCreateViewHolder inflates a row and applies that width.
 * onBindViewHolder fills the row, stamps the content with tracking fields and attaches a click
 * listener that receives the content, a box type and the box. The box type is VOD or FILM when the
 * content type's name matches that Box type's name, otherwise null.
 */
package com.seltevo.tv360.ui.history;

import android.content.Context;
import android.support.v4.media.ListOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.seltevo.tv360.common.view.FontTextView;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.Content;
import com.google.gson.JsonObject;

import adapter.BaseRecyclerAdapter;

import utils.ImageLoader;

import listener.ContentClickListener;

public final class HistoryAdapter extends BaseRecyclerAdapter {
	public Context context;
	public int itemWidth;

	/**
	 * box must be non-null here because its contents are read at once; they become the item list
	 * held by the base class.
	 */
	public HistoryAdapter(Context context, Box box, int itemWidth) {
		this.box = box;
		setItems(box.getContents());
		this.context = context;
		this.itemWidth = itemWidth;
	}

	@Override
	public int getItemCount() {
		// A box whose contents list is null gives an empty list rather than a crash.
		return items == null ? 0 : items.size();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		Content mContentObject = items.get(position);
		if (mContentObject == null) return;

		// set ảnh
		ImageLoader.load(context, mContentObject.getCoverImage(), ((ViewHolder) holder).mImageView, Box.Type.VOD);

		// set TitleTextView
		((ViewHolder) holder).mTitleTextView.setText(mContentObject.getName());

		// set DurationTextView
		((ViewHolder) holder).mDurationTextView.setText(mContentObject.getDurationStr());

		// set progress
		((ViewHolder) holder).mProgressBar.setMax(100);
		((ViewHolder) holder).mProgressBar.setProgress(mContentObject.getDurationPercent());

		// The label container is shown only for a non-empty label list; with zero labels it is
		// collapsed with GONE so it takes no space.
		if (mContentObject.getLabels() != null && mContentObject.getLabels().size() > 0) {
			((ViewHolder) holder).mLabelContainer.setVisibility(View.VISIBLE);
			// initLabel is given the visible container to fill with this content's labels.
			mContentObject.initLabel(context, ((ViewHolder) holder).mLabelContainer);
		} else {
			((ViewHolder) holder).mLabelContainer.setVisibility(View.GONE);
		}
		// click item
		Box.Type boxType = mContentObject.getType().name().equals(Box.Type.VOD.name()) ? Box.Type.VOD : mContentObject.getType().name().equals(Box.Type.FILM.name()) ?  Box.Type.FILM : null;

		// track log
		JsonObject ap = new JsonObject();
		// The tracking fields depend on whether a box was supplied and on the content type. With a
		// box, the payload also gets the section id, and FILM and VOD get different action ids and
		// target pages. Other content types get no tracking fields, and the payload is not
		// attached.
		if (box != null) {
			if (mContentObject.getType() == Content.Type.FILM) {
				mContentObject.setAi("1011");
				mContentObject.setAt("page_link");
				mContentObject.setPt("page_movie_detail");
				ap.addProperty("section", box.getId());
				ap.addProperty("movie_name", mContentObject.getName());
				ap.addProperty("movie_id", mContentObject.getId());
				mContentObject.setAp(ap);
			} else if (mContentObject.getType() == Content.Type.VOD) {
				mContentObject.setAi("1012");
				mContentObject.setAt("page_link");
				mContentObject.setPt("page_video_detail");
				ap.addProperty("section", box.getId());
				ap.addProperty("video_id", mContentObject.getId());
				mContentObject.setAp(ap);
			}
		} else {
			// Without a box, a different pair of action ids is used and no section is recorded;
			// VOD also records video_name here.
			if (mContentObject.getType() == Content.Type.FILM) {
				mContentObject.setAi("8027");
				mContentObject.setAt("page_link");
				mContentObject.setPt("page_movie_detail");
				ap.addProperty("movie_name", mContentObject.getName());
				ap.addProperty("movie_id", mContentObject.getId());
				mContentObject.setAp(ap);
			} else if (mContentObject.getType() == Content.Type.VOD) {
				mContentObject.setAi("8028");
				mContentObject.setAt("page_link");
				mContentObject.setPt("page_video_detail");
				ap.addProperty("video_name", mContentObject.getName());
				ap.addProperty("video_id", mContentObject.getId());
				mContentObject.setAp(ap);
			}
			// The click listener below receives this empty Box rather than null, and the field
			// keeps it for later binds.
			box = new Box();
		}
		((ViewHolder) holder).itemLayoutRipple.setOnClickListener(new ContentClickListener(context, mContentObject, boxType, box));
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

		View view = ListOutlines.inflate(parent, R.layout.item_history, parent, false);
		// A positive itemWidth fixes each row's width with wrap-content height; zero or less keeps
		// the width from the layout file.
		if (itemWidth > 0) {
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(layoutParams);
		}
		return new ViewHolder(view);
	}

	/**
	 * Holder whose annotated fields are filled by ButterKnife.bind from the row's view ids,
	 * through the generated binding class.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.item_layout_ripple)
		public LinearLayout itemLayoutRipple;

		@BindView(R.id.item_history_iv)
		public ImageView mImageView;

		@BindView(R.id.item_history_title_tv)
		public FontTextView mTitleTextView;

		@BindView(R.id.item_history_duration_tv)
		public FontTextView mDurationTextView;

		@BindView(R.id.item_history_progress)
		public ProgressBar mProgressBar;

		@BindView(R.id.label_container)
		public RelativeLayout mLabelContainer;

		public ViewHolder(final View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
