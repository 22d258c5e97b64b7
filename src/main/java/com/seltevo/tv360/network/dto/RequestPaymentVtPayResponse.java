/*
 * Holds the reply to a payment request: app id, order id, binding token, several link and QR link
 * strings, method group, guide, info and type, and a ttl. Gson fills it by the annotated keys, and
 * every field carries @Expose, so it is read even by a Gson limited to exposed fields. The
 * accessors only read and replace values.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RequestPaymentVtPayResponse
implements Serializable {
    /**
     * Nothing in this class requires any field; any key the server omits leaves its field null,
     * including the boxed methodType and ttl.
     */
    @Expose
    @SerializedName(value="appId")
    private String appId;
    /**
     * The binding and short links each come in a plain and a QR form; the class neither picks
     * between them nor fills one from the other.
     */
    @Expose
    @SerializedName(value="bindingQrLink")
    private String bindingQrLink;
    @Expose
    @SerializedName(value="bindingToken")
    private String bindingToken;
    @Expose
    @SerializedName(value="bindingUrl")
    private String bindingUrl;
    /**
     * Stored as received; no validation happens before callers use it.
     */
    @Expose
    @SerializedName(value="deepLink")
    private String deepLink;
    @Expose
    @SerializedName(value="methodGroup")
    private String methodGroup;
    @Expose
    @SerializedName(value="methodGuide")
    private String methodGuide;
    @Expose
    @SerializedName(value="methodInfo")
    private String methodInfo;
    /**
     * Integer rather than int, so unboxing getMethodType() into an int when the key is absent
     * throws NullPointerException.
     */
    @Expose
    @SerializedName(value="methodType")
    private Integer methodType;
    @Expose
    @SerializedName(value="orderId")
    private String orderId;
    @Expose
    @SerializedName(value="shortLink")
    private String shortLink;
    @Expose
    @SerializedName(value="shortQrLink")
    private String shortQrLink;
    /**
     * The unit of ttl is not fixed here; the value is stored as received, and a null check is
     * needed before using it as a number.
     */
    @Expose
    @SerializedName(value="ttl")
    private Integer ttl;

    public RequestPaymentVtPayResponse() {
    }

    public String getAppId() {
        return this.appId;
    }

    public String getBindingQrLink() {
        return this.bindingQrLink;
    }

    public String getBindingToken() {
        return this.bindingToken;
    }

    public String getBindingUrl() {
        return this.bindingUrl;
    }

    public String getDeepLink() {
        return this.deepLink;
    }

    public String getMethodGroup() {
        return this.methodGroup;
    }

    public String getMethodGuide() {
        return this.methodGuide;
    }

    public String getMethodInfo() {
        return this.methodInfo;
    }

    public Integer getMethodType() {
        return this.methodType;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public String getShortLink() {
        return this.shortLink;
    }

    public String getShortQrLink() {
        return this.shortQrLink;
    }

    public Integer getTtl() {
        return this.ttl;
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
