/*
 * Holds one URL string given at construction and returns it from both url() and toString(). The
 * constructor first asks PatchProxy whether a replacement is registered and, if so, runs that
 * instead of storing the value.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseUrl implements HasUrl {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String urlValue;

    public BaseUrl(String str) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect2, 5587171)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect2, 5587171);
        } else {
            this.urlValue = str;
        }
    }

    @Override
    public String toString() {
        return this.urlValue;
    }

    @Override
    public String url() {
        return this.urlValue;
    }
}
