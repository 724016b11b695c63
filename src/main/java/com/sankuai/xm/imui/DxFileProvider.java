package com.sankuai.xm.imui;

import android.support.v4.content.FileProvider;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The IM kit's FileProvider, under its own class name and authority (package name +
 * ".DxFileProvider"), through which downloaded files are handed to viewer apps.
 */
public class DxFileProvider extends FileProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("fadedcf3396d5c2a2c9c1097e9fb812c");
    }

    /** The authority of this provider for the app of context. */
    public static String auth(android.content.Context context) {
        return context.getPackageName() + ".DxFileProvider";
    }
}
