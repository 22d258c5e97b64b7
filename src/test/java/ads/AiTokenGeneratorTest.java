/*
 * Checks that generating an ad token leaves a Base64 JSON token in the app's preferences under
 * ac_token, carrying the advertising id, the HTTP agent and a v field.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.App;

import io.vallavik.sdk.aitokengenerator.AiTokenGenerator;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import storage.PreferenceHolder;

/**
 * The ad token, as an SDK caller makes it: AiTokenGenerator.genToken with the ads module's
 * TokenCallback, which keeps the token as "ac_token" for ad requests.
 */
@RunWith(AppTestRunner.class)
public class AiTokenGeneratorTest {

    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void genTokenStoresTheDeviceTokenForAdRequests() throws Exception {
        AiTokenGenerator.genToken(App.instance, new TokenCallback());

        // The token arrives through the callback rather than as a return value, so the looper is
        // driven until the key is written; idleUntil fails the test after about 10 s.
        AppHost.idleUntil(() -> PreferenceHolder.getPreferences().getString("ac_token", null) != null);
        String token = PreferenceHolder.getPreferences().getString("ac_token", null);
        // The stored token is Base64 of UTF-8 JSON; decoding it yields the object whose fields the
        // assertions read.
        JSONObject fields = new JSONObject(new String(Base64.decode(token, Base64.DEFAULT), StandardCharsets.UTF_8));
        // No Play services here: the advertising id is the SDK's placeholder.
        assertEquals("00000000-0000-0000-0000-000000000000", fields.getString("a"));
        // AppHost.before sets http.agent, so the token must carry exactly that string as its ua
        // field.
        assertEquals(System.getProperty("http.agent"), fields.getString("ua"));
        assertTrue(fields.has("v"));
    }
}
