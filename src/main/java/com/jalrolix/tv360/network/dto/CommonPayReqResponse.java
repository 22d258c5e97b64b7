/*
 * Carries a payment request reply read from JSON. It holds app and order ids, a binding token and
 * URLs, a deep link, short links and QR links, the payment method group, guide, info and type, and
 * a ttl. Every field has both @SerializedName and @Expose, so Gson includes all of them whether or
 * not it is set to skip unexposed fields. Access goes through plain getters and setters with no
 * checks, and the class is Serializable so an instance can be passed on through Java
 * serialization.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommonPayReqResponse implements Serializable {

    @SerializedName("appId")
    @Expose
    private String appId;
    @SerializedName("bindingQrLink")
    @Expose
    private String bindingQrLink;
    @SerializedName("bindingToken")
    @Expose
    private String bindingToken;
    @SerializedName("bindingUrl")
    @Expose
    private String bindingUrl;
    @SerializedName("deepLink")
    @Expose
    private String deepLink;
    @SerializedName("methodGroup")
    @Expose
    private String methodGroup;
    @SerializedName("methodGuide")
    @Expose
    private String methodGuide;
    @SerializedName("methodInfo")
    @Expose
    private String methodInfo;
    /**
     * Boxed Integer, so it is null when the key is missing, and unboxing getMethodType into an int
     * then throws NullPointerException. The same holds for ttl.
     */
    @SerializedName("methodType")
    @Expose
    private Integer methodType;
    @SerializedName("orderId")
    @Expose
    private String orderId;
    @SerializedName("shortLink")
    @Expose
    private String shortLink;
    @SerializedName("shortQrLink")
    @Expose
    private String shortQrLink;
    @SerializedName("ttl")
    @Expose
    private Integer ttl;

    public String getAppId() {
        return appId;
    }

    public String getBindingQrLink() {
        return bindingQrLink;
    }

    public String getBindingToken() {
        return bindingToken;
    }

    public String getBindingUrl() {
        return bindingUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getMethodGroup() {
        return methodGroup;
    }

    public String getMethodGuide() {
        return methodGuide;
    }

    public String getMethodInfo() {
        return methodInfo;
    }

    public Integer getMethodType() {
        return methodType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getShortLink() {
        return shortLink;
    }

    public String getShortQrLink() {
        return shortQrLink;
    }

    public Integer getTtl() {
        return ttl;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBindingQrLink(String bindingQrLink) {
        this.bindingQrLink = bindingQrLink;
    }

    public void setBindingToken(String bindingToken) {
        this.bindingToken = bindingToken;
    }

    public void setBindingUrl(String bindingUrl) {
        this.bindingUrl = bindingUrl;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setMethodGroup(String methodGroup) {
        this.methodGroup = methodGroup;
    }

    public void setMethodGuide(String methodGuide) {
        this.methodGuide = methodGuide;
    }

    public void setMethodInfo(String methodInfo) {
        this.methodInfo = methodInfo;
    }

    public void setMethodType(Integer methodType) {
        this.methodType = methodType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setShortLink(String shortLink) {
        this.shortLink = shortLink;
    }

    public void setShortQrLink(String shortQrLink) {
        this.shortQrLink = shortQrLink;
    }

    public void setTtl(Integer ttl) {
        this.ttl = ttl;
    }
}
