/*
 * Helpers for the payment flow: a package lookup used to choose the launch route, and a query
 * reader that turns every missing value into "".
 */
package app.payment.launch;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.network.CommonUtils;

public final class PaymentUtils {

    /**
     * Kiểm tra app đã được cài đặt trên thiết bị hay chưa.
     */
    public static boolean isAppInstalled(@NonNull final Context context, final String name) {
        try {
            // Flag 0 lists installed packages without extra metadata; on newer Android versions
            // the list only holds packages visible to this app.
            for (final ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
                if (TextUtils.equals(app.packageName, name)) {
                    return true;
                }
            }
        } catch (final Exception e) {
            e.toString();
            CommonUtils.checkLogging();
        }
        return false;
    }

    /**
     * Đọc giá trị query param của uri payment.
     */
    public static String getQueryParam(@Nullable final Uri uriResult, @Nullable final String param) {
        // A null URI, an empty name, or an absent or empty value all give "", so callers never get
        // null.
        if (uriResult == null || TextUtils.isEmpty(param)) return "";
        @Nullable final String value = uriResult.getQueryParameter(param);
        return TextUtils.isEmpty(value) ? "" : value;
    }
}
