/*
 * Asks the user to confirm a language change and, on confirmation, stores the new language and
 * restarts the app from its launch activity. The caller sets title, description, showTitle and
 * listener before the view is created. The listener is always used as a PackageItemClickListener,
 * whose host and position pick the chosen language from the host's language list. onViewCreated
 * binds the views, applies the optional texts and wires the buttons: close and cancel report
 * onClosed and dismiss. OK persists the language, snapshots a fixed set of preference keys into a
 * JSONObject, clears all preferences, restores the snapshot and starts the restart intent.
 */
package com.seltevo.tv360.ui.dialog;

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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;

import org.json.JSONException;
import org.json.JSONObject;

import language.PackageItemClickListener;
import prefs.AppPrefs;
import base.BaseActivity;
import util.DeviceUtils;

public class LanguageDialog extends DialogFragment {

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
   * Typed as the empty LanguageDialogListener, but every use casts it to PackageItemClickListener,
   * so the assigned object must also be that type for close, cancel, OK and view teardown to work.
   */
  public LanguageDialog.LanguageDialogListener listener;

  /**
   * A null title or description hides the matching text view; showTitle false hides the title even
   * when a title is set.
   */
  public String title, description;
  public boolean showTitle = true;

  @Override
  public void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Tablets get half the full screen width, centred; phones get nine tenths, e.g. a 720 px
    // screen gives 360 or 648 px, and the height wraps the content.
    if (DeviceUtils.isTablet(getContext())) {
      int width = Resources.getSystem().getDisplayMetrics().widthPixels * 1 / 2;
      getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
      getDialog().getWindow().setGravity(Gravity.CENTER);
    } else {
      int width = Resources.getSystem().getDisplayMetrics().widthPixels * 9 / 10;
      getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    // Touches outside the window do not cancel the dialog, so the touch ways to close it are the
    // close icon, Cancel and OK.
    getDialog().setCanceledOnTouchOutside(false);
    return inflater.inflate(R.layout.dialog_language_info, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Whenever the view is torn down with a listener set, the listener hears onClosed and the
    // dialog is dismissed. This covers exits that do not go through the buttons.
    if (listener != null) {
      ((PackageItemClickListener) listener).onClosed();
      dismiss();
    }
  }

  @Override
  public void onResume() {
    super.onResume();

  }

  @Override
  public void onStart() {
    super.onStart();
    // Repeats the configuration-change sizing so the first showing gets the same width rules.
    if (DeviceUtils.isTablet(getContext())) {
      int width = Resources.getSystem().getDisplayMetrics().widthPixels * 1 / 2;
      getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
      getDialog().getWindow().setGravity(Gravity.CENTER);
    } else {
      int width = Resources.getSystem().getDisplayMetrics().widthPixels * 9 / 10;
      getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    view.setClipToOutline(true);
    // A null title hides the title view, and the text is still set below. The title therefore
    // shows only when it is non-null and showTitle is true.
    if (title == null) {
      mTitleTv.setVisibility(View.GONE);
    }
    if (description == null) {
      mInfoTv.setVisibility(View.GONE);
    } else {
      mInfoTv.setVisibility(View.VISIBLE);
      mInfoTv.setText(description);
    }

    mTitleTv.setTypeface(mTitleTv.getTypeface(), Typeface.BOLD);
    mTitleTv.setText(title);
    if (!showTitle) {
      mTitleTv.setVisibility(View.GONE);
    }

    imgClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The listener is optional for the close icon; the dialog is dismissed either way.
        if (listener != null) ((PackageItemClickListener) listener).onClosed();
        dismiss();
      }
    });

