/*
 * Looks up one IMSCLibraryInterface implementation through MetaServiceLoader and caches it in the
 * volatile static instance that all callers share. getInstance uses double-checked locking, so
 * threads that find instance already set never lock. If no implementation is found, it returns
 * null and a later call tries the loader again.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.meituan.msc.modules.manager.IMSCLibraryInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class LibraryProvider {

    public static volatile IMSCLibraryInterface instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6188551402374582078L);
    }

    @Nullable
    public static IMSCLibraryInterface getInstance() {
        Class<IMSCLibraryInterface> cls = IMSCLibraryInterface.class;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport reports a replacement for this method, the value from
        // accessDispatch is returned and the lookup below is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8560005)) {
            return (IMSCLibraryInterface) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8560005);
        } else if (instance == null) {
            // Locking on the interface's Class and checking instance again inside keeps two racing
            // threads from both loading and assigning. volatile lets the unlocked first check see
            // the assigned object.
            synchronized (cls) {
                if (instance == null) {
                    List loadServices = MetaServiceLoader.loadServices(IMSCLibraryInterface.class, null);
                    if (loadServices != null) {
                        if (!loadServices.isEmpty()) {
                            // Only the first loaded service is kept. A null or empty list leaves
                            // instance null, so the next call loads again.
                            instance = (IMSCLibraryInterface) loadServices.get(0);
                        }
                    }
                }
            }
        }
        return instance;
    }
}
