/*
 * Gson model of an ads configuration response: a "url" string and three blocks under the keys "1",
 * "2" and "3". The first two are AdsInfo objects, each holding separate AdsDetailInfo settings for
 * VOD, FILM and LIVE content, read through getMidAdsInfo and getPreAdsInfo. The third is a single
 * AdsDetailInfo, read through getWelcomeAdsInfo. Any block missing from the JSON comes back null
 * from its getter.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class WiinInfo {
    @SerializedName("url")
    private String url;

    public class AdsDetailInfo{
        @SerializedName("channelId")
        private String channelId;
        @SerializedName("accountId")
        private String accountId;
        /**
         * Both stream id lists are single strings and have getters but no setters, unlike
         * channelId and accountId.
         */
        @SerializedName("streamIdsblacklist")
        private String streamIdsblacklist;
        @SerializedName("streamIdsWhiteList")
        private String streamIdsWhiteList;

        public String getAccountId() {
            return accountId;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getStreamIdsWhiteList() {
            return streamIdsWhiteList;
        }

        public String getStreamIdsblacklist() {
            return streamIdsblacklist;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }
    }
    public class AdsInfo{
        @SerializedName("VOD")
        private AdsDetailInfo vodInfo;
        @SerializedName("FILM")
        private AdsDetailInfo filmInfo;
        @SerializedName("LIVE")
        private AdsDetailInfo liveInfo;

        public AdsDetailInfo getFilmInfo() {
            return filmInfo;
        }

        public AdsDetailInfo getLiveInfo() {
            return liveInfo;
        }

        public AdsDetailInfo getVodInfo() {
            return vodInfo;
        }
    }
    /**
     * Numeric JSON keys map to named fields here, so a key change on the server must be mirrored
     * in these annotations.
     */
    @SerializedName("1")
    private AdsInfo midAdsInfo;
    @SerializedName("2")
    private AdsInfo preAdsInfo;
    @SerializedName("3")
    private AdsDetailInfo welcomeAdsInfo;

    public AdsInfo getMidAdsInfo() {
        return midAdsInfo;
    }

    public AdsInfo getPreAdsInfo() {
        return preAdsInfo;
    }

    public String getUrl() {
        return url;
    }

    public AdsDetailInfo getWelcomeAdsInfo() {
        return welcomeAdsInfo;
    }
}
