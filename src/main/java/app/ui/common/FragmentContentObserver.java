/*
 * Reloads a HomeFragment whenever the observed content changes. Change notices arrive on the given
 * Handler's thread, and the selfChange flag is ignored.
 */
package app.ui.common;

import android.database.ContentObserver;
import android.os.Handler;

public final class FragmentContentObserver extends ContentObserver {

    public FragmentContentObserver(HomeFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    public final HomeFragment fragment;

    @Override
    public void onChange(boolean selfChange) {
        HomeFragment fragment = this.fragment;
        fragment.retryLoad();
    }
}
