package app.cache;

/**
 * Key of an entry in a DiskCache.
 */
public interface CacheKey {
}
