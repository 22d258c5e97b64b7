/*
 * An immutable holder of four values set only in the constructor; the getters return the fields
 * unchanged. url, sessionId and token are annotated non-null, so even an inactive config (activate
 * false) still carries three strings.
 */
package io.dravoza.jericho.bridge;

import androidx.annotation.NonNull;

/** SILC settings put into the core's JSON configuration by MaestroJsonBuilder. */
public final class SilcConfig {

    public final boolean mActivate;
    public final String mUrl;
    public final String mSessionId;
    public final String mToken;

    public SilcConfig(final boolean activate,
                      @NonNull final String url,
                      @NonNull final String sessionId,
                      @NonNull final String token) {
        this.mActivate = activate;
        this.mUrl = url;
        this.mSessionId = sessionId;
        this.mToken = token;
    }

    public boolean getActivate() { return mActivate; }
    @NonNull public String getUrl() { return mUrl; }
    @NonNull public String getSessionId() { return mSessionId; }
    @NonNull public String getToken() { return mToken; }
}
