/*
 * Wraps a package detail response: the info key becomes a Package and the boxes key becomes a list
 * of Box. Each is left null when its key is absent.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackageDetail {

    public List<Box> getBoxes() {
        return mBoxes;
    }

    @SerializedName("boxes")
    private List<Box> mBoxes;

    public Package getPackage() {
        return mPackage;
    }

    @SerializedName("info")
    private Package mPackage;

    public void setBoxes(List<Box> boxes) {
        mBoxes = boxes;
    }

    public void setPackage(Package aPackage) {
        mPackage = aPackage;
    }
}
