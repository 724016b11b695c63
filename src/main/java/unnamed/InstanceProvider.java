/*
 * Lazily creates a single shared RecordViewCallback through ServiceProviders and returns that same
 * instance from every later get call.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class InstanceProvider {
    /**
     * volatile is required for the double-checked locking in get, so other threads see a fully
     * built object.
     */
    public static volatile RecordViewCallback instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4176050305915795251L);
    }

    public static RecordViewCallback get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = InstanceProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5365533)) {
            return (RecordViewCallback) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5365533);
        }
        // The outer check avoids locking after the instance exists, and the inner check stops two
        // threads from both creating one; a null result makes the next call try again.
        if (instance == null) {
            synchronized (InstanceProvider.class) {
                if (instance == null) {
                    instance = ServiceProviders.createRecordViewCallback();
                }
            }
        }
        return instance;
    }
}
