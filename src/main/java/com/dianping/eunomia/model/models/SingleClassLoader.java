/*
 * Returns one preset Class object when asked for that class's exact name and sends every other
 * name to the standard ClassLoader.loadClass. The constructor stores the class and its name, and
 * loadClass checks requests against that stored name.
 */
package com.dianping.eunomia.model.models;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 通过cl去加载特定的类
 */
@Keep
public class SingleClassLoader extends ClassLoader {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String className;
    public Class cl;

    static {
        a.c(6608625558269492366L);
    }

    /**
     * The implicit super() makes the system class loader the parent that super.loadClass consults.
     * A null cl fails at getName with a NullPointerException.
     */
    public SingleClassLoader(Class cl) {
        if(PatchProxy.isSupport(new Object[]{cl}, this, changeQuickRedirect, 11239428)) {
            PatchProxy.accessDispatch(new Object[]{cl}, this, changeQuickRedirect, 11239428);
            return;
        }
        this.cl = cl;
        className = cl.getName();
    }

    @Override
    public Class<?> loadClass(String name) throws ClassNotFoundException {
        if(PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 13683723)) {
            return (Class) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 13683723);
        }
        // This is an exact match against Class.getName(), so a nested class must be requested in
        // its binary form, such as Outer$Inner rather than Outer.Inner.
        if (className.equals(name)) {
            return cl;
        }
        return super.loadClass(name);
    }
}
