/*
 * Feeds a RecyclerView with event cards, each showing a cover image, the content name, optional
 * labels and a status line worked out from the event's start and end epochs. Both constructors
 * store the list through setItems and give untyped items the EVENT type. onCreateViewHolder
 * inflates item_event_home and can fix its width, and onBindViewHolder fills the ButterKnife-bound
 * ViewHolder fields. When a box is present, binding also builds a JsonObject through eventSendAp
 * for LIVE, FILM and VOD items and adds the section id and item fields. getTimeStartEvent picks
 * template text from the stored app settings by comparing the current time with the epochs.
 */
package com.jalrolix.tv360.ui.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.home.ContentClickListener;
import app.helper.ImageUtils;
import app.prefs.AppPrefs;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;

import adapter.ContentAdapter;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.json.JSONObject;

public final class EventAdapter extends ContentAdapter {

    public Context context;
    /**
     * Row width in pixels; zero or less keeps the layout's own width.
     */
    public int itemWidth;

    /**
     * This constructor does not assign box, so the JsonObject step in onBindViewHolder depends on
     * box as it already stands.
     */
    public EventAdapter(Context context, List<Content> items, int itemWidth) {
        setItems(items);
        this.context = context;
        this.itemWidth = itemWidth;
        setDefaultTypes(mContents);
    }

    public EventAdapter(Context context, Box box, int itemWidth) {
        this.box = box;
        setItems(box.getContents());
        this.context = context;
        this.itemWidth = itemWidth;
        setDefaultTypes(mContents);
    }

