/*
 * Gives a read-only view of a payment package group. Gson fills the private fields from JSON and
 * there are no setters, so values change only through deserialization. It implements Serializable,
 * so Java serialization of an instance also covers both lists, and their element types must be
 * serializable too.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PackagePayment implements Serializable {

    /**
     * The field named id is read from the key packageGroupId, so getId returns the group
     * identifier.
     */
    @SerializedName("packageGroupId")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("packageCaption")
    private String packageCaption;
    @SerializedName("groupCaption")
    private String groupCaption;
    @SerializedName("description")
    private String description;
    @SerializedName("imageUrl")
    private String imageUrl;
    /**
     * The JSON key is spelled promotioInfo while the field and getter use promotionInfo. Changing
     * the annotation's spelling would leave this field null.
     */
    @SerializedName("promotioInfo")
    private String promotionInfo;
    @SerializedName("originalFee")
    private String originalFee;
    @SerializedName("packages")
    private List<PackagePaymentInfo> packages;
    @SerializedName("paymentMethods")
    private List<PackagePaymentMethod> paymentMethods;

    public String getDescription() {
        return description;
    }

    public String getGroupCaption() {
        return groupCaption;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getOriginalFee() {
        return originalFee;
    }

    public String getPackageCaption() {
        return packageCaption;
    }

    public List<PackagePaymentInfo> getPackages() {
        return packages;
    }

    public List<PackagePaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public String getPromotionInfo() {
        return promotionInfo;
    }
}
