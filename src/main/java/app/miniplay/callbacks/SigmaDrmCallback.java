/*
 * ExoPlayer DRM callback that fetches provisioning and license responses over HTTP. Provisioning
 * appends the signed request to the default URL and posts an empty body. A key request posts the
 * DRM payload with a custom-data header, built from decrypted player data, the user id and request
 * info from the packer, plus any extra headers. The JSON reply's license field is unpacked and
 * Base64-decoded into key bytes, and the elapsed time is recorded on the home activity.
 */
package app.miniplay.callbacks;

import android.annotation.TargetApi;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.sigma.packer.RequestInfo;
import com.sigma.packer.SigmaDrmPacker;
import com.jalrolix.tv360.network.dto.DataPlayer;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import android.support.v4.media.ApiOutlines;
import app.analytics.ResponseDecryptor;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(18)
public final class SigmaDrmCallback implements MediaDrmCallback {
    public final HttpDataSource.Factory dataSourceFactory;
    public final String licenseUrl;
    /**
     * Extra headers merged into every key request, read under a lock on this map.
     */
    public final HashMap requestHeaders;
    /**
     * Encrypted player data; buildLicenseBody decrypts it again on every key request.
     */
    public String dataPlayerJson;
    public String userId;

    public SigmaDrmCallback(String licenseUrl, DefaultHttpDataSource.Factory dataSourceFactory, String dataPlayerJson, String userId) {
        this.dataSourceFactory = dataSourceFactory;
        this.licenseUrl = licenseUrl;
        requestHeaders = new HashMap();
        this.dataPlayerJson = dataPlayerJson;
        this.userId = userId;
    }

    @Override
    public final byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) {
        // The provisioning payload is read as UTF-8 and joined with an ampersand, so the default
        // URL must already carry a query string.
        String url = request.getDefaultUrl() + "&signedRequest=" + Util.fromUtf8Bytes(request.getData());
        try {
            return executeHttpRequest(dataSourceFactory, url, Util.EMPTY_BYTE_ARRAY, null);
        } catch (IOException e) {
            // A network failure during provisioning returns an empty array instead of throwing.
            return new byte[0];
        }
    }

    @Override
    public final byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) {
        String url = request.getLicenseServerUrl();
        // A server URL inside the key request takes precedence; the constructor's URL is used only
        // when that one is null or empty.
        if (TextUtils.isEmpty(url)) {
            url = licenseUrl;
        }
        HashMap headers = new HashMap();
        String contentType = "application/octet-stream";
        headers.put("Content-Type", contentType);
        try {
            // If building the body throws, the header is left out and the request is still sent.
            headers.put("custom-data", buildLicenseBody(dataPlayerJson, userId, request.getData()));
        } catch (Exception e) {

        }
        synchronized (requestHeaders) {
            // Extra headers go in after the fixed ones, so on a key clash they replace
            // Content-Type or custom-data.
            headers.putAll(requestHeaders);
        }
        byte[] response;
        // Timing covers the HTTP round trip and the parsing below.
        long startTime = System.currentTimeMillis();
        try {
            response = executeHttpRequest(dataSourceFactory, url, request.getData(), headers);
        } catch (FileNotFoundException e) {
            try {
                throw new IOException("License not found");
            } catch (IOException e1) {
                throw new RuntimeException(e1);
            }
        } catch (IOException e) {
            try {
                throw new IOException("Error during license acquisition", e);
            } catch (IOException e1) {
                throw new RuntimeException(e1);
            }
        }
        try {
            // The body is decoded in the platform default charset; a missing license field, a null
            // home activity or bad Base64 all end as a RuntimeException.
            JSONObject json = new JSONObject(new String(response));
            String license = SigmaDrmPacker.extractLicense(json.getString("license"));
            // Records elapsed milliseconds under DDRM; for example, a start of 1000 and a current
            // time of 1250 stores 250.
            HomeBoxActivity.instance.getJsonData().addProperty("DDRM", System.currentTimeMillis() - startTime);
            return Base64.decode(license, Base64.DEFAULT);
        } catch (Exception e) {
            throw new RuntimeException("Error while parsing response", e);
        }
    }

    /**
     * Opens one data source from the factory, applies the headers and reads the whole response
     * into memory. A non-null data array makes the DataSpec a POST; an empty array still counts.
     */
    public static byte[] executeHttpRequest(HttpDataSource.Factory factory, String url, byte[] data, HashMap headers) throws IOException {
        HttpDataSource httpDataSource = factory.createDataSource();
        if (headers != null) {
            Set entries = headers.entrySet();
            for (Object p : entries) {
                Map.Entry property = (Map.Entry) p;
                // Keys and values are cast to String, so the map must hold only strings.
                httpDataSource.setRequestProperty((String) property.getKey(), (String) property.getValue());
            }
        }
        // Starts at position 0 with length -1, which reads to the end of the stream, and allows
        // gzip encoding.
        DataSpec dataSpec = new DataSpec(Uri.parse(url), data, /* absoluteStreamPosition= */ 0,
                /* position= */ 0, /* length= */ -1, /* key= */ null,
                DataSpec.FLAG_ALLOW_GZIP);
        DataSourceInputStream inputStream = new DataSourceInputStream(httpDataSource, dataSpec);
        try {
            return Util.toByteArray(inputStream);
        } catch (HttpDataSource.InvalidResponseCodeException e) {
            throw e;
        } finally {
            // The stream is closed on success and on failure.
            Util.closeQuietly(inputStream);
        }
    }

    /**
     * Decrypts the RSA-protected player JSON and overrides its user id with the given one. It then
     * builds a JSON object of user, session, merchant and app ids, plus the request id and device
     * info the packer derives from the DRM payload. The result is Base64 with no line wrapping.
     */
    public static String buildLicenseBody(String dataPlayerJson, String userId, byte[] drmBody) throws JSONException, IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException {
        String data = dataPlayerJson;
        String dataJson = "";
        DataPlayer dataPlayer = null;
        dataJson = ResponseDecryptor.decryptRsa(data);
        dataPlayer = (DataPlayer) ApiOutlines.parseJson(dataJson, DataPlayer.class);
        dataPlayer.setUserId(userId);
        JSONObject jsonBody = new JSONObject();
        // Concatenating with an empty string turns a null user id into the text "null".
        jsonBody.put("userId", "" + dataPlayer.getUserId());
        jsonBody.put("sessionId", dataPlayer.getSessionId());
        jsonBody.put("merchantId", dataPlayer.getMerchantId());
        jsonBody.put("appId", dataPlayer.getAppId());
        RequestInfo requestInfo = SigmaDrmPacker.requestInfo(drmBody);
        jsonBody.put("reqId", requestInfo.requestId);
        jsonBody.put("deviceInfo", requestInfo.deviceInfo);
        // getBytes uses the platform default charset.
        return Base64.encodeToString(jsonBody.toString().getBytes(), Base64.NO_WRAP);
    }
}
