package app.device;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Access-ordered map that drops its least recently used entry beyond eight entries.
 */
public final class LruMap extends LinkedHashMap {
    public final int maxEntries = 8;

    @Override
    public final boolean removeEldestEntry(Map.Entry eldest) {
        return size() > maxEntries;
    }

    public LruMap() {
        // Access order is on, so a get also refreshes an entry before eviction.
        super(4, 0.75f, true);
    }
}
