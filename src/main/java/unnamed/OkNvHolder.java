/*
 * Lazily builds one shared HttpClient.Builder from OkHttpCallFactoryProvider.create("oknv") and
 * returns that same instance on every later call.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OkNvHolder {
    static {
        com.meituan.android.paladin.a.c(-1480233443860144116L);
    }

    /**
     * volatile so a thread that skips the lock still sees a fully published builder.
     */
    public static volatile HttpClient.Builder cachedInstance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static HttpClient.Builder getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 2050161)) {
            return (HttpClient.Builder) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 2050161);
        } else {
            // Double-checked locking: the outer check avoids the lock once the builder exists, and
            // the inner check stops two threads racing on the first call from creating it twice.
            if (cachedInstance == null) {
                synchronized (OkNvHolder.class) {
                    if (cachedInstance == null) {
                        cachedInstance = OkHttpCallFactoryProvider.create("oknv");
                    }
                }
            }
            return cachedInstance;
        }
    }
}
