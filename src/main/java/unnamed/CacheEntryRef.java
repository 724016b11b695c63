/*
 * Holds a cache key and a ConvertedImage through CacheReference, which also receives a
 * ReferenceQueue, and keeps copies of the image's cache bucket, reload flag, width and height as
 * public fields. The copies are filled only in onReferentSet, so until that callback runs they
 * read as their defaults: null, false and 0.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.dianping.imagemanager.image.cache.CacheBucket;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.ReferenceQueue;

public class CacheEntryRef extends CacheReference<ConvertedImage> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean needsReload;
    public CacheBucket cacheBucket;
    public int width;
    public int height;

    static {
        com.meituan.android.paladin.a.c(-3236798089005251794L);
    }

    public CacheEntryRef(@NonNull String keyString, @NonNull ConvertedImage referent, @NonNull ReferenceQueue<ConvertedImage> queue) {
        super(keyString, referent, queue);
        Object[] cacheEntryRefArgs = {keyString, referent, queue};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a redirect for this method id, the call is dispatched there as
        // well, but the super constructor has already stored the key, referent and queue either
        // way.
        if (PatchProxy.isSupport(cacheEntryRefArgs, this, changeQuickRedirect2, 4977501)) {
            PatchProxy.accessDispatch(cacheEntryRefArgs, this, changeQuickRedirect2, 4977501);
        }
    }

    // Keeps the referent's bucket, reload flag and size on this reference
    @Override
    public void onReferentSet(ConvertedImage referent) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{referent}, this, changeQuickRedirect2, 8556672)) {
            PatchProxy.accessDispatch(new Object[]{referent}, this, changeQuickRedirect2, 8556672);
            return;
        }
        // Each value is read once at this point, so later changes inside the referent do not reach
        // these fields.
        this.cacheBucket = referent.getCacheBucket();
        this.needsReload = referent.needsReload();
        this.width = referent.getWidth();
        this.height = referent.getHeight();
    }
}
