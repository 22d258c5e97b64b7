/*
 * Holds the image and message for a popup event. The JSON keys image and message map to fields
 * named with an event prefix, so any lookup by key must use the short names.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class PopupEvent {
    @SerializedName("image")
    private String eventImage;
    @SerializedName("message")
    private String eventMessage;

    public PopupEvent() {
    }

    public String getEventImage() {
        return this.eventImage;
    }

    public String getEventMessage() {
        return this.eventMessage;
    }

    public void setEventImage(String eventImage) {
        this.eventImage = eventImage;
    }

    public void setEventMessage(String eventMessage) {
        this.eventMessage = eventMessage;
    }
}
