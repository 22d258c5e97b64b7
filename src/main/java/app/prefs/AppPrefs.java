/*
 * Keeps the app's persistent state in one private SharedPreferences file named "Pref", reached
 * through getPreferences, which returns null for a null context so the accessors fall back to
 * their defaults instead of failing. Login tokens and profile fields, language choices, player
 * switches, cache timestamps, download lists and server settings are stored under fixed string
 * keys, and objects and lists are turned into JSON text with Gson. Server settings are also held
 * in a static in-memory copy that getAppSettings fills on first read and that saveAppSettings and
 * syncState drop. backupAndClear copies a fixed set of keys into a JSONObject, wipes the file, and
 * writes the copy back through restoreFromJson. The methods after the separator forward, under
 * other names, to the accessors above them.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.media.AdapterOutlines;
import android.support.v4.media.ApiOutlines;
import android.support.v4.media.TextOutlines;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.AuthenData;
import com.jalrolix.tv360.network.dto.DownloadCache;
import com.jalrolix.tv360.network.dto.DownloadStorageInfo;
import com.jalrolix.tv360.network.dto.TimeRemind;
import com.jalrolix.tv360.network.dto.WiinInfo;
import com.jalrolix.tv360.network.dto.kpiLog.PlayerDataLog;
import com.jalrolix.tv360.network.dto.notification.BoxDownload;
import com.jalrolix.tv360.ui.account.MappingActivity;

import app.network.EventTracker;

import app.text.ReactiveUtils;

import app.analytics.LanguageUtils;
import app.analytics.DeviceIdentity;

import app.base.BaseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static members and no instance state besides the shared settings copy. A key written by
 * one method is read back by any other method that uses the same key string, such as
 * "channel_selected2", which saveChannelSelected writes and getChannelSelected reads.
 */
public final class AppPrefs {
    // In-memory copy of the stored settings, reset whenever new settings are saved
    public static AppSettings cachedSettings;

    /**
     * Synchronized on the class, so it shares one lock with getAppSettings, saveAppSettings,
     * syncState and the other synchronized methods. A null context gives null, which is why every
     * caller checks the result. A non-null context always maps to the file "Pref" in MODE_PRIVATE,
     * which only this app's user id can open.
     */
    public static synchronized SharedPreferences getPreferences(Context context) {
        SharedPreferences result = null;
        if (context != null) {
            result =
                    context.getSharedPreferences("Pref", Context.MODE_PRIVATE);
        }
        return result;
    }

    /**
     * Treats the user as logged in when both tokens are stored, whatever their values. The stored
     * expiredTime is not checked, so a token past its expiry still gives true. A null context
     * gives false because both tokens then read as null.
     */
    public static boolean isLoggedIn(Context context) {
        return getRefreshToken(context) != null && getAccessToken(context) != null;
    }

