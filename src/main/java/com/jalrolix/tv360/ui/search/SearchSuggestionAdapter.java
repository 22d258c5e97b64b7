/*
 * Renders search suggestions as rows of Content items. Each row shows the name, optional labels,
 * and either a live-channel image or a video image chosen by content type. While binding, it
 * stamps analytics tags and a payload with the search keyword onto the Content object itself, then
 * attaches a ContentClickListener that carries that content. LIVE, FILM and VOD rows get click
 * handling. Any other type is shown as a video row with no click listener and empty detail text.
 */
package com.jalrolix.tv360.ui.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.media.AdapterOutlines;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helper.ImageUtils;
import app.home.ContentClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.google.gson.JsonObject;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;

import java.util.List;

public final class SearchSuggestionAdapter extends RecyclerView.Adapter {
    public List<Content> contents;
    public Context context;
    /**
     * The search keyword shared by all rows; it is copied into every analytics payload built in
     * onBindViewHolder.
     */
    public String keyword;


    /**
     * contents arrives as a raw List and is stored as List<Content>; a non-Content element fails
     * with ClassCastException only when its row is bound.
     */
    public SearchSuggestionAdapter(Context context, String keyword, List contents) {
        this.context = context;
        this.contents = contents;
        this.keyword = keyword;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_suggestion, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        Content content = contents.get(position);
        holder.contentTitleTv.setText(content.getName());

        // Both branches set visibility, so a recycled row never keeps the label container from a
        // previous item.
        if (content.getLabels() != null && content.getLabels().size() > 0) {
            holder.mLabelContainer.setVisibility(View.VISIBLE);
            content.initLabel(context, holder.mLabelContainer);
        } else {
            holder.mLabelContainer.setVisibility(View.GONE);
        }

        // Types are compared by enum name string, so any type whose name() is LIVE takes this
        // branch.
        if (content.getType().name().toString().equals(Box.Type.LIVE.name().toString())) {
            holder.imgLive.setVisibility(View.VISIBLE);
            holder.imgVideo.setVisibility(View.GONE);
            holder.imgLive.setBackground(context.getResources().getDrawable(R.drawable.bg_item_search_suggestion_live));
            // setClipToOutline clips the image to the view's outline, which comes from the
            // background just set, so that shape bounds the visible image.
            holder.imgLive.setClipToOutline(true);

            //Handle Analytic
            content.setAi("5004");
            content.setAt("page_link");
            content.setPt("page_channel_detail");

            // Setting ap on the content lets the payload travel with the Content into
            // ContentClickListener; it is rebuilt on every bind of the row.
            JsonObject ap = new JsonObject();
            ap.addProperty("keyword", keyword);
            ap.addProperty("channel_name", content.getName());
            ap.addProperty("channel_id", content.getId());
            content.setAp(ap);
            holder.itemView.setOnClickListener(new ContentClickListener(context, content, Box.Type.LIVE, null));
            ImageUtils.loadTypedImage(context, content.getCoverImage(), holder.imgLive, Box.Type.VOD);
        } else {
            holder.imgVideo.setVisibility(View.VISIBLE);
            holder.imgLive.setVisibility(View.GONE);
            holder.imgVideo.setBackground(context.getResources().getDrawable(R.drawable.bg_item_search_suggestion_video));
            holder.imgVideo.setClipToOutline(true);

            // Types other than FILM and VOD clear the click listener and detail text here, so the
            // recycled row drops what it last had.
            if (content.getType().name().toString().equals(Box.Type.FILM.name().toString())) {
                JsonObject ap = AdapterOutlines.tagContentAndNewPayload(content, "5005", "page_link", "page_movie_detail");
                ap.addProperty("keyword", keyword);
                ap.addProperty("movie_name", content.getName());
                ap.addProperty("movie_id", content.getId());
                content.setAp(ap);
                holder.itemView.setOnClickListener(new ContentClickListener(context, content, Box.Type.FILM));

                // Attribute 0 shows the duration and 1 shows the play count; any other value
                // leaves detailWatchedTimes with whatever text the recycled row already had.
                if (content.getAttribute() == 0) {
                    holder.detailWatchedTimes.setText(content.getDurationStr());
                } else if (content.getAttribute() == 1) {
                    // Example: a play count of 1200 gives 1200, then a space, then the count_view
                    // string.
                    holder.detailWatchedTimes.setText(content.getPlayTimes() + " " + holder.rootView.getContext().getString(R.string.count_view));
                }

            } else if (content.getType().name().toString().equals(Box.Type.VOD.name().toString())) {
                // The helper is given the content and its three analytics codes and returns the
                // payload to which the keyword, name and id are added.
                JsonObject ap = AdapterOutlines.tagContentAndNewPayload(content, "5006", "page_link", "page_video_detail");
                ap.addProperty("keyword", keyword);
                ap.addProperty("video_name", content.getName());
                ap.addProperty("video_id", content.getId());
                content.setAp(ap);
                holder.itemView.setOnClickListener(new ContentClickListener(context, content, Box.Type.VOD));

                holder.detailWatchedTimes.setText(content.getPlayTimes() + " " + holder.rootView.getContext().getString(R.string.count_view));
            } else {
                holder.itemView.setOnClickListener(null);
                holder.detailWatchedTimes.setText("");
            }
            ImageUtils.loadTypedImage(context, content.getCoverImage(), holder.imgVideo, Box.Type.VOD);
        }

    }

    @Override
    public final int getItemCount() {
        return contents == null ? 0 : contents.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_video_iv)
        public ImageView imgVideo;

        @BindView(R.id.item_live_iv)
        public ImageView imgLive;

        @BindView(R.id.item_video_title_tv)
        public TextView contentTitleTv;

        @BindView(R.id.tv_detail_watched_times)
        public TextView detailWatchedTimes;

        @BindView(R.id.label_container)
        public RelativeLayout mLabelContainer;

        /**
         * Same object as itemView; used only to get a Context for string lookups.
         */
        public View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }
}
