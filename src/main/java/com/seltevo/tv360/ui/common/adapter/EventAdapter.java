/*
 * Displays event Content items as cards showing the cover, name, labels and a status line. The
 * status line is built from the event's start and end epochs and message templates kept in app
 * settings. Construction appends the contents and gives any untyped item the EVENT type. When a
 * Box is set, binding also attaches analytics properties keyed by the box's section id. Tapping a
 * card hands off to ContentClickListener with the EVENT box type.
 */
package com.seltevo.tv360.ui.common.adapter;

import android.content.Context;
import android.support.v4.media.TrackingOutlines;
import android.support.v4.media.ApiOutlines;
import android.support.v4.media.ListOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.dto.AppSettings;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.Content;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import base.BaseRecyclerAdapter;

import java.util.Date;
import java.util.List;

import image.ImageLoader;

import listener.ContentClickListener;

import prefs.AppPrefs;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.json.JSONObject;

public final class EventAdapter extends BaseRecyclerAdapter {

    public Context context;
    public int itemWidth;

    /**
     * Sets the type to EVENT on items whose type is null and leaves typed items unchanged. The
     * Content objects are changed in place, and a null list does nothing.
     */
    public static void assignEventType(List contents) {
        if (contents != null) {
            for (int i = 0; i < contents.size(); i++)
                if (((Content) contents.get(i)).getType() == null)
                    ((Content) contents.get(i)).setType(Content.Type.EVENT);
        }
    }

    /**
     * The box is stored and its contents appended before typing. assignEventType then runs on
     * items, the list after the append.
     */
    public EventAdapter(Context context, Box box, int itemWidth) {
        this.box = box;
        appendContents(box.getContents());
        this.context = context;
        this.itemWidth = itemWidth;
        assignEventType(items);
    }

    public EventAdapter(Context context, List<Content> list, int itemWidth) {
        appendContents(list);
        this.context = context;
        this.itemWidth = itemWidth;
        assignEventType(items);
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Content content = (Content) items.get(position);
        if (content == null)
            return;
        ViewHolder viewHolder = (ViewHolder) holder;

        ImageLoader.loadImage(context, content.getCoverImage(), viewHolder.mImageView, Box.Type.VOD);

        viewHolder.mDescTextView.setText(content.getName());
        // A non-empty label list shows the container and lets the content fill it. Otherwise the
        // container is GONE, so it takes no space in the card.
        if (content != null && content.getLabels() != null && content.getLabels().size() > 0) {
            viewHolder.mLabelContainer.setVisibility(View.VISIBLE);
            content.initLabel(context, viewHolder.mLabelContainer);
        } else {
            viewHolder.mLabelContainer.setVisibility(View.GONE);
        }

        // Runs only for adapters built with a Box, because the section property needs the box id.
        if (box != null) {
            if (content.getItemType() == Content.Type.FILM) {
                JsonObject ap = ApiOutlines.e(content, "1011", "page_link", "page_movie_detail");
                ap.addProperty("section", box.getId());
                ap.addProperty("movie_name", content.getName());
                ap.addProperty("movie_id", content.getId());
                // The properties are stored on the content itself, so they stay attached to that
                // object after the row is recycled.
                content.setAp(ap);
            } else if (content.getItemType() == Content.Type.VOD) {
                JsonObject ap = ApiOutlines.e(content, "1012", "page_link", "page_video_detail");
                ap.addProperty("section", box.getId());
                ap.addProperty("video_id", content.getId());
                content.setAp(ap);
            } else if (content.getItemType() == Content.Type.LIVE) {
                JsonObject ap = ApiOutlines.e(content, "1010", "page_link", "page_channel_detail");
                ap.addProperty("section", box.getId());
                ap.addProperty("channel_name", content.getName());
                ap.addProperty("channel_id", content.getId());
            }
        }

        // set title of event
        viewHolder.mTitleTextView.setText(getCountingTime(content.getEpochBt(), content.getEpochEt(), context));
        // A fresh listener is set on each bind, so a recycled row always acts on its current
        // content.
        viewHolder.itemLayoutRipple.setOnClickListener(new ContentClickListener(context, content, Box.Type.EVENT, box));

    }

