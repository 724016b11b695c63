/*
 * Keeps one b instance in a public field set by the constructor; when the PatchProxy check
 * redirects construction, the field is left null.
 */
package unnamed;

import com.meituan.msc.modules.preload.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PreloadHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1899948853435730751L);
    }

    public b preloader;

    public PreloadHolder(b preloader) {
        Object[] objArr = {preloader};
        ChangeQuickRedirect changeQuickRedirect = PreloadHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 895580)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 895580);
            return;
        }
        this.preloader = preloader;
    }
}
