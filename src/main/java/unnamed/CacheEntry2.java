/*
 * Holds one cached item: its key, raw bytes, an expiry time and a tag.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CacheEntry2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7521375607454617135L);
    }

    public String key;

    public byte[] data;

    public long expireTime;

    public String tag;

    /**
     * The constructor stores the given references as they are, so the byte array is shared with
     * the caller and later changes to it show through data.
     */
    public CacheEntry2(String key, byte[] data, long expireTime, String tag) {
        if (!PatchProxy.isSupport(new Object[]{key, data, new Long(expireTime), tag}, this, changeQuickRedirect, 11935307)) {
            this.key = key;
            this.data = data;
            this.expireTime = expireTime;
            this.tag = tag;
        } else {
            PatchProxy.accessDispatch(new Object[]{key, data, new Long(expireTime), tag}, this, changeQuickRedirect, 11935307);
        }
    }
}
