/*
 * Builds one of six components for a Firebase component container, choosing the factory call by
 * the integer fixed at construction. Each instance serves a single kind, and every call passes the
 * same container straight through.
 */
package component;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

/** Creates the component selected by {@code kind}. */
public final class RegistrarFactory implements ComponentFactory {
    /**
     * Selects the branch in create; values 0 to 4 map to the first five calls.
     */
    public final int kind;

    public RegistrarFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object create(ComponentContainer container) {
        // Any value outside 0 to 4, including negatives, falls to the default branch.
        switch (this.kind) {
            case 0:
                return AbtRegistrar.a(container);
            case 1:
                return ExecutorsRegistrar.f(container);
            case 2:
                return FirebaseInstallationsRegistrar.a(container);
            case 3:
                return DefaultUserAgentPublisher.a(container);
            case 4:
                return FirebaseSessionsRegistrar.b(container);
            default:
                return FirebaseSessionsRegistrar.c(container);
        }
    }
}
