/*
 * Loads bytes through BaseLoader2 and can keep them in the shared LruByteCache under the inherited
 * cacheKey, so a repeated load with the same key can skip the superclass.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CachingBytesLoader extends BaseLoader2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5223757953928318396L);
    }

    /**
     * The cache is read and written only when noCache is true; with false, every call goes
     * straight to super.loadBytes. A null result from the superclass is returned as is and never
     * stored, so a failed load is attempted again on the next call.
     */
    @Override
    public byte[] loadBytes(boolean noCache) {
        Object[] objArr = {new Byte(noCache ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1380224)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1380224);
        }
        byte[] bArr = null;
        if (noCache) {
             bArr = LruByteCache.getInstance().get2(this.cacheKey);
        }
        if (bArr == null) {
             bArr = super.loadBytes(noCache);
            if (bArr != null && noCache) {
                LruByteCache.getInstance().put3(this.cacheKey, bArr);
            }
        }
        return bArr;
    }

    public CachingBytesLoader(String filePath, String url) {
        super(filePath, url);
        Object[] objArr = {filePath, url};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13630903)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13630903);
        }
    }
}
