/*
 * Looks up a key in a ConcurrentHashMap and returns null when the key is absent.
 */
package app.util3;

import java.util.concurrent.ConcurrentHashMap;

public final class MapUtil {

    public static <K, V> V get(ConcurrentHashMap<K, V> concurrentHashMap, K k) {
        return concurrentHashMap.getOrDefault(k, null);
    }
}
