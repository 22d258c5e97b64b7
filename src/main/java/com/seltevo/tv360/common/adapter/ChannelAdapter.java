/*
 * Adapts a list of Content items into channel rows that show an image, optional labels and a red
 * or grey border for the selected state. The type chosen at construction decides what a row tap
 * does. Types 1, 3, 4, 5, 6 and 8 attach tracking data to the content and open it through
 * ContentClickListener. Type 2 switches the mini player to that channel in place, makes it the
 * selected row among the others and reports playback and user-action events. For any other type
 * this adapter sets no click handler.
 */
package com.seltevo.tv360.common.adapter;

import android.content.Context;
import android.support.v4.media.TrackingOutlines;
import android.support.v4.media.ApiOutlines;
import android.support.v4.media.ListOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsLogger;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.seltevo.tv360.common.view.ChannelImageView;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.Content;
import com.seltevo.tv360.network.dto.kpiLog.UserAction;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.seltevo.tv360.ui.miniplay.MiniPlayManager;
import com.google.gson.JsonObject;
import com.useinsider.insider.StringOutlines;

import java.util.List;

import tracking.AnalyticsTracker;
import utils.ImageLoader;

public final class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> {

    public Context context;
    public List<Content> contents;
    /**
     * Selects the click behaviour in onBindViewHolder; only 1 to 6 and 8 are handled.
     */
    public int type;
    /**
     * When positive, each row gets exactly this width in pixels; 0 or less keeps the width from
     * the inflated layout.
     */
    public int itemWidth;
    /**
     * Null when built from a plain list, which makes type 1 skip its section tracking data.
     */
    public Box box;
    /**
     * groupId and subGroupId are passed to resetPlayerState on type-2 taps; both Box constructors
     * set them to 0.
     */
    public int groupId;
    public int subGroupId;
    /**
     * Set only by the keyword constructor; types 3 and 4 copy it into their tracking JSON, so it
     * is null there unless that constructor was used.
     */
    public String keyword;

    /**
     * Assigned from outside; called only after a type-2 tap changes the selection, and skipped
     * when null.
     */
    public OnSelectionChangedListener listener;

    public ChannelAdapter(Context context, List<Content> contents, int itemWidth, int type, int groupId, int subGroupId) {
        this.contents = contents;
        this.context = context;
        this.itemWidth = itemWidth;
        this.type = type;
        this.groupId = groupId;
        this.subGroupId = subGroupId;
    }

    public ChannelAdapter(Context context, Box box, int itemWidth, int type) {
        this.box = box;
        // Rows come straight from the box, so the adapter reads the same list object that
        // box.getContents() returns.
        this.contents = box.getContents();
        this.context = context;
        this.itemWidth = itemWidth;
        this.type = type;
        this.groupId = 0;
        this.subGroupId = 0;
    }

