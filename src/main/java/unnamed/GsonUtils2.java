/*
 * Serializes an object to a JSON string using one shared Gson instance created when the class
 * loads.
 */
package unnamed;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GsonUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2855886475742560455L);
    }

    /**
     * Public and not final, so reassigning it changes the output of every later toJson call.
     */
    public static Gson gson = new Gson();


    public static String toJson(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, null, changeQuickRedirect, 6105894)) {
            return (String) PatchProxy.accessDispatch(new Object[]{object}, null, changeQuickRedirect, 6105894);
        }

        return gson.toJson(object);
    }
}
