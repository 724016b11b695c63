/*
 * Store that fills the inherited config field by parsing a string with BaseStore's parse.
 * Construction is delegated to BaseStore, and load swaps in a new parsed value on each call.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConfigStore<Config> extends BaseStore<Config> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4975483540841110103L);
    }

    /**
     * super runs before the patch check, so BaseStore's setup is done even when a patch takes over
     * the rest.
     */
    public ConfigStore(String str, Class<? extends Config> cls) {
        super(str, cls);
        Object[] objArr = {str, cls};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4737580)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4737580);
        }
    }

    @Override
    public void load(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8350825)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8350825);
            return;
        }
        // Overwrites any earlier config outright; nothing is merged with the previous value.
        this.config = parse(str);
    }
}