    public ChannelAdapter(Context context, Box box, int itemWidth, int type, String keyword) {
        this.box = box;
        this.contents = box.getContents();
        this.context = context;
        this.itemWidth = itemWidth;
        this.type = type;
        this.groupId = 0;
        this.subGroupId = 0;
        this.keyword = keyword;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ListOutlines.inflate(parent, R.layout.item_channel, parent, false);
        // For example, itemWidth 300 gives every row a width of 300 px and wrap-content height.
        // The new params replace the inflated ones, so any margins from the layout are not carried
        // over.
        if (itemWidth > 0) {
            view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Content content = contents.get(position);
        if (content != null) {
            // The label container is shown only for a non-empty label list, and initLabel fills
            // it. Otherwise it is hidden so a recycled row cannot keep labels from another item.
            if (content.getLabels() != null && content.getLabels().size() > 0) {
                holder.mLabelContainer.setVisibility(View.VISIBLE);
                content.initLabel(context, holder.mLabelContainer);
            } else {
                holder.mLabelContainer.setVisibility(View.GONE);
            }

            // Selected rows get the red border and all others the grey one; the tablet check picks
            // the same drawable in both branches.
            if (content.isSelected()) {
                if (utils.DeviceUtils.isTablet(context)) {
                    holder.mImageView.setBackgroundResource(R.drawable.image_border_red);
                } else {
                    holder.mImageView.setBackgroundResource(R.drawable.image_border_red);
                }
            } else {
                if (utils.DeviceUtils.isTablet(context)) {
                    holder.mImageView.setBackgroundResource(R.drawable.image_border_grey);
                } else {
                    holder.mImageView.setBackgroundResource(R.drawable.image_border_grey);
                }
            }

            // The horizontal image is preferred; the cover image is used only when the horizontal
            // one is reported empty.
            if (StringOutlines.isEmpty(content.getHorizontalImage())) {
                ImageLoader.loadImage(context, content.getCoverImage(), holder.mImageView, Box.Type.LIVE);
            } else {
                ImageLoader.loadImage(context,content.getHorizontalImage(), holder.mImageView, Box.Type.LIVE);
            }

            // Type 1 builds tracking JSON only when a box is present, adding the section id and
            // channel name and id, and stores it on the content with setAp before the click
            // listener is created.
            if (type == 1) {
                if (box != null) {
                    JsonObject ceapData = ApiOutlines.e(content, "1010", "page_link", "page_channel_detail");
                    ceapData.addProperty("section", box.getId());
                    ceapData.addProperty("channel_name", content.getName());
                    ceapData.addProperty("channel_id", content.getId());
                    content.setAp(ceapData);
                }
                holder.itemLayoutRipple.setOnClickListener(new listeners.ContentClickListener(context, content, Box.Type.LIVE, box));
            } else if (type == 2) {
                // Only the position is stored; the content is read again from the list when the
                // row is tapped.
                holder.itemLayoutRipple.setOnClickListener(new ChannelItemClickListener(position));
            } else if (type == 3) {
                // Types 3 and 4 differ only in the action code ("5013" and "5008"). Both mark the
                // content as coming from search and put the keyword in the JSON. These setters
                // change the shared Content object on every bind.
                content.setFromSearch(true);
                content.setAi("5013");
                content.setAt("page_link");
                content.setPt("page_channel_detail");
                JsonObject ceapData = new JsonObject();
                ceapData.addProperty("keyword", keyword);
                ceapData.addProperty("channel_name", content.getName());
                ceapData.addProperty("channel_id", content.getId());
                content.setAp(ceapData);
                holder.itemLayoutRipple.setOnClickListener(new listeners.ContentClickListener(context, content, Box.Type.LIVE));
            } else if (type == 4) {
                content.setFromSearch(true);
                content.setAi("5008");
                content.setAt("page_link");
                content.setPt("page_channel_detail");
                JsonObject ceapData = new JsonObject();
                ceapData.addProperty("keyword", keyword);
                ceapData.addProperty("channel_name", content.getName());
                ceapData.addProperty("channel_id", content.getId());
                content.setAp(ceapData);
                holder.itemLayoutRipple.setOnClickListener(new listeners.ContentClickListener(context, content, Box.Type.LIVE));
            } else if (type == 5) {
                content.setFromSearch(true);
                content.setAi("8005");
                content.setAt("page_link");
                content.setPt("page_channel_detail");
                JsonObject ceapData = new JsonObject();
                ceapData.addProperty("channel_name", content.getName());
                ceapData.addProperty("channel_id", content.getId());
                content.setAp(ceapData);
                holder.itemLayoutRipple.setOnClickListener(new listeners.ContentClickListener(context, content, Box.Type.LIVE));
            } else if (type == 6) {
                content.setFromSearch(true);
                content.setAi("8012");
                content.setAt("page_link");
                content.setPt("page_channel_detail");
                JsonObject ceapData = new JsonObject();
                ceapData.addProperty("channel_name", content.getName());
                ceapData.addProperty("channel_id", content.getId());
                content.setAp(ceapData);
                holder.itemLayoutRipple.setOnClickListener(new listeners.ContentClickListener(context, content, Box.Type.LIVE));
            } else if (type == 8) {
                content.setFromSearch(true);
                content.setAi("8026");
                content.setAt("page_link");
                content.setPt("page_channel_detail");
                JsonObject ceapData = new JsonObject();
                ceapData.addProperty("channel_name", content.getName());
                ceapData.addProperty("channel_id", content.getId());
                content.setAp(ceapData);
                holder.itemLayoutRipple.setOnClickListener(new listeners.ContentClickListener(context, content, Box.Type.LIVE));
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return contents == null ? 0 : contents.size();
    }

    /**
     * Handles type-2 taps by switching the mini player to the tapped channel without opening a new
     * screen.
     */
    public final class ChannelItemClickListener implements View.OnClickListener {

        public int position;

        public ChannelItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // With no mini player, or a player that is not ready, the tap does nothing and the
            // selection stays as it was.
            if (MiniPlayManager.getInstance() == null) {
                return;
            }
            Content content = contents.get(position);
            if (!MiniPlayManager.getInstance().isPlayerReady()) {
                return;
            }
            // The player state is reset with this adapter's group ids before the selection flags
            // change.
            HomeBoxActivity.instance.resetPlayerState(groupId, subGroupId, content.getId());
            // Items with the same id as the tapped one are skipped rather than cleared. For
            // example, with ids [5, 7, 5] and a tap at index 0, index 0 becomes selected, the item
            // with id 7 is cleared and index 2 keeps whatever flag it had. Null entries are
            // skipped.
            content.setSelected(true);
            int contentId = content.getId();
            for (Content c : contents) {
                if (c != null && c.getId() != contentId) {
                    c.setSelected(false);
                }
            }
            // A full rebind redraws every border so the new selection shows at once.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onSelectionChanged();
            }

            AnalyticsLogger.logEvent(content.getName(), "Watch channel");

            // A missing page value defaults to "home_live" and is written back, so both tracker
            // calls below and later uses of this content see the same value.
            String vtPage = content.getVtPage();
            if (vtPage == null) {
                vtPage = "home_live";
                content.setVtPage(vtPage);
            }

            content.getIsDrm();
            MiniPlayManager.getInstance().setLimitDevice(content.getLimitDevice());
            // The id is passed as a string here, and the same string form goes to setContentId and
            // to both tracker calls.
            MiniPlayManager.getInstance().loadChannel("" + content.getId(), false);

            MiniPlayManager.getInstance().setContentId("" + content.getId());
            ((AnalyticsTracker) MiniPlayManager.getInstance().tracker).trackPlayback("" + content.getId(), "live", null, null, "live", vtPage, content.getVtTab(),
                    true, content);

            ((AnalyticsTracker) MiniPlayManager.getInstance().tracker).trackContentView("" + content.getId(), "LIVE", null, null, null, content);

            // The action gets a millisecond timestamp and the channel name and id, and is logged
            // only while a HomeBoxActivity instance exists.
            UserAction userAction = TrackingOutlines.userAction("2005", "page_link", "page_channel_detail");
            userAction.setAs(System.currentTimeMillis());
            JsonObject ceapData = new JsonObject();
            ceapData.addProperty("channel_name", content.getName());
            ceapData.addProperty("channel_id", content.getId());
            userAction.setAp(ceapData);
            if (HomeBoxActivity.instance != null) {
                HomeBoxActivity.instance.logUserAction2(userAction);
            }
        }
    }

    /**
     * Lets the owner react after a type-2 tap has moved the selection and the rows have been asked
     * to rebind.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    /**
     * Fields are filled by ButterKnife in the constructor; rootView refers to the same view as
     * itemView.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_layout_ripple)
        public LinearLayout itemLayoutRipple;

        @BindView(R.id.item_channel_iv)
        public ChannelImageView mImageView;

        @BindView(R.id.label_container)
        public RelativeLayout mLabelContainer;
        /**
         * The root view wrapping the content
         */
        public View rootView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            rootView = view;
        }
    }
}
