/*
 * Finds cached files through a single shared disk cache, keyed by the MD5 hex of the original
 * string. The first getCache call opens the cache in a "lrucache" folder of the clipper's external
 * storage path, using double-checked locking on the volatile instance. getCachedPath hashes the
 * origin, looks up that key, and returns the absolute path of entry file 0 if it exists. In every
 * other case it returns an empty string. That includes a cache that failed to open.
 */
package unnamed;

import com.meituan.elsa.statistics.ElsaLogger;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.elsa.clipper.resourceloader.lrucache.DiskCache;
import com.meituan.android.paladin.Paladin;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DiskLruCacheDelegate {
    /**
     * Volatile, so a thread that sees a non-null instance also sees its cache field assigned.
     */
    public static volatile DiskLruCacheDelegate instance;

    public DiskCache cache;

    static {
        Paladin.record(-4444808051563469381L);
    }

    public DiskLruCacheDelegate(Context appContext) {
        File cacheDirectory = CIPStorageCenter.requestExternalFilePath(appContext, ElsaConfig.clipperTag, "lrucache");

        try {
            // The size expression evaluates to 1073741824, which still fits in an int. If open
            // throws, cache stays null and callers see the null.
            cache = DiskCache.open(cacheDirectory, 1, 1, 1 * 1024 * 1024 * 1024);
        } catch (IOException e) {
            ElsaLogger.log("ElsaClipper_", "DiskLruCacheDelegate", "DiskLruCacheDelegate create lru cache failed: " + e.getLocalizedMessage(), true);
        }
    }

    private static String toHex(final byte[] bytes) {

        StringBuilder sb = new StringBuilder();

        for (final byte aByte : bytes) {

            // Masking with 0xFF stops sign extension. For example, byte -1 becomes "ff" rather
            // than "ffffffff".
            String hex = Integer.toHexString(aByte & 0xFF);

            // Pads one-digit values, so 0x0a gives "0a" and a 16-byte digest always gives 32
            // characters.
            if (hex.length() == 1) {

                sb.append('0');
            }

            sb.append(hex);
        }
        return sb.toString();
    }

    public static String md5(String text) {
        String result;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so keys depend on that encoding.
            md.update(text.getBytes());
            result = toHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            // Fallback key is the decimal String.hashCode, for example "-1234"-style text instead
            // of hex.
            result = String.valueOf(text.hashCode());
        }

        return result;
    }

    public static DiskCache getCache(final Context context) {
        if (instance == null) {
            synchronized (DiskLruCacheDelegate.class) {
                // The context is used only by the call that creates the instance. Later calls
                // ignore it.
                if (instance == null) {
                    instance = new DiskLruCacheDelegate(context);
                }
            }
        }

        return instance.cache;
    }

    public static String getCachedPath(final Context context, final String origin) {
        String hash = DiskLruCacheDelegate.md5(origin);
        DiskCache.Snapshot value;

        try {
            DiskCache cache = DiskLruCacheDelegate.getCache(context);
            if (cache == null) {
                return "";
            }
            value = cache.get(hash);
            if (value != null) {
                // Only file index 0 of the snapshot is consulted.
                File file = value.getFile(0);
                if (file.exists()) {
                    return value.getFile(0).getAbsolutePath();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }
}
