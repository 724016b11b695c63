/*
 * Reads a long or a string from the CIPStorageCenter storage named by fileName, with defValue
 * passed through as the getter's fallback. Each method first asks PatchProxy whether a patch is
 * registered for its method id. If one is, it returns whatever the patch returns for the same
 * arguments instead of reading storage.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CipStorageHelper2 {
    public static ChangeQuickRedirect changeQuickRedirect ;
    static {
        com.meituan.android.paladin.a.c(-3815832244807008870L);
    }

    public static Long getLongFromStorage(Context context,
                                          String fileName,
                                          String key,
                                          Long defValue) {
        Object[] args = new Object[] {
                context, fileName, key, defValue
        };
        ChangeQuickRedirect changeQuickRedirect = CipStorageHelper2.changeQuickRedirect;
        Long value;
        if ( PatchProxy.isSupport(args, null, changeQuickRedirect, 5532213)) {
            value = (Long)PatchProxy.accessDispatch(args,
                    null,
                    changeQuickRedirect,
                    5532213);
        } else {
            // defValue is unboxed here, so a null defValue throws NullPointerException on this
            // path. The mode argument 2 is the same one the string reader passes.
            value = CIPStorageCenter.instance(context, fileName, 2).getLong(key, defValue.longValue());
        }
        return value;
    }

    public static String getStringFromStorage(Context context,
                                              String fileName,
                                              String key,
                                              String defValue) {
        Object[] args = new Object[] {
                context, fileName, key, defValue
        };
        ChangeQuickRedirect changeQuickRedirect = CipStorageHelper2.changeQuickRedirect;
        String value;
        if ( PatchProxy.isSupport(args, null, changeQuickRedirect, 16319982)) {
            value = (String)PatchProxy.accessDispatch(args,
                    null,
                    changeQuickRedirect,
                    16319982);
        } else {
            // Unlike the long reader, defValue goes through unchanged, so a null default is handed
            // on to getString as is.
            value =
                    CIPStorageCenter.instance(context, fileName, 2).getString(key, defValue);
        }
        return value;
    }
}
