/*
 * Produces a per-install device identifier and a readable device name. getDeviceDrmId looks first
 * in a static cache, then in the "Pref" shared preferences, and only when both are empty builds a
 * new id from the Android id or a random UUID, prefixes it and saves it; getDeviceId returns that
 * same value.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

public final class DeviceIdentity {
  public static String deviceDrmId;

    public static String getDeviceDrmId(Context context) {
  
        // A cached non-blank value is returned at once, while a blank one falls through to be
        // reloaded or rebuilt.
        if (deviceDrmId != null && !deviceDrmId.trim().isEmpty()) {
            return deviceDrmId;
        }
      
        if (context == null) {
            // Without a context nothing can be read or stored, so the cache is left as is and an
            // empty string comes back.
            return "";
   
        }
        SharedPreferences chromecastPrefs = context.getSharedPreferences("Pref", 0);
        if (chromecastPrefs != null) {
            deviceDrmId = chromecastPrefs.getString("device_drm_id", null);
        }
        // Only a newly built id gets the prefix and is saved; a value already in preferences is
        // returned exactly as stored.
        if (deviceDrmId == null) {
            deviceDrmId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            // Fall back to a random id when the Android id is missing or a known placeholder
            if (deviceDrmId == null || deviceDrmId.contains("0000000000")) {
                deviceDrmId = UUID.randomUUID().toString();
                // Dashes are dropped, so a 36-character UUID becomes 32 hex characters before the
                // prefix is added.
                StringBuilder stripped = new StringBuilder();
                for (int index = 0; index < deviceDrmId.length(); index++) {
                    if (deviceDrmId.charAt(index) != '-') {
                        stripped.append(deviceDrmId.charAt(index));
                    }
                }
                deviceDrmId = stripped.toString();
            }
            deviceDrmId = "DRM_A_TV360_" + deviceDrmId;
            if (chromecastPrefs != null) {
                chromecastPrefs.edit().putString("device_drm_id", deviceDrmId).apply();
            }
        }
        return deviceDrmId;

    }
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (manufacturer != null && model != null) {
            return manufacturer + " " + model;
        }

        return "";
    }

    public static String getDeviceId(Context context) {
        return getDeviceDrmId(context);
    }
}
