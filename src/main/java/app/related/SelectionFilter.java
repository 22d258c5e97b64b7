/*
 * Predicate whose meaning depends on kind, used to pick either the item matching the
 * notification's current content by id or the language whose code matches the device default.
 */
package app.related;

import android.content.ComponentCallbacks;

import app.prefs.AppPrefs;

import com.jalrolix.tv360.fcm.MediaNotificationService;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.LanguageInfo;
import com.jalrolix.tv360.ui.intro.LanguageFragment;

import java.util.function.Predicate;

public final class SelectionFilter implements Predicate {
    public final int kind;
    public final ComponentCallbacks target;

    // kind 0 matches the notification's current content, any other kind matches the device language
    @Override
    public final boolean test(Object item) {
        switch (this.kind) {
            case 0:
                MediaNotificationService mediaNotificationService = (MediaNotificationService) this.target;
                return ((Content) item).getId() == ((Content) mediaNotificationService.currentContent).getId();
            default:
                LanguageFragment languageFragment = (LanguageFragment) this.target;
                // The comparison ignores case, so a code stored as EN matches a device default of
                // en.
                return ((LanguageInfo) item).getCode().equalsIgnoreCase(AppPrefs.getDefaultLangDevice(languageFragment.getHostActivity()));
        }
    }

    /**
     * kind must match target: 0 needs a MediaNotificationService and any other value a
     * LanguageFragment, otherwise test throws ClassCastException on the cast.
     */
    public SelectionFilter(ComponentCallbacks target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
