/*
 * Shows channels as image tiles in a RecyclerView, and sourceType decides what a click on each
 * tile does. Binding picks the label overlay, a red or grey border from the channel's selected
 * flag, and a horizontal or cover image. For most source types it then stores tracking data on the
 * channel and attaches a ContentClickListener; for sourceType 2 it attaches a
 * PositionClickListener instead. That listener plays the channel in the mini player, makes it the
 * selected channel, notifies listener and records the watch as a user action.
 */
package com.jalrolix.tv360.common.adapter;

import android.content.Context;
import android.support.v4.media.TextOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.helper.ImageUtils;
import app.helper.LayoutSizes;
import app.home.ContentClickListener;
import app.network.EventTracker;
import app.text.ReactiveUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.google.gson.JsonObject;
import com.jalrolix.tv360.common.view.ChannelImageView;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.kpiLog.UserAction;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import java.util.List;

public final class ChannelAdapter extends RecyclerView.Adapter {
    public List<Content> contents;
    /**
     * Set only by the two Box constructors and null for the list constructor. In that case
     * sourceType 1 skips its tracking payload and passes a null box to ContentClickListener.
     */
    public Box box;

    public Context context;
    /**
     * Fixed tile width in pixels. A value of 0 or less keeps the width set in item_channel.
     */
    public int columnWidth;
    /**
     * Chooses the click behaviour in onBindViewHolder. The values 1, 2, 3, 4, 5, 6 and 8 are
     * handled; any other value attaches no click listener.
     */
    public int sourceType;
    /**
     * boxIndex and itemIndex are passed unchanged to openPlayerScreen. Both are 0 unless the list
     * constructor sets them.
     */
    public int boxIndex;
    public int itemIndex;
    /**
     * Search keyword written into the tracking payload for sourceType 3 and 4. It is null unless
     * the keyword constructor is used.
     */
    public String keyword;

    /**
     * Both Box constructors read contents once from box.getContents(), so box must not be null.
     */
    public ChannelAdapter(Context context, Box box, int maxColumnWidth, int sourceType) {
        this.box = box;
        this.contents = box.getContents();
        this.context = context;
        this.columnWidth = maxColumnWidth;
        this.sourceType = sourceType;
        this.boxIndex = 0;
        this.itemIndex = 0;
    }

    public ChannelAdapter(Context context, Box box, int maxColumnWidth, int sourceType, String keyword) {
        this.box = box;
        this.contents = box.getContents();
        this.context = context;
        this.columnWidth = maxColumnWidth;
        this.sourceType = sourceType;
        this.boxIndex = 0;
        this.itemIndex = 0;
        this.keyword = keyword;
    }

