/*
 * Gson reads id as an int, so a missing id parses as 0. selected has no annotation, so Gson maps
 * it by name and leaves it false when the JSON has no such key.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A payment method offered for a package group. id matches PaymentMethodAllow.paymentMethodId;
 * selected is the row's state in the method list.
 */
public class PackagePaymentMethod implements Serializable {
    @SerializedName("id")
    private int id;

    private boolean selected;

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
