/*
 * Exposes a reportLog method, marked @MSCMethod, on a module named LogModule; each call goes to
 * MscLogger unless PatchProxy takes it over.
 */
package unnamed;

import com.meituan.msc.modules.manager.MSCMethod;
import com.meituan.msc.modules.manager.ModuleName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@ModuleName(name = "LogModule")
public class MscLogModule extends BaseModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7730076760182005147L);
    }

    /**
     * The message is not checked, so a null string is forwarded as it is.
     */
    @MSCMethod
    public void reportLog(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = MscLogModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1401087)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1401087);
        } else {
            // The message is passed to MscLogger unchanged, under the same "LogModule" tag.
            MscLogger.log("LogModule", str);
        }
    }
}
