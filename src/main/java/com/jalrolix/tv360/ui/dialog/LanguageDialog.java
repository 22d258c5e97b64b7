/*
 * Shows a confirmation popup for switching the app language and, on OK, relaunches the app with
 * the chosen language while carrying many stored preference values across. Callers set title,
 * description, showTitle and listener before the dialog is shown. onViewCreated binds views
 * through ButterKnife, fills in the texts and wires the close, OK and cancel controls. OK stores
 * the chosen code, copies many preference keys into a JSONObject, clears the preferences, hands
 * the copy to AppPrefs.restoreFromJson and starts the package's launch activity. The window width
 * is set in onStart and again on configuration changes, so the popup follows the screen size.
 */
package com.jalrolix.tv360.ui.dialog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.google.gson.Gson;

import app.base.BaseActivity;
import app.helper.LayoutSizes;
import language.LanguageSelector;
import app.prefs.AppPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Whenever listener is non-null it must be a LanguageSelector, because every handler casts it to
 * that type and reads its host and position.
 */
public class LanguageDialog extends DialogFragment {
    /**
     * These view fields are filled by ButterKnife.bind in onViewCreated and are null before that
     * call.
     */
    @BindView(R.id.tvTitleDialog)
    public TextView mTitleTv;
    @BindView(R.id.tv_description)
    public TextView mInfoTv;
    @BindView(R.id.tvOk)
    public TextView tvOk;
    @BindView(R.id.tvCancel)
    public TextView tvCancel;

    @BindView(R.id.ic_close_popup)
    public ImageView imgClose;

    /**
     * When false, the title stays hidden even if title is set; this is checked after the title
     * text is applied, so it wins over everything else.
     */
    public boolean showTitle = true;
    /**
     * A null title hides the title view.
     */
    public String title;
    /**
     * A null description hides the description view; otherwise the view is made visible with this
     * text.
     */
    public String description;

