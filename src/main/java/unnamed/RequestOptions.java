/*
 * Mutable holder for a maximum size, a quality and a tag, defaulting to 1000, 80 and null. Each
 * with* method changes this instance and returns it for chaining, so an options object shared
 * between callers sees every change. No value is range-checked.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RequestOptions {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int maxSize;
    public int quality;
    public String tag;

    static {
        com.meituan.android.paladin.a.c(7927890991673142969L);
    }

    public RequestOptions() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RequestOptions.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 889908)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 889908);
            return;
        }
        // The defaults are set only when the body runs; a PatchProxy dispatch returns before them
        // and leaves both at 0.
        this.maxSize = 1000;
        this.quality = 80;
    }

    public String getTag() {
        return this.tag;
    }

    public int getQuality() {
        return this.quality;
    }

    public int getMaxSize() {
        return this.maxSize;
    }

    public RequestOptions withTag(String tag) {
        this.tag = tag;
        return this;
    }

    public RequestOptions withQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public RequestOptions withMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }
}
