package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Purchase and confirmation options for a popup. The JSON keys do not match the field names:
 * "playlist_id" and "video_id" hold IDs, and "package_id" is read through getRegisterSub.
 */
public class PopupStreams {

    @SerializedName("playlist_id")
    private String mBuyPlaylist;
    @SerializedName("video_id")
    private String mBuyRetail;
    @SerializedName("confirm")
    private String mConfirm;
    @SerializedName("confirm_buy_playlist")
    private String mConfirmBuyPlaylist;
    @SerializedName("confirm_buy_video")
    private String mConfirmBuyRetail;
    @SerializedName("confirm_loss_data")
    private String mConfirmAcceptLossData;
    @SerializedName("confirm_register_sub")
    private String mConfirmRegisterSub;
    @SerializedName("package_id")
    private String mPackageId;
    /**
     * Flags arrive as ints. The isX helpers treat only 1 as true. A missing key reads as 0, which
     * gives false.
     */
    @SerializedName("is_buy_playlist")
    private int mIsBuyPlaylist;
    @SerializedName("accept_loss_data")
    private int mIsAcceptLossData;

    @SerializedName("is_register_sub")
    private int mIsRegisterSub;
    // Is buy video
    @SerializedName("is_buy_video")
    private int mIsBuyRetail;

    /**
     * Has no server key annotation and starts false. It changes only through setFilmMultiPart.
     */
    private boolean mIsFilmMultiPart = false;

    /**
     * get buy playlist ID.
     *
     * @return return playlist id.
     */
    public String getBuyPlaylist() {
        return mBuyPlaylist;
    }

    /**
     * Get buy retail.
     *
     * @return return video id.
     */
    public String getBuyRetail() {
        return mBuyRetail;
    }

    /**
     * get confirm
     *
     * @return return confirm.
     */
    public String getConfirm() {
        return mConfirm;
    }

    /**
     * get confirm playlist
     *
     * @return return confirm buy playlist.
     */
    public String getConfirmBuyPlaylist() {
        return mConfirmBuyPlaylist;
    }

    /**
     * get confirm buy retail
     *
     * @return return buy retail.
     */
    public String getConfirmBuyRetail() {
        return mConfirmBuyRetail;
    }

    /**
     * get confirm regis sub.
     *
     * @return return confirm subscription.
     */
    public String getConfirmRegisterSub() {
        return mConfirmRegisterSub;
    }

    /**
     * content Id of playlist.
     */
    @SerializedName("content_id")
    private String contentId;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * get is buy playlist?
     *
     * @return return buy playlist.
     */
    public int getIsBuyPlaylist() {
        return mIsBuyPlaylist;
    }

    /**
     * get is buy retail.
     *
     * @return return buy reatail.
     */
    public int getIsBuyRetail() {
        return mIsBuyRetail;
    }

    /**
     * Unlike the other flags, this one is a String, so it has no boolean helper.
     */
    @SerializedName("is_confirm_sms")
    private String isConfirmSms;
    @SerializedName("is_register_fast")
    private int isRegisterFast;

    /**
     * Get is confirm sms
     *
     * @return return confirm SMS flag.
     */
    public String getIsConfirmSms() {
        return isConfirmSms;
    }

    /**
     * Get is register fast.
     *
     * @return return registe fast.
     */
    public int getIsRegisterFast() {
        return isRegisterFast;
    }

    /**
     * get is regis subscription
     *
     * @return return register sub flag.
     */
    public int getIsRegisterSub() {
        return mIsRegisterSub;
    }

    /**
     * Get regis subscription package.
     *
     * @return return package ID.
     */
    public String getRegisterSub() {
        return mPackageId;
    }

    /**
     * get confirm accept loss data.
     *
     * @return return loss data.
     */
    public String getmConfirmAcceptLossData() {
        return mConfirmAcceptLossData;
    }

    /**
     * get is accept loss data.
     *
     * @return accept loss data flag.
     */
    public int getmIsAcceptLossData() {
        return mIsAcceptLossData;
    }

    /**
     * is accept loss data
     *
     * @return boolean accept loss data.
     */
    public boolean isAcceptLossData() {
        // Exactly 1 means true. Any other value, such as 2 or -1, gives false.
        return 1 == mIsAcceptLossData;
    }

    /**
     * is buy playlist.
     *
     * @return return boolean for buy playlist
     */
    public boolean isBuyPlaylist() {
        // Same rule as isAcceptLossData: only 1 counts as true.
        return 1 == mIsBuyPlaylist;
    }

    /**
     * is buy retail.
     *
     * @return return buy retail.
     */
    public boolean isBuyRetail() {
        return 1 == mIsBuyRetail;
    }

    /**
     * is film multi part
     *
     * @return return boolean film multi part.
     */
    public boolean isFilmMultiPart() {
        return mIsFilmMultiPart;
    }

    /**
     * is regis subscription?
     *
     * @return return boolean regis subscription.
     */
    public boolean isRegisterSub() {
        // Same rule: only 1 counts as true.
        return 1 == mIsRegisterSub;
    }

