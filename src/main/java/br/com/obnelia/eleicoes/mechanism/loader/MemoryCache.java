/*
 * Keeps decoded bitmaps by URL in an LRU cache that counts bytes against an eighth of the maximum
 * heap; for example, a 64 MiB heap gives an 8 MiB budget. Null URLs or bitmaps are never stored.
 */
package br.com.obnelia.eleicoes.mechanism.loader;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * In-memory bitmap cache by URL, bounded to an eighth of the heap.
 */
class MemoryCache {

	private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			// Size in bytes, to match the byte budget: a 100x100 ARGB_8888 bitmap has 400 row
			// bytes, so it counts as 40000.
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	};

	Bitmap get(String url) {
		return url == null ? null : mCache.get(url);
	}

	void put(String url, Bitmap bitmap) {
		if (url != null && bitmap != null)
			mCache.put(url, bitmap);
	}

	void clear() {
		mCache.evictAll();
	}
}
