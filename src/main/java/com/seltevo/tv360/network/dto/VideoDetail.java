/*
 * Holds the parsed reply for one video's detail request, which Gson fills from the JSON keys named
 * in each @SerializedName, so those key strings, not the field names, must match the JSON. The top
 * level carries two flags and several nested blocks, and the inner VodDetail, Program, Banner and
 * VodRelated classes model the nested objects. getVideoDetail reaches into the vodDetail list so
 * callers get the first detail entry directly. Keys missing from the JSON leave booleans false,
 * numbers 0 and references null, so callers must check the object fields before use.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoDetail {

    @SerializedName("isLiked")
    private boolean isLiked;
    @SerializedName("isWatched")
    private boolean isWatched;
    /**
     * The JSON key "vodSessions" is read into a field with a different name; this class gives it
     * only a getter, so only deserialization sets it.
     */
    @SerializedName("vodSessions")
    private List<Box> partOfVideo;
    /**
     * Also getter-only, so only the parsed JSON fills it.
     */
    @SerializedName("streams")
    private Streams streams;
    /**
     * A list, although getVideoDetail reads only its first entry.
     */
    @SerializedName("vodDetail")
    private List<VodDetail> vodDetail;
    @SerializedName("vodRelated")
    private VodRelated vodRelated;

    /**
     * An inner (non-static) class, so building one in code needs an enclosing VideoDetail
     * instance; each entry groups the banner, detail and program objects parsed from one element
     * of "vodDetail".
     */
    public class VodDetail {

        @SerializedName("banner")
        private Banner banner;
        @SerializedName("detail")
        private Content detail;
        @SerializedName("program")
        private Program program;

        public VodDetail() {
        }

        public Banner getBanner() {
            return banner;
        }

        public void setBanner(Banner banner) {
            this.banner = banner;
        }

        public Content getDetail() {
            return detail;
        }

        public void setDetail(Content detail) {
            this.detail = detail;
        }

        public Program getProgram() {
            return program;
        }

        public void setProgram(Program program) {
            this.program = program;
        }
    }

    /**
     * Program and Banner map the same nine keys with the same types; they are separate classes, so
     * a key added to one is not parsed into the other.
     */
    public class Program {

        @SerializedName("attributes")
        private int attributes;
        @SerializedName("countDown")
        private int countDown;
        /**
         * The two epoch values are long rather than int, so values beyond the int range parse
         * without overflow.
         */
        @SerializedName("epochBt")
        private long epochBt;
        @SerializedName("epochEt")
        private long epochEt;
        @SerializedName("id")
        private int id;
        @SerializedName("message")
        private String message;
        @SerializedName("name")
        private String name;
        @SerializedName("position")
        private int position;
        @SerializedName("status")
        private int status;

        public Program() {
        }

        public int getAttributes() {
            return attributes;
        }

        public void setAttributes(int attributes) {
            this.attributes = attributes;
        }

        public int getCountDown() {
            return countDown;
        }

        public void setCountDown(int countDown) {
            this.countDown = countDown;
        }

        public long getEpochBt() {
            return epochBt;
        }

        public void setEpochBt(long epochBt) {
            this.epochBt = epochBt;
        }

        public long getEpochEt() {
            return epochEt;
        }

        public void setEpochEt(long epochEt) {
            this.epochEt = epochEt;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }

    /**
     * Has no explicit constructor, so only the implicit no-argument one exists; its key set
     * matches Program field for field.
     */
    public class Banner {

        @SerializedName("attributes")
        private int attributes;
        @SerializedName("countDown")
        private int countDown;
        @SerializedName("epochBt")
        private long epochBt;
        @SerializedName("epochEt")
        private long epochEt;
        @SerializedName("id")
        private int id;
        @SerializedName("message")
        private String message;
        @SerializedName("name")
        private String name;
        @SerializedName("position")
        private int position;
        @SerializedName("status")
        private int status;

        public int getAttributes() {
            return attributes;
        }

        public void setAttributes(int attributes) {
            this.attributes = attributes;
        }

        public int getCountDown() {
            return countDown;
        }

        public void setCountDown(int countDown) {
            this.countDown = countDown;
        }

        public long getEpochBt() {
            return epochBt;
        }

        public void setEpochBt(long epochBt) {
            this.epochBt = epochBt;
        }

        public long getEpochEt() {
            return epochEt;
        }

        public void setEpochEt(long epochEt) {
            this.epochEt = epochEt;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * The related-content block: "content" is parsed into mContentRelated, whose accessors are
     * named getmContentRelated and setmContentRelated; id and type are strings here, while display
     * is an int.
     */
    public class VodRelated {

        @SerializedName("display")
        private int display;
        @SerializedName("id")
        private String id;
        @SerializedName("content")
        private List<Content> mContentRelated;
        @SerializedName("name")
        private String name;
        @SerializedName("type")
        private String type;

        public int getDisplay() {
            return display;
        }

        public void setDisplay(int display) {
            this.display = display;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<Content> getmContentRelated() {
            return mContentRelated;
        }

        public void setmContentRelated(List<Content> mContentRelated) {
            this.mContentRelated = mContentRelated;
        }
    }

    /**
     * Returns the list parsed from "vodSessions", or null when the key is absent.
     */
    public List<Box> getPartOfVideo() {
        return partOfVideo;
    }

    public Streams getStreams() {
        return streams;
    }

    /**
     * The boolean accessors follow the isX/setX form and read the fields parsed from "isLiked" and
     * "isWatched".
     */
    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public boolean isWatched() {
        return isWatched;
    }

    public void setWatched(boolean watched) {
        isWatched = watched;
    }

    public List<VodDetail> getVodDetail() {
        return vodDetail;
    }

    public void setVodDetail(List<VodDetail> vodDetail) {
        this.vodDetail = vodDetail;
    }

    /**
     * Returns null when the list is null or empty, and otherwise the detail of element 0. For
     * example, with two entries [A, B] the result is A.getDetail() and B is ignored; the result
     * can still be null if A had no "detail" key.
     */
    public Content getVideoDetail() {
        if (vodDetail == null
                || vodDetail.size() == 0) {
            return null;
        }
        return vodDetail.get(0).getDetail();
    }

    public VodRelated getVodRelated() {
        return vodRelated;
    }

    public void setVodRelated(VodRelated vodRelated) {
        this.vodRelated = vodRelated;
    }

}
