/*
 * Answers connectivity questions from ConnectivityManager's active network. hasNetwork and
 * isConnected always give the same result, while isMobileData adds a check on the network type.
 */
package com.useinsider.insider;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Helper outlines for the network state.
 */
public final class NetworkOutlines {

    /** Whether a network is connected. */
    public static boolean hasNetwork(Context context) {
        return isConnected(context);
    }

    /** Whether the connected network is mobile data. */
    public static boolean isMobileData(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and a missing active network both leave info null, so the method
        // returns false instead of throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Wi-Fi or any other non-mobile type returns false even when connected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** Whether a network is connected. */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