    /**
     * Constructor for callers that have no Box. keyword stays null.
     */
    public ChannelAdapter(Context context, List<Content> contents, int columnWidth, int sourceType, int boxIndex, int itemIndex) {
        this.contents = contents;
        this.context = context;
        this.columnWidth = columnWidth;
        this.sourceType = sourceType;
        this.boxIndex = boxIndex;
        this.itemIndex = itemIndex;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return contents == null ? 0 : contents.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // Null entries are skipped, so nothing is set on that row.
        Content channel = contents.get(position);
        if (channel != null) {
            // The label container is hidden when the channel has no labels, so a recycled row
            // never shows the previous channel's labels.
            if (channel.getLabels() != null && channel.getLabels().size() > 0) {
                ((ViewHolder) holder).mLabelContainer.setVisibility(View.VISIBLE);
                channel.initLabel(context, ((ViewHolder) holder).mLabelContainer);
            } else {
                ((ViewHolder) holder).mLabelContainer.setVisibility(View.GONE);
            }

            // A red border marks the selected channel and grey marks the rest.
            // PositionClickListener changes these flags, and the borders show the change once the
            // rows are bound again.
            if (channel.isSelected()) {
                if (LayoutSizes.isTablet(context)) {
                    viewHolder.mImageView.setBackgroundResource(R.drawable.image_border_red);
                } else {
                    viewHolder.mImageView.setBackgroundResource(R.drawable.image_border_red);
                }

            } else {
                if (LayoutSizes.isTablet(context)) {
                    viewHolder.mImageView.setBackgroundResource(R.drawable.image_border_grey);
                } else {
                    viewHolder.mImageView.setBackgroundResource(R.drawable.image_border_grey);
                }
            }
            // The horizontal image is preferred. If it is null or blank the cover image is used
            // instead, and both are loaded as LIVE.
            if (!ReactiveUtils.isNullOrBlank(channel.getHorizontalImage())) {
                ImageUtils.loadTypedImage(context, channel.getHorizontalImage(), viewHolder.mImageView, Box.Type.LIVE);
            } else {
                ImageUtils.loadTypedImage(context, channel.getCoverImage(), viewHolder.mImageView, Box.Type.LIVE);
            }
            // the source screen decides the tracking data and what a click does
            switch (sourceType) {
                // Home box: builds the tracking payload with the box id as its section and passes
                // the box on to ContentClickListener.
                case 1:
                    if (box != null) {
                        JsonObject userAction =
                                android.support.v4.media.AdapterOutlines.tagContentAndNewPayload(channel, "1010", "page_link", "page_channel_detail");
                        userAction.addProperty("section", box.getId());
                        userAction.addProperty("channel_name", channel.getName());
                        userAction.addProperty("channel_id", channel.getId());
                        channel.setAp(userAction);
                    }
                    viewHolder.itemLayoutRipple.setOnClickListener(new ContentClickListener(context, channel, Box.Type.LIVE, box));
                    break;
                case 2:
                    // Captures the position at bind time. When clicked, the listener looks the
                    // channel up again in contents.
                    viewHolder.itemLayoutRipple.setOnClickListener(new PositionClickListener(position));
                    break;
                // Cases 3 to 8 mark the channel as coming from search and set a page link to the
                // channel detail page, each with its own action id. Only cases 3 and 4 add the
                // keyword.
                case 3:
                    channel.setFromSearch(true);
                    channel.setAi("5013");
                    channel.setAt("page_link");
                    channel.setPt("page_channel_detail");
                    // userAction is declared here and reused by the later cases because the whole
                    // switch body is one scope. Case 1 declares its own userAction inside its if
                    // block.
                    JsonObject userAction = new JsonObject();
                    userAction.addProperty("keyword", keyword);
                    userAction.addProperty("channel_name", channel.getName());
                    userAction.addProperty("channel_id", channel.getId());
                    channel.setAp(userAction);
                    viewHolder.itemLayoutRipple.setOnClickListener(new ContentClickListener(context, channel, Box.Type.LIVE));
                    break;
                case 4:
                    channel.setFromSearch(true);
                    channel.setAi("5008");
                    channel.setAt("page_link");
                    channel.setPt("page_channel_detail");
                    userAction = new JsonObject();
                    userAction.addProperty("keyword", keyword);
                    userAction.addProperty("channel_name", channel.getName());
                    userAction.addProperty("channel_id", channel.getId());
                    channel.setAp(userAction);
                    viewHolder.itemLayoutRipple.setOnClickListener(new ContentClickListener(context, channel, Box.Type.LIVE));
                    break;
                case 5:
                    channel.setFromSearch(true);
                    channel.setAi("8005");
                    channel.setAt("page_link");
                    channel.setPt("page_channel_detail");
                    userAction = new JsonObject();
                    userAction.addProperty("channel_name", channel.getName());
                    userAction.addProperty("channel_id", channel.getId());
                    channel.setAp(userAction);
                    viewHolder.itemLayoutRipple.setOnClickListener(new ContentClickListener(context, channel, Box.Type.LIVE));
                    break;
                case 6:
                    channel.setFromSearch(true);
                    channel.setAi("8012");
                    channel.setAt("page_link");
                    channel.setPt("page_channel_detail");
                    userAction = new JsonObject();
                    userAction.addProperty("channel_name", channel.getName());
                    userAction.addProperty("channel_id", channel.getId());
                    channel.setAp(userAction);
                    viewHolder.itemLayoutRipple.setOnClickListener(new ContentClickListener(context, channel, Box.Type.LIVE));
                    break;
                case 8:
                    channel.setFromSearch(true);
                    channel.setAi("8026");
                    channel.setAt("page_link");
                    channel.setPt("page_channel_detail");
                    userAction = new JsonObject();
                    userAction.addProperty("channel_name", channel.getName());
                    userAction.addProperty("channel_id", channel.getId());
                    channel.setAp(userAction);
                    viewHolder.itemLayoutRipple.setOnClickListener(new ContentClickListener(context, channel, Box.Type.LIVE));
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = android.support.v4.media.AdapterOutlines.inflate(parent, R.layout.item_channel, parent, false);
        // Only a positive columnWidth overrides the layout's width. The height always wraps the
        // content.
        if (columnWidth > 0) {
            view.setLayoutParams(new ViewGroup.LayoutParams(columnWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new ViewHolder(view);
    }

    /**
     * Plays the tapped channel in the mini player and makes it the selected channel. It does
     * nothing unless MiniPlayManager has an instance and that instance reports ready.
     */
    public final class PositionClickListener implements View.OnClickListener {

        public int position;

        public PositionClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (MiniPlayManager.getInstance() != null) {
                Content channel = contents.get(position);
                if (!MiniPlayManager.getInstance().isReady()) {
                    return;
                }
                HomeBoxActivity activity = HomeBoxActivity.instance;
                // Continues only if the cast controller is connected or castReady is set. For
                // example, with no controller and castReady false it returns without playing.
                if ((activity.castController == null || !activity.castController.isConnected()) && !activity.castReady) {
                    return;
                }
                // The long channel id is narrowed to int for openPlayerScreen.
                HomeBoxActivity.instance.openPlayerScreen(boxIndex, (int) channel.getId(), itemIndex);
                channel.setSelected(true);

                // Clears the flag on every other non-null channel with a different id, so
                // afterwards only channels with this id are selected.
                long id = channel.getId();

                for (Content item : ChannelAdapter.this.contents) {
                    if (item != null && item.getId() != id) {
                        item.setSelected(false);
                    }
                }

                // listener is optional and is set from outside this class.
                if (listener != null) {
                    listener.onChannelSelected();
                }
                EventTracker.trackEvent(channel.getName(), "Watch channel");
                // A missing page defaults to home_live and is stored on the channel, so later
                // reads see the same value.
                String path = channel.getVtPage();
                if (path == null) {
                    path = "home_live";
                    channel.setVtPage(path);
                }
                channel.getIsDrm();
                MiniPlayManager.getInstance().setLimitDevice(channel.getLimitDevice());
                // The id is passed as its decimal string, for example 42 becomes "42", for both
                // the content id and the key.
                MiniPlayManager.getInstance().setContentId(channel.getId() + "", false);
                MiniPlayManager.getInstance().setContentKey(channel.getId() + "");
                // Both calls get the same content string from TextOutlines.appendContentId.
                // playVideo also receives the page chosen above and the channel's tab.
                MiniPlayManager.getInstance().detailView.playVideo(TextOutlines.appendContentId(channel, new StringBuilder(), ""), "live", null, null, "live", path, channel.getVtTab(), true, channel, null, null);
                MiniPlayManager.getInstance().detailView.showPlayer(TextOutlines.appendContentId(channel, new StringBuilder(), ""), "LIVE", null, null, null, channel);
                // Records the watch as a timestamped user action with the channel name and id, but
                // only when HomeBoxActivity.instance exists.
                UserAction userAction = android.support.v4.media.ApiOutlines.userAction("2005", "page_link", "page_channel_detail");
                userAction.setAs(System.currentTimeMillis());
                JsonObject ap = new JsonObject();
                ap.addProperty("channel_name", channel.getName());
                ap.addProperty("channel_id", channel.getId());
                userAction.setAp(ap);
                if (HomeBoxActivity.instance != null) {
                    HomeBoxActivity.instance.addUserAction(userAction);
                }
            }
        }
    }

    /**
     * Holds the three row views that ChannelAdapter$ViewHolder_ViewBinding fills in during
     * ButterKnife.bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_layout_ripple)
        public LinearLayout itemLayoutRipple;
        @BindView(R.id.item_channel_iv)
        public ChannelImageView mImageView;
        @BindView(R.id.label_container)
        public RelativeLayout mLabelContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called after a channel is picked through PositionClickListener.
     */
    public interface ChannelSelectionListener {
        void onChannelSelected();
    }

    public ChannelSelectionListener listener;
}
