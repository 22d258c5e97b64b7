/*
 * Gson-mapped model of one content box: a typed row of Content items with paging, display and
 * channel fields, plus static helpers that reshape a list of boxes fetched together. Each helper
 * walks the given list once, in order. AddContinuesBox changes a box inside the caller's list and
 * returns that same list; every other helper builds and returns a new ArrayList. The type-specific
 * getters keep only boxes of one Type and drop later boxes whose id repeats one already kept, so
 * one response can be split into rows.
 */
package com.jalrolix.tv360.network.dto;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Box {
    /**
     * Copies the contents of continues into the first HISTORY box only, then stops. The list is
     * changed in place and returned as is, so it comes back unchanged when no HISTORY box exists.
     * The contents list itself is shared, not copied, because setContents just stores the
     * reference.
     */
    public static List<Box> AddContinuesBox(List<Box> listFull, Box continues) {
        for (Box b : listFull) {

            if (b.getType() == Type.HISTORY) {
                b.setContents(continues.getContents());
                break;
            }
        }

        return listFull;
    }


    public enum Type {
        @SerializedName("LIVE_NOW")
        LIVE_NOW,
        @SerializedName("RECOMMEND")
        RECOMMEND,
        @SerializedName("SUGGESTION")
        SUGGESTION,
        @SerializedName("TOP")
        TOP,
        @SerializedName("HISTORY")
        HISTORY,
        @SerializedName("PLAYING")
        PLAYING,
        @SerializedName("COLLECTION")
        COLLECTION,
        @SerializedName("BANNER")
        BANNER,
        @SerializedName("INFO")
        INFO,
        @SerializedName("TAB")
        TAB,
        @SerializedName("VOD")
        VOD,
        @SerializedName("CATEGORY")
        CATEGORY,
        @SerializedName("CATEGORY_DETAIL")
        CATEGORY_DETAIL,
        @SerializedName("LIVETV")
        LIVETV,
        @SerializedName("CONTINUE")
        CONTINUE,
        @SerializedName("FOCUS")
        FOCUS,
        @SerializedName("FILM")
        FILM,


        @SerializedName(value = "TVSHOW")
        TVSHOW,

        @SerializedName(value = "EVENT")
        EVENT,

        @SerializedName("LIVECAM")
        LIVECAM,


        @SerializedName("NEWSFEED")
        NEWSFEED,

        @SerializedName("PLAYLIST")
        PLAYLIST,
        @SerializedName("FOLLOW")
        FOLLOW,
        @SerializedName("CHANNEL")
        CHANNEL,
        @SerializedName("LINK")
        LINK,
        @SerializedName("USER_PLAYLIST")
        USER_PLAYLIST,
        @SerializedName("LIVE")
        LIVE,

        @SerializedName("PAYMENT_NOTIFICATION")
        PAYMENT_NOTIFICATION,

        PACKAGE,

        OTHER
    }


    public static final int NUMBER_CHANNEL_THRESHOLD = 4;

    /**
     * Returns a new list with recBox first, then every box of listFull in order. For example, R
     * with [A, B] gives [R, A, B]. listFull itself is left untouched.
     */
    public static List<Box> addRecommendLiveBox(List<Box> listFull, Box recBox) {
        List<Box> boxList = new ArrayList<>();
        boxList.add(recBox);
        for (Box b : listFull) {
            boxList.add(b);
        }
        return boxList;
    }

    /**
     * Picks at most one box: the first whose Type is RECOMMEND and whose itemType string is
     * exactly "LIVE", compared case-sensitively. The result is empty when no box matches.
     */
    public static List<Box> getRecommendLiveBox(List<Box> listFull) {
        List<Box> boxList = new ArrayList<>();
        for (Box b : listFull) {
            if (b.getType() == Type.RECOMMEND) {
                if (Type.LIVE.name().equals(b.getItemType())) {
                    boxList.add(b);
                    break;
                }
            }
        }
        return boxList;
    }

    /**
     * Builds a new list in the original order. Null entries are dropped, and boxes with non-empty
     * contents are kept unless they are TAB boxes. Boxes with null or empty contents are kept only
     * when they are RECOMMEND or HISTORY, so those rows survive before they are filled. For
     * example, [TAB with 3 items, VOD empty, HISTORY empty, FILM with 2] gives [HISTORY, FILM].
     */
    public static List<Box> removeEmptyBoxes(List<Box> listFull) {
        List<Box> boxList = new ArrayList<>();
        for (Box b : listFull) {
            if (b == null)
                continue;
            if (b.getContents() != null && b.getContents().size() > 0) {
                if (b.getType() != Type.TAB) {
                    boolean contained = false;
                    // A box with contents is skipped when equals matches one already kept; the
                    // empty RECOMMEND/HISTORY branch does no such check.
                    for (Box b1 : boxList) {
                        if (b1.equals(b))
                            contained = true;
                    }
                    if (!contained)
                        boxList.add(b);
                }
            } else {
                if (b.getType() == Type.RECOMMEND || b.getType() == Type.HISTORY) {
                    boxList.add(b);
                }
            }
        }
        return boxList;
    }

    /**
     * Same filter as removeEmptyBoxes but without the duplicate check, so a repeated box with
     * contents appears each time it occurs.
     */
    public static List<Box> removeMatchBox(List<Box> listFull) {
        List<Box> boxList = new ArrayList<>();
        for (Box b : listFull) {
            if (b == null)
                continue;
            if (b.getContents() != null && b.getContents().size() > 0) {
                if (b.getType() != Type.TAB) {
                    boxList.add(b);
                }
            } else {
                if (b.getType() == Type.RECOMMEND || b.getType() == Type.HISTORY) {
                    boxList.add(b);
                }
            }
        }
        return boxList;
    }

    /**
     * Returns the first TAB box, or null when the list has none.
     */
    public static Box getTabBox(Context context, List<Box> listFull) {
        for (Box b : listFull) {
            if (b.getType() == Type.TAB) {
                return b;
            }
        }
        return null;
    }

    /**
     * Keeps LIVE boxes in order, dropping any whose id equals the id of a LIVE box already kept.
     * With ids [1, 2, 1] the result holds the first box for 1 and the box for 2.
     */
    public static List<Box> getLiveBoxes(Context context, List<Box> listFull) {
        List<Box> boxList = new ArrayList<>();
        boolean isContain;
        for (Box b : listFull) {
            if (b.getType() == Type.LIVE) {
                isContain = false;
                for (Box b1 : boxList) {
                    if (b1.getId().equals(b.getId()))
                        isContain = true;
                }
                if (!isContain)
                    boxList.add(b);
            }
        }
        return boxList;
    }

    /**
     * Same id-based dedupe as getLiveBoxes, applied to PLAYING boxes.
     */
    public static List<Box> getLivePlayingBoxes(List<Box> listFull) {
        List<Box> boxList = new ArrayList<>();
        boolean isContain;
        for (Box b : listFull) {
            if (b.getType() == Type.PLAYING) {
                isContain = false;
                for (Box b1 : boxList) {
                    if (b1.getId().equals(b.getId()))
                        isContain = true;
                }
                if (!isContain)
                    boxList.add(b);
            }
        }
        return boxList;
    }

    /**
     * Same id-based dedupe, applied to VOD boxes; getVodBoxs gives the same result without taking
     * a Context.
     */
    public static List<Box> getVodBoxes(Context context, List<Box> listFull) {
        List<Box> boxList = new ArrayList<>();
        boolean isContain;
        for (Box b : listFull) {
            if (b.getType() == Type.VOD) {
                isContain = false;
                for (Box b1 : boxList) {
                    if (b1.getId().equals(b.getId()))
                        isContain = true;
                }
                if (!isContain)
                    boxList.add(b);
            }
        }
        return boxList;
    }

    /**
     * Same id-based dedupe, applied to COLLECTION boxes.
     */
    public static List<Box> getCollectionBoxes(Context context, List<Box> listFull) {
        List<Box> boxList = new ArrayList<>();
        boolean isContain;
        for (Box b : listFull) {
            if (b.getType() == Type.COLLECTION) {
                isContain = false;
                for (Box b1 : boxList) {
                    if (b1.getId().equals(b.getId()))
                        isContain = true;
                }
                if (!isContain)
                    boxList.add(b);
            }
        }
        return boxList;
    }

    /**
     * Same id-based dedupe, applied to FILM boxes; getFilmBoxs gives the same result without
     * taking a Context.
     */
    public static List<Box> getFilmBoxes(Context context, List<Box> listFull) {
        List<Box> boxList = new ArrayList<>();
        boolean isContain;
        for (Box b : listFull) {
            if (b.getType() == Type.FILM) {
                isContain = false;
                for (Box b1 : boxList) {
                    if (b1.getId().equals(b.getId()))
                        isContain = true;
                }
                if (!isContain)
                    boxList.add(b);
            }
        }
        return boxList;
    }

    /**
     * Context-free twin of getFilmBoxes, with identical filtering and dedupe.
     */
    public static List<Box> getFilmBoxs(List<Box> listFull) {
        List<Box> boxList = new ArrayList<>();
        boolean isContain;
        for (Box b : listFull) {
            if (b.getType() == Type.FILM) {
                isContain = false;
                for (Box b1 : boxList) {
                    if (b1.getId().equals(b.getId()))
                        isContain = true;
                }
                if (!isContain)
                    boxList.add(b);
            }
        }
        return boxList;
    }

    /**
     * Context-free twin of getVodBoxes, with identical filtering and dedupe.
     */
    public static List<Box> getVodBoxs(List<Box> listFull) {
        List<Box> boxList = new ArrayList<>();
        boolean isContain;
        for (Box b : listFull) {
            if (b.getType() == Type.VOD) {
                isContain = false;
                for (Box b1 : boxList) {
                    if (b1.getId().equals(b.getId()))
                        isContain = true;
                }
                if (!isContain)
                    boxList.add(b);
            }
        }
        return boxList;
    }

    @SerializedName("itemId")
    private String mItemId;

    @SerializedName("id")
    private String mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("name_detail")
    private String mNameDetail;

    @SerializedName("video_count")
    private String mVideoCount;

    @SerializedName("follow_count")
    private String mFollowCount;

    @SerializedName("play_times")
    private String mPlayTimes;

    /**
     * Filled by Gson from the "type" string through Type's serialized names. A string matching no
     * constant leaves it null, and so does the no-arg constructor until setType is called.
     */
    @SerializedName("type")
    private Type mType;

    @SerializedName("content")
    private List<Content> mContents;

    /**
     * Has no setter, so it is filled only by JSON or by the six-argument constructor, which copy()
     * uses.
     */
    @SerializedName("count")
    private int mCount;

    @SerializedName("avartarImage")
    private String mAvartarImage;

    @SerializedName("userAvatarImage")
    private String mUserAvatar;



    @SerializedName("itemType")
    private String itemType;

    private String page;

    /**
     * A value of 0 means horizontal display (see isDisplayHorizontal). Because an absent JSON key
     * leaves the int at 0, boxes default to horizontal.
     */
    @SerializedName("display")
    private int displayType;

    private String Pt;

    /**
     * Starts true because Gson creates Box through its no-arg constructor, which runs field
     * initializers. Only a false from JSON or from setNeedLoadMore turns it off.
     */
    private boolean needLoadMore = true;
    @SerializedName("totalPage")
    private int totalPage;

    @SerializedName("totalItems")
    private int totalitems;

    @SerializedName("totalViews")
    private String totalViewsChannel;

    @SerializedName("followCount")
    private String followCountChannel;

    @SerializedName("contentPlaying")
    private LivePlaying contentPlaying;

    public LivePlaying getContentPlaying() {
        return contentPlaying;
    }

    public void setContentPlaying(LivePlaying contentPlaying) {
        this.contentPlaying = contentPlaying;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    /**
     * Shallow copy of id, name, type, contents, count and avatar image only. Every other field
     * returns to its default (needLoadMore true, itemType null, display 0). The contents list is
     * shared with this box, so changing its items affects both.
     */
    public Box copy() {
        return new Box(getId(), getName(), getType(), getContents(), getmCount(), getmAvartarImage());
    }

    public String getTotalViewsChannel() {
        return totalViewsChannel;
    }

    public String getFollowCountChannel() {
        return followCountChannel;
    }

    public void setTotalViewsChannel(String totalViewsChannel) {
        this.totalViewsChannel = totalViewsChannel;
    }

    public void setFollowCountChannel(String followCountChannel) {
        this.followCountChannel = followCountChannel;
    }

    public int getTotalitems() {
        return totalitems;
    }

    public void setTotalitems(int totalitems) {
        this.totalitems = totalitems;
    }

    public void setNeedLoadMore(boolean needLoadMore) {
        this.needLoadMore = needLoadMore;
    }

    public boolean isNeedLoadMore() {
        return needLoadMore;
    }

    public String getPt() {
        return Pt;
    }

    public void setPt(String pt) {
        this.Pt = pt;
    }

    public String getmItemId() {
        return mItemId;
    }

    public void setmItemId(String mItemId) {
        this.mItemId = mItemId;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getmFollowCount() {
        return mFollowCount;
    }

    public void setmFollowCount(String mFollowCount) {
        this.mFollowCount = mFollowCount;
    }

    public String getmPlayTimes() {
        return mPlayTimes;
    }

    public void setmPlayTimes(String mPlayTimes) {
        this.mPlayTimes = mPlayTimes;
    }

    public String getmNameDetail() {
        return mNameDetail;
    }

    public void setmNameDetail(String mNameDetail) {
        this.mNameDetail = mNameDetail;
    }

    public String getmVideoCount() {
        return mVideoCount;
    }

    public void setmVideoCount(String mVideoCount) {
        this.mVideoCount = mVideoCount;
    }

    public String getmUserAvatar() {
        return mUserAvatar;
    }

    public void setmUserAvatar(String mUserAvatar) {
        this.mUserAvatar = mUserAvatar;
    }

    /**
     * Nested boxes from the JSON keys contentFollow and contentTab, deserialized recursively with
     * the same Box mapping.
     */
    @SerializedName("contentFollow")
    private Box mBoxsFollow;
    @SerializedName("contentTab")
    private List<Box> mBoxsTab;

    public Box getmBoxsFollow() {
        return mBoxsFollow;
    }

    public void setmBoxsFollow(Box mBoxsFollow) {
        this.mBoxsFollow = mBoxsFollow;
    }

    public List<Box> getmBoxsTab() {
        return mBoxsTab;
    }

    public void setmBoxsTab(List<Box> mBoxsTab) {
        this.mBoxsTab = mBoxsTab;
    }

    public Box() {
    }

    public Box(String id, String name, Type type, List<Content> contents, int count, String image) {
        this.mId = id;
        this.mName = name;
        this.mType = type;
        this.mContents = contents;
        this.mCount = count;
        this.mAvartarImage = image;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public Type getType() {
        return mType;
    }

    public void setType(Type type) {
        this.mType = type;
    }

    public List<Content> getContents() {
        return mContents;
    }

    public List<String> getListHistory() {
        return listHistory;
    }

    public void setListHistory(List<String> listHistory) {
        this.listHistory = listHistory;
    }

    private List<String> listHistory;

    private String Ai;
    /**
     * Kept as a raw JsonElement, so Gson stores whatever JSON value arrives here without mapping
     * it to a type.
     */
    private JsonElement Ap;

    private String At;

    public String getAi() {
        return Ai;
    }

    public JsonElement getAp() {
        return Ap;
    }

    public void setAi(String ai) {
        this.Ai = ai;
    }

    public void setAp(JsonElement ap) {
        this.Ap = ap;
    }

    public String getAt() {
        return At;
    }

    public void setAt(String at) {
        this.At = at;
    }

    public void setContents(List<Content> contents) {
        this.mContents = contents;
    }

    public int getmCount() {
        return mCount;
    }

    public String getmAvartarImage() {
        return mAvartarImage;
    }

    public void setmAvartarImage(String mAvartarImage) {
        this.mAvartarImage = mAvartarImage;
    }

    /**
     * Any non-zero display value counts as not horizontal.
     */
    public boolean isDisplayHorizontal() {
        return displayType == 0;
    }

    /**
     * Returns the id of the first non-null INFO box, or null when there is none. The
     * case-insensitive name check matches the same constant as comparing with Type.INFO, since
     * enum names are fixed.
     */
    public static String getIdLoadMore(List<Box> listFull) {
        for (Box b : listFull) {
            if (b == null) continue;
            if ("INFO".equalsIgnoreCase(b.getType().name())) {
                return b.getId();
            }
        }
        return null;
    }

    private Package mPackage;

    public Package getPackage() {
        return mPackage;
    }

    public void setPackage(Package aPackage) {
        mPackage = aPackage;

    }
}
