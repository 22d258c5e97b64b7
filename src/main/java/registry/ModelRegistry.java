/*
 * Groups ModelEntry lists under string keys. The keys list remembers the order in which each key
 * was first asked for. getEntries creates a key's list on demand and returns it, and callers add
 * entries through it. getResourceClasses walks all keys in that order to collect matching resource
 * classes. Both methods are synchronized on the registry.
 */
package registry;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import codec.ResourceFactory;

public final class ModelRegistry {
    public final ArrayList keys = new ArrayList();
    public final HashMap entriesByKey = new HashMap();

    @NonNull
    public final synchronized List<ModelEntry<?, ?>> getEntries(@NonNull String key) {
        // A key is added only once, so the keys list keeps the order of first requests.
        if (!this.keys.contains(key)) {
            this.keys.add(key);
        }
        List list = (List) this.entriesByKey.get(key);
        if (list == null) {
            list = new ArrayList();
            this.entriesByKey.put(key, list);
        }
        // The returned list is the one stored in the map, so entries added to it are registered.
        return list;
    }

    @NonNull
    public final synchronized ArrayList getResourceClasses(@NonNull Class dataClass, @NonNull Class resourceClass) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        Iterator it = this.keys.iterator();
        while (it.hasNext()) {
            List list = (List) this.entriesByKey.get((String) it.next());
            if (list == null) {
                continue;
            }
            Iterator it2 = list.iterator();
            while (it2.hasNext()) {
                ModelEntry entry = (ModelEntry) it2.next();
                // An entry matches when its data class is the asked data class or a supertype of
                // it, and its resource class is the asked resource class or a subtype. For
                // example, asking (String, Object) matches an entry (CharSequence, byte[]). Each
                // resource class is listed once, at its first match.
                if (entry.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.resourceClass) && !arrayList.contains(entry.resourceClass)) {
                    arrayList.add(entry.resourceClass);
                }
            }
        }
        return arrayList;
    }

    public static final class ModelEntry<T, R> {
        public final ResourceFactory<T, R> factory;
        public final Class<R> resourceClass;
        public final Class<T> dataClass;

        public ModelEntry(@NonNull Class<T> dataClass, @NonNull Class<R> resourceClass, ResourceFactory<T, R> factory) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.factory = factory;
        }
    }
}
