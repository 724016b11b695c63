/*
 * Keeps one process-wide application Context for the map location classes: bindInstance stores it,
 * and getInstance hands it to the locator builders, which get null if bindInstance has not run
 * first.
 */
package com.meituan.android.mrn.component.map.location;

import android.content.Context;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ApplicationContextSingleton {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile Context instance;

    static {
        b.a("f0374251908140baf71a7d5d8489e0a0");
    }

    public static void bindInstance(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "57a7caac2955290a13529f5981443c88", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "57a7caac2955290a13529f5981443c88");
            return;
        }
        // Storing the application context rather than the argument keeps this static field off a
        // shorter-lived context; a null argument throws NullPointerException here.
        instance = context.getApplicationContext();
    }

    public static Context getInstance() {
        return instance;
    }
}