    /**
     * Writes the whole login result in one editor and one apply, so once applied the fields change
     * together in memory. The expiry is stored as an absolute wall-clock time rather than a
     * duration: a duration of 3600 seconds saved at time T stores T + 3,600,000 ms.
     */
    public static void saveAuthData(Context context, AuthenData authenData) {
        if (null == context) {
            return;
        }
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            SharedPreferences.Editor editor = shared.edit();
            editor.putString("accessToken", authenData.getAccessToken());
            editor.putString("refreshToken", authenData.getRefreshToken());
            editor.putString("msisdn", authenData.getMsisdn());
            long currentTm = System.currentTimeMillis();
            // Multiplying by 1000L does the arithmetic in long, which turns seconds into
            // milliseconds without int overflow. For example, 86400 s becomes 86,400,000 ms added
            // to the current time.
            editor.putLong("expiredTime", authenData.getExpiryDuration() * 1000L + currentTm);

            Date currentDate = new Date();
            // This is a second clock reading, separate from currentTm, so it can be slightly later
            // than the base used for expiredTime.
            editor.putLong("refreshed_date", currentDate.getTime());
            editor.putLong("userId", authenData.getUserId());
            editor.putString("name", authenData.getName());
            editor.putLong("profileId", authenData.getProfileId());
            editor.putString("avatarImage", authenData.getAvatarImage());
            editor.putBoolean("NEED_CHANGE_PW", authenData.isNeedChangePassword());
            editor.apply();
        }
    }

    /**
     * Writes the same token, expiry and refresh-time fields as saveAuthData. It leaves msisdn,
     * userId, name, profileId, the avatar and the password flag as they were, so a token refresh
     * keeps the stored profile.
     */
    public static void saveTokens(Context context, AuthenData authenData) {
        if (null == context) {
            return;
        }
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            SharedPreferences.Editor editor = shared.edit();
            editor.putString("accessToken", authenData.getAccessToken());
            editor.putString("refreshToken", authenData.getRefreshToken());
            long currentTm = System.currentTimeMillis();
            editor.putLong("expiredTime", authenData.getExpiryDuration() * 1000L + currentTm);

            Date currentDate = new Date();
            editor.putLong("refreshed_date", currentDate.getTime());
            editor.apply();
        }
    }

    /**
     * Only a mappingStatus equal to "1", ignoring case, sets is_show_promotion_popup to true. Any
     * other value, including null, leaves the file untouched, and so does a null activity, because
     * getPreferences then returns null.
     */
    public static void updateLoginPromotion(MappingActivity baseActivity, String mappingStatus) {
        SharedPreferences shared = getPreferences(baseActivity);
        if (shared != null && "1".equalsIgnoreCase(mappingStatus)) {
            shared.edit().putBoolean("is_show_promotion_popup", true).apply();

            if ("1".equalsIgnoreCase(null) && !ReactiveUtils.isEmpty(null)) {
                TextOutlines.putBoolean(shared, "first_time_login_no_msisdn", true);
            }
        }
    }

    /**
     * Returns 0 both when no user id was saved and when the context is null, so callers cannot
     * tell those two cases apart.
     */
    public static long getUserId(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            return shared.getLong("userId", 0);
        } else {
            return 0;
        }
    }

    /**
     * Returns null when no name was saved or the context is null. backupAndClear copies this value
     * so the name survives a wipe.
     */
    public static String getUserName(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            return shared.getString("name", null);
        } else {
            return null;
        }
    }

    /**
     * Returns 0 when the key is unset or the context is null. The value comes from saveAuthData
     * and is not carried over by backupAndClear.
     */
    public static long getProfileId(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            return shared.getLong("profileId", 0);
        } else {
            return 0;
        }
    }

    /**
     * Returns null when unset or without a file. The value is written only by saveAuthData, not by
     * saveTokens.
     */
    public static String getMsisdn(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            return shared.getString("msisdn", null);
        } else {
            return null;
        }
    }

    /**
     * Unlike the other profile getters, this one defaults to the empty string rather than null,
     * both for an unset key and for a null context.
     */
    public static String getAvatarImage(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            return shared.getString("avatarImage", "");
        } else {
            return "";
        }
    }

    /**
     * A null context or an unset key gives null, which isLoggedIn treats as logged out.
     */
    public static String getRefreshToken(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (context != null && shared != null) {
            return shared.getString("refreshToken", null);
        } else {
            return null;
        }
    }

    /**
     * Read by isLoggedIn, getBearerToken and getToken. Returns null when no login data is stored.
     */
    public static String getAccessToken(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            return shared.getString("accessToken", null);
        } else {
            return null;
        }
    }

    /**
     * Passes the "Bearer " prefix and the stored token to AdapterOutlines.concat. With no stored
     * token it returns null instead of a bare prefix.
     */
    public static String getBearerToken(Context context) {
        String accessToken = getAccessToken(context);
        if (accessToken == null) {
            return null;
        } else {
            return AdapterOutlines.concat("Bearer ", accessToken);
        }
    }

    // Clears all preferences but carries the values below over the wipe
    public static void backupAndClear(Context context) {
        // The EventTracker event is posted before anything is read or cleared. Any key whose
        // copied value is null is dropped, because org.json's put removes a name when given null;
        // for example, an unset purchase_token stays unset after the wipe. cachedSettings is not
        // touched here, so getAppSettings keeps returning its earlier copy until syncState or
        // saveAppSettings resets it.
        EventBus.getDefault().post(new EventTracker());
        SharedPreferences shared = getPreferences(context);
        // Stays null when there is no file or when building the copy throws JSONException.
        JSONObject jsonObject = null;
        if (shared != null) {
            JSONObject backup = new JSONObject();
            try {
                // Each repeated getPreferences call returns the same file. The fallback values
                // repeat the getters' defaults, such as "1,3,4" for drm, so a key that was unset
                // before the wipe comes back holding its default value.
                backup.put("drm", getPreferences(context) != null
                        ? getPreferences(context).getString("drm", "1,3,4") : "1,3,4");
                backup.put("name", getUserName(context));
                backup.put("is_clear_data2", getPreferences(context) != null
                        ? getPreferences(context).getBoolean("is_clear_data2", false) : false);
                backup.put("description", getPreferences(context) != null
                        ? getPreferences(context).getString("description", null) : null);
                backup.put("first_time_login_no_msisdn", getPreferences(context) != null
                        ? getPreferences(context).getBoolean("first_time_login_no_msisdn", false)
                        : false);
                // getNotificationId returns an int, so put(String, int) stores an Integer and
                // restoreFromJson writes it back with putInt. That keeps the type getInt expects.
                backup.put("notification_id_current",
                        getNotificationId(context));
                // A long goes in through put(String, long) as a Long and comes back through
                // putLong, matching getLastRefreshTokenTime.
                backup.put("last_time_refresh_token_success",
                        getLastRefreshTokenTime(context));
                backup.put("switch_remind",
                        isRemindEnabled(context));
                backup.put("switch_screen_off",
                        isScreenOffEnabled(context));
                backup.put("switch_pip_off",
                        isPipOff(context));
                // Stored as the same Gson JSON text that saveTimeRemind writes, so getTimeRemind
                // can parse the restored string. When no reminder is set the key is left out.
                if (getTimeRemind(context) != null) {
                    Gson gson = new Gson();
                    backup.put("time_remind",
                            gson.toJson(getTimeRemind(context)));
                }
                backup.put("time_setting_status", isTimeSettingEnabled(context));
                backup.put("time_update_notify", getPreferences(context) != null
                        ? getPreferences(context).getLong("time_update_notify", 0L) : 0L);
                backup.put("log_player_data", getPlayerDataLog(context));
                backup.put("purchase_token", getPreferences(context) != null
                        ? getPreferences(context).getString("purchase_token", null) : null);
                // Read directly from the "device_id" key. getDeviceId in this class takes its
                // value from DeviceIdentity instead and never reads this key.
                String deviceId;
                SharedPreferences deviceShared;
                if (context != null && (deviceShared = getPreferences(context)) != null) {
                    deviceId = deviceShared.getString("device_id", null);
                } else {
                    deviceId = null;
                }
                backup.put("device_id", deviceId);
                backup.put("package_image_landscape", getPreferences(context) != null
                        ? getPreferences(context).getString("package_image_landscape", "")
                        : "");
                backup.put("package_image_portrait", getPreferences(context) != null
                        ? getPreferences(context).getString("package_image_portrait", "")
                        : "");
                // The float ternary widens to double, so JSONObject stores a Double, which
                // restoreFromJson narrows back with floatValue. For example, 0.7f widens to about
                // 0.699999988 and returns as exactly 0.7f.
                backup.put("key_brightness_level", getPreferences(context) != null
                        ? getPreferences(context).getFloat("key_brightness_level", 0.7f) : 0.7f);
                backup.put("first_active_brightness", getPreferences(context) != null
                        ? getPreferences(context).getBoolean("first_active_brightness", false)
                        : false);
                backup.put("first_active_landscape", getPreferences(context) != null
                        ? getPreferences(context).getBoolean("first_active_landscape", false)
                        : false);
                backup.put("time_click_big_banner", getPreferences(context) != null
                        ? getPreferences(context).getLong("time_click_big_banner", 0L) : 0L);
                backup.put("language_selected", getLanguageSelected(context));
                backup.put("language_support", getLanguageSupport(context));
                backup.put("is_change_language", getPreferences(context) != null
                        ? getPreferences(context).getBoolean("is_change_language", false) : false);
                backup.put("check_get_lang_first", getCheckGetLangFirst(context));
                backup.put("default_lang_device", getDefaultLangDevice(context));
                backup.put("default_lang_server", getDefaultLangServer(context));
                // isFirstStartApp defaults to true, so after a wipe a flag that was never set is
                // stored explicitly as true.
                backup.put("first_start_app", isFirstStartApp(context));
                backup.put("lang_header", getLangHeader(context));
                backup.put("is_specel_check", getPreferences(context) != null
                        ? getPreferences(context).getBoolean("is_specel_check", false) : false);
                // getChannelSelected is put under both channel_selected2 and channel_selected, so
                // after the wipe both keys hold the same long id.
                backup.put("channel_selected2", getChannelSelected(context));
                // getQualityDownloadList returns the stored JSON text, so the list goes back as
                // the same string saveQualityDownloadList wrote. An unset list comes back as the
                // empty string.
                backup.put("list_quality_download", getQualityDownloadList(context));
                backup.put("quality_download", getQualityDownload(context));
                // Gson writes a null list as the text "null", so an unset downloaded list returns
                // as "null", which getDownloadedVideos parses back to null. getWaitingDownloads
                // always returns a list, so its key holds at least "[]" after the wipe.
                backup.put("list_video_downloaded", new Gson().toJson(getDownloadedVideos(context)));
                backup.put("list_video_downloaded_waitting", new Gson().toJson(getWaitingDownloads(context)));
                backup.put("channel_selected", getChannelSelected(context));
                backup.put("subtitle_closed", isSubtitleClosed(context));
                // Assigned only after every put has succeeded, so a JSONException part-way through
                // leaves jsonObject null.
                jsonObject = backup;
            } catch (JSONException e) {
                e.getMessage();
                e.printStackTrace();
            }
        }
        // Fetches the file again. clear followed by apply empties the in-memory map at once,
        // before the restore's separate editor adds its keys.
        SharedPreferences clearShared = getPreferences(context);
        if (clearShared != null) {
            SharedPreferences.Editor edit = clearShared.edit();
            edit.clear();
            edit.apply();
        }
        // Writes the copy back through a new editor, so only the keys listed above survive. The
        // tokens, msisdn, user and profile ids, and the cached box lists are gone.
        restoreFromJson(jsonObject, context);
    }

    /**
     * Copies each entry of json into the file, using the SharedPreferences type that matches its
     * boxed Java type, all in one editor. When a file is found, json must not be null, because
     * keys is called on it directly.
     */
    public static void restoreFromJson(JSONObject json, Context appContext) {
        SharedPreferences shared = getPreferences(appContext);
        if (shared != null) {
            String jsonString;
            Iterator<String> iter = json.keys();
            SharedPreferences.Editor editor = shared.edit();
            try {
                while (iter.hasNext()) {
                    jsonString = iter.next();
                    // Only Long, Boolean, Integer, String and Double values are written back, a
                    // Double as a float; any other value type is passed over. JSONObject.put keeps
                    // the boxed type of an int or
                    // long, so an int entry comes back through putInt and a long entry through
                    // putLong.
                    Object value = json.get(jsonString);
                    if (value instanceof Long) {
                        editor.putLong(jsonString, (Long) value);
                    } else if (value instanceof Boolean) {
                        editor.putBoolean(jsonString, (Boolean) value);
                    } else if (value instanceof Integer) {
                        editor.putInt(jsonString, (Integer) value);
                    } else if (value instanceof String) {
                        editor.putString(jsonString, (String) value);
                    } else if (value instanceof Double) {
                        editor.putFloat(jsonString, ((Double) value).floatValue());
                    }
                }
            } catch (JSONException e) {
                e.getMessage();
                e.printStackTrace();
            }
            // apply sits after the try, so entries put before a JSONException are still written.
            editor.apply();
        }
    }

    /**
     * Returns 0 when the key is unset or the context is null. saveDeltaTs writes it.
     */
    public static long getDeltaTs(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            return shared.getLong("delta_ts", 0);
        } else {
            return 0;
        }
    }

    /**
     * A null context is ignored. Otherwise the value is stored as given under delta_ts, which
     * getDeltaTs reads back.
     */
    public static void saveDeltaTs(Context context, long ts) {
        if (null == context) {
            return;
        }
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            SharedPreferences.Editor editor = shared.edit();
            editor.putLong("delta_ts", ts);
            editor.apply();
        }
    }

    /**
     * Stores the value as given under local_ts. A null context is ignored.
     */
    public static void saveLocalTs(Context context, long ts) {
        if (null == context) {
            return;
        }
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            SharedPreferences.Editor editor = shared.edit();
            editor.putLong("local_ts", ts);
            editor.apply();
        }
    }

    /**
     * Removes the data and its save time together, so neither outlives the other. The key strings
     * must match the writers' exactly, including "time_save_continue_wactching".
     */
    public static void clearContinueWatching(BaseActivity baseActivity) {
        SharedPreferences shared = getPreferences(baseActivity);
        if (shared != null) {
            SharedPreferences.Editor edit = shared.edit();
            edit.remove("continue_watching");
            edit.remove("time_save_continue_wactching");
            edit.apply();
        }
    }

    /**
     * Removes the history list, its save time and the click flag that markHistoryContentClicked
     * sets, all in one apply.
     */
    public static void clearHistoryBoxes(BaseActivity baseActivity) {
        SharedPreferences shared = getPreferences(baseActivity);
        if (shared != null) {
            SharedPreferences.Editor edit = shared.edit();
            edit.remove("history_boxs");
            edit.remove("time_save_history_box");
            edit.remove("check_content_click_history");
            edit.apply();
        }
    }

    /**
     * Removes the love list, its save time and its click flag, all in one apply.
     */
    public static void clearLoveBoxes(BaseActivity baseActivity) {
        SharedPreferences shared = getPreferences(baseActivity);
        if (shared != null) {
            SharedPreferences.Editor edit = shared.edit();
            edit.remove("love_boxs");
            edit.remove("time_save_love_box");
            edit.remove("check_content_click_love");
            edit.apply();
        }
    }

    /**
     * Removes the watch-later list, its save time and its click flag. clearCache forwards here.
     */
    public static void clearWatchLaterBoxes(BaseActivity baseActivity) {
        SharedPreferences shared = getPreferences(baseActivity);
        if (shared != null) {
            SharedPreferences.Editor edit = shared.edit();
            edit.remove("watch_later_boxs");
            edit.remove("time_save_watch_later_box");
            edit.remove("check_content_click_watchlater");
            edit.apply();
        }
    }

    /**
     * Does the work of clearWatchLaterBoxes, clearHistoryBoxes and clearLoveBoxes in a single
     * editor, so all nine removals land in one apply. It takes a plain Context rather than an
     * activity.
     */
    public static void clearUserBoxes(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            SharedPreferences.Editor edit = shared.edit();

            edit.remove("watch_later_boxs");
            edit.remove("time_save_watch_later_box");
            edit.remove("check_content_click_watchlater");

            edit.remove("history_boxs");
            edit.remove("time_save_history_box");
            edit.remove("check_content_click_history");

            edit.remove("love_boxs");
            edit.remove("time_save_love_box");
            edit.remove("check_content_click_love");
            edit.apply();
        }
    }

    /**
     * Removes five box caches with their save times. clearHomeCache, clearHboCache,
     * clearVideoCache and clearFilmCache each remove one of these pairs.
     */
    public static void clearHomeCaches(BaseActivity baseActivity) {
        SharedPreferences shared = getPreferences(baseActivity);
        if (shared != null) {
            SharedPreferences.Editor edit = shared.edit();
            edit.remove("home_boxs");
            edit.remove("time_save_home_cache");
            edit.remove("live_boxs");
            edit.remove("time_save_live_cache");
            edit.remove("film_boxs");
            edit.remove("time_save_film_cache");
            edit.remove("video_boxs");
            edit.remove("time_save_video_cache");
            edit.remove("hbo_boxs");
            edit.remove("time_save_hbo_cache");
            edit.apply();
        }
    }

    /**
     * Removes only the recommendation keys without a suffix. Keys written per tab with a suffix,
     * which clearVodRecommend and its siblings remove, stay in the file.
     */
    public static void clearAllRecommendCaches(BaseActivity baseActivity) {
        SharedPreferences shared = getPreferences(baseActivity);
        if (shared != null) {
            SharedPreferences.Editor edit = shared.edit();
            edit.remove("continue_watching");
            edit.remove("time_save_continue_wactching");
            edit.remove("film_recommend");
            edit.remove("time_save_film_recommend");
            edit.remove("live_favourite");
            edit.remove("time_save_live_favourite");
            edit.remove("live_recommend");
            edit.remove("time_save_live_recommend");
            edit.remove("live_now_recommend");
            edit.remove("time_save_live_now_recommend");
            edit.remove("vod_recommend");
            edit.remove("time_save_vod_recommend");
            edit.remove("vod_recommend_home");
            edit.remove("time_save_vod_recommend_home");
            edit.remove("film_recommend_home");
            edit.remove("time_save_film_recommend_home");
            edit.apply();
        }
    }

    /**
     * Each key name is the base plus the tab text: tab "2" removes "vod_recommend2" and
     * "time_save_vod_recommend2". An empty tab hits the same keys as clearAllRecommendCaches, and
     * a null tab is concatenated as the text "null".
     */
    public static void clearVodRecommend(BaseActivity baseActivity, String tab) {
        SharedPreferences shared = getPreferences(baseActivity);
        if (shared != null) {
            SharedPreferences.Editor edit = shared.edit();
            edit.remove("vod_recommend" + tab);
            edit.remove("time_save_vod_recommend" + tab);
            edit.apply();
        }
    }

    /**
     * Uses the same suffix rule as clearVodRecommend, applied to the film_recommend pair.
     */
    public static void clearFilmRecommend(BaseActivity baseActivity, String tab) {
        SharedPreferences shared = getPreferences(baseActivity);
        if (shared != null) {
            SharedPreferences.Editor edit = shared.edit();
            edit.remove("film_recommend" + tab);
            edit.remove("time_save_film_recommend" + tab);
            edit.apply();
        }
    }

    /**
     * Uses the same suffix rule, applied to the live_recommend pair. It does not touch the
     * live_now_recommend keys.
     */
    public static void clearLiveRecommend(BaseActivity baseActivity, String tab) {
        SharedPreferences shared = getPreferences(baseActivity);
        if (shared != null) {
            SharedPreferences.Editor edit = shared.edit();
            edit.remove("live_recommend" + tab);
            edit.remove("time_save_live_recommend" + tab);
            edit.apply();
        }
    }

    /**
     * Uses the same suffix rule, applied to the live_now_recommend pair.
     */
    public static void clearLiveNowRecommend(BaseActivity baseActivity, String tab) {
        SharedPreferences shared = getPreferences(baseActivity);
        if (shared != null) {
            SharedPreferences.Editor edit = shared.edit();
            edit.remove("live_now_recommend" + tab);
            edit.remove("time_save_live_now_recommend" + tab);
            edit.apply();
        }
    }

    /**
     * Uses the same suffix rule, applied to the live_favourite pair.
     */
    public static void clearLiveFavourite(BaseActivity baseActivity, String tab) {
        SharedPreferences shared = getPreferences(baseActivity);
        if (shared != null) {
            SharedPreferences.Editor edit = shared.edit();
            edit.remove("live_favourite" + tab);
            edit.remove("time_save_live_favourite" + tab);
            edit.apply();
        }
    }

    /**
     * Uses the same suffix rule. The base keys already end in "_home", so tab "1" removes
     * "film_recommend_home1".
     */
    public static void clearFilmRecommendHome(BaseActivity baseActivity, String tab) {
        SharedPreferences shared = getPreferences(baseActivity);
        if (shared != null) {
            SharedPreferences.Editor edit = shared.edit();
            edit.remove("film_recommend_home" + tab);
            edit.remove("time_save_film_recommend_home" + tab);
            edit.apply();
        }
    }

    /**
     * Uses the same suffix rule, applied to the vod_recommend_home pair.
     */
    public static void clearVodRecommendHome(BaseActivity baseActivity, String tab) {
        SharedPreferences shared = getPreferences(baseActivity);
        if (shared != null) {
            SharedPreferences.Editor edit = shared.edit();
            edit.remove("vod_recommend_home" + tab);
            edit.remove("time_save_vod_recommend_home" + tab);
            edit.apply();
        }
    }

    /**
     * Takes a plain Context and removes one pair that clearHomeCaches also removes. Its timestamp
     * is the value getHomeCacheTime reads.
     */
    public static void clearHomeCache(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            SharedPreferences.Editor edit = shared.edit();
            edit.remove("home_boxs");
            edit.remove("time_save_home_cache");
            edit.apply();
        }
    }

    /**
     * Removes the hbo pair only.
     */
    public static void clearHboCache(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            SharedPreferences.Editor edit = shared.edit();
            edit.remove("hbo_boxs");
            edit.remove("time_save_hbo_cache");
            edit.apply();
        }
    }

    /**
     * Removes the video pair only.
     */
    public static void clearVideoCache(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            SharedPreferences.Editor edit = shared.edit();
            edit.remove("video_boxs");
            edit.remove("time_save_video_cache");
            edit.apply();
        }
    }

    /**
     * Removes the film pair only.
     */
    public static void clearFilmCache(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            SharedPreferences.Editor edit = shared.edit();
            edit.remove("film_boxs");
            edit.remove("time_save_film_cache");
            edit.apply();
        }
    }

    /**
     * Returns 0 when the home cache was never saved or has been cleared, or when the context is
     * null.
     */
    public static long getHomeCacheTime(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            return shared.getLong("time_save_home_cache", 0);
        } else {
            return 0;
        }
    }

    /**
     * A null context returns at once. The time is stored as given, and backupAndClear carries it
     * across a wipe.
     */
    public static void saveTimeClickBigBanner(Context context, long time) {
        if (null == context) {
            return;
        }
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            SharedPreferences.Editor editor = shared.edit();
            editor.putLong("time_click_big_banner", time);
            editor.apply();
        }
    }

    /**
     * Stamps the current wall-clock time. The policy text itself is stored separately by
     * saveUserPolicy.
     */
    public static void saveUserPolicyCacheTime(Context context) {
        if (null == context) {
            return;
        }
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            SharedPreferences.Editor editor = shared.edit();
            editor.putLong("time_save_cache_user_policy", System.currentTimeMillis());
            editor.apply();
        }
    }

    /**
     * Returns null for a null context and the empty string for a file with no stored policy, so
     * the two cases can be told apart.
     */
    public static String getUserPolicy(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            return shared.getString("user_policy", "");
        } else {
            return null;
        }
    }

    /**
     * A null context is ignored. The text goes under user_policy, which getUserPolicy reads.
     */
    public static void saveUserPolicy(Context context, String userPolicy) {
        if (null == context) {
            return;
        }
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            SharedPreferences.Editor editor = shared.edit();
            editor.putString("user_policy", userPolicy);
            editor.apply();
        }
    }

    /**
     * A null token removes the key instead of storing it, so backupAndClear then reads null and
     * leaves the key out of its copy.
     */
    public static void setPurchaseToken(BaseActivity baseActivity, String purchaseToken) {
        SharedPreferences shared = getPreferences(baseActivity);
        if (shared != null) {
            if (purchaseToken == null) {
                shared.edit().remove("purchase_token").apply();
            } else {
                shared.edit().putString("purchase_token", purchaseToken).apply();
            }
        }
    }

    /**
     * Same rule as setPurchaseToken: null removes purchase_total.
     */
    public static void setPurchaseTotal(BaseActivity baseActivity, String purchaseTotal) {
        SharedPreferences shared = getPreferences(baseActivity);
        if (shared != null) {
            if (purchaseTotal == null) {
                shared.edit().remove("purchase_total").apply();
            } else {
                shared.edit().putString("purchase_total", purchaseTotal).apply();
            }
        }
    }

    /**
     * 0 is treated as no user and removes the key, so this method never stores 0.
     */
    public static void setUserIdPurchased(BaseActivity baseActivity, long userIdPurchased) {
        SharedPreferences shared = getPreferences(baseActivity);
        if (shared != null) {
            if (userIdPurchased == 0) {
                shared.edit().remove("user_id_purchased").apply();
            } else {
                shared.edit().putLong("user_id_purchased",
                        userIdPurchased)
                        .apply();
            }
        }
    }

    /**
     * null removes sub_name; any other value is stored.
     */
    public static void setSubName(BaseActivity baseActivity, String subName) {
        SharedPreferences shared = getPreferences(baseActivity);
        if (shared != null) {
            if (subName == null) {
                shared.edit().remove("sub_name").apply();
            } else {
                shared.edit().putString("sub_name", subName).apply();
            }
        }
    }

    /**
     * null removes the key. A stored value is carried over by backupAndClear, and an unset one
     * comes back as the empty string.
     */
    public static void setPackageImageLandscape(BaseActivity baseActivity, String packageName) {
        SharedPreferences shared = getPreferences(baseActivity);
        if (shared != null) {
            if (packageName == null) {
                shared.edit().remove("package_image_landscape").apply();
            } else {
                shared.edit()
                        .putString("package_image_landscape", packageName)
                        .apply();
            }
        }
    }

    /**
     * Same rule as setPackageImageLandscape, applied to the portrait key.
     */
    public static void setPackageImagePortrait(BaseActivity baseActivity, String packageName) {
        SharedPreferences shared = getPreferences(baseActivity);
        if (shared != null) {
            if (packageName == null) {
                shared.edit().remove("package_image_portrait").apply();
            } else {
                shared.edit()
                        .putString("package_image_portrait", packageName)
                        .apply();
            }
        }
    }

    /**
     * Hands the file, the key and the flag to TextOutlines.putBoolean. isRemindEnabled reads the
     * same key.
     */
    public static void setSwitchRemind(BaseActivity baseActivity, boolean isSwitch) {
        SharedPreferences shared = getPreferences(baseActivity);
        if (shared != null) {
            TextOutlines.putBoolean(shared, "switch_remind", isSwitch);
        }
    }

    /**
     * An unset key defaults to true, but a null context gives false.
     */
    public static boolean isRemindEnabled(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            return shared.getBoolean("switch_remind", true);
        } else {
            return false;
        }
    }

    /**
     * Hands the file, key and flag to TextOutlines.putBoolean. isScreenOffEnabled reads the key
     * back.
     */
    public static void setSwitchScreenOff(BaseActivity baseActivity, boolean isSwitch) {
        SharedPreferences shared = getPreferences(baseActivity);
        if (shared != null) {
            TextOutlines.putBoolean(shared, "switch_screen_off", isSwitch);
        }
    }

    /**
     * Returns false when unset or without a file.
     */
    public static boolean isScreenOffEnabled(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            return shared.getBoolean("switch_screen_off", false);
        } else {
            return false;
        }
    }

    /**
     * Hands the file, key and flag to TextOutlines.putBoolean. isPipOff reads the key back.
     */
    public static void setSwitchPipOff(BaseActivity baseActivity, boolean isSwitch) {
        SharedPreferences shared = getPreferences(baseActivity);
        if (shared != null) {
            TextOutlines.putBoolean(shared, "switch_pip_off", isSwitch);
        }
    }

    /**
     * Returns false when unset or without a file. getSwitchPipOff forwards here.
     */
    public static boolean isPipOff(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            return shared.getBoolean("switch_pip_off", false);
        } else {
            return false;
        }
    }

    /**
     * Stores the login type as an int. A null activity is ignored.
     */
    public static void setLoginType(int loginType, BaseActivity baseActivity) {
        if (baseActivity == null) {
            return;
        }
        SharedPreferences shared = getPreferences(baseActivity);
        if (shared != null) {
            SharedPreferences.Editor editor = shared.edit();
            editor.putInt("login_type", loginType);
            editor.apply();
        }
    }

    /**
     * Read by isOnlyUseWifi and isWifiOnlyDownload. Returns false when unset.
     */
    public static boolean isSwitchOnlyUseWifi(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            return shared.getBoolean("switch_only_use_wifi", false);
        } else {
            return false;
        }
    }

    /**
     * Synchronized on the class, and it calls getPreferences, which takes the same lock again.
     * That is allowed because Java monitors are reentrant.
     */
    public static synchronized void setImagingTechnology(int imagingTechnology,
                                                         BaseActivity baseActivity) {
        if (baseActivity == null) {
            return;
        }
        SharedPreferences shared = getPreferences(baseActivity);
        if (shared != null) {
            shared.edit().putInt("imaging_technology", imagingTechnology)
                    .apply();
        }
    }

    /**
     * Returns -1 when nothing was chosen or the context is null.
     */
    public static int getImagingTechnology(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            return shared.getInt("imaging_technology", -1);
        } else {
            return -1;
        }
    }

    /**
     * Sets the flag that clearHistoryBoxes and clearUserBoxes remove, by handing it to
     * AdapterOutlines.putBoolean.
     */
    public static void markHistoryContentClicked(BaseActivity baseActivity) {
        SharedPreferences shared = getPreferences(baseActivity);
        if (shared != null) {
            AdapterOutlines.putBoolean(shared, "check_content_click_history", true);
        }
    }

    /**
     * Returns 0 when the key is unset but -1 when there is no file. getDownloadExpiryWeeks passes
     * either value through unchanged.
     */
    public static int getExpirePlayOffline(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            return shared.getInt("expire_playoffline", 0);
        } else {
            return -1;
        }
    }

    /**
     * Stores the list as Gson JSON text, for example ["720","480"]. getQualityDownloadList returns
     * that text without parsing it.
     */
    public static void saveQualityDownloadList(Context context,
                                               ArrayList<String> listQualityDownload) {
        if (null == context) {
            return;
        }
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            SharedPreferences.Editor editor = shared.edit();
            editor.putString("list_quality_download",
                    new Gson().toJson(listQualityDownload));
            editor.apply();
        }
    }

    /**
     * Returns the empty string when unset and null when there is no file.
     */
    public static String getQualityDownloadList(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            return shared.getString("list_quality_download", "");
        } else {
            return null;
        }
    }

    /**
     * -1 means no choice has been stored yet. saveAppSettings checks for it before picking a
     * default.
     */
    public static int getQualityDownload(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            return shared.getInt("quality_download", -1);
        } else {
            return -1;
        }
    }

    /**
     * A null context returns at once. The value is stored as given.
     */
    public static void setQualityDownload(int type, Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            SharedPreferences.Editor editor = shared.edit();
            editor.putInt("quality_download", type);
            editor.apply();
        }
    }

    /******************REFRESH TOKEN***********************/
    public static void saveLastRefreshTime(Context context, long currentTime) {
        // backupAndClear carries this time across a wipe, together with the other refresh data.
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            shared.edit().putLong("last_time_refresh_token_success", currentTime)
                    .apply();
        }
    }

    /**
     * Returns 0 when no refresh has been recorded or there is no file.
     */
    public static long getLastRefreshTokenTime(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            return shared.getLong("last_time_refresh_token_success", 0);
        } else {
            return 0;
        }
    }

    /******************TIME REMIND***********************/
    public static boolean isTimeSettingEnabled(Context context) {
        // Returns false when unset or without a file. getTimeSettingStatus and isTimeRemindSet
        // forward here.
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            return shared.getBoolean("time_setting_status", false);
        } else {
            return false;
        }
    }

    /**
     * Serialises with Gson. A null reminder becomes the text "null", so the key is set but holds
     * no object.
     */
    public static void saveTimeRemind(Context context, TimeRemind timeRemind) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            Gson gson = new Gson();
            String json = gson.toJson(timeRemind);
            SharedPreferences.Editor editor = shared.edit();
            editor.putString("time_remind", json).apply();
        }
    }

    /**
     * Returns null when unset or without a file. Otherwise it hands the text to
     * ApiOutlines.parseJson with TimeRemind.class and casts the result.
     */
    public static TimeRemind getTimeRemind(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            String timeRemind = shared.getString("time_remind", null);
            if (null == timeRemind) {
                return null;
            }
            return (TimeRemind) ApiOutlines.parseJson(timeRemind, TimeRemind.class);
        }
        return null;
    }

    /**
     * Falls back to the app language when no subtitle choice is stored. For example, subtitle_prev
     * "" with language_selected "en" gives "en". Returns the empty string when there is no file.
     */
    public static String getSubtitleLanguage(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            String subtitle = shared.getString("subtitle_prev", "");
            if (!"".equals(subtitle)) {
                return subtitle;
            } else {
                return shared.getString("language_selected", "");
            }
        } else {
            return "";

        }
    }

    /**
     * Returns a boxed Boolean: true, meaning closed, when there is no file, but false for an unset
     * key.
     */
    public static Boolean isSubtitleClosed(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            Boolean isClosed = shared.getBoolean("subtitle_closed", false);
            return isClosed;
        } else {
            return true;
        }
    }

    /**
     * Uses the same fallback as getSubtitleLanguage, but reads audio_prev first.
     */
    public static String getAudioLanguage(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            String audio = shared.getString("audio_prev", "");
            if (!"".equals(audio)) {
                return audio;
            } else {
                return shared.getString("language_selected", "");
            }
        } else {
            return "";

        }
    }

    /**
     * Stays true until something stores false under first_start_app. A null context also gives
     * true.
     */
    public static boolean isFirstStartApp(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            return shared.getBoolean("first_start_app", true);
        } else {
            return true;
        }
    }

    /**
     * When the given code matches a conversion's old code, ignoring case, the replacement code is
     * stored instead. With one conversion from "xx" to "yy", passing "XX" stores "yy", while a
     * code with no match is stored as given. The loop stops at the first match.
     */
    public static void setLanguageSelected(Context context, String language) {
        if (context == null) {
            return;
        }
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            SharedPreferences.Editor editor = shared.edit();
            LanguageUtils.getLanguageConverts(context);
            String langServer = language;
            if (LanguageUtils.getLanguageConverts(context).size() != 0) {
                // Map an old language code to its replacement
                for (AppSettings.LanguageConvert convert : LanguageUtils.getLanguageConverts(context)) {
                    if (convert.getOldLang().equalsIgnoreCase(language)) {
                        langServer = convert.getNewLang();
                        break;
                    }
                }
            }
            editor.putString("language_selected", langServer);
            editor.apply();
        }
    }

    /**
     * Returns the empty string when unset or without a file. getLanguage, getChosenLanguage and
     * the subtitle and audio getters read this key.
     */
    public static String getLanguageSelected(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            return shared.getString("language_selected", "");
        } else {
            return "";
        }
    }

    /**
     * A null context is ignored. The text is stored as given.
     */
    public static void setLanguageSupport(Context context, String language) {
        if (context == null) {
            return;
        }
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            SharedPreferences.Editor editor = shared.edit();
            editor.putString("language_support", language);
            editor.apply();
        }
    }

    /**
     * Returns the empty string when unset but null when there is no file.
     */
    public static String getLanguageSupport(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            return shared.getString("language_support", "");
        } else {
            return null;
        }
    }

    /**
     * A null context is ignored. getLangHeader reads the value back.
     */
    public static void setLangHeader(Context context, String langHeader) {
        if (context == null) {
            return;
        }
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            SharedPreferences.Editor editor = shared.edit();
            editor.putString("lang_header", langHeader);
            editor.apply();
        }
    }

    /**
     * Returns the empty string when unset or without a file.
     */
    public static String getLangHeader(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            return shared.getString("lang_header", "");
        } else {
            return "";
        }
    }

    /**
     * null removes the key. Either way there is a single apply.
     */
    public static void setWiiToken(BaseActivity baseActivity, String wiiToken) {
        SharedPreferences shared = getPreferences(baseActivity);
        if (shared != null) {
            SharedPreferences.Editor edit = shared.edit();
            if (wiiToken == null) {
                edit.remove("wii_token");
            } else {
                edit.putString("wii_token", wiiToken);
            }
            edit.apply();
        }
    }

    /**
     * Returns null when unset or without a file.
     */
    public static String getWiiToken(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            return shared.getString("wii_token", null);
        } else {
            return null;
        }
    }

    /**
     * Stored as Gson JSON under "wiininfo". The method is synchronized on the class.
     */
    public static synchronized void saveWiinInfo(Context context, WiinInfo wiinInfo) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            Gson gson = new Gson();
            String json = gson.toJson(wiinInfo);
            shared.edit().putString("wiininfo", json).apply();
        }
    }

    /**
     * A null context is ignored. getLocale and getDefaultLangDevice read the value back.
     */
    public static void setDefaultLangDevice(Context context, String defaultLang) {
        if (context == null) {
            return;
        }
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            SharedPreferences.Editor editor = shared.edit();
            editor.putString("default_lang_device", defaultLang);
            editor.apply();
        }
    }

    /**
     * Returns the empty string when unset or without a file.
     */
    public static String getDefaultLangDevice(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            return shared.getString("default_lang_device", "");
        } else {
            return "";
        }
    }

    /**
     * Returns the empty string when unset or without a file. backupAndClear keeps this value
     * across a wipe.
     */
    public static String getDefaultLangServer(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            return shared.getString("default_lang_server", "");
        } else {
            return "";
        }
    }

    /**
     * A null context is ignored. setSelectedLanguageIndex also writes this key.
     */
    public static void setCheckGetLangFirst(int isCheckGetLang, Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            SharedPreferences.Editor editor = shared.edit();
            editor.putInt("check_get_lang_first", isCheckGetLang);
            editor.apply();
        }
    }

    /**
     * Returns -1 when unset or without a file.
     */
    public static int getCheckGetLangFirst(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            return shared.getInt("check_get_lang_first", -1);
        } else {
            return -1;
        }
    }

    /**
     * A null context is ignored. The object is stored as Gson JSON under storage_download.
     */
    public static void setStorageInfo(Context context,
                                      DownloadStorageInfo downloadStorageInfo) {
        if (null == context) {
            return;
        }
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            SharedPreferences.Editor editor = shared.edit();
            editor.putString("storage_download",
                    new Gson().toJson(downloadStorageInfo));
            editor.apply();
        }
    }

    /**
     * An unset key reads as "", for which Gson returns null. Malformed JSON throws inside Gson and
     * is caught, which also gives null.
     */
    public static DownloadStorageInfo getStorageInfo(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            try {
                return new Gson().fromJson(shared.getString("storage_download", ""),
                        DownloadStorageInfo.class);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Stores the callSuccess argument as given under "call_gs_fail", through
     * AdapterOutlines.putBoolean.
     */
    public static void setCallGsFail(Context context, boolean callSuccess) {
        if (context == null) {
            return;
        }
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            AdapterOutlines.putBoolean(shared,
                    "call_gs_fail", callSuccess);
        }
    }

    /**
     * A null activity is ignored. The type text is stored as given.
     */
    public static void setStorageManagerAllow(BaseActivity baseActivity, String type) {
        if (baseActivity == null) {
            return;
        }
        SharedPreferences shared = getPreferences(baseActivity);
        if (shared != null) {
            SharedPreferences.Editor editor = shared.edit();
            editor.putString("storage_manager_allow", type);
            editor.apply();
        }
    }

    /**
     * The list's JSON goes under the key "time_save_check_download", which getCheckDownloadList
     * reads back.
     */
    public static void saveCheckDownloadList(Context context,
                                             List<DownloadCache> checkDownloadList) {
        if (null == context) {
            return;
        }
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            SharedPreferences.Editor editor = shared.edit();
            editor.putString("time_save_check_download",
                    new Gson().toJson(checkDownloadList));
            editor.apply();
        }
    }

    /**
     * Returns an empty list when the key is unset or empty, or when there is no file. A malformed
     * string is not caught here, so Gson's exception reaches the caller.
     */
    public static List<DownloadCache> getCheckDownloadList(Context context) {
        List<DownloadCache> checkDownloadList = new ArrayList<>();
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            String json = shared.getString("time_save_check_download", "");
            if (!json.isEmpty()) {
                checkDownloadList =
                        new Gson().fromJson(json, new TypeToken<List<DownloadCache>>() {
                        }.getType());
            }
        }
        return checkDownloadList;
    }

    /**
     * Returns null when the key is unset, the text cannot be parsed, or there is no file. Parse
     * errors are swallowed.
     */
    public static PlayerDataLog getPlayerDataLog(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            String playerData = shared.getString("log_player_data", null);
            if (playerData == null) {
                return null;
            }

            PlayerDataLog playerDataJson = null;
            try {
                playerDataJson = new Gson().fromJson(playerData, PlayerDataLog.class);
            } catch (Exception e) {
                playerDataJson = null;
            }

            return playerDataJson;
        }
        return null;
    }

    /**
     * Returns the in-memory copy when present, without touching the file, even for a null context.
     * Otherwise it parses the stored JSON and keeps the result. An unset key returns null and
     * leaves the cache empty, so the next call reads the file again.
     */
    public static synchronized AppSettings getAppSettings(Context context) {
        AppSettings appSettings = cachedSettings;
        if (appSettings != null) {
            return appSettings;
        }

        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            String json = shared.getString("settings", null);
            if (json == null) {
                return null;
            }
            return cachedSettings = new Gson().fromJson(json, AppSettings.class);
        }
        return null;
    }

    /**
     * Writes the JSON, derives the download quality list from it, then drops the in-memory copy so
     * the next getAppSettings parses what was just written. apply updates the in-memory map at
     * once, so that read sees the new value.
     */
    public static synchronized void saveAppSettings(Context context, AppSettings appSettings) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            Gson gson = new Gson();
            String json = gson.toJson(appSettings);
            shared.edit().putString("settings", json).apply();
            // The server's download config, a JSON list of heights such as ["720","480"], is the
            // quality list of the download settings; its first height is the pick until one is chosen.
            if (appSettings != null && appSettings.getMessage() != null && appSettings.getMessage().getDownloadConfig() != null) {
                ArrayList<String> qualities = gson.fromJson(appSettings.getMessage().getDownloadConfig(), new TypeToken<ArrayList<String>>() {
                }.getType());
                saveQualityDownloadList(context, qualities);
                // With a stored choice such as 480, the default is skipped. With none (-1) and the
                // list ["720","480"], 720 is stored. The first entry must parse as a decimal
                // integer; otherwise parseInt throws NumberFormatException and the cache is not
                // reset.
                if (getQualityDownload(context) == -1 && !qualities.isEmpty()) setQualityDownload(Integer.parseInt(qualities.get(0)), context);
            }
            cachedSettings = null;
        }
    }

    /**
     * Returns 0 when unset or without a file. backupAndClear keeps this value as an Integer.
     */
    public static int getNotificationId(Context context) {
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            return shared.getInt("notification_id_current", 0);
        }
        return 0;
    }

    /**
     * Reads channel_selected2, the key that saveChannelSelected writes.
     */
    public static long getChannelSelected(Context context) {

        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            return shared.getLong("channel_selected2", 0);
        }
        return 0;
    }

    /**
     * A null context returns at once. The method is synchronized on the class.
     */
    public static synchronized void saveChannelSelected(Context context, long id) {

        if (null == context) {
            return;
        }
        SharedPreferences shared = getPreferences(context);
        if (shared != null) {
            shared.edit()
                    .putLong("channel_selected2", id)
                    .apply();

        }
    }

    /**
     * Uses commit rather than apply, so the JSON is written to disk before the method returns, on
     * the calling thread. The boolean result of commit is ignored.
     */
    public static void saveDeviceDownloaded(Context context,
                                            List<BoxDownload> listVideoDownloaded) {

        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            Gson gson = new Gson();
            String json = gson.toJson(listVideoDownloaded);
            preferences.edit().putString("list_video_downloaded", json).commit();
        }
    }

    /**
     * Returns null when the key is unset or there is no file. A malformed value is caught and
     * gives an empty list.
     */
    public static List<BoxDownload> getDownloadedVideos(Context context) {

        List<BoxDownload> listVideoDownloaded = new ArrayList<BoxDownload>();
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            String videoListDownload =
                    preferences.getString("list_video_downloaded", null);

            if (videoListDownload == null) {
                return null;
            }
            listVideoDownloaded = new ArrayList<>();
            try {
                Gson gson = new Gson();
                listVideoDownloaded =
                        gson.fromJson(videoListDownload, new TypeToken<List<BoxDownload>>() {
                        }.getType());
            } catch (Exception e) {
                listVideoDownloaded = new ArrayList<>();
            }

        } else {
            return null;
        }

        return listVideoDownloaded;
    }

    /**
     * Also uses commit, so the waiting list is on disk before the method returns.
     */
    public static void saveWaitingDownloads(Context context, List<BoxDownload> videoDownloading) {

        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            Gson gson = new Gson();
            String json = gson.toJson(videoDownloading);
            preferences.edit().putString("list_video_downloaded_waitting", json).commit();
        }
    }

    /**
     * Never returns null: an unset, empty or malformed value, a null result from Gson, or a
     * missing file each give a new empty list.
     */
    public static List<BoxDownload> getWaitingDownloads(Context context) {

        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            String videoListDownload =
                    preferences.getString("list_video_downloaded_waitting", null);

            if (videoListDownload == null || videoListDownload.isEmpty()) {
                return new ArrayList<BoxDownload>();
            }
            List<BoxDownload> listVideoDownloading = new ArrayList<BoxDownload>();
            try {
                Gson gson = new Gson();
                listVideoDownloading =
                        gson.fromJson(videoListDownload, new TypeToken<List<BoxDownload>>() {
                        }.getType());
            } catch (Exception e) {
                listVideoDownloading = new ArrayList<>();
            }

            if (listVideoDownloading == null) {
                listVideoDownloading = new ArrayList<BoxDownload>();
            }

            return listVideoDownloading;
        }

        return new ArrayList<BoxDownload>();
    }
    // ---- the names other callers use for the accessors above ----

    public static SharedPreferences getPrefs(Context context) {
        // Same file, same null rule and same class lock as getPreferences.
        return getPreferences(context);
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return getPreferences(context);
    }

    public static AppSettings getSettings(Context context) {
        // Returns the shared cached copy, so callers all see the same object until it is reset.
        return getAppSettings(context);
    }

    public static AppSettings loadSettings(Context context) {
        return getAppSettings(context);
    }

    public static void setAppSettings(Context context, AppSettings appSettings) {
        // Has the same effects as saveAppSettings, including the download quality default and the
        // cache reset.
        saveAppSettings(context, appSettings);
    }

    /** Drops the in-memory settings so the next read takes the stored ones. */
    public static synchronized void syncState(Context context) {
        // Clearing first forces getAppSettings to parse the stored JSON again. Both steps run
        // under the same class lock, so no other synchronized caller sees the cache between them.
        cachedSettings = null;
        getAppSettings(context);
    }

    /** The home shell saves the channel picked in the player's strip: the schedule reads it. */
    public static void saveState(int state, Context context) {
        // The int widens to long, so state 5 stores 5L under channel_selected2.
        saveChannelSelected(context, state);
    }

    public static void saveAuthenData(Context context, AuthenData authenData) {
        saveAuthData(context, authenData);
    }

    public static void clearLoginData(Context context) {
        // Runs the full copy, wipe and restore of backupAndClear, including its EventTracker post.
        backupAndClear(context);
    }

    public static void clearCache(BaseActivity baseActivity) {
        // Removes only the watch-later list, its save time and its click flag.
        clearWatchLaterBoxes(baseActivity);
    }

    public static void clearHistoryCache(BaseActivity baseActivity) {
        clearHistoryBoxes(baseActivity);
    }

    public static void clearRecommendCache(BaseActivity baseActivity) {
        // Removes only the recommendation keys without a tab suffix.
        clearAllRecommendCaches(baseActivity);
    }

    public static void clearUserCache(Context context) {
        // Removes the watch-later, history and love lists in one apply.
        clearUserBoxes(context);
    }

    public static String getName(Context context) {
        return getUserName(context);
    }

    public static String getAvatarUrl(Context context) {
        return getAvatarImage(context);
    }

    public static String getPhoneNumber(Context context) {
        return getMsisdn(context);
    }

    public static String getToken(Context context) {
        return getAccessToken(context);
    }

    /** The id this device is known by to the server. */
    public static String getDeviceId(Context context) {
        // The value comes from DeviceIdentity.getDeviceDrmId, not from the stored device_id key.
        return DeviceIdentity.getDeviceDrmId(context);
    }

    /**
     * Returns the same value as getDeviceId.
     */
    public static String getDeviceKey(Context context) {
        return getDeviceId(context);
    }

    /**
     * Returns the same value as getDeviceId.
     */
    public static String getDeviceToken(Context context) {
        return getDeviceId(context);
    }

    public static boolean getFirstStartApp(Context context) {
        return isFirstStartApp(context);
    }

    public static boolean getSwitchRemind(Context context) {
        return isRemindEnabled(context);
    }

    public static boolean getSwitchScreenOff(Context context) {
        return isScreenOffEnabled(context);
    }

    public static boolean getSwitchPipOff(Context context) {
        return isPipOff(context);
    }

    public static boolean getTimeSettingStatus(Context context) {
        return isTimeSettingEnabled(context);
    }

    public static boolean isTimeRemindSet(Context context) {
        return isTimeSettingEnabled(context);
    }

    public static void setTimeRemind(Context context, TimeRemind timeRemind) {
        saveTimeRemind(context, timeRemind);
    }

    public static boolean isOnlyUseWifi(Context context) {
        return isSwitchOnlyUseWifi(context);
    }

    public static boolean isWifiOnlyDownload(Context context) {
        return isSwitchOnlyUseWifi(context);
    }

    public static Boolean isSubtitleEnabled(Context context) {
        // Negates isSubtitleClosed, so a missing file gives false and an unset key gives true.
        return !isSubtitleClosed(context);
    }

    public static PlayerDataLog getLogPlayerData(Context context) {
        return getPlayerDataLog(context);
    }

    public static int getNotificationIdCurrent(Context context) {
        return getNotificationId(context);
    }

    public static long getLastTimeRefreshTokenSuccess(Context context) {
        return getLastRefreshTokenTime(context);
    }

    public static long getTimeSaveCache(Context context) {
        // Returns the home cache timestamp only, not any other cache's time.
        return getHomeCacheTime(context);
    }

    public static void setBannerShownTime(Context context, long time) {
        // Stores under time_click_big_banner, the key that backupAndClear carries across a wipe.
        saveTimeClickBigBanner(context, time);
    }

    public static String getLanguage(Context context) {
        return getLanguageSelected(context);
    }

    public static String getChosenLanguage(Context context) {
        return getLanguageSelected(context);
    }

    public static void setLanguage(Context context, String language) {
        setLanguageSelected(context, language);
    }

    public static void saveLanguageSelected(Context context, String language) {
        setLanguageSelected(context, language);
    }

    public static void saveSelectedLanguage(Context context, String language) {
        setLanguageSelected(context, language);
    }

    /**
     * Writes check_get_lang_first, which getCheckGetLangFirst reads back.
     */
    public static void setSelectedLanguageIndex(int index, Context context) {
        setCheckGetLangFirst(index, context);
    }

    /**
     * Returns default_lang_device, not the selected language.
     */
    public static String getLocale(Context context) {
        return getDefaultLangDevice(context);
    }

    public static void setLocale(Context context, String locale) {
        setDefaultLangDevice(context, locale);
    }

    public static void saveDefaultLangDevice(Context context, String language) {
        setDefaultLangDevice(context, language);
    }

    public static void saveLanguageSupport(Context context, String language) {
        setLanguageSupport(context, language);
    }

    public static void saveLangHeader(Context context, String langHeader) {
        setLangHeader(context, langHeader);
    }

    public static void saveWiiToken(BaseActivity baseActivity, String wiiToken) {
        setWiiToken(baseActivity, wiiToken);
    }

    public static void saveStorageInfo(Context context, DownloadStorageInfo downloadStorageInfo) {
        setStorageInfo(context, downloadStorageInfo);
    }

    public static int getDownloadQuality(Context context) {
        return getQualityDownload(context);
    }

    public static int getSelectedResolution(Context context) {
        return getQualityDownload(context);
    }

    public static int getPreferredQuality(Context context) {
        return getQualityDownload(context);
    }

    public static String getListQualityDownload(Context context) {
        return getQualityDownloadList(context);
    }

    /**
     * Returns getExpirePlayOffline's value unchanged: 0 when unset and -1 when there is no file.
     */
    public static int getDownloadExpiryWeeks(Context context) {
        return getExpirePlayOffline(context);
    }

    public static List<BoxDownload> getListVideoDownloaded(Context context) {
        // May return null, as getDownloadedVideos does.
        return getDownloadedVideos(context);
    }

    public static List<BoxDownload> getDownloadBoxes(Context context) {
        return getDownloadedVideos(context);
    }

    public static List<BoxDownload> getBoxDownloadDTOS(Context context) {
        return getDownloadedVideos(context);
    }

    public static void saveDownloadedVideos(Context context, List<BoxDownload> boxDownloads) {
        // Writes with commit, through saveDeviceDownloaded.
        saveDeviceDownloaded(context, boxDownloads);
    }

    public static List<BoxDownload> getListVideoDownloadedWaiting(Context context) {
        // Never returns null.
        return getWaitingDownloads(context);
    }

    public static List<DownloadCache> getDownloadCaches(Context context) {
        // Lets Gson's exception from a malformed stored string reach the caller.
        return getCheckDownloadList(context);
    }

    public static void saveDownloadCaches(Context context, List<DownloadCache> downloadCaches) {
        saveCheckDownloadList(context, downloadCaches);
    }
}
