/*
 * Holds three objects and acts as one of two callbacks: as a critical section it runs a scheduler
 * step, and as a future resolver it calls the extensions manager with a version, context and
 * camera provider. What each field holds depends on the interface used, so an instance works only
 * for the callback its stored types match.
 */
package androidx.camera.extensions;

import android.content.Context;

import androidx.camera.core.CameraProvider;
import androidx.camera.extensions.internal.VersionName;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * Holds three captured values and passes them on to the matching static call.
 */
public final class b_2 implements CallbackToFutureAdapter.Resolver, SynchronizationGuard.CriticalSection {

    public final Object a;
    public final Object c;
    public final Object d;

    /**
     * Values are stored uncast, so a type mismatch shows up as a ClassCastException when a
     * callback runs.
     */
    public b_2(Object first, Object second, Object third) {
        a = first;
        c = second;
        d = third;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        // Returns whatever the scheduler step returns while the synchronization guard runs it as
        // its critical section.
        return DefaultScheduler.b(
                (DefaultScheduler) a,
                (TransportContext) c,
                (EventInternal) d
        );
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // The completer is passed through so the extensions manager can complete the future, and
        // the returned object serves as the adapter's description of that future.
        return ExtensionsManager.a(
                (VersionName) a,
                (Context) c,
                (CameraProvider) d,
                completer
        );
    }
}
