/*
 * Models one notification entry for data binding: plain fields with getters and setters, a
 * bindable isRead derived from the is_read string, and a nested Aps holding the alert text. Only
 * setIs_read notifies observers, so views bound to the read state refresh when that setter is
 * used. The other setters change data without any notification.
 */
package com.jalrolix.tv360.network.dto.notification;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.io.Serializable;

/**
 * Java serialization of a whole item needs the nested Aps to be Serializable as well, which it is.
 */
public class NotificationItem extends BaseObservable implements Serializable {
    private String id;

    private float group_id;

    private String type;

    /**
     * Kept as a string; isRead treats only "1" as read.
     */
    private String is_read;

    private float notification_type;

    /**
     * May be null here; only Aps.getAlert guards against a missing alert text.
     */
    private Aps aps;

    private String channel_name;

    private float channel_id;

    private String sent_time;

    private String avatarImage;

    private String coverImage;

    private String record_id;

    private String sent_time_format;

    private String link;

    public Aps getAps() {
        return aps;
    }

    public String getAvatarImage() {
        return avatarImage;
    }

    public float getChannel_id() {
        return channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public float getGroup_id() {
        return group_id;
    }

    public String getId() {
        return id;
    }

    public String getIs_read() {
        return is_read;
    }

    public String getLink() {
        return link;
    }

    public float getNotification_type() {
        return notification_type;
    }

    public String getRecord_id() {
        return record_id;
    }

    public String getSent_time() {
        return sent_time;
    }

    public String getSent_time_format() {
        return sent_time_format;
    }

    public String getType() {
        return type;
    }

    /**
     * Calling equalsIgnoreCase on the literal makes a null is_read return false instead of
     * throwing. Values such as "0", "true" or "" also give false.
     */
    @Bindable
    public boolean isRead() {
        return "1".equalsIgnoreCase(is_read);
    }

    public void setAps(Aps aps) {
        this.aps = aps;
    }

    public void setAvatarImage(String avatarImage) {
        this.avatarImage = avatarImage;
    }

    public void setChannel_id(float channel_id) {
        this.channel_id = channel_id;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setGroup_id(float group_id) {
        this.group_id = group_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Code that marks an item read must go through this setter for the bound state to update. For
     * example, setIs_read("1") makes isRead return true and redraws views that depend on it.
     */
    public void setIs_read(String is_read) {
        this.is_read = is_read;
        // data binding id of the "read" property
        notifyPropertyChanged(2);
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setNotification_type(float notification_type) {
        this.notification_type = notification_type;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public void setSent_time(String sent_time) {
        this.sent_time = sent_time;
    }

    public void setSent_time_format(String sent_time_format) {
        this.sent_time_format = sent_time_format;
    }

    public void setType(String type) {
        this.type = type;
    }
}
