/*
 * Lazily creates one shared Gson-based converter factory and returns that same instance on every
 * later call.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetrofitHolder {
    /**
     * Marked volatile so that a thread seeing a non-null value at the unlocked first check also
     * sees a fully built factory.
     */
    public static volatile GsonConverterFactory service;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4553139477644932782L);
    }

    private static Gson createGson() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 1131652)) {
            return (Gson) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 1131652);
        }
        // A default Gson with no custom adapters or settings.
        return new GsonBuilder().create();
    }

    public static GsonConverterFactory getService() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 5912899)) {
            return (GsonConverterFactory) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 5912899);
        }
        // Double-checked locking: the outer check skips the lock once the factory is set, and the
        // inner check stops two threads that both saw null from each creating a factory.
        if (service == null) {
            synchronized (RetrofitHolder.class) {
                if (service == null)
                    service = GsonConverterFactory.create(createGson());
            }
        }
        return service;
    }
}
