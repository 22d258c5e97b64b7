/*
 * Holds an id with two long values, pos and time, all set together by the only constructor and
 * changeable afterwards through the setters or directly, since all three fields are public.
 */
package com.jalrolix.tv360.network.dto;

public class ContentlReplay {
    public String id;
    public long pos;
    public long time;

    public ContentlReplay(String id, long pos, long time) {
        this.id = id;
        this.pos = pos;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getPos() {
        return pos;
    }

    public void setPos(long pos) {
        this.pos = pos;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
