/*
 * Caches bitmaps by string key in a synchronized, access-ordered map and evicts least recently
 * used entries while a tracked byte total is above a limit, which the constructor sets to a
 * quarter of the maximum heap.
 */
package net.sydalor.sdk.utils;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryCache {
    /**
     * Passing true as the third argument orders iteration by access, so each read moves an entry
     * toward the end.
     */
    public final Map<String, Bitmap> bitmaps = Collections.synchronizedMap(new LinkedHashMap<String, Bitmap>(10, 1.5f, true));
    public long currentSize = 0;
    public long sizeLimit = 1000000;

    public MemoryCache() {
        setSizeLimit(Runtime.getRuntime().maxMemory() / 4);
    }

    public final void setSizeLimit(long sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    public final void trimToSize() {
        if (currentSize <= sizeLimit) {
            return;
        }

        // Access-ordered map: least recently used entries are removed first
        Iterator<Map.Entry<String, Bitmap>> iterator = bitmaps.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Bitmap> entry = iterator.next();
            Bitmap bitmap = entry.getValue();
            // A null value counts as zero bytes; a bitmap of 400 row bytes by 300 rows subtracts
            // 120,000.
            long sizeInBytes = bitmap == null ? 0 : bitmap.getRowBytes() * bitmap.getHeight();
            currentSize -= sizeInBytes;
            iterator.remove();
            if (currentSize <= sizeLimit) {
                break;
            }
        }
    }

}
