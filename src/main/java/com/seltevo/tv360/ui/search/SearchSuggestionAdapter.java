/*
 * Renders search suggestions, one item_search_suggestion row per Content. onBindViewHolder picks
 * the live image or the video image by comparing the content's type name with Box.Type names. For
 * LIVE, FILM and VOD items it writes ai, at, pt and an ap JSON payload onto the Content itself.
 * The payload holds the stored keyword plus the item's name and id, and the Content is then handed
 * to a ContentClickListener on the row. The keyword comes from the public field, which the
 * constructor sets.
 */
package com.seltevo.tv360.ui.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.Content;
import com.google.gson.JsonObject;

import java.util.List;

import util.ImageLoader;

import listener.ContentClickListener;

public final class SearchSuggestionAdapter extends RecyclerView.Adapter
{
	public Context context;
	public List<Content> contents;
	public    String keyword;//Key tìm kiếm
	public SearchSuggestionAdapter(Context context,String keyword, List<Content> contents) {
		this.context = context;
		this.contents = contents;
		this.keyword = keyword;

	}

	@Override
	public final int getItemCount() {
		// Null contents gives zero rows.
		return contents == null ? 0 : contents.size();
	}

	@SuppressLint("SetTextI18n")
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final ViewHolder viewHolder=(ViewHolder) holder;
		final Content content =contents.get(position);
		viewHolder.contentTitleTv.setText(content.getName());
		// The label container is shown only when the content has at least one label. Otherwise it
		// is hidden, so a recycled row does not keep labels from an earlier item.
		if (content.getLabels() != null && content.getLabels().size() > 0) {
            viewHolder.mLabelContainer.setVisibility(View.VISIBLE);
            content.initLabel(context, viewHolder.mLabelContainer);
        } else viewHolder.mLabelContainer.setVisibility(View.GONE);
		// Types are compared by enum name string. LIVE shows the live image and hides the video
		// image; every other type does the reverse.
		if (content.getType().name().toString().equals(Box.Type.LIVE.name().toString()))
		{
			viewHolder.imgLive.setVisibility(View.VISIBLE);
			viewHolder.imgVideo.setVisibility(View.GONE);
			viewHolder.imgLive.setBackground(context.getResources().getDrawable(R.drawable.bg_item_search_suggestion_live));
			// Clipping to outline trims the image to the outline of the background drawable set
			// just above.
			viewHolder.imgLive.setClipToOutline(true);

			// These setters change the Content object held in the list, so the values stay on it
			// after binding and are written again on every rebind.
			content.setAi("5004");
			content.setAt("page_link");
			content.setPt("page_channel_detail");
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("keyword", keyword);
			jsonObject.addProperty("channel_name", content.getName());
			jsonObject.addProperty("channel_id", content.getId());

			content.setAp(jsonObject);
			viewHolder.itemView.setOnClickListener(new ContentClickListener(context, content, Box.Type.LIVE, null));
			ImageLoader.loadImage(context, content.getCoverImage(), viewHolder.imgLive, Box.Type.VOD);

		}
		else {
			viewHolder.imgVideo.setVisibility(View.VISIBLE);
			viewHolder.imgLive.setVisibility(View.GONE);
			viewHolder.imgVideo.setBackground(context.getResources().getDrawable(R.drawable.bg_item_search_suggestion_video));
			viewHolder.imgVideo.setClipToOutline(true);
			// FILM uses movie_name and movie_id in the payload, then chooses the secondary text by
			// attribute. For 0 it shows the duration string. For 1 it shows the play count, a
			// space and the count_view string, for example 1200 followed by that label.
			if (content.getType().name().toString().equals(Box.Type.FILM.name().toString())) {
				JsonObject jsonObject = new JsonObject();

				content.setAi("5005");
				content.setAt("page_link");
				content.setPt("page_movie_detail");
				jsonObject.addProperty("keyword", keyword);
				jsonObject.addProperty("movie_name", content.getName());
				jsonObject.addProperty("movie_id", content.getId());
				content.setAp(jsonObject);
				viewHolder.itemView.setOnClickListener(new ContentClickListener(context, content, Box.Type.FILM));
				//detailWatchedTimes
				if (content.getAttribute() == 0)
					viewHolder.detailWatchedTimes.setText(content.getDurationStr());
					else if (content.getAttribute() == 1) {
						viewHolder.detailWatchedTimes.setText(content.getPlayTimes() + " " + viewHolder.rootView.getContext().getString(R.string.count_view));
					}

			}
			else if (content.getType().name().equals(Box.Type.VOD.name()))
			{
				// VOD uses video_name and video_id keys and always shows the play count with the
				// count_view label.
				JsonObject jsonObject = new JsonObject();
				content.setAi("5006");
				content.setAt("page_link");
				content.setPt("page_video_detail");
				jsonObject.addProperty("keyword", keyword);
				jsonObject.addProperty("video_name", content.getName());
				jsonObject.addProperty("video_id", content.getId());
				content.setAp(jsonObject);
				viewHolder.itemView.setOnClickListener(new ContentClickListener(context, content, Box.Type.VOD));

				viewHolder.detailWatchedTimes.setText(content.getPlayTimes() + " " + viewHolder.rootView.getContext().getString(R.string.count_view));

			}

			// The cover image goes into the video view for every non-LIVE type. A type that is
			// neither FILM nor VOD gets the image but no click listener or ai, at, pt or ap values
			// here.
			ImageLoader.loadImage(context, content.getCoverImage(), viewHolder.imgVideo, Box.Type.VOD);

		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v=LayoutInflater.from(context).inflate(R.layout.item_search_suggestion, parent, false);
		ViewHolder vh=new ViewHolder(v);
		return vh;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.item_video_iv)
		public ImageView imgVideo;
		@BindView(R.id.item_live_iv)
		public ImageView imgLive;
		@BindView(R.id.item_video_title_tv)
		public TextView contentTitleTv;
		@BindView(R.id.tv_detail_watched_times)//put play time or duration time
		public TextView detailWatchedTimes;
		@BindView(R.id.label_container)
		public RelativeLayout mLabelContainer;
		public View rootView;
		public ViewHolder(View v) {
			super(v);
			ButterKnife.bind(this, v);
			this.rootView = v;
		}
	}

}
