/*
 * Request payload that Gson turns into JSON with a deviceInfo object and two integer lists, under
 * the keys policyAccept and parentPolicyAccept. Instances are built whole through the constructor.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AcceptPolicyBody {
    @SerializedName("deviceInfo")
    private DeviceInfo deviceInfo;
    @SerializedName("policyAccept")
    private List<Integer> policyAccept;
    @SerializedName("parentPolicyAccept")
    private List<Integer> parentPolicyAccept;

    /**
     * The given lists are stored by reference, so later changes to them show up in the serialized
     * body. parentPolicyAccept can be set only here.
     */
    public AcceptPolicyBody(DeviceInfo deviceInfo, List<Integer> policyAccept,  List<Integer> parentPolicyAccept) {
        this.deviceInfo = deviceInfo;
        this.policyAccept = policyAccept;
        this.parentPolicyAccept = parentPolicyAccept;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public List<Integer> getPolicyAccept() {
        return policyAccept;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setPolicyAccept(List<Integer> policyAccept) {
        this.policyAccept = policyAccept;
    }
}
