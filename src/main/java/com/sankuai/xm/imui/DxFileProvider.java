package com.sankuai.xm.imui;

import android.support.v4.content.FileProvider;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Empty subclass; it adds no behavior beyond FileProvider's, only a distinct class name.
 */
public class DxFileProvider extends FileProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("fadedcf3396d5c2a2c9c1097e9fb812c");
    }
}
