/*
 * Static helpers over Android's display, configuration, window and codec APIs, many of them
 * aliases that forward to one implementation. Size and orientation calls read the context's
 * resources or the default display on every call, so their results follow the current
 * configuration. The device info builders wrap the DRM id from DeviceIdentity into DeviceInfo and
 * DeviceInfoBody. sessionId is created lazily and then kept, while h, and the getters that forward
 * to it, return a new random UUID on every call.
 */
package app.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import app.analytics.DeviceIdentity;
import app.analytics.H265Support;

import com.jalrolix.tv360.network.dto.DeviceInfo;
import com.jalrolix.tv360.network.dto.DeviceInfoBody;

import java.util.UUID;

/**
 * Screen size and orientation, the device info sent with auth requests, request and session ids,
 * and codec support.
 */
public final class ScreenUtils {

    /** Id of this app session, sent in the sessionid header and with every KPI log. */
    public static String sessionId;

    // ---- request and session ids ----

    /** A new id for one API request. */
    public static String h() {
        return UUID.randomUUID().toString();
    }

    /**
     * This getter and the ones after it forward to h, so each call returns a new random id rather
     * than a stored value.
     */
    public static String getDeviceId() {
        return h();
    }

    public static String getAccountId() {
        return h();
    }

    public static String getUserId() {
        return h();
    }

    public static String getProfileId() {
        return h();
    }

    public static String getMsisdn() {
        return h();
    }

    public static String getToken() {
        return h();
    }

    public static String getAccessToken() {
        return h();
    }

    public static String getSessionKey() {
        return h();
    }

    public static String getScreenType() {
        return h();
    }

    public static String getDeviceType() {
        return h();
    }

    public static String getDisplayType() {
        return h();
    }

    public static String getScreenId() {
        return h();
    }

    public static String getHomeTitle() {
        return h();
    }

    public static String getHomeBoxParam() {
        return h();
    }

    public static String getHomeBoxType() {
        return h();
    }

    /**
     * Synchronized, so two first calls arriving at once cannot create two ids. An empty value is
     * treated like null and replaced.
     */
    public static synchronized String getSessionId() {
        if (sessionId == null || sessionId.length() == 0) {
            sessionId = UUID.randomUUID().toString();
        }
        return sessionId;
    }

    // ---- device info ----

    /** This device as the server knows it: its DRM id, the app type and the OS. */
    public static DeviceInfo getDeviceId(Context context) {
        // The DRM id fills both of the first two DeviceInfo fields, and the two constants give the
        // client type and the OS.
        String deviceId = DeviceIdentity.getDeviceDrmId(context);
        return new DeviceInfo(deviceId, deviceId, "WEB_ANDROID", "ANDROID");
    }

    /**
     * getUserId and getHistoryIds take an Activity but only forward to getDeviceId(Context).
     */
    public static DeviceInfo getUserId(Activity activity) {
        return getDeviceId(activity);
    }

    public static DeviceInfo getHistoryIds(Activity activity) {
        return getDeviceId(activity);
    }

    /**
     * buildDeviceInfoBody is the single builder, and the three methods below are aliases of it.
     */
    public static DeviceInfoBody buildDeviceInfoBody(Context context) {
        return new DeviceInfoBody(getDeviceId(context));
    }

    public static DeviceInfoBody getDeviceInfoBody(Context context) {
        return buildDeviceInfoBody(context);
    }

    public static DeviceInfoBody createDeviceInfoBody(Context context) {
        return buildDeviceInfoBody(context);
    }

    public static DeviceInfoBody getDeviceKey(Context context) {
        return buildDeviceInfoBody(context);
    }

    // ---- sizes ----

    public static float dpToPx(float dp, Context context) {
        // applyDimension multiplies dp by the display density. At density 2.0, 16 dp gives 32.0
        // px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float toPixels(float dp, Context context) {
        return dpToPx(dp, context);
    }

    /**
     * The window manager is looked up on every call, so the context passed in decides which one
     * answers.
     */
    private static Display getDisplay(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay();
    }

