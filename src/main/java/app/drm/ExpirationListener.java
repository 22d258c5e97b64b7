/*
 * Adapts the platform MediaDrm expiration callback to ExoPlayer's listener type by forwarding
 * every expiration update to the static SigmaMediaDrm.a helper.
 */
package app.drm;

import android.media.MediaDrm;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.sigma.packer.SigmaMediaDrm;

public final class ExpirationListener implements MediaDrm.OnExpirationUpdateListener {
    public final SigmaMediaDrm sigmaDrm;
    public final ExoMediaDrm.OnExpirationUpdateListener onExpirationUpdateListener;

    public ExpirationListener(SigmaMediaDrm sigmaDrm, ExoMediaDrm.OnExpirationUpdateListener onExpirationUpdateListener) {
        this.sigmaDrm = sigmaDrm;
        this.onExpirationUpdateListener = onExpirationUpdateListener;
    }

    @Override
    public void onExpirationUpdate(MediaDrm md, byte[] sessionId, long expirationTimeMs) {
        // The helper receives the stored SigmaMediaDrm and ExoPlayer listener together with the
        // platform drm object, session id and expiry time.
        SigmaMediaDrm.a(sigmaDrm, onExpirationUpdateListener, md, sessionId, expirationTimeMs);
    }

}
