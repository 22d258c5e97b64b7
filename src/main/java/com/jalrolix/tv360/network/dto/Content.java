/*
 * Holds one item from the app's JSON responses, filled by Gson through the @SerializedName keys
 * and passed between components as a Serializable object. Nearly every member is a plain getter or
 * setter over the fields declared at the bottom. The nested Info, Category, Tab and Label classes
 * model the list fields, and Type maps string kinds onto enum constants. The one piece of real
 * behavior is initLabel, which reads this item's labels, its isReplay value and its smallLabel
 * setting to place up to six badge images into the child ImageViews of a RelativeLayout through
 * Glide. It stores each measured badge size back on its Label so that later calls skip the
 * measuring step.
 */
package com.jalrolix.tv360.network.dto;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.request.transition.Transition;

import app.helper.ScreenUtils;
import app.helper.LayoutSizes;

import java.io.Serializable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Gson creates instances through the no-argument constructor, so field initializers such as
 * attribute = -1 and the false flags still hold for any key the JSON leaves out.
 */
public class Content implements Serializable {

    public String getActors() {
        return actors;
    }

    public String getAi() {
        return Ai;
    }

    public String getAlias() {
        return alias;
    }

    public JsonElement getAp() {
        return Ap;
    }

    public String getAq() {
        return this.aq;
    }

    public String getAt() {
        return At;
    }

    /**
     * Filled from the JSON key "attributes" (plural). It stays -1 when the key is absent, so a
     * missing value can be told apart from an explicit 0.
     */
    public int getAttribute() {
        return attribute;
    }

