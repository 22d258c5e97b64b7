/*
 * Groups packages under one packageGroupId and reads name, description and a list of Package from
 * JSON. Its fields are public and are also exposed through plain accessors.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackageGroup {

    public String getDescription() {
        return description;
    }

    @SerializedName("description")
    public String description;

    public String getName() {
        return name;
    }

    @SerializedName("name")
    public String name;

    public int getPackageGroupId() {
        return packageGroupId;
    }

    @SerializedName("packageGroupId")
    public int packageGroupId;

    public List<Package> getPackages() {
        return packages;
    }

    @SerializedName("packages")
    public List<Package> packages;

    public int getPositionActive() {
        return positionActive;
    }

    /**
     * This field has no annotation, so it is filled only from a JSON key named positionActive if
     * one exists. Otherwise it stays 0 until setPositionActive is called.
     */
    public int positionActive;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageGroupId(int packageGroupId) {
        this.packageGroupId = packageGroupId;
    }

    public void setPackages(List<Package> packages) {
        this.packages = packages;
    }

    public void setPositionActive(int positionActive) {
        this.positionActive = positionActive;
    }
}
