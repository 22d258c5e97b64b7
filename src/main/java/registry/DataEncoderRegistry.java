/*
 * Pairs data classes with their Encoder through EncoderEntry. The entries list is raw and has no
 * lookup here, so its element type and order rest on callers.
 */
package registry;

import androidx.annotation.NonNull;

import codec.Encoder;

import java.util.ArrayList;

public final class DataEncoderRegistry {
    public final ArrayList entries = new ArrayList();

    public static final class EncoderEntry<T> {
        public final Encoder<T> encoder;
        public final Class<T> dataClass;

        public EncoderEntry(@NonNull Class<T> dataClass, @NonNull Encoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }
    }
}
