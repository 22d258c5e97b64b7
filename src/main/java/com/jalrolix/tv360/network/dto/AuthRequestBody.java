/*
 * A single request body type shared by many authentication calls: each constructor fills only the
 * fields one call needs, and the setters can add more afterwards. Every field is bound to a JSON
 * key by @SerializedName. With Gson's default settings, null fields are left out, so an instance
 * serializes to just the keys that were set. For example, new AuthRequestBody("m", "o", info)
 * produces only msisdn, otp and deviceInfo. Because the class is Serializable, it can also go
 * through Java serialization, which then needs deviceInfo's type to be serializable whenever that
 * field is non-null.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AuthRequestBody implements Serializable {
    @SerializedName("deviceInfo")
    private DeviceInfo deviceInfo;

    @SerializedName("refreshToken")
    private String refreshToken;

    @SerializedName("authToken")
    private String authToken;

    @SerializedName("token")
    private String token;

    @SerializedName("code")
    private String code;

    @SerializedName("msisdn")
    private String msisdn;

    /**
     * idToken has no getter or setter and is set only by the (String, DeviceInfo) constructor.
     */
    @SerializedName("idToken")
    private String idToken;

    @SerializedName("grantType")
    private String grantType;

    @SerializedName("otp")
    private String otp;

    @SerializedName("newPassword")
    private String newPassword;

    @SerializedName("confirmPassword")
    private String confirmPassword;

    @SerializedName("password")
    private String password;

    @SerializedName("captcha")
    private String captcha;

    @SerializedName("deviceId")
    private String deviceId;

    @SerializedName("secretToken")
    private String secretToken;

    @SerializedName("userId")
    private String userId;

    /**
     * otpToken likewise has no accessor and is set only by the four-String constructor.
     */
    @SerializedName("otpToken")
    private String otpToken;

    /**
     * Starts a body with only deviceInfo; the other fields stay null until a setter fills them.
     * Passing a bare null literal here or to the single-String constructor does not compile, since
     * both overloads accept it.
     */
    public AuthRequestBody(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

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

    public String getSecretToken() {
        return secretToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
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

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setGrantType(String grantType) {
        this.grantType = grantType;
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

    public void setSecretToken(String secretToken) {
        this.secretToken = secretToken;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Several constructors take runs of String parameters, so a swapped argument still compiles.
     * This one expects msisdn before password, with grantType after deviceInfo.
     */
    public AuthRequestBody(String msisdn, String password, DeviceInfo deviceInfo, String grantType, String captcha) {
        this.msisdn = msisdn;
        this.password = password;
        this.deviceInfo = deviceInfo;
        this.grantType = grantType;
        this.captcha = captcha;
    }

    /**
     * Here otp comes before msisdn, the reverse of the (msisdn, otp, deviceInfo) constructor
     * below. The two overloads are told apart only by where DeviceInfo sits.
     */
    public AuthRequestBody(String grantType, DeviceInfo deviceInfo, String otp, String msisdn) {
        this.grantType = grantType;
        this.deviceInfo = deviceInfo;
        this.otp = otp;
        this.msisdn = msisdn;
    }

    /**
     * (DeviceInfo, String) sets authToken, while (String, DeviceInfo) below sets idToken, so
     * swapping the argument order fills a different field.
     */
    public AuthRequestBody(DeviceInfo deviceInfo, String authToken) {
        this.deviceInfo = deviceInfo;
        this.authToken = authToken;
    }

    public AuthRequestBody(String idToken, DeviceInfo deviceInfo) {
        this.idToken = idToken;
        this.deviceInfo = deviceInfo;
    }

    /**
     * Carries no deviceInfo, unlike most other constructors, so with default Gson settings that
     * key is absent from the JSON.
     */
    public AuthRequestBody(String newPassword, String confirmPassword) {
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
    }

    public AuthRequestBody(String password, String newPassword, String confirmPassword, String captcha, String deviceId) {
        this.password = password;
        this.captcha = captcha;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
        this.deviceId = deviceId;
    }

    public AuthRequestBody(DeviceInfo deviceInfo, String token, String code) {
        this.deviceInfo = deviceInfo;
        this.token = token;
        this.code = code;
    }

    public AuthRequestBody(String msisdn) {
        this.msisdn = msisdn;
    }

    public AuthRequestBody(String msisdn, String otp, DeviceInfo deviceInfo) {
        this.msisdn = msisdn;
        this.otp = otp;
        this.deviceInfo = deviceInfo;
    }

    /**
     * Differs from the two-String constructor by adding deviceId and otpToken. All four parameters
     * are Strings, so the order must be newPassword, confirmPassword, deviceId, otpToken.
     */
    public AuthRequestBody(String newPassword, String confirmPassword, String deviceId, String otpToken) {
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
        this.deviceId = deviceId;
        this.otpToken = otpToken;
    }
}
