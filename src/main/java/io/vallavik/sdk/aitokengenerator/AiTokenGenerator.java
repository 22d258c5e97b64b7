/*
 * Builds a device token asynchronously. The advertising ID is read on a background thread, then a
 * JSON object with that ID, the Android ID, the manufacturer and the HTTP user agent is
 * Base64-encoded and delivered to TokenCallback. Both callbacks run on the executor's thread, not
 * the caller's.
 */
package io.vallavik.sdk.aitokengenerator;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Keep;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class AiTokenGenerator {

    /**
     * Uses the platform default charset and Base64.DEFAULT, which breaks the output into lines
     * with newlines.
     */
    public static String base64(String input) {
        return Base64.encodeToString(input.getBytes(), Base64.DEFAULT);
    }

    private static void fetchAdvertisingId(Context context, IdCallback callback) {
        // A new single-thread executor is created on each call.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String aaid = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                    callback.onAdvertisingId(aaid);
                } catch (Exception e) {
                    // Any exception falls back to a fixed placeholder ID, so genToken still builds
                    // a token.
                    callback.onAdvertisingId("00000000-0000-0000-0000-000000000000");
                }
            }
        });
    }

    public static void genToken(Context context, TokenCallback callback) {
        fetchAdvertisingId(context, aaid -> {
            JSONObject json = new JSONObject();

            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            try {
                // The Android ID, manufacturer and user agent are added only when non-empty, while
                // the advertising ID key is written without a check.
                if (!TextUtils.isEmpty(androidId)) {
                    json.put("d", androidId);
                }
                json.put("a", aaid);

                String manufacturer = Build.MANUFACTURER;
                if (!TextUtils.isEmpty(manufacturer)) {
                    json.put("v", manufacturer);
                }

                String ua = System.getProperty("http.agent");
                if (!TextUtils.isEmpty(ua)) {
                    json.put("ua", ua);
                }

                String base64data = base64(json.toString());
                callback.onToken(base64data);

            } catch (JSONException e) {
                e.getMessage();
                callback.onError();
            }
        });
    }

    public interface IdCallback {
        void onAdvertisingId(String advertisingId);
    }

    public interface TokenCallback {
        void onToken(String token);

        void onError();
    }
}
