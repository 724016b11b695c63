/*
 * Holds one cache row in memory and decrypts url and body on construction, using the same key
 * string insertRecord encrypts with; a failed decrypt leaves an empty string.
 */
package com.soldedor.ad.feedback.cache;

class CacheRecord {
	String body;
	int dataCount;
	int autokey;
	String paramsName;
	String url;

	CacheRecord(int autokey, String url, int count, String paramsName, String body) {
		this.autokey = autokey;
		this.url = CacheCrypto.decrypt("CACHE_ENCRYPT_KEY_PLACEHOLDER", url);
		this.dataCount = count;
		this.body = CacheCrypto.decrypt("CACHE_ENCRYPT_KEY_PLACEHOLDER", body);
		this.paramsName = paramsName;
	}
}
