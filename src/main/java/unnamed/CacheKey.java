/*
 * Wraps a string as a key whose hash is computed once at construction, while equality compares
 * only the wrapped string.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Arrays;

public class CacheKey {
	public final String key;
	public final int hash;

	public CacheKey(String key) {
		this.key = key;
		// hashOf wraps the lone key in a one-element array, so the hash is 31 plus key.hashCode(),
		// or 31 when key is null.
		this.hash = hashOf(key);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// An exact class match rather than instanceof means a subclass instance never equals a
		// CacheKey; TextUtils.equals also treats two null keys as equal.
		if (obj != null && CacheKey.class == obj.getClass()) {
			CacheKey other = (CacheKey) obj;
			return TextUtils.equals(this.key, other.key);
		}
		return false;
	}

	public static int hashOf(Object... objects) {
		return Arrays.hashCode(objects);
	}

	public static CacheKey of(String key) {
		return new CacheKey(key);
	}

	@Override
	public final int hashCode() {
		return hash;
	}
}