    tvOk.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Without a listener OK does nothing, not even dismiss.
        if (listener != null) {
          PackageItemClickListener itemListener = (PackageItemClickListener) listener;
          // The chosen code comes from the host's language list at the listener's position. An
          // out-of-range position throws before any preference is written.
          AppPrefs.saveSelectedLanguage(itemListener.host.getBaseActivity(),
              itemListener.host.languages.get(itemListener.position).getCode());
          BaseActivity currentActivity = itemListener.host.getBaseActivity();
          if (currentActivity != null) {
            // The flag is written before the backup below is taken, and apply updates the
            // in-memory preferences at once. The snapshot therefore records is_change_language as
            // true, and the value survives the clear.
            SharedPreferences currentPrefs = AppPrefs.getPreferences(currentActivity);
            if (currentPrefs != null) {
              SharedPreferences.Editor editor = currentPrefs.edit();
              editor.putBoolean("is_change_language", true);
              editor.apply();
            }
          }
          AppPrefs.saveLanguageHeader(itemListener.host.getBaseActivity(),
              itemListener.host.languages.get(itemListener.position).getCode());
          // Builds a launch intent for this app's own package. With CLEAR_TOP and CLEAR_TASK,
          // starting it replaces the current task, and it carries change_language set to true for
          // the launched activity to read.
          Intent restartIntent = itemListener.host.getBaseActivity().getBaseContext().getPackageManager()
              .getLaunchIntentForPackage(itemListener.host.getBaseActivity().getBaseContext().getPackageName());
          restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
          restartIntent.putExtra("change_language", true);

          // Back up the stored values, clear the preferences and restore the backup before restarting
          BaseActivity activity = itemListener.host.getBaseActivity();
          SharedPreferences preferences = AppPrefs.getPreferences(activity);
          JSONObject savedData = null;
          // With no preferences object nothing is backed up, and savedData stays null.
          if (preferences != null) {
            JSONObject backup = new JSONObject();
            // Each key is read either through its AppPrefs getter or directly with an absent-value
            // default. For example, is_new_session and notification default to true, times and
            // counters to 0, and strings to empty or null.
            try {
              backup.put("accessToken", AppPrefs.getAccessToken(activity));
              backup.put("refreshToken", AppPrefs.getRefreshToken(activity));
              SharedPreferences expiredPrefs = AppPrefs.getPreferences(activity);
              backup.put("expiredTime",
                  expiredPrefs != null ? expiredPrefs.getLong("expiredTime", 0L) : 0L);
              backup.put("refreshed_date", preferences.getLong("refreshed_date", 0L));
              backup.put("msisdn", AppPrefs.getMsisdn(activity));
              backup.put("userId", AppPrefs.getUserId(activity));
              backup.put("profileId", AppPrefs.getProfileId(activity));
              SharedPreferences fullnamePrefs = AppPrefs.getPreferences(activity);
              String fullname = fullnamePrefs != null ? fullnamePrefs.getString("fullname", null) : null;
              String emptyValue = "";
              String fullnameValue;
              // A missing fullname is stored in the snapshot as an empty string; a present one is
              // read again and stored as it is.
              if (fullname == null) {
                fullnameValue = "";
              } else {
                SharedPreferences storedFullnamePrefs = AppPrefs.getPreferences(activity);
                fullnameValue = storedFullnamePrefs != null ? storedFullnamePrefs.getString("fullname", null) : null;
              }
              backup.put("fullname", fullnameValue);
              backup.put("accept_loss_data", preferences.getString("accept_loss_data", ""));
              SharedPreferences sessionPrefs = AppPrefs.getPreferences(activity);
              backup.put("is_new_session",
                  sessionPrefs != null ? sessionPrefs.getBoolean("is_new_session", true) : true);
              backup.put("avatarImage", AppPrefs.getAvatarImage(activity));
              SharedPreferences coverPrefs = AppPrefs.getPreferences(activity);
              backup.put("coverImage",
                  coverPrefs != null ? coverPrefs.getString("coverImage", "") : "");
              SharedPreferences notificationPrefs = AppPrefs.getPreferences(activity);
              backup.put("notification",
                  notificationPrefs != null ? notificationPrefs.getBoolean("notification", true) : true);
              backup.put("LIST_NOTIFICATIONS", preferences.getString("LIST_NOTIFICATIONS", ""));
              SharedPreferences passwordPrefs = AppPrefs.getPreferences(activity);
              boolean defaultFlag = false;
              backup.put("NEED_CHANGE_PW",
                  passwordPrefs != null ? passwordPrefs.getBoolean("NEED_CHANGE_PW", false) : false);
              backup.put("first_start_app", AppPrefs.getFirstStartApp(activity));
              SharedPreferences changeLanguagePrefs = AppPrefs.getPreferences(activity);
              backup.put("is_change_language",
                  changeLanguagePrefs != null ? changeLanguagePrefs.getBoolean("is_change_language", false) : false);
              backup.put("language_selected", AppPrefs.getLanguageSelected(activity));
              backup.put("lang_header", AppPrefs.getLangHeader(activity));
              SharedPreferences drmPrefs = AppPrefs.getPreferences(activity);
              backup.put("drm", drmPrefs != null ? drmPrefs.getString("drm", "1,3,4") : "1,3,4");
              backup.put("name", AppPrefs.getName(activity));
              SharedPreferences clearDataPrefs = AppPrefs.getPreferences(activity);
              backup.put("is_clear_data2",
                  clearDataPrefs != null ? clearDataPrefs.getBoolean("is_clear_data2", false) : false);
              SharedPreferences descriptionPrefs = AppPrefs.getPreferences(activity);
              backup.put("description",
                  descriptionPrefs != null ? descriptionPrefs.getString("description", null) : null);
              SharedPreferences noMsisdnPrefs = AppPrefs.getPreferences(activity);
              backup.put("first_time_login_no_msisdn",
                  noMsisdnPrefs != null
                      ? noMsisdnPrefs.getBoolean("first_time_login_no_msisdn", false) : false);
              backup.put("notification_id_current", AppPrefs.getNotificationIdCurrent(activity));
              backup.put("last_time_refresh_token_success", AppPrefs.getLastTimeRefreshTokenSuccess(activity));
              backup.put("switch_remind", AppPrefs.getSwitchRemind(activity));
              SharedPreferences screenOffPrefs = AppPrefs.getPreferences(activity);
              backup.put("switch_screen_off",
                  screenOffPrefs != null ? screenOffPrefs.getBoolean("switch_screen_off", false) : false);
              backup.put("time_remind", AppPrefs.getTimeRemind(activity));
              backup.put("time_setting_status", AppPrefs.getTimeSettingStatus(activity));
              SharedPreferences notifyTimePrefs = AppPrefs.getPreferences(activity);
              backup.put("time_update_notify",
                  notifyTimePrefs != null ? notifyTimePrefs.getLong("time_update_notify", 0L) : 0L);
              backup.put("log_player_data", AppPrefs.getLogPlayerData(activity));
              SharedPreferences purchasePrefs = AppPrefs.getPreferences(activity);
              backup.put("purchase_token",
                  purchasePrefs != null ? purchasePrefs.getString("purchase_token", null) : null);
              String deviceId;
              SharedPreferences devicePrefs;
              // device_id is read only when both the activity and its preferences exist; otherwise
              // null is stored.
              if (activity != null && (devicePrefs = AppPrefs.getPreferences(activity)) != null) {
                deviceId = devicePrefs.getString("device_id", null);
              } else {
                deviceId = null;
              }
              backup.put("device_id", deviceId);
              SharedPreferences landscapeImagePrefs = AppPrefs.getPreferences(activity);
              backup.put("package_image_landscape",
                  landscapeImagePrefs != null ? landscapeImagePrefs.getString("package_image_landscape", "") : "");
              SharedPreferences portraitImagePrefs = AppPrefs.getPreferences(activity);
              backup.put("package_image_portrait",
                  portraitImagePrefs != null ? portraitImagePrefs.getString("package_image_portrait", "") : emptyValue);
              SharedPreferences brightnessPrefs = AppPrefs.getPreferences(activity);
              // Brightness is kept as a float, with 0.7 used when the key is absent.
              backup.put("key_brightness_level",
                  brightnessPrefs != null ? brightnessPrefs.getFloat("key_brightness_level", 0.7F) : 0.7F);
              SharedPreferences brightnessFlagPrefs = AppPrefs.getPreferences(activity);
              backup.put("first_active_brightness",
                  brightnessFlagPrefs != null ? brightnessFlagPrefs.getBoolean("first_active_brightness", false)
                      : false);
              SharedPreferences landscapeFlagPrefs = AppPrefs.getPreferences(activity);
              backup.put("first_active_landscape",
                  landscapeFlagPrefs != null ? landscapeFlagPrefs.getBoolean("first_active_landscape", false)
                      : false);
              SharedPreferences bannerPrefs = AppPrefs.getPreferences(activity);
              backup.put("time_click_big_banner",
                  bannerPrefs != null ? bannerPrefs.getLong("time_click_big_banner", 0L) : 0L);
              backup.put("language_support", AppPrefs.getLanguageSupport(activity));
              SharedPreferences languageChangedPrefs = AppPrefs.getPreferences(activity);
              backup.put("is_change_language",
                  languageChangedPrefs != null ? languageChangedPrefs.getBoolean("is_change_language", false)
                      : false);
              backup.put("check_get_lang_first", AppPrefs.getCheckGetLangFirst(activity));
              backup.put("default_lang_device", AppPrefs.getDefaultLangDevice(activity));
              backup.put("default_lang_server", AppPrefs.getDefaultLangServer(activity));
              backup.put("first_start_app", AppPrefs.getFirstStartApp(activity));
              SharedPreferences specialCheckPrefs = AppPrefs.getPreferences(activity);
              backup.put("is_specel_check",
                  specialCheckPrefs != null ? specialCheckPrefs.getBoolean("is_specel_check", false) : defaultFlag);
              backup.put("channel_selected", AppPrefs.getChannelSelected(activity));
              savedData = backup;
            } catch (JSONException e) {
              e.getMessage();
              e.printStackTrace();
            }
          }
          // Clearing erases every key in the preferences file, including keys not in the snapshot,
          // so only captured keys can come back through restorePreferences.
          SharedPreferences clearPrefs = AppPrefs.getPreferences(activity);
          if (clearPrefs != null) {
            SharedPreferences.Editor editor = clearPrefs.edit();
            editor.clear();
            editor.apply();
          }
          // Called before the restart intent is started, so whatever it writes is in place for the
          // relaunched activity.
          AppPrefs.restorePreferences(savedData, activity);
          // The host starts the restart, and only then is this dialog dismissed.
          itemListener.host.startActivity(restartIntent);
          dismiss();
        }
      }
    });
    tvCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Cancel does nothing without a listener; with none set, the dialog stays open.
        if (listener != null) {
          ((PackageItemClickListener) listener).onClosed();
          dismiss();
        }
      }
    });
  }

  /**
   * Declares no methods, so it adds no contract of its own beyond typing the listener field.
   */
  public interface LanguageDialogListener {
  }
}
