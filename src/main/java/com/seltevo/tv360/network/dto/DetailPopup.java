/*
 * Carries the popup data Gson maps from a "popup" object: integer flags from is_buy_part,
 * is_buy_playlist, is_buy_video, is_register_sub and accept_loss_data, the package, playlist,
 * video and part identifiers, and the confirm_* strings. Most int flags have two readers: a raw
 * int getter and an is-method that is true only when the value equals 1. The fields contentName,
 * contentType, isDRM and mIsFilmMultiPart carry no annotation, so Gson matches them by field name,
 * and otherwise they are set through their setters.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class DetailPopup {

    /**
     * The is-methods compare with 1, so a value of 1 gives true while 0, 2 or -1 all give false;
     * an absent key leaves 0, which reads as false.
     */
    @SerializedName("accept_loss_data")
    private int mIsAcceptLossData;

    /**
     * Has only isBuyPart() as a reader and no raw int getter, though setIsBuyPart stores any int.
     */
    @SerializedName("is_buy_part")
    private int mIsBuyPart;

    @SerializedName("is_buy_playlist")
    private int mIsBuyPlaylist;

    /**
     * The retail names map to video keys: this flag to is_buy_video, mBuyRetail to video_id and
     * mConfirmBuyRetail to confirm_buy_video.
     */
    @SerializedName("is_buy_video")
    private int mIsBuyRetail;

    /**
     * Unlike the int flags, is_confirm_sms and is_register_fast are kept as Strings with no
     * true/false helper, so callers compare the text themselves.
     */
    @SerializedName("is_confirm_sms")
    private String isConfirmSms;

    @SerializedName("is_register_fast")
    private String isRegisterFast;

    @SerializedName("is_register_sub")
    private int mIsRegisterSub;

    /**
     * Reached through getRegisterSub and setRegisterSub, not through a packageId accessor; it is
     * separate from mIsRegisterSub, which holds is_register_sub.
     */
    @SerializedName("package_id")
    private String mPackageId;

    @SerializedName("buy_part")
    private String mBuyPart;

    /**
     * The JSON key is "playlist_id"; setBuyPlaylist names its parameter buyVideo but writes here.
     */
    @SerializedName("playlist_id")
    private String mBuyPlaylist;

    @SerializedName("video_id")
    private String mBuyRetail;

    @SerializedName("confirm")
    private String mConfirm;

    @SerializedName("confirm_loss_data")
    private String mConfirmAcceptLossData;

    @SerializedName("confirm_buy_part")
    private String mConfirmBuyPart;

    @SerializedName("confirm_buy_playlist")
    private String mConfirmBuyPlaylist;

    @SerializedName("confirm_buy_video")
    private String mConfirmBuyRetail;

    @SerializedName("confirm_register_sub")
    private String mConfirmRegisterSub;

    private String contentName;

    private String contentType;

    /**
     * A String here, while DataStream keeps its isDrm as an int read from "isDrm".
     */
    private String isDRM;


    /**
     * Defaults to false and is changed by setFilmMultiPart, whose parameter is named fullFilm;
     * Gson would only touch it for a key spelled "mIsFilmMultiPart".
     */
    private boolean mIsFilmMultiPart = false;

    public boolean isAcceptLossData() {
        return mIsAcceptLossData == 1;
    }

    public String getConfirm() {
        return mConfirm;
    }

    public String getRegisterSub() {
        return mPackageId;
    }

    public String getBuyPlaylist() {
        return mBuyPlaylist;
    }

    public String getBuyRetail() {
        return mBuyRetail;
    }

    public String getIsRegisterFast() {
        return isRegisterFast;
    }

    public String getBuyPart() {
        return mBuyPart;
    }

    public String getConfirmBuyPlaylist() {
        return mConfirmBuyPlaylist;
    }

    public String getConfirmBuyRetail() {
        return mConfirmBuyRetail;
    }

    public String getConfirmRegisterSub() {
        return mConfirmRegisterSub;
    }

    public String getContentName() {
        return contentName;
    }

    public String getIsDRM() {
        return isDRM;
    }

    public String getContentType() {
        return contentType;
    }

    public String getConfirmBuyPart() {
        return mConfirmBuyPart;
    }

    /**
     * Returns the raw stored value, so a stored 2 comes back as 2 here while isBuyPlaylist() gives
     * false for it.
     */
    public int getIsBuyPlaylist() {
        return mIsBuyPlaylist;
    }

    public int getIsBuyRetail() {
        return mIsBuyRetail;
    }

    public int getIsRegisterSub() {
        return mIsRegisterSub;
    }

    public String getIsConfirmSms() {
        return isConfirmSms;
    }

    public void setIsConfirmSms(String isConfirmSms) {
        this.isConfirmSms = isConfirmSms;
    }

    public boolean isBuyPart() {
        return mIsBuyPart == 1;
    }

    public String getmConfirmAcceptLossData() {
        return mConfirmAcceptLossData;
    }

    public boolean isBuyPlaylist() {
        return mIsBuyPlaylist == 1;
    }

    public int getmIsAcceptLossData() {
        return mIsAcceptLossData;
    }

    public boolean isBuyRetail() {
        return mIsBuyRetail == 1;
    }

    public void setIsRegisterFast(String isRegisterFast) {
        this.isRegisterFast = isRegisterFast;
    }

    public boolean isFilmMultiPart() {
        return mIsFilmMultiPart;
    }

    public void setBuyPart(String buyPart) {
        mBuyPart = buyPart;
    }

    public void setBuyPlaylist(String buyVideo) {
        this.mBuyPlaylist = buyVideo;
    }

    public boolean isRegisterSub() {
        return mIsRegisterSub == 1;
    }

    public void setBuyRetail(String buyRetail) {
        mBuyRetail = buyRetail;
    }

    public void setConfirm(String confirm) {
        mConfirm = confirm;
    }

    public void setRegisterSub(String registerSub) {
        this.mPackageId = registerSub;
    }

    public void setConfirmBuyPart(String confirmBuyPart) {
        mConfirmBuyPart = confirmBuyPart;
    }

    public void setConfirmBuyPlaylist(String confirmBuyPlaylist) {
        mConfirmBuyPlaylist = confirmBuyPlaylist;
    }

    public void setConfirmBuyRetail(String confirmBuyRetail) {
        mConfirmBuyRetail = confirmBuyRetail;
    }

    public void setConfirmRegisterSub(String confirmRegisterSub) {
        mConfirmRegisterSub = confirmRegisterSub;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setFilmMultiPart(boolean fullFilm) {
        mIsFilmMultiPart = fullFilm;
    }

    public void setIsBuyPart(int isBuyPart) {
        mIsBuyPart = isBuyPart;
    }

    public void setIsBuyPlaylist(int isBuyPlaylist) {
        this.mIsBuyPlaylist = isBuyPlaylist;
    }

    public void setIsBuyRetail(int isBuyRetail) {
        mIsBuyRetail = isBuyRetail;
    }

    public void setIsDRM(String isDRM) {
        this.isDRM = isDRM;
    }

    public void setIsRegisterSub(int isRegisterSub) {
        this.mIsRegisterSub = isRegisterSub;
    }

    public void setmConfirmAcceptLossData(String mConfirmAcceptLossData) {
        this.mConfirmAcceptLossData = mConfirmAcceptLossData;
    }

    public void setmIsAcceptLossData(int mIsAcceptLossData) {
        this.mIsAcceptLossData = mIsAcceptLossData;
    }

}
