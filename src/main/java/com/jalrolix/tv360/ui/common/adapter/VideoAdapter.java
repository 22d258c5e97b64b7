/*
 * Displays a list of VOD items as video cards and decides what a tap on each card does. The
 * content list is either given directly or taken from a Box. onBindViewHolder fills each card with
 * its cover, title, duration, labels and expiry notice. The pageType field then picks the click
 * path: most page types attach tracking data to the content and open it through
 * ContentClickListener, while page type 2 plays the item in the mini player through
 * VodClickListener. onCreateViewHolder inflates the card layout and may fix its width.
 */
package com.jalrolix.tv360.ui.common.adapter;

import android.content.Context;
import android.support.v4.media.ApiOutlines;
import android.support.v4.media.TextOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.ContentAdapter;
import app.analytics.DeviceIdentity;
import app.analytics.DownloadUtils;
import app.base.BaseActivity;
import app.helper.ImageUtils;
import app.home.ContentClickListener;
import app.network.EventTracker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.google.gson.JsonObject;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.kpiLog.UserAction;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import java.util.List;

public final class VideoAdapter extends ContentAdapter {
    public Context context;
    /**
     * Card width in pixels; 0 or less keeps the width from the inflated layout.
     */
    public int itemWidth;
    /**
     * Selects the click and tracking branch in onBindViewHolder; values not handled there attach
     * no click listener to the card.
     */
    public int pageType;
    /**
     * Search keyword copied into the page type 5 payload; only the five-argument constructor sets
     * it.
     */
    public String keyword;

    /**
     * List-based constructor: no box is set and pageType is fixed at 2, so every card from it
     * plays through VodClickListener and keeps its layout width.
     */
    public VideoAdapter(BaseActivity context, List<Content> contents) {
        this.setContents(contents);
        this.context = context;
        this.itemWidth = 0;
        pageType = 2;
    }

    /**
     * Box-based constructor; the box supplies the contents and stays available for the tracking
     * payloads, which are only built when a box exists.
     */
    public VideoAdapter(Context context, Box box, int itemWidth, int pageType) {
        this.box = box;
        this.setContents(box.getContents());
        this.context = context;
        this.itemWidth = itemWidth;
        this.pageType = pageType;
    }

