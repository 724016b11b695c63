/*
 * Holds one share entry's enabled flag, title and url. The constructor sets them once and getters
 * read them, though the public fields can also be written directly.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShareInfo3 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String url;
    public String title;
    public boolean enabled;

    static {
        com.meituan.android.paladin.a.c(4111610463052217066L);
    }

    public ShareInfo3(boolean enabled, String title, String url) {
        // The boolean is boxed as a Byte, 1 or 0, within the argument array PatchProxy receives,
        // and title and url follow it in parameter order.
        Object[] objArr = {new Byte(enabled ? (byte) 1 : (byte) 0), title, url};
        ChangeQuickRedirect changeQuickRedirect = ShareInfo3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8328077)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8328077);
            return;
        }
        this.enabled = enabled;
        this.title = title;
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
