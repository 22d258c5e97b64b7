/*
 * Stores the picked hour and minute on the fragment, saves them as the reminder time and sets the
 * time_setting_status flag. It then writes a label from the hour, the hour word, the minute and
 * the minutes word.
 */
package settingactions;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.widget.TimePicker;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.TimeRemind;
import com.jalrolix.tv360.ui.setting.SettingFragment;

import app.prefs.AppPrefs;

/**
 * Saves the reminder time picked on the settings screen and updates its label.
 */
public final class TimePickerListener implements TimePickerDialog.OnTimeSetListener {
    public final SettingFragment fragment;

    public TimePickerListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hour, int minute) {
        fragment.hour = hour;
        fragment.minute = minute;
        // 00:00 counts as no reminder: an enabled switch is turned off. The time is still saved.
        if (hour == 0 && minute == 0 && AppPrefs.isRemindEnabled(fragment.getHostActivity())) {
            AppPrefs.setSwitchRemind(fragment.getHostActivity(), false);
            fragment.switchRemind.setChecked(false);
        }
        AppPrefs.saveTimeRemind(fragment.getHostActivity(), new TimeRemind(hour, minute));
        SharedPreferences prefs = AppPrefs.getPrefs(fragment.getHostActivity());
        // The flag is written only when preferences are available.
        if (prefs != null) android.support.v4.media.AdapterOutlines.putBoolean(prefs, "time_setting_status", true);
        // Minutes are not zero-padded, so 7:05 shows 7 and 5 with the resource words between them.
        fragment.tvTimeRemind.setText(hour + " " + fragment.getString(R.string.hour) + " " + minute
                + fragment.getString(R.string.minutes) + " ");
    }
}
