/*
 * A Gson request body with keys for a device, tokens, credentials and an OTP. Construction sets
 * deviceId and refreshToken; the rest are filled through setters as a request needs them.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Uses the same JSON keys as AuthRequestBody, and here refreshToken and idToken both have
 * accessors. It has no otpToken, secretToken or userId field.
 */
public class LogoutBody implements Serializable {
    /**
     * deviceInfo is written as a nested object with DeviceInfo's own keys, minus its transient
     * selected flag; it must stay Serializable for this class to serialize.
     */
    @SerializedName("deviceInfo")
    private DeviceInfo deviceInfo;

    /**
     * This top-level deviceId is separate from the one inside deviceInfo, and nothing here keeps
     * the two equal.
     */
    @SerializedName("deviceId")
    private String deviceId;

    /**
     * token and authToken are two distinct keys; setting one does not fill the other.
     */
    @SerializedName("token")
    private String token;

    @SerializedName("authToken")
    private String authToken;

    @SerializedName("code")
    private String code;

    @SerializedName("msisdn")
    private String msisdn;

    @SerializedName("grantType")
    private String grantType;

    @SerializedName("otp")
    private String otp;

    /**
     * newPassword and confirmPassword are independent keys; nothing here checks that they match.
     */
    @SerializedName("newPassword")
    private String newPassword;

    @SerializedName("confirmPassword")
    private String confirmPassword;

    @SerializedName("password")
    private String password;

    @SerializedName("captcha")
    private String captcha;

    @SerializedName("refreshToken")
    private String refreshToken;

    @SerializedName("idToken")
    private String idToken;

    /**
     * Only deviceId and refreshToken are set here. deviceInfo and every other field stay null
     * until a setter runs, so a body sent straight after construction carries just these two keys
     * under Gson's default null handling. Both parameters are Strings, so passing them in the
     * wrong order compiles and sends each value under the other key.
     */
    public LogoutBody(String deviceId, String refreshToken) {
        this.deviceId = deviceId;
        this.refreshToken = refreshToken;
    }

    /**
     * Every getter returns the field as stored, with no default, so anything never set reads as
     * null.
     */
    public String getAuthToken() {
        return authToken;
    }

    public String getCaptcha() {
        return captcha;
    }

    public String getCode() {
        return code;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getGrantType() {
        return grantType;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getOtp() {
        return otp;
    }

    public String getPassword() {
        return password;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getToken() {
        return token;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    /**
     * Setting null removes the key from the JSON under Gson's default handling, rather than
     * sending an empty value.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * The DeviceInfo is held by reference, so changes made to it before serializing show up in the
     * body.
     */
    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Overwrites the constructor's refresh token; with idToken also settable, a body can carry
     * both token kinds at once.
     */
    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
