/*
 * Key-value store that keeps JSON strings in the CIPStorageCenter instance named "httpdns", using
 * the Context passed at construction.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;

public class HttpDnsStorage implements KeyValueStore {
    static {
        com.meituan.android.paladin.a.c(4224338759979884093L);
    }

    public Context context;

    public HttpDnsStorage(Context context) {
        this.context = context;
    }

    public static CIPStorageCenter getStorage(Context context) {
        // Looked up again on every read and write, not cached in a field.
        return CIPStorageCenter.instance(context, "httpdns", 2);
    }

    @Override
    public boolean putValue(String key, String json) {
        // Returns the storage's own success flag for the write.
        return getStorage(context).setString(key, json);
    }

    @Override
    public String getValue(String key) {
        // A missing key gives an empty string, not null.
        return getStorage(context).getString(key, "");
    }
}
