/*
 * Applies a time chosen in the reminder picker to the account screen. It stores the hour and
 * minute on the fragment, saves them as a TimeRemind, marks the time as set and rewrites the
 * reminder label.
 */
package app.account;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.widget.TimePicker;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.TimeRemind;
import com.jalrolix.tv360.ui.account.AccountFragment;

import app.prefs.AppPrefs;

public final class RemindTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final AccountFragment fragment;

    public RemindTimeSetListener(AccountFragment frag) {
        this.fragment = frag;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hour, int min) {
        fragment.remindHour = hour;
        fragment.remindMinute = min;

        // Choosing 00:00 while reminders are on turns off both the reminder switch and its
        // preference, and the time is still saved.
        if ((fragment.remindHour == 0 && fragment.remindMinute == 0)
                && AppPrefs.isRemindEnabled(fragment.getHostActivity())) {
            AppPrefs.setSwitchRemind(fragment.getHostActivity(), false);
            fragment.switchRemind.setChecked(false);
        }

        AppPrefs.saveTimeRemind(fragment.getHostActivity(), new TimeRemind(fragment.remindHour, fragment.remindMinute));

        SharedPreferences prefs = AppPrefs.getPrefs(fragment.getHostActivity());
        if (prefs != null) android.support.v4.media.AdapterOutlines.putBoolean(prefs, "time_setting_status", true);

        // Hour and minute are not zero-padded. For 7:05 the label shows the reminder text joined
        // directly to "7", then the hour word, "5" and the minutes word.
        fragment.tvTimeRemind.setText(fragment.getString(R.string.account_remind)
                + fragment.remindHour + " " + fragment.getString(R.string.hour)
                + " " + fragment.remindMinute + " " + fragment.getString(R.string.minutes));
    }
}
