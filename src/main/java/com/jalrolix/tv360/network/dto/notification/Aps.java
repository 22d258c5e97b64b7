/*
 * Holds an alert string. getAlert returns an empty string, never null, when no alert is set.
 */
package com.jalrolix.tv360.network.dto.notification;

import java.io.Serializable;

public class Aps implements Serializable {
    private String alert;

    public String getAlert() {
        return alert == null ? "" : alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }
}
