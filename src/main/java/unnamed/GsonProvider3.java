/*
 * Hands out one shared Gson instance, which is created when the nested holder class is first
 * initialised, so callers reuse a single serializer. getGson first offers the call to PatchProxy
 * and uses the holder only when no redirect handles it.
 */
package unnamed;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GsonProvider3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-427705654411364693L);
    }

    public static Gson getGson() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = GsonProvider3.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 857642)) {
            return (Gson) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 857642);
        }
        return GsonHolder.getInstance();
    }

    private static class GsonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Gson gson = new Gson();

        public GsonHolder() {}

        public static Gson getInstance() {
            return gson;
        }
    }
}
