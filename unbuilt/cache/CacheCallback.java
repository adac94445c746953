/*
 * Bitmap cache contract: fetch by key, store with metadata, trim by level.
 */
package cache;

import android.graphics.Bitmap;

import java.util.Map;

public interface CacheCallback {

  CacheResult fetch(CacheKey key);
  void store(CacheKey key, Bitmap value, Map metadata);
  void trim(int level);
}
