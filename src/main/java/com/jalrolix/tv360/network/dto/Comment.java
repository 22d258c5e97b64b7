/*
 * Holds one comment as Gson maps it from the JSON keys in @SerializedName: author name and images,
 * text, a formatted creation time, like and dislike counts and flags, and a list of child comments
 * of the same type, so replies can nest to any depth. Most members are plain getters and setters
 * with no checks. Two accessors do more: getSubComment creates an empty list when none is set, and
 * getStatusLikeComment works out one value from the like and dislike flags each time it is read.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Comment {
    /**
     * Pattern in the letters that java.text.SimpleDateFormat understands: four-digit year, month
     * and day, then hour on a 24-hour clock, minutes and seconds.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    @SerializedName( "id" )
    private String            mId;
    @SerializedName( "parent_id" )
    private String            mParentId;
    @SerializedName( "msisdn" )
    private String            mMsisdn;
    @SerializedName( "created_at_format" )
    private String            mCreatedAt;
    @SerializedName( "full_name" )
    private String            mFullName;
    @SerializedName( "like_count" )
    private String            mLikeCount;
    @SerializedName( "comment" )
    private String            mComment;
    @SerializedName( "comment_count" )
    private int               mCommentCount;
    /**
     * Nested replies; stays null when the JSON omits the key, until getSubComment fills it.
     */
    @SerializedName( "children" )
    private List<Comment>     mComments;
    @SerializedName( "avatarImage" )
    private String            avatarImage;
    @SerializedName( "coverImage" )
    private String            coverImage;
    @SerializedName( "is_like" )
    private boolean           mIsLike;
    @SerializedName( "user_id" )
    private int               mUserId;
    @SerializedName( "type" )
    public Content.Type mType;
    /**
     * Holds the derived like state; any value stored here is overwritten by getStatusLikeComment
     * on every read.
     */
    private int               statusLikeComment;

    public String getId() {
        return mId;
    }

    public String getMsisdn() {
        return mMsisdn;
    }

    public String getFullName() {
        return mFullName;
    }

    @SerializedName( "dislike_count" )
    private int mDisLikeCount;
    @SerializedName( "is_dislike" )
    private boolean mIsDisLike;


    public int getCommentCount() {
        return mCommentCount;
    }

    /**
     * Never returns null: a missing list is replaced by a new empty one and kept, so items added
     * to the result stay on this comment and later calls return that same list.
     */
    public List<Comment> getSubComment() {
        if(mComments == null){
            mComments = new ArrayList<>();
        }
        return mComments;
    }

    public String getParentId() {
        return mParentId;
    }

    public String getLikeCount() {
        return mLikeCount;
    }

    public String getComment() {
        return mComment;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public boolean isLike() {
        return mIsLike;
    }

    public int getmDisLikeCount() {
        return mDisLikeCount;
    }

    public boolean ismIsDisLike() {
        return mIsDisLike;
    }

    /**
     * Like takes priority over dislike: with both flags true the result is 1, with only the
     * dislike flag it is -1, and with neither it is 0. The result also replaces whatever
     * setStatusLikeComment stored.
     */
    public int getStatusLikeComment() {
        if(mIsLike){
            statusLikeComment = 1;
        }else if(mIsDisLike){
            statusLikeComment = -1;
        }else {
            statusLikeComment = 0;
        }
        return statusLikeComment;
    }

    public int getmUserId() {
        return mUserId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public void setParentId(String mParentId) {
        this.mParentId = mParentId;
    }

    public void setMsisdn(String mMsisdn) {
        this.mMsisdn = mMsisdn;
    }

    public void setCreatedAt(String mCreatedAt) {
        this.mCreatedAt = mCreatedAt;
    }

    public void setFullName(String mFullName) {
        this.mFullName = mFullName;
    }

    public void setLikeCount(String mLikeCount) {
        this.mLikeCount = mLikeCount;
    }

    public void setComment(String mComment) {
        this.mComment = mComment;
    }

    public void setCommentCount(int mCommentCount) {
        this.mCommentCount = mCommentCount;
    }

    public void setComments(List<Comment> mComments) {
        this.mComments = mComments;
    }

    public void setLike(boolean mIsLike) {
        this.mIsLike = mIsLike;
    }

    public void setmDisLikeCount(int mDisLikeCount) {
        this.mDisLikeCount = mDisLikeCount;
    }

    public void setmIsDisLike(boolean mIsDisLike) {
        this.mIsDisLike = mIsDisLike;
    }

    public void setStatusLikeComment(int statusLikeComment) {
        this.statusLikeComment = statusLikeComment;
    }

    public void setmUserId(int mUserId) {
        this.mUserId = mUserId;
    }

    public Content.Type getType() {
        return mType;
    }

    public void setType(Content.Type mType) {
        this.mType = mType;
    }

    public String getAvatarImage() {
        return avatarImage;
    }

    public void setAvatarImage(String avatarImage) {
        this.avatarImage = avatarImage;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }
}
