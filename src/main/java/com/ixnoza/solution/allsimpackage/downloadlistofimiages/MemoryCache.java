/*
 * Wraps one static LinkedHashMap in a synchronized map, so threads calling clear() on different
 * instances lock on the same wrapper.
 */
package com.ixnoza.solution.allsimpackage.downloadlistofimiages;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Decoded pictures kept in memory. The map is shared by every instance, so clear() on any of
 * them frees it when memory runs out.
 */
public class MemoryCache {

    /**
     * Created once when the class loads, keeping insertion order.
     */
    private static final Map<String, Bitmap> cache = Collections.synchronizedMap(new LinkedHashMap<String, Bitmap>());

    public void clear() {
        cache.clear();
    }
}
