/*
 * Image request that adds a cache key, a local path mapper, a cache strategy and a disk-cache flag
 * on top of BaseImageRequest, and overrides three inherited hooks that derive string fields from
 * M(). Requests are normally made by the nested CachedRequestBuilder. It creates one request and
 * fills in a 15-day duration, a default priority and the environment's cache strategy. Chained
 * setters then change that request before build() hands back the same object. Nearly every method
 * first asks PatchProxy.isSupport whether to forward the call with its boxed arguments to
 * accessDispatch; the local body runs only when it says no.
 */
package unnamed;

import com.dianping.imagemanager.image.cache.CacheBucket;
import com.dianping.imagemanager.utils.ImageUri;
import com.dianping.imagemanager.utils.downloadphoto.BaseImageRequest;
import com.dianping.imagemanager.utils.mapper.UrlToLocalPathMapper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CachedImageRequest extends BaseImageRequest {
    /**
     * Passed to every PatchProxy.isSupport check in this class; the local body of a guarded method
     * runs only when that check returns false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only through setCacheKey; the hooks m(), n() and o() do not read it and derive their
     * values from M() instead.
     */
    public String cacheKey;
    /**
     * Stored by applyLocalPathMapper and returned by getLocalPathMapper; null until one is set.
     */
    public UrlToLocalPathMapper localPathMapper;
    /**
     * Read back through getCacheStrategy; any int is accepted and no range is checked.
     */
    public int cacheStrategy;
    /**
     * Disk flag kept on this subclass, separate from the inherited value the builder's
     * setDiskCacheEnabled writes through H().
     */
    public boolean useDiskCache;

    static {
        com.meituan.android.paladin.a.c(-8169802262415154618L);
    }

    /**
     * Builder entry point, called with a null tag; all field setup happens in the one-argument
     * constructor.
     */
    public CachedImageRequest(ImageUri uri, RequestTag tag) {
        this(uri);
    }

    /**
     * super(uri) runs before the dispatch check, so the base request is built even when the rest
     * of the body is forwarded.
     */
    public CachedImageRequest(ImageUri uri) {
        super(uri);
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(new Object[]{uri}, this, redirect, 10729403)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, redirect, 10729403);
        } else {
            // These are the defaults for direct construction. CachedRequestBuilder replaces the strategy
            // right afterwards with the environment default.
            this.cacheStrategy = 2;
            this.useDiskCache = false;
        }
    }

    /**
     * Assignment expression: stores the flag on the given request and returns that same value.
     */
    public static boolean applyUseDiskCache(CachedImageRequest request, boolean useDiskCache) {
        return request.useDiskCache = useDiskCache;
    }

    /**
     * Same pattern as applyUseDiskCache: assigns the mapper, which may be null, and returns it.
     */
    public static UrlToLocalPathMapper applyLocalPathMapper(CachedImageRequest request, UrlToLocalPathMapper mapper) {
        return request.localPathMapper = mapper;
    }

    /**
     * True only when isCacheDisabled() is false and r() also returns false; either one being true
     * makes this false.
     */
    @Override
    public boolean A() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(new Object[0], this, redirect, 7100396)?((Boolean)PatchProxy.accessDispatch(new Object[0], this, redirect, 7100396)).booleanValue():!this.isCacheDisabled() && !this.r();
    }

    public int getCacheStrategy() {
        return this.cacheStrategy;
    }

    public String getCacheKey() {
        return this.cacheKey;
    }

    public UrlToLocalPathMapper getLocalPathMapper() {
        return this.localPathMapper;
    }

    /**
     * Answers with the inherited w(4) check; A() depends on it, so changing this changes A() as
     * well.
     */
    public boolean isCacheDisabled() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(new Object[0], this, redirect, 14234892)?((Boolean)PatchProxy.accessDispatch(new Object[0], this, redirect, 14234892)).booleanValue():this.w(4);
    }

    public boolean getUseDiskCache() {
        return this.useDiskCache;
    }

    /**
     * Writes the inherited field c; the builder's 1296000000 default labelled 15 days shows the
     * unit is milliseconds, since 15 × 86,400,000 = 1,296,000,000.
     */
    public void setCacheDuration(long duration) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(new Object[]{Long.valueOf(duration)}, this, redirect, 3288026)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(duration)}, this, redirect, 3288026);
        } else {
            this.c = duration;
        }
    }

    /**
     * No validation; the builder calls this once with the environment default, and later calls
     * replace it.
     */
    public void setCacheStrategy(int strategy) {
        this.cacheStrategy = strategy;
    }

    public void setCacheKey(String key) {
        this.cacheKey = key;
    }

    /**
     * Stores in h the Md5Hex digest of M(), or null when M() is null, so the digest is never asked
     * to hash null.
     */
    @Override
    public void m() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(new Object[0], this, redirect, 3770334)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, 3770334);
        } else {
            this.h = this.M() == null?null:Md5Hex.md5(this.M());
        }
    }

    /**
     * Builds g from M() and appends an underscore plus b.tag() only when b is set: M() "img" with
     * tag "big" gives "img_big", and with b null just "img".
     */
    @Override
    public void n() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(new Object[0], this, redirect, 4254843)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, 4254843);
        } else {
            this.g = this.b == null?this.M():this.M() + "_" + this.b.tag();
        }
    }

    /**
     * Joins M() and b() into f with no separator; unlike m() there is no null branch, and Java
     * string concatenation renders a null part as the text null.
     */
    @Override
    public void o() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(new Object[0], this, redirect, 13951584)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, 13951584);
        } else {
            this.f = this.M() + this.b();
        }
    }

    /**
     * Fluent builder around one request instance; every setter mutates that instance and returns
     * this for chaining.
     */
    public static class CachedRequestBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Created once in the constructor; build() returns this same object, so setter calls made
         * after build() still change the returned request.
         */
        public CachedImageRequest request;

        /**
         * Wraps the url in an ImageUri and delegates, so every default comes from the ImageUri
         * constructor; the dispatch check here runs only after that setup.
         */
        public CachedRequestBuilder(String url) {
            this(new ImageUri(url));
            Object[] args = new Object[]{url};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 463095)) {
                PatchProxy.accessDispatch(args, this, redirect, 463095);
            }
        }

        public CachedRequestBuilder(ImageUri uri) {
            Object[] args = new Object[]{uri};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 1551428)) {
                PatchProxy.accessDispatch(args, this, redirect, 1551428);
            } else {
                this.request = new CachedImageRequest(uri, (RequestTag) null);
                // 15 days
                this.request.setCacheDuration(1296000000L);
                this.request.I(-2481);
                // Read from the environment singleton when the builder is created; the int is
                // copied, so later changes to defaultCacheStrategy do not reach requests already
                // built.
                this.request.setCacheStrategy(DPImageEnvironment.getInstance().defaultCacheStrategy);
            }
        }

        /**
         * Returns the shared request without copying or validation; calling build() twice yields
         * the same object.
         */
        public CachedImageRequest build() {
            return this.request;
        }

        /**
         * Delegates to the inherited B(); the bucket is not checked for null here.
         */
        public CachedImageRequest.CachedRequestBuilder setCacheBucket(CacheBucket bucket) {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{bucket}, this, redirect, 5246964)) {
                return (CachedImageRequest.CachedRequestBuilder) PatchProxy.accessDispatch(new Object[]{bucket}, this, redirect, 5246964);
            } else {
                this.request.B(bucket);
                return this;
            }
        }

        public CachedImageRequest.CachedRequestBuilder setMemoryCacheEnabled(boolean enabled) {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // Booleans are boxed as Byte 1 or 0 in the dispatch argument array, the same encoding
            // every boolean setter in this builder uses.
            if (PatchProxy.isSupport(new Object[]{Byte.valueOf(enabled?(byte)1:(byte)0)}, this, redirect, 1946935)) {
                return (CachedImageRequest.CachedRequestBuilder) PatchProxy.accessDispatch(new Object[]{Byte.valueOf(enabled?(byte)1:(byte)0)}, this, redirect, 1946935);
            } else {
                this.request.C(enabled);
                return this;
            }
        }

        /**
         * Deprecated alias that writes the cache duration in milliseconds, replacing the 15-day
         * default.
         */
        @Deprecated
        public CachedImageRequest.CachedRequestBuilder setExpiry(long duration) {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{Long.valueOf(duration)}, this, redirect, 6595257)) {
                return (CachedImageRequest.CachedRequestBuilder) PatchProxy.accessDispatch(new Object[]{Long.valueOf(duration)}, this, redirect, 6595257);
            } else {
                this.request.setCacheDuration(duration);
                return this;
            }
        }

        /**
         * Passes the count to the inherited D(); no range check is made here, so zero or negative
         * values reach the request unchanged.
         */
        public CachedImageRequest.CachedRequestBuilder setRetryCount(int count) {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(count)}, this, redirect, 16274411)) {
                return (CachedImageRequest.CachedRequestBuilder) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(count)}, this, redirect, 16274411);
            } else {
                this.request.D(count);
                return this;
            }
        }

        /**
         * Passes the timeout to the inherited E() unchanged.
         */
        public CachedImageRequest.CachedRequestBuilder setTimeout(int timeout) {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(timeout)}, this, redirect, 180335)) {
                return (CachedImageRequest.CachedRequestBuilder) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(timeout)}, this, redirect, 180335);
            } else {
                this.request.E(timeout);
                return this;
            }
        }

        public CachedImageRequest.CachedRequestBuilder setSkipCheck(boolean skip) {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{Byte.valueOf(skip?(byte)1:(byte)0)}, this, redirect, 7779923)) {
                return (CachedImageRequest.CachedRequestBuilder) PatchProxy.accessDispatch(new Object[]{Byte.valueOf(skip?(byte)1:(byte)0)}, this, redirect, 7779923);
            } else {
                this.request.F(skip);
                return this;
            }
        }

        /**
         * Stores the key on the subclass field; the fields derived by m(), n() and o() are not
         * affected.
         */
        public CachedImageRequest.CachedRequestBuilder setCacheKey(String key) {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{key}, this, redirect, 13517640)) {
                return (CachedImageRequest.CachedRequestBuilder) PatchProxy.accessDispatch(new Object[]{key}, this, redirect, 13517640);
            } else {
                this.request.setCacheKey(key);
                return this;
            }
        }

        public CachedImageRequest.CachedRequestBuilder setListener(ImageLoadListener listener) {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{listener}, this, redirect, 11502034)) {
                return (CachedImageRequest.CachedRequestBuilder) PatchProxy.accessDispatch(new Object[]{listener}, this, redirect, 11502034);
            } else {
                this.request.G(listener);
                return this;
            }
        }

        /**
         * Writes the inherited field k directly, with no dispatch check, unlike most setters here.
         */
        public CachedImageRequest.CachedRequestBuilder setStaleAllowed(boolean allowed) {
            this.request.k = allowed;
            return this;
        }

        /**
         * Same direct write as setStaleAllowed, here for the field l.
         */
        public CachedImageRequest.CachedRequestBuilder setPreloadOnly(boolean preloadOnly) {
            this.request.l = preloadOnly;
            return this;
        }

        /**
         * Goes to the inherited H(), which is separate from the useDiskCache field that
         * setUseDiskCache sets; neither call changes the other's value.
         */
        public CachedImageRequest.CachedRequestBuilder setDiskCacheEnabled(boolean enabled) {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{Byte.valueOf(enabled?(byte)1:(byte)0)}, this, redirect, 3954866)) {
                return (CachedImageRequest.CachedRequestBuilder) PatchProxy.accessDispatch(new Object[]{Byte.valueOf(enabled?(byte)1:(byte)0)}, this, redirect, 3954866);
            } else {
                this.request.H(enabled);
                return this;
            }
        }

        public CachedImageRequest.CachedRequestBuilder setUseDiskCache(boolean useDiskCache) {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{Byte.valueOf(useDiskCache?(byte)1:(byte)0)}, this, redirect, 11720173)) {
                return (CachedImageRequest.CachedRequestBuilder) PatchProxy.accessDispatch(new Object[]{Byte.valueOf(useDiskCache?(byte)1:(byte)0)}, this, redirect, 11720173);
            } else {
                // Uses the static helper, so this write matches what applyUseDiskCache does for
                // any other caller.
                applyUseDiskCache(this.request, useDiskCache);
                return this;
            }
        }

        public CachedImageRequest.CachedRequestBuilder setPriority(int priority) {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(priority)}, this, redirect, 15300767)) {
                return (CachedImageRequest.CachedRequestBuilder) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(priority)}, this, redirect, 15300767);
            } else {
                this.request.I(priority);
                return this;
            }
        }

        public CachedImageRequest.CachedRequestBuilder setLocalPathMapper(UrlToLocalPathMapper mapper) {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{mapper}, this, redirect, 3889652)) {
                return (CachedImageRequest.CachedRequestBuilder) PatchProxy.accessDispatch(new Object[]{mapper}, this, redirect, 3889652);
            } else {
                applyLocalPathMapper(this.request, mapper);
                return this;
            }
        }

        /**
         * Passes the size to the inherited L(); the value is not checked here.
         */
        public CachedImageRequest.CachedRequestBuilder setMaxCacheSize(int size) {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(size)}, this, redirect, 9585112)) {
                return (CachedImageRequest.CachedRequestBuilder) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(size)}, this, redirect, 9585112);
            } else {
                this.request.L(size);
                return this;
            }
        }
    }
}
