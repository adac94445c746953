/*
 * Immutable pairing of a cache callback with a bitmap cache; both fields are final.
 */
package cache;

public final class CachePair {
  public final CacheCallback cacheCallback;
  public final BitmapCache bitmapCache;

  public CachePair(CacheCallback cacheCallback, BitmapCache bitmapCache) {
    this.cacheCallback = cacheCallback;
    this.bitmapCache = bitmapCache;
  }
}
