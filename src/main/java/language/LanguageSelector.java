/*
 * Resets the language list's check marks from the saved preference and redraws the list. It reads
 * the fragment's languages and adapter fields directly.
 */
package language;

import com.jalrolix.tv360.network.dto.LanguageInfo;
import com.jalrolix.tv360.ui.dialog.LanguageDialog;
import com.jalrolix.tv360.ui.intro.LanguageFragment;

import app.prefs.AppPrefs;

/**
 * Listener of the language confirmation dialog: it holds the language screen and the position of
 * the language the user tapped. When the dialog closes without a change, the check mark goes back
 * to the language in use.
 */
public final class LanguageSelector implements LanguageDialog.LanguageListener {
    public final LanguageFragment host;
    public final int position;

    public LanguageSelector(LanguageFragment host, int position) {
        this.host = host;
        this.position = position;
    }

    public final void onDismiss() {
        // Skips the reset when the fragment is detached or its list was never set up, so neither a
        // null context nor a null adapter is used.
        if (host.getHostActivity() == null || host.adapter == null) return;
        String selected = AppPrefs.getLanguageSelected(host.getHostActivity());
        for (LanguageInfo info : host.languages) {
            // The comparison ignores case, and an entry with no code is unchecked; for example, a
            // saved "EN" checks code "en" and clears every other entry.
            info.setChecked(info.getCode() != null && info.getCode().equalsIgnoreCase(selected));
        }
        host.adapter.notifyDataSetChanged();
    }
}
