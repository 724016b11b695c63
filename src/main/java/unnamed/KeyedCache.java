/*
 * Maps a (model, width, height) triple to a value through a BoundedCache, using pooled CacheKey
 * objects so that a lookup does not need a fresh key each time. get borrows a key from the static
 * pool, looks it up and returns the key at once, while put hands its key to the cache, which
 * returns it to the pool when the entry is evicted.
 */
package unnamed;

import java.util.Queue;

public class KeyedCache<A, B> {

    static {
        com.meituan.android.paladin.a.c(5299273792799706407L);
    }

    private final BoundedCache<CacheKey<A>, B> cache;

    public KeyedCache() {
        // Passes 250 to BoundedCache when no size is given.
        this(250);
    }

    public KeyedCache(int i) {
        this.cache = new BoundedCache<CacheKey<A>, B>(i) {
            @Override // unnamed.BoundedCache
            protected void onItemEvicted(CacheKey<A> cacheKey, B b) {
                // Keys stored by put stay owned by the cache until eviction and only then go back
                // to the pool for reuse.
                cacheKey.release();
            }
        };
    }

    public B get(A a, int i, int i2) {
        CacheKey<A> create = CacheKey.create(a, i, i2);
        B g = this.cache.get(create);
        // The lookup key goes back to the pool straight after the lookup, and the next create may
        // reuse and overwrite it.
        create.release();
        return g;
    }

    public void put(A a, int i, int i2, B b) {
        this.cache.put(CacheKey.create(a, i, i2), b);
    }

    static final class CacheKey<A> {
        /**
         * Static, so every KeyedCache shares one pool of keys.
         */
        private static final Queue<CacheKey<?>> pool = PoolFactory.createQueue(0);
        private int height;
        private A model;
        private int width;

        static <A> CacheKey<A> create(A a, int i, int i2) {
            // A pooled key is reused when one is available; either way setValues overwrites all
            // three fields, so no earlier values remain.
            CacheKey<A> poll = (CacheKey<A>) pool.poll();
            if (poll == null) {
                poll = new CacheKey<>();
            }
            poll.setValues(a, i, i2);
            return poll;
        }

        private void setValues(A a, int i, int i2) {
            this.model = a;
            this.width = i;
            this.height = i2;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof CacheKey)) {
                return false;
            }
            CacheKey cacheKey = (CacheKey) obj;
            // The model must be non-null, because equals and hashCode call methods on it and would
            // throw NullPointerException otherwise.
            if (this.width == cacheKey.width && this.height == cacheKey.height && this.model.equals(cacheKey.model)) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Example: height 2 and width 3 give (2*31 + 3)*31 = 2015, plus model.hashCode().
            return (((this.height * 31) + this.width) * 31) + this.model.hashCode();
        }

        public void release() {
            pool.offer(this);
        }

        private CacheKey() {
        }
    }
}
