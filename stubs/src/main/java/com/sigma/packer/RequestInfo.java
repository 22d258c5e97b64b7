/*
 * Stand-in for the Sigma DRM packer (com.sigma.packer), written for this app from its callers:
 * what SigmaDrmPacker.requestInfo reads out of a DRM key request.
 */
package com.sigma.packer;

public class RequestInfo {

    public final String requestId;
    public final String deviceInfo;

    public RequestInfo(String requestId, String deviceInfo) {
        this.requestId = requestId;
        this.deviceInfo = deviceInfo;
    }
}
