/*
 * Holds an authentication response as Gson reads it: token strings, account details, several
 * boolean and int flags, and a list of nested User entries. Gson fills the fields by reflection
 * from their @SerializedName keys. A key missing from the JSON leaves a String or List null and a
 * long, int or boolean at 0 or false. The getters and setters only copy values in and out, and
 * secretToken and userList are also public, so they can be reached directly.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuthenData {

    @SerializedName("authToken")
    private String authToken;
    /**
     * Read as a long, so an absent key gives 0, which callers cannot tell apart from a stated
     * zero. This class does not fix the unit.
     */
    @SerializedName("expiryDuration")
    private long expiryDuration;
    @SerializedName("refreshToken")
    private String refreshToken;
    @SerializedName("secretToken")
    public String secretToken;
    @SerializedName("msisdn")
    private String msisdn;
    @SerializedName("accessToken")
    private String accessToken;
    @SerializedName("name")
    private String name;
    /**
     * The JSON key urlAvatar maps to this differently named field, so getAvatarImage returns the
     * urlAvatar value.
     */
    @SerializedName("urlAvatar")
    private String avatarImage;
    /**
     * profileId and userId are primitive longs, so a missing key reads as 0. User.id below is a
     * boxed Long and reads as null instead.
     */
    @SerializedName("profileId")
    private long profileId;
    @SerializedName("userId")
    private long userId;
    @SerializedName("needChangePassword")
    private boolean needChangePassword;
    @SerializedName("needCreatePassword")
    private boolean needCreatePassword;
    @SerializedName("needReloadUser")
    private boolean needReloadUser;
    @SerializedName("listUser")
    public List<User> userList;
    @SerializedName("zoneId")
    private String zoneId;
    @SerializedName("otpToken")
    private String otpToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getAvatarImage() {
        return avatarImage;
    }

    public long getExpiryDuration() {
        return expiryDuration;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getName() {
        return name;
    }

    public String getOtpToken() {
        return otpToken;
    }

    public long getProfileId() {
        return profileId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getSecretToken() {
        return secretToken;
    }

    public long getUserId() {
        return userId;
    }

    public List<User> getUserList() {
        return userList;
    }

    public String getZoneId() {
        return zoneId;
    }

    public boolean isNeedChangePassword() {
        return needChangePassword;
    }

    public boolean isNeedCreatePassword() {
        return needCreatePassword;
    }

    public boolean isNeedReloadUser() {
        return needReloadUser;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setAvatarImage(String avatarImage) {
        this.avatarImage = avatarImage;
    }

    public void setExpiryDuration(long expiryDuration) {
        this.expiryDuration = expiryDuration;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedChangePassword(boolean needChangePassword) {
        this.needChangePassword = needChangePassword;
    }

    public void setNeedCreatePassword(boolean needCreatePassword) {
        this.needCreatePassword = needCreatePassword;
    }

    public void setNeedReloadUser(boolean needReloadUser) {
        this.needReloadUser = needReloadUser;
    }

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setSecretToken(String secretToken) {
        this.secretToken = secretToken;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserList(List<User> userList) {
        this.userList = userList;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }
    /**
     * An int rather than a boolean, so the response can send any integer here; a missing key means
     * 0.
     */
    @SerializedName("needShowMapAccount")
    private int needShowMapAccount;

    public int getNeedShowMapAccount() {
        return needShowMapAccount;
    }

    public void setNeedShowMapAccount(int needShowMapAccount) {
        this.needShowMapAccount = needShowMapAccount;
    }

    /**
     * A non-static inner class, so creating one in code needs an enclosing AuthenData instance, as
     * in outer.new User().
     */
    public class User {
        /**
         * Boxed so that a missing or null id stays null. Unboxing it into a long without a check
         * throws NullPointerException.
         */
        @SerializedName("id")
        public Long id;
        @SerializedName("username")
        public String username;

        public Long getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
