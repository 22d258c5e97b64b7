package app.cache;

/**
 * Entry stored in a DiskCache.
 */
public interface CacheEntry {
}
