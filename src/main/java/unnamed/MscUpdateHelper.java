/*
 * Decides whether update content can be served for a key and, if so, fetches it through
 * UpdateContentUtils; otherwise callers get null.
 */
package unnamed;

import com.meituan.msc.common.config.MSCConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MscUpdateHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * String.format template with one %s slot for the background color value.
     */
    public static String backgroundColorScript;

    static {
        com.meituan.android.paladin.a.c(5264400487724073020L);
        backgroundColorScript = "document.body.style.backgroundColor = '%s'";
    }

    public static String getUpdateContent(com.meituan.msc.modules.update.a updateManager2, String str) {
        Object[] objArr = {updateManager2, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 948787)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 948787);
        }
        if (canUseUpdate(updateManager2, str)) {
            return UpdateContentUtils.getContent(updateManager2, str);
        }
        return null;
    }

    /**
     * Checks in order and stops at the first false: UpdateContentUtils.hasContent, then
     * MSCConfig.b0(), then updateManager2.c4(str), so later calls run only when earlier ones pass;
     * updateManager2 must be non-null whenever the first two checks pass, because c4 is called on
     * it.
     */
    public static boolean canUseUpdate(com.meituan.msc.modules.update.a updateManager2, String str) {
        Object[] objArr = {updateManager2, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6701207) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6701207)).booleanValue() : UpdateContentUtils.hasContent(updateManager2, str) && MSCConfig.b0() && updateManager2.c4(str);
    }
}