    /** The usable size of the screen in pixels, in the current orientation. */
    public static Point getScreenSize(Context context) {
        Point size = new Point();
        // getSize leaves out areas such as the navigation bar, so its result can be smaller than
        // getRealSize.
        getDisplay(context).getSize(size);
        return size;
    }

    public static Point getDisplaySize(Context context) {
        return getScreenSize(context);
    }

    /** The full size of the screen in pixels, system bars included. */
    public static Point getRealSize(Context context) {
        Point size = new Point();
        getDisplay(context).getRealSize(size);
        return size;
    }

    public static Point getRealScreenSize(Context context) {
        return getRealSize(context);
    }

    /** The usable size as it would be in portrait: the shorter side first. */
    public static Point getPortraitDisplaySize(Context context) {
        Point size = getScreenSize(context);
        // For example, a 2400x1080 landscape size becomes 1080x2400.
        return new Point(Math.min(size.x, size.y), Math.max(size.x, size.y));
    }

    public static int getScreenWidth(Context context) {
        // Display metrics follow the current orientation, so the width changes on rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    // ---- orientation ----

    public static boolean isLandscape(Context context) {
        // Any orientation other than landscape, including undefined, gives false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * isLandscapeMode, isLandscapeScreen and isActivityLandscape all forward to isLandscape.
     */
    public static boolean isLandscapeMode(Context context) {
        return isLandscape(context);
    }

    public static boolean isLandscapeScreen(Context context) {
        return isLandscape(context);
    }

    public static boolean isActivityLandscape(Context context) {
        return isLandscape(context);
    }

    public static boolean isLargeScreen(Context context) {
        return isLandscape(context);
    }

    /** Whether the screen is tablet-sized: at least 600 dp on its shorter side. */
    public static boolean isTabletScreen(Context context) {
        // smallestScreenWidthDp does not change with rotation, so a device at 600 dp counts as a
        // tablet in both orientations.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isPortrait(Context context) {
        // An undefined orientation gives false here and in isLandscape alike.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isTablet(Context context) {
        return LayoutSizes.isTablet(context);
    }

    /** orientation is an ActivityInfo.SCREEN_ORIENTATION_* value. */
    public static void setOrientation(Activity activity, int orientation) {
        // A change of orientation can recreate the activity unless the activity handles
        // configuration changes itself.
        activity.setRequestedOrientation(orientation);
    }

    public static void setPortraitMode(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void setPortraitOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Hides the status and navigation bars until the user swipes them back. */
    public static void hideSystemUi(Activity activity) {
        // The LAYOUT flags lay content out as if the bars were hidden, so it does not jump when
        // they reappear. IMMERSIVE_STICKY lets swiped-in bars show briefly and then hides them
        // again.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    // ---- leaving for an update ----

    /** Opens the app's store page, where the user can update it, before the caller finishes. */
    public static void prepareForExit(Activity activity) {
        // The store app's URI is tried first. Only ActivityNotFoundException falls through to the
        // web page, and if no browser exists either, that second exception reaches the caller.
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void prepareExit(Activity activity) {
        prepareForExit(activity);
    }

    // ---- codecs ----

    private static boolean hasDecoder(String mimeType) {
        // REGULAR_CODECS leaves out codecs meant only for special uses, so a decoder found only in
        // the full list is not counted. The list is rebuilt on every call.
        MediaCodecInfo[] codecs = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
        for (MediaCodecInfo codec : codecs) {
            // Encoders are skipped because only decoding is asked about. Types are matched
            // case-insensitively.
            if (codec.isEncoder()) {
                continue;
            }
            for (String type : codec.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean supportsH265(Context context) {
        return H265Support.isSupported();
    }

    public static boolean isDolbyVisionSupported(Context context) {
        // Returns true as soon as any decoder lists this MIME type, whatever profile or level it
        // supports.
        return hasDecoder("video/dolby-vision");
    }

    public static boolean isDolbySupported(Context context) {
        return isDolbyVisionSupported(context);
    }
}
