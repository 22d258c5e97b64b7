/*
 * store and getFile meet through the same CacheKey; nothing here fixes where files live or when
 * they go.
 */
package app.cache;

import java.io.File;

/**
 * A file cache: stores an entry under a key and gives back the file kept for a key (null when
 * none is kept).
 */
public interface DiskCache {
    void store(CacheKey key, CacheEntry entry);

    File getFile(CacheKey key);
}
