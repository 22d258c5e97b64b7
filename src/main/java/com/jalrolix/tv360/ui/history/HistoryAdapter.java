/*
 * Shows a box's watched contents as rows with a cover, a title, duration text and a progress bar.
 * The constructor takes the contents from the box. Each bind fills one row, sets the content's ai,
 * at, pt and ap values according to its type and whether a box is present, then passes the
 * content, a box type and the box to a ContentClickListener.
 */
package com.jalrolix.tv360.ui.history;

import android.content.Context;
import android.support.v4.media.AdapterOutlines;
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
import com.google.gson.JsonObject;
import com.jalrolix.tv360.common.view.FontTextView;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;

import app.helper.ImageUtils;

import app.home.ContentClickListener;

import adapter.ContentAdapter;

public final class HistoryAdapter extends ContentAdapter {
    public Context context;
    /**
     * Width in pixels forced on each row. Zero or less keeps the layout's own width, and the
     * height always stays wrap_content.
     */
    public int itemWidth;

    public HistoryAdapter(Context context, Box box, int itemWidth) {
        this.box = box;
        setContents(box.getContents());
        this.context = context;
        this.itemWidth = itemWidth;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AdapterOutlines.inflate(parent, R.layout.item_history, parent, false);

        if (itemWidth > 0) {
            view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return contents == null ? 0 : contents.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        JsonObject object = new JsonObject();
        final Content content = contents.get(position);
        // A null entry returns early and leaves the recycled row showing whatever it was last
        // bound to.
        if (content == null) return;
        // The cover is always loaded with Box.Type.VOD, whatever the content type. The bar below
        // is scaled 0 to 100, so getDurationPercent is read as a percentage.
        ImageUtils.loadTypedImage(context, content.getCoverImage(), ((ViewHolder) holder).mImageView, Box.Type.VOD);
        ((ViewHolder) holder).mTitleTextView.setText(content.getName());
        // set duration
        ((ViewHolder) holder).mDurationTextView.setText(content.getDurationStr());
        ((ViewHolder) holder).mProgressBar.setMax(100);
        ((ViewHolder) holder).mProgressBar.setProgress(content.getDurationPercent());

        // Labels are drawn only when the list is non-empty. Otherwise the container is hidden, so
        // a recycled row drops the previous item's labels.
        if (content.getLabels() != null && content.getLabels().size() > 0) {
            ((ViewHolder) holder).mLabelContainer.setVisibility(View.VISIBLE);
            content.initLabel(context, ((ViewHolder) holder).mLabelContainer);
        } else {
            ((ViewHolder) holder).mLabelContainer.setVisibility(View.GONE);
        }

        // The box type for the click listener comes from the content type's enum name. Any type
        // other than VOD or FILM leaves it null.
        Box.Type type = null;
        if (content.getType().name().equals("VOD")) {
            type = Box.Type.VOD;
        } else if (content.getType().name().equals("FILM")) {
            type = Box.Type.FILM;
        }
        // With a box, the payload stores the box id as section; FILM adds movie_name and movie_id,
        // and VOD adds only video_id. Other content types keep their existing values.
        if (box != null) {
            if (content.getType() == Content.Type.FILM) {
                content.setAi("1011");
                content.setAt("page_link");
                content.setPt("page_movie_detail");
                object.addProperty("section", box.getId());
                object.addProperty("movie_name", content.getName());
                object.addProperty("movie_id", Long.valueOf(content.getId()));
                content.setAp(object);
            } else if (content.getType() == Content.Type.VOD) {
                content.setAi("1012");
                content.setAt("page_link");
                content.setPt("page_video_detail");
                object.addProperty("section", box.getId());
                object.addProperty("video_id", Long.valueOf(content.getId()));
                content.setAp(object);
            }
        } else {
            // Without a box, FILM and VOD get their own codes and store a name plus an id, with no
            // section key.
            if (content.getType() == Content.Type.FILM) {
                content.setAi("8027");
                content.setAt("page_link");
                content.setPt("page_movie_detail");
                object.addProperty("movie_name", content.getName());
                object.addProperty("movie_id", Long.valueOf(content.getId()));
                content.setAp(object);
            } else if (content.getType() == Content.Type.VOD) {
                content.setAi("8028");
                content.setAt("page_link");
                content.setPt("page_video_detail");
                object.addProperty("video_name", content.getName());
                object.addProperty("video_id", Long.valueOf(content.getId()));
                content.setAp(object);
            }
            // The field is replaced with an empty Box, so the listener receives a non-null box and
            // later binds of this adapter take the branch above.
            box = new Box();
        }
        ((ViewHolder) holder).itemLayoutRipple.setOnClickListener(new ContentClickListener(context, content, type, box));

    }

    /**
     * Holder for one history row. ButterKnife.bind fills its fields through the class
     * HistoryAdapter$ViewHolder_ViewBinding, which it finds from this class's name.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_history_title_tv)
        public FontTextView mTitleTextView;

        @BindView(R.id.item_history_duration_tv)
        public FontTextView mDurationTextView;

        @BindView(R.id.item_history_iv)
        public ImageView mImageView;

        @BindView(R.id.item_history_progress)
        public ProgressBar mProgressBar;

        @BindView(R.id.item_layout_ripple)
        public LinearLayout itemLayoutRipple;

        @BindView(R.id.label_container)
        public RelativeLayout mLabelContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
