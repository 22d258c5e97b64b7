/*
 * Describes what a playback popup offers: flags and confirmation texts for buying a playlist,
 * buying a single video, registering a subscription and accepting data loss, plus the ids
 * involved. Gson fills it from snake_case keys, and the integer flags are read through is-methods
 * that treat only 1 as true. transform copies the purchase, confirmation and registration parts
 * into a new DetailPopup.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class PopupStreams {
    @SerializedName("content_id")
    private String contentId;
    /**
     * Kept as a String despite its flag-like key, so it has no boolean helper like the int flags
     * below.
     */
    @SerializedName("is_confirm_sms")
    private String isConfirmSms;
    @SerializedName("is_register_fast")
    private int isRegisterFast;
    /**
     * Field names do not follow the keys: playlist_id lands in mBuyPlaylist and video_id in
     * mBuyRetail, and their getters are getBuyPlaylist and getBuyRetail.
     */
    @SerializedName("playlist_id")
    private String mBuyPlaylist;
    @SerializedName("video_id")
    private String mBuyRetail;
    @SerializedName("confirm")
    private String mConfirm;
    @SerializedName("confirm_loss_data")
    private String mConfirmAcceptLossData;
    @SerializedName("confirm_buy_playlist")
    private String mConfirmBuyPlaylist;
    @SerializedName("confirm_buy_video")
    private String mConfirmBuyRetail;
    @SerializedName("confirm_register_sub")
    private String mConfirmRegisterSub;
    /**
     * Each int flag means yes only when it is 1; any other value, including the 0 left by a
     * missing key, makes the matching is-method return false. For example, is_buy_video of 2 gives
     * isBuyRetail() false.
     */
    @SerializedName("accept_loss_data")
    private int mIsAcceptLossData;
    @SerializedName("is_buy_playlist")
    private int mIsBuyPlaylist;
    @SerializedName("is_buy_video")
    private int mIsBuyRetail;
    /**
     * Has no key annotation, so Gson reads it only under the literal name mIsFilmMultiPart;
     * otherwise it stays false until setFilmMultiPart is called.
     */
    private boolean mIsFilmMultiPart = false;
    @SerializedName("is_register_sub")
    private int mIsRegisterSub;
    /**
     * Holds package_id, exposed through getRegisterSub and setRegisterSub rather than a package-id
     * accessor.
     */
    @SerializedName("package_id")
    private String mPackageId;

    public String getBuyPlaylist() {
        return this.mBuyPlaylist;
    }

    public String getBuyRetail() {
        return this.mBuyRetail;
    }

    public String getConfirm() {
        return this.mConfirm;
    }

    public String getConfirmBuyPlaylist() {
        return this.mConfirmBuyPlaylist;
    }

    public String getConfirmBuyRetail() {
        return this.mConfirmBuyRetail;
    }

    public String getConfirmRegisterSub() {
        return this.mConfirmRegisterSub;
    }

    public String getContentId() {
        return this.contentId;
    }

    public int getIsBuyPlaylist() {
        return this.mIsBuyPlaylist;
    }

    public int getIsBuyRetail() {
        return this.mIsBuyRetail;
    }

    public String getIsConfirmSms() {
        return this.isConfirmSms;
    }

    public int getIsRegisterFast() {
        return this.isRegisterFast;
    }

    public int getIsRegisterSub() {
        return this.mIsRegisterSub;
    }

    public String getRegisterSub() {
        return this.mPackageId;
    }

    public String getmConfirmAcceptLossData() {
        return this.mConfirmAcceptLossData;
    }

    public int getmIsAcceptLossData() {
        return this.mIsAcceptLossData;
    }

    public boolean isAcceptLossData() {
        return this.mIsAcceptLossData == 1;
    }

    public boolean isBuyPlaylist() {
        return this.mIsBuyPlaylist == 1;
    }

    public boolean isBuyRetail() {
        return this.mIsBuyRetail == 1;
    }

    public boolean isFilmMultiPart() {
        return this.mIsFilmMultiPart;
    }

    public boolean isRegisterSub() {
        return this.mIsRegisterSub == 1;
    }

    public void setBuyPlaylist(String mBuyPlaylist) {
        this.mBuyPlaylist = mBuyPlaylist;
    }

    public void setBuyRetail(String mBuyRetail) {
        this.mBuyRetail = mBuyRetail;
    }

    public void setConfirm(String mConfirm) {
        this.mConfirm = mConfirm;
    }

    public void setConfirmBuyPlaylist(String mConfirmBuyPlaylist) {
        this.mConfirmBuyPlaylist = mConfirmBuyPlaylist;
    }

    public void setConfirmBuyRetail(String mConfirmBuyRetail) {
        this.mConfirmBuyRetail = mConfirmBuyRetail;
    }

    public void setConfirmRegisterSub(String mConfirmRegisterSub) {
        this.mConfirmRegisterSub = mConfirmRegisterSub;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setFilmMultiPart(boolean mIsFilmMultiPart) {
        this.mIsFilmMultiPart = mIsFilmMultiPart;
    }

    public void setIsBuyPlaylist(int mIsBuyPlaylist) {
        this.mIsBuyPlaylist = mIsBuyPlaylist;
    }

    public void setIsBuyRetail(int mIsBuyRetail) {
        this.mIsBuyRetail = mIsBuyRetail;
    }

    public void setIsConfirmSms(String isConfirmSms) {
        this.isConfirmSms = isConfirmSms;
    }

    public void setIsRegisterFast(int isRegisterFast) {
        this.isRegisterFast = isRegisterFast;
    }

    public void setIsRegisterSub(int mIsRegisterSub) {
        this.mIsRegisterSub = mIsRegisterSub;
    }

    public void setRegisterSub(String mPackageId) {
        this.mPackageId = mPackageId;
    }

    public void setmConfirmAcceptLossData(String mConfirmAcceptLossData) {
        this.mConfirmAcceptLossData = mConfirmAcceptLossData;
    }

    public void setmIsAcceptLossData(int mIsAcceptLossData) {
        this.mIsAcceptLossData = mIsAcceptLossData;
    }

    /**
     * Builds a new DetailPopup on each call and copies values over through the getters, leaving
     * this object unchanged. contentId, isConfirmSms, isRegisterFast and the multi-part flag are
     * not carried over, so code reading the DetailPopup cannot see them.
     */
    public DetailPopup transform() {
        DetailPopup detailPopup = new DetailPopup();
        detailPopup.setBuyPlaylist(this.getBuyPlaylist());
        detailPopup.setBuyRetail(this.getBuyRetail());
        detailPopup.setConfirm(this.getConfirm());
        detailPopup.setConfirmBuyPlaylist(this.getConfirmBuyPlaylist());
        detailPopup.setConfirmBuyRetail(this.getConfirmBuyRetail());
        detailPopup.setConfirmRegisterSub(this.getConfirmRegisterSub());
        // The flags pass as raw ints, so the DetailPopup receives the same numeric values, not
        // booleans.
        detailPopup.setIsBuyPlaylist(this.getIsBuyPlaylist());
        detailPopup.setIsBuyRetail(this.getIsBuyRetail());
        detailPopup.setBuyPlaylist(this.getBuyPlaylist());
        detailPopup.setIsRegisterSub(this.getIsRegisterSub());
        detailPopup.setmConfirmAcceptLossData(this.getmConfirmAcceptLossData());
        detailPopup.setmIsAcceptLossData(this.getmIsAcceptLossData());
        // Passes the package id, which is read through getRegisterSub.
        detailPopup.setRegisterSub(this.getRegisterSub());
        return detailPopup;
    }
}
