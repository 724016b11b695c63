/*
 * Value object that pairs a bundle name with a version string. The constructor stores both, and
 * toString renders them for logging.
 */
package com.dianping.picasso.preload.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/*
业务下面的某个picassobundle对象
 */
@Keep
public class BundleModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(1323576179060635035L);
    }

    public String name;
    public String version;

    /**
     * There are no null or format checks; both fields take the arguments as given unless a patch
     * handles construction.
     */
    public BundleModel(String name, String version) {
        Object[] objArr = {name, version};
        ChangeQuickRedirect changeQuickRedirect = BundleModel.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4237530)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4237530);
        } else {
            this.name = name;
            this.version = version;
        }
    }

    /**
     * For example, name "home" and version "1.0" give "name: home, version: 1.0".
     */
    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BundleModel.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11034972)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11034972);
        } else {
            return "name: " + name + ", version: " + version;
        }
    }
}
