/*
 * Lists the regular codecs, skips every encoder, and returns true at the first decoder whose
 * supported types include video/hevc in any letter case; false if none does. The list is rebuilt
 * on every call.
 */
package app.analytics;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Tells whether the device has an H.265 (HEVC) video decoder.
 */
public final class H265Support {
    public static boolean isSupported() {
        MediaCodecInfo[] codecInfos = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
        for (MediaCodecInfo codecInfo : codecInfos) {
            if (codecInfo.isEncoder()) {
                continue;
            }
            for (String type : codecInfo.getSupportedTypes()) {
                if (type.equalsIgnoreCase("video/hevc")) {
                    return true;
                }
            }
        }
        return false;
    }
}
