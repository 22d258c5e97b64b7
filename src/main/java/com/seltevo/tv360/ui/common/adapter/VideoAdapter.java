/*
 * Displays video contents as RecyclerView rows and turns taps on them into playback or navigation,
 * with analytics logging. Items live in the base adapter's list, and box is the section they came
 * from; the constructors supply both. On each bind the row shows the cover, title, duration,
 * labels and an expired marker, then pageType decides the click handling. Most values attach a
 * ContentClickListener after tagging the content with analytics fields, while pageType 2 attaches
 * VideoClickListener, which hands the tapped content to the shared MiniPlayManager.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import c.AnalyticsLogger;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.Content;
import com.seltevo.tv360.network.dto.kpiLog.UserAction;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.seltevo.tv360.ui.miniplay.MiniPlayManager;
import com.google.gson.JsonObject;

import h.BaseActivity;
import h0.BaseRecyclerAdapter;
import n1.DeviceIdHelper;
import o.ImageLoader;
import s.AnalyticsTracker;
import s0.ContentClickListener;

import java.util.List;

public final class VideoAdapter extends BaseRecyclerAdapter {
    public Context context;
    public int itemWidth;
    /**
     * Selects the click behaviour and analytics codes in onBindViewHolder; the values handled
     * there are 1 to 8, and any other value attaches no listener.
     */
    public int pageType;
    /**
     * Search keyword, set only by the five-argument constructor and sent with pageType 5
     * analytics; null otherwise.
     */
    public String keyword;

    /**
     * Constructor
     *
     */
    public VideoAdapter(BaseActivity context, List<Content> contents) {
        this.setItems(contents);
        this.context = context;
        this.itemWidth = 0;
        // Default 2 makes every row use VideoClickListener for taps.
        this.pageType = 2;
    }

    public VideoAdapter(Context context, Box box, int itemWidth, int pageType) {
        this.box = box;
        // box must be non-null here, since its contents become the items and it is kept for
        // section ids and analytics.
        this.setItems(box.getContents());
        this.context = context;
        this.itemWidth = itemWidth;
        this.pageType = pageType;
    }

    public VideoAdapter(Context context, Box box, int itemWidth, int pageType, String keyword) {
        this.box = box;
        this.setItems(box.getContents());
        this.context = context;
        this.itemWidth = itemWidth;
        this.pageType = pageType;
        this.keyword = keyword;
    }

    /**
     * Click handler for pageType 2 rows; keeps the adapter position given at bind time and
     * resolves the content only when tapped.
     */
    public final class VideoClickListener implements View.OnClickListener {
        public int position;

        public VideoClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored until the mini player manager exists and reports ready, so nothing
            // is logged or tracked before then.
            if (MiniPlayManager.getInstance() == null || !MiniPlayManager.getInstance().isReady())
                return;
            // Looked up by the stored position, so if items change without a rebind, the tap can
            // resolve a different content than the one shown.
            Content content = items.get(position);
            int pageType = VideoAdapter.this.pageType;
            AnalyticsLogger.logEvent(content.getName(), "Watch VOD");
            if (HomeBoxActivity.instance != null) {
                // The user action carries the content's name and id as its extra properties and is
                // logged only while the home activity instance is set.
                UserAction userAction = TrackingOutlines.userAction("4016",
                        "page_link", "page_video_detail");
                JsonObject props = new JsonObject();
                props.addProperty("video_name", content.getName());//ten video
                props.addProperty("related_id", content.getId());//id video
                userAction.setAp(props);
                HomeBoxActivity.instance.logUserAction2(userAction);
            }
            // A content with no preId takes the manager's currentPreId; an existing one is kept.
            if (content.getPreId() == null) {
                content.setPreId(MiniPlayManager.getInstance().currentPreId);
            }
            MiniPlayManager miniPlayManager = MiniPlayManager.getInstance();
            content.getIsDrm();
            // The content's device limit is handed to the manager before the content is tracked
            // below with the device id and the fixed WEB_ANDROID value.
            miniPlayManager.setLimitDevice(content.getLimitDevice());

                ((AnalyticsTracker) MiniPlayManager.getInstance().tracker)
                        .trackContent(content.getId(), content, DeviceIdHelper.getDeviceId(context),
                                "WEB_ANDROID", null, null);

        }

    }
    @Override
    public int getItemCount() {
        // A null item list counts as empty instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Content content= items.get(position);
        // A null item returns early, leaving the recycled row's previous image, text, visibility
        // and listener in place.
        if (content == null) return;


        ImageLoader.load(context, content.getCoverImage(), ((ViewHolder) holder).mImageView, Box.Type.VOD);

        ((ViewHolder) holder).mTitleTextView.setText(content.getName());

        ((ViewHolder) holder).mDurationTv.setText(content.getDurationStr());

        // Labels are drawn into the container only when the list is non-empty; a null or empty
        // list hides it, so recycled rows drop old labels.
        if (content.getLabels() != null && content.getLabels().size() > 0) {
            ((ViewHolder) holder).mLabelContainer.setVisibility(View.VISIBLE);
            content.initLabel(context, ((ViewHolder) holder).mLabelContainer);
        } else
            ((ViewHolder) holder).mLabelContainer.setVisibility(View.GONE);

        // Visibility is set in both branches, so a recycled row never carries the expired marker
        // of an earlier content.
        if (content.isExpire())
            ((ViewHolder) holder).mExpiredText.setVisibility(View.VISIBLE);
        else
            ((ViewHolder) holder).mExpiredText.setVisibility(View.GONE);
        // For pageTypes 1 and 3 to 8, analytics data is written onto the content only when box is
        // set, but the ContentClickListener is attached either way; pageType 1, for example,
        // stores props with code 1012 plus the section id and the video id. Any pageType outside 1
        // to 8 attaches nothing, so a recycled row keeps its old listener.
        if(pageType==1){
            if(box!=null){
                JsonObject props = ApiOutlines.e(content, "1012", "page_link", "page_video_detail");
                props.addProperty("section", box.getId());
                props.addProperty("video_id", content.getId());
                content.setAp(props);
            }
            ((ViewHolder) holder).itemLayoutRipple.setOnClickListener(new ContentClickListener(context, content, Box.Type.VOD, box));
        } else if(pageType==4){
            if(box!=null){
                // pageType 4 sets the action code and page fields on the content directly instead
                // of building a props object.
                content.setAi("1019");
                content.setAt("page_link");
                content.setPt("page_video_detail");
            }
            ((ViewHolder) holder).itemLayoutRipple.setOnClickListener(new ContentClickListener(context, content, Box.Type.VOD, box));
        } else if(pageType==5){
            if(box!=null){
                JsonObject props = ApiOutlines.e(content, "5010", "page_link", "page_video_detail");
                // keyword is null unless the five-argument constructor set it; Gson's addProperty
                // then stores a JSON null.
                props.addProperty("keyword", keyword);
                props.addProperty("video_name", content.getName());
                props.addProperty("video_id", content.getId());
                content.setAp(props);
            }
            ((ViewHolder) holder).itemLayoutRipple.setOnClickListener(new ContentClickListener(context, content, Box.Type.VOD, box));
        }else if(pageType==6) {
            if (box != null) {
                JsonObject props = ApiOutlines.e(content, "8007", "page_link", "page_video_detail");
                props.addProperty("video_name", content.getName());
                props.addProperty("video_id", content.getId());
                content.setAp(props);
            }
            ((ViewHolder) holder).itemLayoutRipple.setOnClickListener(new ContentClickListener(context, content, Box.Type.VOD, box));
        }
        else if(pageType==7) {
                    if(box!=null){
                            JsonObject props = ApiOutlines.e(content, "8014", "page_link", "page_video_detail");
                            props.addProperty("video_name", content.getName());
                            props.addProperty("video_id", content.getId());
                            content.setAp(props);
                        }
                    ((ViewHolder) holder).itemLayoutRipple.setOnClickListener(new ContentClickListener(context, content, Box.Type.VOD, box));
                }
        else if(pageType==8) {
                    if(box!=null){
                            JsonObject props = ApiOutlines.e(content, "8021", "page_link", "page_video_detail");
                            props.addProperty("video_name", content.getName());
                            props.addProperty("video_id", content.getId());
                            content.setAp(props);
                        }
                    ((ViewHolder) holder).itemLayoutRipple.setOnClickListener(new ContentClickListener(context, content, Box.Type.VOD, box));
                }

                else if(pageType==3){
                    if(box!=null){
                            // pageType 3 differs from the others by targeting page_video_section
                            // and sending both the section id and the video name.
                            JsonObject props = ApiOutlines.e(content, "4007", "page_link", "page_video_section");
                            props.addProperty("section", box.getId());
                            props.addProperty("video_name", content.getName());
                            props.addProperty("video_id", content.getId());
                            content.setAp(props);
                        }
                    ((ViewHolder) holder).itemLayoutRipple.setOnClickListener(new ContentClickListener(context, content, Box.Type.VOD, box));
                }
        else if(pageType==2){
            ((ViewHolder) holder).itemLayoutRipple.setOnClickListener(new VideoClickListener(position));
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = ListOutlines.inflate(viewGroup, R.layout.item_video, viewGroup, false);
        // A positive itemWidth fixes the row width in pixels and wraps its height; 0 keeps the
        // layout's own params.
        if (itemWidth > 0) {
            v.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new ViewHolder(v);
    }

    /**
     * View holder of a Video item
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
        public View rootView;

        /**
         * Constructor
         */
        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields through
            // VideoAdapter$ViewHolder_ViewBinding, which fails if any of the six ids is missing
            // from item_video.
            ButterKnife.bind(this, itemView);
            this.rootView = itemView;
        }
    }

}