    /**
     * Set buy playlist ID
     *
     * @param mBuyPlaylist is string buy playlist ID
     */
    public void setBuyPlaylist(String mBuyPlaylist) {
        this.mBuyPlaylist = mBuyPlaylist;
    }

    /**
     * set Buy retail ID
     *
     * @param mBuyRetail is string buy retail ID
     */
    public void setBuyRetail(String mBuyRetail) {
        this.mBuyRetail = mBuyRetail;
    }

    /**
     * set confirm
     *
     * @param mConfirm is string confirm
     */
    public void setConfirm(String mConfirm) {
        this.mConfirm = mConfirm;
    }

    /**
     * set confirm buy playlist
     *
     * @param mConfirmBuyPlaylist is string confirm buy playlist.
     */
    public void setConfirmBuyPlaylist(String mConfirmBuyPlaylist) {
        this.mConfirmBuyPlaylist = mConfirmBuyPlaylist;
    }

    /**
     * set confirm buy retail.
     *
     * @param mConfirmBuyRetail is string confirm buy retail.
     */
    public void setConfirmBuyRetail(String mConfirmBuyRetail) {
        this.mConfirmBuyRetail = mConfirmBuyRetail;
    }

    /**
     * is confirm registrasion subscription.
     *
     * @param mConfirmRegisterSub is string registration sub.
     */
    public void setConfirmRegisterSub(String mConfirmRegisterSub) {
        this.mConfirmRegisterSub = mConfirmRegisterSub;
    }

    /**
     * filum multi parts.
     *
     * @param isFilmMultiPart is boolean multi part.
     */
    public void setFilmMultiPart(boolean isFilmMultiPart) {
        this.mIsFilmMultiPart = isFilmMultiPart;
    }

    /**
     * is buy playlist
     *
     * @param isBuyPlaylist is integer buy playlist.
     */
    public void setIsBuyPlaylist(int isBuyPlaylist) {
        this.mIsBuyPlaylist = isBuyPlaylist;
    }

    /**
     * is buy retail.
     *
     * @param isBuyRetail is integer buy retail.
     */
    public void setIsBuyRetail(int isBuyRetail) {
        this.mIsBuyRetail = isBuyRetail;
    }

    /**
     * confirm SMS
     *
     * @param isConfirmSms is string confrim SMS
     */
    public void setIsConfirmSms(String isConfirmSms) {
        this.isConfirmSms = isConfirmSms;
    }

    /**
     * confirm register fast.
     *
     * @param isRegisterFast is integer register fast.
     */
    public void setIsRegisterFast(int isRegisterFast) {
        this.isRegisterFast = isRegisterFast;
    }

    /**
     * set confirm regis subscription.
     *
     * @param isRegisterSub is integer conifrm regis subscription.
     */
    public void setIsRegisterSub(int isRegisterSub) {
        this.mIsRegisterSub = isRegisterSub;
    }

    /**
     * set regis subscription package.
     *
     * @param registerSub is string package ID.
     */
    public void setRegisterSub(String registerSub) {
        // Stored in mPackageId, which Gson maps to the "package_id" key.
        this.mPackageId = registerSub;
    }

    /**
     * set confirm loss data.
     *
     * @param mConfirmAcceptLossData is string confirm loss data.
     */
    public void setmConfirmAcceptLossData(String mConfirmAcceptLossData) {
        this.mConfirmAcceptLossData = mConfirmAcceptLossData;
    }

    /**
     * is accept loss data.
     *
     * @param acceptLossData is integer loss data.
     */
    public void setmIsAcceptLossData(int acceptLossData) {
        this.mIsAcceptLossData = acceptLossData;
    }

    /**
     * transform.
     *
     * @return return detail pop up.
     */
    public DetailPopup transform() {
        // Builds a new DetailPopup on every call, and this object stays unchanged. Strings and int
        // flags are copied as they are, so a 2 stays 2 and is not squashed to a boolean.
        DetailPopup detailPopup = new DetailPopup();

        detailPopup.setBuyPlaylist(getBuyPlaylist());
        detailPopup.setBuyRetail(getBuyRetail());
        detailPopup.setConfirm(getConfirm());
        detailPopup.setConfirmBuyPlaylist(getConfirmBuyPlaylist());
        detailPopup.setConfirmBuyRetail(getConfirmBuyRetail());
        detailPopup.setConfirmRegisterSub(getConfirmRegisterSub());
        detailPopup.setIsBuyPlaylist(getIsBuyPlaylist());
        detailPopup.setIsBuyRetail(getIsBuyRetail());
        detailPopup.setBuyPlaylist(getBuyPlaylist());
        detailPopup.setIsRegisterSub(getIsRegisterSub());
        detailPopup.setmConfirmAcceptLossData(getmConfirmAcceptLossData());
        detailPopup.setmIsAcceptLossData(getmIsAcceptLossData());
        detailPopup.setRegisterSub(getRegisterSub());
        return detailPopup;
    }
}
