/*
 * Lazily builds one shared Gson instance that writes null fields as JSON null; getGson creates it
 * at most once under double-checked locking.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GsonProvider5 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile Gson gson;

    static {
        com.meituan.android.paladin.a.c(2036436272618890253L);
    }

    public static Gson getGson() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3929679)) {
            return (Gson) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3929679);
        }
        // The volatile field lets the unlocked first check see a fully built instance. The second
        // check inside the lock stops two racing threads from each creating one.
        if (gson == null) {
            synchronized (GsonProvider5.class) {
                if (gson == null) {
                    gson = new GsonBuilder().serializeNulls().create();
                }
            }
        }
        return gson;
    }
}
