/*
 * Carries the image and message of a popup event; the JSON keys image and message map onto the
 * fields eventImage and eventMessage.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class PopupEvent {
    @SerializedName("image")
    private String eventImage;

    @SerializedName("message")
    private String eventMessage;

    public String getEventImage() {
        return eventImage;
    }

    public String getEventMessage() {
        return eventMessage;
    }


    public void setEventImage(String eventImage) {
        this.eventImage = eventImage;
    }

    public void setEventMessage(String eventMessage) {
        this.eventMessage = eventMessage;
    }
}
