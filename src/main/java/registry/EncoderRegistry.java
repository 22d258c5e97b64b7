/*
 * Finds a ResourceEncoder for a resource class by scanning an ordered list of TypedEncoder pairs.
 * The lookup is synchronized on the registry.
 */
package registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import codec.ResourceEncoder;

public final class EncoderRegistry {
    public final ArrayList entries = new ArrayList();

    @Nullable
    public final synchronized <Z> ResourceEncoder<Z> getEncoder(@NonNull Class<Z> resourceClass) {
        int size = this.entries.size();
        for (int i = 0; i < size; i++) {
            TypedEncoder typedEncoder = (TypedEncoder) this.entries.get(i);
            // The first entry in list order whose type equals or is a supertype of the asked class
            // wins. For example, an encoder registered for Object also matches String. The lookup
            // returns null when no entry matches.
            if (typedEncoder.type.isAssignableFrom(resourceClass)) {
                return (ResourceEncoder<Z>) typedEncoder.encoder;
            }
        }
        return null;
    }

    public static final class TypedEncoder<T> {
        public final ResourceEncoder<T> encoder;
        public final Class<T> type;

        public TypedEncoder(@NonNull Class<T> type, @NonNull ResourceEncoder<T> encoder) {
            this.type = type;
            this.encoder = encoder;
        }
    }
}