    public VideoAdapter(Context context, Box box, int itemWidth, int pageType, String keyword) {
        this.box = box;
        this.setContents(box.getContents());
        this.context = context;
        this.itemWidth = itemWidth;
        this.pageType = pageType;
        this.keyword = keyword;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so an adapter without contents shows no cards.
        return contents == null ? 0 : contents.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Content content = contents.get(position);
        if (content == null) {
            return;
        }
        ImageUtils.loadTypedImage(context, content.getCoverImage(), ((ViewHolder) holder).mImageView, Box.Type.VOD);
        ((ViewHolder) holder).mTitleTextView.setText(content.getName());
        ((ViewHolder) holder).mDurationTv.setText(content.getDurationStr());
        // The label container is shown and filled only when the content has at least one label;
        // otherwise it is hidden so a recycled card drops old labels.
        if (content.getLabels() != null && content.getLabels().size() > 0) {
            ((ViewHolder) holder).mLabelContainer.setVisibility(View.VISIBLE);
            content.initLabel(context, ((ViewHolder) holder).mLabelContainer);
        } else {
            ((ViewHolder) holder).mLabelContainer.setVisibility(View.GONE);
        }
        // The expired notice follows isExpire() on every bind, so a recycled card does not keep
        // another item's state.
        if (content.isExpire()) {
            ((ViewHolder) holder).mExpiredText.setVisibility(View.VISIBLE);

        } else {
            ((ViewHolder) holder).mExpiredText.setVisibility(View.GONE);
        }
        // Each page type tags the item with its own tracking action before opening it
        if (pageType == 1) {
            // Without a box no payload is attached, but the card still opens through
            // ContentClickListener with a null box.
            if (box != null) {
                // tagContentAndNewPayload receives the content, the action code and the two page
                // strings, and returns the JsonObject that is extended here and stored on the
                // content with setAp.
                JsonObject ap = android.support.v4.media.AdapterOutlines.tagContentAndNewPayload(content, "1012", "page_link", "page_video_detail");
                ap.addProperty("section", box.getId());
                ap.addProperty("video_id", content.getId());
                content.setAp(ap);
            }
            ((ViewHolder) holder).itemLayoutRipple.setOnClickListener(new ContentClickListener(context, content, Box.Type.VOD, box));
        } else if (pageType == 4) {
            // Page type 4 stores the action code and page strings directly through setAi, setAt
            // and setPt and attaches no JSON payload.
            if (box != null) {
                content.setAi("1019");
                content.setAt("page_link");
                content.setPt("page_video_detail");
            }
            ((ViewHolder) holder).itemLayoutRipple.setOnClickListener(new ContentClickListener(context, content, Box.Type.VOD, box));
        } else if (pageType == 5) {
            if (box != null) {
                JsonObject jo = android.support.v4.media.AdapterOutlines.tagContentAndNewPayload(content, "5010",
                        "page_link", "page_video_detail");
                // If keyword is null, Gson's addProperty records a JSON null for it.
                jo.addProperty("keyword", keyword);
                jo.addProperty("video_name", content.getName());
                jo.addProperty("video_id", content.getId());

                content.setAp(jo);
            }
            ((ViewHolder) holder).itemLayoutRipple.setOnClickListener(new ContentClickListener(context, content, Box.Type.VOD, box));
        } else if (pageType == 6) {
            if (box != null) {
                JsonObject jo = android.support.v4.media.AdapterOutlines.tagContentAndNewPayload(content, "8007",
                        "page_link", "page_video_detail");
                jo.addProperty("video_name", content.getName());
                jo.addProperty("video_id", content.getId());

                content.setAp(jo);
            }
            ((ViewHolder) holder).itemLayoutRipple.setOnClickListener(new ContentClickListener(context, content, Box.Type.VOD, box));
        } else if (pageType == 7) {
            if (box != null) {
                JsonObject jo = android.support.v4.media.AdapterOutlines.tagContentAndNewPayload(content, "8014",
                        "page_link", "page_video_detail");
                jo.addProperty("video_name", content.getName());
                jo.addProperty("video_id", content.getId());

                content.setAp(jo);
            }
            ((ViewHolder) holder).itemLayoutRipple.setOnClickListener(new ContentClickListener(context, content, Box.Type.VOD, box));
        } else if (pageType == 8) {
            if (box != null) {
                JsonObject jo = android.support.v4.media.AdapterOutlines.tagContentAndNewPayload(content, "8021",
                        "page_link", "page_video_detail");
                jo.addProperty("video_name", content.getName());
                jo.addProperty("video_id", content.getId());

                content.setAp(jo);
            }
            ((ViewHolder) holder).itemLayoutRipple.setOnClickListener(new ContentClickListener(context, content, Box.Type.VOD, box));
        } else if (pageType == 3) {
            // Page type 3 differs from the detail-page types: its payload names
            // "page_video_section" and also carries the box id as the section.
            if (box != null) {
                JsonObject jo = android.support.v4.media.AdapterOutlines.tagContentAndNewPayload(content, "4007",
                        "page_link", "page_video_section");
                jo.addProperty("section", box.getId());
                jo.addProperty("video_name", content.getName());
                jo.addProperty("video_id", content.getId());

                content.setAp(jo);
            }
            ((ViewHolder) holder).itemLayoutRipple.setOnClickListener(new ContentClickListener(context, content, Box.Type.VOD, box));
        } else if (pageType == 2) {
            ((ViewHolder) holder).itemLayoutRipple.setOnClickListener(new VodClickListener(position));
        }
    }

    /**
     * Plays a card's item in the mini player instead of opening a detail screen; it is attached
     * only for page type 2.
     */
    public final class VodClickListener implements View.OnClickListener {
        /**
         * Adapter index captured at bind time; the item is read from contents at this index when
         * the card is clicked.
         */
        public int position;

        public VodClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The tap is ignored until MiniPlayManager exists and reports ready, since every later
            // step goes through it.
            if (MiniPlayManager.getInstance() == null || !MiniPlayManager.getInstance().isReady()) {
                return;
            }

