/*
 * Gson model of a video detail response: streams, the list mapped from "vodSessions", a list of
 * VodDetail entries that each pair a Banner, a Content detail and a Program, the isLiked and
 * isWatched flags, and a VodRelated box of related titles. Callers reach the main Content through
 * getVideoDetail, which reads only the first VodDetail entry. isFromDownload and isFromBigBanner
 * carry no @SerializedName and are changed through their setters. clone copies the flags, the
 * related box and the vodDetail list into a new object.
 */
package com.jalrolix.tv360.network.dto;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoDetail {
    @SerializedName("streams")
    private Streams streams;

    /**
     * Program and Banner declare the same nine serialized fields and accessors. Both are
     * non-static inner classes, so creating one with new outside VideoDetail needs an enclosing
     * VideoDetail instance.
     */
    public class Program {
        @SerializedName("id")
        private int id;
        @SerializedName("attributes")
        private int attributes;
        @SerializedName("name")
        private String name;
        @SerializedName("position")
        private int position;
        @SerializedName("status")
        private int status;
        @SerializedName("message")
        private String message;
        @SerializedName("countDown")
        private int countDown;
        /**
         * epochBt and epochEt are held as long, while the other numbers here are int.
         */
        @SerializedName("epochBt")
        private long epochBt;
        @SerializedName("epochEt")
        private long epochEt;

        public int getAttributes() {
            return attributes;
        }

        public int getCountDown() {
            return countDown;
        }

        public long getEpochBt() {
            return epochBt;
        }

        public long getEpochEt() {
            return epochEt;
        }

        public int getId() {
            return id;
        }

        public String getMessage() {
            return message;
        }

        public String getName() {
            return name;
        }

        public int getPosition() {
            return position;
        }

        public int getStatus() {
            return status;
        }

        public void setAttributes(int attributes) {
            this.attributes = attributes;
        }

        public void setCountDown(int countDown) {
            this.countDown = countDown;
        }

        public void setEpochBt(long epochBt) {
            this.epochBt = epochBt;
        }

        public void setEpochEt(long epochEt) {
            this.epochEt = epochEt;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
    /**
     * Same field set as Program; each VodDetail holds one of each, under "banner" and "program".
     */
    public class Banner{
        @SerializedName("id")
        private int id;
        @SerializedName("attributes")
        private int attributes;
        @SerializedName("name")
        private String name;
        @SerializedName("position")
        private int position;
        @SerializedName("status")
        private int status;
        @SerializedName("message")
        private String message;
        @SerializedName("countDown")
        private int countDown;
        @SerializedName("epochBt")
        private long epochBt;
        @SerializedName("epochEt")
        private long epochEt;

        public int getAttributes() {
            return attributes;
        }

        public int getCountDown() {
            return countDown;
        }

        public long getEpochBt() {
            return epochBt;
        }

        public long getEpochEt() {
            return epochEt;
        }

        public int getId() {
            return id;
        }

        public String getMessage() {
            return message;
        }

        public String getName() {
            return name;
        }

        public int getPosition() {
            return position;
        }

        public int getStatus() {
            return status;
        }

        public void setAttributes(int attributes) {
            this.attributes = attributes;
        }

        public void setCountDown(int countDown) {
            this.countDown = countDown;
        }

        public void setEpochBt(long epochBt) {
            this.epochBt = epochBt;
        }

        public void setEpochEt(long epochEt) {
            this.epochEt = epochEt;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
    /**
     * Static, with an explicit no-argument constructor, so it can be created without a
     * VideoDetail. Each entry groups the "banner", "detail" and "program" objects.
     */
    public static class VodDetail{

        public VodDetail(){}
        @SerializedName("banner")
        private VideoDetail.Banner banner;
        @SerializedName("detail")
        private Content detail;
        @SerializedName("program")
        private VideoDetail.Program program;

        public VideoDetail.Banner getBanner() {
            return banner;
        }

        public Content getDetail() {
            return detail;
        }

        public VideoDetail.Program getProgram() {
            return program;
        }

        public void setBanner(VideoDetail.Banner banner) {
            this.banner = banner;
        }

        public void setDetail(Content detail) {
            this.detail = detail;
        }

        public void setProgram(VideoDetail.Program program) {
            this.program = program;
        }
    }

    /**
     * Filled from the JSON key "vodSessions", not "partOfVideo"; clone does not copy it.
     */
    @SerializedName("vodSessions")
    private List<Box> partOfVideo;
    @SerializedName("vodDetail")
    private List<VodDetail> vodDetail;

    /**Is liked, watched*/
    @SerializedName("isLiked")
    private boolean isLiked;
    @SerializedName("isWatched")
    private boolean isWatched;

    private VodRelated vodRelated;
    /**
     * Public and also exposed through isFromDownload and setFromDownload, so both paths change the
     * same value.
     */
    public boolean isFromDownload = false;
    private boolean isFromBigBanner=false;
    /**Getter*/
    public List<Box> getPartOfVideo() {
        return partOfVideo;
    }

    public Streams getStreams() {
        return streams;
    }

    /**
     * Returns null when the list is missing or empty. Otherwise only the first entry's detail is
     * used: with two VodDetail entries, the second is ignored. The result can still be null if
     * that first entry had no "detail".
     */
    public Content getVideoDetail() {
        if (vodDetail==null || vodDetail.size()==0){
            return null;
        }
        else
        return vodDetail.get(0).getDetail();
    }
    /**
     * Returns the whole list, which may be null, with none of the guarding that getVideoDetail
     * does.
     */
    public List<VodDetail> getVodDetail() {
        return vodDetail;
    }
    public VodRelated getVodRelated() {
        return vodRelated;
    }

    public boolean isFromBigBanner() {
        return isFromBigBanner;
    }

    public boolean isFromDownload() {
        return isFromDownload;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public boolean isWatched() {
        return isWatched;
    }

    /**Setter*/
    public void setFromBigBanner(boolean fromBigBanner) {
        isFromBigBanner = fromBigBanner;
    }

    public void setFromDownload(boolean fromDownload) {
        isFromDownload = fromDownload;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }
    /**
     * Stores the given list reference as is, without copying it.
     */
    public void setVodDetail(List<VodDetail> vodDetail1) {
        vodDetail=vodDetail1;
    }
    public void setVodRelated(VodRelated vodRelated) {
        this.vodRelated = vodRelated;
    }
    public void setWatched(boolean watched) {
        isWatched = watched;
    }

    /**Clone*/
    @Override
    @NonNull
    public VideoDetail clone(){
        // Shallow copy: the vodDetail list and the VodRelated object are shared, not copied, so a
        // change to the list through one object shows in the other. streams and partOfVideo are
        // not set, so they stay null in the copy.
        VideoDetail videoDetail = new VideoDetail();
        videoDetail.setVodDetail(vodDetail);
        videoDetail.setLiked(isLiked);
        videoDetail.setWatched(isWatched);
        videoDetail.setVodRelated(vodRelated);
        videoDetail.setFromBigBanner(isFromBigBanner);
        videoDetail.setFromDownload(isFromDownload);
        return videoDetail;
    }

    /**
     * The related-videos box of a VOD detail; its "content" holds the related titles.
     */
    public static class VodRelated {
        /**
         * Has no setter here; getmContentRelated returns the parsed list as is, which is null when
         * the key was absent.
         */
        @SerializedName("content")
        private List<Content> mContentRelated;

        public List<Content> getmContentRelated() {
            return mContentRelated;
        }
    }
}
