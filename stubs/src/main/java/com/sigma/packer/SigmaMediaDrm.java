/*
 * Stand-in for the Sigma DRM packer (com.sigma.packer), written for this app from its callers.
 * SigmaMediaDrm is the ExoMediaDrm that the player's DRM session manager gets from
 * DEFAULT_PROVIDER. Where the device supports the requested DRM scheme, it hands every call on to
 * ExoPlayer's FrameworkMediaDrm; where it does not (for example on a JVM host), it is a DRM that
 * opens no sessions, so clear streams play through it and protected ones fail with a DRM error.
 */
package com.sigma.packer;

import android.media.DeniedByServerException;
import android.media.MediaCryptoException;
import android.media.MediaDrm;
import android.media.MediaDrmException;
import android.media.NotProvisionedException;
import android.os.PersistableBundle;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.ExoMediaCrypto;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.drm.UnsupportedMediaCrypto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class SigmaMediaDrm implements ExoMediaDrm {

    public static final ExoMediaDrm.Provider DEFAULT_PROVIDER = new ExoMediaDrm.Provider() {
        @Override
        public ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
            ExoMediaDrm platformDrm;
            try {
                platformDrm = FrameworkMediaDrm.newInstance(uuid);
            } catch (UnsupportedDrmException | RuntimeException e) {
                platformDrm = null;
            }
            return new SigmaMediaDrm(platformDrm);
        }
    };

    /** The device's DRM, or null where the scheme is not supported. */
    private final ExoMediaDrm platformDrm;

    private SigmaMediaDrm(ExoMediaDrm platformDrm) {
        this.platformDrm = platformDrm;
    }

    /** Passes a platform expiration update on to an ExoPlayer listener, naming this DRM. */
    public static void a(SigmaMediaDrm drm, ExoMediaDrm.OnExpirationUpdateListener listener,
                         MediaDrm mediaDrm, byte[] sessionId, long expirationTimeMs) {
        listener.onExpirationUpdate(drm, sessionId, expirationTimeMs);
    }

    @Override
    public void setOnEventListener(final OnEventListener listener) {
        if (platformDrm != null) {
            platformDrm.setOnEventListener(listener == null ? null : new OnEventListener() {
                @Override
                public void onEvent(ExoMediaDrm md, byte[] sessionId, int event, int extra, byte[] data) {
                    listener.onEvent(SigmaMediaDrm.this, sessionId, event, extra, data);
                }
            });
        }
    }

    @Override
    public void setOnKeyStatusChangeListener(final OnKeyStatusChangeListener listener) {
        if (platformDrm != null) {
            platformDrm.setOnKeyStatusChangeListener(listener == null ? null : new OnKeyStatusChangeListener() {
                @Override
                public void onKeyStatusChange(ExoMediaDrm md, byte[] sessionId, List<KeyStatus> exoKeyInformation,
                                              boolean hasNewUsableKey) {
                    listener.onKeyStatusChange(SigmaMediaDrm.this, sessionId, exoKeyInformation, hasNewUsableKey);
                }
            });
        }
    }

    @Override
    public void setOnExpirationUpdateListener(final OnExpirationUpdateListener listener) {
        if (platformDrm != null) {
            platformDrm.setOnExpirationUpdateListener(listener == null ? null : new OnExpirationUpdateListener() {
                @Override
                public void onExpirationUpdate(ExoMediaDrm md, byte[] sessionId, long expirationTimeMs) {
                    listener.onExpirationUpdate(SigmaMediaDrm.this, sessionId, expirationTimeMs);
                }
            });
        }
    }

    @Override
    public byte[] openSession() throws MediaDrmException {
        if (platformDrm == null) {
            throw new MediaDrmException("This DRM scheme is not supported on this device");
        }
        return platformDrm.openSession();
    }

    @Override
    public void closeSession(byte[] sessionId) {
        if (platformDrm != null) {
            platformDrm.closeSession(sessionId);
        }
    }

    @Override
    public KeyRequest getKeyRequest(byte[] scope, List<DrmInitData.SchemeData> schemeDatas, int keyType,
                                    HashMap<String, String> optionalParameters) throws NotProvisionedException {
        return platform().getKeyRequest(scope, schemeDatas, keyType, optionalParameters);
    }

    @Override
    public byte[] provideKeyResponse(byte[] scope, byte[] response)
            throws NotProvisionedException, DeniedByServerException {
        return platform().provideKeyResponse(scope, response);
    }

    @Override
    public ProvisionRequest getProvisionRequest() {
        return platform().getProvisionRequest();
    }

    @Override
    public void provideProvisionResponse(byte[] response) throws DeniedByServerException {
        platform().provideProvisionResponse(response);
    }

    @Override
    public Map<String, String> queryKeyStatus(byte[] sessionId) {
        return platform().queryKeyStatus(sessionId);
    }

    @Override
    public void acquire() {
        if (platformDrm != null) {
            platformDrm.acquire();
        }
    }

    @Override
    public void release() {
        if (platformDrm != null) {
            platformDrm.release();
        }
    }

    @Override
    public void restoreKeys(byte[] sessionId, byte[] keySetId) {
        platform().restoreKeys(sessionId, keySetId);
    }

    @Override
    public PersistableBundle getMetrics() {
        return platformDrm != null ? platformDrm.getMetrics() : null;
    }

    @Override
    public String getPropertyString(String propertyName) {
        return platform().getPropertyString(propertyName);
    }

    @Override
    public byte[] getPropertyByteArray(String propertyName) {
        return platform().getPropertyByteArray(propertyName);
    }

    @Override
    public void setPropertyString(String propertyName, String value) {
        platform().setPropertyString(propertyName, value);
    }

    @Override
    public void setPropertyByteArray(String propertyName, byte[] value) {
        platform().setPropertyByteArray(propertyName, value);
    }

    @Override
    public ExoMediaCrypto createMediaCrypto(byte[] sessionId) throws MediaCryptoException {
        if (platformDrm == null) {
            throw new MediaCryptoException("This DRM scheme is not supported on this device");
        }
        return platformDrm.createMediaCrypto(sessionId);
    }

    @Override
    public Class<? extends ExoMediaCrypto> getExoMediaCryptoType() {
        return platformDrm != null ? platformDrm.getExoMediaCryptoType() : UnsupportedMediaCrypto.class;
    }

    /** The device's DRM; only reached once a session is open, which needs one. */
    private ExoMediaDrm platform() {
        if (platformDrm == null) {
            throw new IllegalStateException("This DRM scheme is not supported on this device");
        }
        return platformDrm;
    }
}
