package com.meituan.android.mrn.debug;

import android.app.Activity;
import android.content.Context;

/**
 * Opens the MRN debug panel for one bundle: the panel starts at that bundle's page and opens it
 * in the given container activity.
 */
public final class d {
    private d() {
    }

    public static void a(Context context, Class<? extends Activity> container, String bundleName) {
        MRNDebugUtils.startDebugPage(context, bundleName, container == null ? null : container.getName());
    }
}
