/*
 * Bundles a category label, a policy string and the list of PackagePaymentGroup read from the key
 * packageGroups.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PackagePaymentGroupCategory implements Serializable {
    @SerializedName("packageGroupCategory")
    private  String packageGroupCategory;
    /**
     * The field name differs from its key, packageGroups. The category label has no setter, so
     * only deserialization sets it.
     */
    @SerializedName("packageGroups")
    private  List<PackagePaymentGroup> packagePaymentGroup;
    @SerializedName("policy")
    private  String policy;

    public String getPackageGroupCategory() {
        return packageGroupCategory;
    }

    public List<PackagePaymentGroup> getPackagePaymentGroup() {
        return packagePaymentGroup;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPackagePaymentGroup(List<PackagePaymentGroup> packagePaymentGroup) {
        this.packagePaymentGroup = packagePaymentGroup;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }
}
