/*
 * Holds one atomically swappable ClassKey alongside a map from ClassKey to lists of classes. All
 * filling and reading is left to callers.
 */
package registry;

import androidx.collection.ArrayMap;

import keys.ClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class DataClassCache {
    public final AtomicReference<ClassKey> cachedKey = new AtomicReference<>();
    public final ArrayMap<ClassKey, List<Class<?>>> classesByKey = new ArrayMap<>();
}
