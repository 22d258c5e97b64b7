/*
 * An immutable value holder whose getUrl builds the game page address at call time. It reads the
 * game settings from the home activity's static instance, parses their url, and appends each
 * non-null id and the token, followed by the device type and environment names. The public
 * constructor stores the environment as its enum name. GameConfigBuilder only holds loose fields
 * and builds nothing itself.
 */
package game;

import android.net.Uri;

import com.jalrolix.tv360.network.dto.WiineventGame;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

/**
 * What the game overlay needs to open the game of a channel: the game account, channel and stream,
 * the viewer's token (or device id), the device type and the environment. The page address is the
 * game url of the app settings ("wiinevent.game") with these values as query parameters.
 */
public class GameConfig {

    public enum DeviceType {
        PHONE, TABLET, TV
    }

    public enum Environment {
        PRODUCTION, SANDBOX
    }

    /**
     * The name the home screen uses for the same environments.
     */
    public static final class GameEnvironment {
        /**
         * These are aliases to the same constants, not a second enum, so
         * GameEnvironment.PRODUCTION == Environment.PRODUCTION.
         */
        public static final Environment PRODUCTION = Environment.PRODUCTION;
        public static final Environment SANDBOX = Environment.SANDBOX;
    }

    public final String accountId;
    public final String channelId;
    public final String streamId;
    public final String token;
    public final DeviceType deviceType;
    public final String environment;

    public GameConfig(String accountId, String channelId, String streamId, String token,
                      DeviceType deviceType, Environment environment) {
        // environment must be non-null, because name() is called on it here.
        this(accountId, channelId, streamId, token, deviceType, environment.name());
    }

    private GameConfig(String accountId, String channelId, String streamId, String token,
                       DeviceType deviceType, String environment) {
        this.accountId = accountId;
        this.channelId = channelId;
        this.streamId = streamId;
        this.token = token;
        this.deviceType = deviceType;
        this.environment = environment;
    }

    /**
     * The game page for this config, or null when the settings hold no game url.
     */
    public String getUrl() {
        // With no home activity instance the result is also null, just as when the settings hold
        // no game url.
        WiineventGame game = HomeBoxActivity.instance != null ? HomeBoxActivity.instance.getWiineventGame2() : null;
        if (game == null || game.getUrl() == null) {
            return null;
        }
        Uri.Builder builder = Uri.parse(game.getUrl()).buildUpon();
        // appendQueryParameter encodes each value, and null values are skipped, so a missing
        // stream id adds no streamId key at all.
        if (accountId != null) builder.appendQueryParameter("accountId", accountId);
        if (channelId != null) builder.appendQueryParameter("channelId", channelId);
        if (streamId != null) builder.appendQueryParameter("streamId", streamId);
        if (token != null) builder.appendQueryParameter("token", token);
        // deviceType is not null-checked; example: TV with SANDBOX ends the address with
        // deviceType=TV&env=SANDBOX.
        builder.appendQueryParameter("deviceType", deviceType.name());
        builder.appendQueryParameter("env", environment);
        return builder.build().toString();
    }

    /**
     * Collects the values before the config is built.
     */
    public static class GameConfigBuilder {
        public String accountId;
        public String channelId;
        public String streamId;
        /**
         * The builder keeps both a token and a device id, while GameConfig itself takes a single
         * token.
         */
        public String wiiToken;
        public String deviceId;
        public DeviceType deviceType;
        public Environment environment;
    }
}
