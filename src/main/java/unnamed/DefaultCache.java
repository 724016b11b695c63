package unnamed;

import com.dianping.gryphon.GPCacheBucket;

/**
 * The cache of one bucket, kept by DpCacheManager in the bucket's sub-folder. Entries are kept for
 * a year (the same span as the Picasso script store).
 */
public class DefaultCache implements CacheInterface {

    static final long DURATION = 31539600000L;

    public final GPCacheBucket bucket;

    public DefaultCache(GPCacheBucket bucket) {
        this.bucket = bucket;
    }

    @Override
    public boolean contains(String key) {
        return key != null && DpCacheManager.getInstance().contains(key, bucket.subFolder, DURATION);
    }

    @Override
    public boolean putBytes(byte[] bytes, String key) {
        return DpCacheManager.getInstance().putBytes(key, bucket.subFolder, bytes, DURATION);
    }
}
