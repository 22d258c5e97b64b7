/*
 * Decides and stores the app's UI language code. saveLanguageSettings takes the server's settings,
 * stores the server default, old-to-new conversion pairs and the ticked supported list in
 * AppPrefs, picks a selected language, and then calls getCurrentLanguage to store the language
 * header; getCurrentLanguage derives a code from those stored values, the device default and the
 * system locale, falling back to "es". setLocale applies a code to the Resources configuration,
 * mapping converted codes back to old ones. Conversion pairs rename entries of SUPPORTED_LANGUAGES
 * in place when support is checked.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.LanguageInfo;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.prefs.AppPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class LanguageUtils {
    /**
     * Arrays.asList over this array is a view backed by it, so the set calls in getCurrentLanguage
     * and saveLanguageSettings write converted codes into this shared array, and
     * supportedLanguages points at the same array; later checks see the converted values.
     */
    public static final String[] SUPPORTED_LANGUAGES = {"vi", "en", "es"};


    /**
     * Reads the pairs stored under lang_convert. A missing key gives "", which Gson turns into
     * null, and malformed JSON is caught, so both end as an empty list; the result is never null.
     */
    public static List<AppSettings.LanguageConvert> getLanguageConverts(Context context) {
        List<AppSettings.LanguageConvert> result = new ArrayList<>();
        SharedPreferences prefs = AppPrefs.getPrefs(context);

        String json = null;
        if (prefs != null) {
            json = prefs.getString("lang_convert", "");
        }

        if (json != null) {
            try {
                Gson gson = new Gson();
                result = gson.fromJson(json, new TypeToken<List<AppSettings.LanguageConvert>>() {
                }.getType());
            } catch (Exception e) {
                result = new ArrayList<>();
            }
        }

        if (result == null) {
            result = new ArrayList<>();
        }

        return result;
    }

    /**
     * Nothing selected: the device default, or the system locale when that is empty, if supported,
     * else "es". Selected but no stored language list: the same fallback when no header is stored,
     * otherwise "". Selected with a list: the server default when the device default is not one of
     * the listed codes; otherwise the device default if the converted supported list holds it,
     * else "es" or the code a pair converts "es" into.
     */
    public static String getCurrentLanguage(Context context) {

        String currentLang;
        String languageCode;

        // matches("") is true only for an empty string, so these tests are emptiness checks.
        if (!AppPrefs.getLanguageSelected(context).matches("")) {
            if (getLanguageInfos(context).size() == 0) {
                if (AppPrefs.getLangHeader(context).matches("")) {
                    if (AppPrefs.getDefaultLangDevice(context).matches("")) {
                        currentLang = Resources.getSystem().getConfiguration().locale.getLanguage();
                    } else {
                        currentLang = AppPrefs.getDefaultLangDevice(context);
                    }

                    AppPrefs.setCheckGetLangFirst(-1, context);
                    List<String> arrayLangSupport = Arrays.asList(SUPPORTED_LANGUAGES);
                    if (arrayLangSupport.contains(currentLang)) {
                        languageCode = currentLang;
                    } else {
                        languageCode = "es";

                    }
                } else {
                    languageCode = "";
                }
                return languageCode;
            }

            boolean checkLangAvaible = false;
            for (LanguageInfo languageInfo : getLanguageInfos(context)) {
                if (languageInfo.getCode().equalsIgnoreCase(AppPrefs.getDefaultLangDevice(context))) {
                    checkLangAvaible = true;
                    break;
                }
            }

            // Example: listed codes vi and en with device default fr returns the stored server
            // default without consulting SUPPORTED_LANGUAGES.
            if (!checkLangAvaible) {
                return AppPrefs.getDefaultLangServer(context);
            } else {
                List<String> arrayLangSupport = Arrays.asList(SUPPORTED_LANGUAGES);
                List<AppSettings.LanguageConvert> converts = LanguageUtils.getLanguageConverts(context);
                for (AppSettings.LanguageConvert convert : converts) {

                    if (arrayLangSupport.contains(convert.getOldLang())) {
                        // Pairs are applied in order, so a later pair can rename a code that an
                        // earlier pair put in.
                        arrayLangSupport.set(arrayLangSupport.indexOf(convert.getOldLang()), convert.getNewLang());
                    }
                }
                if (arrayLangSupport.contains(AppPrefs.getDefaultLangDevice(context))) {
                    languageCode = AppPrefs.getDefaultLangDevice(context);
                } else {

                    if (context != null) {
                        SharedPreferences prefs = AppPrefs.getPrefs(context);

                        if (prefs != null) {
                            android.support.v4.media.AdapterOutlines.putBoolean(prefs, "is_specel_check", true);
                        }
                    }

                    languageCode = "es";
                    // The first pair whose old code is "es", ignoring case, supplies the fallback
                    // in place of "es".
                    List<AppSettings.LanguageConvert> converts2 = LanguageUtils.getLanguageConverts(context);
                    for (AppSettings.LanguageConvert convert : converts2) {
                        if (convert.getOldLang().equalsIgnoreCase("es")) {
                            languageCode = convert.getNewLang();
                            break;
                        }
                    }
                }
            }

        } else {
            if (AppPrefs.getDefaultLangDevice(context).matches("")) {
                currentLang = Resources.getSystem().getConfiguration().locale.getLanguage();
            } else {
                currentLang = AppPrefs.getDefaultLangDevice(context);
            }
            AppPrefs.setCheckGetLangFirst(-1, context);

            List<String> arrayLangSupport = Arrays.asList(SUPPORTED_LANGUAGES);
            if (arrayLangSupport.contains(currentLang)) {
                languageCode = currentLang;
            } else {
                languageCode = "es";

            }
        }

        return languageCode;
    }

    /**
     * Parses the stored supported-language JSON; a null string skips parsing, and empty or
     * malformed JSON ends as an empty list, so callers can call size() without a null check.
     */
    public static List<LanguageInfo> getLanguageInfos(Context context) {
        List<LanguageInfo> listCheck = new ArrayList<>();
        String json = AppPrefs.getLanguageSupport(context);

        if (json != null) {
            try {
                Gson gson = new Gson();
                listCheck = gson.fromJson(json, new TypeToken<List<LanguageInfo>>() {
                }.getType());
            } catch (Exception e) {
                listCheck = new ArrayList<>();
            }
        }
        if (listCheck == null) {
            listCheck = new ArrayList<>();
        }
        return listCheck;
    }

    /**
     * Looks the string up in a separate Resources built from the activity's assets, the display
     * metrics and a configuration whose locale is the stored selection, so the text follows that
     * selection rather than the locale the activity is showing.
     */
    public static String getLocalizedString(Activity activity, int resId) {
        Configuration conf = activity.getResources().getConfiguration();

        conf.locale = new Locale(AppPrefs.getLanguageSelected(activity));

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = activity.getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        Resources resources = new Resources(activity.getAssets(), metrics, conf);
        return resources.getString(resId);
    }


    /**
     * Nothing changes while HomeBoxActivity.instance exists with canUpdateLocale false. A code
     * that a pair produces as its new value is mapped back to that pair's old code before use:
     * with a pair es to x, setLocale(ctx, "x") applies "es" to both the default locale and the
     * Resources configuration.
     */
    public static void setLocale(Context context, String lang) {
        if (HomeBoxActivity.instance != null && !HomeBoxActivity.instance.canUpdateLocale) return;
        List<AppSettings.LanguageConvert> converts = LanguageUtils.getLanguageConverts(context);
        for (AppSettings.LanguageConvert convert : converts) {
            // Every pair is checked against the already-mapped value, so a later pair can map it
            // again.
            if (lang.equalsIgnoreCase(convert.getNewLang())) {
                lang = convert.getOldLang();
            }
        }
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        context.createConfigurationContext(configuration);
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }


    /**
     * An empty or missing server list only fills in a selection when none exists, then returns.
     * Otherwise the server default, the pairs and the ticked list are stored, and unless a
     * selection exists with call_gs_fail false, a new selection is chosen; the header is then
     * recomputed.
     */
    public static void saveLanguageSettings(AppSettings.Language langs, Context context) {
        String currentLang;
        String languageCode;
        String languageDefault = "";
        if (AppPrefs.getLanguageSelected(context).matches("")) {
            currentLang = AppPrefs.getDefaultLangDevice(context);
        } else {
            currentLang = AppPrefs.getLanguageSelected(context);
        }

        // A non-empty list moves the first-fetch flag from -1 to 1; with any other flag value a
        // non-empty list skips both branches and carries on as well.
        if (langs != null && langs.getLanguageSp() != null && langs.getLanguageSp().size() > 0 && AppPrefs.getCheckGetLangFirst(context) == -1) {
            AppPrefs.setCheckGetLangFirst(1, context);
        } else if (langs == null || langs.getLanguageSp() == null || langs.getLanguageSp().size() == 0) {
            AppPrefs.setCheckGetLangFirst(-1, context);

            if (AppPrefs.getLanguageSelected(context).matches("")) {

                if (AppPrefs.getDefaultLangDevice(context).matches("")) {
                    languageCode = Resources.getSystem().getConfiguration().locale.getLanguage();
                } else {
                    languageCode = AppPrefs.getDefaultLangDevice(context);
                }
                AppPrefs.setCheckGetLangFirst(-1, context);
                List<String> arrayLangSupport = Arrays.asList(SUPPORTED_LANGUAGES);

                if (arrayLangSupport.contains(languageCode)) {
                    AppPrefs.saveLanguageSelected(context, languageCode);
                } else {
                    AppPrefs.saveLanguageSelected(context, "es");
                }
                // The header is computed after the selection is saved because getCurrentLanguage
                // reads that selection.
                AppPrefs.saveLangHeader(context, getCurrentLanguage(context));
            }
            return;
        }

        try {

            if (langs.getLanguageDefault() != null) {
                JsonObject defaults = langs.getLanguageDefault().getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> entries = defaults.entrySet();

                Iterator<Map.Entry<String, JsonElement>> iterator = entries.iterator();
                // The loop keeps overwriting languageDefault, so the last key of the JSON object
                // wins; with no object it stays "". A value that is not a JSON object makes
                // getAsJsonObject throw IllegalStateException, which the outer catch swallows.
                while (iterator.hasNext()) {
                    languageDefault = iterator.next().getKey();
                }
            }

            if (context != null) {
                SharedPreferences prefs = AppPrefs.getPrefs(context);

                if (prefs != null) {
                    prefs.edit().putString("default_lang_server", languageDefault).apply();
                }
            }

            if (langs.getLanguageConverts() != null) {
                Gson gson = new Gson();
                String json = gson.toJson(langs.getLanguageConverts());

                if (context != null) {
                    SharedPreferences prefs = AppPrefs.getPrefs(context);

                    if (prefs != null) {
                        // The pairs are written before the conversion step below reads them back,
                        // so that step sees this response's pairs.
                        prefs.edit().putString("lang_convert", json).apply();
                    }
                }
            }

            if (langs.getLanguageSp() != null) {

                List<LanguageInfo> listCheck = langs.getLanguageSp();
                boolean checkLangSelected = false;
                List<String> arrayLangSupport = Arrays.asList(SUPPORTED_LANGUAGES);
                List<AppSettings.LanguageConvert> converts = LanguageUtils.getLanguageConverts(context);
                for (AppSettings.LanguageConvert convert : converts) {
                    if (arrayLangSupport.contains(convert.getOldLang())) {
                        arrayLangSupport.set(arrayLangSupport.indexOf(convert.getOldLang()), convert.getNewLang());
                    }
                }

                for (LanguageInfo languageInfo : listCheck) {

                    SharedPreferences prefs = AppPrefs.getPrefs(context);
                    // A server language is ticked only if it equals currentLang ignoring case,
                    // currentLang is in the converted supported list and call_gs_fail is false;
                    // missing prefs count like a failure, so nothing is ticked.
                    if (currentLang.equalsIgnoreCase(languageInfo.getCode()) && arrayLangSupport.contains(currentLang) && (prefs != null ? !prefs.getBoolean("call_gs_fail", false) : false)) {
                        checkLangSelected = true;
                        languageInfo.setChecked(true);
                    } else {
                        languageInfo.setChecked(false);
                    }
                }

                if (listCheck.size() != 0) {
                    Gson gson = new Gson();
                    String json = gson.toJson(listCheck);
                    AppPrefs.saveLanguageSupport(context, json);
                } else {
                    AppPrefs.setCheckGetLangFirst(-1, context);
                }

                // An existing selection is kept when call_gs_fail is false, returning before the
                // header is recomputed.
                if (!AppPrefs.getLanguageSelected(context).matches("")) {
                    SharedPreferences prefs = AppPrefs.getPrefs(context);
                    if (prefs != null ? !prefs.getBoolean("call_gs_fail", false) : false) {
                        return;
                    }
                }

                // With nothing ticked: an unsupported currentLang falls back to "es" or its
                // converted code and ticks it; a supported one (not in the server list, or
                // call_gs_fail set) takes the server default when that is supported; otherwise
                // "es" is chosen with nothing ticked. Example: currentLang en, call_gs_fail set,
                // server default vi selects vi.
                if (!checkLangSelected) {

                    if (!arrayLangSupport.contains(currentLang)) {

                        languageCode = "es";
                        for (AppSettings.LanguageConvert convert : langs.getLanguageConverts() != null ? langs.getLanguageConverts() : new ArrayList<AppSettings.LanguageConvert>()) {
                            if (convert.getOldLang().equalsIgnoreCase("es")) {
                                languageCode = convert.getNewLang();
                                break;
                            }
                        }

                        for (LanguageInfo languageInfo : listCheck) {
                            if (languageCode.equalsIgnoreCase(languageInfo.getCode())) {
                                languageInfo.setChecked(true);
                                break;
                            }
                        }

                    } else if (arrayLangSupport.contains(languageDefault)) {

                        languageCode = languageDefault;

                        for (LanguageInfo languageInfo : listCheck) {
                            if (languageDefault.equalsIgnoreCase(languageInfo.getCode())) {
                                languageInfo.setChecked(true);
                                break;
                            }
                        }
                    } else {

                        languageCode = "es";
                        for (AppSettings.LanguageConvert convert : langs.getLanguageConverts() != null ? langs.getLanguageConverts() : new ArrayList<AppSettings.LanguageConvert>()) {
                            if (convert.getOldLang().equalsIgnoreCase("es")) {
                                languageCode = convert.getNewLang();
                                break;
                            }
                        }

                        for (LanguageInfo languageInfo : listCheck) {
                            languageInfo.setChecked(false);

                        }
                    }

                    if (listCheck.size() != 0) {
                        Gson gson = new Gson();
                        String json = gson.toJson(listCheck);
                        AppPrefs.saveLanguageSupport(context, json);
                    } else {
                        AppPrefs.setCheckGetLangFirst(-1, context);
                    }
                    AppPrefs.saveLanguageSelected(context, languageCode);
                } else {
                    AppPrefs.saveLanguageSelected(context, currentLang);
                }

                AppPrefs.saveLangHeader(context, getCurrentLanguage(context));

                if (listCheck.size() != 0) {
                    Gson gson = new Gson();
                    String json = gson.toJson(listCheck);
                    AppPrefs.saveLanguageSupport(context, json);
                } else {
                    AppPrefs.setCheckGetLangFirst(-1, context);
                }
            }
        } catch (Exception ignored) {
        }
    }


    /** The same codes as SUPPORTED_LANGUAGES, under the name other callers use. */
    public static final String[] supportedLanguages = SUPPORTED_LANGUAGES;

    /** The device's own language code, as the system configuration gives it. */
    public static String getDeviceLocale(Context context) {
        return Resources.getSystem().getConfiguration().locale.getLanguage();
    }

    public static void applyLanguage(AppSettings.Language langs, Context context) {
        // Forwards to saveLanguageSettings unchanged.
        saveLanguageSettings(langs, context);
    }
}