    /**
     * Changes the Content objects in place: only entries whose type is null become EVENT, while
     * null entries and a null list are skipped.
     */
    public static void setDefaultTypes(List<Content> items) {
        if(items != null) {
            for(int i = 0; i < items.size(); i++) {
                Content c = items.get(i);
                if(c != null && c.getType() == null) c.setType(Content.Type.EVENT);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mContents == null ? 0 : mContents.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_home, parent, false);
        // With itemWidth 320, for example, the row becomes 320 px wide and wraps its height.
        if( itemWidth > 0) {
            view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
        return new EventAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final Content content = mContents.get(position);
        // A null entry is skipped without touching the holder.
        if (content == null) {
            return;
        }
        ViewHolder holder = (ViewHolder) viewHolder;
        ImageUtils.loadTypedImage(context, content.getCoverImage(), holder.mImageView, Box.Type.VOD);
        holder.mDescTextView.setText(content.getName());

        // Setting GONE in the other branch stops a recycled row from keeping the labels of an
        // earlier item.
        if (content.getLabels() != null && content.getLabels().size() > 0) {
            holder.mLabelContainer.setVisibility(View.VISIBLE);
            content.initLabel(context, holder.mLabelContainer);
        } else {
            holder.mLabelContainer.setVisibility(View.GONE);
        }

        // The box id is needed for the section property, so this step runs only when a box is
        // present.
        if (box != null) {
            if (content.getItemType() == Content.Type.LIVE) {
                JsonObject jsonObject = (JsonObject) eventSendAp("1010",
                        "page_link", "page_channel_detail", content);

                jsonObject.addProperty("section", box.getId());
                jsonObject.addProperty("channel_name", content.getName());
                jsonObject.addProperty("channel_id", content.getId());
            } else if (content.getItemType() == Content.Type.FILM) {
                JsonObject jsonObject = (JsonObject) eventSendAp("1011",
                        "page_link", "page_movie_detail", content);

                jsonObject.addProperty("section", box.getId());
                jsonObject.addProperty("movie_name", content.getName());
                jsonObject.addProperty("movie_id", content.getId());

                content.setAp(jsonObject);
            } else if (content.getItemType() == Content.Type.VOD) {
                JsonObject jsonObject = (JsonObject) eventSendAp("1012",
                        "page_link", "page_video_detail", content);

                jsonObject.addProperty("section", box.getId());
                jsonObject.addProperty("video_id", content.getId());

                content.setAp(jsonObject);
            }
        }

        // The title view shows the status line, while the name goes to the description view.
        holder.mTitleTextView.setText(getTimeStartEvent(context, content.getEpochBt(), content.getEpochEt(),
                content.getEpochEtL()));

        // The listener is rebuilt on each bind so that it refers to the content at this position.
        holder.itemLayoutRipple.setOnClickListener(new ContentClickListener(context, content, Box.Type.EVENT, box));
    }

    // Builds the status text of an event from the event box messages of the app settings.
    private static String getTimeStartEvent(Context context, long epochBt, long epochEt, long epochEtL) {
        AppSettings settings = AppPrefs.getAppSettings(context);
        // A missing settings object, message or event box string gives an empty title.
        if (settings == null || settings.getMessage() == null || settings.getMessage().getEventBox() == null) {
            return "";
        }
        DateTime startTime;
        AppSettings.EventBox eventBox;
        // The event box string is parsed as JSON and handed to Gson, and any failure in that step
        // yields an empty title.
        try {
            startTime = new DateTime(epochBt);
            JSONObject jsonObject = new JSONObject(settings.getMessage().getEventBox());
            eventBox = new Gson().fromJson(jsonObject.toString(), AppSettings.EventBox.class);
        } catch (Exception e) {
            return "";
        }
        long now = System.currentTimeMillis();
        DateTime nowTime = new DateTime(new Date(now));
        // Each difference is truncated; a start 2 h 30 min away gives days 0, hours 2 and minutes
        // 150.
        int days = Days.daysBetween(nowTime, startTime).getDays();
        int hours = Hours.hoursBetween(nowTime, startTime).getHours();
        int minutes = Minutes.minutesBetween(nowTime, startTime).getMinutes();
        String remaining;
        if (days > 0) {
            remaining = days + " " + context.getString(R.string.days);
        } else if (hours > 0) {
            remaining = hours + " " + context.getString(R.string.hour) + " ";
            // In this branch hours is at most 23, so the int product fits. For 2 h 30 min:
            // (9000000 − 7200000) / 60000 = 30, giving "2 hour 30 minutes ".
            int extraMinutes = (int) ((epochBt - now - hours * 3600000) / 60000L);
            if (extraMinutes > 0) {
                remaining = new StringBuilder().append(remaining).append(extraMinutes).append(" ")
                        .append(context.getString(R.string.minutes)).append(" ").toString();
            }
        } else if (minutes > 0) {
            remaining = minutes + " " + context.getString(R.string.minutes);
        } else {
            // This case covers starts under a minute away or already passed, and shows "1 minutes
            // ".
            remaining = new StringBuilder("1 ").append(context.getString(R.string.minutes)).append(" ").toString();
        }

        // 86400000 ms is one day
        if (epochEtL != 0L) {
            if (now >= epochEt) {
                return eventBox.getFinish();
            }
            if (epochBt < now && now < epochEtL) {
                return eventBox.getPlaying();
            }
            if (now > epochEtL) {
                return eventBox.getReplay();
            }
            if (epochBt - now >= 86400000L) {
                // Every %time placeholder is replaced; a start 30 hours ahead gives days 1 and "1
                // days".
                return eventBox.getNoticeGreater().replace("%time", remaining);
            }
            return eventBox.getNotice().replace("%time", remaining);
        }
        // Without epochEtL there is no replay phase: the text says playing from the start until
        // epochEt, and finish after that.
        if (now >= epochEt) {
            return eventBox.getFinish();
        }
        if (now >= epochBt) {
            return eventBox.getPlaying();
        }
        if (epochBt - now >= 86400000L) {
            return eventBox.getNoticeGreater().replace("%time", remaining);
        }
        return eventBox.getNotice().replace("%time", remaining);
    }



    /**
     * Holds one row's views, assigned by ButterKnife.bind in the constructor through
     * EventAdapter$ViewHolder_ViewBinding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_layout_ripple)
        public LinearLayout itemLayoutRipple;
        @BindView(R.id.item_event_desc_tv)
        public TextView mDescTextView;
        @BindView(R.id.item_event_iv)
        public ImageView mImageView;
        @BindView(R.id.label_container)
        public RelativeLayout mLabelContainer;
        @BindView(R.id.item_event_title_tv)
        public TextView mTitleTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
