/*
 * Holds a preload setup as public mutable fields: an integer mode, plus lists of bundle names and
 * URLs.
 */
package com.meituan.doraemonplugin.plugins.preload;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class MCPreLoadConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored as given; the constructor applies no range check.
     */
    public int mode;
    public List<String> preLoadBundle;
    public List<String> preLoadURL;

    static {
        a.c(-4410543745525301923L);
    }

    /**
     * Keeps the given lists by reference, so later changes by the caller show through here; nulls
     * are stored as null.
     */
    public MCPreLoadConfig(int mode, List<String> preLoadBundle, List<String> preLoadURL) {
        Object[] objArr = {new Integer(mode), preLoadBundle, preLoadURL};
        ChangeQuickRedirect changeQuickRedirect = MCPreLoadConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12516623)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12516623);
            return;
        }

        this.mode = mode;
        this.preLoadBundle = preLoadBundle;
        this.preLoadURL = preLoadURL;
    }
}
