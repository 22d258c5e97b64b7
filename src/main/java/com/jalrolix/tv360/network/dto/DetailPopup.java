/*
 * Holds the purchase and confirmation prompt data that Gson fills from a JSON object. The int
 * flags are read as booleans through the isX methods, which test for the value 1. The matching
 * String fields carry the prompt text and the ids of the item to buy. A few fields have no
 * @SerializedName and are normally set through their setters, such as the multi-part flag, DRM
 * marker and content name and type. Each getter returns its field as stored, with no defaults
 * filled in.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class DetailPopup {

    /**
     * Prompt texts, one for each kind of purchase, plus the loss-of-data warning; each stays null
     * when its key is missing from the JSON.
     */
    @SerializedName("confirm")
    private String mConfirm;
    @SerializedName("confirm_buy_playlist")
    private String mConfirmBuyPlaylist;
    @SerializedName("confirm_register_sub")
    private String mConfirmRegisterSub;
    @SerializedName("confirm_buy_part")
    private String mConfirmBuyPart;
    @SerializedName("confirm_buy_video")
    private String mConfirmBuyRetail;
    @SerializedName("confirm_loss_data")
    private String mConfirmAcceptLossData;
    /**
     * Numeric flags read from JSON; the isX methods count only 1 as true, so 0, 2 or -1 all read
     * as false.
     */
    @SerializedName("accept_loss_data")
    private int mIsAcceptLossData;
    @SerializedName("is_buy_playlist")
    private int mIsBuyPlaylist;
    @SerializedName("is_register_sub")
    private int mIsRegisterSub;
    @SerializedName("is_buy_part")
    private int mIsBuyPart;
    @SerializedName("is_buy_video")
    private int mIsBuyRetail;

    /**
     * Ids of what would be bought; the field names differ from their JSON keys, for example
     * mBuyRetail is read from "video_id".
     */
    @SerializedName("playlist_id")
    private String mBuyPlaylist;
    @SerializedName("package_id")
    private String mPackageId;
    @SerializedName("video_id")
    private String mBuyRetail;
    @SerializedName("buy_part")
    private String mBuyPart;

    private boolean mIsFilmMultiPart = false;
    /**
     * Kept as a String, unlike the int flags above, so no isX helper converts it and callers
     * compare the raw text.
     */
    @SerializedName("is_confirm_sms")
    private String isConfirmSms;
    /**
     * No annotation, so under Gson's default naming it binds to the key "isDRM" itself.
     */
    private String isDRM;
    @SerializedName("is_register_fast")
    private String isRegisterFast;

    /**
     * Neither field has an annotation, so both stay null unless the JSON uses these exact names or
     * the setters fill them.
     */
    private String contentName;
    private String contentType;

    public String getBuyPart() {
        return mBuyPart;
    }

    public String getBuyPlaylist() {
        return mBuyPlaylist;
    }

    public String getBuyRetail() {
        return mBuyRetail;
    }

    public String getConfirm() {
        return mConfirm;
    }

    public String getConfirmBuyPart() {
        return mConfirmBuyPart;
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

    public String getContentType() {
        return contentType;
    }

    public int getIsBuyPlaylist() {
        return mIsBuyPlaylist;
    }

    public int getIsBuyRetail() {
        return mIsBuyRetail;
    }

    public String getIsConfirmSms() {
        return isConfirmSms;
    }

    public String getIsDRM() {
        return isDRM;
    }

    public String getIsRegisterFast() {
        return isRegisterFast;
    }

    public int getIsRegisterSub() {
        return mIsRegisterSub;
    }

    /**
     * Returns the value read from "package_id", which is the id of the subscription package to
     * register.
     */
    public String getRegisterSub() {
        return mPackageId;
    }

    /**
     * Raw prompt text for the loss-of-data warning; isAcceptLossData gives the matching flag as a
     * boolean.
     */
    public String getmConfirmAcceptLossData() {
        return mConfirmAcceptLossData;
    }

    public int getmIsAcceptLossData() {
        return mIsAcceptLossData;
    }

    /**
     * For example, an "accept_loss_data" of 1 gives true and 0 gives false, while the raw int
     * stays available from getmIsAcceptLossData.
     */
    public boolean isAcceptLossData() {
        return this.mIsAcceptLossData == 1;
    }

    /**
     * The only reader of mIsBuyPart, because the class has no int getter for this flag.
     */
    public boolean isBuyPart() {
        return this.mIsBuyPart == 1;
    }

    public boolean isBuyPlaylist() {
        return this.mIsBuyPlaylist == 1;
    }

    public boolean isBuyRetail() {
        return this.mIsBuyRetail == 1;
    }

    public boolean isFilmMultiPart() {
        return mIsFilmMultiPart;
    }

    public boolean isRegisterSub() {
        return this.mIsRegisterSub == 1;
    }

    public void setBuyPart(String mBuyPart) {
        this.mBuyPart = mBuyPart;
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

    public void setConfirmBuyPart(String mConfirmBuyPart) {
        this.mConfirmBuyPart = mConfirmBuyPart;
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

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setFilmMultiPart(boolean filmMultiPart) {
        this.mIsFilmMultiPart = filmMultiPart;
    }

    public void setIsBuyPart(int isBuyPart) {
        this.mIsBuyPart = isBuyPart;
    }

    public void setIsBuyPlaylist(int isBuyPlaylist) {
        this.mIsBuyPlaylist = isBuyPlaylist;
    }

    public void setIsBuyRetail(int isBuyRetail) {
        this.mIsBuyRetail = isBuyRetail;
    }

    public void setIsConfirmSms(String isConfirmSms) {
        this.isConfirmSms = isConfirmSms;
    }

    public void setIsDRM(String isDRM) {
        this.isDRM = isDRM;
    }

    public void setIsRegisterFast(String isRegisterFast) {
        this.isRegisterFast = isRegisterFast;
    }

    public void setIsRegisterSub(int isRegisterSub) {
        this.mIsRegisterSub = isRegisterSub;
    }

    /**
     * Writes the same field that "package_id" fills, so a call here replaces the id parsed from
     * JSON.
     */
    public void setRegisterSub(String mPackageId) {
        this.mPackageId = mPackageId;
    }

    public void setmConfirmAcceptLossData(String mConfirmAcceptLossData) {
        this.mConfirmAcceptLossData = mConfirmAcceptLossData;
    }

    public void setmIsAcceptLossData(int mIsAcceptLossData) {
        this.mIsAcceptLossData = mIsAcceptLossData;
    }
}
