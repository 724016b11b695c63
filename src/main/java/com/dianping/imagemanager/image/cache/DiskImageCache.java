/*
 * Keeps image data on disk in a fixed set of buckets, each backed by two LruDiskCache instances
 * that share a name: one in plainCaches and one built with true as its fourth constructor
 * argument, kept in encryptedCaches. init must run first, because it fills both arrays and the two
 * encoders that every other method reads. isEncryptedCacheEnabled is checked again on each call,
 * so the environment settings decide which copy of a bucket is used at that moment. Writes go
 * through putEntry, which stores bytes or a file under a key and returns the stored file's path,
 * while getFile falls back to the other buckets when the requested one misses.
 */
package com.dianping.imagemanager.image.cache;

import android.content.Context;

import com.dianping.gryphon.v2.disklrucache.cache.DiskCache.DiskWriter;
import com.dianping.gryphon.v2.disklrucache.cache.LruDiskCache;
import com.dianping.gryphon.v2.disklrucache.encode.ByteArrayEncoder;
import com.dianping.gryphon.v2.disklrucache.encode.DataWriter;
import com.dianping.gryphon.v2.disklrucache.encode.Encoder2;
import com.dianping.gryphon.v2.disklrucache.encode.FileEncoder;
import unnamed.DPImageEnvironment;
import unnamed.LogHelper3;
import com.meituan.android.paladin.PaladinResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class DiskImageCache {

    /**
     * Indexed by CacheBucket.ordinal(), so slot i belongs to buckets[i]; null until init runs.
     */
    public static LruDiskCache[] plainCaches;

    public static LruDiskCache[] encryptedCaches;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Encoder paired with raw byte arrays in putBytes.
     */
    public static Encoder2 keyEncoder;

    /**
     * Encoder paired with a source File in putFile.
     */
    public static Encoder2 fileNameEncoder;

    static {
        PaladinResources.register("4036c84ec32783c8956c196ab72c8059");
    }

    /**
     * The order here must match the CacheBucket ordinals, because the cache arrays are filled in
     * this order but read by ordinal(); a bucket not listed here has no cache slot.
     */
    public static CacheBucket[] buckets = new CacheBucket[]{CacheBucket.DEFAULT, CacheBucket.ICON, CacheBucket.HOMEPAGE};

    public static void init(Context ctx) {

        Object[] objArr = {ctx};
        ChangeQuickRedirect changeQuickRedirect = com.dianping.imagemanager.image.cache.DiskImageCache.changeQuickRedirect;
        // When a patch is registered for this method, the call is sent to it and none of the
        // caches below is built.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1515594)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1515594);
        } else {
            plainCaches = new LruDiskCache[buckets.length];
            encryptedCaches = new LruDiskCache[buckets.length];
            for (int i = 0; i < buckets.length; i++) {
                CacheBucket bucket = buckets[i];
                // Both caches of a bucket get the same name and the bucket's maxDiskSize, and
                // differ only in the fourth argument; for ICON the name is networkimage/icon.
                LruDiskCache cache = new LruDiskCache(ctx, "networkimage/" + bucket.toString().toLowerCase(), bucket.maxDiskSize, false, false);
                plainCaches[i] = cache;
                cache = new LruDiskCache(ctx, "networkimage/" + bucket.toString().toLowerCase(), bucket.maxDiskSize, true, false);
                encryptedCaches[i] = cache;
            }

            keyEncoder = new ByteArrayEncoder();
            fileNameEncoder = new FileEncoder();

        }

    }

    private static boolean isEncryptedCacheEnabled() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = com.dianping.imagemanager.image.cache.DiskImageCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3633496)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3633496)).booleanValue();
        }
        // Both conditions must hold; toggling either setting sends later calls to the other array,
        // and nothing here moves existing entries between the two.
        return DPImageEnvironment.getInstance().externalStorageAvailable
                && DPImageEnvironment.getInstance().diskCacheEncryptionEnabled;

    }

    public static LruDiskCache getCache(CacheBucket bucket) {

        Object[] objArr = {bucket};
        ChangeQuickRedirect changeQuickRedirect = com.dianping.imagemanager.image.cache.DiskImageCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10170286)) {
            return (LruDiskCache) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10170286);
        }

        // A null bucket falls back to DEFAULT.
        bucket = bucket != null ? bucket : CacheBucket.DEFAULT;
        if (isEncryptedCacheEnabled()) {
            return encryptedCaches[bucket.ordinal()];
        } else {
            return plainCaches[bucket.ordinal()];
        }

    }

    public static File getFile(CacheBucket bucket, String key) {

        Object[] objArr = {bucket, key};
        ChangeQuickRedirect changeQuickRedirect = com.dianping.imagemanager.image.cache.DiskImageCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3868061)) {
            return (File) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3868061);
        }

        bucket = bucket != null ? bucket : CacheBucket.DEFAULT;
        // The requested bucket is searched only in the cache that isEncryptedCacheEnabled selects.
        File file = getCache(bucket).get(key);
        if (file == null) {
            // Not in the requested bucket: look through the other buckets.
            for (CacheBucket tempBucket : buckets) {
                // Buckets are tried in array order and the first hit wins: after a miss in ICON,
                // DEFAULT is tried and then HOMEPAGE, and null is returned if all of them miss.
                if (tempBucket != bucket) {
                    file = getFileInBucket(tempBucket, key);
                    if (file != null) {
                        return file;
                    }
                }
            }

        }
        return file;

    }

    private static File getFileInBucket(CacheBucket bucket, String key) {

        Object[] objArr = {bucket, key};
        ChangeQuickRedirect changeQuickRedirect = com.dianping.imagemanager.image.cache.DiskImageCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5201894)) {
            return (File) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5201894);
        }

        // The encrypted copy is tried first when enabled, and the plain copy is checked in either
        // case.
        if (isEncryptedCacheEnabled()) {
            File file = encryptedCaches[bucket.ordinal()].get(key);
            if (file != null) {
                return file;
            }
        }
        return plainCaches[bucket.ordinal()].get(key);

    }

    public synchronized static String putBytes(byte[] data, CacheBucket bucket, String key) {

        Object[] objArr = {data, bucket, key};
        ChangeQuickRedirect changeQuickRedirect = com.dianping.imagemanager.image.cache.DiskImageCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4469195)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4469195);
        }

        // Synchronized on the class, so concurrent byte writes are serialized; putFile and direct
        // putEntry calls are not.
        return putEntry(new DataWriter(keyEncoder, data), bucket, key);

    }

    public static String putFile(String path, CacheBucket bucket, String key) {

        Object[] objArr = {path, bucket, key};
        ChangeQuickRedirect changeQuickRedirect = com.dianping.imagemanager.image.cache.DiskImageCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8661302)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8661302);
        }

        return putEntry(new DataWriter(fileNameEncoder, new File(path)), bucket, key);

    }

    public static String putEntry(DiskWriter writer, CacheBucket bucket, String key) {

        Object[] objArr = {writer, bucket, key};
        ChangeQuickRedirect changeQuickRedirect = com.dianping.imagemanager.image.cache.DiskImageCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15574089)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15574089);
        }

        bucket = bucket != null ? bucket : CacheBucket.DEFAULT;
        LruDiskCache cache = getCache(bucket);

        // Reading the key back right after the write confirms the write and yields the file the
        // cache now holds; null means no retrievable entry was produced.
        cache.put(key, writer);
        File ret = cache.get(key);
        if (ret != null) {
            // This is the cache's own file path, not the source path given to putFile.
            return ret.getAbsolutePath();
        } else {
            LogHelper3.logErrorMessage(DiskImageCache.class, "put data to disk cache failed!");
            return null;
        }

    }

    public static void clearAll() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = com.dianping.imagemanager.image.cache.DiskImageCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11173504)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11173504);
            return;
        }

        // Both variants of every bucket are cleared whatever the current encryption setting; init
        // must have run first, or the arrays are null.
        for (LruDiskCache cache : plainCaches) {
            cache.clear();
        }
        for (LruDiskCache cache : encryptedCaches) {
            cache.clear();
        }

    }

}