    /**
     * Recomputes the window width after a configuration change with the same rule as onStart. On a
     * tablet the width is half the screen and the window is centred, e.g. 1600 px gives 800 px. On
     * a phone it is nine tenths, e.g. 1080 px gives 972 px. Height always wraps the content.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if(LayoutSizes.isTablet(getContext())){
            // Multiplying before dividing keeps integer precision, with any remainder dropped.
            // widthPixels comes from the system display metrics, not from the activity window.
            int width= Resources.getSystem().getDisplayMetrics().widthPixels*1/2;

            getDialog().getWindow().setLayout(width,RelativeLayout.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        }else {
            int width= Resources.getSystem().getDisplayMetrics().widthPixels*9/10;
            getDialog().getWindow().setLayout(width,RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The title-feature request has to come before any content is added to the window. The
     * transparent background leaves the inflated layout to draw the visible frame. Outside taps do
     * not dismiss, so the popup closes through OK, cancel, close or the system.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.dialog_language_info, container, false);
    }

    /**
     * Whenever the view is torn down while a listener is set, the LanguageSelector gets onDismiss
     * and dismiss is called. This also covers teardown that none of the buttons started.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listener != null) {
            ((LanguageSelector) listener).onDismiss();
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Applies the same width rule as onConfigurationChanged each time the dialog starts, once its
     * window exists.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(LayoutSizes.isTablet(getContext())){
            int width= Resources.getSystem().getDisplayMetrics().widthPixels*1/2;

            getDialog().getWindow().setLayout(width,RelativeLayout.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        }else {
            int width= Resources.getSystem().getDisplayMetrics().widthPixels*9/10;
            getDialog().getWindow().setLayout(width,RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Fills the title in an order where any of three hides wins. A null title is hidden first,
     * setText(null) then only empties it, and showTitle false hides it last. Nothing here sets the
     * title back to VISIBLE, so otherwise it keeps the layout's own visibility.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Clips the children to the root view's outline, so content stays inside the shape its
        // background defines.
        view.setClipToOutline(true);

        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        }

        if (description == null) {
            mInfoTv.setVisibility(View.GONE);
        } else {
            mInfoTv.setVisibility(View.VISIBLE);
            mInfoTv.setText(description);
        }

        // Keeps the current typeface family and forces the bold style.
        mTitleTv.setTypeface(mTitleTv.getTypeface(), Typeface.BOLD);
        mTitleTv.setText(title);

        if (!showTitle) {
            mTitleTv.setVisibility(View.GONE);
        }

        // The close icon always dismisses, and tells the listener first when one is set.
        imgClose.setOnClickListener(view12 -> {
            if (listener != null) {
                ((LanguageSelector) listener).onDismiss();
            }
            LanguageDialog.this.dismiss();
        });

        // OK does nothing without a listener. Otherwise it saves the chosen code, writes the
        // change flag and header, and builds the launch intent. It then backs up, wipes and
        // restores the preferences before the relaunch and the dismiss.
        tvOk.setOnClickListener(v -> {
            if (listener != null) {
                // position indexes host.languages. An index outside the list throws here, before
                // any preference is written.
                AppPrefs.saveSelectedLanguage(((LanguageSelector) listener).host.getBaseActivity(), ((LanguageSelector) listener).host.languages.get(((LanguageSelector) listener).position).getCode());

                BaseActivity baseActivity = ((LanguageSelector) listener).host.getBaseActivity();
                if (baseActivity != null) {
                    SharedPreferences changePrefs = AppPrefs.getPrefs(baseActivity);
                    if (changePrefs != null) {
                        // Passes the preferences, the is_change_language key and true to
                        // AdapterOutlines.putBoolean, skipped when the activity or its prefs are
                        // null.
                        android.support.v4.media.AdapterOutlines.putBoolean(changePrefs, "is_change_language", true);
                    }
                }
                // Sets the CallGsFail flag to false and stores the same chosen language code
                // through saveLangHeader.
                AppPrefs.setCallGsFail(((LanguageSelector) listener).host.getBaseActivity(), false);
                AppPrefs.saveLangHeader(((LanguageSelector) listener).host.getBaseActivity(), ((LanguageSelector) listener).host.languages.get(((LanguageSelector) listener).position).getCode());
                // Builds the package's launch intent. CLEAR_TOP and CLEAR_TASK ask the system to
                // drop the existing activities, and the change_language extra marks this start as
                // following a language change.
                Intent intent = ((LanguageSelector) listener).host.getBaseActivity().getBaseContext()
                        .getPackageManager()
                        .getLaunchIntentForPackage( ((LanguageSelector) listener).host.getBaseActivity().getBaseContext().getPackageName() );
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("change_language", true);

                // Back up the stored preferences, clear them and restore the backup before restarting
                BaseActivity activity = ((LanguageSelector) listener).host.getBaseActivity();
                SharedPreferences preferences = AppPrefs.getPrefs(activity);
                // ott stays null if getPrefs returns null or any put throws, and that null is what
                // restoreFromJson receives.
                JSONObject ott = null;
                if (preferences != null) {
                    JSONObject backup = new JSONObject();
                    try {
                        // The copy is taken before the clear below, which wipes the same
                        // preferences these values are read from.
                        backup.put("accessToken", AppPrefs.getAccessToken(activity));
                        backup.put("refreshToken", AppPrefs.getRefreshToken(activity));
                        SharedPreferences expiredTimePrefs = AppPrefs.getPrefs(activity);
                        // A fresh getPrefs call is made for the read, with a default of 0 when the
                        // prefs are missing. Many keys below follow this pattern, each with its
                        // own default.
                        backup.put("expiredTime",
                                expiredTimePrefs != null ? expiredTimePrefs.getLong("expiredTime", 0L) : 0L);
                        backup.put("refreshed_date", preferences.getLong("refreshed_date", 0L));
                        backup.put("msisdn", AppPrefs.getMsisdn(activity));
                        backup.put("userId", AppPrefs.getUserId(activity));
                        backup.put("profileId", AppPrefs.getProfileId(activity));
                        SharedPreferences fullnamePrefs = AppPrefs.getPrefs(activity);
                        // A missing fullname is stored as an empty string, so the backup always
                        // has this key; otherwise the value is read a second time.
                        String fullname = fullnamePrefs != null ? fullnamePrefs.getString("fullname", null) : null;
                        String emptyValue = "";
                        String fullnameValue;
                        if (fullname == null) {
                            fullnameValue = "";
                        } else {
                            SharedPreferences fullnameValuePrefs = AppPrefs.getPrefs(activity);
                            fullnameValue = fullnameValuePrefs != null ? fullnameValuePrefs.getString("fullname", null) : null;
                        }
                        backup.put("fullname", fullnameValue);
                        backup.put("accept_loss_data", preferences.getString("accept_loss_data", ""));
                        SharedPreferences newSessionPrefs = AppPrefs.getPrefs(activity);
                        backup.put("is_new_session",
                                newSessionPrefs != null ? newSessionPrefs.getBoolean("is_new_session", true) : true);
                        backup.put("avatarImage", AppPrefs.getAvatarImage(activity));
                        SharedPreferences coverImagePrefs = AppPrefs.getPrefs(activity);
                        backup.put("coverImage",
                                coverImagePrefs != null ? coverImagePrefs.getString("coverImage", "") : "");
                        SharedPreferences notificationPrefs = AppPrefs.getPrefs(activity);
                        backup.put("notification",
                                notificationPrefs != null ? notificationPrefs.getBoolean("notification", true) : true);
                        backup.put("LIST_NOTIFICATIONS", preferences.getString("LIST_NOTIFICATIONS", ""));
                        SharedPreferences changePwPrefs = AppPrefs.getPrefs(activity);
                        backup.put("NEED_CHANGE_PW",
                                changePwPrefs != null ? changePwPrefs.getBoolean("NEED_CHANGE_PW", false) : false);
                        backup.put("first_start_app", AppPrefs.getFirstStartApp(activity));
                        SharedPreferences changeLanguagePrefs = AppPrefs.getPrefs(activity);
                        // This reads is_change_language after the putBoolean call above. The key
                        // is put again further down, and JSONObject keeps the later value.
                        backup.put("is_change_language",
                                changeLanguagePrefs != null ? changeLanguagePrefs.getBoolean("is_change_language", false) : false);
                        backup.put("language_selected", AppPrefs.getLanguageSelected(activity));
                        backup.put("lang_header", AppPrefs.getLangHeader(activity));
                        SharedPreferences drmPrefs = AppPrefs.getPrefs(activity);
                        // The string literal is the fallback when the key or the prefs are absent.
                        backup.put("drm", drmPrefs != null ? drmPrefs.getString("drm", "1,3,4") : "1,3,4");
                        backup.put("name", AppPrefs.getName(activity));
                        SharedPreferences clearDataPrefs = AppPrefs.getPrefs(activity);
                        backup.put("is_clear_data2",
                                clearDataPrefs != null ? clearDataPrefs.getBoolean("is_clear_data2", false) : false);
                        SharedPreferences descriptionPrefs = AppPrefs.getPrefs(activity);
                        backup.put("description",
                                descriptionPrefs != null ? descriptionPrefs.getString("description", null) : null);
                        SharedPreferences noMsisdnPrefs = AppPrefs.getPrefs(activity);
                        backup.put("first_time_login_no_msisdn",
                                noMsisdnPrefs != null
                                ? noMsisdnPrefs.getBoolean("first_time_login_no_msisdn", false) : false);
                        backup.put("notification_id_current", AppPrefs.getNotificationIdCurrent(activity));
                        backup.put("last_time_refresh_token_success", AppPrefs.getLastTimeRefreshTokenSuccess(activity));
                        backup.put("switch_remind", AppPrefs.getSwitchRemind(activity));
                        backup.put("switch_screen_off", AppPrefs.getSwitchScreenOff(activity));
                        backup.put("switch_pip_off", AppPrefs.getSwitchPipOff(activity));
                        SharedPreferences smartDownloadPrefs = AppPrefs.getPrefs(activity);
                        backup.put("switch_smart_download",
                                smartDownloadPrefs != null ? smartDownloadPrefs.getBoolean("switch_smart_download", false)
                                : false);
                        SharedPreferences smartDownloadVideoPrefs = AppPrefs.getPrefs(activity);
                        backup.put("switch_smart_download_video",
                                smartDownloadVideoPrefs != null
                                ? smartDownloadVideoPrefs.getBoolean("switch_smart_download_video", false) : false);
                        SharedPreferences smartDownloadFilmPrefs = AppPrefs.getPrefs(activity);
                        backup.put("switch_smart_download_film",
                                smartDownloadFilmPrefs != null
                                ? smartDownloadFilmPrefs.getBoolean("switch_smart_download_film", false) : false);
                        SharedPreferences smartDownloadShortVideoPrefs = AppPrefs.getPrefs(activity);
                        backup.put("switch_smart_download_short_video",
                                smartDownloadShortVideoPrefs != null
                                ? smartDownloadShortVideoPrefs.getBoolean("switch_smart_download_short_video", false) : false);
                        // time_remind is serialised with Gson only when it is present; otherwise
                        // the backup has no entry for it.
                        if (AppPrefs.getTimeRemind(activity) != null) {
                            backup.put("time_remind", new Gson().toJson(AppPrefs.getTimeRemind(activity)));
                        }
                        backup.put("time_setting_status", AppPrefs.getTimeSettingStatus(activity));
                        SharedPreferences updateNotifyPrefs = AppPrefs.getPrefs(activity);
                        backup.put("time_update_notify",
                                updateNotifyPrefs != null ? updateNotifyPrefs.getLong("time_update_notify", 0L) : 0L);
                        backup.put("log_player_data", AppPrefs.getLogPlayerData(activity));
                        SharedPreferences purchaseTokenPrefs = AppPrefs.getPrefs(activity);
                        backup.put("purchase_token",
                                purchaseTokenPrefs != null ? purchaseTokenPrefs.getString("purchase_token", null) : null);
                        SharedPreferences deviceIdPrefs;
                        String deviceId;
                        // device_id falls back to null when the activity or its prefs are missing,
                        // and that leaves the key out of the backup.
                        if (activity != null && (deviceIdPrefs = AppPrefs.getPrefs(activity)) != null) {
                            deviceId = deviceIdPrefs.getString("device_id", null);
                        } else {
                            deviceId = null;
                        }
                        backup.put("device_id", deviceId);
                        SharedPreferences landscapeImagePrefs = AppPrefs.getPrefs(activity);
                        backup.put("package_image_landscape",
                                landscapeImagePrefs != null ? landscapeImagePrefs.getString("package_image_landscape", "") : "");
                        SharedPreferences portraitImagePrefs = AppPrefs.getPrefs(activity);
                        backup.put("package_image_portrait",
                                portraitImagePrefs != null ? portraitImagePrefs.getString("package_image_portrait", "") : emptyValue);
                        SharedPreferences brightnessPrefs = AppPrefs.getPrefs(activity);
                        backup.put("key_brightness_level",
                                brightnessPrefs != null ? brightnessPrefs.getFloat("key_brightness_level", 0.7F) : 0.7F);
                        SharedPreferences activeBrightnessPrefs = AppPrefs.getPrefs(activity);
                        backup.put("first_active_brightness",
                                activeBrightnessPrefs != null ? activeBrightnessPrefs.getBoolean("first_active_brightness", false)
                                : false);
                        SharedPreferences activeLandscapePrefs = AppPrefs.getPrefs(activity);
                        backup.put("first_active_landscape",
                                activeLandscapePrefs != null ? activeLandscapePrefs.getBoolean("first_active_landscape", false)
                                : false);
                        SharedPreferences bigBannerPrefs = AppPrefs.getPrefs(activity);
                        backup.put("time_click_big_banner",
                                bigBannerPrefs != null ? bigBannerPrefs.getLong("time_click_big_banner", 0L) : 0L);
                        backup.put("language_support", AppPrefs.getLanguageSupport(activity));
                        SharedPreferences changeLanguageAgainPrefs = AppPrefs.getPrefs(activity);
                        // This key was already put above; this second put replaces the first
                        // value.
                        backup.put("is_change_language",
                                changeLanguageAgainPrefs != null ? changeLanguageAgainPrefs.getBoolean("is_change_language", false)
                                : false);
                        backup.put("check_get_lang_first", AppPrefs.getCheckGetLangFirst(activity));
                        backup.put("default_lang_device", AppPrefs.getDefaultLangDevice(activity));
                        backup.put("default_lang_server", AppPrefs.getDefaultLangServer(activity));
                        // first_start_app is also put a second time, with the same getter,
                        // replacing the earlier entry.
                        backup.put("first_start_app", AppPrefs.getFirstStartApp(activity));
                        SharedPreferences specialCheckPrefs = AppPrefs.getPrefs(activity);
                        backup.put("is_specel_check",
                                specialCheckPrefs != null ? specialCheckPrefs.getBoolean("is_specel_check", false) : false);
                        backup.put("channel_selected2", AppPrefs.getChannelSelected(activity));
                        // The download lists are stored as Gson JSON strings inside the backup,
                        // not as nested JSON objects.
                        backup.put("list_video_downloaded", new Gson().toJson(AppPrefs.getListVideoDownloaded(activity)));
                        backup.put("list_video_downloaded_waitting", new Gson().toJson(AppPrefs.getListVideoDownloadedWaiting(activity)));
                        backup.put("list_quality_download", AppPrefs.getListQualityDownload(activity));
                        backup.put("quality_download", AppPrefs.getQualityDownload(activity));
                        backup.put("user_policy", AppPrefs.getUserPolicy(activity));
                        ott = backup;
                    } catch (JSONException e) {
                        e.getMessage();
                        e.printStackTrace();
                    }
                }
                // Removes every key in these prefs. apply updates the in-memory copy at once and
                // writes to disk in the background, so the restore below starts from an empty
                // store.
                SharedPreferences clearPrefs = AppPrefs.getPrefs(activity);
                if (clearPrefs != null) {
                    SharedPreferences.Editor editor = clearPrefs.edit();
                    editor.clear();
                    editor.apply();
                }

                // The restore must follow the clear and come before startActivity, so whatever it
                // writes is in place before the relaunch.
                AppPrefs.restoreFromJson(ott, activity);
                ((LanguageSelector) listener).host.startActivity(intent);
                // Dismissing tears down the view, and onDestroyView then calls onDismiss again
                // because listener is still set.
                LanguageDialog.this.dismiss();
            }
        });

        // Cancel closes the dialog only when a listener is set; with none, the tap leaves it open.
        tvCancel.setOnClickListener(view1 -> {
            if (listener != null) {
                ((LanguageSelector) listener).onDismiss();
                LanguageDialog.this.dismiss();
            }

        });
    }

    /**
     * Must be a LanguageSelector at runtime, since every use casts it. Null turns OK and cancel
     * into no-ops.
     */
    public LanguageListener listener;

    /**
     * Declares no methods and serves only as the field's type; all behaviour goes through the cast
     * to LanguageSelector.
     */
    public interface LanguageListener {

    }

}
