/*
 * Contract for a cache of strings and bitmaps with per-key removal and clearing.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * 缓存接口，可存储字符串和图片
 */
public interface CacheStore
{
	void putString(String key, String url);

	void putBitmap(String key, Bitmap bitmap);

	void removeEntry(String k);

	/**
	 * 清空缓存
	 */
	void clear();

}
