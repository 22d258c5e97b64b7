/*
 * Implementors receive an active flag, a raw untyped results list, or a notice that results were
 * skipped.
 */
package app.ui.common;

import java.util.ArrayList;

/** Receives the results a {@link CallbackListener} delivers. */
public interface CallbackState {

    void setActive(boolean active);

    void onResults(ArrayList results);

    void onResultsSkipped();
}
