/*
 * Result of a follow or unfollow action: the new follower count and whether the user now follows.
 * These map by field name to the JSON keys "followCount" and "isFollow" under Gson's default
 * naming.
 */
package com.jalrolix.tv360.network.dto;

public class ResponseFollowUnfollow {
    private int followCount;
    private boolean isFollow;

    public int getFollowCount() {
        return followCount;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }
}
