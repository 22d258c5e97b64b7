/*
 * Callback base class whose subclasses receive CoreState snapshots through newState.
 */
package io.dravoza.jericho.bridge;

import androidx.annotation.NonNull;

abstract class CoreStateListener {
    public CoreStateListener() {}

    abstract public void newState(@NonNull final CoreState state);
}
