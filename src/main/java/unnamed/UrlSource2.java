/*
 * Abstract UrlSource that keeps the string given to its constructor and returns it from both url()
 * and toString(). When PatchProxy supports the constructor call, the constructor dispatches
 * instead and url stays null.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class UrlSource2 implements UrlSource {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String url;

    public UrlSource2(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7114536)) {
            this.url = str;
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7114536);
        }
    }

    public String toString() {
        return this.url;
    }

    @Override
    public String url() {
        return this.url;
    }
}
