/*
 * Extension helpers that try MimeTypeMap parsing first and fall back to a plain last-dot split.
 */
package app.util2;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;

public final class FileExtensionUtils {
    public static String getExtension(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (!TextUtils.isEmpty(extension)) {
            return extension;
        }

        // The fallback keeps all text after the last dot, including any path or query that follows
        // it. A url with no dot returns an empty string.
        if (url.contains(".")) {
            return url.substring(url.lastIndexOf(".") + 1, url.length());
        }

        return "";
    }

    public static boolean isEmpty(@Nullable String string) {
        return string == null || string.length() == 0;
    }
}
