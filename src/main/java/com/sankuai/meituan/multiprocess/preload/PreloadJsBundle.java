/*
 * Pairs a name string with a miniapp id string, both set by the constructor and read back through
 * the getters, with toString returning only the name. Before assigning, the constructor asks
 * PatchProxy.isSupport whether a redirect is registered for it. If one is, the call goes to
 * PatchProxy.accessDispatch, the constructor returns early, and both fields stay null.
 */
package com.sankuai.meituan.multiprocess.preload;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class PreloadJsBundle {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String name;
    public String miniappId;

    static {
        a.c(6305497119059917530L);
    }

    public PreloadJsBundle(String name, String miniappId) {
        Object[] objArr = {name, miniappId};
        ChangeQuickRedirect changeQuickRedirect = PreloadJsBundle.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9441170)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9441170);
            return;
        }
        this.name = name;
        this.miniappId = miniappId;
    }

    public String getMiniappId() {
        return miniappId;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
