/*
 * Holds the film detail response that Gson fills in: two Content objects under "film" and
 * "detail", related items, resume data, a banner, a program, parts, and the like and watch-later
 * flags. Banner, Program and Continue are nested classes for the sub-objects. Two flags,
 * isFromDownload and isFromBigBanner, have no key annotation and are set by callers through their
 * setters. clone builds a new instance by passing this object's field values to its setters, so
 * the nested objects are shared rather than copied.
 */
package com.jalrolix.tv360.network.dto;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class FilmDetail extends DetailObject {
    @SerializedName("film")
    private Content film;
    @SerializedName("detail")
    private Content filmDetail;
    private FilmRelated filmRelated;
    /**
     * The JSON key "continue" is a Java keyword, so the field is named continues and mapped
     * through the annotation.
     */
    @SerializedName("continue")
    private Continue continues;
    @SerializedName("banner")
    private Banner banner;
    /**
     * Primitive booleans stay false when "like" or "watchLater" is absent from the response.
     */
    @SerializedName("like")
    private boolean like;
    /**
     * Gson fills "parts" as a single PartOfFilm object, not as a list.
     */
    @SerializedName("parts")
    private PartOfFilm parts;
    @SerializedName("program")
    private Program program;
    @SerializedName("watchLater")
    private boolean watchLater;
    /**
     * These two flags are set by callers through setters. With no annotation, Gson fills them only
     * from keys with these exact names.
     */
    private boolean isFromDownload;

    private boolean isFromBigBanner;

    public boolean isFromBigBanner() {
        return isFromBigBanner;
    }

    public void setFromBigBanner(boolean fromBigBanner) {
        isFromBigBanner = fromBigBanner;
    }

    public boolean isFromDownload() {
        return isFromDownload;
    }

    public void setFromDownload(boolean fromDownload) {
        isFromDownload = fromDownload;
    }

    public boolean isWatchLater() {
        return watchLater;
    }

    public void setWatchLater(boolean watchLater) {
        this.watchLater = watchLater;
    }

    public PartOfFilm getParts() {
        return parts;
    }

    public void setParts(PartOfFilm parts) {
        this.parts = parts;
    }

    public FilmRelated getFilmRelated() {
        return filmRelated;
    }

    public void setFilmRelated(FilmRelated filmRelated) {
        this.filmRelated = filmRelated;
    }

    public boolean isLike() {
        return like;
    }

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public Continue getContinues() {
        return continues;
    }

    public void setContinues(Continue continues) {
        this.continues = continues;
    }

    public Content getFilmDetail() {
        return filmDetail;
    }

    public void setFilmDetail(Content filmDetail) {
        this.filmDetail = filmDetail;
    }

    public Content getFilm() {
        return film;
    }

    public void setFilm(Content film) {
        this.film = film;
    }

    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    /**
     * Non-static inner class for the "banner" object. Each of its nine keys is read straight into
     * a field that has a plain getter and setter. epochBt and epochEt are long; the other numbers
     * are int.
     */
    public class Banner {
        @SerializedName("id")
        private int id;

        @SerializedName("position")
        private int position;

        @SerializedName("name")
        private String name;

        @SerializedName("message")
        private String message;

        @SerializedName("attributes")
        private int attributes;

        @SerializedName("status")
        private int status;

        @SerializedName("epochBt")
        private long epochBt;

        @SerializedName("epochEt")
        private long epochEt;

        @SerializedName("countDown")
        private int countDown;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getAttributes() {
            return attributes;
        }

        public void setAttributes(int attributes) {
            this.attributes = attributes;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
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

        public int getCountDown() {
            return countDown;
        }

        public void setCountDown(int countDown) {
            this.countDown = countDown;
        }
    }

    /**
     * Non-static inner class for the "program" object. It has the same nine keys and types as
     * Banner but is a separate type, so one can't be assigned where the other is expected.
     */
    public class Program {
        @SerializedName("id")
        private int id;

        @SerializedName("position")
        private int position;

        @SerializedName("name")
        private String name;

        @SerializedName("message")
        private String message;

        @SerializedName("attributes")
        private int attributes;

        @SerializedName("status")
        private int status;

        @SerializedName("epochBt")
        private long epochBt;

        @SerializedName("epochEt")
        private long epochEt;

        @SerializedName("countDown")
        private int countDown;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getAttributes() {
            return attributes;
        }

        public void setAttributes(int attributes) {
            this.attributes = attributes;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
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

        public int getCountDown() {
            return countDown;
        }

        public void setCountDown(int countDown) {
            this.countDown = countDown;
        }
    }

    /**
     * Resume data read from "continue". It has no getters or setters: only parrentId and zoneId
     * are public, and the other fields are reached only through Gson or reflection. timeEvent and
     * eventTime are boxed Long, so a missing key leaves them null, while the int fields become 0.
     */
    public class Continue {
        @SerializedName("videoId")
        private int videoId;
        @SerializedName("position")
        private int position;
        @SerializedName("viewId")
        private String viewId;
        @SerializedName("endVideo")
        private boolean endVideo;
        @SerializedName("duration")
        private int duration;
        @SerializedName("videoType")
        private int videoType;
        @SerializedName("percent")
        private int percent;
        @SerializedName("watchDuration")
        private int watchDuration;
        @SerializedName("continue")
        private boolean continues;
        @SerializedName("userKey")
        private String userKey;
        @SerializedName("timeEvent")
        private Long timeEvent;
        @SerializedName("eventTime")
        private Long eventTime;
        @SerializedName("parrentId")
        public int parrentId;
        @SerializedName("zoneId")
        public String zoneId;
    }

    /**
     * Returns a new FilmDetail filled through its setters from this object's fields. film,
     * filmDetail, banner, continues, parts, filmRelated and program are shared references, so
     * original.getBanner() == clone.getBanner() is true, and changing a nested object through the
     * clone also changes the original. Only the boolean values are independent copies.
     */
    @NonNull
    @Override
    public FilmDetail clone() {
        FilmDetail filmDetailClone = new FilmDetail();
        filmDetailClone.setFilm(film);
        filmDetailClone.setFilmDetail(filmDetail);
        filmDetailClone.setBanner(banner);
        filmDetailClone.setContinues(continues);
        filmDetailClone.setLike(like);
        filmDetailClone.setParts(parts);
        filmDetailClone.setFilmRelated(filmRelated);
        filmDetailClone.setWatchLater(watchLater);
        filmDetailClone.setFromDownload(isFromDownload);
        filmDetailClone.setProgram(program);
        return filmDetailClone;
    }
}
