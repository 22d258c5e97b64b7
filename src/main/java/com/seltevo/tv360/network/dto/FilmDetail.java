/*
 * Gson model for a film page that extends DetailObject. It adds the film and its detail Content,
 * parts, related content, watch-progress state, a banner, a program and like/watch-later flags.
 * Each JSON key maps to one field, and four nested classes model the objects under "program",
 * "banner", "continue" and "related". Those nested classes are inner, not static, so each instance
 * belongs to an enclosing FilmDetail.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilmDetail extends DetailObject {


    /**
     * "film" and "detail" are separate keys that both hold Content, and getFilm and getFilmDetail
     * return them independently.
     */
    @SerializedName("film")
    private Content film;
    @SerializedName("detail")
    private Content filmDetail;
    @SerializedName("parts")
    private PartOfFilm parts;
    @SerializedName("related")
    private Related related;
    /**
     * The Java field is named continues because the JSON key "continue" is a reserved word and
     * cannot be a field name.
     */
    @SerializedName("continue")
    private Continue continues;
    @SerializedName("banner")
    private Banner banner;

    public Banner getBanner() {
        return banner;
    }

    public Continue getContinues() {
        return continues;
    }

    public Content getFilm(){
        return this.film;
    }

    public void setFilm(Content film) {
        this.film = film;
    }

    public PartOfFilm getParts() {
        return parts;
    }

    public Content getFilmDetail() {
        return filmDetail;
    }

    public Related getRelated() {
        return related;
    }
    /**
     * Declared after the getters, but these three fields are plain Gson-mapped fields like the
     * ones above.
     */
    @SerializedName("program")
    private FilmDetail.Program program;
    /**
     * like and watchLater are primitives, so a missing key reads as false.
     */
    @SerializedName("like")
    private boolean like;
    @SerializedName("watchLater")
    private boolean watchLater;

    public Program getProgram() {
        return program;
    }

    public boolean isLike() {
        return like;
    }

    public boolean isWatchLater() {
        return watchLater;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    public void setWatchLater(boolean watchLater) {
        this.watchLater = watchLater;
    }

    public void setContinues(Continue continues) {
        this.continues = continues;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public void setFilmDetail(Content filmDetail) {
        this.filmDetail = filmDetail;
    }

    public void setParts(PartOfFilm parts) {
        this.parts = parts;
    }

    public void setRelated(Related related) {
        this.related = related;
    }

    /**
     * Models the "program" object: epochBt and epochEt are longs, id, position, countDown, status
     * and attributes are ints, and message and name are strings. Because it is an inner class,
     * code outside FilmDetail must create one with outerInstance.new Program().
     */
    public class Program {
        @SerializedName("epochBt")
        private long epochBt;
        @SerializedName("position")
        private int position;
        @SerializedName("message")
        private String message;
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        @SerializedName("countDown")
        private int countDown;
        @SerializedName("epochEt")
        private long epochEt;
        @SerializedName("status")
        private int status;
        @SerializedName("attributes")
        private int attributes;

        public int getAttributes() {
            return attributes;
        }

        public int getCountDown() {
            return countDown;
        }

        public int getId() {
            return id;
        }

        public int getPosition() {
            return position;
        }

        public int getStatus() {
            return status;
        }

        public long getEpochBt() {
            return epochBt;
        }

        public long getEpochEt() {
            return epochEt;
        }

        public String getMessage() {
            return message;
        }

        public String getName() {
            return name;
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
     * Has the same keys and types as Program but is a separate class. A Banner cannot be used
     * where a Program is expected, and edits to one class do not carry over to the other.
     */
    public class Banner {
        @SerializedName("epochBt")
        private long epochBt;
        @SerializedName("position")
        private int position;
        @SerializedName("message")
        private String message;
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        @SerializedName("countDown")
        private int countDown;
        @SerializedName("epochEt")
        private long epochEt;
        @SerializedName("status")
        private int status;
        @SerializedName("attributes")
        private int attributes;

        public int getAttributes() {
            return attributes;
        }

        public int getCountDown() {
            return countDown;
        }

        public int getId() {
            return id;
        }

        public int getPosition() {
            return position;
        }

        public int getStatus() {
            return status;
        }

        public long getEpochBt() {
            return epochBt;
        }

        public long getEpochEt() {
            return epochEt;
        }

        public String getMessage() {
            return message;
        }

        public String getName() {
            return name;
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
     * Watch-progress object under "continue". Only parrentId and zoneId are public; every other
     * field is private.
     */
    public class Continue{
        @SerializedName("continue")
        private boolean continues;
        @SerializedName("endVideo")
        private boolean endVideo;
        @SerializedName("userKey")
        private String userKey;
        /**
         * videoId is an int while viewId is a string, so the two keys are not interchangeable.
         */
        @SerializedName("videoId")
        private int videoId;
        @SerializedName("viewId")
        private String viewId;
        /**
         * eventTime and timeEvent are boxed Long values, so a missing key leaves null rather than
         * 0, and unboxing that null throws NullPointerException.
         */
        @SerializedName("eventTime")
        private Long eventTime;
        @SerializedName("timeEvent")
        private Long timeEvent;
        @SerializedName("videoType")
        private int videoType;
        @SerializedName("percent")
        private int percent;
        @SerializedName("duration")
        private int duration;
        @SerializedName("watchDuration")
        private int watchDuration;
        @SerializedName("position")
        private int position;
        /**
         * The key is spelled "parrentId" in the JSON, and the field keeps that spelling.
         */
        @SerializedName("parrentId")
        public int parrentId;
        @SerializedName("zoneId")
        public String zoneId;
    }

    /**
     * A section of related items: id, name, type and display describe the section, and "content"
     * holds its Content list.
     */
    public class Related{
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("type")
        private String type;
        /**
         * An int; a missing key reads as 0.
         */
        @SerializedName("display")
        private int display;
        @SerializedName("content")
        private List<Content> contentRelated;

        public List<Content> getContentRelated() {
            return contentRelated;
        }

        public int getDisplay() {
            return display;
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

        public void setContentRelated(List<Content> contentRelated) {
            this.contentRelated = contentRelated;
        }

        public void setDisplay(int display) {
            this.display = display;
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
}
