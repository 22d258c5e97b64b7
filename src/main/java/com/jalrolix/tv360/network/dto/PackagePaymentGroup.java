/*
 * Describes one package group: Gson fills the annotated fields from JSON, including the group's
 * packages and the payment methods offered. Two Drawable banners sit beside that data and are set
 * through their setters, so a caller can attach images to the object that carries the group's text
 * and image URLs. Status and the phone-number requirement have getters but no setters, so only
 * deserialization sets them.
 */
package com.jalrolix.tv360.network.dto;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PackagePaymentGroup implements Serializable {

    /**
     * The banners have no annotation and hold Drawable objects rather than JSON strings. They
     * start null and stay null until setBannerLandscape or setBannerPortrait runs.
     */
    private Drawable bannerLandscape;
    private Drawable bannerPortrait;

    @SerializedName("packageGroupId")
    private int packageGroupId;
    @SerializedName("name")
    private String name;
    @SerializedName("groupCaption")
    private String groupCaption;
    @SerializedName("description")
    private String description;
    /**
     * The six image URL fields are read under separate keys. Each getter returns its value as
     * received, and a missing key leaves it null.
     */
    @SerializedName("imageUrl1")
    private String imageUrl1;
    @SerializedName("imageUrl11")
    private String imageUrl11;
    @SerializedName("imageUrl12")
    private String imageUrl12;
    @SerializedName("imageUrl2")
    private String imageUrl2;
    @SerializedName("imageUrl21")
    private String imageUrl21;
    @SerializedName("imageUrl22")
    private String imageUrl22;
    /**
     * This primitive boolean is read from isRequiredPhoneNumber, and a missing key reads as false.
     * Its getter is isRequiredPhoneNumber().
     */
    @SerializedName("isRequiredPhoneNumber")
    private boolean isRequiredPhoneNumber;
    /**
     * This is a primitive int, so a missing key reads as 0. There is no setter for it.
     */
    @SerializedName("status")
    private int status;
    /**
     * packages and paymentMethods are null, not empty, when their keys are absent. Iterate them
     * only after a null check.
     */
    @SerializedName("packages")
    private List<PackagePaymentInfo> packages;
    @SerializedName("paymentMethods")
    private List<PackagePaymentMethod> paymentMethods;

    public Drawable getBannerLandscape() {
        return bannerLandscape;
    }

    public Drawable getBannerPortrait() {
        return bannerPortrait;
    }

    public String getDescription() {
        return description;
    }

    public String getGroupCaption() {
        return groupCaption;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }

    public String getImageUrl11() {
        return imageUrl11;
    }

    public String getImageUrl12() {
        return imageUrl12;
    }

    public String getImageUrl2() {
        return imageUrl2;
    }

    public String getImageUrl21() {
        return imageUrl21;
    }

    public String getImageUrl22() {
        return imageUrl22;
    }

    public String getName() {
        return name;
    }

    public int getPackageGroupId() {
        return packageGroupId;
    }

    public List<PackagePaymentInfo> getPackages() {
        return packages;
    }

    public List<PackagePaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public int getStatus() {
        return status;
    }

    public boolean isRequiredPhoneNumber() {
        return isRequiredPhoneNumber;
    }

    public void setBannerLandscape(Drawable bannerLandscape) {
        this.bannerLandscape = bannerLandscape;
    }

    public void setBannerPortrait(Drawable bannerPortrait) {
        this.bannerPortrait = bannerPortrait;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGroupCaption(String groupCaption) {
        this.groupCaption = groupCaption;
    }

    public void setImageUrl1(String imageUrl1) {
        this.imageUrl1 = imageUrl1;
    }

    public void setImageUrl11(String imageUrl11) {
        this.imageUrl11 = imageUrl11;
    }

    public void setImageUrl12(String imageUrl12) {
        this.imageUrl12 = imageUrl12;
    }

    public void setImageUrl2(String imageUrl2) {
        this.imageUrl2 = imageUrl2;
    }

    public void setImageUrl21(String imageUrl21) {
        this.imageUrl21 = imageUrl21;
    }

    public void setImageUrl22(String imageUrl22) {
        this.imageUrl22 = imageUrl22;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageGroupId(int packageGroupId) {
        this.packageGroupId = packageGroupId;
    }

    public void setPackages(List<PackagePaymentInfo> packages) {
        this.packages = packages;
    }

    public void setPaymentMethods(List<PackagePaymentMethod> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }
}