    public String getAvatarImage() {
        return mAvatarImage;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getBoxType() {
        return boxType;
    }

    public String getCampaignId() {
        return campaignId;
    }

    /**
     * Returns the list object held by this item, not a copy. It is null when the "categories" key
     * was missing.
     */
    public List<Category> getCategories() {
        return categories;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public long getChildId() {
        return childId;
    }

    public String getCol() {
        return col;
    }

    public String getContentFilter() {
        return contentFilter;
    }

    public String getCountry() {
        return country;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getCoverImage2() {
        return coverImage2;
    }

    public String getCoverImageH() {
        return coverImageH;
    }

    public int getCurrentNextPage() {
        return currentNextPage;
    }

    public int getCurrentPrevPage() {
        return currentPrevPage;
    }

    public String getDescription() {
        return description;
    }

    public int getDuration() {
        return duration;
    }

    public int getDurationPercent() {
        return durationPercent;
    }

    public String getDurationStr() {
        return durationStr;
    }

    public String getElementId() {
        return elementId;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getEpochBt() {
        return epochBt;
    }

    public long getEpochEt() {
        return epochEt;
    }

    public long getEpochEtL() {
        return epochEtL;
    }

    public int getEventStatus() {
        return eventStatus;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getGetMoreContentId() {
        return getMoreContentId;
    }

    public String getHorizontalImage() {
        return horizontalImage;
    }

    /**
     * Holds either the JSON "id" value or the int passed to the three-argument constructor,
     * widened to long.
     */
    public long getId() {
        return id;
    }

    public List<Info> getInfos() {
        return infos;
    }

    public int getIsDrm() {
        return isDrm;
    }

    public int getIsFavourite() {
        return isFavourite;
    }

    public int getIsFree() {
        return isFree;
    }

    public String getIsRead() {
        return isRead;
    }

    /**
     * initLabel draws a label with id 11 only when this returns 1.
     */
    public int getIsReplay() {
        return isReplay;
    }

    public int getItemId() {
        return itemId;
    }

    public Type getItemType() {
        return itemType;
    }

    /**
     * Read from the JSON key "label" (singular). initLabel looks at no more than the first six
     * entries.
     */
    public List<Label> getLabels() {
        return labels;
    }

    public int getLimitDevice() {
        return limitDevice;
    }

    public String getLink() {
        return link;
    }

    /**
     * Filled from the JSON key "attribute" (singular), while getAttribute reads "attributes". The
     * two keys are independent of each other.
     */
    public int getLiveAttribute() {
        return liveAttribute;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public int getNeedLogin() {
        return needLogin;
    }

    public int getPackageGroupId() {
        return packageGroupId;
    }

    public int getPageCurrent() {
        return pageCurrent;
    }

    public String getPlayTimes() {
        return playTimes;
    }

    public int getPosition() {
        return position;
    }

    public String getPreId() {
        return preId;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public int getProgramId() {
        return programId;
    }

    public String getPt() {
        return Pt;
    }

    public String getQuerrySuggest() {
        return querrySuggest;
    }

    public int getRangeTime() {
        return rangeTime;
    }

    public String getRef() {
        return ref;
    }

    public String getResolution() {
        return resolution;
    }

    public int getRetailStatus() {
        return retailStatus;
    }

    public String getSentTime() {
        return sentTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatusContentDownload() {
        return statusContentDownload;
    }

    /**
     * Read from the JSON key "tab" (singular).
     */
    public List<Tab> getTabs() {
        return tabs;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTrailerId() {
        return trailerId;
    }

    public Type getType() {
        return type;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public String getVq() {
        return vq;
    }

    public String getVtPage() {
        return vtPage;
    }

    public String getVtTab() {
        return vtTab;
    }

    public String getVtZone() {
        return vtZone;
    }

    /**
     * watchTime is kept as the raw string and parsed on every call. For example, "95.8" becomes 95
     * because the cast truncates toward zero, and "1e20" clamps to Integer.MAX_VALUE. A null or
     * non-numeric string makes Float.valueOf throw, and the catch turns that into 0.
     */
    public int getWatchTime() {
        try {
            return (int) Float.valueOf(watchTime).floatValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The "parentId" key may be absent, which leaves this null.
     */
    @Nullable
    public String getmParentId() {
        return mParentId;
    }

    public String getmPartId() {
        return mPartId;
    }

    /**
     * This class has no setter for this field; its value comes from the "remainingStr" key.
     */
    public String getmRemainingStr() {
        return mRemainingStr;
    }

    public int getmStatus() {
        return mStatus;
    }

    // Children 0-2 are the top left/center/right slots, 3-5 the bottom left/right/center slots.
    public void initLabel(Context context, RelativeLayout relativeLayout) {
        // Hides and clears all six slots first, so badges from an earlier call on the same layout
        // don't remain. The layout must have at least six children, and the first six must be
        // ImageViews, or the cast or the call on a null child fails.
        for (int i = 0; i < 6; i++) {
            ((ImageView) relativeLayout.getChildAt(i)).setVisibility(View.GONE);
            // Clearing cancels any Glide request still pending for the slot, so a late callback
            // from an earlier load can't bring back an old badge.
            Glide.with(context).clear(relativeLayout.getChildAt(i));
        }
        // A null label list leaves all six slots hidden.
        if (getLabels() != null) {
            // Two labels naming the same position target the same ImageView, and the later Glide
            // request replaces the earlier one.
            for (int i = 0; i < this.labels.size() && i < 6; i++) {
                Label label = this.labels.get(i);
                // A label with a null path is skipped, and its slot stays hidden.
                if (label.getPath() != null) {
                    String path = label.getPath();
                    // Label id 11 passes only when getIsReplay() returns 1; every other id always
                    // passes this check.
                    if (label.getId() != 11 || getIsReplay() == 1) {
                        ImageView imageView = null;
                        // position is parsed as vertical_horizontal, for example "top_left" or
                        // "bottom_center". Parts after the second are ignored, so "top_left_x"
                        // still maps to top left. A null position, one with no underscore, or a
                        // first part other than top or bottom leaves imageView null, and the label
                        // is dropped.
                        if (label.getPosition() != null) {
                            String[] split = label.getPosition().split("_");
                            if (split.length >= 2) {
                                String vertical = split[0];
                                if (vertical.equals("top")) {
                                    String horizontal = split[1];
                                    // 65535 is the largest char value and matches none of the
                                    // cases, so an unknown second part such as "middle" ends with
                                    // a null imageView.
                                    char c = 65535;

                                    switch (horizontal) {
                                        case "center":
                                            c = 0;
                                            break;
                                        case "left":
                                            c = 1;
                                            break;
                                        case "right":
                                            c = 2;
                                            break;
                                    }

                                    // Top center resolves to child 1, left to child 0 and right to
                                    // child 2. The sentinel resolves to null.
                                    imageView = c != 0 ?
                                            c  != 1 ? c == 2 ?
                                                    (ImageView) relativeLayout.getChildAt(2) : null : (ImageView) relativeLayout.getChildAt(0) :
                                            (ImageView) relativeLayout.getChildAt(1);
                                } else
                                    if (vertical.equals("bottom")) {
                                    // The bottom row is parsed the same way; here the sentinel is
                                    // assigned in the default branch instead of the initializer.
                                    String horizontal = split[1];
                                    char c;
                                    switch (horizontal) {
                                        case "center":
                                            c = 0;
                                            break;
                                        case "left":
                                            c = 1;
                                            break;
                                        case "right":
                                            c = 2;
                                            break;
                                        default:
                                            c = 65535;
                                            break;
                                    }

                                    // Bottom center resolves to child 5, left to 3 and right to 4.
                                    // The sentinel again yields null, so "bottom_middle" draws
                                    // nothing.
                                    imageView = c != 0 ?
                                            c  != 1 ? c == 2 ?
                                                    (ImageView) relativeLayout.getChildAt(4) : null : (ImageView) relativeLayout.getChildAt(3) :
                                            (ImageView) relativeLayout.getChildAt(5);
                                }
                            }
                        }
                        if (imageView != null) {
                            final ImageView labelView = imageView;
                            // This is the slot's own params object, changed in place and then
                            // reapplied. The cast requires the slot to sit directly inside a
                            // RelativeLayout.
                            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

                            // Both cached sizes start at 0, so a zero or negative value means this
                            // label has not been measured yet. In that case the image is first
                            // loaded at full size to learn its aspect ratio. Otherwise the cached
                            // size is applied and the image is loaded straight into the view.
                            if (label.getPramWidth() <= 0 || label.getParamHeight() <= 0) {
                                // SIZE_ORIGINAL stops Glide from scaling the image down to the
                                // view's current bounds, so the intrinsic width and height seen in
                                // onResourceReady follow the source image's shape.
                                RequestBuilder<Drawable> request = Glide.with(context).load(path).override(Target.SIZE_ORIGINAL);
                                // A custom target is used because the slot's size has to be
                                // derived from the loaded drawable before the slot is made
                                // visible.
                                CustomViewTarget<ImageView, Drawable> target = new CustomViewTarget<ImageView, Drawable>(labelView) {

                                    @Override
                                    protected void onResourceCleared(@Nullable Drawable drawable) {
                                        // Runs when Glide clears this target, for example through
                                        // the clear in the reset loop of a later call, and shows
                                        // the drawable Glide passes in place of the old one.
                                        labelView.setImageDrawable(drawable);
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable drawable) {
                                        // A failed load hides the slot and caches nothing, so the
                                        // next initLabel call for this label tries to measure it
                                        // again.
                                        labelView.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                                        labelView.setImageDrawable(drawable);
                                        // The badge edge is toPixels(18) on a tablet and
                                        // toPixels(14) on a phone, or 12 and 8 when smallLabel is
                                        // set. smallLabel is read when the image arrives, so it
                                        // should be set before initLabel starts the load.
                                        int pixels = (int) (LayoutSizes.isTablet(context)
                                                ? Content.this.smallLabel ? ScreenUtils.toPixels(12, context) : ScreenUtils.toPixels(18, context)
                                                : Content.this.smallLabel ? ScreenUtils.toPixels(8, context) : ScreenUtils.toPixels(14, context));
                                        // Display 0 fixes the height and scales the width by the
                                        // aspect ratio, with integer division. With pixels 42 and
                                        // a 120x40 drawable, the height is 42 and the width is
                                        // 120*42/40 = 126.
                                        if (label.getDisplay() == 0) {
                                            layoutParams.height = pixels;
                                            layoutParams.width = (drawable.getIntrinsicWidth() * pixels) / drawable.getIntrinsicHeight();
                                            // The computed size is written back to the Label; the
                                            // next initLabel call on this item reads it at the
                                            // size check and skips measuring.
                                            label.setPramWidth(layoutParams.width);
                                            label.setParamHeight(layoutParams.height);
                                        } else if (label.getDisplay() == 1) {
                                            // Display 1 fixes the width instead. The same 120x40
                                            // drawable with pixels 42 gives a width of 42 and a
                                            // height of 40*42/120 = 14.
                                            layoutParams.width = pixels;
                                            layoutParams.height = (drawable.getIntrinsicHeight() * pixels) / drawable.getIntrinsicWidth();
                                            label.setPramWidth(layoutParams.width);
                                            label.setParamHeight(layoutParams.height);
                                        } else if (label.getDisplay() == 2) {
                                            // Display 2 forces a square of pixels by pixels,
                                            // whatever the drawable's shape.
                                            layoutParams.height = pixels;
                                            layoutParams.width = pixels;
                                            label.setPramWidth(pixels);
                                            label.setParamHeight(layoutParams.height);
                                        }
                                        // Any other display value sets no size and caches nothing,
                                        // so the slot is shown with its existing params and
                                        // measured again on the next call.
                                        labelView.setVisibility(View.VISIBLE);
                                        // Reapplying the params requests a new layout, so the
                                        // sizes written above take effect.
                                        labelView.setLayoutParams(layoutParams);
                                    }
                                };
                                // The load starts here, and the slot stays hidden until
                                // onResourceReady makes it visible.
                                request.into(target);
                            } else {
                                // On the cached path, the stored size is applied and the slot
                                // shown before the image arrives; Glide then loads into a view
                                // that already has its final size.
                                layoutParams.height = label.getParamHeight();
                                layoutParams.width = label.getPramWidth();
                                imageView.setVisibility(View.VISIBLE);
                                imageView.setLayoutParams(layoutParams);
                                Glide.with(context).load(path).into(imageView);
                            }
                        }
                    }
                }
            }
        }
    }

    public boolean isDownloaded() {
        return this.isDownloaded;
    }

    public boolean isEventRemind() {
        return this.eventRemind;
    }

    public boolean isExpire() {
        return this.isExpire;
    }

    /**
     * Returns the same int field as getIsFavourite, not a boolean.
     */
    public int isFavourite() {
        return this.isFavourite;
    }

    public boolean isFromNotify() {
        return this.fromNotify;
    }

    public boolean isFromSearch() {
        return this.fromSearch;
    }

    public boolean isFullEpisode() {
        return this.isFullEpisode;
    }

    public boolean isGetLink() {
        return this.isGetLink;
    }

    /**
     * Reports the initLabel flag field; the initLabel method neither reads nor sets this flag.
     */
    public boolean isInitLabel() {
        return this.initLabel;
    }

    public boolean isNotificationItem() {
        return this.notificationItem;
    }

    public boolean isReminded() {
        return this.isReminded;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public boolean isWatchNow() {
        return this.watchNow;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public void setAi(String ai) {
        this.Ai = ai;
    }

    public void setAp(JsonElement ap) {
        this.Ap = ap;
    }

    public void setAt(String at) {
        this.At = at;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    public void setAvatarImage(String avatarImage) {
        this.mAvatarImage = avatarImage;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setBoxType(String boxType) {
        this.boxType = boxType;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChildId(long childId) {
        this.childId = childId;
    }

    public void setCol(String col) {
        this.col = col;
    }

    public void setContentFilter(String contentFilter) {
        this.contentFilter = contentFilter;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setCoverImage2(String coverImage2) {
        this.coverImage2 = coverImage2;
    }

    public void setCurrentNextPage(int currentNextPage) {
        this.currentNextPage = currentNextPage;
    }

    public void setCurrentPrevPage(int currentPrevPage) {
        this.currentPrevPage = currentPrevPage;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloaded(boolean downloaded) {
        this.isDownloaded = downloaded;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDurationStr(String durationStr) {
        this.durationStr = durationStr;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEpochBt(long epochBt) {
        this.epochBt = epochBt;
    }

    public void setEpochEt(long epochEt) {
        this.epochEt = epochEt;
    }

    public void setEventRemind(boolean eventRemind) {
        this.eventRemind = eventRemind;
    }

    public void setEventStatus(int eventStatus) {
        this.eventStatus = eventStatus;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setFromNotify(boolean fromNotify) {
        this.fromNotify = fromNotify;
    }

    public void setFromSearch(boolean fromSearch) {
        this.fromSearch = fromSearch;
    }

    public void setFullEpisode(boolean fullEpisode) {
        this.isFullEpisode = fullEpisode;
    }

    public void setGetLink(boolean getLink) {
        this.isGetLink = getLink;
    }

    public void setGetMoreContentId(String getMoreContentId) {
        this.getMoreContentId = getMoreContentId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInitLabel(boolean initLabel) {
        this.initLabel = initLabel;
    }

    public void setIsDrm(int isDrm) {
        this.isDrm = isDrm;
    }

    public void setIsFavourite(int isFavourite) {
        this.isFavourite = isFavourite;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setIsReminded(boolean isReminded) {
        this.isReminded = isReminded;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemType(Type type) {
        this.itemType = type;
    }

    /**
     * Replacing the list also drops the cached badge sizes, because those live on the old Label
     * objects.
     */
    public void setLabels(List<Label> list) {
        this.labels = list;
    }

    public void setLimitDevice(int limitDevice) {
        this.limitDevice = limitDevice;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedLogin(int needLogin) {
        this.needLogin = needLogin;
    }

    public void setNotificationItem(boolean notificationItem) {
        this.notificationItem = notificationItem;
    }

    public void setPackageGroupId(int packageGroupId) {
        this.packageGroupId = packageGroupId;
    }

    public void setPageCurrent(int pageCurrent) {
        this.pageCurrent = pageCurrent;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPreId(String preId) {
        this.preId = preId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public void setPt(String pt) {
        this.Pt = pt;
    }

    public void setQuerrySuggest(String querrySuggest) {
        this.querrySuggest = querrySuggest;
    }

    public void setRangeTime(int rangeTime) {
        this.rangeTime = rangeTime;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public void setSentTime(String sentTime) {
        this.sentTime = sentTime;
    }

    /**
     * The default of false selects the larger badge sizes in initLabel.
     */
    public void setSmallLabel(boolean smallLabel) {
        this.smallLabel = smallLabel;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatusContentDownload(int statusContentDownload) {
        this.statusContentDownload = statusContentDownload;
    }

    public void setTabs(List<Tab> list) {
        this.tabs = list;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setTrailerId(int trailerId) {
        this.trailerId = trailerId;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    public void setVtPage(String vtPage) {
        this.vtPage = vtPage;
    }

    public void setVtTab(String vtTab) {
        this.vtTab = vtTab;
    }

    public void setVtZone(String vtZone) {
        this.vtZone = vtZone;
    }

    public void setWatchNow(boolean watchNow) {
        this.watchNow = watchNow;
    }

    /**
     * Stores the raw string; getWatchTime does the parsing and turns bad input into 0.
     */
    public void setWatchTime(String watchTime) {
        this.watchTime = watchTime;
    }

    public void setmParentId(@Nullable String parentId) {
        this.mParentId = parentId;
    }

    public void setmPartId(String partId) {
        this.mPartId = partId;
    }

    public void setmStatus(int status) {
        this.mStatus = status;
    }

    public enum Type {
        @SerializedName("SURVEY")
        SURVEY,
        @SerializedName("GAME")
        GAME,
        @SerializedName("HREF")
        HREF,
        @SerializedName("FILM")
        FILM,
        @SerializedName("LIVETV")
        LIVETV,
        @SerializedName("VOD")
        VOD,
        @SerializedName("TVSHOW")
        TVSHOW,
        @SerializedName("EPISODE")
        EPISODE,
        @SerializedName("EVENT")
        EVENT,
        /**
         * The JSON string "LIVECAM" maps to the constant named LIVECAME, so for this one value the
         * two spellings differ.
         */
        @SerializedName("LIVECAM")
        LIVECAME,
        @SerializedName("TOPIC")
        TOPIC,
        @SerializedName("CATEGORY")
        CATEGORY,
        @SerializedName("PROFILE")
        PROFILE,
        @SerializedName("PLAYLIST")
        PLAYLIST,
        @SerializedName("USER_PLAYLIST")
        USER_PLAYLIST,
        @SerializedName("FOLLOW")
        FOLLOW,
        @SerializedName("CHANNEL")
        CHANNEL,
        @SerializedName("LIVE")
        LIVE,
        @SerializedName("USER_LIVE")
        USER_LIVE,
        @SerializedName("LINK")
        LINK,
        @SerializedName("SEARCH")
        SEARCH,
        @SerializedName("BANNER")
        BANNER,
        /**
         * fromString returns this constant only when the input is exactly "UN_KNOWN"; it is not
         * used as a fallback.
         */
        @SerializedName("UN_KNOWN")
        UN_KNOWN,
        @SerializedName("PAYMENT_NOTIFICATION")
        PAYMENT_NOTIFICATION;

        /**
         * Null, or "null" in any case, returns null without logging. Otherwise valueOf needs the
         * exact, case-sensitive constant name: "VOD" gives VOD, but "vod" logs a SEVERE message
         * and returns null.
         */
        public static Type fromString(String value) {
            if (value != null && !"null".equalsIgnoreCase(value)) {
                try {
                    return valueOf(value);
                } catch (IllegalArgumentException e) {
                    Logger.getAnonymousLogger().log(Level.SEVERE, "an exception was thrown", e);
                }
            }
            return null;
        }
    }

    /**
     * Only these three fields are set; every other field keeps its default, including attribute at
     * -1.
     */
    public Content(int id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }

    /**
     * Gson calls this before setting fields by reflection, so the field initializers have already
     * run.
     */
    public Content() {
    }

    /**
     * As a non-static inner class, each Info holds a reference to an enclosing Content, and Java
     * serialization of an Info writes that Content as well.
     */
    public class Info implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        @SerializedName("type")
        private int type;

        public Info() {
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Only getters are provided, so instances are filled by Gson and read afterwards.
     */
    public class Category implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;

        public Category() {
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * All three fields are strings, unlike Info, whose id and type are ints.
     */
    public class Tab implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("type")
        private String type;

        public Tab() {
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Besides its JSON fields, a Label holds the badge size that initLabel measures once and then
     * reuses.
     */
    public class Label implements Serializable {
        @SerializedName("activePath")
        private String activePath;
        /**
         * initLabel handles 0 (fixed height), 1 (fixed width) and 2 (square); any other value gets
         * no computed size.
         */
        @SerializedName("display")
        private int display;
        /**
         * initLabel shows id 11 only when the owning item's isReplay is 1.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("padding")
        private String padding;
        /**
         * Has no JSON annotation. It is 0 until initLabel measures the badge, and a value of 0
         * makes initLabel measure it again.
         */
        private int paramHeight;
        @SerializedName("path")
        private String path;
        /**
         * initLabel splits this on "_" into a vertical part and a horizontal part.
         */
        @SerializedName("position")
        private String position;
        /**
         * The cached width, paired with paramHeight; initLabel measures again while either one is
         * 0 or less.
         */
        private int pramWidth;

        /**
         * Leaves paramHeight and pramWidth at 0, so the first initLabel call for this label
         * measures it.
         */
        public Label(int id, String path, String position, int display, String padding, String activePath) {
            this.id = id;
            this.path = path;
            this.position = position;
            this.display = display;
            this.padding = padding;
            this.activePath = activePath;
        }

        public String getActivePath() {
            return activePath;
        }

        public int getDisplay() {
            return display;
        }

        public int getId() {
            return id;
        }

        public String getPadding() {
            return padding;
        }

        public int getParamHeight() {
            return paramHeight;
        }

        public String getPath() {
            return path;
        }

        public String getPosition() {
            return position;
        }

        public int getPramWidth() {
            return pramWidth;
        }

        public void setActivePath(String activePath) {
            this.activePath = activePath;
        }

        public void setDisplay(int display) {
            this.display = display;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPadding(String padding) {
            this.padding = padding;
        }

        public void setParamHeight(int paramHeight) {
            this.paramHeight = paramHeight;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setPramWidth(int pramWidth) {
            this.pramWidth = pramWidth;
        }
    }

    @SerializedName("actors")
    private String actors;
    private String Ai;
    @SerializedName("alias")
    private String alias;
    private JsonElement Ap;
    @SerializedName("aq")
    public String aq;
    private String At;
    /**
     * -1 stays when the "attributes" key is absent.
     */
    @SerializedName("attributes")
    private int attribute = -1;
    @SerializedName("avatarImage")
    private String mAvatarImage;
    private String bannerId;
    @SerializedName("beginTime")
    private String beginTime;
    private String boxType;
    @SerializedName("campaignId")
    private String campaignId;
    @SerializedName("categories")
    private List<Category> categories;
    @SerializedName("channel_id")
    private String channelId;
    @SerializedName("channel_name")
    private String channelName;
    @SerializedName("childId")
    private long childId;
    private String col;
    @SerializedName("contentFilter")
    private String contentFilter;
    @SerializedName("country")
    private String country;
    @SerializedName("coverImage")
    private String coverImage;
    @SerializedName("coverImage2")
    private String coverImage2;
    @SerializedName("coverImageH")
    private String coverImageH;
    private int currentNextPage;
    private int currentPrevPage;
    @SerializedName("description")
    private String description;
    @SerializedName("duration")
    private int duration;
    @SerializedName("durationPercent")
    private int durationPercent;
    @SerializedName("durationStr")
    private String durationStr;
    @SerializedName("elementId")
    private String elementId;
    @SerializedName("endTime")
    private String endTime;
    @SerializedName("epochBt")
    private long epochBt;
    @SerializedName("epochEt")
    private long epochEt;
    @SerializedName("epochEtL")
    private long epochEtL;
    @SerializedName("eventStatus")
    private int eventStatus;
    @SerializedName("finishTime")
    private String finishTime;
    @SerializedName("getMoreContentId")
    private String getMoreContentId;
    @SerializedName("horizontalImage")
    private String horizontalImage;
    /**
     * long, so ids beyond the int range survive parsing.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("infos")
    private List<Info> infos;
    private boolean isDownloaded;
    @SerializedName("isDrm")
    private int isDrm;
    @SerializedName("isExpire")
    private boolean isExpire;
    @SerializedName("isFavourite")
    private int isFavourite;
    @SerializedName("isFree")
    private int isFree;
    @SerializedName("isRead")
    private String isRead;
    private boolean isReminded;
    @SerializedName("isReplay")
    private int isReplay;
    @SerializedName("itemId")
    private int itemId;
    @SerializedName("itemType")
    private Type itemType;
    /**
     * Mapped from the singular key "label"; the Label objects also carry the cached badge sizes.
     */
    @SerializedName("label")
    private List<Label> labels;
    @SerializedName("limitDevice")
    private int limitDevice;
    @SerializedName("link")
    private String link;
    /**
     * Despite its name, this field reads the key "attribute"; the field named attribute reads
     * "attributes".
     */
    @SerializedName("attribute")
    private int liveAttribute;
    @SerializedName("message")
    private String message;
    @SerializedName("name")
    private String name;
    @SerializedName("needLogin")
    private int needLogin;
    private boolean notificationItem;
    @SerializedName("packageGroupId")
    private int packageGroupId;
    @SerializedName("pageCurrent")
    private int pageCurrent;
    @SerializedName("playTimes")
    private String playTimes;
    @SerializedName("position")
    private int position;
    private String preId;
    @SerializedName("previewImage")
    private String previewImage;
    @SerializedName("programId")
    private int programId;
    private String Pt;
    @SerializedName("published_time")
    private String publishedTimeSearch;
    private String querrySuggest;
    @SerializedName("rangeTime")
    private int rangeTime;
    @SerializedName("ref")
    private String ref;
    @SerializedName("resolution")
    private String resolution;
    @SerializedName("retailStatus")
    private int retailStatus;
    @SerializedName("sentTime")
    private String sentTime;
    @SerializedName("startTime")
    private String startTime;
    private int statusContentDownload;
    /**
     * Mapped from the singular key "tab".
     */
    @SerializedName("tab")
    private List<Tab> tabs;
    @SerializedName("tag")
    private String tag;
    @SerializedName("title")
    private String title;
    @SerializedName("totalPage")
    private int totalPage;
    @SerializedName("trailerId")
    private int trailerId;
    @SerializedName("type")
    private Type type;
    @SerializedName("urlImage")
    private String urlImage;
    @SerializedName("vq")
    public String vq;
    private String vtPage;
    private String vtTab;
    private String vtZone;
    /**
     * Kept as a string so getWatchTime can accept fractional values, truncating them to an int.
     */
    @SerializedName("watchTime")
    private String watchTime;

    /**
     * The m-prefixed fields map to unprefixed keys: parentId, partId, remainingStr and status.
     */
    @SerializedName("parentId")
    private String mParentId;
    @SerializedName("partId")
    private String mPartId;
    @SerializedName("remainingStr")
    private String mRemainingStr;
    @SerializedName("status")
    private int mStatus;

    /**
     * Plain state flags, all false by default. isGetLink and watchNow are public, so they can be
     * read directly as well as through their accessors.
     */
    public boolean isGetLink = false;
    private boolean fromNotify = false;
    private boolean isFullEpisode = false;
    private boolean initLabel = false;
    /**
     * Read inside initLabel's load callback to choose the smaller badge sizes.
     */
    private boolean smallLabel = false;
    private boolean eventRemind = false;
    private boolean fromSearch = false;
    private boolean isSelected = false;
    public boolean watchNow = false;
    private long childIdFrDeeplink;
}
