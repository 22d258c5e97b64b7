package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Rules of the stand-in backend that the app depends on: token refresh and the stream link. */
public class StubServerTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private byte[] call(String method, String path, String body, String device, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(path.startsWith("http") ? path : server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("deviceid", device);
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    private JsonObject json(String method, String path, String body, String device, String token) throws Exception {
        return JsonParser.parseString(new String(call(method, path, body, device, token), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private JsonObject otpLogin(String msisdn, String device) throws Exception {
        assertEquals("200", json("POST", "public/v1/auth/get-otp-login", "{\"msisdn\":\"" + msisdn + "\"}", device, null)
                .get("errorCode").getAsString());
        return json("POST", "public/v1/auth/login", "{\"grantType\":\"OTP\",\"msisdn\":\"" + msisdn + "\",\"otp\":\""
                + server.lastOtp(msisdn) + "\"}", device, null);
    }

    @Test
    public void expiredTokenAnswers412UntilRefreshed() throws Exception {
        JsonObject auth = otpLogin("0912345678", "dev-1").getAsJsonObject("data");
        String access = auth.get("accessToken").getAsString();
        assertEquals("200", json("GET", "api/v1/user/get-list-profile", null, "dev-1", access).get("errorCode").getAsString());
        assertEquals("401", json("GET", "api/v1/user/get-list-profile", null, "dev-1", null).get("errorCode").getAsString());

        server.expireAccessTokens();
        assertEquals("412", json("GET", "api/v1/user/get-list-profile", null, "dev-1", access).get("errorCode").getAsString());
        JsonObject refreshed = json("POST", "public/v1/auth/refresh-token",
                "{\"refreshToken\":\"" + auth.get("refreshToken").getAsString() + "\",\"deviceId\":\"dev-1\"}", "dev-1", null);
        assertEquals("200", refreshed.get("errorCode").getAsString());
        String access2 = refreshed.getAsJsonObject("data").get("accessToken").getAsString();
        assertNotEquals(access, access2);
        assertEquals("200", json("GET", "api/v1/user/get-list-profile", null, "dev-1", access2).get("errorCode").getAsString());
        assertEquals("417", json("POST", "public/v1/auth/refresh-token", "{\"refreshToken\":\"unknown\"}", "dev-1", null)
                .get("errorCode").getAsString());

        // a device signed out from another one is kicked out (451)
        String other = otpLogin("0912345678", "dev-2").getAsJsonObject("data").get("accessToken").getAsString();
        assertEquals("200", json("POST", "api/v1/user/remove-device", "{\"deviceId\":[\"dev-1\"]}", "dev-2", other)
                .get("errorCode").getAsString());
        assertEquals("451", json("GET", "api/v1/user/get-list-profile", null, "dev-1", access2).get("errorCode").getAsString());
    }

    @Test
    public void streamLinkDecryptsToAPlayableHlsStream() throws Exception {
        JsonObject link = json("GET", "public/v1/composite/get-link?id=1001&type=vod&t=1700000000", null, "DRM_A_dev", null);
        String cipher = link.getAsJsonObject("data").get("urlStreaming").getAsString();
        // the app's key: SHA-256 of device id + kind (1 = VOD) + id + t, first 16 bytes
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                .digest(("DRM_A_dev" + 1 + 1001 + 1700000000).getBytes(StandardCharsets.UTF_8)), 16);
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        String url = new String(c.doFinal(Base64.getMimeDecoder().decode(cipher)), StandardCharsets.UTF_8);
        assertTrue(url, url.startsWith(server.baseUrl()) && url.endsWith(".m3u8"));

        String master = new String(call("GET", url, null, "DRM_A_dev", null), StandardCharsets.UTF_8);
        String variant = url.substring(0, url.lastIndexOf('/') + 1) + master.split("\n")[3];
        String media = new String(call("GET", variant, null, "DRM_A_dev", null), StandardCharsets.UTF_8);
        assertTrue(media, media.contains("#EXT-X-ENDLIST"));
        byte[] ts = call("GET", variant.substring(0, variant.lastIndexOf('/') + 1) + "seg0.ts", null, "DRM_A_dev", null);
        assertEquals(0, ts.length % 188);
        for (int i = 0; i < ts.length; i += 188) {
            assertEquals(0x47, ts[i]);
        }
        assertEquals(3, server.requests("get-link").size() + server.requests(".m3u8").size());
    }
}
