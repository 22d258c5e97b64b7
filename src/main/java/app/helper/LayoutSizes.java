/*
 * Derives pixel sizes for lists and grids from the point that ScreenUtils.getScreenSize returns,
 * so every size method needs a Context that is an Activity or the cast throws. Paddings are fixed
 * fractions of point.x. Item sizes subtract those paddings from one screen side and divide the
 * rest by a fractional column weight. isTablet picks the weights and column counts. The methods
 * after the divider only forward to the core methods.
 */
package app.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;

import com.jalrolix.tv360.network.dto.Box;

public final class LayoutSizes {

    public static int getSmallPadding(Context ctx) {
        Point point = ScreenUtils.getScreenSize((Activity) ctx);
        // With point.x = 1080 this gives (int) 21.6 = 21; the medium and large paddings give 32
        // and 43.
        return (int) (point.x * .02f);
    }

    public static int getLargePadding(Context ctx) {
        Point point = ScreenUtils.getScreenSize((Activity) ctx);
        return (int) (point.x * .04f);
    }

    public static int getMediumPadding(Context ctx) {
        Point point = ScreenUtils.getScreenSize((Activity) ctx);
        return (int) (point.x * .03f);
    }

    /**
     * VOD uses 4 columns on a landscape tablet, 3 on a portrait tablet and 2 on a phone. LIVE uses
     * 4 on any tablet and 3 on a phone. Every other type uses 6, 4 or 3 columns.
     */
    public static int getColumnCount(Context ctx, Box.Type boxType) {
        if (boxType == Box.Type.VOD) {
            return isTablet(ctx) ? (ScreenUtils.isLandscape(ctx) ? 4 : 3) : 2;
        } else if (boxType == Box.Type.LIVE) {
            return isTablet(ctx) ? (ScreenUtils.isLandscape(ctx) ? 4 : 4) : 3;
        } else {
            return isTablet(ctx) ? (ScreenUtils.isLandscape(ctx) ? 6 : 4) : 3;
        }
    }

    public static int getPosterWidth(Context ctx) {
        Point point = ScreenUtils.getScreenSize((Activity) ctx);

        // In landscape the width is taken from point.y, but the paddings below are still fractions
        // of point.x.
        int width = ScreenUtils.isLandscape(ctx) ? point.y : point.x;
        float margin = getMediumPadding(ctx), spacing = getSmallPadding(ctx), colWidthWeight = isTablet(ctx)
                ? (ScreenUtils.isLandscape(ctx) ? 4.3f : 3.3f) : 1.5f;

        // Fits colWidthWeight items with (weight - 1) gaps between them and a margin at each side.
        // On a portrait phone with x = 1080 the result is (1080 - 0.5 * 21 - 2 * 32) / 1.5 =
        // 1005.5 / 1.5, which truncates to 670.
        return (int) ((width - (colWidthWeight - 1) * spacing - 2 * margin) / colWidthWeight);
    }

    public static int getPosterWidthTablet(Context ctx) {
        Point point = ScreenUtils.getScreenSize((Activity) ctx);

        // Uses point.y only on a landscape tablet, so a phone in landscape still measures against
        // point.x.
        int width = (ScreenUtils.isLandscape(ctx) && isTablet(ctx)) ? point.y : point.x;
        float margin = getMediumPadding(ctx), spacing = getSmallPadding(ctx), colWidthWeight = isTablet(ctx)
                ? (ScreenUtils.isLandscape(ctx) ? 6.3f : 4.3f) : 3.3f;

        return (int) ((width - (colWidthWeight - 1) * spacing - 2 * margin) / colWidthWeight);
    }

    public static int getGridItemWidth(Context ctx) {
        Point point = ScreenUtils.getScreenSize((Activity) ctx);

        int width = point.x;
        float margin = getMediumPadding(ctx), spacing = getSmallPadding(ctx), colWidthWeight = isTablet(ctx)
                ? 5F : 3f;

        // Deducts one gap and three margins, whatever the weight. On a phone with x = 1080 this
        // gives (1080 - 21 - 96) / 3 = 321.
        return (int) ((width - spacing - 3 * margin) / colWidthWeight);
    }

    public static int getItemHeight(Context ctx) {
        Point point = ScreenUtils.getScreenSize((Activity) ctx);

        int width = ScreenUtils.isLandscape(ctx) ? point.y : point.x;
        float margin = getMediumPadding(ctx), spacing = getSmallPadding(ctx), colWidthWeight = isTablet(ctx)
                ? (ScreenUtils.isLandscape(ctx) ? 4.3f : 3.3f) : 2.3f;

        // On a portrait phone with x = 1080 this gives (1080 - 1.3 * 21 - 64) / 2.3 = 988.7 / 2.3,
        // which truncates to 429.
        return (int) ((width - (colWidthWeight - 1) * spacing - 2 * margin) / colWidthWeight);
    }

    public static int getItemHeightTablet(Context ctx) {
        Point point = ScreenUtils.getScreenSize((Activity) ctx);

        // The weights match getItemHeight, so the two methods differ only when a phone is in
        // landscape: here point.x is used and there point.y.
        int width = (ScreenUtils.isLandscape(ctx) && isTablet(ctx)) ? point.y : point.x;
        float margin = getMediumPadding(ctx), spacing = getSmallPadding(ctx), colWidthWeight = isTablet(ctx)
                ? (ScreenUtils.isLandscape(ctx) ? 4.3f : 3.3f) : 2.3f;

        return (int) ((width - (colWidthWeight - 1) * spacing - 2 * margin) / colWidthWeight);
    }

    public static boolean isSprdDevice() {
        // True only when the manufacturer and the brand both contain their fixed substrings. The
        // check is case-insensitive because both strings are lowered first.
        return Build.MANUFACTURER.toLowerCase().contains("sprd")
                && Build.BRAND.toLowerCase().contains("vastking");
    }

    public static boolean isTablet(Context ctx) {
        if (ctx == null) {
            return false;
        }

        try {
            // These devices count as tablets whatever their screen size
            if (isSprdDevice()) {
                return true;
            }

            // Counts as a tablet when the screen size class is LARGE or bigger, for example
            // XLARGE. A null context or any exception while reading the configuration yields
            // false.
            return (ctx.getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK)
                    >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        } catch (Exception e) {
            return false;
        }
    }
    // ---- the names other callers use for the sizes above ----

    public static int getItemSpacing(Context ctx) {
        return getSmallPadding(ctx);
    }

    public static int getSpacing(Context ctx) {
        return getSmallPadding(ctx);
    }

    public static int getEdgePadding(Context ctx) {
        return getMediumPadding(ctx);
    }

    public static int getSpanCount(Context ctx, Box.Type boxType) {
        return getColumnCount(ctx, boxType);
    }

    /** Width of a landscape (16:9) item such as a video. */
    public static int getHorizontalItemWidth(Context ctx) {
        // Reuses the getItemHeightTablet calculation, so this width follows that method's weights.
        return getItemHeightTablet(ctx);
    }

    public static int getItemWidth(Context ctx) {
        return getPosterWidth(ctx);
    }

    public static int getFilmItemWidth(Context ctx) {
        return getPosterWidth(ctx);
    }

    public static int getChannelItemWidth(Context ctx) {
        // Width and height of channel items both come from getItemHeight, so a channel item is
        // square.
        return getItemHeight(ctx);
    }

    public static int getChannelItemHeight(Context ctx) {
        return getItemHeight(ctx);
    }

    public static boolean isLandscape(Context ctx) {
        return ScreenUtils.isLandscape(ctx);
    }
}
