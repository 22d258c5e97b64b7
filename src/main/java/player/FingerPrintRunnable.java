/*
 * Deferred task that starts the host's timer with code 1 and the fingerprint value.
 * DrmManifestParser calls the same method with code 2.
 */
package player;

import com.jalrolix.tv360.network.dto.AppSettings;

final class FingerPrintRunnable implements Runnable {
    private final PlayerController fragment;
    private final AppSettings.FingerPrint fingerPrint;

    FingerPrintRunnable(PlayerController fragment, AppSettings.FingerPrint fingerPrint) {
        this.fragment = fragment;
        this.fingerPrint = fingerPrint;
    }

    @Override
    public final void run() {
        PlayerController.startTimerFromCode(1, fragment, fingerPrint.getFingerPrint());
    }
}