            Content content = contents.get(position);
            int pageType = VideoAdapter.this.pageType;
            EventTracker.track(content.getName(), "Watch VOD");
            if (HomeBoxActivity.instance != null) {
                // When the home activity is alive, a user action carrying the video name and the
                // id (as related_id) is queued on it.
                UserAction ua = ApiOutlines.userAction("4016", "page_link",
                        "page_video_detail");
                JsonObject ap = new JsonObject();
                ap.addProperty("video_name", content.getName());
                ap.addProperty("related_id", content.getId());
                ua.setAp(ap);
                HomeBoxActivity.instance.addUserAction(ua);
            }

            // A preId already on the content is kept; only a missing one is filled from the home
            // activity's secondary list item.
            if (content.getPreId() == null && HomeBoxActivity.instance != null) {
                content.setPreId(HomeBoxActivity.instance.getSecondaryListItem());
            }
            ContentDownload detail = null;
            // A saved copy is looked up only while the mini player has an active download;
            // otherwise detail stays null and the item streams.
            if (MiniPlayManager.getInstance().activeDownload != null) {
                detail = DownloadUtils.findContentDownload(context, content.getId(), Box.Type.VOD);
            }
            content.getIsDrm();
            MiniPlayManager.getInstance().setLimitDevice(content.getLimitDevice());
            // The saved copy is played only when the bottom film player fragment exists and a
            // download was found; in every other case the streaming path runs.
            if (AlticastBottomPlayerFragmentFilm.instance != null) {
                if (detail != null) {
                    MiniPlayManager.getInstance().playDownload(detail);
                } else {
                    MiniPlayManager.getInstance().setQueuedName(content.getId() + "");
                    MiniPlayManager.getInstance().detailView.showNotice(TextOutlines.appendContentId(content, new StringBuilder(), ""), "vod", null, null);
                    if (HomeBoxActivity.instance != null) {
                        HomeBoxActivity.instance.addQueuedTag(content.getId() + "");
                    }
                    // The get-link flag is set before loadRelatedContent, which receives this
                    // content object along with the device DRM id and "WEB_ANDROID".
                    content.setGetLink(true);
                    MiniPlayManager.getInstance().detailView.loadRelatedContent(content.getId(),
                            DeviceIdentity.getDeviceDrmId(context),
                            "WEB_ANDROID", null, null, content);
                }
            } else {
                // Same streaming path as above, used when no bottom player fragment is present,
                // ignoring any saved copy found.
                MiniPlayManager.getInstance().setQueuedName(content.getId() + "");
                MiniPlayManager.getInstance().detailView.showNotice(TextOutlines.appendContentId(content, new StringBuilder(), ""), "vod", null, null);
                if (HomeBoxActivity.instance != null) {
                    HomeBoxActivity.instance.addQueuedTag(content.getId() + "");
                }
                content.setGetLink(true);
                MiniPlayManager.getInstance().detailView.loadRelatedContent(content.getId(),
                        DeviceIdentity.getDeviceDrmId(context),
                        "WEB_ANDROID", null, null, content);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = android.support.v4.media.AdapterOutlines.inflate(parent, R.layout.item_video, parent, false);
        // With a positive itemWidth the inflated layout params are replaced by a fixed width and
        // wrap-content height. For example, itemWidth 320 gives a card 320 pixels wide whose
        // height follows its content.
        if (itemWidth > 0) {
            final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
        }
        return new ViewHolder(view);
    }

    /**
     * Holds the card's views; ButterKnife fills the fields when the holder is built.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_layout_ripple)
        public LinearLayout itemLayoutRipple;
        @BindView(R.id.item_video_iv)
        public ImageView mImageView;
        @BindView(R.id.item_video_title_tv)
        public TextView mTitleTextView;
        @BindView(R.id.tv_duration)
        public TextView mDurationTv;
        @BindView(R.id.expired_text)
        public TextView mExpiredText;

        @BindView(R.id.label_container)
        public RelativeLayout mLabelContainer;

        public ViewHolder(View view) {
            super(view);
            // ButterKnife.bind runs VideoAdapter$ViewHolder_ViewBinding, which looks up each
            // annotated id in the row view and fails if one is missing.
            ButterKnife.bind(this, view);
        }
    }

}
