/*
 * Holds a Context and a MemoryCache; since the cache map is static, every loader sees the same
 * entries.
 */
package com.ixnoza.solution.allsimpackage.downloadlistofimiages;

import android.content.Context;

/**
 * Picture loader of the package list, holding the shared memory cache.
 */
public class ImageLoader {

    MemoryCache memoryCache = new MemoryCache();
    Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }
}
