/*
 * Static entry points onto DynSoLoader and DynLoaderManager. init passes the context on, and
 * loadDyn starts a load fixed to the WIDGET desk source. getDnyKey asks the shared loader manager
 * for the key of a path.
 */
package com.meituan.android.pin;

import android.content.Context;
import android.support.annotation.Keep;

import com.meituan.pin.loader.impl.DynLoaderManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class DynSoUtilsAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 3054036)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 3054036);
            return;
        }
        DynSoLoader.init(context);
    }

    public static void loadDyn(Class<?> sourceClazz, Context context, String soPath,
                               SoLoaderCallback callback, String key, boolean isNative) {
        // The boolean is boxed as a Byte, 1 or 0, for the PatchProxy argument array.
        if (PatchProxy.isSupport(new Object[]{sourceClazz, context, soPath, callback, key, new Byte(isNative ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 4043291)) {
            PatchProxy.accessDispatch(new Object[]{sourceClazz, context, soPath, callback, key, new Byte(isNative ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 4043291);
            return;
        }
        // The argument order changes here: key and isNative move ahead of soPath, and false is
        // always passed as the second argument, so a caller cannot set that flag through this
        // method.
        DynSoLoader.load(sourceClazz, false, context, key, isNative, soPath, DeskSourceEnum.WIDGET, callback);
    }

    public static String getDnyKey(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, null, changeQuickRedirect, 9999169)) {
            return (String) PatchProxy.accessDispatch(new Object[]{path}, null, changeQuickRedirect, 9999169);
        }
        return DynLoaderManager.getInstance().getDynKey(path);
    }

    static {
        com.meituan.android.paladin.b.a(-501485530223713163L);
    }
}