    // Builds the event status text from the configured event box messages; empty if they are missing or invalid.
    private static String getCountingTime(long epochBt, long epochEt, Context context) {
        // Missing settings, a missing message block or a missing event box template gives an empty
        // string.
        AppSettings settings = AppPrefs.getAppSettings(context);
        if (settings == null || settings.getMessage() == null || settings.getMessage().getEventBox() == null)
            return "";
        DateTime startTime;
        AppSettings.EventBox eventBox;
        try {
            startTime = new DateTime(epochBt);
            // The event box message is stored as a JSON string. It is parsed by JSONObject and
            // then mapped to EventBox with Gson, and any failure here also yields an empty string.
            JSONObject json = new JSONObject(settings.getMessage().getEventBox());
            eventBox = new Gson().fromJson(json.toString(), AppSettings.EventBox.class);
        } catch (Exception e) {
            return "";
        }
        long now = System.currentTimeMillis();
        DateTime currentTime = new DateTime(new Date(now));
        // Joda counts whole units from now to the start, truncated toward zero, so each count is 0
        // or negative once the start has passed.
        int days = Days.daysBetween(currentTime, startTime).getDays();
        int hours = Hours.hoursBetween(currentTime, startTime).getHours();
        int minutes = Minutes.minutesBetween(currentTime, startTime).getMinutes();
        String remaining;
        if (days > 0) {
            remaining = days + " " + context.getString(R.string.days);
        } else if (hours > 0) {
            remaining = hours + " " + context.getString(R.string.hour) + " ";
            // Adds the minutes left after the whole hours. For example, a start 3h20m away gives
            // 12,000,000 ms; subtracting 3 × 3,600,000 leaves 1,200,000, which divided by 60,000
            // is 20, giving "3 <hour> 20 <minutes> ".
            int extraMinutes = (int) ((epochBt - now - hours * 3600000) / 60000L);
            if (extraMinutes > 0)
                remaining = ApiOutlines.s(remaining, extraMinutes, " ").append(context.getString(R.string.minutes)).append(" ").toString();
        } else if (minutes > 0) {
            remaining = minutes + " " + context.getString(R.string.minutes);
        } else {
            // Under one whole minute, or after the start, the text falls back to one minute.
            remaining = TrackingOutlines.n("1 ").append(context.getString(R.string.minutes)).append(" ").toString();
        }
        // The status checks run after the remaining text is built. An ended event gives the finish
        // text and a started one gives the playing text. Otherwise %time in a notice template is
        // replaced with the remaining text.
        if (now >= epochEt)
            return eventBox.getFinish();
        if (now >= epochBt)
            return eventBox.getPlaying();
        // 86,400,000 ms is 24 hours. For example, a start 26 hours away gives days = 1 and uses
        // noticeGreater with "1 <days>", while 5 hours away uses notice.
        if (epochBt - now >= 86400000L)
            return eventBox.getNoticeGreater().replace("%time", remaining);
        return eventBox.getNotice().replace("%time", remaining);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = ListOutlines.inflate(viewGroup, R.layout.item_event_home, viewGroup, false);
        // A positive itemWidth fixes the card width, and the height wraps its content.
        if (itemWidth > 0) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
        }
        return new ViewHolder(view);
    }

    public static class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

        public View itemView;

        @BindView(R.id.item_layout_ripple)
        public LinearLayout itemLayoutRipple;

        @BindView(R.id.item_event_iv)
        public ImageView mImageView;

        @BindView(R.id.item_event_title_tv)
        public TextView mTitleTextView;

        @BindView(R.id.item_event_desc_tv)
        public TextView mDescTextView;

        @BindView(R.id.label_container)
        public RelativeLayout mLabelContainer;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.itemView = view;
        }
    }

}
