/*
 * Hands out one shared Gson instance. It is created when the nested GsonHolder class is first
 * initialized, which happens on the first getGson call.
 */
package unnamed;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GsonProvider{
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4930385866518671283L);
    }

    public static Gson getGson() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = GsonProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2767453)) {
            return (Gson) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2767453);
        }
        return GsonHolder.getGson();
    }

    private static class GsonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * JVM class initialization runs once under a lock, so concurrent first callers all get
         * this same instance.
         */
        public static final Gson gson = new Gson();

        public GsonHolder() {}

        public static Gson getGson() {
            return gson;
        }
    }

}
