/*
 * MapInitTask subclass marked with MultiProcessCheck("MTMap"). Its getMapKey returns a fixed
 * string literal, unless PatchProxy reports a redirect, in which case the redirected value is
 * returned.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.ditto.base.platform.launcher.check.MultiProcessCheck;

@MultiProcessCheck("MTMap")
public class MTMapApp extends MapInitTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4801243296389638109L);
    }

    @Override
    public String getMapKey() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MTMapApp.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4862187)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4862187);
        }
        return "YOUR_MAP_KEY";
    }
}
