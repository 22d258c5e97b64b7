/*
 * Wraps a list of ContentLiveScheduleCache objects behind one getter and setter; with no
 * annotations, any JSON binding goes by the field name.
 */
package com.jalrolix.tv360.network.dto;

import java.util.List;

public class LiveSchedules {

    private List<ContentLiveScheduleCache> liveScheduleCaches;

    public List<ContentLiveScheduleCache> getLiveScheduleCaches() {
        return liveScheduleCaches;
    }

    public void setLiveScheduleCaches(List<ContentLiveScheduleCache> liveScheduleCaches) {
        this.liveScheduleCaches = liveScheduleCaches;
    }
}
