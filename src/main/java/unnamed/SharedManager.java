/*
 * Provides one process-wide, lazily created instance of a keyed cache holding SharedEntry values.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SharedManager extends KeyedCache2<SharedEntry> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8576676697326485061L);
    }
    public volatile static SharedManager instance = null;
    public static SharedManager getInstance() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5728407)) {
            return (SharedManager) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5728407);
        }
        // Double-checked locking: the unlocked check keeps the common path free of locking. The
        // locked recheck stops two threads that both saw null from creating two instances. The
        // volatile field makes the fully built object visible to other threads.
        if (instance == null) {
            synchronized(SharedManager.class) {
                if (instance == null) {
                    instance = new SharedManager();
                }
            }
        }
        return instance;
    }
}
