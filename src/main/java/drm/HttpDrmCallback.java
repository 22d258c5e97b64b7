/*
 * Wraps ExoPlayer's HttpMediaDrmCallback. The caller fills the public fields, then apply() turns
 * them into a delegate that holds the license URL and the key-request headers, and both DRM
 * requests go through that delegate. If apply() was never called, the first request calls it, so
 * the fields must be set before playback asks for a license. Calling apply() again replaces the
 * delegate, which is the only way changed fields take effect once a delegate exists.
 */
package drm;

import android.util.Base64;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Widevine license callback for a DRMtoday license server. The fields are set by the player, then
 * apply() builds the license request: the license-proxy URL with the asset and variant, and the
 * custom-data header that carries the user, session and merchant.
 */
public final class HttpDrmCallback implements MediaDrmCallback {

    private final HttpDataSource.Factory dataSourceFactory;
    private HttpMediaDrmCallback delegate;

    public String licenseUrl;
    public String merchant;
    public String assetId;
    public String variantId;
    public String userId;
    public String sessionId;
    public String authToken;

    public HttpDrmCallback(HttpDataSource.Factory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    /** Builds the license request from the fields; call it after they are all set. */
    public void apply() {
        // licenseUrl must be non-null, since StringBuilder throws on null; values are appended
        // without URL encoding. Example: base L with assetId a1 and no variant gives
        // L/license-proxy-widevine/cenc/?specConform=true&assetId=a1.
        StringBuilder url = new StringBuilder(licenseUrl).append("/license-proxy-widevine/cenc/?specConform=true");
        if (assetId != null) url.append("&assetId=").append(assetId);
        if (variantId != null) url.append("&variantId=").append(variantId);
        delegate = new HttpMediaDrmCallback(url.toString(), dataSourceFactory);
        JSONObject customData = new JSONObject();
        // JSONObject.put with a null value removes the key, so an unset user, session or merchant
        // is simply absent from the custom data.
        try {
            customData.put("userId", userId);
            customData.put("sessionId", sessionId);
            customData.put("merchant", merchant);
        } catch (JSONException ignored) {
        }
        // The header value is the UTF-8 JSON text in Base64, and NO_WRAP keeps line breaks out of
        // the header.
        delegate.setKeyRequestProperty("dt-custom-data",
                Base64.encodeToString(customData.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        if (authToken != null) {
            delegate.setKeyRequestProperty("x-dt-auth-token", authToken);
        }
    }

    @Override
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws MediaDrmCallbackException {
        // Builds the delegate only on first use; field changes made after that are ignored until
        // apply() is called again.
        if (delegate == null) apply();
        return delegate.executeProvisionRequest(uuid, request);
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws MediaDrmCallbackException {
        if (delegate == null) apply();
        return delegate.executeKeyRequest(uuid, request);
    }
}
