/*
 * SdkConfig carries one of these as initialNetworkStatus, the network at creation.
 */
package io.dravoza.jericho.bridge;

/** Kind of network the device is on. */
public enum NetworkStatus {
    NONE,
    CELLULAR,
    WIFI_ETHERNET,
    UNKNOWN,
}
