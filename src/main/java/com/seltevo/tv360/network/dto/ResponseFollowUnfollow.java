/*
 * Result of a follow or unfollow action, holding the follower count and the follow state; with no
 * annotations, Gson matches the keys followCount and isFollow by field name.
 */
package com.seltevo.tv360.network.dto;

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
