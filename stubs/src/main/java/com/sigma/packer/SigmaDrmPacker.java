/*
 * Stand-in for the Sigma DRM packer (com.sigma.packer), written for this app from its callers.
 * It names a key request (an id made from its bytes) and the device that sends it, and takes the
 * license out of a license server answer. Licenses reach this stand-in unpacked (Base64 text), so
 * extractLicense hands them on as they are.
 */
package com.sigma.packer;

import android.os.Build;

import java.util.UUID;

public final class SigmaDrmPacker {

    private SigmaDrmPacker() {
    }

    public static RequestInfo requestInfo(byte[] keyRequest) {
        String requestId = UUID.nameUUIDFromBytes(keyRequest != null ? keyRequest : new byte[0]).toString();
        String deviceInfo = Build.MANUFACTURER + "|" + Build.MODEL + "|Android " + Build.VERSION.RELEASE
                + "|" + Build.VERSION.SDK_INT;
        return new RequestInfo(requestId, deviceInfo);
    }

    public static String extractLicense(String license) {
        return license;
    }
}
